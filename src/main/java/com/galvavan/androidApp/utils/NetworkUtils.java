/*
 * Answers whether the device has a connected active network, using ConnectivityManager's active
 * NetworkInfo. A missing service or no active network gives false.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {

    /** True when the active network is connected (Wi-Fi, mobile or any other). */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
