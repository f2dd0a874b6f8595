/*
 * Butter Knife binding for the booking screen: the constructor looks up each required view in the
 * source layout, assigns it to the activity's field, and hooks the two time fields and the submit
 * button to bindClick through debouncing listeners. The three click views are also kept here, so
 * unbind can remove their listeners and drop every reference; a second unbind throws.
 */
package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;
import com.xiaosu.view.text.VerticalRollingTextView;

public class MainBlock4Activity_ViewBinding<T extends MainBlock4Activity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View view2131231324;

  private View view2131231325;

  private View view2131231264;

  @UiThread
  public MainBlock4Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mVerticalRollingView = Utils.findRequiredViewAsType(source, R.id.verticalRollingView, "field 'mVerticalRollingView'", VerticalRollingTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    // One lookup serves both the field and the click target; a missing view fails here with the
    // quoted field and method names in its message.
    view = Utils.findRequiredView(source, R.id.time1, "field 'mTime1' and method 'bindClick'");
    target.mTime1 = Utils.castView(view, R.id.time1, "field 'mTime1'", EditText.class);
    view2131231324 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding the view to
    // bindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time2, "field 'mTime2' and method 'bindClick'");
    target.mTime2 = Utils.castView(view, R.id.time2, "field 'mTime2'", EditText.class);
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // The submit button is bound for its click only and gets no field.
    view = Utils.findRequiredView(source, R.id.submit, "method 'bindClick'");
    view2131231264 = view;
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
    // The target is cleared at the end of unbind, so a second call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mVerticalRollingView = null;
    target.mName = null;
    target.mPhone = null;
    target.mTime1 = null;
    target.mTime2 = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;

    this.target = null;
  }
}
