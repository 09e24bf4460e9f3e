package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the HMS Map Kit's BitmapDescriptorFactory: icons from a bitmap or a drawable resource.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}
