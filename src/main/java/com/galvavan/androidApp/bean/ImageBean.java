/*
 * Read-only description of a picture on a track. It has only getters, so all its values come from
 * outside this class.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

/**
 * A picture placed on a track: where it was shot and when. Serializable because tracks carry it
 * through intents (TrackingDetailsNewBean, SaveLocationBean).
 */
public class ImageBean implements Serializable {
    private String picId;
    private String picPath;
    /**
     * Plain doubles, so unset coordinates read as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as the text it arrives in; nothing here parses it.
     */
    private String memoryPicShootingTime;

    public String getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMemoryPicShootingTime() {
        return memoryPicShootingTime;
    }
}
