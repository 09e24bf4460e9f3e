package com.galvavan.androidApp.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class AppLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
