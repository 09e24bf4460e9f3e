/*
 * Holds a long id, an int show flag that can only be read through its getter, and a public boolean
 * flag.
 */
package com.galvavan.androidApp.bean;

public class IDBean {
    private long id;
    /**
     * isShow has no setter, so it stays 0 unless the field is written directly.
     */
    private int isShow;
    public boolean isThreeNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsShow() {
        return isShow;
    }

}
