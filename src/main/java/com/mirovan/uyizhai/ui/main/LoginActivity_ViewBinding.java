/*
 * Connects LoginActivity's two input fields and two button fields to views found in a source view,
 * and routes clicks from six views to its bindclick method. The constructor fails with a
 * descriptive message when a required view is missing or has the wrong type. unbind() detaches
 * every listener and nulls the fields and the target.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These view references are kept only so that unbind can remove their click listeners.
   */
  private View getCodeView;

  private View loginView;

  private View closeView;

  private View xieyiView;

  private View loginQqView;

  private View loginWechatView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mUname = Utils.findRequiredViewAsType(source, R.id.uname, "field 'mUname'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'bindclick'");
    target.mGetCode = Utils.castView(view, R.id.getCode, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    // Each listener forwards the clicked view to bindclick, which chooses the action by view id.
    // The same wrapper is repeated for all six views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'bindclick'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    // Close, agreement and the two third-party buttons have no field in the activity; only their
    // click handler is bound.
    view = Utils.findRequiredView(source, R.id.close, "method 'bindclick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "method 'bindclick'");
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginQQ, "method 'bindclick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginWechat, "method 'bindclick'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUname = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mLogin = null;

    // Each listener is an anonymous class holding the target, so listeners are cleared before the
    // references are dropped. Otherwise the views would keep the activity reachable.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;

    this.target = null;
  }
}
