/*
 * greenDAO entity whose table has only an auto-incremented key column.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local table of downloads. Only the key is read by the present code.
 */
@Entity
public class DownloadBean {

    /**
     * Null until insert; the generated DAO then writes the new row id here.
     */
    @Id(autoincrement = true)
    private Long id;

    public DownloadBean(Long id) {
        this.id = id;
    }

    public DownloadBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
