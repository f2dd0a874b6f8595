/*
 * Runs once when the process starts and sets up push messaging and network monitoring before any
 * screen opens. super.onCreate() runs first so TApp finishes its own setup before this class adds
 * to it.
 */
package com.mirovan.uyizhai.app;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ralvavik.trump.app.TApp;
import com.mirovan.uyizhai.receiver.NetworkReceiver;
import com.mirovan.uyizhai.service.UmengNotificationService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class App extends TApp {

    /**
     * Casts the shared TApp instance, so this works only while this class is the application
     * running the process; otherwise the cast throws ClassCastException.
     */
    public static App getInstance() {
        return (App) TApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 友盟推送：消息交给UmengNotificationService，device token存起来，请求头device-token要用
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Each successful registration overwrites the stored token, so the preference
                // always holds the latest one.
                TApp.getPrefPublic().put("device_token", deviceToken);
            }
        });
        // Android 7.0起清单里注册的接收器收不到CONNECTIVITY_ACTION，只能在代码里注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
