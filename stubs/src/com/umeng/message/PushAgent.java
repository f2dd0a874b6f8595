// Stand-in for the Umeng push SDK's PushAgent, which is not served and talks to an outside push service: nothing is
// sent anywhere. enable/disable and the sound/vibrate modes are only remembered (in SharedPreferences, as the SDK
// does), register hands back a device token made locally. A push arrives by starting the app's UmengMessageService
// with an Intent whose extra "body" holds the message JSON.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private final SharedPreferences mPref;

    private PushAgent(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    // 状态都在SharedPreferences里，不缓存实例（缓存会留住旧Application的存储）
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        String token = mPref.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPref.edit().putString("device_token", token).apply();
        }
        // The callback runs at once, before register returns; the Umeng SDK calls it later, once
        // its server has issued the token.
        callback.onSuccess(token);
    }

    /** 推送消息交给这个 Service 处理；本替身不投递消息，只接受设置 */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> clazz) {
    }

    public void enable(IUmengCallback callback) {
        mPref.edit().putBoolean("enabled", true).apply();
        // Also reported at once, where the SDK waits for its server to answer.
        callback.onSuccess();
    }

    /** 关闭后不再投递推送（UmengMessageService 据此丢弃） */
    boolean isEnabled() {
        return mPref.getBoolean("enabled", true);
    }

    public void disable(IUmengCallback callback) {
        mPref.edit().putBoolean("enabled", false).apply();
        callback.onSuccess();
    }

    /** 0 由服务端决定（SDK 默认），1 开，2 关 */
    public int getNotificationPlaySound() {
        return mPref.getInt("play_sound", 0);
    }

    public void setNotificationPlaySound(int mode) {
        mPref.edit().putInt("play_sound", mode).apply();
    }

    public int getNotificationPlayVibrate() {
        return mPref.getInt("play_vibrate", 0);
    }

    public void setNotificationPlayVibrate(int mode) {
        mPref.edit().putInt("play_vibrate", mode).apply();
    }
}
