package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs each screen's lifecycle and keeps count of the started screens, so the log shows when the
 * app goes to the background and comes back.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycle";
    private int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLog.i(TAG, "created " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) AppLog.i(TAG, "app to foreground");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLog.i(TAG, "resumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) AppLog.i(TAG, "app to background");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLog.i(TAG, "destroyed " + activity.getLocalClassName());
    }
}
