/*
 * Gives popup windows an inflated content view and a helper that dims the host window. A subclass
 * sets mContext, calls getView to inflate its layout, then calls initPopup; when the popup is
 * dismissed, the window alpha is restored to 1.
 */
package com.ralvavik.trump.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;

    protected View mView;

    /**
     * mContext must be set before this call, or getSystemService is called on null; passing a null
     * parent means the root's layout params come from no parent.
     */
    public View getView(int layout){
        mView= ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout,null);
        return mView;
    }

    public void initPopup(){
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Does nothing when mContext is null; a context that is not an Activity fails the cast.
     */
    public void backgroundAlpha(float bgAlpha){
        if (mContext!=null)
        {
            WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
            params.alpha = bgAlpha;
            ((Activity)mContext).getWindow().setAttributes(params);
        }
    }
}
