/*
 * Settings row assembled in code as a horizontal line: an optional icon, a title that takes the
 * spare width, a gray sub text and a drawn chevron. mi_icon, mi_title and mi_subText supply the
 * content. Only the sub text is kept in a field, so it alone can be changed or read later. Clicks
 * go through setMenuClick, which passes the row itself.
 */
package com.ralvavik.trump.widget.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovan.uyizhai.R;

/**
 * 设置/菜单行：图标、标题、右侧副文本、箭头。
 * XML 属性：mi_title、mi_icon、mi_subText。
 */
public class MenuItem extends LinearLayout {
    private final TextView mSubText;
    private MenuClick mMenuClick;

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (50 * dp));
        // The default 15dp side padding applies only when neither side padding is set, so padding
        // from XML is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0)
            setPadding((int) (15 * dp), 0, (int) (15 * dp), 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TMenuItem);
        Drawable icon = a.getDrawable(R.styleable.TMenuItem_mi_icon);
        String title = a.getString(R.styleable.TMenuItem_mi_title);
        String sub = a.getString(R.styleable.TMenuItem_mi_subText);
        a.recycle();

        // Without mi_icon, neither the icon view nor its margin is added, so the title starts at
        // the padding edge.
        if (icon != null) {
            ImageView iv = new ImageView(context);
            iv.setImageDrawable(icon);
            LayoutParams lp = new LayoutParams((int) (20 * dp), (int) (20 * dp));
            lp.rightMargin = (int) (10 * dp);
            addView(iv, lp);
        }
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 lets the title fill the remaining space, which pushes the sub
        // text and arrow to the right edge.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSubText = new TextView(context);
        mSubText.setText(sub);
        mSubText.setTextColor(0xFF999999);
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mSubText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 右箭头
        View arrow = new View(context) {
            private final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas c) {
                p.setColor(0xFFBBBBBB);
                p.setStrokeWidth(1.5f * dp);
                p.setStrokeCap(Paint.Cap.ROUND);
                float w = getWidth(), h = getHeight();
                // The two strokes meet at the right middle and form a right-pointing chevron. The
                // first runs from 30% across, 20% down to 70% across, half height; the second
                // returns to 30% across, 80% down.
                c.drawLine(w * 0.3f, h * 0.2f, w * 0.7f, h * 0.5f, p);
                c.drawLine(w * 0.7f, h * 0.5f, w * 0.3f, h * 0.8f, p);
            }
        };
        LayoutParams lp = new LayoutParams((int) (10 * dp), (int) (14 * dp));
        lp.leftMargin = (int) (6 * dp);
        addView(arrow, lp);
    }

    public interface MenuClick {
        void click(MenuItem item);
    }

    public void setMenuClick(MenuClick menuClick) {
        mMenuClick = menuClick;
        // The row passes itself, so one callback can tell which row was tapped.
        setOnClickListener(v -> mMenuClick.click(this));
    }

    public void setSubText(String text) {
        mSubText.setText(text);
    }

    public String getSubText() {
        // Returns whatever is currently shown, including text set from XML.
        return mSubText.getText().toString();
    }

    public void setSubTextColor(int color) {
        mSubText.setTextColor(color);
    }
}
