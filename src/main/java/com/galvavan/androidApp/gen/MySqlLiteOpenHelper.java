package com.galvavan.androidApp.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper for the app database. Unlike DaoMaster.DevOpenHelper it drops nothing on upgrade,
 * so stored rows (offline photos, orders, synced collections) survive a schema version change.
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Creates the tables the older schema did not have; tables already present keep their rows.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping existing tables");
        DaoMaster.createAllTables(db, true);
    }
}
