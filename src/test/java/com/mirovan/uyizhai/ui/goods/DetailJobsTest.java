/*
 * Drives the goods detail screens against the shared server. Helpers open a detail activity and
 * wait for its goods to load, open the spec popup, tap its views by their visible text, and read
 * the latest toast and popup. Other helpers place orders as other shoppers through the app's own
 * API client. Server state a test changes, such as goods on sale or seckill times, is restored in
 * finally blocks so later tests see the defaults.
 */
package com.mirovan.uyizhai.ui.goods;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.home.HomeJobsTest;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.ui.order.OrderComfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail: viewing, collecting, adding to the cart, buying now, picking a spec, seckill and group buying. */
public class DetailJobsTest extends AppTestBase {

    static <T extends DetailBaseActivity> T open(Class<T> c, int id, boolean dep) {
        // The id and isDoublePay extras choose the goods and the deposit mode; once mGoodsDetail
        // is set, the detail request has been answered.
        T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", id).putExtra("isDoublePay", dep)).setup().get();
        waitFor(() -> a.mGoodsDetail != null);
        return a;
    }

    /** Taps the view and lets the main looper run (ButterKnife re-enables clicks through it). */
    static PopupWindow pop() {
        // Returns the latest popup Robolectric recorded for the application, which may be one an
        // earlier step has already dismissed; that is why callers also check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps v and waits for the spec popup. */
    static void popup(View v) {
        click(v);
        waitFor(() -> pop() != null && pop().isShowing());
    }

    static void shown(String... t) {
        // containsAll ignores order and count, so each text only has to appear somewhere in the
        // visible popup content.
        assertTrue(texts(pop().getContentView()).containsAll(asList(t)));
    }

    static void toast(String t) {
        // Polls until the latest toast equals t; callers reset ShadowToast first when the same
        // text could be left over from earlier.
        waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view showing exactly this text under root, or null. */
    public static View find(View root, String text) {
        // The search is depth first and returns the first match in child order. A hidden view is
        // never matched itself, but its children are still searched.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the popup views with these texts in turn (spec tags, buttons). */
    static void tap(String... texts) {
        for (String t : texts) {
            // Waiting before each tap lets views that only appear after an earlier tap be found;
            // find is called again for the click because the tree may have changed.
            waitFor(() -> find(pop().getContentView(), t) != null);
            click(find(pop().getContentView(), t));
        }
    }

    static EditText num() {
        return pop().getContentView().findViewById(R.id.num);
    }

    /** On the detail page of goods id: opens the spec popup, picks the tags, sets the quantity and adds to the cart. */
    public static void addToCart(int id, int n, String... tags) {
        popup(open(DetailNormalActivity.class, id, false).findViewById(R.id.actionLeft));
        tap(tags);
        num().setText("" + n);
        // The reset ensures the success toast awaited below comes from this add and not an earlier
        // one.
        ShadowToast.reset();
        tap("加入购物车");
        toast("加入购物车成功");
    }

    static Goods confirm(Intent i, int orderType) {
        assertEquals(OrderComfirmActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(orderType, i.getIntExtra("orderType", 0));
        return (Goods) i.getSerializableExtra("data");
    }

    static String badge(DetailBaseActivity a) {
        TextView b = a.findViewById(R.id.numShopCart);
        // A hidden badge reads as an empty string, so a wait for a count succeeds only once the
        // badge is shown.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * Builds the order request for a given address id, so order() can create the address first and
     * then pass in its id.
     */
    interface Place { retrofit2.Call<com.ralvavik.trump.entity.BaseMode<String>> at(int addr) throws Exception; }

    /** Another shopper's doing, through the app's client: an order to a new address of phone's; returns its id. */
    static int order(String phone, Place call) throws Exception {
        loginAs(phone);
        ApiClient.getApi().add_address("张三", phone, "江苏省", "南京市", "玄武区", "中山路1号").execute();
        // The first entry of the address list is taken as the address just added.
        com.ralvavik.trump.entity.BaseMode<String> b = call.at(ApiClient.getApi().getAddressList().execute().body().getData().get(0).getId()).execute().body();
        // The server's message becomes the failure text when no positive order id comes back.
        assertTrue(b.getMsg(), b.getOrder_id() > 0);
        return b.getOrder_id();
    }

    /** The first SKU in the spec table of goods_spec(type, id). */
    static int sku(int type, int id) throws Exception {
        com.google.gson.JsonObject t = ApiClient.getApi().getGoodsSpec(type, id).execute().body().getData().getAsJsonObject("spec_goods_price");
        // Picks whichever key the spec_goods_price object yields first and returns that entry's
        // item_id.
        return t.getAsJsonObject(t.keySet().iterator().next()).get("item_id").getAsInt();
    }

    static void pay(int orderId) throws Exception {
        // The order serial number is looked up through the order detail; the assertion fails if
        // the server refuses to mark the order paid.
        assertTrue(server.markPaid(ApiClient.getApiOrder().getOrderDetail(orderId).execute().body().getData().getOrder_sn()));
    }

    /** Opens a group of collage cid as phone; returns its collage_number. */
    static String openGroup(String phone, int cid, boolean paid) throws Exception {
        // Opens the group with quantity 1 and the first SKU from spec type 0; an unpaid group is
        // left pending.
        int o = order(phone, addr -> ApiClient.getApiOrder().submitOrderPin(cid, addr, 1, sku(0, cid), "", 0, null));
        if (paid) pay(o);
        // successPin for the order returns the group's collage_number, which another shopper joins
        // with.
        return ApiClient.getApi().successPin("" + o).execute().body().getInfo().getCollage_number();
    }

    /** The H5 page's call into the app's JS interface, made on the WebView's own bridge thread. */
    static void joinFromPage(DetailPinActivity a, String number) throws Exception {
        Object js = shadowOf(a.mWebView).getJavascriptInterface("app");
        Method m = js.getClass().getDeclaredMethod("joinPinGroup", String.class);
        m.setAccessible(true);
        Throwable[] failed = {null};
        // The interface method is invoked on a separate thread, as a WebView bridge call would be,
        // and joined so the test continues only after it returns. Any throwable is rethrown on the
        // test thread as an assertion failure.
        Thread bridge = new Thread(() -> {
            try {
                m.invoke(js, number);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        if (failed[0] != null) throw new AssertionError(failed[0]);
    }

    @Test
    public void toolbarShowsCartBadgeAndLeadsHomeCartShareServiceBack() {
        loginAs("13900080001");
        addToCart(8, 3);
        DetailNormalActivity a = open(DetailNormalActivity.class, 4, false);
        // The badge on a new detail page counts the 3 items added to the cart just before.
        waitFor(() -> "3".equals(badge(a)));
        click(a.findViewById(R.id.shopcart));
        // The cart button starts an activity whose page extra is "3".
        assertEquals("3", nextStarted().getStringExtra("page"));
        click(a.findViewById(R.id.home));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a.findViewById(R.id.service));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        popup(a.findViewById(R.id.share));
        shown("取消");
        a.mWebView.scrollTo(0, 2000);
        // After the web content is scrolled far down, the app bar must still be visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.appbarLayout).getVisibility());
        click(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void collectAddsAndRemovesTheFavourite() {
        loginAs("13900080002");
        DetailNormalActivity a = open(DetailNormalActivity.class, 1, false);
        // The favourite state is read from the resource id the collect icon's drawable was created
        // from.
        assertEquals(R.mipmap.icon_collect, shadowOf(a.mCollect.getDrawable()).getCreatedFromResId());
        click(a.mCollect);
        waitFor(() -> shadowOf(a.mCollect.getDrawable()).getCreatedFromResId() == R.mipmap.icon_collected);
        DetailNormalActivity again = open(DetailNormalActivity.class, 1, false);
        assertEquals(R.mipmap.icon_collected, shadowOf(again.mCollect.getDrawable()).getCreatedFromResId());
        click(again.mCollect);
        waitFor(() -> shadowOf(again.mCollect.getDrawable()).getCreatedFromResId() == R.mipmap.icon_collect);
        // 详情没拿到（商品已下架）时点收藏：等详情，不出错
        server.setOnSale(4, false);
        try {
            // Built without open(), because this page's detail never arrives; tapping collect must
            // then leave the icon unchanged.
            DetailNormalActivity gone = Robolectric.buildActivity(DetailNormalActivity.class, new Intent().putExtra("id", 4)).setup().get();
            toast("商品不存在或已下架");
            click(gone.mCollect);
            settle(600);
            assertEquals(R.mipmap.icon_collect, shadowOf(gone.mCollect.getDrawable()).getCreatedFromResId());
        } finally {
            // Restoring in finally keeps goods 4 on sale for later tests even when an assertion
            // above fails.
            server.setOnSale(4, true);
        }
    }

    @Test
    public void addCartWithChosenSpecAndQuantityUpdatesTheBadge() {
        loginAs("13900080003");
        DetailNormalActivity a = open(DetailNormalActivity.class, 3, false);
        popup(a.findViewById(R.id.actionRight));
        // The popup starts at one price, and picking the size tag switches it to that
        // combination's price.
        shown("￥699.00");
        tap("80cm");
        shown("￥799.00");
        click(pop().getContentView().findViewById(R.id.img_add));
        // The plus button raises the quantity from the default 1 to 2, which the badge then shows.
        assertEquals("2", num().getText().toString());
        tap("加入购物车");
        waitFor(() -> "2".equals(badge(a)));
        toast("加入购物车成功");
        assertFalse(pop().isShowing());
    }

    @Test
    public void buyNowDepositGoodsOpensOrderConfirmation() {
        loginAs("13900080004");
        popup(open(DetailNormalActivity.class, 2, true).findViewById(R.id.actionLeft));
        shown("定金 ￥200.00", "默认");
        tap("立即购买");
        Intent i = nextStarted();
        // In deposit mode the confirmation carries orderType 1 and the deposit as the sale price.
        assertEquals("200.00", confirm(i, 1).getSale_price());
        assertTrue(i.getBooleanExtra("isDoublePay", false));
        assertEquals(1, i.getIntExtra("isBaoyou", -1));
        // Launching the intent checks that the confirmation screen renders the goods name and the
        // deposit.
        assertTrue(texts(launch(i).getWindow().getDecorView()).containsAll(asList("头层牛皮单人沙发", "定金￥200.00")));
    }

    @Test
    public void specPopupNeedsEverySectionAndPricesTheCombination() {
        loginAs("13900080005");
        DetailNormalActivity a = open(DetailNormalActivity.class, 1, false);
        popup(a.findViewById(R.id.actionLeft));
        tap("雾蓝", "立即购买");
        // With only a colour chosen, buying is refused with a toast and the popup stays open.
        toast("请选择尺寸");
        assertTrue(pop().isShowing());
        tap("四人位");
        shown("\"雾蓝\"\"四人位\"", "￥3599.00");
        click(pop().getContentView().findViewById(R.id.img_del));
        assertEquals("1", num().getText().toString());
        // A non-numeric entry leaves the quantity at 1.
        num().setText("x");
        assertEquals("1", num().getText().toString());
        num().setText("3");
        tap("立即购买");
        Goods g = confirm(nextStarted(), 1);
        // The spec string lists each label and value followed by a space, including a trailing
        // one.
        assertEquals("颜色：雾蓝 尺寸：四人位 ", g.getSpec());
        assertEquals(3, g.getNum());
        assertTrue(g.getItem_id() > 0);
        // 价目表里没有的组合：不沿用上一个组合的货品
        popup(a.findViewById(R.id.actionLeft));
        // Reads the popup's price table through HomeJobsTest.get and removes every entry except
        // the one for the item just bought.
        org.json.JSONObject table = (org.json.JSONObject) HomeJobsTest.get(pop(), "jsonObjectPrice");
        for (java.util.Iterator<String> k = table.keys(); k.hasNext(); )
            if (table.optJSONObject(k.next()).optInt("item_id") != g.getItem_id()) k.remove();
        // Switching the colour while the size stays selected forms a combination the trimmed table
        // lacks.
        tap("浅灰", "立即购买");
        assertEquals(0, confirm(nextStarted(), 1).getItem_id());
        popup(a.findViewById(R.id.actionLeft));
        click(pop().getContentView().findViewById(R.id.close));
        assertFalse(pop().isShowing());
    }

    @Test
    public void seckillBuyCapsTheQuantityAndOpensTheOrder() {
        loginAs("13900080006");
        DetailSeckillActivity a = open(DetailSeckillActivity.class, 301, false);
        assertEquals("立即购买", a.mActionBuy.getText().toString());
        popup(a.mActionBuy);
        shown("￥199.00", "限购2件", "确定");
        tap("烟灰");
        num().setText("5");
        // Entering 5 is capped to the limit of 2 that the popup shows.
        assertEquals("2", num().getText().toString());
        tap("确定");
        Intent i = nextStarted();
        Goods g = confirm(i, 2);
        assertEquals(asList(301, 2, "199.00"), asList(g.getId(), g.getNum(), g.getSale_price()));
        assertTrue(g.getItem_id() > 0);
        assertTrue(texts(launch(i).getWindow().getDecorView()).contains("纯棉四件套"));
    }

    @Test
    public void seckillRefusesNewUserGoodsToOldUsersAndAnUnsettledOrder() throws Exception {
        String phone = "13900080007";
        // A paid normal order is placed under this phone, then an unpaid seckill order for 301 is
        // left open; opening detail 302 and 301 as that phone then triggers the two refusals
        // awaited below.
        pay(order(phone, addr -> ApiClient.getApiOrder().submitOrderNormal(9, addr, 1, 0, 0, 0, "")));
        order(phone, addr -> ApiClient.getApiOrder().submitOrderSeckill(301, addr, 1, sku(2, 301), 0, ""));
        click(open(DetailSeckillActivity.class, 302, false).mActionBuy);
        toast("此商品为新人专享");
        click(open(DetailSeckillActivity.class, 301, false).mActionBuy);
        toast("您有未处理订单，请前往处理");
        // Goods 303 has not started yet, so its button shows the pre-start text, and no popup was
        // opened during this test.
        assertEquals("提醒我", open(DetailSeckillActivity.class, 303, false).mActionBuy.getText().toString());
        assertNull(pop());
    }

    @Test
    public void seckillTurnsBuyableAtItsStartAndEndedAtItsEnd() {
        loginAs("13900080013");
        long now = System.currentTimeMillis();
        // Starts in 5 s and ends in 7 s, so the button passes through buyable and then ended
        // within each waitFor's 10-second limit.
        server.setSeckillTimes(303, now + 5000, now + 7000);
        try {
            ActivityController<DetailSeckillActivity> early = Robolectric.buildActivity(DetailSeckillActivity.class, new Intent().putExtra("id", 303)).setup();
            // Even though this page is destroyed before its detail arrives, the waitFor below
            // still expects its mGoodsDetail to be set.
            early.pause().stop().destroy(); // 详情到达前就离开
            ActivityController<DetailSeckillActivity> left = Robolectric.buildActivity(DetailSeckillActivity.class, new Intent().putExtra("id", 303)).setup();
            DetailSeckillActivity a = open(DetailSeckillActivity.class, 303, false);
            waitFor(() -> early.get().mGoodsDetail != null && left.get().mGoodsDetail != null);
            assertEquals("提醒我", left.get().mActionBuy.getText().toString());
            left.pause().stop().destroy(); // 开抢前离开：计时器随页面停下
            waitFor(() -> "立即购买".equals(a.mActionBuy.getText().toString()));
            waitFor(() -> "已结束".equals(a.mActionBuy.getText().toString()));
            // Checked after the end time has passed, the page left earlier still shows its
            // pre-start text.
            assertEquals("提醒我", left.get().mActionBuy.getText().toString());
        } finally {
            // Restores a start one day ahead and an end two days ahead: 1440 and 2880 minutes
            // times 60000 ms.
            server.setSeckillTimes(303, now + 1440 * 60000L, now + 2880 * 60000L);
        }
    }

    @Test
    public void pinBuyAloneAtTheNormalPrice() {
        loginAs("13900080008");
        DetailPinActivity a = open(DetailPinActivity.class, 201, false);
        assertEquals("￥699.00", a.mMoneyLeft.getText().toString());
        // The left button shows the normal price and the right one the group price.
        assertEquals("￥499.00", a.mMoneyRight.getText().toString());
        popup(a.findViewById(R.id.actionLeft));
        // The buy-alone popup shows no purchase limit text.
        assertFalse(texts(pop().getContentView()).toString().contains("限购"));
        tap("80cm");
        shown("￥799.00");
        tap("确定");
        Goods g = confirm(nextStarted(), 1);
        assertEquals(asList(201, "799.00"), asList(g.getId(), g.getSale_price()));
    }

    @Test
    public void pinOpenGroupAtTheGroupPriceWithinTheCap() {
        loginAs("13900080009");
        popup(open(DetailPinActivity.class, 201, false).findViewById(R.id.actionRight));
        shown("￥499.00", "限购2件");
        tap("80cm");
        num().setText("5");
        tap("确定");
        Intent i = nextStarted();
        Goods g = confirm(i, 3);
        assertEquals(asList(2, "499.00"), asList(g.getNum(), g.getSale_price()));
        // Opening a group sends no collage_number, whereas a join sends the group's number.
        assertNull(i.getStringExtra("collage_number"));
        // 不限购的团（详情的 number_limit 为0）：开团时数量不被改成0
        DetailPinActivity free = open(DetailPinActivity.class, 201, false);
        free.mPop_specification.setMaxCanBuyNum(0);
        popup(free.findViewById(R.id.actionRight));
        assertEquals("1", num().getText().toString());
    }

    @Test
    public void pinJoinGroupFromThePage() throws Exception {
        // One shopper opens and pays for the group; a second shopper then joins it from the page
        // with that group's collage number.
        String number = openGroup("13900080010", 201, true);
        loginAs("13900080011");
        joinFromPage(open(DetailPinActivity.class, 201, false), number);
        waitFor(() -> pop() != null && pop().isShowing());
        tap("60cm", "确定");
        Intent i = nextStarted();
        assertEquals("499.00", confirm(i, 3).getSale_price());
        assertEquals(number, i.getStringExtra("collage_number"));
    }

    @Test
    public void pinRefusesOwnGroupSecondOpeningAndOldUsersOnNewUserGroups() throws Exception {
        String phone = "13900080012";
        // The same phone leaves its group on 201 unpaid and pays for a group on 202. It then tries
        // to join its own group, to open 202 again, and to join the 202 group, and each attempt is
        // refused with a toast.
        String own = openGroup(phone, 201, false), newcomers = openGroup(phone, 202, true);
        joinFromPage(open(DetailPinActivity.class, 201, false), own);
        toast("您已参与该团");
        DetailPinActivity b = open(DetailPinActivity.class, 202, false);
        click(b.findViewById(R.id.actionRight));
        toast("已达到开团次数");
        joinFromPage(b, newcomers);
        toast("新人专享");
        // 详情没拿到（商品已下架）时网页里点参团：什么也不做
        server.setOnSale(3, false);
        try {
            DetailPinActivity gone = Robolectric.buildActivity(DetailPinActivity.class, new Intent().putExtra("id", 201)).setup().get();
            toast("商品不存在或已下架");
            joinFromPage(gone, own);
            settle(600);
        } finally {
            server.setOnSale(3, true);
        }
        // None of the refused actions ever showed a popup.
        assertNull(pop());
    }
}
