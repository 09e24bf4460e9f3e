package com.amap.api.maps.model;

import java.io.Serializable;

/**
 * Stand-in for the Amap map SDK's LatLng: a GCJ-02 coordinate pair. Serializable because the
 * app's Serializable beans hold lists of it (bean/YJListBean.lineList).
 */
public class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
