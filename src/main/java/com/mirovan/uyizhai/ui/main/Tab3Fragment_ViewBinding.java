/*
 * Binds Tab3Fragment to its layout. The constructor finds each required view in source, casts it
 * where the field has a narrower type, and stores it in the fragment's fields. Four views
 * (titleRight, next, clearAll, loginNow) get debouncing click listeners that all call the
 * fragment's bindClick, which tells them apart by view id. The binding keeps those four views so
 * that unbind can remove their listeners before it clears the fragment fields and its own
 * references.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab3Fragment_ViewBinding<T extends Tab3Fragment> implements Unbinder {
  protected T target;

  private View mTitleRightView;

  private View mClearAllView;

  private View mNextView;

  private View mLoginNowView;

  @UiThread
  public Tab3Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // titleRight and next are both fields and click targets, because bindClick reads their text to
    // choose the mode.
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'mTitleRight' and method 'bindClick'");
    target.mTitleRight = Utils.castView(view, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    mTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'bindClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", TextView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mRecyclerViewGray = Utils.findRequiredViewAsType(source, R.id.recyclerViewGray, "field 'mRecyclerViewGray'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mLayoutNoData = Utils.findRequiredView(source, R.id.layoutNoData, "field 'mLayoutNoData'");
    target.mLayoutGray = Utils.findRequiredView(source, R.id.layoutGray, "field 'mLayoutGray'");
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'mCheckAll'", CheckBox.class);
    target.mLayoutUnLogin = Utils.findRequiredView(source, R.id.layoutUnlogin, "field 'mLayoutUnLogin'");
    target.mlayoutLogined = Utils.findRequiredView(source, R.id.layoutLogined, "field 'mlayoutLogined'");
    target.viewtop = Utils.findRequiredView(source, R.id.viewtop, "field 'viewtop'");
    // clearAll and loginNow have no fragment field; only this binding holds them, for unbind.
    view = Utils.findRequiredView(source, R.id.clearAll, "method 'bindClick'");
    mClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginNow, "method 'bindClick'");
    mLoginNowView = view;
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
    // A null target means unbind already ran; a second call throws instead of using cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleRight = null;
    target.mNext = null;
    target.mMoney = null;
    target.mRecyclerViewGray = null;
    target.mScrollView = null;
    target.mLayoutNoData = null;
    target.mLayoutGray = null;
    target.mLayoutBottom = null;
    target.mCheckAll = null;
    target.mLayoutUnLogin = null;
    target.mlayoutLogined = null;
    target.viewtop = null;

    // The anonymous listeners capture target, so removing them lets the views stop referring to
    // the fragment.
    mTitleRightView.setOnClickListener(null);
    mTitleRightView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
    mClearAllView.setOnClickListener(null);
    mClearAllView = null;
    mLoginNowView.setOnClickListener(null);
    mLoginNowView = null;

    this.target = null;
  }
}
