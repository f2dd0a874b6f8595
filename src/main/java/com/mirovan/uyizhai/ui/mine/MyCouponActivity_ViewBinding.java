/*
 * Connects MyCouponActivity's tab strip and pager fields to views inside a source view, and later
 * releases them. The constructor finds each required view by id and casts it, and throws when a
 * view is missing or of the wrong type. unbind clears both fields and the target, so it must run
 * only once, after the constructor.
 */
package com.mirovan.uyizhai.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.tablayout.SlidingTabLayout;
import com.mirovan.uyizhai.R;

/**
 * Binds the tab strip and the pager of MyCouponActivity.
 */
public class MyCouponActivity_ViewBinding<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTabLayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
