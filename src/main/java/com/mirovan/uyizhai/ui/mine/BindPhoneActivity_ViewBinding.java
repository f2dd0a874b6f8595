/*
 * Connects BindPhoneActivity's fields to views in the source hierarchy by id. It routes clicks on
 * the code, bind and skip views to the activity's single bindclick method through debouncing
 * listeners. The three clickable views are kept in fields so that unbind can detach their
 * listeners and then clear every reference, including the target.
 */
package com.mirovan.uyizhai.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * The target is nulled in unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * These fields hold the clicked views only so that unbind can remove their listeners. The names
   * come from the view ids as they stand.
   */
  private View view2131231240;

  private View view2131230915;

  private View view2131231047;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so layout changes surface here rather than as later null fields.
    target.mUname = Utils.findRequiredViewAsType(source, R.id.uname, "field 'mUname'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'bindclick'");
    target.mGetCode = Utils.castView(view, R.id.getCode, "field 'mGetCode'", TextView.class);
    view2131230915 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, which keeps a rapid double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mBind' and method 'bindclick'");
    target.mBind = Utils.castView(view, R.id.login, "field 'mBind'", TextView.class);
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
    // The skip view has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.skip, "method 'bindclick'");
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUname = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mBind = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target through these closures.
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;

    this.target = null;
  }
}
