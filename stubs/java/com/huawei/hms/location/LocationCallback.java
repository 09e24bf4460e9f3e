package com.huawei.hms.location;

/**
 * Stand-in for the HMS Location Kit's LocationCallback: receives the location updates.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
