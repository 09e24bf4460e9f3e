/*
 * Static helpers that each get a DAO from App.getDaoSession() and run one insert, delete or query
 * on it. Saved location records are written, deleted and filtered by id, type and upload status.
 * Group track points are read by user and time window. Several group and track tables are cleared
 * whole.
 */
package com.galvavan.androidApp.gen;

import com.galvavan.androidApp.App;
import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;

import java.util.List;

/**
 * Local database operations over the session's DAOs.
 */
public class DaoUtlis {

    /** A record with an id (saved before) is overwritten, so saving twice leaves one row. */
    public static void insertFile(SaveLocationBean bean) {
        // A bean with a null id gets a new row, and greenDAO writes the new id back into it, so a
        // later call replaces that row.
        App.getDaoSession().getSaveLocationBeanDao().insertOrReplace(bean);
    }

    public static void deleteFile(SaveLocationBean bean) {
        // Deletes by the bean's id, so the bean must carry the id it was stored or loaded with.
        App.getDaoSession().getSaveLocationBeanDao().delete(bean);
    }

    /** The record with this id, as a list (empty when there is none). */
    public static List<SaveLocationBean> queryId(long id) {
        // Id is the primary key, so the list holds at most one record.
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder()
                .where(SaveLocationBeanDao.Properties.Id.eq(id))
                .list();
    }

    /** Collected pictures synced to the device ("收藏同步"): type 1, uploadStatus 6. */
    public static List<SaveLocationBean> queryGouUploadAll() {
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder()
                .where(SaveLocationBeanDao.Properties.Type.eq(1),
                        SaveLocationBeanDao.Properties.UploadStatus.eq(6))
                .list();
    }

    /** The account's synced records: services (uploadStatus 5) and collections (6). */
    public static List<SaveLocationBean> queryTongBuAll() {
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder()
                .where(SaveLocationBeanDao.Properties.UploadStatus.in(5, 6))
                .list();
    }

    /** A member's track points of the last {@code time} ms, oldest first. */
    public static List<GroupPersonnelTrackBean> queryGroupIdNew(String userId, long time) {
        // Example: with time 600000 and the clock at 1,000,000,000, only points with Time at least
        // 999,400,000 are kept; Time must be in the same milliseconds as
        // System.currentTimeMillis().
        return App.getDaoSession().getGroupPersonnelTrackBeanDao().queryBuilder()
                .where(GroupPersonnelTrackBeanDao.Properties.UserId.eq(userId),
                        GroupPersonnelTrackBeanDao.Properties.Time.ge(System.currentTimeMillis() - time))
                .orderAsc(GroupPersonnelTrackBeanDao.Properties.Time)
                .list();
    }

    /** Deletes team member positions. */
    public static void DelMyGroupList() {
        App.getDaoSession().getMyGroupListBeanDao().deleteAll();
    }

    public static void deleteGroupUploading() {
        // Clears the whole table in one call; no user or group filter applies.
        App.getDaoSession().getGroupUploadingBeanDao().deleteAll();
    }

    public static void deleteGroupTrack() {
        // Removes every member's stored track points, so queryGroupIdNew returns an empty list
        // afterwards.
        App.getDaoSession().getGroupPersonnelTrackBeanDao().deleteAll();
    }

    public static void DelMyGroup() {
        App.getDaoSession().getMyGroupBeanDao().deleteAll();
    }

    public static void deleteTrack() {
        // Clears the whole track record table, for every track.
        App.getDaoSession().getTrackRecordBeanDao().deleteAll();
    }
}
