/*
 * Connects DetailPinActivity's fields to views by id: the two price texts, the open-group layout
 * and its title. Clicks on actionRight and actionLeft are routed to bindCLick through debouncing
 * listeners. The base binding runs first, and unbind undoes both field and listener setup.
 */
package com.mirovan.uyizhai.ui.goods;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirovan.uyizhai.R;

public class DetailPinActivity_ViewBinding<T extends DetailPinActivity> extends DetailBaseActivity_ViewBinding<T> {
  /**
   * Holds the two clickable views so unbind can later remove their listeners.
   */
  private View view2131230746;

  private View view2131230744;

  @UiThread
  public DetailPinActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mMoneyLeft = Utils.findRequiredViewAsType(source, R.id.moneyLeft, "field 'mMoneyLeft'", TextView.class);
    target.mMoneyRight = Utils.findRequiredViewAsType(source, R.id.moneyRight, "field 'mMoneyRight'", TextView.class);
    View view;
    // A required lookup fails at once with an error naming the field and method if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.actionRight, "field 'mActionRight' and method 'bindCLick'");
    target.mActionRight = Utils.castView(view, R.id.actionRight, "field 'mActionRight'", LinearLayout.class);
    view2131230746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLick(p0);
      }
    });
    target.mBtnRightTitle = Utils.findRequiredViewAsType(source, R.id.butRightTitle, "field 'mBtnRightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionLeft, "method 'bindCLick'");
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read before the base unbind, and the fields below are then cleared on it.
    T target = this.target;
    super.unbind();

    target.mMoneyLeft = null;
    target.mMoneyRight = null;
    target.mActionRight = null;
    target.mBtnRightTitle = null;

    // Removing listeners stops the views from holding the activity through the click callbacks.
    view2131230746.setOnClickListener(null);
    view2131230746 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
  }
}
