/*
 * Maps MyGroupBean to a SQLite table that holds only an auto-increment _id, for greenDAO.
 * createTable and dropTable manage that table. bindValues and the readEntity pair carry the id
 * between entity and row. The key methods let AbstractDao insert, find and update entities by it.
 */
package com.galvavan.androidApp.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvavan.androidApp.gen.bean.MyGroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MY_GROUP_BEAN" (entity MyGroupBean). */
public class MyGroupBeanDao extends AbstractDao<MyGroupBean, Long> {

    public static final String TABLENAME = "MY_GROUP_BEAN";

    public static class Properties {
        /**
         * The single column: ordinal 0, Long, primary key stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public MyGroupBeanDao(DaoConfig config) {
        super(config);
    }

    public MyGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the create statement leaves an existing table in place instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyGroupBean entity) {
        // Old bindings are cleared so a reused statement does not keep the previous id; a null id
        // binds as NULL and gets a new one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyGroupBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at the given offset, null when the column holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyGroupBean readEntity(Cursor cursor, int offset) {
        MyGroupBean entity = new MyGroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyGroupBean entity, int offset) {
        // Refills an existing object's id from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyGroupBean entity, long rowId) {
        // Copies SQLite's row id into the entity after insert, so it is keyed from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyGroupBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyGroupBean entity) {
        // Unlike getKey, a null entity throws NullPointerException; a null id marks an entity not
        // yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be changed after creation, which the id write-back depends on.
        return true;
    }

}
