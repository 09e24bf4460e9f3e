package com.galvavan.androidApp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open screens (every BaseActivity except MainActivity pushes itself on create and
 * pops itself on destroy).
 */
public class ActivityControl {
    private static ActivityControl instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static ActivityControl getScreenManager() {
        if (instance == null) {
            instance = new ActivityControl();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activityStack.contains(activity)) activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes every stacked screen, leaving only MainActivity (which is never stacked). */
    public static void popAllActivityOne() {
        List<Activity> copy = new ArrayList<>(getScreenManager().activityStack);
        for (Activity activity : copy) {
            if (!activity.isFinishing()) activity.finish();
        }
        getScreenManager().activityStack.clear();
    }
}
