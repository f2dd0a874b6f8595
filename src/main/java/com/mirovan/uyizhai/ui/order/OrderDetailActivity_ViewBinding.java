/*
 * Binds an order-detail screen's views into the fields of an OrderDetailActivity and routes every
 * click on its action views to the activity's single bindClick method. The constructor looks each
 * view up under a root view, stores it in the matching field on the target, and keeps a private
 * reference to each view that gets a click listener. unbind reverses this: it nulls the target's
 * fields, detaches every listener and drops the target. The constructor must run first, and unbind
 * may run only once, because the cleared target is what marks the bindings as released.
 */
package com.mirovan.uyizhai.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;

/**
 * Generic over T so that a subclass of OrderDetailActivity can be bound with its own type while
 * reaching the same fields and bindClick.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind ends; unbind sets it to null and uses that null to
   * refuse a second call.
   */
  protected T target;

  /**
   * Each of the fifteen view fields holds one clicked view, set in the constructor, so that unbind
   * can detach its listener even where the target keeps no field for that view.
   */
  private View view2131231023;

  private View view2131231228;

  private View view2131231166;

  private View view2131231445;

  private View view2131231230;

  private View view2131231390;

  private View view2131231231;

  private View view2131231367;

  private View view2131231165;

  private View view2131231030;

  private View view2131231442;

  private View view2131231031;

  private View view2131231167;

  private View view2131231235;

  private View view2131230845;

  /**
   * Must run on the UI thread, since it reads the view tree and sets listeners. Each required
   * lookup fails with an exception naming the quoted description if the id is absent under source
   * or the view has the wrong type, so a layout missing any of these ids cannot be bound partway
   * and used.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same lookup result is
    // stored in the target and in the private reference.
    View view;
    // Views that only need a field are found and cast in one call; the quoted text names the field
    // for the error message.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'mErrorTitle'", TextView.class);
    target.mErrorContent = Utils.findRequiredViewAsType(source, R.id.errorContent, "field 'mErrorContent'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'mAddr'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mMenuKefu = Utils.findRequiredViewAsType(source, R.id.menuKefu, "field 'mMenuKefu'", MenuItem.class);
    target.mFlagErrorImg = Utils.findRequiredViewAsType(source, R.id.flagErrorImg, "field 'mFlagErrorImg'", ImageView.class);
    target.mWuliuTip = Utils.findRequiredViewAsType(source, R.id.wuliuTip, "field 'mWuliuTip'", TextView.class);
    target.mWuliuTime = Utils.findRequiredViewAsType(source, R.id.wuliuTime, "field 'mWuliuTime'", TextView.class);
    // Looked up untyped first because this view is used twice: cast into the RelativeLayout field,
    // then given a listener. The description names both the field and bindClick so an error points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.layout_wuliu, "field 'mLayoutWuliu' and method 'bindClick'");
    target.mLayoutWuliu = Utils.castView(view, R.id.layout_wuliu, "field 'mLayoutWuliu'", RelativeLayout.class);
    // Kept so unbind can clear this listener later.
    view2131231023 = view;
    // A debouncing listener ignores a click that arrives before the previous one has been released
    // on the main thread, so a quick double tap calls bindClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method, so bindClick must tell them apart by the
        // view it receives, for example by its id.
        target.bindClick(p0);
      }
    });
    target.mTextYuDingJin = Utils.findRequiredViewAsType(source, R.id.textYuDingJin, "field 'mTextYuDingJin'", TextView.class);
    target.mTextWeiKuang = Utils.findRequiredViewAsType(source, R.id.textWeiKuang, "field 'mTextWeiKuang'", TextView.class);
    target.mLayoutYuding = Utils.findRequiredViewAsType(source, R.id.layout_yuding, "field 'mLayoutYuding'", LinearLayout.class);
    target.mBottomTexts1 = Utils.findRequiredViewAsType(source, R.id.bottomTexts1, "field 'mBottomTexts1'", TextView.class);
    target.mFlagbottomTexts2 = Utils.findRequiredViewAsType(source, R.id.flagbottomTexts2, "field 'mFlagbottomTexts2'", TextView.class);
    target.mBottomTexts2 = Utils.findRequiredViewAsType(source, R.id.bottomTexts2, "field 'mBottomTexts2'", TextView.class);
    target.mFlagbottomTexts3 = Utils.findRequiredViewAsType(source, R.id.flagbottomTexts3, "field 'mFlagbottomTexts3'", TextView.class);
    target.mBottomTexts3 = Utils.findRequiredViewAsType(source, R.id.bottomTexts3, "field 'mBottomTexts3'", TextView.class);
    target.mTextPin = Utils.findRequiredViewAsType(source, R.id.textPin, "field 'mTextPin'", TextView.class);
    target.mRecyclerViewPin = Utils.findRequiredViewAsType(source, R.id.recyclerViewPin, "field 'mRecyclerViewPin'", RecyclerView.class);
    target.mLayoutPin = Utils.findRequiredViewAsType(source, R.id.layoutPin, "field 'mLayoutPin'", RelativeLayout.class);
    target.mLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_Coupon, "field 'mLayoutCoupon'", LinearLayout.class);
    target.mLayoutAllMoney = Utils.findRequiredViewAsType(source, R.id.layoutAllMoney, "field 'mLayoutAllMoney'", LinearLayout.class);
    target.mLayoutFreight = Utils.findRequiredViewAsType(source, R.id.layoutFreight, "field 'mLayoutFreight'", LinearLayout.class);
    target.mTextFreight = Utils.findRequiredViewAsType(source, R.id.textFreight, "field 'mTextFreight'", TextView.class);
    // This and each following action view repeat the pattern above: find, cast into the target's
    // TextView field, keep the reference, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.shanchudingdan, "field 'mShanchudingdan' and method 'bindClick'");
    target.mShanchudingdan = Utils.castView(view, R.id.shanchudingdan, "field 'mShanchudingdan'", TextView.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quxiaodingdan, "field 'mQuxiaodingdan' and method 'bindClick'");
    target.mQuxiaodingdan = Utils.castView(view, R.id.quxiaodingdan, "field 'mQuxiaodingdan'", TextView.class);
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zaikaiyituan, "field 'mZaikaiyituan' and method 'bindClick'");
    target.mZaikaiyituan = Utils.castView(view, R.id.zaikaiyituan, "field 'mZaikaiyituan'", TextView.class);
    view2131231445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenqingshouhou, "field 'mShenqingshouhou' and method 'bindClick'");
    target.mShenqingshouhou = Utils.castView(view, R.id.shenqingshouhou, "field 'mShenqingshouhou'", TextView.class);
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuikuanjindu, "field 'mTuikuanjindu' and method 'bindClick'");
    target.mTuikuanjindu = Utils.castView(view, R.id.tuikuanjindu, "field 'mTuikuanjindu'", TextView.class);
    view2131231390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shenqingtuikuan, "field 'mShenqingtuikuan' and method 'bindClick'");
    target.mShenqingtuikuan = Utils.castView(view, R.id.shenqingtuikuan, "field 'mShenqingtuikuan'", TextView.class);
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixingfahuo, "field 'mTixingfahuo' and method 'bindClick'");
    target.mTixingfahuo = Utils.castView(view, R.id.tixingfahuo, "field 'mTixingfahuo'", TextView.class);
    view2131231367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.querenshouhuo, "field 'mQuerenshouhuo' and method 'bindClick'");
    target.mQuerenshouhuo = Utils.castView(view, R.id.querenshouhuo, "field 'mQuerenshouhuo'", TextView.class);
    view2131231165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lianxikefu, "field 'mLianxikefu' and method 'bindClick'");
    target.mLianxikefu = Utils.castView(view, R.id.lianxikefu, "field 'mLianxikefu'", TextView.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaorencantuan, "field 'mYaorencantuan' and method 'bindClick'");
    target.mYaorencantuan = Utils.castView(view, R.id.yaorencantuan, "field 'mYaorencantuan'", TextView.class);
    view2131231442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lijizhifu, "field 'mLijizhifu' and method 'bindClick'");
    target.mLijizhifu = Utils.castView(view, R.id.lijizhifu, "field 'mLijizhifu'", TextView.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quxiaopintuan, "field 'mQuxiaopintuan' and method 'bindClick'");
    target.mQuxiaopintuan = Utils.castView(view, R.id.quxiaopintuan, "field 'mQuxiaopintuan'", TextView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // The field name is spelled differently from the id; the description uses the field name so an
    // error names the Java member.
    view = Utils.findRequiredView(source, R.id.shouhouxiangqing, "field 'mShouHouXiangQiang' and method 'bindClick'");
    target.mShouHouXiangQiang = Utils.castView(view, R.id.shouhouxiangqing, "field 'mShouHouXiangQiang'", TextView.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // This view is bound only for its click, so no target field is set and unbind clears only its
    // listener, not a field.
    view = Utils.findRequiredView(source, R.id.copyCode, "method 'bindClick'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one, because only it clears these fields and
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the field clears use one value.
    T target = this.target;
    // A second call, or a call after another unbind, finds target already null and throws rather
    // than touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field drops the activity's references into the view tree, so the views
    // can be freed even if the activity object lives on.
    target.mNestedScrollView = null;
    target.mErrorTitle = null;
    target.mErrorContent = null;
    target.mName = null;
    target.mAddr = null;
    target.mRecyclerView = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mMenuKefu = null;
    target.mFlagErrorImg = null;
    target.mWuliuTip = null;
    target.mWuliuTime = null;
    target.mLayoutWuliu = null;
    target.mTextYuDingJin = null;
    target.mTextWeiKuang = null;
    target.mLayoutYuding = null;
    target.mBottomTexts1 = null;
    target.mFlagbottomTexts2 = null;
    target.mBottomTexts2 = null;
    target.mFlagbottomTexts3 = null;
    target.mBottomTexts3 = null;
    target.mTextPin = null;
    target.mRecyclerViewPin = null;
    target.mLayoutPin = null;
    target.mLayoutCoupon = null;
    target.mLayoutAllMoney = null;
    target.mLayoutFreight = null;
    target.mTextFreight = null;
    target.mShanchudingdan = null;
    target.mQuxiaodingdan = null;
    target.mZaikaiyituan = null;
    target.mShenqingshouhou = null;
    target.mTuikuanjindu = null;
    target.mShenqingtuikuan = null;
    target.mTixingfahuo = null;
    target.mQuerenshouhuo = null;
    target.mLianxikefu = null;
    target.mYaorencantuan = null;
    target.mLijizhifu = null;
    target.mQuxiaopintuan = null;
    target.mShouHouXiangQiang = null;

    // Each listener is an inner class that captures target, so a view that outlives the binding
    // would otherwise keep the activity reachable; clearing the listener and the stored reference
    // breaks that link.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131231445.setOnClickListener(null);
    view2131231445 = null;
    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231390.setOnClickListener(null);
    view2131231390 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231367.setOnClickListener(null);
    view2131231367 = null;
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131231442.setOnClickListener(null);
    view2131231442 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    // The copyCode view needs only its listener cleared, since nothing was stored for it in the
    // target.
    view2131230845.setOnClickListener(null);
    view2131230845 = null;

    // Cleared last, after all views are released, so the null check above sees a fully unbound
    // state on any later call.
    this.target = null;
  }
}
