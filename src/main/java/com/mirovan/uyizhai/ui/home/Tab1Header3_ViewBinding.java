/*
 * Connects a Tab1Header3 to its inflated views. Each annotated field is filled by an id lookup
 * that fails when the view is absent or has the wrong type. The two cards and the more button get
 * click listeners that call target.bindClick with the clicked view. unbind clears every field and
 * detaches the three listeners, after which the binding cannot be used again.
 */
package com.mirovan.uyizhai.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class Tab1Header3_ViewBinding<T extends Tab1Header3> implements Unbinder {
  protected T target;

  /**
   * The three click-wired views, for layoutGroup1, layoutGroup2 and more_group in that order, kept
   * so unbind can remove their listeners.
   */
  private View view2131230996;
  private View view2131230997;
  private View view2131231094;

  /**
   * Must run on the UI thread. source is the view tree that holds the ids, which for Tab1Header3
   * is the header itself.
   */
  @UiThread public Tab1Header3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.titleGroup, "field 'mTitleGroup'", TextView.class);
    target.mGroupImg1 = Utils.findRequiredViewAsType(source, R.id.group_img1, "field 'mGroupImg1'", ImageView.class);
    target.mGroupStatus1 = Utils.findRequiredViewAsType(source, R.id.group_status1, "field 'mGroupStatus1'", TextView.class);
    target.mGroupTitle1 = Utils.findRequiredViewAsType(source, R.id.group_title1, "field 'mGroupTitle1'", TextView.class);
    target.mGroupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'mGroupPrice'", TextView.class);
    target.mGroupPrice2 = Utils.findRequiredViewAsType(source, R.id.group_price2, "field 'mGroupPrice2'", TextView.class);
    target.mGroupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'mGroupTip'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View, cast for the
    // field, then stored for unbinding.
    view = Utils.findRequiredView(source, R.id.layoutGroup1, "field 'mLayoutGroup1' and method 'bindClick'");
    target.mLayoutGroup1 = Utils.castView(view, R.id.layoutGroup1, "field 'mLayoutGroup1'", CardView.class);
    view2131230996 = view;
    // The debouncing listener drops clicks that follow another too closely, and bindClick then
    // tells the cards apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mGroupImg2 = Utils.findRequiredViewAsType(source, R.id.group_img2, "field 'mGroupImg2'", ImageView.class);
    target.mGroupStatus2 = Utils.findRequiredViewAsType(source, R.id.group_status2, "field 'mGroupStatus2'", TextView.class);
    target.mGroupTitle2 = Utils.findRequiredViewAsType(source, R.id.group_title2, "field 'mGroupTitle2'", TextView.class);
    target.mGroupPrice222 = Utils.findRequiredViewAsType(source, R.id.group_price222, "field 'mGroupPrice222'", TextView.class);
    target.mGroupPrice22222 = Utils.findRequiredViewAsType(source, R.id.group_price22222, "field 'mGroupPrice22222'", TextView.class);
    target.mGroupTip2 = Utils.findRequiredViewAsType(source, R.id.group_tip2, "field 'mGroupTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutGroup2, "field 'mLayoutGroup2' and method 'bindClick'");
    target.mLayoutGroup2 = Utils.castView(view, R.id.layoutGroup2, "field 'mLayoutGroup2'", CardView.class);
    view2131230997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // The more_group view fills the LinearLayout field mMoreGroup and also forwards its clicks to
    // bindClick.
    view = Utils.findRequiredView(source, R.id.more_group, "field 'mMoreGroup' and method 'bindClick'");
    target.mMoreGroup = Utils.castView(view, R.id.more_group, "field 'mMoreGroup'", LinearLayout.class);
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    // mLayoutGroup is only looked up and gets no click listener here.
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'mLayoutGroup'", LinearLayout.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleGroup = null;
    target.mGroupImg1 = null;
    target.mGroupStatus1 = null;
    target.mGroupTitle1 = null;
    target.mGroupPrice = null;
    target.mGroupPrice2 = null;
    target.mGroupTip = null;
    target.mLayoutGroup1 = null;
    target.mGroupImg2 = null;
    target.mGroupStatus2 = null;
    target.mGroupTitle2 = null;
    target.mGroupPrice222 = null;
    target.mGroupPrice22222 = null;
    target.mGroupTip2 = null;
    target.mLayoutGroup2 = null;
    target.mMoreGroup = null;
    target.mLayoutGroup = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the header.
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;
    view2131231094.setOnClickListener(null);
    view2131231094 = null;

    this.target = null;
  }
}
