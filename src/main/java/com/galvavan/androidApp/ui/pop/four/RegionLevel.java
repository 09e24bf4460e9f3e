package com.galvavan.androidApp.ui.pop.four;

/**
 * How many levels an area dialog goes down: province, city, district, then town or street.
 */
public final class RegionLevel {

    /** Province, city and district. */
    public static final int LEVEL_THREE = 3;
    /** Down to the town or street. */
    public static final int LEVEL_FOUR = 4;

    private RegionLevel() {
    }
}
