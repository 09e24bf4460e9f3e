package com.huawei.hms.maps;

/**
 * Stand-in for the HMS Map Kit's UiSettings: takes the control and gesture switches and keeps
 * none; the stand-in map draws no controls and takes no pan or zoom gestures.
 */
public final class UiSettings {
    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
