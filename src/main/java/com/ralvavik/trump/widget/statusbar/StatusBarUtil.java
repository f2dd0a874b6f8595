/*
 * Tints the activity's status bar with a colour darkened by an alpha factor. On Lollipop and later
 * it sets the platform status-bar colour; on KitKat it makes the bar translucent and places one
 * tagged, bar-high view in the decor view; older versions are left untouched.
 */
package com.ralvavik.trump.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色，alpha（0~255）越大颜色越暗。
     * 5.0 以上直接设置；4.4 用半透明状态栏加一个同高的色块。
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // Each channel is scaled by 1 - alpha/255 and rounded half up. For example, red 200 with
        // alpha 51 gives a = 0.8 and (int) (160 + 0.5) = 160, while alpha 0 keeps the colour
        // unchanged.
        float a = 1 - alpha / 255f;
        int c = Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(c);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            // The tag lets repeat calls find and recolour the same filler view instead of stacking
            // a new one each time.
            View bar = decor.findViewWithTag("StatusBarUtil");
            if (bar == null) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                bar = new View(activity);
                bar.setTag("StatusBarUtil");
                decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelSize(id)));
                View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                // Only the first call, which creates the filler, switches the content view to fit
                // system windows.
                if (content != null) content.setFitsSystemWindows(true);
            }
            bar.setBackgroundColor(c);
        }
    }
}
