package com.huawei.hms.maps.model;

/**
 * Stand-in for the HMS Map Kit's PolylineOptions: takes the points and style of a line to add and
 * keeps none, as the stand-in map draws no lines.
 */
public final class PolylineOptions {

    /**
     * The points are dropped in this stub, unlike the HMS PolylineOptions, which adds them to the
     * list that getPoints returns.
     */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
