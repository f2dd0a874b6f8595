/*
 * Binds the PagerActivity views and routes clicks on the like and collect areas to bindClick. The
 * constructor looks up each required view, casts it to the field's type and assigns it. It also
 * keeps the two clickable views in fields, so unbind can remove their listeners before nulling
 * them.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.view.X5WebView;

public class PagerActivity_ViewBinding<T extends PagerActivity> implements Unbinder {
  protected T target;

  private View viewLike;
  private View viewCollect;

  @UiThread
  public PagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    target.mTextZan = Utils.findRequiredViewAsType(source, R.id.textZan, "field 'mTextZan'", TextView.class);
    View viewLikeView;
    // The same view is kept here for unbind, cast into the mActionLike field, and given the click
    // listener, so all three refer to one lookup.
    viewLike = viewLikeView = Utils.findRequiredView(source, R.id.actionLike, "field 'mActionLike' and method 'bindClick'");
    target.mActionLike = Utils.castView(viewLikeView, R.id.actionLike, "field 'mActionLike'", LinearLayout.class);
    // DebouncingOnClickListener drops a click that follows closely on another, so bindClick does
    // not send a second like or collect request for a double tap.
    viewLikeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTextCollect = Utils.findRequiredViewAsType(source, R.id.textCollect, "field 'mTextCollect'", TextView.class);
    View viewCollectView;
    viewCollect = viewCollectView = Utils.findRequiredView(source, R.id.actionCollect, "field 'mActionCollect' and method 'bindClick'");
    target.mActionCollect = Utils.castView(viewCollectView, R.id.actionCollect, "field 'mActionCollect'", LinearLayout.class);
    viewCollectView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTextZan = null;
    target.mActionLike = null;
    target.mTextCollect = null;
    target.mActionCollect = null;

    // Listeners are removed before the views are released, so a click arriving after unbind no
    // longer calls into the activity.
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;

    this.target = null;
  }
}
