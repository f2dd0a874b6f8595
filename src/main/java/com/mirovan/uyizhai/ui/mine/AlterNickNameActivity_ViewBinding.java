/*
 * Connects AlterNickNameActivity's nickname input to a view inside a source view and later
 * releases it. unbind clears the field and the stored target, and calling it a second time throws.
 */
package com.mirovan.uyizhai.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

/**
 * Binds the nickname input of AlterNickNameActivity.
 */
public class AlterNickNameActivity_ViewBinding<T extends AlterNickNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlterNickNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an EditText.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;

    this.target = null;
  }
}
