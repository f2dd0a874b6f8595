/*
 * Self-drawn toggle: the checked flag picks the track color and the thumb side. A tap flips it
 * through performClick, and only that path notifies the listener.
 */
package com.ralvavik.trump.widget.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：圆角轨道 + 白色圆形滑块。用户点击切换并回调监听；setChecked 只改状态，不回调。
 */
public class SwitchButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // No listener call happens here, so programmatic changes never echo back to the callback.
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        // The listener sees the new value; super.performClick then runs any click listener and
        // accessibility handling.
        if (mListener != null) mListener.onCheckedChanged(this, mChecked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Asks for 50dp by 30dp, but resolveSize yields to an exact size or a smaller limit from
        // the parent.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track ends are fully rounded with radius h/2, and the thumb is inset by h/15. At a
        // height of 30dp, the thumb radius is 15 − 2 = 13dp.
        float w = getWidth(), h = getHeight(), r = h / 2, pad = h / 15;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The thumb center sits r from the left edge when unchecked and r from the right edge when
        // checked.
        canvas.drawCircle(mChecked ? w - r : r, r, r - pad, mPaint);
    }
}
