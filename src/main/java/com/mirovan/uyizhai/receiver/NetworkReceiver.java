/*
 * Reacts to a broadcast by checking mobile and Wi-Fi connectivity through the system connectivity
 * service. It shows a toast when neither is connected and otherwise only writes a debug log.
 */
package com.mirovan.uyizhai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvavik.trump.util.ToastUtil;
import com.mirovan.uyizhai.app.App;
import com.socks.library.KLog;

public class NetworkReceiver extends BroadcastReceiver {
    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static final String TAG = NetworkReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The result is used without a null check, so this assumes the connectivity service is
        // available.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo dateNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 设备可能没有移动网络或wifi，此时对应的NetworkInfo为null
        boolean dateConnected = dateNetworkInfo != null && dateNetworkInfo.isConnected();
        boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();

        // One working network is enough: the toast appears only when both checks are false.
        if ((!dateConnected && !wifiConnected)) {
            // Uses the application context from App rather than the receiver's short-lived
            // context.
            ToastUtil.show(App.getInstance(),"主人，你的网络有点问题，等能上网了再来撩~");
        } else {
            KLog.d(TAG, "有来网了");
        }

    }
}
