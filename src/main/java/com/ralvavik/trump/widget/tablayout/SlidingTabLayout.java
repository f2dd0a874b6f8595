/*
 * Draws a scrollable row of text tabs tied to a ViewPager. setViewPager builds one TextView per
 * adapter page, registers this view as the pager's listener and colours the tabs. Page scrolls
 * record the position and offset that onDraw uses to place the underline, and page selection
 * recolours the tabs. setViewPager must run before any page event or tab click, because updateTabs
 * and the click handlers read mViewPager.
 */
package com.ralvavik.trump.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的 Tab 条：标题取自 adapter 的 getPageTitle，当前 Tab 下方画指示线，
 * 点击 Tab 切页，滑动时指示线跟随。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECT = 0xFFFF6A3C, COLOR_NORMAL = 0xFF666666;
    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel density, used to turn the dp padding and the underline's 2dp height into pixels.
     */
    private final float mDp;
    private ViewPager mViewPager;
    /**
     * mPosition is the page left of the current scroll and mOffset is the fraction from 0 to 1
     * toward the next page; onDraw interpolates the underline from the two.
     */
    private int mPosition;
    private float mOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A scroll view normally skips its own onDraw, so without this the underline would never
        // be painted.
        setWillNotDraw(false);
        mPaint.setColor(COLOR_SELECT);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        // Removing first means calling this again with the same pager does not register the
        // listener twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        mTabs.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding((int) (15 * mDp), 0, (int) (15 * mDp), 0);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Weight 1 together with setFillViewport lets the tabs share any spare width when
            // their total is narrower than the view.
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        mPosition = vp.getCurrentItem();
        mOffset = 0;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++)
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == mViewPager.getCurrentItem() ? COLOR_SELECT : COLOR_NORMAL);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        View tab = mTabs.getChildAt(position);
        if (tab != null)
            smoothScrollTo((int) (tab.getLeft() + positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mPosition);
        if (tab == null) return;
        // 指示线与标题文字等宽，滑动时向下一个 Tab 插值
        float c = (tab.getLeft() + tab.getRight()) / 2f, w = textWidth(tab);
        View next = mTabs.getChildAt(mPosition + 1);
        if (next != null && mOffset > 0) {
            // Centre and width move linearly toward the next tab; at offset 0.25 they cover a
            // quarter of the difference.
            c += mOffset * ((next.getLeft() + next.getRight()) / 2f - c);
            w += mOffset * (textWidth(next) - w);
        }
        float h = getHeight();
        // The line is 2dp tall and sits on the bottom edge of this view.
        canvas.drawRect(c - w / 2, h - 2 * mDp, c + w / 2, h, mPaint);
    }

    private static float textWidth(View tab) {
        TextView tv = (TextView) tab;
        return tv.getPaint().measureText(tv.getText().toString());
    }
}
