/*
 * Device helpers: reads a device identifier and caches it in the app preferences, and copies text
 * to the clipboard with a confirmation toast.
 */
package com.ralvavik.trump.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvavik.trump.app.TApp;

public class SystemUtil {

    /**
     * 读取设备号（有READ_PHONE_STATE权限时取IMEI，否则取ANDROID_ID），存为device_id
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        // The IMEI is tried only when READ_PHONE_STATE is granted; a SecurityException leaves id
        // null, so the fallback below runs.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                // Android 10起普通应用拿不到IMEI
            }
        }
        // A null IMEI and an empty IMEI both fall back to ANDROID_ID.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The identifier is rewritten under device_id on every call, whichever source supplied it.
        TApp.getPref().put("device_id", id);
        return id;
    }

    public static void copy2Clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the toast confirms the copy.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(context, "已复制到剪贴板");
    }
}
