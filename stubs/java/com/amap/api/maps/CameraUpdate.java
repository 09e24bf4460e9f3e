/*
 * Works out the new camera itself in apply, using plain Web-Mercator math on the current camera
 * and the view size; in the Amap SDK a CameraUpdate is an opaque message that the map applies
 * itself.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for the Amap map SDK's CameraUpdate: a change of centre and/or zoom, or a fit of bounds
 * into the view, worked out against the current camera and the view size.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            if (bounds.southwest == null) {
                return current;
            }
            double west = Projection.mercatorX(bounds.southwest.longitude);
            double east = Projection.mercatorX(bounds.northeast.longitude);
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            double fitX = Math.max(1, width - 2 * padding) / ((east - west) * 256.0);
            double fitY = Math.max(1, height - 2 * padding) / ((south - north) * 256.0);
            float fitZoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
            LatLng centre = new LatLng(Projection.latitudeOf((north + south) / 2), (west + east) / 2 * 360.0 - 180.0);
            return new CameraPosition(centre, fitZoom);
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = !Float.isNaN(zoom) ? zoom : current.zoom + zoomBy;
        return new CameraPosition(newTarget, newZoom);
    }
}
