/*
 * Robolectric tests for the Mine tab and the screens it opens: the profile and gold line,
 * order-count badges, entry points, addresses, coupons and favourite goods and articles. Orders,
 * coupons and favourites are first created through the OrderJobsTest helpers and API calls, then
 * the screens are opened and read. mineTab clears the intents MainActivity starts on launch, so
 * later nextStarted calls only see what a test's own taps start. fillAddress and addFirstAddress
 * share the address dialog between the management test and the validation test.
 */
package com.mirovan.uyizhai.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.model.bean.Coupon;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.home.CouponDetailActivity;
import com.mirovan.uyizhai.ui.main.LoginActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.ui.main.PagerActivity;
import com.mirovan.uyizhai.ui.main.Tab4Fragment;
import com.mirovan.uyizhai.ui.main.WebNewActivity;
import com.mirovan.uyizhai.ui.order.ExchangeActivity;
import com.mirovan.uyizhai.ui.order.MyOrderActivity;
import com.mirovan.uyizhai.view.CityPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.mirovan.uyizhai.ui.order.OrderJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine: the overview, orders, menu, addresses, coupons and favourite goods and articles. */
public class MineJobsTest extends AppTestBase {

    /** Opens the app on the Mine tab and returns the tab's view. */
    static View mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is clicked through the view directly; the Mine fragment is looked up below by
        // type.
        main.findViewById(R.id.tab4).performClick();
        // A one-element array lets the lambda store the fragment it finds, since captured locals
        // must be effectively final.
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x instanceof Tab4Fragment) f[0] = x;
            // The wait also requires the fragment's view, because every caller reads views from it
            // right away.
            return f[0] != null && f[0].getView() != null;
        });
        while (nextStarted() != null) ; // MainActivity's permission request
        return f[0].getView();
    }

    static String text(View v, int id) {
        // Fails with a ClassCastException if id does not name a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps id (after the frame that re-enables ButterKnife clicks) and returns the screen it started. */
    static Intent opened(View v, int id) {
        waitFor(() -> true);
        v.findViewById(id).performClick();
        // Returns null when the tap starts nothing; callers then fail on getComponent or
        // getAction.
        return nextStarted();
    }

    @Test
    public void mineTabShowsProfileGoldAndOrderCountBadges() {
        // The orders below produce the badge counts: two unpaid buys give 2, the paid group order
        // 1, the paid unshipped buy 1, the shipped buy 1, the refunded one 1. The
        // shipped-and-confirmed order is not counted in any badge but adds the 0.99 gold.
        int addr = userWithAddress("13900100101");
        buy(addr);
        buy(addr);
        paid(buy(addr), false);
        paid(pin(addr), false);
        paid(buy(addr), true);
        server.refundOrder(paid(buy(addr), false), false);
        call(ApiClient.getApiOrder().orderConfirm(paid(buy(addr), true)));
        View v = mineTab();
        waitFor(() -> text(v, R.id.nickname).equals("用户0101") && text(v, R.id.moneyDYJ).equals("抵用金：￥0.99"));
        int[] badges = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5};
        // The expected badges follow the id order num1 through num5 in badges.
        String[] want = {"2", "1", "1", "1", "1"};
        for (int i = 0; i < 5; i++) {
            assertEquals(want[i], text(v, badges[i]));
            assertEquals(View.VISIBLE, v.findViewById(badges[i]).getVisibility());
        }
        v.findViewById(R.id.moneyDYJ).performClick();
        // Tapping the gold line opens a dialog whose content begins with the gold rules.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().startsWith("抵用金规则："));
    }

    @Test
    public void mineTabOpensOrdersByStatusReturnsAndSettings() {
        paid(pin(userWithAddress("13900100102")), false);
        View v = mineTab();
        // 我的订单 opens the order list at index 0; the status tabs below open indexes 1 to 4.
        assertEquals(0, opened(v, R.id.menuMyOrder).getIntExtra("index", -1));
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        Intent toGroup = null;
        for (int i = 0; i < 4; i++) {
            Intent next = opened(v, tabs[i]);
            assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("index", -1));
            // The second status tab, index 2, is kept to open the group list with the one paid
            // group order.
            if (i == 1) toGroup = next;
        }
        View group = page(launch(toGroup), 2);
        assertEquals(1, count(group));
        has(row(group, 0), "拼团中", "邀人参团");
        assertEquals(ExchangeActivity.class.getName(), opened(v, R.id.tab5).getComponent().getClassName());
        SettingsActivity s = launch(opened(v, R.id.titleRight));
        // The toolbar title is read from the decor view because it sits outside the content view.
        assertEquals("设置", text(s.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void mineTabMenuOpensCouponsFavouritesAddressesServiceAndHelp() {
        loginAs("13900100103");
        View v = mineTab();
        assertEquals(MyCouponActivity.class.getName(), opened(v, R.id.menuCoupon).getComponent().getClassName());
        assertEquals(MyCollectActivity.class.getName(), opened(v, R.id.menuCollect).getComponent().getClassName());
        assertEquals(MyAddressActivity.class.getName(), opened(v, R.id.menuAddress).getComponent().getClassName());
        // 客服 dials instead of opening a screen.
        assertEquals(Intent.ACTION_DIAL, opened(v, R.id.menuKefu).getAction());
        Intent help = opened(v, R.id.menuHelp);
        assertEquals(WebNewActivity.class.getName(), help.getComponent().getClassName());
        // The help entry opens the web screen with the help page address passed as the url extra.
        assertEquals("https://m.shop.example/help?app=app", help.getStringExtra("url"));
    }

    @Test
    public void loggedOutMineTabHidesBadgesAndSendsEveryEntryToLogin() {
        App.getPref().put("access_token", "");
        View v = mineTab();
        assertEquals("未登录", text(v, R.id.nickname));
        // Every entry that needs an account opens LoginActivity when logged out.
        for (int id : new int[]{R.id.headImg, R.id.moneyDYJ, R.id.tab1, R.id.tab5, R.id.titleRight, R.id.menuMyOrder, R.id.menuCoupon, R.id.menuAddress})
            assertEquals(LoginActivity.class.getName(), opened(v, id).getComponent().getClassName());
        // 客服 still dials without logging in.
        assertEquals(Intent.ACTION_DIAL, opened(v, R.id.menuKefu).getAction());
    }

    /** Fills the open address dialog; area picks the picker's preset choice. */
    static Dialog fillAddress(String name, String phone, boolean area, String detail) {
        // Always fills the newest dialog, so callers that loop on one dialog keep editing the same
        // instance and earlier choices, such as the area, stay set.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.name)).setText(name);
        ((TextView) d.findViewById(R.id.phone)).setText(phone);
        ((TextView) d.findViewById(R.id.addr2)).setText(detail);
        d.findViewById(R.id.addr2).requestFocus();
        if (area) {
            d.findViewById(R.id.selectArea).performClick();
            // The area picker is a PopupWindow; its OK accepts the preset choice, which the tests
            // expect to read 江苏 南京 玄武区.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            p.getContentView().findViewById(R.id.btnOK).performClick();
        }
        return d;
    }

    /** Opens 我的地址 with no address yet and taps 添加 on its empty view. */
    static MyAddressActivity addFirstAddress() {
        MyAddressActivity a = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // addNow is part of the empty view, so it is shown only once the empty address list has
        // loaded.
        waitFor(() -> a.findViewById(R.id.addNow) != null && a.findViewById(R.id.addNow).isShown());
        a.findViewById(R.id.addNow).performClick();
        return a;
    }

    @Test
    public void manageAddressesAddSetDefaultEditAndDelete() throws Exception {
        loginAs("13900100104");
        View root = addFirstAddress().findViewById(android.R.id.content);
        // 地区选择器先于后台的地址数据打开（启动后第一次用）
        java.lang.reflect.Field addrData = CityPicker.class.getDeclaredField("addrData");
        // Reads the picker's private static field by reflection, so renaming that field breaks
        // this test.
        addrData.setAccessible(true);
        waitFor(() -> { try { return addrData.get(null) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        // The test waits for the background load to fill the static data, then clears it. This
        // makes the picker open as if the data had not loaded yet.
        addrData.set(null, null);
        Dialog d = fillAddress("李四", "13900100104", true, "仙林大道10号");
        // Even without loaded data the picker yields the preset area.
        assertEquals("江苏 南京 玄武区", text(d.getWindow().getDecorView(), R.id.selectArea));
        d.findViewById(R.id.action).performClick();
        waitFor(() -> count(root) == 1);
        // The first address becomes the default, and the name and phone are joined with three
        // spaces.
        assertEquals(Arrays.asList("李四   13900100104", "江苏 南京 玄武区 仙林大道10号", "已设为默认"), texts(row(root, 0)).subList(0, 3));

        // With one address, the view at position 1 holds the add layout that opens the dialog
        // again.
        row(root, 1).findViewById(R.id.layout).performClick();
        fillAddress("王五", "13900100105", true, "中山路5号").findViewById(R.id.action).performClick();
        waitFor(() -> count(root) == 2);
        assertEquals("设为默认", text(row(root, 1), R.id.checkbox));
        row(root, 1).findViewById(R.id.checkbox).performClick();
        // Setting the second address as default moves it to position 0, so 王五 is first and marked
        // default.
        waitFor(() -> text(row(root, 0), R.id.name).startsWith("王五") && text(row(root, 0), R.id.checkbox).equals("已设为默认"));

        // 李四 is now at position 1; its edit button opens the dialog filled with its data under the
        // edit title.
        row(root, 1).findViewById(R.id.edit).performClick();
        Dialog e = ShadowDialog.getLatestDialog();
        assertEquals("编辑地址", text(e.getWindow().getDecorView(), R.id.title));
        assertEquals("李四", text(e.getWindow().getDecorView(), R.id.name));
        ((TextView) e.findViewById(R.id.addr2)).setText("仙林大道20号");
        e.findViewById(R.id.action).performClick();
        waitFor(() -> text(row(root, 1), R.id.addr).endsWith("仙林大道20号"));

        // deleting the default one makes the remaining address the default
        row(root, 0).findViewById(R.id.del).performClick();
        confirm("您确定删除该地址吗？", true);
        waitFor(() -> count(root) == 1 && text(row(root, 0), R.id.checkbox).equals("已设为默认"));
        // Status 1 on the only remaining address is the server's default flag, as the row's 已设为默认
        // also shows.
        assertEquals(1, call(ApiClient.getApi().getAddressList()).getData().get(0).getStatus());
    }

    @Test
    public void addressDialogRefusesMissingOrShortFieldsAndSavesNothing() {
        loginAs("13900100106");
        addFirstAddress();
        // Each step is name, phone, an unused slot and the expected toast. The detail is always
        // "玄武湖路1号" and no area is picked, so the fourth step is refused under the detail message
        // for the missing area.
        String[][] steps = {{"", "", "", "姓名不能为空"}, {"赵六", "", "", "手机号不能为空"}, {"赵六", "1390010", "", "手机号格式不正确"},
                {"赵六", "13900100106", "", "详细地址不能为空"}};
        Dialog d = null;
        for (String[] s : steps) {
            d = fillAddress(s[0], s[1], false, "玄武湖路1号");
            d.findViewById(R.id.action).performClick();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // An area picked with an empty detail gets the same refusal.
        fillAddress("赵六", "13900100106", true, "").findViewById(R.id.action).performClick();
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        // The area picked just before stays set in the same dialog, so only the four-character
        // detail, one under the minimum of 5, is refused.
        fillAddress("赵六", "13900100106", false, "湖路1号").findViewById(R.id.action).performClick();
        assertEquals("详细地址不能少于5个字符", ShadowToast.getTextOfLatestToast());
        // Every refusal leaves the dialog open.
        assertTrue(d.isShowing());
        // No refused attempt reached the server, so the address list is still empty.
        assertTrue(call(ApiClient.getApi().getAddressList()).getData().isEmpty());
        d.findViewById(R.id.close).performClick();
    }

    @Test
    public void couponsShowUnusedAndUsedAndGoToUse() {
        int addr = userWithAddress("13900100107");
        call(ApiClient.getApi().receiveCoupon(1));
        call(ApiClient.getApi().receiveCoupon(2));
        // The first coupon offered for goods 8 is used in an order for two of them. Of the two
        // coupons received, coupon 2 stays unused.
        Coupon c = call(ApiClient.getApiOrder().getConfirmCouponListNormal(8)).getData().get(0);
        call(ApiClient.getApiOrder().submitOrderNormal(8, addr, 2, c.getId(), 0, 0, null));
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        View unused = page(a, 0);
        assertEquals(1, count(unused));
        // The unused page shows only coupon 2 with its amount, name, scope and expiry.
        has(row(unused, 0), "200.00", "沙发专享券", "限沙发类商品", "有效期至：2099-12-31");
        row(unused, 0).findViewById(R.id.toUse).performClick();
        Intent use = nextStarted();
        assertEquals(CouponDetailActivity.class.getName(), use.getComponent().getClassName());
        // 去使用 opens the coupon detail for coupon 2.
        assertEquals(2, use.getIntExtra("id", 0));
        View used = page(a, 1);
        assertEquals(1, count(used));
        has(row(used, 0), "满99减10", "已使用");
    }

    @Test
    public void favouriteGoodsOpenAndCanBeRemoved() {
        loginAs("13900100108");
        call(ApiClient.getApi().doGoodsCollect(8, 0));
        call(ApiClient.getApi().doGoodsCollect(2, 0));
        View goods = page(Robolectric.buildActivity(MyCollectActivity.class).setup().get(), 0);
        assertEquals(2, count(goods));
        // The goods favourited last are listed first, so position 0 is goods 2.
        has(row(goods, 0), "头层牛皮单人沙发", "200.00");
        row(goods, 0).performClick();
        Intent next = nextStarted();
        assertEquals(DetailNormalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        // The goods detail is opened with isDoublePay set to true.
        assertTrue(next.getBooleanExtra("isDoublePay", false));
        // Removing the favourite at position 1, goods 8, leaves one on the screen and on the
        // server.
        row(goods, 1).findViewById(R.id.action).performClick();
        confirm("您确定要取消收藏吗？", true);
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && count(goods) == 1);
        assertEquals(1, call(ApiClient.getApi().goodsCollectList(0)).getData().size());
    }

    @Test
    public void favouriteArticlesOpenAndCanBeRemoved() {
        loginAs("13900100109");
        call(ApiClient.getApi().doPagerCollect(3));
        View articles = page(Robolectric.buildActivity(MyCollectActivity.class).setup().get(), 1);
        assertEquals(1, count(articles));
        assertTrue(texts(row(articles, 0)).contains("一张好餐桌如何挑"));
        row(articles, 0).performClick();
        Intent next = nextStarted();
        assertEquals(PagerActivity.class.getName(), next.getComponent().getClassName());
        // The article row opens PagerActivity with the article id 3.
        assertEquals(3, next.getIntExtra("id", 0));
        row(articles, 0).findViewById(R.id.action).performClick();
        confirm("您确定要取消收藏吗？", true);
        // The list empties on screen, and the server's article favourites are checked empty too.
        waitFor(() -> count(articles) == 0);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(call(ApiClient.getApi().articleCollectList(0)).getData().isEmpty());
    }
}
