/*
 * Shows toasts through the given context's application context, skipping null contexts and empty
 * messages. showToast uses App.mContext for callers that have no context.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.widget.Toast;

import com.galvavan.androidApp.App;

/**
 * The app's toasts (android.widget.Toast).
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** Shown when a list has no further page. */
    public static void showNoData(Context context) {
        showShort(context, "没有更多数据了");
    }

    /** A short toast through the application context, for callers without one. */
    public static void showToast(String msg) {
        // If App.mContext is still null, show returns without a toast.
        showShort(App.mContext, msg);
    }

    private static void show(Context context, String msg, int duration) {
        // A null or empty message shows nothing.
        if (context == null || msg == null || msg.isEmpty()) return;
        // Using the application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
