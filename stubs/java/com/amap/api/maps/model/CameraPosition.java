package com.amap.api.maps.model;

/**
 * Stand-in for the Amap map SDK's CameraPosition: the centre and zoom level of the map view.
 */
public final class CameraPosition {
    /**
     * There is no tilt or bearing here, unlike the SDK's CameraPosition.
     */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
