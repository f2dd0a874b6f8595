/*
 * Looks up the views of OrderComfirmActivity's confirm-order layout, stores them in the activity's
 * fields and sends clicks on five of them to bindClick(). The constructor does every lookup at
 * once and fails fast when a view is missing, so the layout and the fields must stay in step. Each
 * clickable view is also kept in a private field, so unbind() can detach its listener after
 * clearing the activity's references. After unbind() the object is spent, and a second call
 * throws.
 */
package com.mirovan.uyizhai.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.commonview.SwitchButton;
import com.mirovan.uyizhai.R;

/**
 * Binds the address, coupon, deduction, direct-buy and total views of OrderComfirmActivity and routes the five
 * click targets to bindClick().
 */
public class OrderComfirmActivity_ViewBinding<T extends OrderComfirmActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null once unbind() has run, which is how a repeat
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set in the constructor. layoutAddrView,
   * layoutCouponView, layoutDiyongjinView and nextView serve the same purpose.
   */
  private View layoutNoAddrView;

  private View layoutAddrView;

  private View layoutCouponView;

  private View layoutDiyongjinView;

  private View nextView;

  @UiThread
  public OrderComfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The clicked view is passed straight through. It is the only thing that tells the five click
    // targets apart inside bindClick().
    view = Utils.findRequiredView(source, R.id.layout_no_addr, "field 'mLayoutNoAddr' and method 'bindClick'");
    target.mLayoutNoAddr = view;
    layoutNoAddrView = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, so a quick double tap reaches bindClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAddr, "field 'mLayoutAddr' and method 'bindClick'");
    target.mLayoutAddr = view;
    layoutAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // Views without a click target are fetched and cast in one step, so a view of the wrong class
    // fails here rather than later.
    target.mImgAddr = Utils.findRequiredViewAsType(source, R.id.img_addr, "field 'mImgAddr'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'mAddr'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCouponTitle = Utils.findRequiredViewAsType(source, R.id.couponTitle, "field 'mCouponTitle'", TextView.class);
    target.mCouponMoney = Utils.findRequiredViewAsType(source, R.id.couponMoney, "field 'mCouponMoney'", TextView.class);
    target.mCouponMoneySelect = Utils.findRequiredViewAsType(source, R.id.couponMoneySelect, "field 'mCouponMoneySelect'", TextView.class);
    target.mCouponMoneyArrow = Utils.findRequiredViewAsType(source, R.id.couponMoneyArrow, "field 'mCouponMoneyArrow'", ImageView.class);
    // Clickable views are fetched untyped first because the listener goes on the raw View.
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon' and method 'bindClick'");
    target.mLayoutCoupon = Utils.castView(view, R.id.layout_coupon, "field 'mLayoutCoupon'", LinearLayout.class);
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mDetailDiyongjin = Utils.findRequiredViewAsType(source, R.id.detailDiyongjin, "field 'mDetailDiyongjin'", RelativeLayout.class);
    target.mSwitchDiyongjin = Utils.findRequiredViewAsType(source, R.id.switchDiyongjin, "field 'mSwitchDiyongjin'", SwitchButton.class);
    target.mDiyongjinRule = Utils.findRequiredViewAsType(source, R.id.diyongjinRule, "field 'mDiyongjinRule'", TextView.class);
    target.mDiyongjin = Utils.findRequiredViewAsType(source, R.id.diyongjin, "field 'mDiyongjin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutDiyongjin, "field 'mLayoutDiyongjin' and method 'bindClick'");
    target.mLayoutDiyongjin = Utils.castView(view, R.id.layoutDiyongjin, "field 'mLayoutDiyongjin'", RelativeLayout.class);
    layoutDiyongjinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // mParent is kept as a plain View, so no type check is done.
    target.mParent = Utils.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mRemart = Utils.findRequiredViewAsType(source, R.id.remart, "field 'mRemart'", EditText.class);
    target.mWuliuTip = Utils.findRequiredViewAsType(source, R.id.wuliuTip, "field 'mWuliuTip'", TextView.class);
    target.mXiaojiTip = Utils.findRequiredViewAsType(source, R.id.xiaojiTip, "field 'mXiaojiTip'", TextView.class);
    target.mXiaoji = Utils.findRequiredViewAsType(source, R.id.xiaoji, "field 'mXiaoji'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'mPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'bindClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mRule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'mRule'", TextView.class);
    target.mLayoutDirectBuy = Utils.findRequiredViewAsType(source, R.id.layoutDirectBuy, "field 'mLayoutDirectBuy'", LinearLayout.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    // The layout id and the field name differ here, and renaming either side must keep this
    // mapping.
    target.mTitleGood = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitleGood'", TextView.class);
    target.mSpec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'mSpec'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mMoneyPrePre = Utils.findRequiredViewAsType(source, R.id.money_pre_pre, "field 'mMoneyPrePre'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mTypeSong = Utils.findRequiredViewAsType(source, R.id.type_song, "field 'mTypeSong'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", ImageView.class);
    target.mFlagRemark = Utils.findRequiredViewAsType(source, R.id.flagRemark, "field 'mFlagRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset to null, so the activity stops referencing the
    // view hierarchy after unbinding.
    target.mLayoutNoAddr = null;
    target.mLayoutAddr = null;
    target.mImgAddr = null;
    target.mName = null;
    target.mAddr = null;
    target.mRecyclerView = null;
    target.mCouponTitle = null;
    target.mCouponMoney = null;
    target.mCouponMoneySelect = null;
    target.mCouponMoneyArrow = null;
    target.mLayoutCoupon = null;
    target.mDetailDiyongjin = null;
    target.mSwitchDiyongjin = null;
    target.mDiyongjinRule = null;
    target.mDiyongjin = null;
    target.mLayoutDiyongjin = null;
    target.mParent = null;
    target.mRemart = null;
    target.mWuliuTip = null;
    target.mXiaojiTip = null;
    target.mXiaoji = null;
    target.mPayMoney = null;
    target.mNext = null;
    target.mLayoutBottom = null;
    target.mRule = null;
    target.mLayoutDirectBuy = null;
    target.mImg = null;
    target.mTitleGood = null;
    target.mSpec = null;
    target.mPrice = null;
    target.mMoneyPrePre = null;
    target.mNum = null;
    target.mTypeSong = null;
    target.mAdd = null;
    target.mFlagRemark = null;

    // Each anonymous listener captures target, so leaving it set would keep the activity reachable
    // from its views.
    layoutNoAddrView.setOnClickListener(null);
    layoutNoAddrView = null;
    layoutAddrView.setOnClickListener(null);
    layoutAddrView = null;
    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
    layoutDiyongjinView.setOnClickListener(null);
    layoutDiyongjinView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Cleared last, which is what makes a second unbind() throw at the check above.
    this.target = null;
  }
}
