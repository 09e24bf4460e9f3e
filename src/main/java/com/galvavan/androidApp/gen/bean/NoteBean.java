/*
 * Key-only greenDAO entity: its rows carry no data beyond their id.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local table of footprint notes. Only the key is read by the present code.
 */
@Entity
public class NoteBean {

    /**
     * Null before insert. Passing an id that is already taken to insert collides with that row.
     */
    @Id(autoincrement = true)
    private Long id;

    public NoteBean(Long id) {
        this.id = id;
    }

    public NoteBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
