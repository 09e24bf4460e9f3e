/*
 * Read-only holder for a track's header data and its list of points. No setter or constructor sets
 * a field, so every value arrives with the object and screens can only read it.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A track's head data and points: name and id, the shooting place with its shooting and parking
 * points, and the point list. Travels in intents, so Serializable.
 */
public class TrackingDetailsBean implements Serializable {
    private String traceId;
    private String traceName;
    private String shootLocName;
    /**
     * The parking and shooting points are primitive doubles, so a point that was never filled
     * reads as 0.0, not null.
     */
    private double parkLatitude;
    private double parkLongitude;
    private double shootingLocLatitude;
    private double shootingLocLongitude;
    /**
     * Points of the track, each carrying its own time and pictures; null when the list was never
     * filled.
     */
    private List<TrackBean> traceList;

    public String getTraceId() {
        return traceId;
    }

    public String getTraceName() {
        return traceName;
    }

    public String getShootLocName() {
        return shootLocName;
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

    public List<TrackBean> getTraceList() {
        return traceList;
    }
}
