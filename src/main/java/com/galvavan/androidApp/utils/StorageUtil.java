/*
 * Reads and writes string and boolean settings in one private preferences file named by NAME,
 * which is opened afresh on each call.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class StorageUtil {
    private static final String NAME = "settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under key. */
    public static String getSetting(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSetting(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once. A key
        // saved as a boolean can't be read back with getSetting, since SharedPreferences throws on
        // the type mismatch.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveSetting(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
