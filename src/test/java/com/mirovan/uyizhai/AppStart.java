/*
 * Launches the app from its splash screen twice and prints the visible texts of every screen it
 * reaches. After the splash it follows whichever activity was started next. If that is the guide,
 * it pages through the pager; otherwise it clicks the four tabs in turn.
 */
package com.mirovan.uyizhai;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mirovan.uyizhai.ui.main.GuideActivity;
import com.mirovan.uyizhai.ui.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): runs the app from its launcher against the replacement server and prints what each screen shows.
 * Run by name only: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    private static void show(String screen, View root) {
        System.out.println("=== " + screen + " ===");
        for (String t : texts(root)) System.out.println("  " + t.replace('\n', ' '));
    }

    private static Activity follow() {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return launch(next[0]);
    }

    @Test
    public void start() {
        System.out.println("server: " + server.url());
        for (int run = 1; run <= 2; run++) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Gives the splash half a second of looper time before its texts are read and the next
            // activity is awaited.
            settle(500);
            show("run " + run + ": " + splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
            Activity next = follow();
            settle(1500);
            if (next instanceof GuideActivity) {
                ViewPager pager = next.findViewById(R.id.viewpager);
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page, false);
                    settle(100);
                    for (int c = 0; c < pager.getChildCount(); c++) {
                        // Only the child whose left edge equals the pager's scroll offset is the
                        // page on screen; the neighbouring pages the pager keeps are skipped.
                        if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                            show("GuideActivity page " + (page + 1), pager.getChildAt(c));
                        }
                    }
                }
            } else {
                int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
                for (int i = 0; i < tabs.length; i++) {
                    next.findViewById(tabs[i]).performClick();
                    settle(1500);
                    show(next.getClass().getSimpleName() + " tab " + (i + 1), next.getWindow().getDecorView());
                }
            }
        }
    }
}
