package com.mirovan.uyizhai.util;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.mirovan.uyizhai.R;

/**
 * Drives a resend button: disabled and grey while counting, re-enabled and yellow at the end.
 * Creating it does not start it; callers must call start().
 */
public class CountDownUtils extends CountDownTimer {

    private TextView mTextView;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    public CountDownUtils(TextView mTextView) {
        // Defaults to a 60 s countdown with one tick per second.
        super(60 * 1000, 1000);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division truncates the remaining time, e.g. 59400 ms shows "59s".
        mTextView.setText("重新获取" + "(" + millisUntilFinished / 1000 + "s)");
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(),R.color.white));
        mTextView.setBackground(ContextCompat.getDrawable(mTextView.getContext(),R.drawable.bg_graylight50));
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        // Re-enabling the view is what lets the user tap it again. The label returns to the idle
        // text, which the screens' text watchers check before enabling the button.
        mTextView.setEnabled(true);
        mTextView.setBackground(ContextCompat.getDrawable(mTextView.getContext(),R.drawable.bg_yellow50));
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(),R.color.text_secondary));
    }

}
