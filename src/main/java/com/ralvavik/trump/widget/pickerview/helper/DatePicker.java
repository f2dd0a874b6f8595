/*
 * Bottom popup with year, month and day wheels, limited to the span from today to a number of
 * months ahead. The wheels cascade: changing the year rebuilds the months, which rebuild the days.
 * Each rebuild keeps the old value where it is still in range. OK formats the three selections,
 * and the protected constructor only builds the popup so that subclasses can fill the wheels
 * themselves.
 */
package com.ralvavik.trump.widget.pickerview.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mirovan.uyizhai.R;
import com.ralvavik.trump.widget.pickerview.lib.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择弹窗（年/月/日三个滚轮），只能选今天到 months 个月之后之间的日期，确定后回调 "yyyy-MM-dd"。
 */
public class DatePicker extends PopupWindow {
    protected final Context mContext;
    protected final LoopView mLoop1, mLoop2, mLoop3;
    /**
     * Parallel to the wheel items: index i of a list is the number shown at position i of its
     * wheel.
     */
    private final List<Integer> mYears = new ArrayList<>(), mMonths = new ArrayList<>(), mDays = new ArrayList<>();
    private Calendar mMin, mMax;

    public interface OnDateSelectListener {
        void onSelect(String date);
    }

    /**
     * @param months 可选范围：从今天起往后 months 个月
     */
    public DatePicker(Context context, int months, OnDateSelectListener listener) {
        this(context, listener);
        mMin = Calendar.getInstance();
        mMax = (Calendar) mMin.clone();
        // Adding months rolls over the calendar, so mMax can fall in a later year; the year wheel
        // then lists every year in between.
        mMax.add(Calendar.MONTH, months);
        // Non-looping must be set before the fills, because only a non-looping wheel clamps
        // out-of-range positions instead of wrapping them.
        mLoop1.setNotLoop();
        mLoop2.setNotLoop();
        mLoop3.setNotLoop();
        fill(mLoop1, mYears, mMin.get(Calendar.YEAR), mMax.get(Calendar.YEAR), 0, "年");
        // Calendar months are 0-based, hence the +1. Passing today's month and day selects the
        // first valid date.
        fillMonths(mMin.get(Calendar.MONTH) + 1, mMin.get(Calendar.DAY_OF_MONTH));
        // The old month and day are read before the rebuild, so fillMonths can try to keep them.
        // The listeners fire only after a user scroll settles, so the fills in this constructor
        // trigger no cascade.
        mLoop1.setListener(i -> fillMonths(mMonths.get(mLoop2.getSelectedItem()), mDays.get(mLoop3.getSelectedItem())));
        mLoop2.setListener(i -> fillDays(mDays.get(mLoop3.getSelectedItem())));
    }

    protected DatePicker(Context context, OnDateSelectListener listener) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.picker_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        mLoop1 = (LoopView) view.findViewById(R.id.loopView1);
        mLoop2 = (LoopView) view.findViewById(R.id.loopView2);
        mLoop3 = (LoopView) view.findViewById(R.id.loopView3);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnOK).setOnClickListener(v -> {
            listener.onSelect(getResult());
            dismiss();
        });
        // The window is dimmed in show and restored on any dismissal, whether by OK, Cancel or an
        // outside touch.
        setOnDismissListener(() -> Utils.setBackgroundAlpha(context, 1.0f));
    }

    public void show(View parent) {
        Utils.setBackgroundAlpha(mContext, 0.4f);
        showAtLocation(parent.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    protected String getResult() {
        return String.format(Locale.US, "%d-%02d-%02d", mYears.get(mLoop1.getSelectedItem()),
                mMonths.get(mLoop2.getSelectedItem()), mDays.get(mLoop3.getSelectedItem()));
    }

    /** 按所选年份重建月份（首尾年份只到范围内的月），尽量保留原来的月、日 */
    private void fillMonths(int month, int day) {
        int y = mYears.get(mLoop1.getSelectedItem());
        // Only the first and last years are cut short; a year in between offers months 1 to 12.
        int from = y == mMin.get(Calendar.YEAR) ? mMin.get(Calendar.MONTH) + 1 : 1;
        int to = y == mMax.get(Calendar.YEAR) ? mMax.get(Calendar.MONTH) + 1 : 12;
        // month - from turns the old month into a position, and the non-looping wheel clamps it.
        // Keeping month 3 in a list that starts at 5 gives position −2, which lands on month 5.
        fill(mLoop2, mMonths, from, to, month - from, "月");
        fillDays(day);
    }

    private void fillDays(int day) {
        int y = mYears.get(mLoop1.getSelectedItem()), m = mMonths.get(mLoop2.getSelectedItem());
        boolean first = y == mMin.get(Calendar.YEAR) && m == mMin.get(Calendar.MONTH) + 1;
        boolean last = y == mMax.get(Calendar.YEAR) && m == mMax.get(Calendar.MONTH) + 1;
        int from = first ? mMin.get(Calendar.DAY_OF_MONTH) : 1;
        int to = last ? mMax.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamping also covers short months: keeping day 31 in a 30-day month gives position 30,
        // which lands on day 30.
        fill(mLoop3, mDays, from, to, day - from, "日");
    }

    static void fill(LoopView loopView, List<Integer> values, int from, int to, int position, String unit) {
        values.clear();
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i);
            // %02d pads only to two digits, so years print in full.
            items.add(String.format(Locale.US, "%02d%s", i, unit));
        }
        loopView.setItems(items);
        loopView.setCurrentPosition(position);
    }
}
