/*
 * greenDAO entity with one auto-incremented key column.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Test table. Only the key exists.
 */
@Entity
public class TestBean {

    /**
     * A null id on insert lets SQLite assign one; the DAO then stores it back here.
     */
    @Id(autoincrement = true)
    private Long id;

    public TestBean(Long id) {
        this.id = id;
    }

    public TestBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
