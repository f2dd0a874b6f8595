/*
 * Binds a WebNewActivity's title, progress bar and web view fields from the given root view by id,
 * with no click listeners. unbind clears those three fields and the target, and throws if it is
 * called a second time.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.view.X5WebView;

public class WebNewActivity_ViewBinding<T extends WebNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", X5WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mProgress = null;
    target.mWebview = null;

    this.target = null;
  }
}
