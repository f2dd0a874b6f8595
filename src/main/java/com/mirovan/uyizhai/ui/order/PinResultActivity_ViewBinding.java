/*
 * Connects PinResultActivity's annotated fields and its bindClick method to the views under a
 * given root. The constructor finds each view by id, checks its type, stores it in the activity,
 * and attaches a listener to seven clickable views that forwards each click to bindClick. Each
 * clickable view is also kept in a field of its own so that unbind can detach its listener later.
 * unbind clears the target and every view reference and may run only once per binding.
 */
package com.mirovan.uyizhai.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

/**
 * T lets the binding serve PinResultActivity or a subclass. target becomes null after unbind.
 */
public class PinResultActivity_ViewBinding<T extends PinResultActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners. Views without
   * click handling are not kept here.
   */
  private View view2131231219;

  private View view2131230802;

  private View view2131230803;

  private View view2131230804;

  private View view2131231220;

  private View view2131231368;

  private View view2131231369;

  /**
   * Must run on the UI thread. Each required lookup throws an exception naming the field when the
   * layout lacks the id, so a layout change fails at bind time rather than later.
   */
  @UiThread
  public PinResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.mSpec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'mSpec'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
    target.mTipSuccess = Utils.findRequiredViewAsType(source, R.id.tipSuccess, "field 'mTipSuccess'", TextView.class);
    target.mTipSuccess2 = Utils.findRequiredViewAsType(source, R.id.tipSuccess2, "field 'mTipSuccess2'", TextView.class);
    target.mRecyclerViewH = Utils.findRequiredViewAsType(source, R.id.recyclerViewH, "field 'mRecyclerViewH'", RecyclerView.class);
    target.mTipSuccess3 = Utils.findRequiredViewAsType(source, R.id.tipSuccess3, "field 'mTipSuccess3'", TextView.class);
    target.mTipSuccess4 = Utils.findRequiredViewAsType(source, R.id.tipSuccess4, "field 'mTipSuccess4'", TextView.class);
    // seeMorePin is both a field and a click target, so it is fetched once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.seeMorePin, "field 'mSeeMorePin' and method 'bindClick'");
    target.mSeeMorePin = Utils.castView(view, R.id.seeMorePin, "field 'mSeeMorePin'", RelativeLayout.class);
    view2131231219 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches bindClick once. bindClick then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mTextHH = Utils.findRequiredViewAsType(source, R.id.textHH, "field 'mTextHH'", TextView.class);
    target.mTextMM = Utils.findRequiredViewAsType(source, R.id.textMM, "field 'mTextMM'", TextView.class);
    target.mTextSS = Utils.findRequiredViewAsType(source, R.id.textSS, "field 'mTextSS'", TextView.class);
    target.mTimeDown = Utils.findRequiredViewAsType(source, R.id.timeDown, "field 'mTimeDown'", LinearLayout.class);
    target.mTipNew = Utils.findRequiredViewAsType(source, R.id.tipNew, "field 'mTipNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'bindClick'");
    target.mBtn1 = Utils.castView(view, R.id.btn1, "field 'mBtn1'", TextView.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'bindClick'");
    target.mBtn2 = Utils.castView(view, R.id.btn2, "field 'mBtn2'", TextView.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'mBtn3' and method 'bindClick'");
    target.mBtn3 = Utils.castView(view, R.id.btn3, "field 'mBtn3'", TextView.class);
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seeOrderDetail, "field 'mSeeOrderDetail' and method 'bindClick'");
    target.mSeeOrderDetail = Utils.castView(view, R.id.seeOrderDetail, "field 'mSeeOrderDetail'", TextView.class);
    view2131231220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'mTag1'", TextView.class);
    target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'mTag2'", TextView.class);
    target.mTag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'mTag3'", TextView.class);
    target.mTag4 = Utils.findRequiredViewAsType(source, R.id.tag4, "field 'mTag4'", TextView.class);
    target.mTipFailure1 = Utils.findRequiredViewAsType(source, R.id.tipFailure1, "field 'mTipFailure1'", TextView.class);
    // toDetail1 and toDetail2 have no activity field, only the click handler, so they are kept
    // only in their listener fields.
    view = Utils.findRequiredView(source, R.id.toDetail1, "method 'bindClick'");
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toDetail2, "method 'bindClick'");
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  /**
   * Throws if called a second time. Subclasses that override it must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the view tree.
    target.mImg = null;
    target.mTitle1 = null;
    target.mSpec = null;
    target.mPrice = null;
    target.mNum = null;
    target.mTipSuccess = null;
    target.mTipSuccess2 = null;
    target.mRecyclerViewH = null;
    target.mTipSuccess3 = null;
    target.mTipSuccess4 = null;
    target.mSeeMorePin = null;
    target.mTip = null;
    target.mTextHH = null;
    target.mTextMM = null;
    target.mTextSS = null;
    target.mTimeDown = null;
    target.mTipNew = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
    target.mSeeOrderDetail = null;
    target.mTag1 = null;
    target.mTag2 = null;
    target.mTag3 = null;
    target.mTag4 = null;
    target.mTipFailure1 = null;

    // Clearing the listeners stops the views from reaching the target through their click
    // callbacks.
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131231220.setOnClickListener(null);
    view2131231220 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
  }
}
