/*
 * Reuses the popup for hours and minutes: the day wheel is hidden, and the first two wheels keep
 * their default looping.
 */
package com.ralvavik.trump.widget.pickerview.helper;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择弹窗（时/分两个循环滚轮），确定后回调 "HH:mm"。
 */
public class DatePickerHM extends DatePicker {

    public DatePickerHM(Context context, OnDateSelectListener listener) {
        super(context, listener);
        mLoop3.setVisibility(View.GONE);
        Calendar now = Calendar.getInstance();
        // Hours and minutes start at 0, so a wheel position equals its value; the current time is
        // selected at first.
        fill(mLoop1, new ArrayList<>(), 0, 23, now.get(Calendar.HOUR_OF_DAY), "时");
        fill(mLoop2, new ArrayList<>(), 0, 59, now.get(Calendar.MINUTE), "分");
    }

    @Override
    protected String getResult() {
        // Positions are formatted directly as hour and minute, because each one equals its value.
        return String.format(Locale.US, "%02d:%02d", mLoop1.getSelectedItem(), mLoop2.getSelectedItem());
    }
}
