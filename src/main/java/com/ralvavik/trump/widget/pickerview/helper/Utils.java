/*
 * Dims or restores the whole activity window behind a popup by setting its alpha.
 */
package com.ralvavik.trump.widget.pickerview.helper;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class Utils {

    /** 设置 Activity 窗口透明度，弹出选择器时变暗（如 0.4f），关闭时恢复 1.0f */
    public static void setBackgroundAlpha(Context context, float alpha) {
        // The context must be an Activity; any other context fails this cast.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
