/*
 * Mutable location record filled through setters by the broadcaster; receivers read position,
 * altitude and handled time back. speed, accuracy, time and city have setters only. address has a
 * getter but no setter, so it stays null unless something outside this class fills it.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

/**
 * One location fix as AliMapLocation broadcasts it: position, altitude, speed and accuracy (whole
 * units), the fix time (time) and the local time it was handled (times), both in milliseconds.
 * Sent in a Bundle, so Serializable.
 */
public class MapLocationBean implements Serializable {
    private double lat;
    private double lon;
    /**
     * Whole units: the int setters force callers to round or truncate a fractional altitude, speed
     * or accuracy before storing it.
     */
    private int altitude;
    private int speed;
    private int accuracy;
    private long time;
    private long times;
    private String city;
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }
}
