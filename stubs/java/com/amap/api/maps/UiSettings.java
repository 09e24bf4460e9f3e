package com.amap.api.maps;

/**
 * Stand-in for the Amap map SDK's UiSettings: takes the control and gesture switches and keeps
 * none; the stand-in map draws no controls and takes no pan or zoom gestures.
 */
public final class UiSettings {
    UiSettings() {
    }

    /**
     * Every setter here ignores its argument, whereas the SDK's UiSettings applies each one to the
     * shown map.
     */
    public void setLogoBottomMargin(int margin) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
