package com.huawei.hms.maps.model;

/**
 * Stand-in for the HMS Map Kit's PolygonOptions: takes the outline and colours of a polygon to add
 * and keeps none, as the stand-in map draws no polygons.
 */
public final class PolygonOptions {

    /**
     * The points are dropped in this stub, unlike the HMS PolygonOptions, which adds them to the
     * outline that getPoints returns.
     */
    public PolygonOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }
}
