/*
 * Tests WebNewActivity and PagerActivity pages and the share sheet without running page script. js
 * finds the JavaScript interface registered as "app" and calls its methods by reflection, as the
 * page would. openShare taps the title bar's share item and returns the newest popup, and
 * lastShare reads the last entry recorded in ShareAction.shared. Opened screens and toasts are
 * checked with HomeJobsTest.assertOpened and toast.
 */
package com.mirovan.uyizhai.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;
import com.mirovan.uyizhai.ui.home.GroupListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static com.mirovan.uyizhai.ui.home.HomeJobsTest.assertOpened;
import static com.mirovan.uyizhai.ui.home.HomeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, reading an article and sharing. */
public class WebJobsTest extends AppTestBase {

    /** Calls the page's bridge object "app" the way the page's script does: app.name(args). */
    private static Object js(WebView web, String name, Object... args) throws Exception {
        // Returns the object the activity registered on the WebView under the name "app".
        Object app = shadowOf(web).getJavascriptInterface("app");
        // Methods are matched only by name and argument count, and the first match is called.
        // Arguments are boxed, so gotoDetail(5, 2) passes two Integers.
        for (Method m : app.getClass().getDeclaredMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // setAccessible lets the call reach methods that are not public.
                m.setAccessible(true);
                Object r = m.invoke(app, args);
                // Lets the work the bridge call started run before the result is returned.
                waitFor(() -> true);
                return r;
            }
        // No method with that name and arity exists, so the test fails here.
        throw new NoSuchMethodException(name);
    }

    /** Taps the share icon of the title bar and returns the share sheet. */
    static PopupWindow openShare(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar);
        // The share item exists only after the toolbar menu has been inflated.
        waitFor(() -> bar.getMenu().findItem(R.id.text) != null);
        bar.getMenu().performIdentifierAction(R.id.text, 0);
        // Takes the application's most recent popup, which must be the share sheet just opened.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    private static ShareAction.Shared lastShare() {
        // Precondition: at least one share has been recorded, otherwise get throws.
        return ShareAction.shared.get(ShareAction.shared.size() - 1);
    }

    @Test
    public void webPageShowsItsTitleAndFollowsInPageActions() throws Exception {
        WebNewActivity a = Robolectric.buildActivity(WebNewActivity.class, new Intent().putExtra("url", "https://m.shop.example/hall?id=1&app=app")).setup().get();
        WebView web = a.findViewById(R.id.webview);
        ShadowWebView sw = shadowOf(web);
        assertEquals("https://m.shop.example/hall?id=1&app=app", sw.getLastLoadedUrl());
        // Loading... stays in the title until loading completes.
        assertEquals("Loading...", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // 页面载完，标题换成网页标题
        sw.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(web.getTitle(), ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());

        // The second argument sets the detail's flag: 2 gives isDoublePay true here, and 1 gives
        // false in the article test.
        js(web, "gotoDetail", 5, 2);
        assertOpened(DetailNormalActivity.class, 5, true);
        js(web, "gotoSeckill", 301);
        assertOpened(DetailSeckillActivity.class, 301, false);
        js(web, "loadMain");
        assertNull(nextStarted()); // 不是从主会场进的分会场
        // loadSub("7", "12") opens the sub hall with id 12, and that page's loadMain returns to
        // main hall 7, so the main id is carried along.
        js(web, "loadSub", "7", "12");
        WebNewActivity sub = launch(nextStarted());
        WebView subWeb = sub.findViewById(R.id.webview);
        assertEquals("https://m.shop.example/sub-hall?app=app&id=12", shadowOf(subWeb).getLastLoadedUrl());
        js(subWeb, "loadMain");
        assertEquals("https://m.shop.example/main-hall?app=app&id=7", nextStarted().getStringExtra("url"));

        loginAs("13900070061");
        // onPageStarted tells the bridge which page is showing; the token is handed out only while
        // the page is on the shop site.
        sw.getWebViewClient().onPageStarted(web, "https://m.shop.example/hall?id=1&app=app", null);
        assertEquals(App.getPref().getString("access_token", ""), js(web, "getToken"));
        // 页面跳到别的站：token不交出
        sw.getWebViewClient().onPageStarted(web, "https://other.example/hall", null);
        assertEquals("", js(web, "getToken"));
        // The first claim of coupon 1 succeeds and the second is refused as already claimed.
        js(web, "getCoupon", 1);
        toast("领取成功");
        js(web, "getCoupon", 1);
        toast("您已领取过");

        // When the WebView has history, back goes back in the page instead of closing the
        // activity.
        sw.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // backHome closes the activity even though the page still has history.
        js(web, "backHome");
        assertTrue(a.isFinishing());
    }

    @Test
    public void articleIsLikedFavouritedAndShared() throws Exception {
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class, new Intent().putExtra("id", 3)).setup().get();
        WebView web = a.findViewById(R.id.webView);
        assertEquals("https://m.shop.example/hwDetail?app=app&id=3", shadowOf(web).getLastLoadedUrl());
        TextView zan = a.findViewById(R.id.textZan), collect = a.findViewById(R.id.textCollect);
        waitFor(() -> !"0".equals(zan.getText().toString())); // 详情的回答（文章3有赞）换掉布局的0
        int z = Integer.parseInt(zan.getText().toString()), c = Integer.parseInt(collect.getText().toString());
        // 未登录：服务器要求登录
        click(a.findViewById(R.id.actionLike));
        toast("请先登录");
        assertOpened(LoginActivity.class, 0, false);

        loginAs("13900070071");
        click(a.findViewById(R.id.actionLike));
        // A like raises the count by one, and a second like below takes it back to z.
        waitFor(() -> zan.getText().toString().equals("" + (z + 1)));
        click(a.findViewById(R.id.actionCollect));
        waitFor(() -> collect.getText().toString().equals("" + (c + 1)));
        click(a.findViewById(R.id.actionLike));
        waitFor(() -> zan.getText().toString().equals("" + z));
        // 服务器记下的状态：重开后仍是已收藏
        PagerActivity again = Robolectric.buildActivity(PagerActivity.class, new Intent().putExtra("id", 3)).setup().get();
        TextView collect2 = again.findViewById(R.id.textCollect);
        waitFor(() -> collect2.getText().toString().equals("" + (c + 1)));
        assertEquals("" + z, ((TextView) again.findViewById(R.id.textZan)).getText().toString());

        // Runs on the first article screen, which is still open under the reopened one.
        js(web, "gotoDetail", 9, 1);
        assertOpened(DetailNormalActivity.class, 9, false);
        // Finishes the first screen's page load before its share sheet is opened.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        click(openShare(a).getContentView().findViewById(R.id.wechat_pyq));
        ShareAction.Shared s = lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, s.platform);
        assertEquals("https://m.shop.example/hwDetail?app=app&id=3", s.url);
        // The article share uses a fixed title and the article's own address as its link.
        assertEquals("我在【示例商城】发现一件美物，一起来分享吧！", s.title);
    }

    @Test
    public void shareSheetSendsToEachPlatformOrCloses() {
        GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.ALIPAY, SHARE_MEDIA.QQ};
        int[] ids = {R.id.wechat, R.id.alipay, R.id.qq};
        for (int k = 0; k < 3; k++) {
            PopupWindow p = openShare(a);
            // The window dims to 0.4 while the sheet shows, and goes back to 1 once a platform is
            // chosen.
            assertEquals(0.4f, a.getWindow().getAttributes().alpha, 0.001);
            click(p.getContentView().findViewById(ids[k]));
            assertFalse(p.isShowing());
            ShareAction.Shared s = lastShare();
            assertEquals(media[k], s.platform);
            assertEquals("https://m.shop.example/group-buy", s.url);
            assertEquals("一宅家居生活精选", s.title);
            assertEquals("我正在【示例商城】参加拼团活动，超级优惠，快来一起拼吧！", s.description);
        }
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.001);
        // n is the share count so far; cancel and the outside tap below must not add to it.
        int n = ShareAction.shared.size();
        PopupWindow p = openShare(a);
        click(p.getContentView().findViewById(R.id.cancel));
        assertFalse(p.isShowing());
        p = openShare(a); // 点弹窗上方的暗处
        long t = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE at y = -50 is a touch above the sheet, which closes it without sharing.
        p.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 100, -50, 0));
        assertFalse(p.isShowing());
        assertEquals(n, ShareAction.shared.size());
    }
}
