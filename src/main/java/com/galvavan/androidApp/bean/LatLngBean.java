/*
 * A point that cannot change once built: the constructor sets lat and lon, and name has no setter.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

/**
 * A point handed to the map screens (DaDianLookActivity, SelectCoordinatesActivity) through an
 * intent, with an optional name for its marker.
 */
public class LatLngBean implements Serializable {
    private double lat;
    private double lon;
    /**
     * Always null for objects made by this constructor, since no code here assigns it.
     */
    private String name;

    public LatLngBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }
}
