/*
 * Reads the display metrics of a context's resources for screen width, height and density, and
 * measures the activity window's visible frame for the content height.
 */
package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Screen sizes and dp/px conversion.
 */
public class ScreenUtil {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the activity's visible content area (the window below the status bar), or the
     * screen height before the window is laid out.
     */
    public static int getContextRect(Activity activity) {
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int height = outRect.height();
        // The frame height is 0 before the window is laid out, so the full screen height is
        // returned instead.
        return height > 0 ? height : getScreenHeight(activity);
    }
}
