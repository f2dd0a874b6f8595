/*
 * Connects a Tab1Header4 to the views in its inflated layout and later disconnects it. The
 * constructor finds each required view by id, casts it, stores it in the target's fields, and
 * gives the four picture views click listeners that forward to bindClick. unbind reverses all of
 * this and may be called only once.
 */
package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab1Header4_ViewBinding<T extends Tab1Header4> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are also kept here, because unbind nulls the target's fields before
   * it removes their listeners.
   */
  private View supperImg1View;

  private View supperImg2View;

  private View supperImg3View;

  private View supperImg4View;

  @UiThread
  public Tab1Header4_ViewBinding(final T target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is absent or has another type, and they name the
    // quoted field in the message, so the layout must contain every one of these ids.
    target.mTitleSuper = Utils.findRequiredViewAsType(source, R.id.titleSuper, "field 'mTitleSuper'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.supperImg1, "field 'mSupperImg1' and method 'bindClick'");
    target.mSupperImg1 = Utils.castView(view, R.id.supperImg1, "field 'mSupperImg1'", ImageView.class);
    supperImg1View = view;
    // The debouncing listener passes each accepted tap to bindClick, which switches on the view id
    // to choose the slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supperImg2, "field 'mSupperImg2' and method 'bindClick'");
    target.mSupperImg2 = Utils.castView(view, R.id.supperImg2, "field 'mSupperImg2'", ImageView.class);
    supperImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supperImg3, "field 'mSupperImg3' and method 'bindClick'");
    target.mSupperImg3 = Utils.castView(view, R.id.supperImg3, "field 'mSupperImg3'", ImageView.class);
    supperImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.supperImg4, "field 'mSupperImg4' and method 'bindClick'");
    target.mSupperImg4 = Utils.castView(view, R.id.supperImg4, "field 'mSupperImg4'", ImageView.class);
    supperImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mTitleSpecial = Utils.findRequiredViewAsType(source, R.id.titleSpecial, "field 'mTitleSpecial'", TextView.class);
    target.mLayoutSuper = Utils.findRequiredViewAsType(source, R.id.layout_super, "field 'mLayoutSuper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleSuper = null;
    target.mSupperImg1 = null;
    target.mSupperImg2 = null;
    target.mSupperImg3 = null;
    target.mSupperImg4 = null;
    target.mTitleSpecial = null;
    target.mLayoutSuper = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the target
    // is not kept alive through these views.
    supperImg1View.setOnClickListener(null);
    supperImg1View = null;
    supperImg2View.setOnClickListener(null);
    supperImg2View = null;
    supperImg3View.setOnClickListener(null);
    supperImg3View = null;
    supperImg4View.setOnClickListener(null);
    supperImg4View = null;

    this.target = null;
  }
}
