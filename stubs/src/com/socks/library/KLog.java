// Replacement written from its callers for KLog (not served): d() logs through android.util.Log, json() pretty-prints.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLog {
    private static final String TAG = "KLog";

    public static void d(Object msg) {
        // Logs the bare message, without the file, line and method prefix KLog adds.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) sb.append(o).append(' ');
        Log.d(tag, sb.toString().trim());
    }

    public static void json(String json) {
        String s = json == null ? "null" : json.trim();
        try {
            if (s.startsWith("{")) s = new JSONObject(s).toString(4);
            else if (s.startsWith("[")) s = new JSONArray(s).toString(4);
        } catch (Exception e) {
            // 不是 JSON 就原样打印
        }
        Log.d(TAG, s);
    }
}
