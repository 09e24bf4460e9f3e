/*
 * Read-only note point whose coordinates read 0.0 until filled.
 */
package com.galvavan.androidApp.bean;

/**
 * A footprint note near a shared track: where it lies.
 */
public class ServiceNoteBean {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
