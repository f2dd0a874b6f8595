/*
 * Drives the home tab of MainActivity under Robolectric and checks where each tap leads. openHome
 * builds the activity, reads its fragment1 field by reflection, waits for the first page of goods
 * and then empties the started-intent queue, so each test starts with nothing pending. header
 * reads the header objects from that same fragment, so it works only after openHome. Tests tap
 * views and check the next started Intent through assertOpened, which compares the target class,
 * the "id" int extra and the "isDoublePay" boolean extra. get, toast and assertOpened are public
 * static so the section tests can reuse them.
 */
package com.mirovan.uyizhai.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.http.ApiClient;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.DetailPinActivity;
import com.mirovan.uyizhai.ui.main.LoginActivity;
import com.mirovan.uyizhai.ui.main.MainActivity;
import com.mirovan.uyizhai.ui.main.PagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: browsing, the banner, entry blocks, the seckill strip, group cards, quality goods and notifications. */
public class HomeJobsTest extends AppTestBase {

    /**
     * The home fragment, kept as Object because it is reached by reflection; only openHome sets
     * it, and header reads fields from it.
     */
    private Object tab1;
    /**
     * Root view of that fragment, used to find the list, the search text, the title bar and the
     * notify button.
     */
    private View home;

    /** The home tab once its first page is in; its headers are the fragment's fields mHeader..mHeader4. */
    private RecyclerView openHome() {
        // setup takes the activity through create, start and resume, so the fragment already has a
        // view when getView is called.
        tab1 = get(Robolectric.buildActivity(MainActivity.class).setup().get(), "fragment1");
        home = ((Fragment) tab1).getView();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // A count above one, rather than just a non-null adapter, makes the test wait until goods
        // rows are bound and not only the leading item.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        while (nextStarted() != null) ;
        return list;
    }

    /**
     * The cast is unchecked: the caller's target type picks T, so a wrong type throws
     * ClassCastException where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    private <T> T header(String name) {
        return (T) get(tab1, name);
    }

    /** The field of o (declared in its class or a superclass). */
    public static Object get(Object o, String name) {
        // Walks from the runtime class up through its superclasses until one declares the field,
        // so private fields of a base class are found as well.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible lets the loop read private fields such as the fragment's headers.
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException e) {
                // 往父类找
            }
    }

    /** Taps the view, then lets the main looper run (ButterKnife's tap guard is released by a posted runnable). */
    /** Waits for the toast text. */
    public static void toast(String text) {
        // Only the most recent toast is compared, so if another toast follows the expected one the
        // wait keeps failing.
        waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Asserts the next started screen, its "id" extra and its deposit flag. */
    public static Intent assertOpened(Class<?> c, int id, boolean deposit) {
        // Takes one intent from the queue; if nothing was started the null makes getComponent
        // throw, so the call also asserts that a screen opened.
        Intent i = nextStarted();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // Missing extras read as 0 and false, so calls passing 0 and false also check that the
        // screen got no id and no deposit flag.
        assertEquals(id, i.getIntExtra("id", 0));
        assertEquals(deposit, i.getBooleanExtra("isDoublePay", false));
        return i;
    }

    @Test
    public void homeShowsHeadersAndPagedGoodsAndOpensOne() {
        RecyclerView list = openHome();
        waitFor(() -> "沙发".equals(((TextView) home.findViewById(R.id.root_search)).getText().toString()));
        View bar = home.findViewById(R.id.layoutHead);
        // The title bar background starts fully transparent (alpha 0) and becomes opaque (alpha
        // 255) after a 3000 px scroll.
        assertEquals(0, bar.getBackground().getAlpha());
        list.scrollBy(0, 3000); // 标题栏随滚动显出
        assertEquals(255, bar.getBackground().getAlpha());
        // 13件特价商品：第一页10件，滑到底再载入3件
        list.scrollToPosition(10);
        // The count reaches 14 only after the second page's 3 goods are added to the first page's
        // 10, plus the leading item.
        waitFor(() -> list.getAdapter().getItemCount() >= 14);
        list.scrollToPosition(1);
        // After the scroll the holder for position 1 exists only once layout has run, so the test
        // polls for it before reading its view.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View cell = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(cell).containsAll(Arrays.asList("北欧布艺三人沙发", "￥2999.00", "￥3999.00")));
        // Tapping a goods cell opens the normal detail page for goods 1 with no deposit.
        click(cell);
        assertOpened(DetailNormalActivity.class, 1, false);
    }

    @Test
    public void withoutNetworkHomeOffersTheSettings() {
        // Clearing the shadow's active network before the activity is built makes the home tab
        // start in its offline state.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View page = ((Fragment) get(Robolectric.buildActivity(MainActivity.class).setup().get(), "fragment1")).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_noNet).getVisibility());
        // With no network the list never gets an adapter, so no request result was bound.
        assertNull(((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter());
        while (nextStarted() != null) ;
        click(page.findViewById(R.id.checkNet));
        // The check-network button opens the system wireless settings by action, not by a
        // component, so only the action is compared.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void bannerPagesOpenTheirTargets() {
        openHome();
        // The banner's first child is its ViewPager; the explicit type argument tells header to
        // cast the mHeader field to Tab1Header.
        ViewPager pager = (ViewPager) this.<Tab1Header>header("mHeader").mBanner.getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // By default only pages next to the current one get views; a limit of 3 builds all three
        // so the loop can tap each one.
        pager.setOffscreenPageLimit(3); // 三页都建出来
        // Measuring at a fixed size makes the pager populate its pages, so they exist as children
        // before they are counted.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // Child order need not match page order, so results go into a set and are compared without
        // regard to order.
        Set<String> opened = new HashSet<>();
        for (int k = 0; k < pager.getChildCount(); k++) {
            click(pager.getChildAt(k));
            Intent i = nextStarted();
            // Each entry joins target class, url, id and deposit flag; a missing url shows as
            // "null" in the expected strings.
            opened.add(i.getComponent().getShortClassName() + " " + i.getStringExtra("url") + " " + i.getIntExtra("id", 0) + " " + i.getBooleanExtra("isDoublePay", false));
        }
        assertEquals(new HashSet<>(Arrays.asList(".ui.main.WebNewActivity https://m.shop.example/hall?id=1&app=app 0 false",
                ".ui.main.PagerActivity null 1 false", ".ui.goods.DetailNormalActivity null 2 true")), opened);
    }

    @Test
    public void fiveBlocksOpenTheirSectionsWithTheirTitles() {
        openHome();
        Tab1Header h = header("mHeader");
        // Waits for the fifth block's title before tapping, so all five blocks are bound.
        waitFor(() -> "生活家".equals(h.mText5.getText().toString()));
        View[] blocks = {h.mBlock1, h.mBlock2, h.mBlock3, h.mBlock4, h.mBlock5};
        Class<?>[] targets = {GroupListActivity.class, MainBlock2Activity.class, MainBlock3Activity.class, MainBlock4Activity.class, MainBlock5Activity.class};
        String[] titles = {"拼团", "设计师说", "领券中心", "样板间", "生活家"};
        for (int k = 0; k < 5; k++) {
            // Each block starts exactly one screen, and its "title" extra carries the block's
            // label in the same order as targets.
            click(blocks[k]);
            Intent i = nextStarted();
            assertEquals(targets[k].getName(), i.getComponent().getClassName());
            assertEquals(titles[k], i.getStringExtra("title"));
        }
    }

    @Test
    public void seckillStripShowsLiveSalesAndOpensTheHall() {
        openHome();
        Tab1Header2 h = header("mHeader2");
        // Two children means both sale cells are laid out before the first is read.
        waitFor(() -> h.mRecyclerViewSeckill.getChildCount() == 2);
        View cell = h.mRecyclerViewSeckill.getChildAt(0);
        assertTrue(texts(cell).containsAll(Arrays.asList("进行中", "￥199.00", "￥299.00")));
        // Both the cell and the whole seckill strip open the hall with no id.
        click(cell.findViewById(R.id.cell));
        assertOpened(SeckillActivity.class, 0, false);
        click(h.mLayoutSeckill);
        assertOpened(SeckillActivity.class, 0, false);
    }

    @Test
    public void groupCardsOpenTheGroupOrTheList() {
        openHome();
        Tab1Header3 h = header("mHeader3");
        waitFor(() -> "3人团".equals(h.mGroupStatus2.getText().toString()));
        // The number of people already in the group varies, so only the title and the pattern of
        // the tip are checked.
        assertTrue((h.mGroupTitle1.getText() + " " + h.mGroupTip.getText()).matches("实木圆形茶几 \\d+人已团"));
        click(h.mLayoutGroup2);
        assertOpened(DetailPinActivity.class, 202, false);
        click(h.mMoreGroup);
        // The "more" link opens the group list without a title extra, unlike the header block that
        // opens the same screen.
        assertNull(assertOpened(GroupListActivity.class, 0, false).getStringExtra("title"));
    }

    @Test
    public void qualityTilesOpenBoutiqueGoodsAndArticles() {
        openHome();
        Tab1Header4 h = header("mHeader4");
        // Waits until the header's fourMode field is set, read by reflection, before any tile is
        // tapped.
        waitFor(() -> get(h, "fourMode") != null);
        click(h.mSupperImg1);
        // The four tiles lead to four targets: the boutique list, a goods detail with deposit, and
        // pager pages 2 and 3.
        assertOpened(JPJJActivity.class, 0, false);
        click(h.mSupperImg2);
        assertOpened(DetailNormalActivity.class, 2, true);
        click(h.mSupperImg3);
        assertOpened(PagerActivity.class, 2, false);
        click(h.mSupperImg4);
        assertOpened(PagerActivity.class, 3, false);
    }

    @Test
    public void notificationsNeedLoginThenAreReadOneByOneOrAll() throws Exception {
        openHome();
        click(home.findViewById(R.id.notify));
        // While logged out, the notify button sends the user to the login screen.
        assertOpened(LoginActivity.class, 0, false);

        loginAs("13900070001");
        // execute runs each call synchronously, so both coupon notices exist on the server before
        // the list opens.
        ApiClient.getApi().receiveCoupon(1).execute(); // 领券各得一条通知
        ApiClient.getApi().receiveCoupon(2).execute();
        click(home.findViewById(R.id.notify));
        NotificationActivity n = launch(nextStarted());
        RecyclerView list = n.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        TextView mark = n.findViewById(R.id.rightTitle);
        int red = n.getResources().getColor(R.color.thisRed);
        // The red "mark all" text shows that unread notices remain.
        assertEquals(red, mark.getCurrentTextColor());
        View row = list.getChildAt(1);
        assertTrue(texts(row).contains("「满99减10」已放入您的账户，下单时可使用"));
        click(row);
        // Tapping the coupon notice clears only its own unread flag; row 0 keeps its flag.
        waitFor(() -> list.getChildAt(1).findViewById(R.id.flag).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.flag).getVisibility());
        assertNull(nextStarted()); // 只有秒杀通知会打开页面

        click(mark);
        // Marking all read turns the text from red and clears the other row's flag.
        waitFor(() -> mark.getCurrentTextColor() != red);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.flag).getVisibility());
        // 服务器上也已读：重开后不再标红
        NotificationActivity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        waitFor(() -> list2.getChildCount() == 2);
        assertTrue(((TextView) again.findViewById(R.id.rightTitle)).getCurrentTextColor() != red);
        assertEquals(View.GONE, list2.getChildAt(0).findViewById(R.id.flag).getVisibility());
    }
}
