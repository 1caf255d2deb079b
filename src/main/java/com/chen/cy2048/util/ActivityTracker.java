package com.chen.cy2048.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities so that logout can close them all.
 */
public class ActivityTracker {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity that is not finishing yet and forgets them.
     */
    public static void finishAll() {
        // Iterates over a copy, because finishing may lead to removeActivity() changing the list
        // during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing also forgets activities that were already finishing and had not yet removed
        // themselves.
        activities.clear();
    }
}
