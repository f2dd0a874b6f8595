/*
 * Binds Tab2Fragment's views. The constructor looks up the no-network layout, the header layout
 * and the search box in the given source view and stores them in the fragment's fields. Clicks on
 * the search box and on the network-check view go to the fragment's bindClick through debouncing
 * listeners. The binding keeps both clickable views so that unbind can detach their listeners
 * before it clears the fragment fields and its own references.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab2Fragment_ViewBinding<T extends Tab2Fragment> implements Unbinder {
  protected T target;

  private View mRootSearchView;

  private View mCheckNetView;

  @UiThread
  public Tab2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLayoutNoNet = Utils.findRequiredView(source, R.id.layout_noNet, "field 'mLayoutNoNet'");
    target.mLayoutHead = Utils.findRequiredView(source, R.id.layoutHead, "field 'mLayoutHead'");
    View view;
    view = Utils.findRequiredView(source, R.id.root_search, "field 'mRootSearch' and method 'bindClick'");
    target.mRootSearch = Utils.castView(view, R.id.root_search, "field 'mRootSearch'", TextView.class);
    mRootSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkNet, "method 'bindClick'");
    mCheckNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails at
    // once instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutNoNet = null;
    target.mLayoutHead = null;
    target.mRootSearch = null;

    mRootSearchView.setOnClickListener(null);
    mRootSearchView = null;
    mCheckNetView.setOnClickListener(null);
    mCheckNetView = null;

    this.target = null;
  }
}
