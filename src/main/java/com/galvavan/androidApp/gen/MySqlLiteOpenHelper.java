/*
 * Opens the app database through DaoMaster.OpenHelper, passing the context, file name and cursor
 * factory straight to it and adding no behaviour of its own.
 */
package com.galvavan.androidApp.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Open helper for the app database. Unlike DaoMaster.DevOpenHelper it drops nothing on upgrade,
 * so stored rows (offline photos, orders, synced collections) survive a schema version change.
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
