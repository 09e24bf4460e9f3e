/*
 * Persists SaveLocationBean records in the 22-column SAVE_LOCATION_BEAN table: integer type,
 * upload status, service id and isReversal, double lat and lon, many nullable text fields, and
 * three lists (TrackBean, LocalMedia, ImageBean), each kept as one TEXT column through a
 * converter. bindValues writes an entity into a prepared statement at index ordinal plus one, and
 * readEntity builds or refills an entity from a cursor, reading ordinal n at offset plus n.
 * Primitive fields are always written and read directly, while null objects become NULL and read
 * back as null. After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.galvavan.androidApp.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvavan.androidApp.bean.ImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.gen.bean.ImageBeanConverter;
import com.galvavan.androidApp.gen.bean.LocalMediaConverter;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.gen.bean.TrackBeanConverter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SAVE_LOCATION_BEAN" (entity SaveLocationBean). */
public class SaveLocationBeanDao extends AbstractDao<SaveLocationBean, Long> {

    public static final String TABLENAME = "SAVE_LOCATION_BEAN";

    /**
     * Ordinals 0 to 21 must match the column order in createTable, the bind indexes 1 to 22 and
     * the cursor offsets in readEntity, so adding or moving a property means changing all of them
     * together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property UploadStatus = new Property(2, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property PicId = new Property(4, String.class, "picId", false, "PIC_ID");
        public final static Property LocationName = new Property(5, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationExplain = new Property(6, String.class, "locationExplain", false, "LOCATION_EXPLAIN");
        public final static Property PicPath = new Property(7, String.class, "picPath", false, "PIC_PATH");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property SaveTime = new Property(9, String.class, "saveTime", false, "SAVE_TIME");
        /**
         * lat and lon are stored as REAL numbers, whereas the park and shooting coordinates below
         * are kept as text exactly as the entity holds them.
         */
        public final static Property Lat = new Property(10, double.class, "lat", false, "LAT");
        public final static Property Lon = new Property(11, double.class, "lon", false, "LON");
        public final static Property ParkLatitude = new Property(12, String.class, "parkLatitude", false, "PARK_LATITUDE");
        public final static Property ParkLongitude = new Property(13, String.class, "parkLongitude", false, "PARK_LONGITUDE");
        public final static Property ShootingLocLatitude = new Property(14, String.class, "shootingLocLatitude", false, "SHOOTING_LOC_LATITUDE");
        public final static Property ShootingLocLongitude = new Property(15, String.class, "shootingLocLongitude", false, "SHOOTING_LOC_LONGITUDE");
        public final static Property TraceId = new Property(16, String.class, "traceId", false, "TRACE_ID");
        /**
         * serviceId is a primitive long and isReversal a primitive int, so both map to NOT NULL
         * INTEGER columns and never read back as null.
         */
        public final static Property ServiceId = new Property(17, long.class, "serviceId", false, "SERVICE_ID");
        public final static Property IsReversal = new Property(18, int.class, "isReversal", false, "IS_REVERSAL");
        /**
         * The three list properties are typed String because they describe the converters' text
         * form, not the lists themselves.
         */
        public final static Property TrackPoints = new Property(19, String.class, "trackPoints", false, "TRACK_POINTS");
        public final static Property PicturesList = new Property(20, String.class, "picturesList", false, "PICTURES_LIST");
        public final static Property TracePicList = new Property(21, String.class, "tracePicList", false, "TRACE_PIC_LIST");
    }

    /**
     * Each list column has its own converter instance, held for the life of the DAO and shared by
     * both bindValues overloads and both readEntity overloads; trackPoints uses the same
     * TrackBeanConverter type as the traceList column of NoteTrackListBeanDao.
     */
    private final TrackBeanConverter trackPointsConverter = new TrackBeanConverter();
    private final LocalMediaConverter picturesListConverter = new LocalMediaConverter();
    private final ImageBeanConverter tracePicListConverter = new ImageBeanConverter();

    public SaveLocationBeanDao(DaoConfig config) {
        super(config);
    }

    public SaveLocationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Passing ifNotExists as true makes this CREATE TABLE IF NOT EXISTS, so it can run against
        // a database that already has the table. Only the primitive columns carry NOT NULL; the
        // key, every String column and every list column accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_LOCATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 2: uploadStatus
                "\"USER_ID\" TEXT ," + // 3: userId
                "\"PIC_ID\" TEXT ," + // 4: picId
                "\"LOCATION_NAME\" TEXT ," + // 5: locationName
                "\"LOCATION_EXPLAIN\" TEXT ," + // 6: locationExplain
                "\"PIC_PATH\" TEXT ," + // 7: picPath
                "\"CREATE_TIME\" TEXT ," + // 8: createTime
                "\"SAVE_TIME\" TEXT ," + // 9: saveTime
                "\"LAT\" REAL NOT NULL ," + // 10: lat
                "\"LON\" REAL NOT NULL ," + // 11: lon
                "\"PARK_LATITUDE\" TEXT ," + // 12: parkLatitude
                "\"PARK_LONGITUDE\" TEXT ," + // 13: parkLongitude
                "\"SHOOTING_LOC_LATITUDE\" TEXT ," + // 14: shootingLocLatitude
                "\"SHOOTING_LOC_LONGITUDE\" TEXT ," + // 15: shootingLocLongitude
                "\"TRACE_ID\" TEXT ," + // 16: traceId
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 17: serviceId
                "\"IS_REVERSAL\" INTEGER NOT NULL ," + // 18: isReversal
                "\"TRACK_POINTS\" TEXT ," + // 19: trackPoints
                "\"PICTURES_LIST\" TEXT ," + // 20: picturesList
                "\"TRACE_PIC_LIST\" TEXT);"); // 21: tracePicList
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; true turns the
        // statement into DROP TABLE IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_LOCATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveLocationBean entity) {
        // Clearing first is needed because many parameters below are skipped when null and must
        // then be NULL, not the values bound for the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound lets SQLite assign the AUTOINCREMENT key, which
        // updateKeyAfterInsert later copies into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type and uploadStatus are ints that bindLong widens to long; readEntity reads them back
        // with getInt at offsets 1 and 2.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getUploadStatus());
        // Every nullable String follows the same rule: bind it when present, otherwise leave the
        // slot NULL, which reads back as null and not as an empty string.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(5, picId);
        }
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(6, locationName);
        }
        String locationExplain = entity.getLocationExplain();
        if (locationExplain != null) {
            stmt.bindString(7, locationExplain);
        }
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(8, picPath);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(10, saveTime);
        }
        // lat and lon are bound unconditionally at indexes 11 and 12, matching their NOT NULL
        // columns; a primitive double has no null case.
        stmt.bindDouble(11, entity.getLat());
        stmt.bindDouble(12, entity.getLon());
        String parkLatitude = entity.getParkLatitude();
        if (parkLatitude != null) {
            stmt.bindString(13, parkLatitude);
        }
        String parkLongitude = entity.getParkLongitude();
        if (parkLongitude != null) {
            stmt.bindString(14, parkLongitude);
        }
        String shootingLocLatitude = entity.getShootingLocLatitude();
        if (shootingLocLatitude != null) {
            stmt.bindString(15, shootingLocLatitude);
        }
        String shootingLocLongitude = entity.getShootingLocLongitude();
        if (shootingLocLongitude != null) {
            stmt.bindString(16, shootingLocLongitude);
        }
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(17, traceId);
        }
        // serviceId at index 18 and isReversal at 19 are bound unconditionally, like the other
        // primitives.
        stmt.bindLong(18, entity.getServiceId());
        stmt.bindLong(19, entity.getIsReversal());
        // A null list stays unbound and is stored as NULL; a non-null list, even an empty one,
        // goes through its converter and the returned text is bound. For example, tracePicList is
        // ordinal 21, is bound at 22 and is read at offset + 21.
        List<TrackBean> trackPoints = entity.getTrackPoints();
        if (trackPoints != null) {
            stmt.bindString(20, trackPointsConverter.convertToDatabaseValue(trackPoints));
        }
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            stmt.bindString(21, picturesListConverter.convertToDatabaseValue(picturesList));
        }
        List<ImageBean> tracePicList = entity.getTracePicList();
        if (tracePicList != null) {
            stmt.bindString(22, tracePicListConverter.convertToDatabaseValue(tracePicList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveLocationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getUploadStatus());
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String picId = entity.getPicId();
        if (picId != null) {
            stmt.bindString(5, picId);
        }
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(6, locationName);
        }
        String locationExplain = entity.getLocationExplain();
        if (locationExplain != null) {
            stmt.bindString(7, locationExplain);
        }
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(8, picPath);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(10, saveTime);
        }
        stmt.bindDouble(11, entity.getLat());
        stmt.bindDouble(12, entity.getLon());
        String parkLatitude = entity.getParkLatitude();
        if (parkLatitude != null) {
            stmt.bindString(13, parkLatitude);
        }
        String parkLongitude = entity.getParkLongitude();
        if (parkLongitude != null) {
            stmt.bindString(14, parkLongitude);
        }
        String shootingLocLatitude = entity.getShootingLocLatitude();
        if (shootingLocLatitude != null) {
            stmt.bindString(15, shootingLocLatitude);
        }
        String shootingLocLongitude = entity.getShootingLocLongitude();
        if (shootingLocLongitude != null) {
            stmt.bindString(16, shootingLocLongitude);
        }
        String traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindString(17, traceId);
        }
        stmt.bindLong(18, entity.getServiceId());
        stmt.bindLong(19, entity.getIsReversal());
        List<TrackBean> trackPoints = entity.getTrackPoints();
        if (trackPoints != null) {
            stmt.bindString(20, trackPointsConverter.convertToDatabaseValue(trackPoints));
        }
        List<LocalMedia> picturesList = entity.getPicturesList();
        if (picturesList != null) {
            stmt.bindString(21, picturesListConverter.convertToDatabaseValue(picturesList));
        }
        List<ImageBean> tracePicList = entity.getTracePicList();
        if (tracePicList != null) {
            stmt.bindString(22, tracePicListConverter.convertToDatabaseValue(tracePicList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SaveLocationBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must line up with ordinals
        // 0 to 21; with offset 0, cursor column 19 feeds trackPoints, column 20 picturesList and
        // column 21 tracePicList.
        SaveLocationBean entity = new SaveLocationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // uploadStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // locationName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationExplain
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // saveTime
            cursor.getDouble(offset + 10), // lat
            cursor.getDouble(offset + 11), // lon
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // parkLatitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // parkLongitude
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shootingLocLatitude
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shootingLocLongitude
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // traceId
            cursor.getLong(offset + 17), // serviceId
            cursor.getInt(offset + 18), // isReversal
            cursor.isNull(offset + 19) ? null : trackPointsConverter.convertToEntityProperty(cursor.getString(offset + 19)), // trackPoints
            cursor.isNull(offset + 20) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 20)), // picturesList
            cursor.isNull(offset + 21) ? null : tracePicListConverter.convertToEntityProperty(cursor.getString(offset + 21)) // tracePicList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SaveLocationBean entity, int offset) {
        // Refills an existing bean in place using the same offsets as the constructor form; a NULL
        // list column sets that field to null instead of keeping the old list.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setUploadStatus(cursor.getInt(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocationName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationExplain(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSaveTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLat(cursor.getDouble(offset + 10));
        entity.setLon(cursor.getDouble(offset + 11));
        entity.setParkLatitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParkLongitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShootingLocLatitude(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShootingLocLongitude(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTraceId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setServiceId(cursor.getLong(offset + 17));
        entity.setIsReversal(cursor.getInt(offset + 18));
        entity.setTrackPoints(cursor.isNull(offset + 19) ? null : trackPointsConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setPicturesList(cursor.isNull(offset + 20) ? null : picturesListConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setTracePicList(cursor.isNull(offset + 21) ? null : tracePicListConverter.convertToEntityProperty(cursor.getString(offset + 21)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SaveLocationBean entity, long rowId) {
        // Records the SQLite row id in the bean so that getKey and hasKey then see it as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SaveLocationBean entity) {
        // Accepts a null entity and returns null, whereas hasKey reads the id without that check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveLocationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
