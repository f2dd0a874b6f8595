/*
 * An Application subclass that stores itself and two preference wrappers in static fields during
 * onCreate(), so other code reaches them through static getters. The getters return null until
 * onCreate() has run. Pref wraps one SharedPreferences file with typed reads that fall back to a
 * default, and with writes that each commit through apply().
 */
package com.ralvavik.trump.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 库的Application：提供全局实例和两个SharedPreferences存储（私有的和公共的）。
 */
public class TApp extends Application {

    private static TApp instance;
    private static Pref pref;
    private static Pref prefPublic;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both files are opened in private mode and differ only in name, which keeps user data and
        // user-independent data in separate files.
        pref = new Pref(getSharedPreferences("trump_pref", MODE_PRIVATE));
        prefPublic = new Pref(getSharedPreferences("trump_pref_public", MODE_PRIVATE));
    }

    public static TApp getInstance() {
        return instance;
    }

    /**
     * 用户相关数据：token、昵称、消息设置等
     */
    public static Pref getPref() {
        return pref;
    }

    /**
     * 与用户无关的数据：device_token、cookie
     */
    public static Pref getPrefPublic() {
        return prefPublic;
    }

    public int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package yields 0 instead of an exception.
            return 0;
        }
    }

    public static class Pref {
        private final SharedPreferences sp;

        Pref(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        public boolean getBoolean(String key, boolean def) {
            return sp.getBoolean(key, def);
        }

        public int getInt(String key, int def) {
            return sp.getInt(key, def);
        }

        public void put(String key, String value) {
            // apply() updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            sp.edit().putString(key, value).apply();
        }

        public void put(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public void put(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }
    }
}
