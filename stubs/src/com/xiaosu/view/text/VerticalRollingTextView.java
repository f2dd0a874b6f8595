// Replacement written from its callers for VerticalRollingTextView (not served): shows its adapter's items one at a
// time on a single line and rolls up to the next one every few seconds (Handler for the pause, ValueAnimator for the
// roll). Reads android:textSize and android:textColor from XML.
package com.xiaosu.view.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one adapter item at a time on a single ellipsized, vertically centred line; run() posts a
 * roll after a 3000 ms pause, the roll animates mOffset from 0 to 1 over 800 ms so the current
 * line slides up by the content height while the next follows, and only an uncanceled end advances
 * mIndex and posts the next pause. stop() cancels both and resets the offset; fewer than two items
 * never roll.
 */
public class VerticalRollingTextView extends View {
    private static final long ANIM_INTERVAL = 3000;
    private static final long DURATION = 800;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRollTask = this::roll;
    private DataSetAdapter mAdapter;
    private ValueAnimator mAnimator;
    private int mIndex;
    private float mOffset;
    private boolean mRunning;

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 数组须按 attr id 升序：textSize 在 textColor 之前
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        mPaint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics())));
        mPaint.setColor(a.getColor(1, Color.BLACK));
        a.recycle();
    }

    public void setDataSetAdapter(DataSetAdapter adapter) {
        mAdapter = adapter;
        mIndex = 0;
        mOffset = 0;
        invalidate();
    }

    /** 开始滚动，先停掉上一轮 */
    public void run() {
        stop();
        if (mAdapter == null || mAdapter.isEmpty()) return;
        mRunning = true;
        mHandler.postDelayed(mRollTask, ANIM_INTERVAL);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mRollTask);
        if (mAnimator != null) mAnimator.cancel();
        mOffset = 0;
    }

    private void roll() {
        if (!mRunning || mAdapter == null || mAdapter.getItemCount() < 2) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled || mAdapter == null) return;
                mIndex = (mIndex + 1) % mAdapter.getItemCount();
                mOffset = 0;
                invalidate();
                if (mRunning) mHandler.postDelayed(mRollTask, ANIM_INTERVAL);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        int height = fm.bottom - fm.top + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null || mAdapter.isEmpty()) return;
        int count = mAdapter.getItemCount();
        int index = mIndex % count;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        float baseline = getPaddingTop() + (height - (fm.bottom - fm.top)) / 2f - fm.top - mOffset * height;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        drawLine(canvas, mAdapter.getText(index), width, baseline);
        if (mOffset > 0) drawLine(canvas, mAdapter.getText((index + 1) % count), width, baseline + height);
        canvas.restore();
    }

    private void drawLine(Canvas canvas, CharSequence text, int width, float baseline) {
        CharSequence line = TextUtils.ellipsize(text == null ? "" : text, mPaint, Math.max(width, 0), TextUtils.TruncateAt.END);
        canvas.drawText(line, 0, line.length(), getPaddingLeft(), baseline, mPaint);
    }
}
