/*
 * Robolectric tests that walk orders from the confirm screen through the cashier to the result
 * pages. The server, login, waitFor and nextStarted come from AppTestBase. buy() builds the extras
 * a detail page sends, and confirm() opens that screen and waits for the address. submit() taps
 * through to the cashier the confirm screen starts, and pay() sets the PayStandIn answer, taps pay
 * and, when paid, reports the provider's notice to the server. Every controller built by open() is
 * kept so close() can destroy it after the test, while leave() destroys one screen early once the
 * next has been opened.
 */
package com.mirovan.uyizhai.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.model.bean.Order;
import com.mirovan.uyizhai.ui.dialog.PopShare;
import com.mirovan.uyizhai.ui.goods.DetailPinActivity;
import com.mirovan.uyizhai.ui.home.GroupListActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.ui.mine.MyAddressActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import payment.PayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering and paying: confirming from the detail or the cart, picking an address, paying, the
 * result pages, the balance and group results.
 */
public class OrderPayJobsTest extends AppTestBase {

    /**
     * Controllers still alive in this test, in opening order; leave() removes a screen once it is
     * destroyed, so close() never destroys it twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // PayStandIn is set through a static call, so without this reset a paid answer would carry
        // into the next test.
        PayStandIn.setPaid(false);
        // finish() 在Robolectric里不走onDestroy：收尾时销毁，收银台随之注销EventBus
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent i) {
        try {
            // The class is read from the intent's component, so any intent returned by next() can
            // be opened exactly as it was started, extras included. setup() takes the activity to
            // resumed and visible. An intent without a component fails here with a
            // NullPointerException.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Leaves the screen (back), as the system would destroy it. */
    private void leave(Activity a) {
        // Only the controller holding this activity is destroyed; the other screens keep running,
        // as the ones beneath would.
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().stop().destroy();
        opened.removeIf(c -> c.get() == a);
    }

    private static Intent next(Class<?> expected) {
        // A lambda cannot assign a local, so the polled intent is kept in a one-element array.
        // waitFor returns once a start has been seen, and the assert then fails if it is not the
        // expected screen.
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = nextStarted()) != null);
        assertEquals(expected.getName(), n[0].getComponent().getClassName());
        return n[0];
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true); // 让点击防抖复位
    }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Waits for the text to contain s, not to equal it, so a price matches inside a longer line.
     */
    private static void waitText(Activity a, int id, String s) { waitFor(() -> text(a, id).contains(s)); }

    private static String login(String phone, boolean withAddr) throws Exception {
        loginAs(phone);
        // The address gives the confirm screen a receiver, which is what confirm() waits for;
        // tests that start without one open the screen directly.
        if (withAddr) ApiClient.getApi().add_address("张三", phone, "浙江省", "杭州市", "西湖区", "文三路1号").execute();
        return phone;
    }

    /**
     * Reads the stored order from the API as the logged-in user, apart from any screen.
     */
    private static Order order(int id) throws Exception { return ApiClient.getApiOrder().getOrderDetail(id).execute().body().getData(); }

    /** The extras the detail pages put on "buy" (DetailNormal/Seckill/Pin: data, orderType, isDoublePay, isBaoyou, collage_number). */
    private static Intent buy(int id, int itemId, int num, String price, int type, boolean deposit, int baoyou, String collageNumber, String gold) {
        Goods g = new Goods();
        g.setId(id);
        g.setItem_id(itemId);
        g.setNum(num);
        g.setTitle("商品" + id);
        g.setSale_price(price);
        g.setThe_gold(gold);
        // Without "data" and with orderType 4, the same screen checks out the cart instead, as the
        // cart test shows.
        return new Intent(RuntimeEnvironment.getApplication(), OrderComfirmActivity.class).putExtra("data", g).putExtra("orderType", type)
                .putExtra("isDoublePay", deposit).putExtra("isBaoyou", baoyou).putExtra("collage_number", collageNumber);
    }

    private static Intent buy(int id, int itemId, int num, String price, int type, boolean deposit, int baoyou) {
        // Buys outright: no group number, so a group order would open a new group, and no voucher
        // gold.
        return buy(id, itemId, num, price, type, deposit, baoyou, null, "0.00");
    }

    private OrderComfirmActivity confirm(Intent i) {
        OrderComfirmActivity a = open(i);
        // "收货人" appears only after the default address has loaded, so callers need a user who has
        // an address.
        waitText(a, R.id.name, "收货人");
        return a;
    }

    /** Submits the confirm screen and opens the cashier it starts, once the order has loaded. */
    private PayActivity submit(OrderComfirmActivity a) {
        tap(a, R.id.next);
        PayActivity p = open(next(PayActivity.class));
        // The confirm screen must finish itself after starting the cashier; leave() then destroys
        // it as the system would.
        assertTrue(a.isFinishing());
        leave(a);
        // The order number appears only after the cashier has loaded the order that the confirm
        // screen created.
        waitFor(() -> text(p, R.id.ordernum).length() > 0);
        return p;
    }

    /** Pays at the cashier; when the stand-in answers paid, the provider's notice reaches the server too. */
    private Intent pay(PayActivity p, boolean alipay, boolean paid, Class<?> outcome) {
        PayStandIn.setPaid(paid);
        if (alipay) tap(p, R.id.layoutAlipay);
        tap(p, R.id.pay);
        Intent n = next(outcome);
        assertTrue(p.isFinishing());
        leave(p);
        // The order number is read after leave(), from views that still hold their text. markPaid
        // is true only for the first notice of an order, as the Alipay test checks.
        if (paid) assertTrue(server.markPaid(text(p, R.id.ordernum)));
        return n;
    }

    @Test
    public void confirmNormalGoodsWithCouponAndNoteThenCashierShowsTheServerAmount() throws Exception {
        login("13900090001", true);
        // Coupon 1 takes 10 off at 99 and over. 799 qualifies, so one coupon is offered and the
        // amount falls to 799 − 10 = 789.
        ApiClient.getApi().receiveCoupon(1).execute(); // 满99减10
        OrderComfirmActivity a = confirm(buy(3, 302, 1, "799.00", 1, false, 0)); // 茶几80cm
        waitText(a, R.id.couponMoneySelect, "1张券可用");
        waitText(a, R.id.wuliuTip, "包邮"); // 满99包邮
        tap(a, R.id.layout_coupon);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recyclerView);
        // Nothing lays out the popup in the test, so the list is measured and laid out by hand to
        // create its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        CheckBox box = list.getChildAt(0).findViewById(R.id.checkbox);
        box.setPressed(true);
        box.performClick();
        assertFalse(pop.isShowing());
        assertEquals("-￥10.00", text(a, R.id.couponMoney));
        assertEquals("￥789.00", text(a, R.id.payMoney));
        ((TextView) a.findViewById(R.id.remart)).setText("周末送货");

        PayActivity p = submit(a);
        assertEquals("￥789.00", text(p, R.id.payMoney));
        // The order is submitted but not paid, so pay_status is 0, yet the coupon is already
        // stored on it.
        Order o = order(p.getIntent().getIntExtra("orderId", 0));
        assertEquals("10.00", o.getCoupon_price());
        assertEquals(0, o.getPay_status());
    }

    @Test
    public void cartCheckoutChargesFreightUnderTheThresholdAndEmptiesTheCart() throws Exception {
        login("13900090002", true);
        ApiClient.getApiOrder().addShopCart(12, 1201, 2).execute(); // 玻璃水杯 39 x2
        // The cart holds 39 × 2 = 78, which is under 99, so no coupon applies and a freight of 10
        // brings the amount to 88.
        OrderComfirmActivity a = confirm(new Intent(RuntimeEnvironment.getApplication(), OrderComfirmActivity.class).putExtra("orderType", 4));
        waitText(a, R.id.wuliuTip, "￥10.00");
        assertTrue(texts(a.findViewById(R.id.recyclerView)).contains("x2"));
        assertEquals("共2件商品 小计：", text(a, R.id.xiaojiTip));
        assertEquals("￥88.00", text(a, R.id.payMoney));
        waitText(a, R.id.couponMoneySelect, "无可用优惠券");

        PayActivity p = submit(a);
        assertEquals("￥88.00", text(p, R.id.payMoney));
        // Submitting removes the rows that were checked out, so the cart counts no items.
        assertEquals(0, (int) ApiClient.getApiOrder().getShopCartNums().execute().body().getData());
    }

    @Test
    public void chooseAddressWhileConfirming() throws Exception {
        String phone = login("13900090003", false);
        OrderComfirmActivity a = open(buy(12, 1201, 1, "39.00", 1, false, 0));
        // With no address, the empty-address row shows, and next only toasts without starting
        // anything.
        waitFor(() -> a.findViewById(R.id.layout_no_addr).getVisibility() == View.VISIBLE);
        tap(a, R.id.next); // 忘了选地址
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The address is added on the server while the screen is open, so the picker lists it even
        // though the confirm screen still has none.
        ApiClient.getApi().add_address("李四", phone, "江苏省", "南京市", "鼓楼区", "中山路2号").execute();
        tap(a, R.id.layout_no_addr);
        Intent pick = next(MyAddressActivity.class);
        assertTrue(pick.getBooleanExtra("select", false));
        MyAddressActivity m = open(pick);
        RecyclerView rows = m.findViewById(R.id.recyclerView);
        // The list loads asynchronously and is not laid out on its own, so each poll lays it out
        // before looking for the new row.
        waitFor(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return rows.getChildCount() > 0 && texts(rows.getChildAt(0)).toString().contains("李四");
        });
        rows.getChildAt(0).performClick();
        assertTrue(m.isFinishing());
        // Robolectric does not hand a result back on its own, so the picker's result is passed to
        // the confirm screen by hand.
        shadowOf(a).receiveResult(pick, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutAddr).getVisibility());
        assertEquals("江苏省南京市鼓楼区中山路2号", text(a, R.id.addr));
        waitText(a, R.id.wuliuTip, "￥10.00"); // 运费按所选地址重新请求
        // The price of 39 plus the freight of 10, fetched again for the chosen address, makes 49.
        assertEquals("￥49.00", text(a, R.id.payMoney));
        assertEquals("江苏省南京市鼓楼区中山路2号", order(submit(a).getIntent().getIntExtra("orderId", 0)).getAddress());
    }

    @Test
    public void payFailsWhileTheProviderAnswersUnpaidThenSucceedsWithAlipay() throws Exception {
        login("13900090004", true);
        PayActivity p = submit(confirm(buy(4, 401, 1, "1299.00", 1, false, 0)));
        int id = p.getIntent().getIntExtra("orderId", 0);
        PayFailActivity fail = open(pay(p, false, false, PayFailActivity.class)); // 未选方式即按微信
        assertEquals(id, fail.getIntent().getIntExtra("orderId", 0));
        assertEquals(0, order(id).getPay_status());

        // Opens a second cashier for the same order, the way the order list's pay button does.
        PayActivity.start(fail, id, 0); // 同订单列表"立即支付"
        PayActivity again = open(next(PayActivity.class));
        waitFor(() -> text(again, R.id.ordernum).length() > 0);
        tap(again, R.id.layoutAlipay);
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_alipay)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_wechat)).isChecked());
        Intent ok = pay(again, true, true, PaySuccessActivity.class);
        assertEquals("1299.00", ok.getStringExtra("money"));
        Order o = order(id);
        // After a full payment, both pay_status and order_status move to 2.
        assertEquals(2, o.getPay_status());
        assertEquals(2, o.getOrder_status());
        assertFalse(server.markPaid(o.getOrder_sn())); // 通知重复到达不再记账
    }

    @Test
    public void payResultScreensLeadToTheOrderOrHome() throws Exception {
        login("13900090005", true);
        PayActivity p = submit(confirm(buy(8, 801, 2, "89.00", 1, false, 0)));
        int id = p.getIntent().getIntExtra("orderId", 0);
        PaySuccessActivity s = open(pay(p, false, true, PaySuccessActivity.class));
        // 89 × 2 = 178. Here and in the deposit test, the promised gold is 1% of the amount (178
        // gives 1.78, and 1899 gives 18.99).
        waitText(s, R.id.payTip, "本次消费可得1.78元抵用金");
        assertEquals("￥178.00", text(s, R.id.payMoney));
        tap(s, R.id.left);
        assertEquals(id, next(OrderDetailActivity.class).getIntExtra("orderId", 0));
        assertTrue(s.isFinishing());
        tap(s, R.id.right);
        // The mask compares only these two flags, so any other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next(MainActivity.class).getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // 从订单详情"立即支付"进收银台，失败后"查看订单"回到详情
        PayActivity p2 = submit(confirm(buy(8, 801, 1, "89.00", 1, false, 0)));
        // The second order's cashier is closed unpaid so that the order can be paid again from its
        // detail page.
        leave(p2);
        OrderDetailActivity d = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", p2.getIntent().getIntExtra("orderId", 0)));
        // Waits for both the pay button and the bottom text, so the tap lands on a loaded order.
        waitFor(() -> d.findViewById(R.id.lijizhifu).getVisibility() == View.VISIBLE && text(d, R.id.bottomTexts1).length() > 0);
        tap(d, R.id.lijizhifu);
        Intent cashier = next(PayActivity.class);
        assertTrue(cashier.getBooleanExtra("isFromDetailPay", false));
        PayActivity p3 = open(cashier);
        waitFor(() -> text(p3, R.id.ordernum).length() > 0);
        PayFailActivity f = open(pay(p3, false, false, PayFailActivity.class));
        tap(f, R.id.left);
        assertTrue(f.isFinishing());
        // The fail screen's left button only finishes, returning to the detail page beneath, and
        // starts nothing.
        assertNull(nextStarted());
        tap(f, R.id.right);
        next(MainActivity.class);
    }

    @Test
    public void depositThenBalanceAreEachPaidAtTheCashier() throws Exception {
        login("13900090006", true);
        // The order totals 1899; coupons are not offered for this deposit order.
        OrderComfirmActivity a = confirm(buy(2, 201, 1, "200.00", 1, true, 1)); // 预定金200，尾款1699
        assertEquals(View.GONE, a.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("定金￥200.00", text(a, R.id.price));
        PayActivity p = submit(a);
        int id = p.getIntent().getIntExtra("orderId", 0);
        assertEquals("￥200.00", text(p, R.id.payMoney));
        PaySuccessActivity s = open(pay(p, true, true, PaySuccessActivity.class));
        waitText(s, R.id.payTip, "恭喜您预定金已支付完成");
        // pay_status 1 marks the deposit as paid while the balance is still open.
        assertEquals(1, order(id).getPay_status());

        OrderDetailActivity d = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", id));
        waitFor(() -> "支付尾款".equals(text(d, R.id.lijizhifu)));
        tap(d, R.id.lijizhifu);
        RetainagePayActivity r = open(next(RetainagePayActivity.class));
        waitText(r, R.id.balance, "￥1699.00");
        assertEquals("￥200.00", text(r, R.id.deposit));
        tap(r, R.id.pay);
        Intent cashier = next(PayActivity.class);
        // The cashier opened from the balance screen is flagged as a balance payment.
        assertTrue(cashier.getBooleanExtra("isWeikuang", false));
        PayActivity p2 = open(cashier);
        waitFor(() -> text(p2, R.id.ordernum).length() > 0);
        assertEquals("￥1699.00", text(p2, R.id.payMoney));
        PaySuccessActivity s2 = open(pay(p2, false, true, PaySuccessActivity.class));
        waitText(s2, R.id.payTip, "恭喜您尾款已支付完成,本次消费可得18.99元抵用金");
        Order o = order(id);
        assertEquals(2, o.getPay_status());
        // pay_price adds both payments: 200 + 1699 = 1899.
        assertEquals("1899.00", o.getPay_price());
    }

    /** Opens (collageNumber null) or joins group 201 (茶几, 2人团, 团长奖励20) as phone, pays, and opens the group result screen. */
    private PinResultActivity pinPaid(String phone, String collageNumber) throws Exception {
        login(phone, true);
        // Group goods go in as orderType 3. A non-null collageNumber joins that group instead of
        // opening a new one.
        PayActivity p = submit(confirm(buy(201, 301, 1, "499.00", 3, false, 0, collageNumber, "0.00")));
        Intent n = pay(p, false, true, PinResultActivity.class);
        assertEquals(p.getIntent().getIntExtra("orderId", 0), n.getIntExtra("orderId", 0));
        PinResultActivity r = open(n);
        waitFor(() -> text(r, R.id.num).contains("人团"));
        return r;
    }

    private static String groupOf(PinResultActivity r) throws Exception {
        // The head order id on the result screen leads to the group's number, which a second user
        // needs in order to join.
        return ApiClient.getApi().successPin(r.getIntent().getStringExtra("headerOrderId")).execute().body().getInfo().getCollage_number();
    }

    @Test
    public void groupResultShowsProgressInvitesAndThenSuccess() throws Exception {
        PinResultActivity head = pinPaid("13900090007", null);
        assertEquals("开团成功", text(head, R.id.tipSuccess));
        // A two-person group with only the head paid is one member short, and its countdown runs.
        assertTrue(text(head, R.id.tip).startsWith("还差1人即可成团"));
        assertEquals(View.VISIBLE, head.findViewById(R.id.timeDown).getVisibility());
        assertEquals("￥499.00", text(head, R.id.price));
        tap(head, R.id.btn3);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PopShare);
        tap(head, R.id.toDetail1);
        assertEquals(201, next(DetailPinActivity.class).getIntExtra("id", 0));
        tap(head, R.id.seeOrderDetail);
        assertEquals(head.getIntent().getIntExtra("orderId", 0), next(OrderDetailActivity.class).getIntExtra("orderId", 0));

        // The second member's payment fills the group, so that member's screen shows the success
        // line with the head's reward.
        PinResultActivity member = pinPaid("13900090008", groupOf(head));
        assertEquals(View.VISIBLE, member.findViewById(R.id.tipSuccess3).getVisibility());
        assertEquals("拼团成功，恭喜团长获得20.00元抵用金！", text(member, R.id.tipSuccess4));
        assertEquals(2, order(member.getIntent().getIntExtra("orderId", 0)).getOrder_status()); // 成团后待发货

        // 团长用奖励的抵用金买枕头：89-20=69，不满99加运费10
        loginAs("13900090007");
        String gold = ApiClient.getApi().getNormalDetail(8, 1).execute().body().getData().getThe_gold();
        assertEquals("20.00", gold);
        OrderComfirmActivity a = confirm(buy(8, 801, 1, "89.00", 1, false, 0, null, gold));
        // Gold is applied only once the switch is on.
        tap(a, R.id.switchDiyongjin);
        assertEquals("20.00", text(a, R.id.diyongjin));
        waitText(a, R.id.payMoney, "￥79.00");
        assertEquals("￥79.00", text(submit(a), R.id.payMoney));
        // The balance is already 0.00 after submitting, before any payment.
        assertEquals("0.00", ApiClient.getApiMine().getTab4Num().execute().body().getData().getThe_gold());
    }

    @Test
    public void failedGroupOffersAnotherGroup() throws Exception {
        PinResultActivity r = pinPaid("13900090009", null);
        // The group ends unfilled on the server, and the result screen is reopened with the same
        // intent so it loads the new state.
        assertTrue(server.expireGroup(groupOf(r)));
        PinResultActivity failed = open(r.getIntent());
        waitFor(() -> failed.findViewById(R.id.tipFailure1).getVisibility() == View.VISIBLE);
        assertEquals("若拼团成功，团长可获得20.00元抵用金！", text(failed, R.id.tipSuccess4));
        tap(failed, R.id.seeMorePin);
        next(GroupListActivity.class);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void confirmChecksItsInputAndCouponRules() throws Exception {
        login("13900090010", true);
        // Neither screen gets the extras it needs, so each toasts and shows no data; both are
        // checked after one more wait.
        OrderComfirmActivity none = open(new Intent(RuntimeEnvironment.getApplication(), OrderComfirmActivity.class));
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        PayActivity noOrder = open(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals("", text(none, R.id.name) + text(noOrder, R.id.ordernum));

        ApiClient.getApi().receiveCoupon(1).execute(); // 满99减10，全场
        OrderComfirmActivity cup = confirm(buy(12, 1201, 1, "39.00", 1, false, 0));
        waitText(cup, R.id.couponMoneySelect, "无可用优惠券"); // 不满99
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(cup, R.id.layout_coupon);
        // With no usable coupon, tapping the row opens no popup, so the latest popup is still the
        // one from before the tap.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == before);
    }

    @Test
    public void seckillAndGroupOrdersFollowTheServerRules() throws Exception {
        login("13900090011", true);
        OrderComfirmActivity k = confirm(buy(301, 701, 1, "199.00", 2, false, 0)); // 秒杀四件套
        assertEquals(View.GONE, k.findViewById(R.id.layout_coupon).getVisibility());
        PayActivity p = submit(k);
        assertEquals("￥199.00", text(p, R.id.payMoney));
        OrderComfirmActivity k2 = confirm(buy(301, 701, 1, "199.00", 2, false, 0));
        // While the first seckill order is unpaid, a second is refused and the confirm screen
        // stays open.
        tap(k2, R.id.next);
        waitFor(() -> "您有未处理订单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(k2.isFinishing());

        PayActivity head = submit(confirm(buy(201, 302, 1, "499.00", 3, false, 0))); // 开团，未付款
        // The head's order id, passed as a string, gives the number of the group that order
        // opened.
        String group = ApiClient.getApi().successPin(String.valueOf(head.getIntent().getIntExtra("orderId", 0))).execute().body().getInfo().getCollage_number();
        OrderComfirmActivity join = confirm(buy(201, 302, 1, "499.00", 3, false, 0, group, "0.00"));
        tap(join, R.id.next);
        // The head's own unpaid order already counts as joining, so the same user cannot join
        // again as a member.
        waitFor(() -> "您已参与该团".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }
}
