/*
 * Binds the Tab2ScreenActivity grid, backdrop, content area and close icon to its fields, and
 * sends clicks on those three views to its bindClick method. Each lookup is required, so a missing
 * id fails while the binding is built. unbind clears the fields, removes all three listeners and
 * then refuses a second call.
 */
package com.mirovan.uyizhai.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab2ScreenActivity_ViewBinding<T extends Tab2ScreenActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the three views with a click listener is held here only so unbind can remove that
   * listener.
   */
  private View viewBtn;
  private View closeBtn;
  private View parentBtn;

  @UiThread
  public Tab2ScreenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.screenRecyclerView = Utils.findRequiredViewAsType(source, R.id.screenRecyclerView, "field 'screenRecyclerView'", RecyclerView.class);
    // The content area also gets a click listener. The activity's bindClick leaves that id
    // unhandled, so taps on it do not reach the backdrop and do not close the screen.
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'bindClick'");
    target.view = Utils.castView(view, R.id.view, "field 'view'", RelativeLayout.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'bindClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'bindClick'");
    target.parent = Utils.castView(view, R.id.parent, "field 'parent'", RelativeLayout.class);
    parentBtn = view;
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
    // A second unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.screenRecyclerView = null;
    target.view = null;
    target.close = null;
    target.parent = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
    closeBtn.setOnClickListener(null);
    closeBtn = null;
    parentBtn.setOnClickListener(null);
    parentBtn = null;

    this.target = null;
  }
}
