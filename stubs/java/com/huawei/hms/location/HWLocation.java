package com.huawei.hms.location;

import android.location.Location;

/**
 * Stand-in for the HMS Location Kit's HWLocation: a fix copied from android.location.Location.
 * No geocoder runs here, so the address fields stay null.
 */
public class HWLocation {
    private double latitude;
    private double longitude;
    private final double altitude;
    private final float speed;
    private final float accuracy;
    private final float bearing;
    private final long time;
    private final String provider;

    HWLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();
        speed = location.getSpeed();
        accuracy = location.getAccuracy();
        bearing = location.getBearing();
        time = location.getTime();
        provider = location.getProvider();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * These address getters return null even after setNeedAddress(true), which the library answers
     * with geocoded address fields.
     */
    public String getCountryCode() {
        return null;
    }

    public String getCountryName() {
        return null;
    }

    public String getState() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCounty() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getFeatureName() {
        return null;
    }

    public String getPhone() {
        return null;
    }

    public String getUrl() {
        return null;
    }
}
