package com.amap.api.services.district;

/**
 * Stand-in for the Amap search SDK's DistrictSearchQuery: the keywords of a district search and
 * whether boundaries are wanted.
 */
public class DistrictSearchQuery {
    private String keywords;
    private boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }
}
