/*
 * Checks where launch leads, the four-page guide, loading of the main tabs, the double back-press
 * exit, and that the selected tab survives recreation. The first test needs the splash routing to
 * differ between two launches in one test, so the first launch leaves state the second one reads.
 * The local waitForStart returns the first started intent of any kind. Unlike
 * LoginJobsTest.waitForStart, it does not skip intents without a component.
 */
package com.mirovan.uyizhai.ui.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mirovan.uyizhai.AppTestBase;
import com.mirovan.uyizhai.R;
import com.mirovan.uyizhai.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, the guide and the main tabs. */
public class StartJobsTest extends AppTestBase {

    private static Intent waitForStart() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void launchShowsGuideOnFirstRunThenHome() {
        // The first launch routes to GuideActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), waitForStart().getComponent().getClassName());

        // A second launch in the same test goes to MainActivity, so the first run's mark has been
        // kept.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void launchReadsTheDeviceIdOnceTheDeclaredPermissionsAreGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 设备只授予清单里声明过的权限
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Sets a fixed device id that is expected back under device_id once MainActivity is set
        // up.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("860000000000001", App.getPref().getString("device_id", ""));
    }

    @Test
    public void guideLastPageContinuesToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The guide has four pages; index 3 is the last, which holds the start button.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // The start button exists only after the last page has been bound.
        waitFor(() -> guide.findViewById(R.id.start) != null);
        guide.findViewById(R.id.start).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsShowTheirContentFromTheServerAndBackTwiceExits() {
        // Logs in first so the mine tab shows a nickname with the phone's last four digits.
        loginAs("13900003333");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.fragment1.getView().findViewById(R.id.recyclerView);
        waitFor(() -> home.getAdapter().getItemCount() > 1);

        main.findViewById(R.id.tab2).performClick();
        assertTrue(main.findViewById(R.id.tab2).isSelected());
        waitFor(() -> main.fragment2.getView() != null);
        RecyclerView category = main.fragment2.getView().findViewById(R.id.recyclerView);
        waitFor(() -> category.getAdapter() != null && category.getAdapter().getItemCount() > 0);

        main.findViewById(R.id.tab3).performClick();
        waitFor(() -> main.fragment3.getView() != null);
        View emptyCart = main.fragment3.getView().findViewById(R.id.layoutNoData);
        // A new user's cart is empty, so the no-data layout becomes visible.
        waitFor(() -> emptyCart.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tab4).performClick();
        waitFor(() -> main.fragment4.getView() != null);
        TextView nick = main.fragment4.getView().findViewById(R.id.nickname);
        waitFor(() -> nick.getText().toString().contains("3333"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second press right after the warning finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTabIsKeptWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 4; i++) {
            int tab = i;
            click(bottomTabs(c.get())[tab]);
            // recreate replaces the activity, so the tabs are read again from c.get() rather than
            // from the old instance.
            c.recreate();
            // The condition is always true; the call only gives waitFor's pass a chance to let the
            // recreated screen settle before the check.
            waitFor(() -> true);
            assertTrue(bottomTabs(c.get())[tab].isSelected());
        }
    }

    /** The bottom bar's tabs (the mine tab has views with the same ids). */
    private static View[] bottomTabs(MainActivity m) {
        return new View[]{m.mTab1, m.mTab2, m.mTab3, m.mTab4};
    }
}
