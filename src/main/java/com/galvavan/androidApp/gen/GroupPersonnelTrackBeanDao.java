/*
 * Maps GroupPersonnelTrackBean, one position of a user at a moment, to a six-column SQLite table
 * for greenDAO. The columns are user id, latitude, longitude, a numeric time and an upload time
 * text, keyed by an auto-increment _id. DaoUtlis filters this table by UserId and Time and sorts
 * it by Time. Properties, the CREATE statement, the bind indexes and the cursor offsets share one
 * column order.
 */
package com.galvavan.androidApp.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "GROUP_PERSONNEL_TRACK_BEAN" (entity GroupPersonnelTrackBean). */
public class GroupPersonnelTrackBeanDao extends AbstractDao<GroupPersonnelTrackBean, Long> {

    public static final String TABLENAME = "GROUP_PERSONNEL_TRACK_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Text column matched by exact equality in DaoUtlis.queryGroupIdNew, so case and spacing
         * must agree.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        /**
         * Primitive long stored as INTEGER NOT NULL, so SQLite compares it numerically for the
         * Time >= now - window filter and the ascending sort.
         */
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * Kept as text beside the numeric time; nothing here keeps the two in agreement.
         */
        public final static Property UploadTime = new Property(5, String.class, "uploadTime", false, "UPLOAD_TIME");
    }

    public GroupPersonnelTrackBeanDao(DaoConfig config) {
        super(config);
    }

    public GroupPersonnelTrackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, schema creation can run again on an existing database without
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_PERSONNEL_TRACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"UPLOAD_TIME\" TEXT);"); // 5: uploadTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table loses every member's stored track points.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_PERSONNEL_TRACK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupPersonnelTrackBean entity) {
        // Cleared so a reused statement carries nothing from the previous point; a null id or null
        // text then binds as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Latitude, longitude and time are primitives, always bound, at indexes 3, 4 and 5
        // (ordinal plus one).
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindLong(5, entity.getTime());
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupPersonnelTrackBean entity) {
        // Mirrors the DatabaseStatement form for Android's own statement type; keep the two equal.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindLong(5, entity.getTime());
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the entity's first column; SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupPersonnelTrackBean readEntity(Cursor cursor, int offset) {
        // offset plus ordinal gives each column's cursor index; the three NOT NULL numbers are
        // read without a null test.
        GroupPersonnelTrackBean entity = new GroupPersonnelTrackBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupPersonnelTrackBean entity, int offset) {
        // Refills an existing object from the row instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setUploadTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupPersonnelTrackBean entity, long rowId) {
        // Puts the id SQLite assigned into the entity, so the same object can be updated or
        // deleted by key later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupPersonnelTrackBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupPersonnelTrackBean entity) {
        // Throws NullPointerException for a null entity, unlike getKey; a null id means not yet
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities take new values through setters, which the refill and key write-back above rely
        // on.
        return true;
    }

}
