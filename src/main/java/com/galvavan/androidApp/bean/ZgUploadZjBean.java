/*
 * Holds one position and an upload year; they are set only through the constructor, because the
 * fields are private and have no accessors.
 */
package com.galvavan.androidApp.bean;

public class ZgUploadZjBean {
    private double longitude;
    private double latitude;
    private String uploadYear;

    /**
     * The argument order is longitude first, then latitude, so swapping them moves the point.
     */
    public ZgUploadZjBean(double longitude, double latitude, String uploadYear) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.uploadYear = uploadYear;
    }
}
