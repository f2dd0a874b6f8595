/*
 * Covers the ways into the app from outside the main tabs: the splash ad, push notifications given
 * to UmengNotificationService, the connectivity broadcast, SMS and third-party login, and the
 * agreement page. The public static helpers (tap, waitForStart, identity, push, enterPhoneAndCode)
 * are also used by other test classes. Login outcomes are read back through App.getPref under
 * user_phone and access_token. Where a started activity must be inspected, its intent is taken
 * from nextStarted and launched, so each screen opens in the order a user would reach it.
 */
package com.mirovan.uyizhai.ui.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.service.UmengNotificationService;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;
import com.mirovan.uyizhai.ui.mine.BindPhoneActivity;
import com.mirovan.uyizhai.ui.order.LogisticsActivity;
import com.mirovan.uyizhai.ui.order.OrderJobsTest;
import com.mirovan.uyizhai.ui.order.PinResultActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash ad, push opening, the offline notice, SMS and third-party login and the agreement. */
public class LoginJobsTest extends AppTestBase {

    /** A tap; the looper runs first, as between a user's taps (ButterKnife drops a second click in the same turn). */
    public static void tap(View v) {
        // Running pending work first lets the previous click's handling finish before the next
        // click arrives.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    public static Intent waitForStart() {
        // A one-slot array lets the lambda store the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // 权限申请（系统界面，无component）跳过
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null);
        return next[0];
    }

    public static void assertStarted(Class<?> c, Intent i) {
        // Compares class names, so the intent must carry an explicit component or getComponent
        // returns null.
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    public static Map<String, String> identity(String uid) {
        Map<String, String> m = new HashMap<>();
        m.put("uid", uid);
        // The token is built from the uid, for example "qq-60003" gives "tok-qq-60003", so each
        // identity has its own token.
        m.put("access_token", "tok-" + uid);
        return m;
    }

    /** Delivers a push as the push service would. */
    public static Notification push(String json) {
        // The push JSON travels in the body extra, which is the form the service reads here.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UmengNotificationService.class).putExtra("body", json);
        // startCommand is called with flags 0 and start id 1, which runs the service's handling of
        // a single delivery.
        Robolectric.buildService(UmengNotificationService.class, i).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0, so the service must post with that id for
        // tests to see it.
        return shadowOf(nm).getNotification(0);
    }

    /** Types the phone, asks for a code and types the code the server sent. */
    public static void enterPhoneAndCode(Activity a, int phoneId, String phone) {
        ((EditText) a.findViewById(phoneId)).setText(phone);
        TextView getCode = a.findViewById(R.id.getCode);
        // The code button is expected to be enabled once a phone number has been typed.
        assertTrue(getCode.isEnabled());
        tap(getCode);
        // The countdown label shows that the code request was accepted; only then does the server
        // hold a code for the phone.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取("));
        ((EditText) a.findViewById(R.id.code)).setText(server.lastSmsCode(phone));
    }

    @Test
    public void splashAdTapOpensMainThenTheAdvertisedGoods() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 广告数据到达前的点击无效；到达后点一下即跳转
        waitFor(() -> {
            // Each poll taps again, because taps before the ad data arrives do nothing; a disabled
            // image shows a tap has been handled.
            tap(splash.findViewById(R.id.img));
            return !splash.findViewById(R.id.img).isEnabled();
        });
        // 后开的在上：商品详情盖在首页上
        Intent detail = nextStarted();
        assertStarted(DetailNormalActivity.class, detail);
        assertEquals(1, detail.getIntExtra("id", 0));
        // The default is true, so a false result shows the extra was set to false.
        assertFalse(detail.getBooleanExtra("isDoublePay", true));
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushOfASeckillOpensItsDetailWhenTapped() {
        // Type 1 with from_id 301 routes to the seckill detail of goods 301.
        Notification n = push("{\"extra\":{\"type\":1,\"from_id\":301},\"body\":{\"ticker\":\"秒杀\",\"title\":\"秒杀开始啦\",\"text\":\"纯棉四件套 199元\"}}");
        assertEquals("秒杀开始啦", n.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent inside the content intent is what tapping the notification would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertStarted(DetailSeckillActivity.class, tap);
        DetailSeckillActivity detail = launch(tap);
        TextView buy = detail.findViewById(R.id.actionBuy);
        // The buy label changes to 立即购买 only after the seckill detail has loaded.
        waitFor(() -> "立即购买".equals(buy.getText().toString()));
    }

    @Test
    public void pushOfAGroupOrAShipmentOpensThatOrder() {
        int addr = OrderJobsTest.userWithAddress("13900060701");
        // Type 2 carries a group order id and opens PinResultActivity, which shows that group's
        // size.
        int group = OrderJobsTest.paid(OrderJobsTest.pin(addr), false);
        PinResultActivity pin = launch(shadowOf(push("{\"extra\":{\"type\":2,\"from_id\":" + group + "},\"body\":{\"title\":\"拼团进度\"}}").contentIntent).getSavedIntent());
        waitFor(() -> ((TextView) pin.findViewById(R.id.num)).getText().toString().equals("2人团"));
        int shipped = OrderJobsTest.paid(OrderJobsTest.buy(addr), true);
        // Type 4 carries a shipped order id and opens LogisticsActivity, whose list fills with
        // tracking rows.
        LogisticsActivity track = launch(shadowOf(push("{\"extra\":{\"type\":4,\"from_id\":" + shipped + "},\"body\":{\"title\":\"已发货\"}}").contentIntent).getSavedIntent());
        RecyclerView rows = track.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void offlineNoticeShowsWhenTheNetworkDrops() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network still connected, the broadcast raises no toast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Both mobile and Wi-Fi are marked disconnected, and the active network is cleared below,
        // so every network reads as down.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("主人，你的网络有点问题，等能上网了再来撩~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsLoginRegistersAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterPhoneAndCode(login, R.id.uname, "13900060001");
        tap(login.findViewById(R.id.login));
        // The login screen finishing marks a completed login.
        waitFor(login::isFinishing);
        assertStarted(MainActivity.class, nextStarted());
        assertEquals("13900060001", App.getPref().getString("user_phone", ""));
        assertFalse(App.getPref().getString("access_token", "").isEmpty());
    }

    @Test
    public void smsLoginMistakesAndASecondCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.uname);
        TextView getCode = login.findViewById(R.id.getCode);
        phone.setText("13900060002");
        // Typing a number and then clearing it checks the empty-field guard on text that has been
        // edited.
        phone.setText("");
        tap(getCode);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        enterPhoneAndCode(login, R.id.uname, "13900060002");
        String code = server.lastSmsCode("13900060002");
        ((EditText) login.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.login));
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // 倒计时结束后改动输入，仍可再要一次验证码
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((EditText) login.findViewById(R.id.code)).setText("");
        // After the countdown and the edit, the code button is enabled again.
        assertTrue(getCode.isEnabled());
        tap(getCode);
        // Waits for a new code that differs from the first, and for the countdown to restart.
        waitFor(() -> !code.equals(server.lastSmsCode("13900060002")) && getCode.getText().toString().startsWith("重新获取("));
        ((EditText) login.findViewById(R.id.code)).setText(server.lastSmsCode("13900060002"));
        tap(login.findViewById(R.id.login));
        waitFor(login::isFinishing);
    }

    @Test
    public void qqLoginOfANewAccountGoesOnToBindPhone() {
        // A QQ identity with no linked phone makes login continue to BindPhoneActivity while still
        // storing a token.
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, identity("qq-60003"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.loginQQ));
        assertStarted(BindPhoneActivity.class, waitForStart());
        assertTrue(login.isFinishing());
        assertFalse(App.getPref().getString("access_token", "").isEmpty());

        // 未授权（取消）时留在登录页
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clears any intent the new screen's setup started, so the null check below sees only what
        // the WeChat tap starts.
        nextStarted();
        tap(again.findViewById(R.id.loginWechat));
        // Lets the tap's handling run, so an intent it started would already be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        assertFalse(again.isFinishing());
    }

    @Test
    public void agreementOpensFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.xieyi));
        WebNewActivity web = launch(nextStarted());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The agreement page is given its address through the url extra.
        assertEquals("https://m.site.example/setting/about?app=app", web.getIntent().getStringExtra("url"));
    }
}
