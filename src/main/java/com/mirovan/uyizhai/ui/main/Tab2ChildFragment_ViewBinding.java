/*
 * Attaches a Tab2ChildFragment to its inflated layout. The constructor finds each view the
 * fragment needs, stores it in the fragment's fields and routes clicks on seven of them to
 * bindClick; unbind undoes all of it. The clickable views are also kept here, so unbind can remove
 * their listeners after the fragment's references are cleared.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

/**
 * target is the fragment being bound. unbind sets it to null, which is how a second unbind is
 * detected.
 */
public class Tab2ChildFragment_ViewBinding<T extends Tab2ChildFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view so its listener can be removed in unbind. The
   * checkNet view has no field on the fragment and is held only here.
   */
  private View view2131231189;

  private View view2131230783;

  private View view2131231202;

  private View view2131231155;

  private View view2131231123;

  private View view2131230851;

  private View view2131230827;

  /**
   * Every lookup is required: a missing view makes ButterKnife's Utils throw, with the quoted
   * description naming the field or method. The layout must therefore contain every listed id, and
   * the cast calls check each view's type the same way.
   */
  @UiThread
  public Tab2ChildFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable view across its lookup, cast and listener setup.
    View view;
    target.mLayoutNoNet = Utils.findRequiredView(source, R.id.layout_noNet, "field 'mLayoutNoNet'");
    target.mLayoutHead = Utils.findRequiredViewAsType(source, R.id.mLayoutHead, "field 'mLayoutHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'right_icon' and method 'bindClick'");
    target.right_icon = Utils.castView(view, R.id.right_icon, "field 'right_icon'", ImageView.class);
    view2131231189 = view;
    // DebouncingOnClickListener passes only the first of rapid repeated clicks to doClick. Every
    // listener here forwards the same View to bindClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'bindClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_layout, "field 'screen_layout' and method 'bindClick'");
    target.screen_layout = Utils.castView(view, R.id.screen_layout, "field 'screen_layout'", LinearLayout.class);
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.price_view, "field 'price_view' and method 'bindClick'");
    target.price_view = Utils.castView(view, R.id.price_view, "field 'price_view'", LinearLayout.class);
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_view, "field 'num_view' and method 'bindClick'");
    target.num_view = Utils.castView(view, R.id.num_view, "field 'num_view'", TextView.class);
    view2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_view, "field 'ct_view' and method 'bindClick'");
    target.ct_view = Utils.castView(view, R.id.ct_view, "field 'ct_view'", TextView.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
    target.price_desc = Utils.findRequiredViewAsType(source, R.id.price_desc, "field 'price_desc'", ImageView.class);
    target.price_asc = Utils.findRequiredViewAsType(source, R.id.price_asc, "field 'price_asc'", ImageView.class);
    // checkNet is bound for clicks only, so nothing is assigned on the fragment for it.
    view = Utils.findRequiredView(source, R.id.checkNet, "method 'bindClick'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view references are cleared first. Then each stored view's listener is
    // removed, so those views no longer reach the fragment through it.
    target.mLayoutNoNet = null;
    target.mLayoutHead = null;
    target.right_icon = null;
    target.back = null;
    target.screen_layout = null;
    target.text_title = null;
    target.price_view = null;
    target.num_view = null;
    target.ct_view = null;
    target.price_desc = null;
    target.price_asc = null;

    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;

    this.target = null;
  }
}
