/*
 * Shows a splash image fetched from the server and, after about three seconds on a background
 * thread, opens either the guide screen (on the first launch for the current app version code) or
 * the main screen. If the ad image has loaded and carries a link, tapping it opens the main screen
 * plus the screen the link points to. The volatile hasClickAd flag is how a tap tells the timer
 * thread to skip its own navigation.
 */
package com.mirovan.uyizhai.ui.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ralvavik.trump.app.ImageLoader;
import com.ralvavik.trump.http.MyCallback;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.base.BaseActivity;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.socks.library.KLog;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    /**
     * Preference key for the first-launch flag; isFirstEnter and setFirstInToFalse both read and
     * write it.
     */
    public static final String KEY_GUIDE_ACTIVITY = "isFirstOpen";
    //计时时间
    private static final int sleepTime = 3000;
    @BindView(R.id.img)
    ImageView mImg;
    /**
     * First entry of the response's "list" array; it stays null until a successful load, so
     * imgClick ignores taps until then.
     */
    private JSONObject jsonObject;
    /**
     * Volatile because imgClick writes it on the UI thread and the timer thread reads it after
     * sleeping.
     */
    private volatile boolean hasClickAd;
    /**
     * Keeps onStart from launching more than one timer thread when the activity is restarted.
     */
    private boolean timerStarted;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
    }


    @Override
    protected void initData(Bundle bundle) {

        //广告获取
        ApiClient.getApi().getSplashPic().enqueue(new MyCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Throws if "list" is missing or empty; the catch below then leaves jsonObject
                    // null, so the image stays unclickable.
                    SplashActivity.this.jsonObject = jsonObject.getJSONArray("list").getJSONObject(0);
                    // optString returns an empty string when "image" is absent, and that empty
                    // value is still passed to the loader.
                    ImageLoader.loadUrl(mImg, SplashActivity.this.jsonObject.optString("image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                KLog.d(message);
            }
        });
    }

    @OnClick(R.id.img)
    public void imgClick() {
        if (jsonObject == null) {
            return;
        }
        String adUrl = jsonObject.optString("a_url");
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        // Setting this flag stops the timer thread in onStart from also navigating. Disabling the
        // image blocks a second tap, and the splash closes once the next screens are open.
        hasClickAd = true;
        mImg.setEnabled(false);
        // The main screen is started before the ad target, so the target opens on top of it and
        // going back returns to main.
        MainActivity.start(mContext);
        // 根据广告链接类型跳转
        if (adUrl.contains("hall")) {
            WebNewActivity.startActivity(mContext, "https://m.shop-host.example/" + adUrl + "&app=app");//大厅
        } else if (adUrl.contains("hwDetail") || adUrl.contains("articleDetail")) {
            // Takes the text after the first '=' as the id, e.g. "articleDetail?id=42" splits into
            // ["articleDetail?id", "42"] and gives 42; a link with no '=' throws.
            int id = Integer.parseInt(adUrl.split("=")[1]);
            PagerActivity.start(mContext, id);//资讯
        } else if (adUrl.contains("merchandise")) {
            // Example: "merchandise?id=7&fkfs=2" becomes "id=7&fkfs=2", splits into ["id=7",
            // "fkfs=2"], and gives id 7 and fkfs 2, so the detail screen opens with the flag true.
            String json = adUrl.replace("merchandise?", "");
            String[] split = json.split("&");
            int id = Integer.parseInt(split[0].replace("id=", ""));
            int fkfs = Integer.parseInt(split[1].replace("fkfs=", ""));
            DetailNormalActivity.start(mContext, id, fkfs == 2);
        }
        // Reached for any non-empty link, including one that matches no branch; then only the main
        // screen is opened.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // One timer per splash: coming back to it during the countdown starts no second one.
        if (timerStarted) return;
        timerStarted = true;
        // Because start is taken just before the thread starts, sub below comes out close to the
        // full 3000 ms.
        final long start = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                long end = System.currentTimeMillis();
                // Subtracts any time already spent, so the splash closes about sleepTime after
                // onStart; a non-positive value skips the sleep.
                long sub = sleepTime - (end - start);
                if (sub > 0) {
                    try {
                        Thread.sleep(sub);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // If an ad tap has already navigated, the thread ends without opening anything.
                if (!hasClickAd) {
                    // 第一次进入判断
                    if (isFirstEnter()) {
                        // The flag is cleared before the guide opens, so later launches with the
                        // same version code go straight to the main screen.
                        setFirstInToFalse();
                        gotoActivity(GuideActivity.class);
                        finish();
                    } else {
                        MainActivity.start(mContext);
                        finish();
                    }
                }
            }
        }.start();
    }

    /**
     * 判断是否第一次进入
     */
    private boolean isFirstEnter() {
        // The preference file name includes the app version code, so each new version code starts
        // with a fresh file and the guide shows again.
        SharedPreferences settings = mContext.getSharedPreferences(App.getInstance().getAppVersionCode() + "_is_first", Activity.MODE_PRIVATE);
        // The key is absent on a fresh file, and the default of true makes that count as a first
        // launch.
        boolean isFirstOpen = settings.getBoolean(KEY_GUIDE_ACTIVITY, true);
        return isFirstOpen;
    }

    /**
     * 首次进入设置为false
     */
    private void setFirstInToFalse() {
        SharedPreferences settings = mContext.getSharedPreferences(App.getInstance().getAppVersionCode() + "_is_first", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(KEY_GUIDE_ACTIVITY, false);
        // apply() writes asynchronously, and the in-memory value is already false for later reads
        // in this process.
        editor.apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return false;
    }
}
