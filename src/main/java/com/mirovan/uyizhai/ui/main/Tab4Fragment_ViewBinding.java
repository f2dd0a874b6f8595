/*
 * Connects a Tab4Fragment to its inflated layout. The constructor looks up each required view by
 * id and stores it, cast, into the target's fields. It also gives the header image, balance text,
 * five tabs and title-right view a debouncing listener that forwards to bindClick. Each clickable
 * view is kept in a private field so unbind can detach its listener. unbind clears all of this and
 * drops the target; a second call throws, so it must run exactly once, after the constructor.
 */
package com.mirovan.uyizhai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvavik.trump.widget.commonview.CircleImageView;
import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;

public class Tab4Fragment_ViewBinding<T extends Tab4Fragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * The view… fields hold each clickable view only so unbind can remove its listener. The tab and
   * title-right views are not fields of the fragment, so these are their only references here.
   */
  private View view2131230938;

  private View view2131231086;

  private View view2131231279;

  private View view2131231281;

  private View view2131231283;

  private View view2131231285;

  private View view2131231287;

  private View view2131231356;

  @UiThread
  public Tab4Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both purposes: the same View is cast into mHeadImg and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.headImg, "field 'mHeadImg' and method 'bindClick'");
    target.mHeadImg = Utils.castView(view, R.id.headImg, "field 'mHeadImg'", CircleImageView.class);
    view2131230938 = view;
    // The debouncing base class drops rapid repeated taps before doClick runs, so one burst of
    // taps reaches bindClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moneyDYJ, "field 'mMoneyDYJ' and method 'bindClick'");
    target.mMoneyDYJ = Utils.castView(view, R.id.moneyDYJ, "field 'mMoneyDYJ'", TextView.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    target.mNum1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'mNum1'", TextView.class);
    target.mNum2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'mNum2'", TextView.class);
    target.mNum3 = Utils.findRequiredViewAsType(source, R.id.num3, "field 'mNum3'", TextView.class);
    target.mNum4 = Utils.findRequiredViewAsType(source, R.id.num4, "field 'mNum4'", TextView.class);
    target.mNum5 = Utils.findRequiredViewAsType(source, R.id.num5, "field 'mNum5'", TextView.class);
    target.mMenuMyOrder = Utils.findRequiredViewAsType(source, R.id.menuMyOrder, "field 'mMenuMyOrder'", MenuItem.class);
    target.mMenuCoupon = Utils.findRequiredViewAsType(source, R.id.menuCoupon, "field 'mMenuCoupon'", MenuItem.class);
    target.mMenuCollect = Utils.findRequiredViewAsType(source, R.id.menuCollect, "field 'mMenuCollect'", MenuItem.class);
    target.mMenuAddress = Utils.findRequiredViewAsType(source, R.id.menuAddress, "field 'mMenuAddress'", MenuItem.class);
    target.mMenuKefu = Utils.findRequiredViewAsType(source, R.id.menuKefu, "field 'mMenuKefu'", MenuItem.class);
    target.mMenuHelp = Utils.findRequiredViewAsType(source, R.id.menuHelp, "field 'mMenuHelp'", MenuItem.class);
    // viewtop needs no cast because the fragment declares it as a plain View.
    target.viewtop = Utils.findRequiredView(source, R.id.viewtop, "field 'viewtop'");
    // tab1 to tab5 and titleRight exist only as click sources. Their listeners pass the clicked
    // view itself, so bindClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.tab1, "method 'bindClick'");
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "method 'bindClick'");
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "method 'bindClick'");
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "method 'bindClick'");
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "method 'bindClick'");
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleRight, "method 'bindClick'");
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any fragment code that touches these fields would get null, so callers must not
    // use the views past unbind.
    target.mHeadImg = null;
    target.mNickname = null;
    target.mMoneyDYJ = null;
    target.mNum1 = null;
    target.mNum2 = null;
    target.mNum3 = null;
    target.mNum4 = null;
    target.mNum5 = null;
    target.mMenuMyOrder = null;
    target.mMenuCoupon = null;
    target.mMenuCollect = null;
    target.mMenuAddress = null;
    target.mMenuKefu = null;
    target.mMenuHelp = null;
    target.viewtop = null;

    // Removing each listener drops the anonymous listener's reference to target, and nulling the
    // field releases the view.
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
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
    view2131231356.setOnClickListener(null);
    view2131231356 = null;

    this.target = null;
  }
}
