/*
 * Holds one matched picture's id, path, position, display and natural sizes, ratio, type and
 * selection state, plus public province and picture-type fields. It implements Serializable so
 * Java serialization can write instances.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

public class MatchingImageBean implements Serializable {

    private String  picId;
    /**
     * latitude and longitude have getters but no setters, so the shown code can only set them by
     * writing the fields directly. Unset, they read 0.0.
     */
    private double  latitude;
    private double  longitude;
    private String  picPath;
    /**
     * The ratio is a String held separately from the int sizes and is not computed from width and
     * height here, so nothing keeps it in step with them.
     */
    private String  ratio;
    /**
     * width and height are stored independently of naturalWidth and naturalHeight, and setting one
     * pair never changes the other. All four default to 0, so check them before dividing by any of
     * them.
     */
    private int     width;
    private int     height;
    private int     naturalWidth;
    private int     naturalHeight;
    private int     picType;
    private boolean select;

    // 省份id、名称、图片类别ID、名称
    public String provinceId;
    public String provinceName;
    public String picTypeId;
    public String picTypeName;
    /**
     * Unlike most fields above, picLabel is a public field with no accessor and stays null until
     * assigned directly.
     */
    public String picLabel;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNaturalHeight() {
        return naturalHeight;
    }

    public void setNaturalHeight(int naturalHeight) {
        this.naturalHeight = naturalHeight;
    }

    public int getNaturalWidth() {
        return naturalWidth;
    }

    public void setNaturalWidth(int naturalWidth) {
        this.naturalWidth = naturalWidth;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
