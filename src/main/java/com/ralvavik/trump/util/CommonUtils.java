/*
 * Static helpers for pixel conversion, money formatting, text decoration, dialling the support
 * line and checking an appointment time. None of them keeps state, and each works only on its
 * arguments.
 */
package com.ralvavik.trump.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    /**
     * 客服电话
     */
    public static final String KEFU_PHONE = "400-000-0000";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4dp at density 3 gives 12.5,
        // then 12, and 3dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 金额保留两位小数，如 5 -> "5.00"
     */
    public static String formatDoule(double d) {
        // Locale.CHINA fixes the decimal separator as a dot, whatever the device locale.
        return String.format(Locale.CHINA, "%.2f", d);
    }

    /**
     * 字符串不是数字时抛NumberFormatException
     */
    public static String formatDoule(String s) {
        return formatDoule(Double.parseDouble(s));
    }

    /**
     * 中划线（原价）
     */
    public static void setCenterLine(View... views) {
        for (View v : views) {
            TextView tv = (TextView) v;
            // Each view is cast to TextView, so passing another view type throws
            // ClassCastException.
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    public static void clearCenterLine(View v) {
        TextView tv = (TextView) v;
        // Only the strike-through flag is cleared, and the anti-alias flag set with it stays.
        tv.setPaintFlags(tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setBold(TextView... views) {
        for (TextView tv : views) {
            tv.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 下划线
     */
    public static void setBottomLine(View v) {
        TextView tv = (TextView) v;
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 联系客服：打开拨号界面
     */
    public static void contactKefu(Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets this start
        // from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + KEFU_PHONE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 规格名拼接，null或空列表返回""
     */
    public static String list2str(List<String> list) {
        // Items are joined with one space, so ["Red", "XL"] gives "Red XL".
        return list == null ? "" : TextUtils.join(" ", list);
    }

    /**
     * 退款原因
     */
    public static List<String> mock() {
        return Arrays.asList("拍错/多拍/不想要", "商品质量问题", "商品与描述不符", "未按约定时间发货", "其他");
    }

    /**
     * 不可输入，但仍可点击
     */
    public static void disableEdit(EditText... editTexts) {
        for (EditText e : editTexts) {
            // Turning off focusability keeps the keyboard and cursor away, while clickable keeps
            // click listeners working.
            e.setFocusable(false);
            e.setFocusableInTouchMode(false);
            e.setClickable(true);
        }
    }

    /**
     * 预约样板间：时间（yyyy-MM-dd HH:mm）是否在当前之后
     */
    public static boolean afterNowForYBJ(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime).after(new Date());
        } catch (ParseException e) {
            // An unparsable string counts as not after now.
            return false;
        }
    }
}
