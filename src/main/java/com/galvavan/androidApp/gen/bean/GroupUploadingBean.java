/*
 * greenDAO entity reduced to an auto-incremented key column.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local table of team data waiting for upload; emptied on logout.
 */
@Entity
public class GroupUploadingBean {

    /**
     * Null before insert. Deleting all rows keeps SQLite's AUTOINCREMENT counter, so later ids
     * keep rising.
     */
    @Id(autoincrement = true)
    private Long id;

    public GroupUploadingBean(Long id) {
        this.id = id;
    }

    public GroupUploadingBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
