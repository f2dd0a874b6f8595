/*
 * Connects PayFailActivity's left and right views to its bindClick. The constructor finds both
 * views, keeps them in fields, and installs debounced listeners that forward clicks to the target.
 * unbind removes those listeners and clears target, so calling it a second time throws.
 */
package com.mirovan.uyizhai.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class PayFailActivity_ViewBinding<T extends PayFailActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  @UiThread
  public PayFailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted method name in the message if the layout lacks this id, so both ids
    // must be present.
    view = Utils.findRequiredView(source, R.id.left, "method 'bindClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "method 'bindClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Detaching the listeners drops the anonymous objects that capture the activity, so these
    // views stop keeping it reachable.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
