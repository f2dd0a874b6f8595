/*
 * Butter Knife binding for MessageSetActivity. The constructor looks up the three SwitchButton
 * fields in the given root view and fails if an id is missing or a view is not a SwitchButton.
 * unbind sets the fields back to null.
 */
package com.mirovan.uyizhai.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.commonview.SwitchButton;
import com.mirovan.uyizhai.R;

public class MessageSetActivity_ViewBinding<T extends MessageSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwitchButton1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'mSwitchButton1'", SwitchButton.class);
    target.mSwitchButton2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'mSwitchButton2'", SwitchButton.class);
    target.mSwitchButton3 = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'mSwitchButton3'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: it clears target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchButton1 = null;
    target.mSwitchButton2 = null;
    target.mSwitchButton3 = null;

    this.target = null;
  }
}
