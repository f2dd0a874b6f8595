/*
 * Fills GuideActivity's pager and dot-row fields from a source view, and clears them again on
 * unbind. The constructor looks up each view by id and fails with a message naming the field if a
 * view is absent or has the wrong type. unbind() nulls both fields and the target.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.viewPoints = Utils.findRequiredViewAsType(source, R.id.dots_parent, "field 'viewPoints'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.viewPoints = null;

    this.target = null;
  }
}
