package com.amap.api.services.district;

/**
 * Stand-in for the Amap search SDK's DistrictSearchQuery: takes the keywords of a district search
 * and whether boundaries are wanted; the stand-in search finds nothing, so it keeps neither.
 */
public class DistrictSearchQuery {

    public void setKeywords(String keywords) {
    }

    public void setShowBoundary(boolean showBoundary) {
    }
}
