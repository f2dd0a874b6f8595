/*
 * Binds the four tab views of MainActivity: the constructor looks up each required view by id and
 * assigns it to the matching field, and unbind sets those fields back to null. The target is
 * dropped at the end, so a second unbind throws.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.commonview.HomeMenuView;
import com.mirovan.uyizhai.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTab1'", HomeMenuView.class);
    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTab2'", HomeMenuView.class);
    target.mTab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'mTab3'", HomeMenuView.class);
    target.mTab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'mTab4'", HomeMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab1 = null;
    target.mTab2 = null;
    target.mTab3 = null;
    target.mTab4 = null;

    this.target = null;
  }
}
