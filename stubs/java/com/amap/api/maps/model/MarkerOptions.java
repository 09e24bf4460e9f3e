package com.amap.api.maps.model;

/**
 * Stand-in for the Amap map SDK's MarkerOptions: position, icon and anchor of a marker to add.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    /**
     * The flag is dropped here, whereas the SDK's MarkerOptions keeps it so the marker can be
     * dragged.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Frame period of an animated icon; not kept. */
    public MarkerOptions period(int period) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
