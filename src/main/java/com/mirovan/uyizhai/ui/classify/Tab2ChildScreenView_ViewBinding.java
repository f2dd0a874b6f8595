/*
 * Binds Tab2ChildScreenView's recyclerView, title and ctrl fields from its inflated children and
 * routes ctrl clicks to its bindClick. The ctrl view is kept in its own field so unbind can remove
 * the listener.
 */
package com.mirovan.uyizhai.ui.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab2ChildScreenView_ViewBinding<T extends Tab2ChildScreenView> implements Unbinder {
  protected T target;

  private View view2131230852;

  @UiThread
  public Tab2ChildScreenView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws at bind time, with the field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctrl, "field 'ctrl' and method 'bindClick'");
    target.ctrl = Utils.castView(view, R.id.ctrl, "field 'ctrl'", ImageView.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  /**
   * Throws if already unbound. Otherwise it clears the three fields and the click listener so the
   * view can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.title = null;
    target.ctrl = null;

    view2131230852.setOnClickListener(null);
    view2131230852 = null;

    this.target = null;
  }
}
