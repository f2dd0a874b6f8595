/*
 * Binds PaySuccessActivity to its layout. The constructor assigns the activity's two TextView
 * fields by id and attaches debounced listeners to the left and right views; both listeners
 * forward to bindClick. unbind reverses this once, and a second call throws because target is
 * already null.
 */
package com.mirovan.uyizhai.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These assignments fill the activity's @BindView fields. A missing id, or a view that is not
    // a TextView, throws here with the quoted field name.
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'mPayMoney'", TextView.class);
    target.mPayTip = Utils.findRequiredViewAsType(source, R.id.payTip, "field 'mPayTip'", TextView.class);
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

    // Nulling these fields means the activity no longer holds the views after unbind.
    target.mPayMoney = null;
    target.mPayTip = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
