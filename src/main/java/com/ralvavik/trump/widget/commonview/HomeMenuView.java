/*
 * Bottom tab item built in code: a vertical stack of a 24dp icon and a small label, read from
 * hm_icon and hm_text. The label color follows the selected state. A click reports this view to
 * the registered listener.
 */
package com.ralvavik.trump.widget.commonview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovan.uyizhai.R;

/**
 * 首页底部 Tab：图标在上、文字在下。setSelected 会传给图标和文字，
 * 图标用 state_selected 的 selector 即可显示选中态。XML 属性：hm_text、hm_icon。
 */
public class HomeMenuView extends LinearLayout {
    private OnMenuClickLisenter mListener;

    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp turns design sizes into pixels: at density 3, the 24dp icon becomes 72px.
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeMenuView);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(R.styleable.HomeMenuView_hm_icon));
        TextView text = new TextView(context);
        text.setText(a.getString(R.styleable.HomeMenuView_hm_text));
        // Every attribute is read before recycle, because the TypedArray must not be used after
        // it.
        a.recycle();

        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // A state list picks the first matching entry, so the selected entry must come before the
        // empty catch-all. Selected views use the first color and all others use the second.
        text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFFF6A3C, 0xFF666666}));
        addView(icon, new LayoutParams((int) (24 * dp), (int) (24 * dp)));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (2 * dp);
        addView(text, lp);
    }

    public interface OnMenuClickLisenter {
        void onMenuClick(HomeMenuView v);
    }

    public void setOnMenuClickLisenter(OnMenuClickLisenter listener) {
        mListener = listener;
        // The click handler is installed here rather than in the constructor, and it passes the
        // whole tab view.
        setOnClickListener(v -> mListener.onMenuClick(this));
    }
}
