/*
 * Extends the base binding for DetailNormalActivity. The base constructor binds the shared views
 * first; then the collect image and the two action views get debounced click listeners that call
 * bindCLick. unbind clears the base bindings before its own.
 */
package com.mirovan.uyizhai.ui.goods;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class DetailNormalActivity_ViewBinding<T extends DetailNormalActivity> extends DetailBaseActivity_ViewBinding<T> {
  private View view2131230840;

  private View view2131230744;

  private View view2131230746;

  @UiThread
  public DetailNormalActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The collect view is both a field and a click target, so it is looked up once and cast to
    // ImageView.
    target.mCollect = Utils.castView(view = Utils.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'bindCLick'"), R.id.collect, "field 'mCollect'", ImageView.class);
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionLeft, "method 'bindCLick'");
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionRight, "method 'bindCLick'");
    view2131230746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and checked before super.unbind, which sets this.target to null, so a
    // second unbind still throws here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    super.unbind();

    target.mCollect = null;

    view2131230840.setOnClickListener(null);
    view2131230840 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230746.setOnClickListener(null);
    view2131230746 = null;
  }
}
