/*
 * Robolectric tests that drive the account screens against the test server and check toasts, row
 * subtexts, stored preferences and notification channels. They cover binding a phone after a
 * WeChat login, the three-step phone change, linking and unlinking WeChat, refused binds, nickname
 * edits and message settings. Each test logs in with its own phone number so accounts on the
 * shared server never collide. The small helpers wrap lookups that every test repeats. thirdLogin
 * must get its uid before the login tap, because the tap starts the login that uses it.
 */
package com.mirovan.uyizhai.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.ui.main.LoginActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.ralvavik.trump.widget.commonview.MenuItem;
import com.ralvavik.trump.widget.commonview.SwitchButton;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mirovan.uyizhai.ui.main.LoginJobsTest.assertStarted;
import static com.mirovan.uyizhai.ui.main.LoginJobsTest.enterPhoneAndCode;
import static com.mirovan.uyizhai.ui.main.LoginJobsTest.identity;
import static com.mirovan.uyizhai.ui.main.LoginJobsTest.push;
import static com.mirovan.uyizhai.ui.main.LoginJobsTest.tap;
import static com.mirovan.uyizhai.ui.main.LoginJobsTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: binding and changing the phone, account binding, the nickname and message settings. */
public class AccountJobsTest extends AppTestBase {

    /**
     * The generic findViewById infers MenuItem from the return type, so an id that names some
     * other view type fails with a ClassCastException here.
     */
    private static MenuItem row(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void okDialog() {
        // getLatestDialog returns the most recently shown dialog, so this must be called right
        // after the tap that opened the dialog and before any other dialog appears.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.ok));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The account screen, opened from settings, once it shows the server's state. */
    private static BindSettingsActivity bindSettings() {
        BindSettingsActivity a = Robolectric.buildActivity(BindSettingsActivity.class).setup().get();
        // The QQ row's subtext starts empty and is used as the sign that the account state has
        // loaded. Callers read the phone and WeChat rows right after this, so they rely on those
        // rows being filled no later than this one.
        waitFor(() -> !"".equals(row(a, R.id.menuBindQQ).getSubText()));
        return a;
    }

    private static Activity thirdLogin(SHARE_MEDIA m, String uid) {
        // Set before the tap so the login started by the tap gets this uid. Passing the same uid
        // again later logs in as the same third-party account.
        UMShareAPI.setTestIdentity(m, identity(uid));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // SHARE_MEDIA.QQ taps loginQQ; any other medium, here only WEIXIN, taps loginWechat.
        tap(login.findViewById(m == SHARE_MEDIA.QQ ? R.id.loginQQ : R.id.loginWechat));
        // Returns whatever screen the login starts: the phone-binding screen for an account
        // without a phone, MainActivity otherwise.
        return launch(waitForStart());
    }

    @Test
    public void bindPhoneAfterWechatLoginThenWechatLoginGoesStraightIn() {
        // A new uid has no phone on the server yet, so the login has to land on the bind screen.
        Activity bind = thirdLogin(SHARE_MEDIA.WEIXIN, "wx-60101");
        assertTrue(bind instanceof BindPhoneActivity);
        enterPhoneAndCode(bind, R.id.uname, "13900060101");
        tap(bind.findViewById(R.id.login));
        // The bind screen finishes only after the server accepts the bind, so the toast and the
        // started intent are read after this wait.
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertStarted(MainActivity.class, nextStarted());

        // The same uid now logs straight in, which shows the server kept the phone binding.
        assertTrue(thirdLogin(SHARE_MEDIA.WEIXIN, "wx-60101") instanceof MainActivity);
    }

    @Test
    public void changePhoneVerifiesOldThenNewNumber() {
        loginAs("13900060201");
        BindSettingsActivity settings = bindSettings();
        // The number is masked by keeping the first three and last four digits: 13900060201 shows
        // as 139****0201.
        assertEquals("139****0201", row(settings, R.id.menuBindPhone).getSubText());
        tap(row(settings, R.id.menuBindPhone));
        // The phone row asks for confirmation first; only the OK tap starts ChangePhoneActivity,
        // so nextStarted must come after okDialog.
        okDialog();
        Intent i1 = nextStarted();
        ChangePhoneActivity step1 = launch(i1);
        assertEquals("139****0201", ((TextView) step1.findViewById(R.id.phoneNum)).getText().toString());
        TextView send = step1.findViewById(R.id.sendCode);
        tap(send);
        // The label switches to the countdown form only after the code request succeeds, so by
        // then lastSmsCode has a code for the old number.
        waitFor(() -> send.getText().toString().startsWith("重新获取("));
        ((EditText) step1.findViewById(R.id.code)).setText(server.lastSmsCode("13900060201"));
        tap(step1.findViewById(R.id.next));
        Intent i2 = waitForStart();
        ChangePhone2Activity step2 = launch(i2);
        enterPhoneAndCode(step2, R.id.phone, "13900060202");
        tap(step2.findViewById(R.id.submit));
        Intent i3 = waitForStart();
        ChangePhoneSuccessActivity done = launch(i3);
        tap(done.findViewById(R.id.submit));
        // Robolectric does not hand results back on its own, so each result is delivered by hand,
        // innermost screen first: step2 gets i3, then step1 gets i2, and each one finishes on
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(step2).receiveResult(i3, Activity.RESULT_OK, null);
        assertTrue(step2.isFinishing());
        shadowOf(step1).receiveResult(i2, Activity.RESULT_OK, null);
        assertTrue(step1.isFinishing());

        // A new settings screen reloads from the server, so the masked new number proves the
        // change was saved rather than only shown.
        settings = bindSettings();
        assertEquals("139****0202", row(settings, R.id.menuBindPhone).getSubText());
    }

    @Test
    public void accountBindLinksAndUnlinksWechat() {
        loginAs("13900060301");
        BindSettingsActivity settings = bindSettings();
        MenuItem wx = row(settings, R.id.menuBindWechat);
        assertEquals("未绑定", wx.getSubText());
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity("wx-60301"));
        tap(wx);
        // The row updates in place once the server confirms the bind, without reopening the
        // screen.
        waitFor(() -> "已绑定".equals(wx.getSubText()));
        assertEquals("绑定成功", toast());
        // A fresh screen rereads the state, so this checks the link on the server and not just the
        // tapped row.
        assertEquals("已绑定", row(bindSettings(), R.id.menuBindWechat).getSubText());

        tap(wx);
        // Tapping a bound row asks for confirmation before unlinking; nothing is sent until OK.
        okDialog();
        waitFor(() -> "未绑定".equals(wx.getSubText()));
        assertEquals("解绑成功", toast());
        assertEquals("未绑定", row(bindSettings(), R.id.menuBindWechat).getSubText());
    }

    @Test
    public void accountMistakes() {
        // 已被别人绑定的微信号
        loginAs("13900060401");
        MenuItem wx = row(bindSettings(), R.id.menuBindWechat);
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, identity("wx-60401"));
        tap(wx);
        waitFor(() -> "已绑定".equals(wx.getSubText()));
        // The second user keeps the test identity set above, wx-60401, so the tap below tries to
        // link a WeChat account that is already taken.
        loginAs("13900060402");
        MenuItem wx2 = row(bindSettings(), R.id.menuBindWechat);
        tap(wx2);
        waitFor(() -> "该账号已绑定其他用户".equals(toast()));
        // The refused bind leaves the row at 未绑定.
        assertEquals("未绑定", wx2.getSubText());

        // 没有手机号的账号绑QQ：先去绑手机
        thirdLogin(SHARE_MEDIA.WEIXIN, "wx-60403");
        // The WeChat-only account from the login just above has no phone, so its phone row reads
        // 未绑定.
        BindSettingsActivity noPhone = bindSettings();
        assertEquals("未绑定", row(noPhone, R.id.menuBindPhone).getSubText());
        tap(row(noPhone, R.id.menuBindQQ));
        // Without a phone the QQ row does not link. Its dialog's OK sends the user to
        // BindPhoneActivity instead.
        okDialog();
        assertStarted(BindPhoneActivity.class, nextStarted());

        // 空号、绑定别人的手机号
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phone = bind.findViewById(R.id.uname);
        // Typing and then clearing leaves the field empty after it has held text; getCode must
        // then refuse with the missing-number toast.
        phone.setText("13900060401");
        phone.setText("");
        tap(bind.findViewById(R.id.getCode));
        assertEquals("请输入手机号码", toast());
        // 13900060401 already belongs to the first user in this test, so binding it to this
        // account is refused.
        enterPhoneAndCode(bind, R.id.uname, "13900060401");
        tap(bind.findViewById(R.id.login));
        waitFor(() -> "该手机号已绑定其他账号".equals(toast()));
        // After the refusal the bind screen stays open.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void nickEditFromSettingsAndItsMistakes() throws Exception {
        loginAs("13900060501");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab4));
        // The Mine fragment is found by its tag "4", which exists only once the tab has been
        // shown.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("4") != null);
        Fragment tab4 = main.getSupportFragmentManager().findFragmentByTag("4");
        TextView nick = tab4.getView().findViewById(R.id.nickname);
        waitFor(() -> "用户0501".equals(nick.getText().toString()));
        tap(tab4.getView().findViewById(R.id.titleRight));
        SettingsActivity settings = launch(waitForStart());
        MenuItem nickRow = row(settings, R.id.menuNickName);
        assertEquals("用户0501", nickRow.getSubText());
        tap(nickRow);
        Intent i = waitForStart();
        AlterNickNameActivity alter = launch(i);
        EditText name = alter.findViewById(R.id.name);
        assertEquals("用户0501", name.getHint().toString());
        // The save control, id text, may not exist right after launch, so the test waits for it
        // before reading it.
        waitFor(() -> alter.findViewById(R.id.text) != null);
        TextView save = alter.findViewById(R.id.text);
        assertEquals("保存", save.getText().toString());

        // Twenty-one characters, one over the limit, so the save is refused locally with the
        // length toast.
        name.setText("一二三四五六七八九十一二三四五六七八九十一");
        tap(save);
        assertEquals("昵称最多20个字符", toast());
        name.setText(""); // 空着保存：留用提示里的原昵称，不发给服务器
        tap(save);
        // The empty field falls back to the hint, which holds the current nickname, so this is
        // reported as unchanged.
        assertEquals("与原有昵称相同", toast());
        name.setText("用户0501");
        tap(save);
        assertEquals("与原有昵称相同", toast());

        name.setText("小宅新名");
        tap(save);
        waitFor(alter::isFinishing);
        assertEquals("修改成功", toast());
        // The settings screen is handed the nickname screen's own result code and intent; the
        // row's new text comes from that result.
        shadowOf(settings).receiveResult(i, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals("小宅新名", nickRow.getSubText());
        // Calling onResume by hand makes the Mine tab reload the profile, as returning to it
        // would.
        tab4.onResume();
        waitFor(() -> "小宅新名".equals(nick.getText().toString()));
    }

    @Test
    public void msgSettingsSilenceAndStopPushes() {
        loginAs("13900060601");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(row(settings, R.id.menuMessage));
        MessageSetActivity set = launch(nextStarted());
        // 首次打开时声音、振动开关显示为关（PushAgent 默认 0：由服务端决定），先开再关
        for (int id : new int[]{R.id.switch2, R.id.switch2, R.id.switch3, R.id.switch3}) tap(set.findViewById(id));
        // After turning each switch on and then off, the stored value is 2. The default of 1 makes
        // a missing key fail the test.
        assertEquals(2, App.getPref().getInt("msg_sound", 1));
        assertEquals(2, App.getPref().getInt("msg_vibrate", 1));
        // The push SDK's sound setting follows the same stored value.
        assertEquals(2, PushAgent.getInstance(set).getNotificationPlaySound());

        // 新推送走新的渠道：无声、不振动
        String msg = "{\"extra\":{\"type\":3},\"body\":{\"title\":\"优惠券到账\",\"text\":\"满99减10\"}}";
        push(msg);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the id saved in preferences, so the notification for the
        // message just pushed is checked on the channel it actually used.
        NotificationChannel ch = nm.getNotificationChannel(App.getPref().getString("1", "1"));
        // The new channel has no sound and does not vibrate, matching both switches being off.
        assertNull(ch.getSound());
        assertFalse(ch.shouldVibrate());

        // 关掉接收：不再收到推送；重开设置页时开关保持
        tap(set.findViewById(R.id.switch1));
        // Clearing the earlier notification first means a null from push shows that nothing new
        // was posted while receiving is off.
        nm.cancelAll();
        assertNull(push(msg));
        // A new instance reads the saved switch states back, so the unchecked switches show the
        // settings persisted.
        MessageSetActivity again = launch(new Intent(set, MessageSetActivity.class));
        assertFalse(((SwitchButton) again.findViewById(R.id.switch1)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch2)).isChecked());
    }
}
