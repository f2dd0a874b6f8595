/*
 * Binds the views of TuiDetailActivity's layout to its fields, in the style of ButterKnife. The
 * constructor looks up each id in the source view, casts it and stores it on the target. It also
 * attaches debouncing click listeners to the undo and setNum views that call target.bindClick.
 * unbind nulls every field on the target, detaches both listeners and drops the target. A second
 * unbind throws, so each instance is bound once and unbound at most once.
 */
package com.mirovan.uyizhai.ui.order;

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

import com.ralvavik.trump.widget.commonview.MenuItem;
import com.mirovan.uyizhai.R;

public class TuiDetailActivity_ViewBinding<T extends TuiDetailActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. A null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * These keep the raw clickable views so that unbind can remove their listeners after the
     * target's fields have been nulled.
     */
    private View mUndoView;
    private View mSetNumView;

    @UiThread
    public TuiDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException if the id is missing from the
        // layout or the view has the wrong type. The quoted description is used in that error
        // message.
        target.mTipTitle = Utils.findRequiredViewAsType(source, R.id.tipTitle, "field 'mTipTitle'", TextView.class);
        target.mTipTitleTime = Utils.findRequiredViewAsType(source, R.id.tipTitleTime, "field 'mTipTitleTime'", TextView.class);
        target.mTipsContent = Utils.findRequiredViewAsType(source, R.id.tipsContent, "field 'mTipsContent'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSpec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'mSpec'", TextView.class);
        target.mPriceCenterLine = Utils.findRequiredViewAsType(source, R.id.priceCenterLine, "field 'mPriceCenterLine'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mNum = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNum'", TextView.class);
        target.mTipsContent2 = Utils.findRequiredViewAsType(source, R.id.tipsContent2, "field 'mTipsContent2'", TextView.class);
        target.mTipTitleContent = Utils.findRequiredViewAsType(source, R.id.tipTitleContent, "field 'mTipTitleContent'", TextView.class);
        target.mMenuKefu = Utils.findRequiredViewAsType(source, R.id.menuKefu, "field 'mMenuKefu'", MenuItem.class);
        target.mTipContent2Flag = Utils.findRequiredViewAsType(source, R.id.tipsContent2Flag, "field 'mTipContent2Flag'", TextView.class);
        target.mAddrTitle = Utils.findRequiredViewAsType(source, R.id.addrTitle, "field 'mAddrTitle'", TextView.class);
        target.mAddrTitleXiang = Utils.findRequiredViewAsType(source, R.id.addrTitleXiang, "field 'mAddrTitleXiang'", TextView.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
        target.mLayoutAddrAndRemark = Utils.findRequiredViewAsType(source, R.id.layoutAddrAndRemark, "field 'mLayoutAddrAndRemark'", RelativeLayout.class);
        // The field is declared as a plain View, so the view is looked up without a cast.
        target.mLineBetween = Utils.findRequiredView(source, R.id.lineBetween, "field 'mLineBetween'");
        View view;
        // The lookup and the cast are split so that the same view object can be kept for listener
        // removal and also stored in the typed field.
        view = Utils.findRequiredView(source, R.id.undo, "field 'mUndo' and method 'bindClick'");
        target.mUndo = Utils.castView(view, R.id.undo, "field 'mUndo'", LinearLayout.class);
        mUndoView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bindClick(clicked);
            }
        });
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mSuccessMoney = Utils.findRequiredViewAsType(source, R.id.successMoney, "field 'mSuccessMoney'", TextView.class);
        target.mSuccessTip = Utils.findRequiredViewAsType(source, R.id.successTip, "field 'mSuccessTip'", TextView.class);
        target.mLayoutTuiSuccess = Utils.findRequiredViewAsType(source, R.id.layoutTuiSuccess, "field 'mLayoutTuiSuccess'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.setNum, "field 'mSetNum' and method 'bindClick'");
        target.mSetNum = Utils.castView(view, R.id.setNum, "field 'mSetNum'", LinearLayout.class);
        mSetNumView = view;
        // The same debounced routing is used here, so a double tap does not start the logistics
        // form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bindClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local first. A null value means unbind already ran, and that
        // case fails fast instead of throwing a NullPointerException partway through.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTipTitle = null;
        target.mTipTitleTime = null;
        target.mTipsContent = null;
        target.mImg = null;
        target.mTitle = null;
        target.mSpec = null;
        target.mPriceCenterLine = null;
        target.mPrice = null;
        target.mNum = null;
        target.mTipsContent2 = null;
        target.mTipTitleContent = null;
        target.mMenuKefu = null;
        target.mTipContent2Flag = null;
        target.mAddrTitle = null;
        target.mAddrTitleXiang = null;
        target.mRemark = null;
        target.mLayoutAddrAndRemark = null;
        target.mLineBetween = null;
        target.mUndo = null;
        target.mLayoutBottom = null;
        target.mSuccessMoney = null;
        target.mSuccessTip = null;
        target.mLayoutTuiSuccess = null;
        target.mSetNum = null;

        // Removing the listeners drops the anonymous classes' references to the target, so the
        // views no longer route clicks to a cleared activity.
        mUndoView.setOnClickListener(null);
        mUndoView = null;
        mSetNumView.setOnClickListener(null);
        mSetNumView = null;

        this.target = null;
    }
}
