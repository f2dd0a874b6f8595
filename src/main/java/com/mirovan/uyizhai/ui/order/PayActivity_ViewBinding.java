/*
 * Wires a PayActivity to its inflated layout. The constructor looks up five views by id and stores
 * them in the activity's fields. It then attaches debounced click listeners to three more views,
 * each forwarding to the activity's single bindClick. Those three views are kept in private fields
 * so unbind can detach their listeners; unbind works once, and a second call throws because target
 * is already null.
 */
package com.mirovan.uyizhai.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings were already released.
   */
  protected T target;

  private View layoutWechatView;

  private View layoutAlipayView;

  private View payView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view; each result is saved to its own field before the next lookup
    // overwrites it.
    View view;
    // If the id is absent from source, this throws with the quoted field name in the message, so
    // the layout must contain every bound id.
    target.mCheckboxWechat = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat, "field 'mCheckboxWechat'", CheckBox.class);
    target.mCheckboxAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'mCheckboxAlipay'", CheckBox.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'mPayMoney'", TextView.class);
    target.mOrdernum = Utils.findRequiredViewAsType(source, R.id.ordernum, "field 'mOrdernum'", TextView.class);
    target.mMoneyPay = Utils.findRequiredViewAsType(source, R.id.moneyPay, "field 'mMoneyPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutWechat, "method 'bindClick'");
    layoutWechatView = view;
    // All three listeners call the same bindClick, so the activity must tell the views apart from
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAlipay, "method 'bindClick'");
    layoutAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'bindClick'");
    payView = view;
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

    target.mCheckboxWechat = null;
    target.mCheckboxAlipay = null;
    target.mPayMoney = null;
    target.mOrdernum = null;
    target.mMoneyPay = null;

    // Removing the listeners matters because each anonymous listener captures target and would
    // keep the activity reachable through its view.
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    layoutAlipayView.setOnClickListener(null);
    layoutAlipayView = null;
    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
