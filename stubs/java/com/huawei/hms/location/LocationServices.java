package com.huawei.hms.location;

import android.content.Context;

/**
 * Stand-in for the HMS Location Kit's LocationServices: gives the fused location client.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
