/*
 * Sets the status bar on an activity's window. Both public setters clear the translucent flag,
 * enable system bar backgrounds and set the bar colour, then rewrite the decor view's system UI
 * flags while keeping the bits already there. setDarkFont toggles only the light-status-bar bit,
 * and getStausHight reads the platform's status bar dimension.
 */
package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour, icon shade and immersive (draw-under) mode.
 */
public class StatusBarUtil {

    /**
     * Solid status bar of the given colour resource; darkFont picks dark icons for a light bar.
     */
    public static void setStatusBarColor(Activity activity, boolean darkFont, int colorId) {
        Window window = activity.getWindow();
        // The translucent flag would keep the chosen colour from showing, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decor = window.getDecorView();
        // Clearing LAYOUT_FULLSCREEN puts content back below the bar, which undoes setStatusBarIn
        // on the same window.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(setDarkFont(flags, darkFont));
    }

    /**
     * Immersive: the content is laid out under a transparent status bar; darkFont picks dark icons.
     */
    public static void setStatusBarIn(Activity activity, boolean darkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_STABLE keeps the reported insets fixed while the bar shows or hides. Content then
        // draws under the transparent bar, so space for the bar has to come from the layout, for
        // instance through getStausHight.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(setDarkFont(flags, darkFont));
    }

    /** Status bar height in px (0 when the system defines none). */
    public static int getStausHight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not defined, hence the 0 result.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static int setDarkFont(int flags, boolean darkFont) {
        // LIGHT_STATUS_BAR is the bit for dark icons; all other bits in flags pass through
        // unchanged.
        return darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
