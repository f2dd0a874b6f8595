/*
 * Connects a Tab1Header to the views in its layout and later disconnects it. The constructor fills
 * sixteen target fields: a TBanner, five images, five text views and five LinearLayout blocks,
 * each found by id and required to exist with the expected type. Only the five blocks get click
 * listeners, and all of them forward the tapped view to the same bindClick. unbind clears every
 * field and listener and must run at most once.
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

import com.ralvavik.trump.widget.banner.TBanner;
import com.mirovan.uyizhai.R;

public class Tab1Header_ViewBinding<T extends Tab1Header> implements Unbinder {
  protected T target;

  /**
   * References to the five clickable blocks, kept so unbind can still remove their listeners after
   * the target's block fields are set to null.
   */
  private View block1View;

  private View block2View;

  private View block3View;

  private View block4View;

  private View block5View;

  @UiThread
  public Tab1Header_ViewBinding(final T target, View source) {
    // The target is stored first so that unbind can reach it later and detect a repeated call.
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", TBanner.class);
    target.mImgBlock1 = Utils.findRequiredViewAsType(source, R.id.img_block1, "field 'mImgBlock1'", ImageView.class);
    target.mImgBlock2 = Utils.findRequiredViewAsType(source, R.id.img_block2, "field 'mImgBlock2'", ImageView.class);
    target.mImgBlock3 = Utils.findRequiredViewAsType(source, R.id.img_block3, "field 'mImgBlock3'", ImageView.class);
    target.mImgBlock4 = Utils.findRequiredViewAsType(source, R.id.img_block4, "field 'mImgBlock4'", ImageView.class);
    target.mImgBlock5 = Utils.findRequiredViewAsType(source, R.id.img_block5, "field 'mImgBlock5'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    View view;
    // A view that is both a field and a click source is looked up once with findRequiredView and
    // then cast, so its description names both the field and bindClick for error messages.
    view = Utils.findRequiredView(source, R.id.block1, "field 'mBlock1' and method 'bindClick'");
    target.mBlock1 = Utils.castView(view, R.id.block1, "field 'mBlock1'", LinearLayout.class);
    block1View = view;
    // Each block's listener captures the final target, and the debouncing base class drops rapid
    // repeat taps before bindClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block2, "field 'mBlock2' and method 'bindClick'");
    target.mBlock2 = Utils.castView(view, R.id.block2, "field 'mBlock2'", LinearLayout.class);
    block2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block3, "field 'mBlock3' and method 'bindClick'");
    target.mBlock3 = Utils.castView(view, R.id.block3, "field 'mBlock3'", LinearLayout.class);
    block3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block4, "field 'mBlock4' and method 'bindClick'");
    target.mBlock4 = Utils.castView(view, R.id.block4, "field 'mBlock4'", LinearLayout.class);
    block4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block5, "field 'mBlock5' and method 'bindClick'");
    target.mBlock5 = Utils.castView(view, R.id.block5, "field 'mBlock5'", LinearLayout.class);
    block5View = view;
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
    // Throws when the bindings were already cleared, so a double unbind shows up instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen target fields are nulled, so the target no longer holds these views after
    // unbinding.
    target.mBanner = null;
    target.mImgBlock1 = null;
    target.mImgBlock2 = null;
    target.mImgBlock3 = null;
    target.mImgBlock4 = null;
    target.mImgBlock5 = null;
    target.mText1 = null;
    target.mBlock1 = null;
    target.mText2 = null;
    target.mBlock2 = null;
    target.mText3 = null;
    target.mBlock3 = null;
    target.mText4 = null;
    target.mBlock4 = null;
    target.mText5 = null;
    target.mBlock5 = null;

    // Listeners are cleared through the saved block references, because the target's block fields
    // were nulled just above.
    block1View.setOnClickListener(null);
    block1View = null;
    block2View.setOnClickListener(null);
    block2View = null;
    block3View.setOnClickListener(null);
    block3View = null;
    block4View.setOnClickListener(null);
    block4View = null;
    block5View.setOnClickListener(null);
    block5View = null;

    // Clearing target last marks this binding as used up for the check at the top.
    this.target = null;
  }
}
