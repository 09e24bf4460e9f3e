/*
 * Mutable holder for one track point. Only latitude and longitude have setters, which lets a
 * coordinate be converted in place without building a new point. Altitude, time and pictures can
 * only be read.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One point of a track: position (offset like every server coordinate until ToolUtils.encrypt
 * converts it in place), altitude in metres, time "yyyy-MM-dd HH:mm:ss" and the pictures shot
 * there. Serializable: tracks travel in intents and in the saved location records.
 */
public class TrackBean implements Serializable {
    private double latitude;
    private double longitude;
    /**
     * Whole metres; any fraction is lost.
     */
    private int altitude;
    /**
     * Kept as text, so ordering by this field is by string, not by instant.
     */
    private String time;
    private List<ImageBean> image;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getTime() {
        return time;
    }

    public List<ImageBean> getImage() {
        return image;
    }
}
