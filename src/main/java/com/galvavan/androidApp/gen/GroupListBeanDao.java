/*
 * Maps GroupListBean to an eight-column SQLite table for greenDAO, keyed by an auto-increment _id.
 * The columns are a name, two time texts, a user name, a latitude/longitude pair and an upload
 * time. bindValues turns an entity into statement parameters, the readEntity pair turns a cursor
 * row back into an entity, and the key methods tie rows to ids. The order in Properties, the
 * CREATE statement, the 1-based bind indexes and the 0-based cursor offsets must stay in step, so
 * adding a column means changing all four.
 */
package com.galvavan.androidApp.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvavan.androidApp.gen.bean.GroupListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "GROUP_LIST_BEAN" (entity GroupListBean). */
public class GroupListBeanDao extends AbstractDao<GroupListBean, Long> {

    public static final String TABLENAME = "GROUP_LIST_BEAN";

    /**
     * Each Property's ordinal is its column position; query builders name columns through these
     * objects.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AggregateTime = new Property(2, String.class, "aggregateTime", false, "AGGREGATE_TIME");
        public final static Property DissolutionTime = new Property(3, String.class, "dissolutionTime", false, "DISSOLUTION_TIME");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        /**
         * Latitude and longitude are primitive doubles, hence NOT NULL columns that are always
         * bound and read without a null test.
         */
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        /**
         * Times are stored as text, so SQLite compares and sorts them as strings, not as instants.
         */
        public final static Property UploadTime = new Property(7, String.class, "uploadTime", false, "UPLOAD_TIME");
    }

    public GroupListBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The second form also hands the owning DaoSession to AbstractDao.
     */
    public GroupListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false the statement
        // fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"AGGREGATE_TIME\" TEXT ," + // 2: aggregateTime
                "\"DISSOLUTION_TIME\" TEXT ," + // 3: dissolutionTime
                "\"USER_NAME\" TEXT ," + // 4: userName
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"UPLOAD_TIME\" TEXT);"); // 7: uploadTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored row together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupListBean entity) {
        // Clearing first matters because statements are reused: a null field skipped below would
        // otherwise keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns the next id; a set id
        // targets that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String aggregateTime = entity.getAggregateTime();
        if (aggregateTime != null) {
            stmt.bindString(3, aggregateTime);
        }
        String dissolutionTime = entity.getDissolutionTime();
        if (dissolutionTime != null) {
            stmt.bindString(4, dissolutionTime);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        // Bind index is the column ordinal plus one: latitude has ordinal 5, so it goes to index
        // 6.
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(8, uploadTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupListBean entity) {
        // Same binding as the DatabaseStatement form, for Android's own statement type; the two
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String aggregateTime = entity.getAggregateTime();
        if (aggregateTime != null) {
            stmt.bindString(3, aggregateTime);
        }
        String dissolutionTime = entity.getDissolutionTime();
        if (dissolutionTime != null) {
            stmt.bindString(4, dissolutionTime);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(8, uploadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupListBean readEntity(Cursor cursor, int offset) {
        // Reads column offset+k for ordinal k; the nullable text columns give null for SQL NULL,
        // while the two doubles come straight out because their columns are NOT NULL.
        GroupListBean entity = new GroupListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // aggregateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dissolutionTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.getDouble(offset + 5), // latitude
            cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupListBean entity, int offset) {
        // Refills an existing entity in place with the same offsets as the building form, so
        // references to that object see the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAggregateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDissolutionTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setUploadTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupListBean entity, long rowId) {
        // Stores SQLite's row id in the entity, so it can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupListBean entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one not yet inserted.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupListBean entity) {
        // Unlike getKey, a null entity throws NullPointerException here; a null id means the row
        // does not exist yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable, which both readEntity-into-object and updateKeyAfterInsert depend
        // on.
        return true;
    }

}
