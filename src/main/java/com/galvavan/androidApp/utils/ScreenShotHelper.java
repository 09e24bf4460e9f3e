/*
 * Builds one bitmap of a screen that shows a map. It starts with a white canvas the size of the
 * layout, places the map snapshot at the map view's offset, then draws each visible overlay view
 * at its own offset. offsetIn supplies every offset as a difference of window positions, so all
 * positions are relative to the layout's top-left corner.
 */
package com.galvavan.androidApp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screenshots of screens holding a map: the map's surface is not drawn with the view tree, so its
 * own snapshot is placed under the views drawn on top of it.
 */
public class ScreenShotHelper {

    /**
     * The whole of layout as a bitmap: mapBitmap where mapView sits, with the views in overViews
     * (top and bottom bars) drawn over it at their places.
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapBitmap, ViewGroup layout, View mapView, View... overViews) {
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero size, which a
        // layout not yet measured reports.
        Bitmap result = Bitmap.createBitmap(Math.max(1, layout.getWidth()), Math.max(1, layout.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White fills whatever neither the map nor an overlay covers, and all of it when mapBitmap
        // is null.
        canvas.drawColor(Color.WHITE);
        if (mapBitmap != null) {
            int[] at = offsetIn(layout, mapView);
            canvas.drawBitmap(mapBitmap, at[0], at[1], null);
        }
        for (View view : overViews) {
            if (view == null || view.getVisibility() != View.VISIBLE) continue;
            int[] at = offsetIn(layout, view);
            // save, translate and restore give each view its own origin, so one view's offset
            // never adds to the next. Views later in overViews are drawn over earlier ones.
            canvas.save();
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
            canvas.restore();
        }
        return result;
    }

    /** The view's position relative to layout. */
    private static int[] offsetIn(ViewGroup layout, View view) {
        int[] parent = new int[2];
        int[] child = new int[2];
        layout.getLocationInWindow(parent);
        view.getLocationInWindow(child);
        // Example: a layout at window y 80 and a bottom bar at window y 1800 give an offset of
        // 1720.
        return new int[]{child[0] - parent[0], child[1] - parent[1]};
    }
}
