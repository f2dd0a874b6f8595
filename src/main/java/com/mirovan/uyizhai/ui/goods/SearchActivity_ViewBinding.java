/*
 * Connects SearchActivity's views from a layout root to the activity's fields and puts a debounced
 * click listener on the cancel view that calls bindClick. The constructor looks up every view it
 * binds with Utils' required lookups, so a layout without one of these ids fails at bind time.
 * unbind undoes this work: it nulls the fields, detaches the listener and clears target.
 */
package com.mirovan.uyizhai.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.flowlayout.TagFlowLayout;
import com.mirovan.uyizhai.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the cancel view so unbind can remove its click listener after the activity's own field
   * has been set to null.
   */
  private View view2131230815;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLayoutNoNet = Utils.findRequiredView(source, R.id.layout_noNet, "field 'mLayoutNoNet'");
    target.root_search = Utils.findRequiredViewAsType(source, R.id.root_search, "field 'root_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'bindClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131230815 = view;
    // A DebouncingOnClickListener drops rapid repeat taps, so one quick double tap reaches
    // bindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.taglayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutNoNet = null;
    target.root_search = null;
    target.cancel = null;
    target.mTagFlowLayout = null;

    // The listener holds the activity through target, so it is detached before this reference is
    // dropped.
    view2131230815.setOnClickListener(null);
    view2131230815 = null;

    this.target = null;
  }
}
