package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for the Amap search SDK's DistrictResult: the districts found and the search's error.
 */
public class DistrictResult {
    private final ArrayList<DistrictItem> district;
    private final AMapException aMapException;

    DistrictResult(ArrayList<DistrictItem> district, AMapException aMapException) {
        this.district = district;
        this.aMapException = aMapException;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    public AMapException getAMapException() {
        return aMapException;
    }
}
