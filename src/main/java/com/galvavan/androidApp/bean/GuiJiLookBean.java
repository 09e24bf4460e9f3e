/*
 * Pairs a trace id with two coordinate pairs, one for a park and one for a shooting location. It
 * implements Serializable so Java serialization can write it as a whole.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

public class GuiJiLookBean implements Serializable {
    private String traceId;
    /**
     * All four coordinates are primitive doubles, so an unset value reads as 0.0, and a point at
     * 0.0, 0.0 cannot be told apart from one that was never set.
     */
    private double parkLongitude;
    private double parkLatitude;
    private double shootingLocLongitude;
    private double shootingLocLatitude;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public double getParkLongitude() {
        return parkLongitude;
    }

    public void setParkLongitude(double parkLongitude) {
        this.parkLongitude = parkLongitude;
    }

    public double getParkLatitude() {
        return parkLatitude;
    }

    public void setParkLatitude(double parkLatitude) {
        this.parkLatitude = parkLatitude;
    }

    public double getShootingLocLongitude() {
        return shootingLocLongitude;
    }

    public void setShootingLocLongitude(double shootingLocLongitude) {
        this.shootingLocLongitude = shootingLocLongitude;
    }

    public double getShootingLocLatitude() {
        return shootingLocLatitude;
    }

    public void setShootingLocLatitude(double shootingLocLatitude) {
        this.shootingLocLatitude = shootingLocLatitude;
    }
}
