/*
 * Binds the Tab2Header views found under a source view into the header's fields and routes clicks
 * on the screen icon to its bindClick method. The constructor does all lookups at once, and each
 * is required, so a layout missing any of these ids fails right there instead of leaving a null
 * field. unbind reverses the work and may be called only once per binding.
 */
package com.mirovan.uyizhai.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.banner.TBanner;
import com.mirovan.uyizhai.R;

public class Tab2Header_ViewBinding<T extends Tab2Header> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it set on the screen icon.
   */
  private View view7f0801e0;

  @UiThread
  public Tab2Header_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", TBanner.class);
    target.recyclerViewItem1 = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem1, "field 'recyclerViewItem1'", RecyclerView.class);
    target.recyclerViewItem2 = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem2, "field 'recyclerViewItem2'", RecyclerView.class);
    // The screen view is looked up once and used both for the field and for the click listener, so
    // the two always refer to the same view.
    view = Utils.findRequiredView(source, R.id.screen, "field 'screen' and method 'bindClick'");
    target.screen = Utils.castView(view, R.id.screen, "field 'screen'", ImageView.class);
    view7f0801e0 = view;
    // The debouncing listener drops rapid repeat taps before bindClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTitleSeckill = Utils.findRequiredViewAsType(source, R.id.titleSeckill, "field 'mTitleSeckill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanner = null;
    target.recyclerViewItem1 = null;
    target.recyclerViewItem2 = null;
    target.screen = null;
    target.mTitleSeckill = null;

    view7f0801e0.setOnClickListener(null);
    view7f0801e0 = null;

    this.target = null;
  }
}
