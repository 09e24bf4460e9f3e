/*
 * Implementers receive the map's current CameraPosition through onCameraChange each time it is
 * called.
 */
package com.galvavan.androidApp.ui.map;

import com.amap.api.maps.model.CameraPosition;

/**
 * Camera-change callback that MapControl forwards from its map.
 */
public interface OnLocatonListener {
    void onCameraChange(CameraPosition cameraPosition);
}
