/*
 * Wires DetailBaseActivity to its layout. The constructor looks up five views into the activity's
 * fields and attaches a click listener to five more, each forwarding to bindCLickThis. The clicked
 * views are kept in fields so unbind can detach their listeners, null the activity's fields and
 * then drop the target. A second unbind finds target null and throws. The subclass binding relies
 * on this constructor having set target before it binds its own views.
 */
package com.mirovan.uyizhai.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.view.X5WebView;

public class DetailBaseActivity_ViewBinding<T extends DetailBaseActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is what the double-unbind check tests.
   */
  protected T target;

  private View view2131230783;

  private View view2131230941;

  private View view2131231229;

  private View view2131231233;

  private View view2131231226;

  @UiThread
  public DetailBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks the id, so every layout bound through this
    // class must contain all ten views.
    target.mParent = Utils.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    target.mLayoutFake = Utils.findRequiredView(source, R.id.layoutFake, "field 'mLayoutFake'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mNumShopCart = Utils.findRequiredViewAsType(source, R.id.numShopCart, "field 'mNumShopCart'", TextView.class);
    // One local is reused for each lookup. Its value is copied to its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'bindCLickThis'");
    view2131230783 = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap on back finishes the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLickThis(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "method 'bindCLickThis'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLickThis(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'bindCLickThis'");
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLickThis(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopcart, "method 'bindCLickThis'");
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLickThis(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'bindCLickThis'");
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLickThis(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the subclass repeats the check before calling this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mParent = null;
    target.mWebView = null;
    target.mLayoutFake = null;
    target.mAppBarLayout = null;
    target.mNumShopCart = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;

    // Cleared last, after the fields of the activity it points to were reset.
    this.target = null;
  }
}
