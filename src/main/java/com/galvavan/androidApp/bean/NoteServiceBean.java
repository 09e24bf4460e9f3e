/*
 * Note position read from the server, plus a number label the app assigns afterwards through
 * setNumber.
 */
package com.galvavan.androidApp.bean;

/**
 * A note placed on a served track. number is the 1-based label TrackingActivity gives it.
 */
public class NoteServiceBean {
    private double latitude;
    private double longitude;
    /**
     * Stays 0 until set, and since labels start at 1, 0 means not yet numbered.
     */
    private int number;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
