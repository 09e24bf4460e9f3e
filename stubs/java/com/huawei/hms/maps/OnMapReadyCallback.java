package com.huawei.hms.maps;

/**
 * Stand-in for the HMS Map Kit's OnMapReadyCallback: receives the map of a MapView or SupportMapFragment.
 */
public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
