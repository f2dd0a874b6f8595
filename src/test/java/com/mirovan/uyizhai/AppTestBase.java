/*
 * Base class for the Robolectric tests. It points the app's HTTP client at the shared server
 * through a system property, and provides helpers that run the main looper until a condition
 * holds, follow started activities, log in by storing a token and gather visible text. Every
 * waiting helper idles the main looper, so network answers posted to it are handled only inside
 * these helpers.
 */
package com.mirovan.uyizhai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirovan.uyizhai.app.App;
import com.mirovan.uyizhai.http.ApiClient;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement shop server (stubs/server), started once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final ShopServer server = ShopServer.shared();

    static {
        // Set in the static initializer, so the property is in place as soon as the class loads,
        // ahead of every test method.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
    }

    /** ButterKnife's @OnClick ignores clicks until a runnable it posts has run; a test that ended before that would leave later tests' clicks ignored. */
    @org.junit.Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        // The field is static, hence the null receiver; it is reset before each test.
        f.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that never holds fails
            // after about 10 seconds instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle after the condition turns true also runs tasks queued by the step that
        // satisfied it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for ms: long enough for an answer the app should not have asked for to arrive. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Waits on the clock alone, so the looper keeps being idled for the whole period.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps the view, then runs the main looper (ButterKnife ignores a second tap until it has run). */
    public static void click(View v) {
        v.performClick();
        // The condition is true at once, so this amounts to the single idle at the end of waitFor.
        waitFor(() -> true);
    }

    /** Logs in as the given phone through the server, as a finished SMS login leaves the app. */
    protected static void loginAs(String phone) {
        App.getPref().put("access_token", server.tokenFor(phone));
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Each call takes one intent off Robolectric's queue of started activities, so repeated
        // calls return them in start order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start and resume, as a system launch would.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts the screen shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not visible is pruned together with all its children, so hidden subtrees
        // add no text; empty texts are skipped too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
