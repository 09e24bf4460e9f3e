package com.huawei.hms.maps.model;

/**
 * Stand-in for the HMS Map Kit's Polyline: a line the map keeps, with the options it was made from.
 */
public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
