/*
 * Binds NotificationActivity's right-title TextView and sends its debounced clicks to rightTitle.
 * unbind clears that field and the view's listener, then nulls target, so calling it again throws
 * IllegalStateException.
 */
package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  protected T target;

  private View view2131231187;

  @UiThread
  public NotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails when source has no rightTitle view or that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.rightTitle, "field 'mRightTitle' and method 'rightTitle'");
    target.mRightTitle = Utils.castView(view, R.id.rightTitle, "field 'mRightTitle'", TextView.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightTitle = null;

    view2131231187.setOnClickListener(null);
    view2131231187 = null;

    this.target = null;
  }
}
