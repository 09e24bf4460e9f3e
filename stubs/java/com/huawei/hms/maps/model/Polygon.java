package com.huawei.hms.maps.model;

/**
 * Stand-in for the HMS Map Kit's Polygon: a polygon the map keeps, with the options it was made from.
 */
public final class Polygon {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
