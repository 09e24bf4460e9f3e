/*
 * Defines the database schema at version 77 for greenDAO. It registers one DAO class for each
 * table and opens sessions that share the registered configs. createAllTables and dropAllTables
 * act on the same 11 tables that the constructor registers. OpenHelper builds the tables on first
 * open. DevOpenHelper answers any version change by dropping every table and creating it again,
 * which erases the stored rows.
 */
package com.galvavan.androidApp.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 77): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helpers. Raising it makes an existing database run
     * onUpgrade the next time it opens, which with DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 77;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each table is created only if it is missing. With false, creating
        // a table that already exists fails.
        NoteTrackListBeanDao.createTable(db, ifNotExists);
        DownloadBeanDao.createTable(db, ifNotExists);
        GroupListBeanDao.createTable(db, ifNotExists);
        GroupPersonnelTrackBeanDao.createTable(db, ifNotExists);
        GroupUploadingBeanDao.createTable(db, ifNotExists);
        MyGroupBeanDao.createTable(db, ifNotExists);
        MyGroupListBeanDao.createTable(db, ifNotExists);
        NoteBeanDao.createTable(db, ifNotExists);
        SaveLocationBeanDao.createTable(db, ifNotExists);
        TestBeanDao.createTable(db, ifNotExists);
        TrackRecordBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped. With false, dropping a missing table
        // fails.
        NoteTrackListBeanDao.dropTable(db, ifExists);
        DownloadBeanDao.dropTable(db, ifExists);
        GroupListBeanDao.dropTable(db, ifExists);
        GroupPersonnelTrackBeanDao.dropTable(db, ifExists);
        GroupUploadingBeanDao.dropTable(db, ifExists);
        MyGroupBeanDao.dropTable(db, ifExists);
        MyGroupListBeanDao.dropTable(db, ifExists);
        NoteBeanDao.dropTable(db, ifExists);
        SaveLocationBeanDao.dropTable(db, ifExists);
        TestBeanDao.dropTable(db, ifExists);
        TrackRecordBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database calls onCreate on first use, or onUpgrade when the stored
        // version differs from 77, before the master is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database so the rest of greenDAO works through the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Stores the database and the version; the registrations below then fill the daoConfigMap
        // that every session clones.
        super(db, SCHEMA_VERSION);
        // A DAO that is not registered here has no config, so DaoSession's daoConfigMap.get for it
        // would return null and its clone would fail.
        registerDaoClass(NoteTrackListBeanDao.class);
        registerDaoClass(DownloadBeanDao.class);
        registerDaoClass(GroupListBeanDao.class);
        registerDaoClass(GroupPersonnelTrackBeanDao.class);
        registerDaoClass(GroupUploadingBeanDao.class);
        registerDaoClass(MyGroupBeanDao.class);
        registerDaoClass(MyGroupListBeanDao.class);
        registerDaoClass(NoteBeanDao.class);
        registerDaoClass(SaveLocationBeanDao.class);
        registerDaoClass(TestBeanDao.class);
        registerDaoClass(TrackRecordBeanDao.class);
    }

    /**
     * Uses session-scoped identity caching, so loading the same key twice in one session returns
     * the same entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the caching mode; for example, IdentityScopeType.None keeps no cache,
     * so each load builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link
     * OpenHelper#onCreate(Database)} *
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Hands SCHEMA_VERSION to the platform helper, which compares it with the version stored
         * in the database file to decide between onCreate and onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a database with no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development. Convenience class for {@link
     * OpenHelper}.
     */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Every session opened through this helper inherits its drop-and-recreate upgrade
         * behavior.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(
                    "greenDAO",
                    "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that a table missing in the old schema does not stop the drop. All
            // rows in all 11 tables are lost.
            dropAllTables(db, true);
            // Rebuilds the empty tables at the current version, so the database opens in a usable
            // state.
            onCreate(db);
        }
    }
}
