/*
 * Row model for the footprint picker. The server values are read-only; select is the one field the
 * list changes as rows are picked.
 */
package com.galvavan.androidApp.bean;

/**
 * One footprint point the user uploaded, as offered in the "pick a footprint" list: its id and
 * name, where it is, when it was collected and uploaded, and whether the row is chosen.
 */
public class MyUplaodNavigationBean {
    private String id;
    private String coordinateName;
    private double latitude;
    private double longitude;
    /**
     * A whole number, unlike the double latitude and longitude.
     */
    private int altitude;
    /**
     * Both dates stay as the strings received; nothing here parses or compares them.
     */
    private String collectionDate;
    private String uploadDate;
    /**
     * False by default, so every row starts unpicked.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCoordinateName() {
        return coordinateName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getCollectionDate() {
        return collectionDate;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
