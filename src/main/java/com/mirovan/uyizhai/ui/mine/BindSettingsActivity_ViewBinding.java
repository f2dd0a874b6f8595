/*
 * Assigns BindSettingsActivity's three MenuItem rows by id from the source view. No click
 * listeners are set here, because the activity registers its own handler through setMenuClick.
 * unbind clears the three fields and then the target, so a second unbind call finds the target
 * null and throws.
 */
package com.mirovan.uyizhai.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;

public class BindSettingsActivity_ViewBinding<T extends BindSettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws here, at bind time.
    target.mMenuBindPhone = Utils.findRequiredViewAsType(source, R.id.menuBindPhone, "field 'mMenuBindPhone'", MenuItem.class);
    target.mMenuBindWechat = Utils.findRequiredViewAsType(source, R.id.menuBindWechat, "field 'mMenuBindWechat'", MenuItem.class);
    target.mMenuBindQQ = Utils.findRequiredViewAsType(source, R.id.menuBindQQ, "field 'mMenuBindQQ'", MenuItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMenuBindPhone = null;
    target.mMenuBindWechat = null;
    target.mMenuBindQQ = null;

    this.target = null;
  }
}
