/*
 * greenDAO entity whose only column is the auto-incremented key.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local table of the user's team; emptied on logout.
 */
@Entity
public class MyGroupBean {

    /**
     * Stays null until the DAO inserts the bean and copies back the row id.
     */
    @Id(autoincrement = true)
    private Long id;

    public MyGroupBean(Long id) {
        this.id = id;
    }

    public MyGroupBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
