/*
 * Maps NoteTrackListBean objects to the NOTE_TRACK_LIST_BEAN table and stores its TrackBean list
 * and its ImageBean list as single TEXT columns. On write, bindValues passes each non-null list
 * through its converter and binds the resulting string. On read, readEntity turns the stored
 * string back into a list through the same converter, so each column must round-trip through one
 * converter type. As elsewhere, a Properties ordinal is the cursor offset and the bind index is
 * that ordinal plus one.
 */
package com.galvavan.androidApp.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvavan.androidApp.bean.ImageBean;
import com.galvavan.androidApp.bean.NoteTrackListBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.gen.bean.ImageBeanConverter;
import com.galvavan.androidApp.gen.bean.TrackBeanConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "NOTE_TRACK_LIST_BEAN" (entity NoteTrackListBean). */
public class NoteTrackListBeanDao extends AbstractDao<NoteTrackListBean, Long> {

    public static final String TABLENAME = "NOTE_TRACK_LIST_BEAN";

    /**
     * traceList and imageAll are declared as String because text is their stored form; the entity
     * holds them as lists, which the converters translate.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TraceList = new Property(1, String.class, "traceList", false, "TRACE_LIST");
        public final static Property ImageAll = new Property(2, String.class, "imageAll", false, "IMAGE_ALL");
    }

    /**
     * There is one converter per list column, created with the DAO and reused for every bind and
     * read; traceListConverter serves column 1 and imageAllConverter column 2.
     */
    private final TrackBeanConverter traceListConverter = new TrackBeanConverter();
    private final ImageBeanConverter imageAllConverter = new ImageBeanConverter();

    public NoteTrackListBeanDao(DaoConfig config) {
        super(config);
    }

    public NoteTrackListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both list columns are nullable TEXT, so an entity with no lists stores NULL in them.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_TRACK_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRACE_LIST\" TEXT ," + // 1: traceList
                "\"IMAGE_ALL\" TEXT);"); // 2: imageAll
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_TRACK_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteTrackListBean entity) {
        // Clearing is required because unbound parameters below must be NULL, not values left from
        // an earlier entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        List<TrackBean> traceList = entity.getTraceList();
        // A null list is left unbound and stored as NULL, which reads back as null rather than as
        // an empty list; an empty list is still passed to the converter.
        if (traceList != null) {
            stmt.bindString(2, traceListConverter.convertToDatabaseValue(traceList));
        }
        List<ImageBean> imageAll = entity.getImageAll();
        if (imageAll != null) {
            stmt.bindString(3, imageAllConverter.convertToDatabaseValue(imageAll));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteTrackListBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        List<TrackBean> traceList = entity.getTraceList();
        if (traceList != null) {
            stmt.bindString(2, traceListConverter.convertToDatabaseValue(traceList));
        }
        List<ImageBean> imageAll = entity.getImageAll();
        if (imageAll != null) {
            stmt.bindString(3, imageAllConverter.convertToDatabaseValue(imageAll));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteTrackListBean readEntity(Cursor cursor, int offset) {
        NoteTrackListBean entity = new NoteTrackListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : traceListConverter.convertToEntityProperty(cursor.getString(offset + 1)), // traceList
            cursor.isNull(offset + 2) ? null : imageAllConverter.convertToEntityProperty(cursor.getString(offset + 2)) // imageAll
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteTrackListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refills an existing instance; each list is replaced by the converter's result, or by
        // null when the column is NULL.
        entity.setTraceList(cursor.isNull(offset + 1) ? null : traceListConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setImageAll(cursor.isNull(offset + 2) ? null : imageAllConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoteTrackListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteTrackListBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteTrackListBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
