/*
 * Binds MainBlock5Activity's five tab TextViews and its RecyclerView from the source view, and
 * routes each tab's click to bindClick through a DebouncingOnClickListener. The constructor keeps
 * each tab view in its own field so that unbind can remove that view's listener later. unbind
 * nulls the activity's bound fields and the stored views, then clears target, so a second call
 * throws IllegalStateException.
 */
package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class MainBlock5Activity_ViewBinding<T extends MainBlock5Activity> implements Unbinder {
  protected T target;

  private View view2131231279;

  private View view2131231281;

  private View view2131231283;

  private View view2131231285;

  private View view2131231287;

  @UiThread
  public MainBlock5Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab1, "field 'mTab1' and method 'bindClick'");
    target.mTab1 = Utils.castView(view, R.id.tab1, "field 'mTab1'", TextView.class);
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'mTab2' and method 'bindClick'");
    target.mTab2 = Utils.castView(view, R.id.tab2, "field 'mTab2'", TextView.class);
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'mTab3' and method 'bindClick'");
    target.mTab3 = Utils.castView(view, R.id.tab3, "field 'mTab3'", TextView.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'mTab4' and method 'bindClick'");
    target.mTab4 = Utils.castView(view, R.id.tab4, "field 'mTab4'", TextView.class);
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "field 'mTab5' and method 'bindClick'");
    target.mTab5 = Utils.castView(view, R.id.tab5, "field 'mTab5'", TextView.class);
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    // The RecyclerView gets no listener, so unbind only nulls its field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
    target.mTab5 = null;
    target.mRecyclerView = null;

    // Listeners are removed through the stored views because the target's fields were nulled just
    // above.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131231287.setOnClickListener(null);
    view2131231287 = null;

    this.target = null;
  }
}
