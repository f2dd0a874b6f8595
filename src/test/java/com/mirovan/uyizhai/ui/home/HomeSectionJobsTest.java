/*
 * Exercises the screens opened from home sections, each built directly with Robolectric from an
 * Intent carrying a title or id extra. row scrolls a list until the holder at a position is bound
 * and returns its item view, so checks and taps act on real bound views. text, texts and
 * dialogTexts read shown strings from activities, views and the latest dialog. Several tests
 * reverse an adapter's data and notify it, forcing holders to rebind with other items, to check
 * that reused rows drop what they showed for the previous item. pick drives the date and time
 * popup wheels of the show-room booking form.
 */
package com.mirovan.uyizhai.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.DetailPinActivity;
import com.mirovan.uyizhai.ui.goods.DetailSeckillActivity;
import com.mirovan.uyizhai.ui.main.LoginActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.ui.seckill.SeckillFragment;
import com.ralvavik.trump.widget.pickerview.lib.LoopView;
import com.xiaosu.view.text.DataSetAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.mirovan.uyizhai.ui.home.HomeJobsTest.assertOpened;
import static com.mirovan.uyizhai.ui.home.HomeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home sections: group list, designers, coupon centre and detail, show room booking, life house,
 * quality furniture and the seckill list and reminder.
 */
public class HomeSectionJobsTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup leaves the activity resumed, so its layout exists and its first requests have
        // started.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent title(String t) {
        // Screens reached from the home blocks read their toolbar title from this extra.
        return new Intent().putExtra("title", t);
    }

    /** The row at adapter position pos of the screen's list, scrolled into view. */
    private static View row(Activity a, int pos) {
        return row((RecyclerView) a.findViewById(R.id.recyclerView), pos);
    }

    private static View row(RecyclerView list, int pos) {
        waitFor(() -> {
            // A scroll is asked for only once the adapter holds more than pos items, since data
            // may still be loading; each poll tries again.
            if (list.getAdapter().getItemCount() > pos) list.scrollToPosition(pos);
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        // waitFor has just seen this holder, so it is not null here.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(Activity a, int id) {
        // The decor view covers the whole window, including the toolbar, so any id on the screen
        // can be found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        // Reads only the latest dialog, so it must be called after the dialog in question is
        // shown.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void groupListShowsOffersAndOpensOne() {
        GroupListActivity a = open(GroupListActivity.class, new Intent());
        // Opened without a title extra, the group list shows its own default title.
        assertEquals("拼团", text(a, R.id.toolbar_title));
        List<String> second = texts(row(a, 1));
        assertTrue(second.containsAll(Arrays.asList("亚麻抱枕", "新人拼团", "￥29.00", "3人团")));
        // This offer must not carry the free-shipping tag.
        assertFalse(second.contains("包邮"));
        click(row(a, 0));
        // Row 0 opens its group goods detail, id 201, without deposit.
        assertOpened(DetailPinActivity.class, 201, false);
    }

    @Test
    public void designerListOpensTheGoodsFromRowOrPhoto() {
        MainBlock2Activity a = open(MainBlock2Activity.class, title("设计师说"));
        View row = row(a, 2); // 第0行是头图
        assertTrue(texts(row).containsAll(Arrays.asList("苏禾  软装设计师", "日式实木双人床", "￥3299.00")));
        click(row);
        assertOpened(DetailNormalActivity.class, 5, true);
        // The designer row's banner holds its ViewPager as the first child.
        ViewPager photos = (ViewPager) ((ViewGroup) row(a, 1).findViewById(R.id.banner)).getChildAt(0);
        click(photos.getChildAt(0));
        assertOpened(DetailNormalActivity.class, 1, false);
        // 列表换了顺序，没有照片的一行用上有照片的行：不留别人的照片
        RecyclerView designs = a.findViewById(R.id.recyclerView);
        // Reversing the backing list and notifying the adapter rebinds row 1 with the designer who
        // has no photos.
        Collections.reverse(((BaseQuickAdapter<?, ?>) designs.getAdapter()).getData());
        designs.getAdapter().notifyDataSetChanged();
        waitFor(() -> texts(row(a, 1)).contains("陈默  陈列设计师"));
        // A zero page count shows the rebound banner did not keep the previous designer's photos.
        assertEquals(0, ((ViewPager) ((ViewGroup) row(a, 1).findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void couponCenterClaimsAfterLoginThenOpensTheCoupon() {
        MainBlock3Activity a = open(MainBlock3Activity.class, title("领券中心"));
        // Claiming while logged out opens the login screen instead.
        click(row(a, 0).findViewById(R.id.layoutRight));
        assertOpened(LoginActivity.class, 0, false);

        loginAs("13900070011");
        View ended = row(a, 2);
        assertEquals("已领完", ((TextView) ended.findViewById(R.id.lingqu)).getText().toString());
        // A used-up coupon row starts nothing when tapped.
        click(ended.findViewById(R.id.layoutRight));
        assertNull(nextStarted());
        // The claim label on a row that can be claimed breaks across two lines.
        assertTrue(texts(row(a, 0)).contains("立即\n领取"));
        click(row(a, 0).findViewById(R.id.layoutRight));
        // A successful claim shows the "claimed" overlay on that row.
        waitFor(() -> row(a, 0).findViewById(R.id.layouted).getVisibility() == View.VISIBLE);
        // 领过的券画在一个可领行用过的行上（行被复用）：再点右侧不再去领
        RecyclerView coupons = a.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder reused = coupons.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) coupons.getAdapter()).bindViewHolder(reused, 0);
        // Clearing old toasts lets the null check below see only toasts from this tap.
        ShadowToast.reset();
        click(reused.itemView.findViewById(R.id.layoutRight));
        // Lets 600 ms of posted work run, so a late claim response would have shown its toast by
        // now.
        settle(600);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(row(a, 0).findViewById(R.id.toUse));
        // The use button opens the coupon detail; "未使用" there shows the claim was stored.
        CouponDetailActivity d = launch(nextStarted());
        waitFor(() -> "未使用".equals(text(d, R.id.action)));
        // 重开领券中心：服务器记下了已领
        assertEquals(View.VISIBLE, row(open(MainBlock3Activity.class, title("领券中心")), 0).findViewById(R.id.layouted).getVisibility());
    }

    @Test
    public void couponDetailShowsCardRulesAndGoods() {
        loginAs("13900070021");
        CouponDetailActivity a = open(CouponDetailActivity.class, new Intent().putExtra("id", 2));
        View row = row(a, 1);
        // The card, state, scope and name all appear in the top part before any goods row is read.
        assertTrue(texts(a.findViewById(R.id.parent)).containsAll(Arrays.asList("200.00", "未领取", "限沙发类商品", "沙发专享券")));
        assertTrue(texts(row).contains("预定金"));
        click(row);
        // The goods row shows the deposit label and opens its detail with the deposit flag set.
        assertOpened(DetailNormalActivity.class, 2, true);
        click(a.findViewById(R.id.right));
        // The right button shows the usage rules in a dialog.
        assertTrue(dialogTexts().containsAll(Arrays.asList("使用规则", "仅限指定沙发商品使用")));
        // Dismissing the dialog keeps it from staying the latest shown window for the next taps.
        ShadowDialog.getLatestDialog().dismiss();
        click(a.findViewById(R.id.left));
        // The left button goes back to MainActivity with no id.
        assertOpened(MainActivity.class, 0, false);
    }

    /** Opens the picker of the field and confirms it; with future, first turns a wheel to a later date, as a user scrolls it. */
    private static void pick(Activity a, int field, boolean future) {
        click(a.findViewById(field));
        // The picker is a popup window, found as the application's latest popup.
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Wheels are tried from loopView3 down to loopView1; with future false the array is empty
        // and the picker is confirmed as it opened.
        for (int id : future ? new int[]{R.id.loopView3, R.id.loopView2, R.id.loopView1} : new int[0]) {
            LoopView w = p.findViewById(id);
            // If the selected item then reads 1, the wheel moved and the date is later; otherwise
            // the next wheel is tried.
            w.setCurrentPosition(1);
            if (w.getSelectedItem() == 1) break; // 月底时日轮只有一项，换下一个轮
        }
        click(p.findViewById(R.id.btnOK));
    }

    @Test
    public void showRoomBookingChangesRoomAndBooks() {
        loginAs("13900070031");
        MainBlock4Activity a = open(MainBlock4Activity.class, title("样板间"));
        click(row(a, 0).findViewById(R.id.action));
        // Tapping a room's action button marks it selected.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.selected).getVisibility());
        click(row(a, 1).findViewById(R.id.action));
        // Choosing a second room asks for confirmation, since only one room can be booked at a
        // time.
        assertTrue(dialogTexts().contains("一次只能预约一个样板间，您确定要变更选择吗？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // After confirming, the first room is no longer selected.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.selected).getVisibility());
        // The second room's count label is kept so the reopened screen can be checked for one more
        // booking.
        String booked = text(row(a, 1), R.id.num);

        ((EditText) a.findViewById(R.id.name)).setText("张小宅");
        ((EditText) a.findViewById(R.id.phone)).setText("13900070031");
        pick(a, R.id.time1, true);
        pick(a, R.id.time2, false);
        String when = text(a, R.id.time1) + " " + text(a, R.id.time2);
        click(a.findViewById(R.id.submit));
        // The confirmation dialog lists name, phone, place and the picked date and time joined by
        // a space.
        assertTrue(dialogTexts().containsAll(Arrays.asList("确认信息", "预约人：张小宅\n联系方式：13900070031\n预约点：滨江路88号体验馆3层\n参观时间：" + when)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        toast("预约成功");
        // 同一时段再约：服务器拒绝；重开后人数已加一，滚动条里有这次预约
        click(a.findViewById(R.id.submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        toast("您已预约过该时段");
        MainBlock4Activity again = open(MainBlock4Activity.class, title("样板间"));
        // Non-digits are stripped before parsing, so only the number in each label is compared,
        // e.g. 12 before expects 13 after.
        assertEquals(Integer.parseInt(booked.replaceAll("\\D", "")) + 1, Integer.parseInt(text(row(again, 1), R.id.num).replaceAll("\\D", "")));
        // The rolling view's adapter is read by reflection; its first line shows the new booking
        // with the name masked.
        assertEquals("张** 预约了" + when + " 日式原木样板间", ((DataSetAdapter<?>) HomeJobsTest.get(again.findViewById(R.id.verticalRollingView), "mAdapter")).getText(0));
    }

    @Test
    public void showRoomBookingChecksEachFieldInTurn() {
        MainBlock4Activity a = open(MainBlock4Activity.class, title("样板间"));
        // Waits for the room list before submitting, so the login check is what stops the submit.
        row(a, 0);
        // Submitting while logged out opens the login screen.
        click(a.findViewById(R.id.submit));
        assertOpened(LoginActivity.class, 0, false);

        loginAs("13900070041");
        // Each step sets name and phone, then expects its toast: an empty name, a padded name with
        // an empty phone, a 10-digit phone, then a valid form without a date.
        String[][] steps = {{"", "", "请填写姓名"}, {" 李 ", "", "请填写手机号"}, {"李", "1390007004", "手机号格式不正确"}, {"李", "13900070041", "请填写参观日期"}};
        for (String[] s : steps) {
            ((EditText) a.findViewById(R.id.name)).setText(s[0]);
            ((EditText) a.findViewById(R.id.phone)).setText(s[1]);
            click(a.findViewById(R.id.submit));
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // With only a date chosen, the missing time is reported next.
        pick(a, R.id.time1, false);
        click(a.findViewById(R.id.submit));
        assertEquals("请填写参观时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.time2, false); // 今天此刻：已过
        click(a.findViewById(R.id.submit));
        assertEquals("选择时间错误", ShadowToast.getTextOfLatestToast());
        // A later date makes the current time valid, so the last check reached is the missing
        // room.
        pick(a, R.id.time1, true);
        click(a.findViewById(R.id.submit));
        assertEquals("先选择要预约的样板间", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog may be open after a failed check.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 列表到达前就离开
        ActivityController<MainBlock4Activity> left = Robolectric.buildActivity(MainBlock4Activity.class, title("样板间")).create();
        RecyclerView rooms = left.get().findViewById(R.id.recyclerView);
        left.destroy();
        // The wait passes only if the late response still fills the destroyed screen's adapter
        // without throwing.
        waitFor(() -> rooms.getAdapter().getItemCount() > 0);
    }

    @Test
    public void lifeHouseTabsLoadTheirSetsAndOpenGoods() {
        MainBlock5Activity a = open(MainBlock5Activity.class, title("生活家"));
        // Row 1 holds the lamp set before anything changes.
        assertTrue(texts(row(a, 1)).contains("黄铜落地灯"));
        // 两组换了位置：四件一组的那行改显两件一组，后两格不留上一组的商品
        RecyclerView sets = a.findViewById(R.id.recyclerView);
        // Row 0 starts as a four-item set, so its fourth block is visible.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.block4).getVisibility());
        // Reversing the data puts the two-item set in row 0 and the four-item set in row 1,
        // forcing both rows to rebind.
        Collections.reverse(((BaseQuickAdapter<?, ?>) sets.getAdapter()).getData());
        sets.getAdapter().notifyDataSetChanged();
        waitFor(() -> row(a, 0).findViewById(R.id.block4).getVisibility() == View.GONE);
        // The two-item set hides both the third and fourth blocks of the reused row.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.block3).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.block4).getVisibility());
        // The first tab starts selected.
        assertTrue(a.findViewById(R.id.tab1).isSelected());
        assertEquals("卧室", text(a, R.id.tab2));
        click(a.findViewById(R.id.tab2));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The second tab loads a list with a single set.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(a, 0).findViewById(R.id.block1));
        assertOpened(DetailNormalActivity.class, 7, false);
        click(row(a, 0).findViewById(R.id.topImg));
        // The set's top image opens a different goods, with deposit, than its first block.
        assertOpened(DetailNormalActivity.class, 5, true);
        // 没有条目的第4格：只换高亮，列表不变
        click(a.findViewById(R.id.tab4));
        assertTrue(a.findViewById(R.id.tab4).isSelected() && !a.findViewById(R.id.tab2).isSelected());
        // The list still shows the previous tab's bedding set after the tap on the fourth tab.
        assertTrue(texts(row(a, 0)).contains("纯棉四件套"));
    }

    @Test
    public void boutiqueListOpensGoods() {
        JPJJActivity a = open(JPJJActivity.class, new Intent());
        assertEquals("精品集结", text(a, R.id.toolbar_title));
        assertTrue(texts(row(a, 2)).contains("￥699.00 | 查看详情"));
        // 头图和全部4件商品一次给全：列表末尾没有"加载更多"
        assertEquals(5, a.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        click(row(a, 2));
        // Row 2 opens goods 3 without deposit.
        assertOpened(DetailNormalActivity.class, 3, false);
    }

    private static RecyclerView tab(SeckillActivity a, int page) {
        // Turning the pager makes that page's fragment build its view.
        a.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(page);
        // Relies on the fragment manager listing the pages' fragments at their page index.
        waitFor(() -> ((SeckillFragment) a.getSupportFragmentManager().getFragments().get(page)).getView() != null);
        return ((SeckillFragment) a.getSupportFragmentManager().getFragments().get(page)).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void seckillHallShowsLiveAndComingSales() {
        SeckillActivity a = open(SeckillActivity.class, new Intent());
        assertEquals("秒杀", text(a, R.id.toolbar_title));
        RecyclerView live = tab(a, 0);
        assertTrue(texts(row(live, 1)).containsAll(Arrays.asList("白鹅绒枕", "新人专享", "￥39.00", "￥89.00", "立即购买")));
        // A live sale opens the seckill detail for id 301.
        click(row(live, 0));
        assertOpened(DetailSeckillActivity.class, 301, false);
        View coming = row(tab(a, 1), 0);
        assertTrue(texts(coming).containsAll(Arrays.asList("釉下彩陶瓷餐具套装", "提醒我")));
        // A coming sale opens no screen when tapped; only its remind button acts.
        click(coming);
        assertNull(nextStarted());
    }

    @Test
    public void remindNeedsLoginAndSucceedsFromListOrDetail() {
        // The remind button of the first coming sale.
        View buy = row(tab(open(SeckillActivity.class, new Intent()), 1), 0).findViewById(R.id.buy);
        click(buy);
        // While logged out, remind shows a toast and then opens login.
        toast("请先登录");
        assertOpened(LoginActivity.class, 0, false);

        loginAs("13900070051");
        // The same button, tapped after login, now succeeds.
        click(buy);
        toast("提醒成功");
        DetailSeckillActivity d = open(DetailSeckillActivity.class, new Intent().putExtra("id", 303));
        // For a coming sale the detail's buy button reads "提醒我" once loaded.
        waitFor(() -> "提醒我".equals(text(d, R.id.actionBuy)));
        // Clearing old toasts keeps the earlier success toast from satisfying the next wait.
        ShadowToast.reset();
        click(d.findViewById(R.id.actionBuy));
        toast("提醒成功");
    }
}
