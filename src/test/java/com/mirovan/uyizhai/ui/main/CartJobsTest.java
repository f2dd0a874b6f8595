/*
 * Checks the cart tab end to end: goods are put in through addToCart, the cart is opened the way
 * the detail pages open it, and the test reads rows, check boxes, the total and the bottom button
 * of Tab3Fragment. cart waits until the fragment's view exists and its refresh has stopped, so it
 * returns a cart whose list has loaded. Each call builds a fresh MainActivity, so a second call
 * shows what the server kept. Tests that take goods off sale with server.setOnSale restore them in
 * finally, so later tests find them on sale again.
 */
package com.mirovan.uyizhai.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.ui.order.OrderComfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.mirovan.uyizhai.ui.goods.DetailJobsTest.addToCart;
import static org.junit.Assert.*;

/** Cart: viewing and editing, checking out and deleting. */
public class CartJobsTest extends AppTestBase {

    /** The cart tab, as the detail pages' cart button opens it, once its list has loaded. */
    static Tab3Fragment cart() {
        // Starts the cart through MainActivity's own entry point; launch then builds the activity
        // from the started intent.
        MainActivity.startShopCart(RuntimeEnvironment.getApplication());
        MainActivity main = launch(nextStarted());
        // Stopped refreshing means the cart request has finished, so rows and totals reflect
        // server data.
        waitFor(() -> main.fragment3 != null && main.fragment3.getView() != null && !((android.support.v4.widget.SwipeRefreshLayout) main.fragment3.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return main.fragment3;
    }

    static RecyclerView rows(Tab3Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    static int count(Tab3Fragment f) {
        // Counts the adapter's data, not its children, so rows scrolled off the screen are
        // included.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows(f).getAdapter()).getData().size();
    }

    /** The row showing this goods title. */
    static View row(Tab3Fragment f, String title) {
        RecyclerView rv = rows(f);
        // Only attached children are searched; a row that is off the screen throws AssertionError
        // with its title.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(title)) return rv.getChildAt(i);
        throw new AssertionError(title);
    }

    /** A finger tap on a check box (its listener only acts on a pressed box). */
    static void tick(CheckBox b) {
        // The box's listener ignores boxes that are not pressed, so the press state is set around
        // the click.
        b.setPressed(true);
        click(b);
        b.setPressed(false);
    }

    static void total(Tab3Fragment f, String money) {
        // Waits for the exact total text, currency sign included.
        waitFor(() -> money.equals(f.mMoney.getText().toString()));
    }

    @Test
    public void cartShowsAddedGoodsWithSpecAndTheTotalFollowsSelectionAndQuantities() {
        loginAs("13900080021");
        addToCart(3, 1, "80cm");
        addToCart(8, 2);
        Tab3Fragment f = cart();
        assertTrue(texts(row(f, "实木圆形茶几")).containsAll(Arrays.asList("已选择：80cm", "￥799.00", "1")));
        assertTrue(texts(row(f, "白鹅绒枕")).containsAll(Arrays.asList("已选择：默认", "￥89.00", "2")));
        // One table at 799 plus two pillows at 89 gives 799 + 178 = 977.
        total(f, "￥977.00");
        tick(row(f, "白鹅绒枕").findViewById(R.id.checkbox));
        // Deselecting the pillows leaves only the table, 799, and clears the select-all box.
        total(f, "￥799.00");
        assertFalse(f.mCheckAll.isChecked());
        tick(f.mCheckAll);
        total(f, "￥977.00");
        click(row(f, "实木圆形茶几").findViewById(R.id.num_add));
        // Adding a table makes 2 × 799 + 178 = 1776.
        total(f, "￥1776.00");
        ((EditText) row(f, "白鹅绒枕").findViewById(R.id.number)).setText("0");
        // Typing 0 is raised back to 1, so the pillows count 89 and the total is 1598 + 89 = 1687.
        assertEquals("1", ((EditText) row(f, "白鹅绒枕").findViewById(R.id.number)).getText().toString());
        total(f, "￥1687.00");
        // A fresh cart shows the same total, so the quantity changes were saved on the server.
        Tab3Fragment again = cart();
        total(again, "￥1687.00");
        assertTrue(texts(row(again, "实木圆形茶几")).contains("2"));
        // 改数量失败（商品刚失效）：报一次错、数量回到1，不来回重发
        server.setOnSale(8, false);
        try {
            ShadowToast.reset();
            click(row(again, "白鹅绒枕").findViewById(R.id.num_add));
            waitFor(() -> "商品已失效".equals(ShadowToast.getTextOfLatestToast()));
            settle(600);
            // After 600 ms exactly one toast means the failed change was reported once and not
            // sent again.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("1", ((EditText) row(again, "白鹅绒枕").findViewById(R.id.number)).getText().toString());
        } finally {
            // Puts goods 8 back on sale even if an assertion above failed.
            server.setOnSale(8, true);
        }
    }

    @Test
    public void checkoutTakesTheSelectedItemsToOrderConfirmation() {
        loginAs("13900080022");
        addToCart(13, 1);
        addToCart(7, 1, "月白");
        Tab3Fragment f = cart();
        // Deselecting the bedding leaves only the pillow selected, giving ￥59.00.
        tick(row(f, "纯棉四件套").findViewById(R.id.checkbox));
        total(f, "￥59.00");
        click(f.mNext);
        Intent i = nextStarted();
        assertEquals(OrderComfirmActivity.class.getName(), i.getComponent().getClassName());
        // The cart checkout passes order type 4 to the confirmation screen.
        assertEquals(4, i.getIntExtra("orderType", 0));
        OrderComfirmActivity o = launch(i);
        // The confirmation lists only the one selected item.
        waitFor(() -> texts(o.getWindow().getDecorView()).contains("共1件商品 小计："));
        List<String> shown = texts(o.getWindow().getDecorView());
        assertTrue(shown.contains("亚麻抱枕"));
        assertFalse(shown.contains("纯棉四件套"));
        // Two taps on select-all select everything and then clear it, leaving a zero total.
        tick(f.mCheckAll);
        tick(f.mCheckAll);
        total(f, "￥0.00");
        // With nothing selected the checkout button is disabled.
        assertFalse(f.mNext.isEnabled());
    }

    @Test
    public void manageDeletesTheSelectedAndClearsExpiredGoods() {
        loginAs("13900080023");
        addToCart(15, 1);
        addToCart(10, 2);
        addToCart(11, 1, "24头");
        // Taking goods 15 off sale before the cart opens sends it to the grey list of expired
        // goods.
        server.setOnSale(15, false);
        try {
            Tab3Fragment f = cart();
            waitFor(() -> f.getView().findViewById(R.id.layoutGray).getVisibility() == View.VISIBLE);
            assertTrue(texts(f.getView().findViewById(R.id.recyclerViewGray)).contains("藤编收纳篮"));
            // The title's right button switches to manage mode, where the bottom button deletes.
            click(f.mTitleRight);
            assertEquals("删除", f.mNext.getText().toString());
            // All rows start selected, so ticking the table deselects it and delete removes the
            // other on-sale item.
            tick(row(f, "大理石餐桌").findViewById(R.id.checkbox));
            ShadowToast.reset();
            click(f.mNext);
            waitFor(() -> count(f) == 1);
            // 上面那行删了，它的位置改显大理石餐桌：不替删掉的商品改数量
            settle(600);
            // No "cart item not found" toast shows that no quantity change was sent for the
            // deleted item.
            assertFalse(ShadowToast.showedToast("购物车商品不存在"));
            assertTrue(texts(row(f, "大理石餐桌")).contains("大理石餐桌"));
            click(f.getView().findViewById(R.id.clearAll));
            // Clearing expired goods asks for confirmation first.
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("失效商品清空后将无法恢复，确定清除吗？"));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
            waitFor(() -> f.getView().findViewById(R.id.layoutGray).getVisibility() == View.GONE);
            Tab3Fragment again = cart();
            assertEquals(1, count(again));
            assertTrue(texts(row(again, "大理石餐桌")).contains("2"));
            // A fresh cart keeps the table with quantity 2 and shows no grey list.
            assertEquals(View.GONE, again.getView().findViewById(R.id.layoutGray).getVisibility());
        } finally {
            server.setOnSale(15, true);
        }
    }

    @Test
    public void loggedOutAndEmptyCartsShowTheirPrompts() {
        Tab3Fragment out = cart();
        // While logged out the cart shows its login prompt.
        assertEquals(View.VISIBLE, out.getView().findViewById(R.id.layoutUnlogin).getVisibility());
        click(out.getView().findViewById(R.id.loginNow));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAs("13900080024");
        Tab3Fragment empty = cart();
        waitFor(() -> empty.getView().findViewById(R.id.layoutNoData).getVisibility() == View.VISIBLE);
        // An empty cart shows the no-data layout and hides the bottom bar.
        assertEquals(View.GONE, empty.getView().findViewById(R.id.layout_bottom).getVisibility());
    }
}
