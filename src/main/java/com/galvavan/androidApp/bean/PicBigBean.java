/*
 * A picture reference that cannot change: both values are set by the constructor and have no
 * setters.
 */
package com.galvavan.androidApp.bean;

/**
 * One page of the big picture viewers: the picture id and its stored path.
 */
public class PicBigBean {
    private String picId;
    /**
     * Neither constructor argument is checked, so a null id or path passes straight through.
     */
    private String picPath;

    public PicBigBean(String picId, String picPath) {
        this.picId = picId;
        this.picPath = picPath;
    }

    public String getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }
}
