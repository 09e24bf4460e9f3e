/*
 * Read-only navigation record with getters only, passed between screens as a Serializable extra.
 * It carries three separate coordinate pairs: the picture's own point, the parking point and the
 * shooting point. Readers must choose the pair they need, because nothing here links or checks
 * them. The guide text and names are kept exactly as received.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bought or free shooting-place navigation service for one picture: the picture, the shooting
 * and parking points (offset like every server coordinate), the guide text, and the linked
 * track with its points and pictures when the service includes one. Travels in intents.
 */
public class NavigationBean implements Serializable {
    private String picId;
    private String picPath;
    private String name;
    private String shootLocName;
    private String serviceId;
    private String payTime;
    private double latitude;
    private double longitude;
    /**
     * Doubles cannot be null, so a parking point that was never sent reads as 0.0.
     */
    private double parkLatitude;
    private double parkLongitude;
    /**
     * This is the shooting point, kept separate from latitude and longitude above.
     */
    private double shootingLocLatitude;
    private double shootingLocLongitude;
    private String shootingLocNavDesc;
    /**
     * When the service has no linked track, traceId and the two lists below may stay null, so
     * check them before iterating.
     */
    private String traceId;
    private List<TrackBean> traceDetail;
    private List<ImageBean> tracePicList;

    public String getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getName() {
        return name;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getParkLatitude() {
        return parkLatitude;
    }

    public double getParkLongitude() {
        return parkLongitude;
    }

    public double getShootingLocLatitude() {
        return shootingLocLatitude;
    }

    public double getShootingLocLongitude() {
        return shootingLocLongitude;
    }

    public String getShootingLocNavDesc() {
        return shootingLocNavDesc;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<TrackBean> getTraceDetail() {
        return traceDetail;
    }

    public List<ImageBean> getTracePicList() {
        return tracePicList;
    }
}
