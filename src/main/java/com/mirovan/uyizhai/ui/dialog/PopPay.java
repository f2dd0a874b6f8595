/*
 * Shows a bottom panel offering two payment options and dims the host activity while it is open.
 * Tapping either option reports the choice to the caller as a boolean and then closes the panel.
 * Closing by any route restores full window alpha through the dismiss listener set in init.
 * Touches on the band above the inner parent view also close the panel.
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

public class PopPay extends PopupWindow {
    private View view;
    /**
     * The context is held as an Activity, so the window alpha can be changed without a cast.
     */
    private Activity mContext;

    public PopPay(Activity context, PopPay.BtnClick click) {
        super(context);
        this.mContext = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.pop_pay, null);
        init();

        PopPay THIS = this;

        // The WeChat row reports true and the Alipay row reports false, in both cases before the
        // panel closes.
        view.findViewById(R.id.layout_wechat).setOnClickListener(v -> {
            if (click != null) {
                click.pay(true);
                THIS.dismiss();
            }
        });

        view.findViewById(R.id.layout_alipay).setOnClickListener(v -> {
            if (click != null) {
                click.pay(false);
                THIS.dismiss();
            }
        });

    }


    public void show(View view) {
        // Dimming happens first, and the dismiss listener restores it, so the host is never left
        // dimmed after the panel closes.
        backgroundAlpha(0.4f);
        showAtLocation(view, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void init() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set along with outside touch and focus, so outside taps and the
        // back key can close the window.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Widget_KeyboardView);
        PopPay THIS = this;
        setOnDismissListener(() -> {
            THIS.backgroundAlpha(1f);
        });

        // 防止点击弹窗下方滑动页面
        view.setOnTouchListener((v, event) -> {
            // Compares the release point with the top of the inner parent view in root
            // coordinates. A release at a y above that top closes the panel, and a release on the
            // panel itself does not.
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
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Sets the activity window's alpha: 0.4 while the panel is shown and 1 after it closes.
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    public interface BtnClick {
        /**
         * True means the WeChat row was chosen, and false means the Alipay row was chosen.
         */
        void pay(boolean wxPay);
    }




}
