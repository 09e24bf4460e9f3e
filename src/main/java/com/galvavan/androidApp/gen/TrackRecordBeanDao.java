/*
 * Maps TrackRecordBean to a one-column SQLite table for greenDAO. createTable and dropTable manage
 * the schema, and bindValues fills insert statements. The readKey and readEntity methods rebuild
 * beans from a cursor. updateKeyAfterInsert copies the new row id back into the bean so it can
 * later be updated or deleted by key.
 */
package com.galvavan.androidApp.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvavan.androidApp.gen.bean.TrackRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "TRACK_RECORD_BEAN" (entity TrackRecordBean). */
public class TrackRecordBeanDao extends AbstractDao<TrackRecordBean, Long> {

    public static final String TABLENAME = "TRACK_RECORD_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 is the cursor column read at offset + 0 below; true marks the primary key,
         * which is stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TrackRecordBeanDao(DaoConfig config) {
        super(config);
    }

    public TrackRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "TRACK_RECORD_BEAN" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT);, which does nothing when
        // the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackRecordBean entity) {
        // Clearing first keeps a reused statement from inserting the previous bean's id. A null id
        // leaves parameter 1 as NULL, so SQLite picks the next row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackRecordBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrackRecordBean readEntity(Cursor cursor, int offset) {
        TrackRecordBean entity = new TrackRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrackRecordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackRecordBean entity, long rowId) {
        // Without this write-back a freshly inserted bean would keep a null id, and hasKey would
        // stay false.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrackRecordBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackRecordBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
