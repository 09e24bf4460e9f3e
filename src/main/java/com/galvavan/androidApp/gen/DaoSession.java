/*
 * Gives one unit of work over the schema defined by DaoMaster. The constructor takes the master's
 * config map, clones one config per DAO, gives each clone its own identity cache of the requested
 * type, builds the DAO on that clone, and registers the DAO under its entity class. Configs must
 * be set up before the DAOs that use them are built, and registration must happen before any
 * generic entity call on the session. Because the configs are cloned, caches are not shared
 * between sessions, and clear() empties only this session's caches.
 */
package com.galvavan.androidApp.gen;

import com.galvavan.androidApp.bean.NoteTrackListBean;
import com.galvavan.androidApp.gen.bean.DownloadBean;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;
import com.galvavan.androidApp.gen.bean.GroupUploadingBean;
import com.galvavan.androidApp.gen.bean.MyGroupBean;
import com.galvavan.androidApp.gen.bean.MyGroupListBean;
import com.galvavan.androidApp.gen.bean.NoteBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.gen.bean.TestBean;
import com.galvavan.androidApp.gen.bean.TrackRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is paired with its own cloned config, and the config holds that DAO's identity
     * cache; the pairs are fixed for the life of the session.
     */
    private final NoteTrackListBeanDao noteTrackListBeanDao;
    /**
     * This is a per-session copy, not the master's entry, so clearing or filling its cache never
     * affects another session.
     */
    private final DaoConfig noteTrackListBeanDaoConfig;
    private final DownloadBeanDao downloadBeanDao;
    private final DaoConfig downloadBeanDaoConfig;
    private final GroupListBeanDao groupListBeanDao;
    private final DaoConfig groupListBeanDaoConfig;
    private final GroupPersonnelTrackBeanDao groupPersonnelTrackBeanDao;
    private final DaoConfig groupPersonnelTrackBeanDaoConfig;
    private final GroupUploadingBeanDao groupUploadingBeanDao;
    private final DaoConfig groupUploadingBeanDaoConfig;
    private final MyGroupBeanDao myGroupBeanDao;
    private final DaoConfig myGroupBeanDaoConfig;
    private final MyGroupListBeanDao myGroupListBeanDao;
    private final DaoConfig myGroupListBeanDaoConfig;
    private final NoteBeanDao noteBeanDao;
    private final DaoConfig noteBeanDaoConfig;
    private final SaveLocationBeanDao saveLocationBeanDao;
    private final DaoConfig saveLocationBeanDaoConfig;
    private final TestBeanDao testBeanDao;
    private final DaoConfig testBeanDaoConfig;
    private final TrackRecordBeanDao trackRecordBeanDao;
    private final DaoConfig trackRecordBeanDaoConfig;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; DaoMaster's constructor
     * registers all 11 of them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Stores the database in the base session, which the DAOs and the generic entity
        // operations use.
        super(db);

        // Cloning first matters: if the master's config were used directly, its identity scope
        // would be created on a shared object, so every session would see one cache.
        noteTrackListBeanDaoConfig = daoConfigMap.get(NoteTrackListBeanDao.class).clone();
        // Creates the cache that matches type. With Session, entities loaded twice by key come
        // back as the same object; with None, no cache is made.
        noteTrackListBeanDaoConfig.initIdentityScope(type);
        downloadBeanDaoConfig = daoConfigMap.get(DownloadBeanDao.class).clone();
        downloadBeanDaoConfig.initIdentityScope(type);
        groupListBeanDaoConfig = daoConfigMap.get(GroupListBeanDao.class).clone();
        groupListBeanDaoConfig.initIdentityScope(type);
        groupPersonnelTrackBeanDaoConfig = daoConfigMap.get(GroupPersonnelTrackBeanDao.class).clone();
        groupPersonnelTrackBeanDaoConfig.initIdentityScope(type);
        groupUploadingBeanDaoConfig = daoConfigMap.get(GroupUploadingBeanDao.class).clone();
        groupUploadingBeanDaoConfig.initIdentityScope(type);
        myGroupBeanDaoConfig = daoConfigMap.get(MyGroupBeanDao.class).clone();
        myGroupBeanDaoConfig.initIdentityScope(type);
        myGroupListBeanDaoConfig = daoConfigMap.get(MyGroupListBeanDao.class).clone();
        myGroupListBeanDaoConfig.initIdentityScope(type);
        noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        noteBeanDaoConfig.initIdentityScope(type);
        saveLocationBeanDaoConfig = daoConfigMap.get(SaveLocationBeanDao.class).clone();
        saveLocationBeanDaoConfig.initIdentityScope(type);
        testBeanDaoConfig = daoConfigMap.get(TestBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);
        trackRecordBeanDaoConfig = daoConfigMap.get(TrackRecordBeanDao.class).clone();
        trackRecordBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built on the config whose cache was just set up, and it gets this session so
        // it can reach related DAOs.
        noteTrackListBeanDao = new NoteTrackListBeanDao(noteTrackListBeanDaoConfig, this);
        downloadBeanDao = new DownloadBeanDao(downloadBeanDaoConfig, this);
        groupListBeanDao = new GroupListBeanDao(groupListBeanDaoConfig, this);
        groupPersonnelTrackBeanDao = new GroupPersonnelTrackBeanDao(groupPersonnelTrackBeanDaoConfig, this);
        groupUploadingBeanDao = new GroupUploadingBeanDao(groupUploadingBeanDaoConfig, this);
        myGroupBeanDao = new MyGroupBeanDao(myGroupBeanDaoConfig, this);
        myGroupListBeanDao = new MyGroupListBeanDao(myGroupListBeanDaoConfig, this);
        noteBeanDao = new NoteBeanDao(noteBeanDaoConfig, this);
        saveLocationBeanDao = new SaveLocationBeanDao(saveLocationBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);
        trackRecordBeanDao = new TrackRecordBeanDao(trackRecordBeanDaoConfig, this);

        // Maps each entity class to its DAO, so base-session calls that take only an entity
        // object, such as insert or delete, can find the right DAO. An entity class left out here
        // could not be handled through those calls.
        registerDao(NoteTrackListBean.class, noteTrackListBeanDao);
        registerDao(DownloadBean.class, downloadBeanDao);
        registerDao(GroupListBean.class, groupListBeanDao);
        registerDao(GroupPersonnelTrackBean.class, groupPersonnelTrackBeanDao);
        registerDao(GroupUploadingBean.class, groupUploadingBeanDao);
        registerDao(MyGroupBean.class, myGroupBeanDao);
        registerDao(MyGroupListBean.class, myGroupListBeanDao);
        registerDao(NoteBean.class, noteBeanDao);
        registerDao(SaveLocationBean.class, saveLocationBeanDao);
        registerDao(TestBean.class, testBeanDao);
        registerDao(TrackRecordBean.class, trackRecordBeanDao);
    }

    /**
     * Empties all 11 identity caches, so later loads read fresh rows from the database instead of
     * returning cached objects. Entity objects that callers already hold are not affected.
     */
    public void clear() {
        noteTrackListBeanDaoConfig.clearIdentityScope();
        downloadBeanDaoConfig.clearIdentityScope();
        groupListBeanDaoConfig.clearIdentityScope();
        groupPersonnelTrackBeanDaoConfig.clearIdentityScope();
        groupUploadingBeanDaoConfig.clearIdentityScope();
        myGroupBeanDaoConfig.clearIdentityScope();
        myGroupListBeanDaoConfig.clearIdentityScope();
        noteBeanDaoConfig.clearIdentityScope();
        saveLocationBeanDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
        trackRecordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole session, so DAOs from different
     * sessions keep separate caches.
     */
    public NoteTrackListBeanDao getNoteTrackListBeanDao() {
        return noteTrackListBeanDao;
    }

    public DownloadBeanDao getDownloadBeanDao() {
        return downloadBeanDao;
    }

    public GroupListBeanDao getGroupListBeanDao() {
        return groupListBeanDao;
    }

    public GroupPersonnelTrackBeanDao getGroupPersonnelTrackBeanDao() {
        return groupPersonnelTrackBeanDao;
    }

    public GroupUploadingBeanDao getGroupUploadingBeanDao() {
        return groupUploadingBeanDao;
    }

    public MyGroupBeanDao getMyGroupBeanDao() {
        return myGroupBeanDao;
    }

    public MyGroupListBeanDao getMyGroupListBeanDao() {
        return myGroupListBeanDao;
    }

    public NoteBeanDao getNoteBeanDao() {
        return noteBeanDao;
    }

    public SaveLocationBeanDao getSaveLocationBeanDao() {
        return saveLocationBeanDao;
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

    public TrackRecordBeanDao getTrackRecordBeanDao() {
        return trackRecordBeanDao;
    }

}
