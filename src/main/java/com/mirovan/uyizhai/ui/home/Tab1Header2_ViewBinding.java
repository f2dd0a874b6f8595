package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

/**
 * Wires a Tab1Header2 to its inflated views. The constructor looks up each bound field by id and
 * fails if a view is missing or has the wrong type, then sends clicks on layout_seckill to
 * target.bindClick. unbind reverses this by clearing the fields and the listener.
 */
public class Tab1Header2_ViewBinding<T extends Tab1Header2> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view2131231018;

  @UiThread public Tab1Header2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleSeckill = Utils.findRequiredViewAsType(source, R.id.titleSeckill, "field 'mTitleSeckill'", TextView.class);
    target.mRecyclerViewSeckill = Utils.findRequiredViewAsType(source, R.id.recyclerViewSeckill, "field 'mRecyclerViewSeckill'", RecyclerView.class);
    target.mMoreSeckill = Utils.findRequiredViewAsType(source, R.id.more_seckill, "field 'mMoreSeckill'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_seckill, "field 'mLayoutSeckill' and method 'bindClick'");
    target.mLayoutSeckill = Utils.castView(view, R.id.layout_seckill, "field 'mLayoutSeckill'", LinearLayout.class);
    view2131231018 = view;
    // The debouncing listener drops clicks that come too soon after another one, then forwards to
    // bindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleSeckill = null;
    target.mRecyclerViewSeckill = null;
    target.mMoreSeckill = null;
    target.mLayoutSeckill = null;

    view2131231018.setOnClickListener(null);
    view2131231018 = null;

    this.target = null;
  }
}
