/*
 * Records the result of one picture upload: a status string and an int picture id, which reads 0
 * if never set.
 */
package com.galvavan.androidApp.bean;

public class ImageUploadBean {

    private String picStatus;
    private int picId;

    public String getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(String picStatus) {
        this.picStatus = picStatus;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

}
