package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap search SDK's DistrictItem: one administrative district of a result. The
 * stand-in search reaches no server, so no item is ever filled in.
 */
public class DistrictItem {
    private String name;
    private String adcode;
    private String[] districtBoundary = new String[0];
    private final List<DistrictItem> subDistrict = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    /** Boundary rings, each a ";"-separated list of "lon,lat" pairs. */
    public String[] districtBoundary() {
        return districtBoundary;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
