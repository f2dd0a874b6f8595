/*
 * A process-wide stack of open activities. pushActivity and popActivity keep it current, and
 * popAllActivity finishes everything on it.
 */
package com.ralvavik.trump.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the first matching entry from anywhere in the stack, and an activity not on it
        // is ignored.
        activities.remove(activity);
    }

    /**
     * 结束所有Activity（退出应用）
     */
    public void popAllActivity() {
        while (!activities.isEmpty()) {
            // Pops before finishing, going from the most recent activity to the oldest.
            activities.pop().finish();
        }
    }
}
