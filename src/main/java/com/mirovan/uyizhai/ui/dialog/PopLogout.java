/*
 * Shows a full-width confirmation panel at the bottom of the screen and dims the host activity's
 * window while it is open. The submit button calls the caller's submit and then closes the panel,
 * and cancel just closes it. Closing it by any route runs the dismiss listener set in init, which
 * restores full window alpha.
 */
package com.mirovan.uyizhai.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mirovan.uyizhai.R;

public class PopLogout extends PopupWindow {
    private View view;
    private Context mContext;

    /**
     * The context is cast to Activity whenever the window alpha changes, so it has to be an
     * Activity.
     */
    public PopLogout(Context context, PopLogout.BtnClick click) {
        super(context);
        this.mContext = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, and the resulting root view later handles touches
        // for the whole panel.
        view = mLayoutInflater.inflate(R.layout.pop_logout, null);
        init();

        PopLogout THIS = this;

        view.findViewById(R.id.submit).setOnClickListener(v -> {
            if (click != null) {
                click.submit();
                THIS.dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            THIS.dismiss();
        });

    }


    public void show(View view) {
        // Dimming comes before showAtLocation, and the dismiss listener undoes it, so every show
        // is paired with a restore.
        backgroundAlpha(0.4f);
        showAtLocation(view, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void init() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background drawable is set along with outside touch and focus, so outside
        // taps and the back key can dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Widget_KeyboardView);
        PopLogout THIS = this;
        setOnDismissListener(() -> {
            THIS.backgroundAlpha(1f);
        });

        // 防止点击弹窗下方滑动页面
        view.setOnTouchListener((v, event) -> {
            // Touch y is relative to the root view. A release above the top of the inner parent
            // view, which is in the empty band over the panel, closes the window.
            int height = view.findViewById(R.id.parent).getTop();//选择区域顶部位置
            int y = (int) event.getY();
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(y < height) {
                    THIS.dismiss();
                }
            }
            // 点击弹窗下方不传递给下层视图
            return true;
        });


    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // 设置背景变暗
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Window alpha runs from 0 to 1, where 0.4 dims the activity while the panel is open and 1
        // restores it.
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    public interface BtnClick {
        void submit();
    }




}
