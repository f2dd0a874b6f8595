/*
 * Turns an incoming push message into a system notification. onMessage parses the JSON from the
 * "body" extra into an "extra" object and a "body" object. notiMessage uses the extra's "type" to
 * choose the screen a tap opens, and uses the body's ticker, title and text for what is shown. On
 * Android O and later it first creates a channel whose vibration and sound follow stored
 * preferences. Every notification is posted under id 0.
 */
package com.mirovan.uyizhai.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;
import com.mirovan.uyizhai.ui.mine.MyCouponActivity;
import com.mirovan.uyizhai.ui.order.LogisticsActivity;
import com.mirovan.uyizhai.ui.order.PinResultActivity;
import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

public class UmengNotificationService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        // A null or non-JSON body makes the JSONObject constructor throw, as does a missing
        // "extra" or "body" key. The empty catch then drops the message without showing anything.
        String message = intent.getStringExtra("body");

        try {
            JSONObject bodyJson = new JSONObject(message);
            JSONObject extraJson = bodyJson.getJSONObject("extra");
            JSONObject bodyNodeJson = bodyJson.getJSONObject("body");
            notiMessage(context, extraJson, bodyNodeJson);
        } catch (Exception e) {
        }
    }

    private void notiMessage(Context context, JSONObject extraJson, JSONObject bodyNodeJson) {
        try {
            // Stays null for any type other than 1 to 4.
            Intent intent = null;
            // optInt gives 0 when "type" is absent or not numeric, and 0 matches none of the
            // branches below: the notification is then shown without a screen to open.
            int value = extraJson.optInt("type"); // 秒杀
            if (1 == value) {
                intent = new Intent(context, DetailSeckillActivity.class);
                // from_id is read with optInt, so a missing or non-numeric id arrives as 0.
                intent.putExtra("id", extraJson.optInt("from_id"));
            } else if (2 == value) {  //拼团单详情
                intent = new Intent(context, PinResultActivity.class);
                intent.putExtra("orderId", extraJson.optInt("from_id"));
                // The same from_id is passed twice, as an int under "orderId" and as a string
                // under "headerOrderId".
                intent.putExtra("headerOrderId", extraJson.optString("from_id"));
            } else if (3 == value) { // 优惠券
                intent = new Intent(context, MyCouponActivity.class);
            } else if (4 == value) { // 物流信息
                intent = new Intent(context, LogisticsActivity.class);
                intent.putExtra("orderId", extraJson.optInt("from_id"));
            }
            // Request code 0 with FLAG_UPDATE_CURRENT means a later intent for the same activity
            // replaces the extras of the earlier pending intent.
            PendingIntent pendingIntent = intent == null ? null :
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Both channel values come from preferences, with defaults "1" and "all" when the keys
            // are absent.
            String mChannelId = App.getPref().getString("1", "1");
            String mChannelName = App.getPref().getString("all", "all");

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist from API 26 (Android O) on; older systems take the notification without one.
            // Once a channel id exists, Android ignores later sound and vibration changes to it.
            // Toggling msg_sound or msg_vibrate only affects a channel created under a new id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mNotificationChannel = new NotificationChannel(mChannelId, mChannelName,
                        NotificationManager.IMPORTANCE_DEFAULT); // 初始化通知渠道
                // Both preferences default to 1, which turns vibration and sound on.
                mNotificationChannel.enableVibration(App.getPref().getInt("msg_vibrate", 1) == 1);// 设置震动
                if (App.getPref().getInt("msg_sound", 1) == 1) {
                    mNotificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, new AudioAttributes.Builder().build());
                } else {
                    mNotificationChannel.setSound(null, null);
                }
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }

            // On systems before O the channel id is ignored, so this builder works there too.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, mChannelId);
            mBuilder.setTicker(bodyNodeJson.optString("ticker")) // 通知栏提示文字
                    .setContentTitle(bodyNodeJson.optString("title")) // 下拉显示的通知的标题
                    .setContentText(bodyNodeJson.optString("text")) // 下拉显示的通知的内容
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo))
                    .setSmallIcon(R.mipmap.icon_logo) // 通知图标
                    .setAutoCancel(true); // 点击后自动取消
            Notification notification = mBuilder.build();
            // A fixed id of 0 makes each new notification replace the one already shown.
            mNotificationManager.notify(0, notification);
        } catch (Exception e) {
            // Any failure while building or posting is only printed, so that message shows no
            // notification.
            e.printStackTrace();
        }
    }
}
