/*
 * Int constants for TravelAreaDialog's level argument.
 */
package com.galvavan.androidApp.ui.pop.four;

/**
 * How many levels an area dialog goes down: province, city, district, then scenic area or
 * shooting place.
 */
public final class RegionLevel {

    /** Province, city and district. */
    public static final int LEVEL_THREE = 3;
    /** Down to the scenic area or shooting place. */
    public static final int LEVEL_FOUR = 4;

    /**
     * Private constructor: the class only holds constants.
     */
    private RegionLevel() {
    }
}
