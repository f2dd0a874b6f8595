/*
 * Order-screen tests plus static helpers that MineJobsTest and other tests import. The helpers
 * create server state through the app's own API calls: log in, add an address, submit a buy or
 * group order. Server hooks then mark it paid, shipped, refunded, delivered or failed, since the
 * tests have no payment or courier. Other helpers open the order list on a tab, wait for a page's
 * first load, lay out a RecyclerView so its rows can be read, and answer confirmation dialogs.
 * loginAs must run before any API call, so userWithAddress comes first in every order test.
 */
package com.mirovan.uyizhai.ui.order;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Order;
import com.ralvavik.trump.entity.BaseMode;
import com.ralvavik.trump.widget.commonview.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the list and detail, cancelling (a group too), receiving, deleting, logistics and refunds. */
public class OrderJobsTest extends AppTestBase {

    /** One call of the app's own service interface, answered synchronously. */
    public static <T> BaseMode<T> call(Call<BaseMode<T>> c) {
        try {
            // execute runs the request on the calling thread. body() gives the parsed envelope, or
            // null for an unsuccessful response, and callers then fail on getData.
            return c.execute().body();
        } catch (IOException e) {
            // The IOException is wrapped so that helpers and tests need not declare it.
            throw new RuntimeException(e);
        }
    }

    /** Logs in as phone and saves one address, as the address dialog does; returns its id. */
    public static int userWithAddress(String phone) {
        loginAs(phone);
        call(ApiClient.getApi().add_address("张三", phone, "江苏", "南京", "玄武区", "中山路100号"));
        // A new user has exactly this one address, so element 0 is its id.
        return call(ApiClient.getApi().getAddressList()).getData().get(0).getId();
    }

    /** Submits a direct-buy order as the confirm screen does (goods 8, no specs, 89 + 10 freight). */
    public static int buy(int addressId) {
        // Returns the order id the server assigns; the 89 plus 10 freight makes the ￥99.00 total
        // checked in the detail test.
        return call(ApiClient.getApiOrder().submitOrderNormal(8, addressId, 1, 0, 0, 0, null)).getOrder_id();
    }

    /** Opens a group of 2 (collage 201, goods 3, size 60cm) as the confirm screen does. */
    public static int pin(int addressId) {
        return call(ApiClient.getApiOrder().submitOrderPin(201, addressId, 1, 301, null, 0, null)).getOrder_id();
    }

    public static Order order(int id) {
        return call(ApiClient.getApiOrder().getOrderDetail(id)).getData();
    }

    /** The payment provider's notice, then optionally shipping. */
    public static int paid(int id, boolean ship) {
        // The payment notice needs the order number, so the detail is fetched first. The assertion
        // makes a refused notice fail at the helper.
        assertTrue(server.markPaid(order(id).getOrder_sn()));
        // Shipping is applied only after the payment notice.
        if (ship) assertTrue(server.shipOrder(id));
        return id;
    }

    static MyOrderActivity orders(int index) {
        // The index extra selects which status tab the order list opens on.
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("index", index)).setup().get();
    }

    /** Shows pager page i of a tabbed screen and waits for its list; returns the page's view. */
    public static View page(android.app.Activity a, int i) {
        ViewPager p = a.findViewById(R.id.viewpager);
        p.setCurrentItem(i);
        android.support.v4.app.Fragment f = ((FragmentPagerAdapter) p.getAdapter()).getItem(i);
        // The page counts as loaded once its view exists and its refresh indicator has stopped, so
        // count and row see the first server response.
        waitFor(() -> f.getView() != null && !((SwipeRefreshLayout) f.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return f.getView();
    }

    public static int count(View listHost) {
        // Counts the adapter's data rather than laid-out rows, so it works without a layout pass.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) listHost.findViewById(R.id.recyclerView)).getAdapter()).getData().size();
    }

    /** Row pos of the list inside listHost, laid out. */
    public static View row(View listHost, int pos) {
        RecyclerView rv = listHost.findViewById(R.id.recyclerView);
        // The RecyclerView binds view holders only after measure and layout; the fixed 1080 by
        // 8000 size is tall enough for these short lists. A position outside the laid-out rows has
        // no holder, and the call then fails with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps OK (or 取消) on the confirmation dialog and checks its message. */
    public static void confirm(String message, boolean ok) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is checked before tapping, so an unexpected dialog fails here instead of
        // being answered.
        assertEquals(message, ((TextView) d.findViewById(R.id.message)).getText().toString());
        // ok taps the OK button, false taps cancel.
        d.findViewById(ok ? R.id.ok : R.id.cancel).performClick();
    }

    static OrderDetailActivity detail(int id) {
        OrderDetailActivity d = launch(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", id));
        // bottomTexts1 is empty until the order has loaded, so a non-empty text marks the detail
        // as ready.
        waitFor(() -> text(d, R.id.bottomTexts1).length() > 0);
        return d;
    }

    /** The row (or screen part) shows all these texts. */
    public static void has(View v, String... want) {
        List<String> t = texts(v);
        // The failure message lists every text found, which shows what the row held.
        assertTrue(t.toString(), t.containsAll(Arrays.asList(want)));
    }

    static List<String> texts(android.app.Activity a, int... ids) {
        List<String> l = new java.util.ArrayList<>();
        // One text per id, in the order given.
        for (int id : ids) l.add(text(a, id));
        return l;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(android.app.Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void orderListShowsEachOrderUnderItsStatusTabAndOpensItsDetail() {
        // Three orders: unpaid, paid, and paid and shipped. The list shows the newest first, so
        // the shipped one is at position 0 and the unpaid one at 2.
        int addr = userWithAddress("13900100001");
        buy(addr);
        paid(buy(addr), false);
        int shipped = paid(buy(addr), true);
        MyOrderActivity a = orders(0);
        View all = page(a, 0);
        assertEquals(3, count(all));
        has(row(all, 0), "待收货", "白鹅绒枕", "x1", "￥89.00", "确认收货", "查看物流");
        has(row(all, 2), "待付款", "取消订单", "立即支付");
        // The unpaid row does not offer 联系客服.
        assertFalse(texts(row(all, 2)).contains("联系客服"));

        // Tabs 1, 3 and 4 each hold one of the three orders.
        View toPay = page(a, 1), waitShip = page(a, 3), waitReceive = page(a, 4);
        assertEquals(1, count(toPay));
        assertEquals(1, count(waitShip));
        has(row(waitShip, 0), "待发货", "提醒发货", "联系客服");
        assertEquals(1, count(waitReceive));

        row(waitReceive, 0).findViewById(R.id.cell).performClick();
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shipped, next.getIntExtra("orderId", 0));
    }

    @Test
    public void orderDetailShowsStatusAddressAmountsTimesTrackingAndGroupMembers() {
        int addr = userWithAddress("13900100002");
        int id = paid(buy(addr), true);
        OrderDetailActivity d = detail(id);
        // Goods ￥89.00 plus freight ￥10.00 gives the total ￥99.00.
        assertEquals(Arrays.asList("卖家已发货", "收货人：张三 13900100002", "江苏南京玄武区中山路100号", "￥89.00", "￥10.00", "￥99.00"),
                texts(d, R.id.errorTitle, R.id.name, R.id.addr, R.id.text1, R.id.textFreight, R.id.text4));
        assertTrue(text(d, R.id.flagbottomTexts2).contains("发货时间："));
        waitFor(() -> !text(d, R.id.wuliuTip).isEmpty());
        assertTrue(text(d, R.id.wuliuTip).startsWith("【顺丰速运】您的包裹已发出"));
        d.findViewById(R.id.copyCode).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyCode puts the order number on the clipboard.
        assertEquals(order(id).getOrder_sn(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        OrderDetailActivity g = detail(paid(pin(addr), false));
        // The group needs 2 and only the buyer has paid, so one more is needed. The member list
        // shows two places.
        assertEquals(Arrays.asList("拼团中", "还差1人即可成团，快快邀请小伙伴参团吧～"), texts(g, R.id.errorTitle, R.id.textPin));
        assertEquals(2, ((RecyclerView) g.findViewById(R.id.recyclerViewPin)).getAdapter().getItemCount());
        assertTrue(shown(g, R.id.yaorencantuan));
    }

    @Test
    public void cancelUnpaidOrderFromTheToPayTab() {
        int id = buy(userWithAddress("13900100003"));
        MyOrderActivity a = orders(1);
        View toPay = page(a, 1);
        row(toPay, 0).findViewById(R.id.quxiaodingdan).performClick();
        confirm("您确定要取消订单吗？", true);
        waitFor(() -> count(toPay) == 0);
        // Cancelling leaves status 5, which the all tab shows as 交易关闭 with a delete button.
        assertEquals(5, order(id).getOrder_status());
        has(row(page(a, 0), 0), "交易关闭", "删除订单");
    }

    @Test
    public void cancelUnpaidGroupOrderFromItsDetail() {
        int id = pin(userWithAddress("13900100004"));
        OrderDetailActivity d = detail(id);
        // A group order offers 取消拼团 in place of the plain cancel button.
        assertTrue(shown(d, R.id.quxiaopintuan));
        assertFalse(shown(d, R.id.quxiaodingdan));
        d.findViewById(R.id.quxiaopintuan).performClick();
        confirm("您确定要取消拼团吗？", true);
        waitFor(() -> "交易关闭".equals(text(d, R.id.errorTitle)));
        assertEquals(5, order(id).getOrder_status());
        // Once closed, the detail offers deletion.
        assertTrue(shown(d, R.id.shanchudingdan));
    }

    @Test
    public void confirmReceiptFromTheToReceiveTabAddsTheGold() {
        int id = paid(buy(userWithAddress("13900100005")), true);
        View f = page(orders(4), 4);
        row(f, 0).findViewById(R.id.querenshouhuo).performClick();
        confirm("您确定要确认收货吗？", true);
        waitFor(() -> count(f) == 0);
        // Confirming receipt gives status 4 and adds 0.99 gold to the account.
        assertEquals(4, order(id).getOrder_status());
        assertEquals("0.99", call(ApiClient.getApiMine().getTab4Num()).getData().getThe_gold());
    }

    @Test
    public void deleteClosedOrderFromTheAllTab() {
        int id = buy(userWithAddress("13900100006"));
        // Cancelled through the API so the order is already closed and offers 删除订单.
        call(ApiClient.getApiOrder().orderCancel(id));
        View all = page(orders(0), 0);
        row(all, 0).findViewById(R.id.shanchudingdan).performClick();
        confirm("您确定要删除订单吗？", true);
        waitFor(() -> count(all) == 0);
        // After deletion the server's order list for filter 0 is empty.
        assertTrue(call(ApiClient.getApiOrder().getOrderList(0, 0)).getData().isEmpty());
    }

    @Test
    public void trackShipmentFromListAndDetail() {
        int id = paid(buy(userWithAddress("13900100007")), true);
        // Delivery adds a signed-for entry, so tracking has two entries, the newest first.
        server.deliverOrder(id);
        View all = page(orders(0), 0);
        row(all, 0).findViewById(R.id.chakanwuliu).performClick();
        View root = launch(nextStarted()).findViewById(android.R.id.content);
        waitFor(() -> count(root) == 2);
        has(row(root, 0), "您的包裹已签收，感谢使用顺丰速运");
        assertTrue(texts(row(root, 1)).get(0).contains("您的包裹已发出"));

        OrderDetailActivity d = detail(id);
        // The detail shows the tracking block only once the tracking has loaded.
        waitFor(() -> shown(d, R.id.layout_wuliu) && text(d, R.id.wuliuTip).contains("已签收"));
        d.findViewById(R.id.layout_wuliu).performClick();
        // Tapping the tracking block opens tracking for the same order id.
        assertEquals(id, nextStarted().getIntExtra("orderId", 0));
    }

    @Test
    public void applyForRefundPicksTypeStatusAndReason() {
        ApplyTuiActivity a = Robolectric.buildActivity(ApplyTuiActivity.class).setup().get();
        MenuItem type = a.findViewById(R.id.menuType), status = a.findViewById(R.id.menuStatus), reason = a.findViewById(R.id.menuReason);
        type.performClick();
        // left chooses 仅退款 for the type and right chooses 已收到货 for the status. For the reason, 0
        // submits the default choice, which must not be empty.
        pick(R.id.left);
        status.performClick();
        pick(R.id.right);
        reason.performClick();
        pick(0);
        assertEquals("仅退款", type.getSubText());
        assertEquals("已收到货", status.getSubText());
        assertFalse(reason.getSubText().isEmpty());
    }

    /** Chooses a row (0: none) in the latest popup and submits it. */
    private static void pick(int rowId) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        // With rowId 0 no row is tapped, so the submit keeps the popup's preset choice.
        if (rowId != 0) p.getContentView().findViewById(rowId).performClick();
        p.getContentView().findViewById(R.id.submit).performClick();
        // Submitting must close the popup.
        assertFalse(p.isShowing());
    }

    @Test
    public void refundingOrderOpensItsRefundDetailFromReturns() {
        int id = paid(buy(userWithAddress("13900100008")), false);
        server.refundOrder(id, false);
        View root = Robolectric.buildActivity(ExchangeActivity.class).setup().get().findViewById(android.R.id.content);
        waitFor(() -> count(root) == 1);
        has(row(root, 0), "退款中", "白鹅绒枕");
        row(root, 0).performClick();
        Intent next = nextStarted();
        assertEquals(id, next.getIntExtra("id", 0));
        // The refund detail is opened with the order id from the returns row.
        TuiDetailActivity t = launch(next);
        assertEquals("提交成功！等待客服处理", text(t, R.id.tipTitle));
        t.findViewById(R.id.undo).performClick();
        // Cancel on the undo dialog, so the refund stays open.
        confirm("是否确定撤销退款？", false);

        // 填写物流单号 shows only in a stage the screen never reaches
        assertFalse(shown(t, R.id.setNum));
    }

    @Test
    public void cancelIsSentOnlyOnOkAndRefusedOnceTheOrderIsPaid() {
        int id = buy(userWithAddress("13900100009"));
        View toPay = page(orders(1), 1);
        row(toPay, 0).findViewById(R.id.quxiaodingdan).performClick();
        confirm("您确定要取消订单吗？", false);
        // Cancel on the dialog sends nothing, so the order stays at status 1, unpaid.
        assertEquals(1, order(id).getOrder_status());
        // paid meanwhile (the list still offers 取消订单): the shop refuses and the row stays
        paid(id, false);
        row(toPay, 0).findViewById(R.id.quxiaodingdan).performClick();
        confirm("您确定要取消订单吗？", true);
        // The row was built before the payment, so it still offers cancel; the server refuses with
        // this toast.
        waitFor(() -> "订单当前无法取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(toPay));
        // The order stays paid, status 2, and stays in the list.
        assertEquals(2, order(id).getOrder_status());

        OrderDetailActivity d = detail(id);
        // A freshly loaded detail no longer offers cancel for the paid order.
        assertFalse(shown(d, R.id.quxiaodingdan));
        d.findViewById(R.id.tixingfahuo).performClick();
        assertEquals("已提醒", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedGroupOffersANewGroupAndIsDeletedFromItsDetail() {
        int id = paid(pin(userWithAddress("13900100010")), false);
        // successPin gives the group's number for this order; expireGroup then fails that group on
        // the server.
        assertTrue(server.expireGroup(call(ApiClient.getApi().successPin(String.valueOf(id))).getInfo().getCollage_number()));
        OrderDetailActivity d = detail(id);
        assertEquals("拼团失败", text(d, R.id.errorTitle));
        assertTrue(shown(d, R.id.zaikaiyituan) && shown(d, R.id.shanchudingdan));
        d.findViewById(R.id.zaikaiyituan).performClick();
        assertEquals(com.mirovan.uyizhai.ui.home.GroupListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Lets a frame pass between the two clicks so the second one is not ignored, as in
        // MineJobsTest.opened.
        waitFor(() -> true);
        d.findViewById(R.id.shanchudingdan).performClick();
        confirm("您确定要删除订单吗？", true);
        // Deleting from the detail closes the screen.
        waitFor(d::isFinishing);
        // The list the test reads with filter 8 is empty after the deletion.
        assertTrue(call(ApiClient.getApiOrder().getOrderList(8, 0)).getData().isEmpty());
    }
}
