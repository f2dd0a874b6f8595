/*
 * Scrollable wheel whose entire state is one float offset: item i is centered when the offset
 * equals i times the item height. A drag moves the offset directly. Release hands the offset to a
 * Scroller that animates to a whole item, and the mScroll runnable drives each frame and reports a
 * changed selection once motion ends. Looping wheels wrap indexes modulo the item count;
 * non-looping wheels clamp to the first and last item.
 */
package com.ralvavik.trump.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：拖动、惯性滑动后对齐到整项，点击上下项滚到该项。
 * 默认循环滚动，setNotLoop() 后首尾不相接。停下且选中项变化时回调 OnItemSelectedListener。
 */
public class LoopView extends View {
    private static final int VISIBLE_COUNT = 7;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mItemHeight, mTouchSlop, mMinFling;
    private List<String> mItems = new ArrayList<>();
    private boolean mLoop = true;
    /** 滚动距离，mOffset / mItemHeight 即当前项（循环时可为负或超出） */
    private float mOffset;
    private float mLastY, mDownY;
    private int mSelected;
    private VelocityTracker mTracker;
    private OnItemSelectedListener mListener;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // Returns quietly when the scroller has nothing left, for example after forceFinished.
            if (!mScroller.computeScrollOffset()) return;
            mOffset = mScroller.getCurrY();
            invalidate();
            if (!mScroller.isFinished()) {
                ViewCompat.postOnAnimation(LoopView.this, this);
            } else if (getSelectedItem() != mSelected) {
                mSelected = getSelectedItem();
                if (mListener != null) mListener.onItemSelected(mSelected);
            }
        }
    };

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (36 * dp);
        // Text size uses scaledDensity, so it follows the user's font scale, unlike the item
        // height.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
    }

    public void setItems(List<String> items) {
        mItems = items;
        reset(getSelectedItem());
    }

    public void setNotLoop() {
        mLoop = false;
        reset(getSelectedItem());
    }

    public void setCurrentPosition(int position) {
        reset(position);
    }

    /** 当前选中项下标 */
    public int getSelectedItem() {
        int n = mItems.size(), raw = Math.round(mOffset / mItemHeight);
        if (n == 0) return 0;
        // Looping adds n before the second modulo so negatives map into range: raw −1 with five
        // items gives 4. Non-looping clamps instead: raw 7 with five items gives 4.
        return mLoop ? (raw % n + n) % n : Math.max(0, Math.min(raw, n - 1));
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void reset(int position) {
        mScroller.forceFinished(true);
        // The first assignment lets getSelectedItem wrap or clamp the requested position. The
        // offset is then rebuilt from that index, and mSelected is updated without notifying.
        // Position −2 on a non-looping wheel becomes index 0 with offset 0.
        mOffset = position * mItemHeight;
        mOffset = (mSelected = getSelectedItem()) * mItemHeight;
        invalidate();
    }

    private int maxOffset() {
        // Looping wheels get practically unbounded limits, halved so that adding a scroll delta
        // stays within int range. Non-looping limits stop at the last item, or at 0 when the wheel
        // is empty.
        return mLoop ? Integer.MAX_VALUE / 2 : Math.max(0, mItems.size() - 1) * mItemHeight;
    }

    private int minOffset() {
        return mLoop ? Integer.MIN_VALUE / 2 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) return false;
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mScroll);
                mLastY = mDownY = y;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers y, so the offset grows and later items come into
                // view.
                mOffset = Math.max(minOffset(), Math.min(maxOffset(), mOffset + mLastY - y));
                mLastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int vy = (int) mTracker.getYVelocity(), start = (int) mOffset;
                mTracker.recycle();
                mTracker = null;
                if (Math.abs(vy) > mMinFling) {
                    // The velocity is negated because the offset moves opposite to the finger, and
                    // the fling's end point is then snapped to a whole item.
                    mScroller.fling(0, start, 0, -vy, 0, 0, minOffset(), maxOffset());
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    // 点击：滚到被点的那一项；拖动后松手：对齐到最近的一项
                    float target = Math.abs(y - mDownY) < mTouchSlop ? mOffset + y - getHeight() / 2f : mOffset;
                    mScroller.startScroll(0, start, 0, snap(target) - start, 300);
                }
                ViewCompat.postOnAnimation(this, mScroll);
                break;
        }
        return true;
    }

    private int snap(float offset) {
        // Rounds to the nearest multiple of the item height, then clamps to the allowed range.
        int raw = Math.round(offset / mItemHeight) * mItemHeight;
        return Math.max(minOffset(), Math.min(maxOffset(), raw));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mItems.size();
        float half = getHeight() / 2f, cx = getWidth() / 2f;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, half - mItemHeight / 2f, getWidth(), half - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, half + mItemHeight / 2f, getWidth(), half + mItemHeight / 2f, mPaint);
        if (n == 0) return;
        // Rows are drawn from four above to five below the row at the offset, so partly visible
        // rows at both edges are covered.
        int first = (int) Math.floor(mOffset / mItemHeight) - VISIBLE_COUNT / 2 - 1;
        for (int raw = first; raw <= first + VISIBLE_COUNT + 2; raw++) {
            if (!mLoop && (raw < 0 || raw >= n)) continue;
            float dy = raw * mItemHeight - mOffset;
            float ratio = Math.min(1, Math.abs(dy) / half);
            mPaint.setColor(Math.abs(dy) < mItemHeight / 2f ? 0xFF333333 : 0xFF999999);
            // Alpha fades with distance, from 255 at the center to 76 at half the height or
            // beyond. setAlpha comes after setColor because setColor replaces the alpha.
            mPaint.setAlpha((int) (255 * (1 - ratio * 0.7f)));
            // Subtracting the midpoint of ascent and descent centers the text vertically on its
            // row.
            float baseline = half + dy - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mItems.get((raw % n + n) % n), cx, baseline, mPaint);
        }
    }
}
