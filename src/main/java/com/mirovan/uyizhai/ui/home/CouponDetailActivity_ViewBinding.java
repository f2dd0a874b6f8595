/*
 * Binds CouponDetailActivity's six header views from a layout root to its fields. The action, left
 * and right views each get a debounced listener, and every listener sends the tap to the same
 * bindClick method, which tells the views apart by id. unbind nulls the fields, detaches the three
 * listeners and clears target, and it throws if it is called again.
 */
package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three fields below keep the clickable views so unbind can detach their listeners. left and
   * right have no field in the activity, so these fields are the only place their references are
   * kept.
   */
  private View view2131230740;

  private View view2131231026;

  private View view2131231185;

  @UiThread
  public CouponDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action, "field 'mAction' and method 'bindClick'");
    target.mAction = Utils.castView(view, R.id.action, "field 'mAction'", TextView.class);
    view2131230740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mFlagMoney = Utils.findRequiredViewAsType(source, R.id.flag_money, "field 'mFlagMoney'", ImageView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mTip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'mTip1'", TextView.class);
    target.mTip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'mTip2'", TextView.class);
    // left and right are only looked up to receive the listener, and none of the activity's fields
    // is set from them.
    view = Utils.findRequiredView(source, R.id.left, "method 'bindClick'");
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "method 'bindClick'");
    view2131231185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAction = null;
    target.mTip = null;
    target.mFlagMoney = null;
    target.mMoney = null;
    target.mTip1 = null;
    target.mTip2 = null;

    // Each listener refers to target, so every one is removed before its view reference is
    // dropped.
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231185.setOnClickListener(null);
    view2131231185 = null;

    this.target = null;
  }
}
