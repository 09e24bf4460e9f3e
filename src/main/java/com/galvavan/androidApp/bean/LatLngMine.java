/*
 * Holds a latitude, a longitude and a rightAngle flag. The only constructor sets all three
 * together, and the fields stay public and mutable afterwards.
 */
package com.galvavan.androidApp.bean;

public class LatLngMine {

    public double  latitude;
    public double  longitude;
    public boolean rightAngle;

    public LatLngMine(double latitude, double longitude,boolean rightAngle) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.rightAngle = rightAngle;
    }
}
