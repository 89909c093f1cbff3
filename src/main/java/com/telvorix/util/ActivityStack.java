/*
 * Keeps one process-wide list of activities in push order, so the last one pushed is the top. push
 * and remove add and drop entries, getTopActivity reads the last entry, and finishAll calls finish
 * on each entry from first to last.
 */
package com.telvorix.util;

import com.telvorix.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List activities = new ArrayList();

    public static BaseActivity getTopActivity() {
        // An empty list yields null, so callers must handle the case where no activity is held.
        if (!activities.isEmpty()) {
            return (BaseActivity) activities.get(activities.size() - 1);
        }

        return null;
    }

    public static void push(BaseActivity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public static void finishAll() {
        if (!activities.isEmpty()) {
            for (int i = 0; i < activities.size(); i++) {
                ((BaseActivity) activities.get(i)).finish();
            }
        }
    }

    public static void remove(BaseActivity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
