package com.huawei.hms.maps.common.util;

import com.huawei.hms.maps.model.LatLng;

/**
 * Stand-in for the HMS Map Kit's DistanceCalculator: great-circle distance between two points.
 */
public final class DistanceCalculator {
    private static final double EARTH_RADIUS = 6371009.0;

    private DistanceCalculator() {
    }

    /** Distance in metres along the great circle (haversine formula). */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
