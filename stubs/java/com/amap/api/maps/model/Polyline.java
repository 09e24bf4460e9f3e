package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for the Amap map SDK's Polyline: a line the map keeps, with the options it was made from.
 */
public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
