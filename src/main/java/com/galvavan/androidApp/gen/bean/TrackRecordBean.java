/*
 * Entity behind TrackRecordBeanDao: one auto-incremented key and no other columns.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local table of the track being recorded; emptied when no track recording is set (TRACK).
 */
@Entity
public class TrackRecordBean {

    /**
     * Written by TrackRecordBeanDao.updateKeyAfterInsert and read back by readKey from column
     * "_id".
     */
    @Id(autoincrement = true)
    private Long id;

    public TrackRecordBean(Long id) {
        this.id = id;
    }

    public TrackRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
