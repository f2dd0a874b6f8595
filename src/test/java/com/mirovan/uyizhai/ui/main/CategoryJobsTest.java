/*
 * Drives the search screen, the category tab of MainActivity, the full category picker and a
 * subcategory's filter screen through Robolectric, and checks what the lists' adapters hold. The
 * helpers build on each other. tapText finds a text and climbs to a clickable ancestor, titles
 * reads the Goods titles straight from adapter data, and cell and openCell scroll a position into
 * view and tap it. categoryTab and teaTables build the starting screen a test needs. Each check on
 * loaded data runs through waitFor, so lists may fill after the call that asks for them, and each
 * test builds its own MainActivity.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.model.bean.Goods;
import com.mirovan.uyizhai.ui.classify.Tab2ChildScreenActivity;
import com.mirovan.uyizhai.ui.classify.Tab2ScreenActivity;
import com.mirovan.uyizhai.ui.goods.DetailNormalActivity;
import com.mirovan.uyizhai.ui.goods.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.mirovan.uyizhai.ui.goods.DetailJobsTest.find;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/** Search, category browsing, the all-categories picker, sorting and filtering a subcategory list. */
public class CategoryJobsTest extends AppTestBase {

    /** Taps the text under root, or the nearest clickable view holding it. */
    static void tapText(View root, String text) {
        // The wait comes first because find returns null until the text has been laid out, and the
        // next line must not get null.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Titles of the goods the list holds, in order. */
    static List<String> titles(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // Reads the adapter's data rather than the visible rows, so off-screen items count too;
        // every item must be a Goods or the cast throws.
        for (Object g : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) l.add(((Goods) g).getTitle());
        return l;
    }

    /** The goods cell at list position i (after the headers), scrolled into view. */
    static View cell(RecyclerView rv, int i) {
        // Header rows sit before the goods, so with one header (the banner) goods index 0 is
        // adapter position 1.
        int p = i + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        rv.scrollToPosition(p);
        // A holder exists only once the list has laid out the scrolled-to position, so the lookup
        // waits for it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(p) != null);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /** Taps that cell; returns the detail page it opens. */
    static Intent openCell(RecyclerView rv, int i) {
        click(cell(rv, i));
        Intent it = nextStarted();
        // Any goods cell is expected to open DetailNormalActivity; the intent is returned so
        // callers can read its extras.
        assertEquals(DetailNormalActivity.class.getName(), it.getComponent().getClassName());
        return it;
    }

    /**
     * Both the first-level fragment and the child fragment use the same recyclerView id, so one
     * helper serves both.
     */
    static RecyclerView list(android.support.v4.app.Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    static MainActivity categoryTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab2));
        // The fragment's view appears only after the tab switch commits; a non-empty list shows
        // the first category's goods have arrived.
        waitFor(() -> main.fragment2.getView() != null && !titles(list(main.fragment2)).isEmpty());
        return main;
    }

    /** The category tab with the second-level list of 茶几 open. */
    static MainActivity teaTables() {
        MainActivity main = categoryTab();
        tapText(main.fragment2.getView(), "茶几");
        // The 茶几 list holds exactly three goods, so a size of 3 marks it as fully loaded.
        waitFor(() -> main.tab2ChildFragment.isVisible() && titles(list(main.tab2ChildFragment)).size() == 3);
        return main;
    }

    @Test
    public void searchByKeywordAndByHotKeyword() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Tapping a hot keyword both fills the search box and runs the search, as the next two
        // checks show.
        tapText(s.findViewById(R.id.taglayout), "落地灯");
        RecyclerView rv = s.findViewById(R.id.recyclerView);
        waitFor(() -> titles(rv).equals(asList("黄铜落地灯")));
        EditText box = s.findViewById(R.id.root_search);
        assertEquals("落地灯", box.getText().toString());
        // Default 0 makes a missing id extra fail the check instead of passing by chance.
        assertEquals(14, openCell(rv, 0).getIntExtra("id", 0));
        box.setText("茶几");
        // Sends the keyboard's search action, which is what starts a typed search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> titles(rv).equals(asList("实木圆形茶几", "岩板长方茶几")));
        box.setText("不存在的东西");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no hits still fills the list with other goods, and also shows the empty
        // notice inside the list.
        waitFor(() -> titles(rv).contains("北欧布艺三人沙发"));
        assertNotNull(find(rv, "没有找到相关商品"));
        click(s.findViewById(R.id.cancel));
        assertTrue(s.isFinishing());
    }

    @Test
    public void browseFirstLevelCategoriesWithBannerGridAndGoods() {
        MainActivity main = categoryTab();
        View tab = main.fragment2.getView();
        RecyclerView rv = list(main.fragment2);
        waitFor(() -> find(tab, "沙发") != null);
        assertTrue(titles(rv).containsAll(asList("北欧布艺三人沙发", "实木圆形茶几")));
        // The cell is picked by title, so a change in list order does not break the check on its
        // deposit and prices.
        assertTrue(texts(cell(rv, titles(rv).indexOf("头层牛皮单人沙发"))).containsAll(asList("预定金", "￥200.00", "￥1899.00")));
        // Scrolls back to the top so the banner header is bound again before its pages are read.
        rv.scrollToPosition(0);
        // The banner view's first child holds the page views; it stays empty until the banner data
        // arrives.
        ViewGroup banner = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getChildCount() > 0);
        click(banner.getChildAt(0));
        assertEquals(1, nextStarted().getIntExtra("id", 0));
        tapText(tab, "卧室");
        // Switching the first-level category replaces the goods and the subcategory grid together:
        // 床品 appears and 沙发 goes.
        waitFor(() -> titles(rv).contains("日式实木双人床") && find(tab, "床品") != null && find(tab, "沙发") == null);
        assertTrue(openCell(rv, titles(rv).indexOf("日式实木双人床")).getBooleanExtra("isDoublePay", false));
        click(tab.findViewById(R.id.root_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pickAFirstLevelCategoryFromTheFullGrid() {
        MainActivity main = categoryTab();
        View tab = main.fragment2.getView();
        click(tab.findViewById(R.id.screen));
        Intent i = nextStarted();
        // The select extra carries the current first-level index: 0 at first, 2 after 餐厨 is
        // picked.
        assertEquals(0, i.getIntExtra("select", -1));
        Tab2ScreenActivity pick = launch(i);
        tapText(pick.findViewById(R.id.screenRecyclerView), "餐厨");
        assertTrue(pick.isFinishing());
        waitFor(() -> titles(list(main.fragment2)).contains("北欧实木餐桌") && find(tab, "餐具") != null);
        click(tab.findViewById(R.id.screen));
        assertEquals(2, nextStarted().getIntExtra("select", -1));
    }

    @Test
    public void secondLevelListSortsAndGoesBack() {
        MainActivity main = teaTables();
        View child = main.tab2ChildFragment.getView();
        RecyclerView rv = list(main.tab2ChildFragment);
        assertNotNull(find(child, "茶几"));
        // Expected order after each tap in taps. Price is tapped three times and gives three
        // different orders, then num_view and ct_view each give their own.
        String[][] orders = {{"黄铜落地灯", "实木圆形茶几", "岩板长方茶几"}, {"岩板长方茶几", "实木圆形茶几", "黄铜落地灯"},
                {"实木圆形茶几", "岩板长方茶几", "黄铜落地灯"}, {"实木圆形茶几", "黄铜落地灯", "岩板长方茶几"}, {"黄铜落地灯", "岩板长方茶几", "实木圆形茶几"}};
        int[] taps = {R.id.price_view, R.id.price_view, R.id.price_view, R.id.num_view, R.id.ct_view};
        for (int i = 0; i < taps.length; i++) {
            List<String> want = asList(orders[i]);
            click(child.findViewById(taps[i]));
            // want is rebuilt inside each pass so the lambda captures a value that does not
            // change.
            waitFor(() -> titles(rv).equals(want));
        }
        // After the last sort, position 2 is 实木圆形茶几, whose detail id is 3.
        assertEquals(3, openCell(rv, 2).getIntExtra("id", 0));
        click(child.findViewById(R.id.back));
        waitFor(() -> main.fragment2.isVisible() && !main.tab2ChildFragment.isVisible());
    }

    @Test
    public void filterByAttributeAndPriceRangeRefusingAReversedRange() {
        MainActivity main = teaTables();
        RecyclerView rv = list(main.tab2ChildFragment);
        click(main.tab2ChildFragment.getView().findViewById(R.id.screen_layout));
        Tab2ChildScreenActivity f = launch(nextStarted());
        // The filter screen lists attribute groups with their values, such as 风格 with 北欧 and 材质
        // with 棉麻.
        assertTrue(texts(f.findViewById(R.id.parent)).containsAll(asList("风格", "北欧", "材质", "棉麻")));
        tapText(f.findViewById(R.id.parent), "现代简约");
        EditText min = f.findViewById(R.id.min_price_et), max = f.findViewById(R.id.max_price_et);
        min.setText("1000");
        max.setText("400");
        click(f.findViewById(R.id.ok_btn));
        // A minimum above the maximum (1000 against 400) is refused with a toast, and the screen
        // stays open for a correction.
        assertEquals("价格条件输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        min.setText("400");
        max.setText("1000");
        click(f.findViewById(R.id.ok_btn));
        assertTrue(f.isFinishing());
        // 现代简约 together with 400–1000 leaves a single good.
        waitFor(() -> titles(rv).equals(asList("黄铜落地灯")));
        click(main.tab2ChildFragment.getView().findViewById(R.id.screen_layout));
        Tab2ChildScreenActivity g = launch(nextStarted());
        // Reopening the filter screen shows the values already in force.
        assertEquals("400", ((EditText) g.findViewById(R.id.min_price_et)).getText().toString());
        click(g.findViewById(R.id.reset_btn));
        click(g.findViewById(R.id.ok_btn));
        // Reset drops the attribute choice; the two goods left in 400–1000 remain.
        waitFor(() -> titles(rv).equals(asList("实木圆形茶几", "黄铜落地灯")));
        // 价格条件仍在（400-1000），但不带进别的分类
        click(main.tab2ChildFragment.getView().findViewById(R.id.back));
        tapText(main.fragment2.getView(), "沙发");
        // The same list now shows sofas, so the price bounds set for 茶几 do not narrow another
        // subcategory.
        waitFor(() -> titles(rv).contains("北欧布艺三人沙发"));
        // Leaves the child list so the tab ends on the first-level screen.
        click(main.tab2ChildFragment.getView().findViewById(R.id.back));
    }
}
