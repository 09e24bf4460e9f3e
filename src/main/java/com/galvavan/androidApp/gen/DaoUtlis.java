package com.galvavan.androidApp.gen;

import com.galvavan.androidApp.App;
import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;

import java.util.List;

/**
 * Local database operations over the session's DAOs.
 */
public class DaoUtlis {

    /**
     * Stores a location record. A record that already has an id (saved before) is overwritten, so
     * saving the same bean twice leaves one row.
     */
    public static void insertFile(SaveLocationBean bean) {
        App.getDaoSession().getSaveLocationBeanDao().insertOrReplace(bean);
    }

    /** Deletes a stored location record by its id. */
    public static void deleteFile(SaveLocationBean bean) {
        App.getDaoSession().getSaveLocationBeanDao().delete(bean);
    }

    /** The record with this id, as a list (empty when there is none). */
    public static List<SaveLocationBean> queryId(long id) {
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

    /**
     * Records synced from the signed-in account, which carry its user id: navigation services
     * (uploadStatus 5) and synced collections (uploadStatus 6).
     */
    public static List<SaveLocationBean> queryTongBuAll() {
        return App.getDaoSession().getSaveLocationBeanDao().queryBuilder()
                .where(SaveLocationBeanDao.Properties.UploadStatus.in(5, 6))
                .list();
    }

    /**
     * A team member's stored track points of the last {@code time} milliseconds, oldest first.
     * A negative time selects nothing.
     */
    public static List<GroupPersonnelTrackBean> queryGroupIdNew(String userId, long time) {
        return App.getDaoSession().getGroupPersonnelTrackBeanDao().queryBuilder()
                .where(GroupPersonnelTrackBeanDao.Properties.UserId.eq(userId),
                        GroupPersonnelTrackBeanDao.Properties.Time.ge(System.currentTimeMillis() - time))
                .orderAsc(GroupPersonnelTrackBeanDao.Properties.Time)
                .list();
    }

    /** Deletes all stored team member positions. */
    public static void DelMyGroupList() {
        App.getDaoSession().getMyGroupListBeanDao().deleteAll();
    }

    /** Deletes all team data waiting for upload. */
    public static void deleteGroupUploading() {
        App.getDaoSession().getGroupUploadingBeanDao().deleteAll();
    }

    /** Deletes all stored team member track points. */
    public static void deleteGroupTrack() {
        App.getDaoSession().getGroupPersonnelTrackBeanDao().deleteAll();
    }

    /** Deletes the stored team. */
    public static void DelMyGroup() {
        App.getDaoSession().getMyGroupBeanDao().deleteAll();
    }

    /** Deletes the recorded track points. */
    public static void deleteTrack() {
        App.getDaoSession().getTrackRecordBeanDao().deleteAll();
    }
}
