/*
 * Binds Tab2ChildScreenActivity's six view fields from the inflated layout and routes clicks on
 * parent, reset_btn and ok_btn to its bindClick. The three clickable views are kept in their own
 * fields so unbind can remove their listeners. unbind must come after construction and may run
 * only once.
 */
package com.mirovan.uyizhai.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab2ChildScreenActivity_ViewBinding<T extends Tab2ChildScreenActivity> implements Unbinder {
  protected T target;

  private View view2131231184;

  private View view2131231127;

  private View view2131231135;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, naming the field in
   * the message, so a layout change fails at bind time rather than later.
   */
  @UiThread
  public Tab2ChildScreenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.screen_layout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'screen_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'bindClick'");
    target.parent = Utils.castView(view, R.id.parent, "field 'parent'", RelativeLayout.class);
    view2131231135 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap does not run bindClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "field 'reset_btn' and method 'bindClick'");
    target.reset_btn = Utils.castView(view, R.id.reset_btn, "field 'reset_btn'", TextView.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'ok_btn' and method 'bindClick'");
    target.ok_btn = Utils.castView(view, R.id.ok_btn, "field 'ok_btn'", TextView.class);
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.min_price_et = Utils.findRequiredViewAsType(source, R.id.min_price_et, "field 'min_price_et'", EditText.class);
    target.max_price_et = Utils.findRequiredViewAsType(source, R.id.max_price_et, "field 'max_price_et'", EditText.class);
  }

  /**
   * A second call throws IllegalStateException because target is nulled at the end. The fields are
   * cleared and the listeners removed so the activity and its views can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.screen_layout = null;
    target.parent = null;
    target.reset_btn = null;
    target.ok_btn = null;
    target.min_price_et = null;
    target.max_price_et = null;

    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;

    this.target = null;
  }
}
