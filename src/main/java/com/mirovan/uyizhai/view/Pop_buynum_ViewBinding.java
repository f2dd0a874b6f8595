/*
 * Binds the four annotated fields of Pop_buynum to views found by id and clears them on unbind.
 * The constructor fills them from the source view; unbind nulls them and the target, so it works
 * only once.
 */
package com.mirovan.uyizhai.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Pop_buynum_ViewBinding<T extends Pop_buynum> implements Unbinder {
  protected T target;

  @UiThread
  public Pop_buynum_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.imagDel = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'imagDel'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgAdd = null;
    target.imagDel = null;
    target.num = null;
    target.mTag = null;

    this.target = null;
  }
}
