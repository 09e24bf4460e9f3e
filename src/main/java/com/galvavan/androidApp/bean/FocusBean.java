/*
 * Holds six lists of NearbyImageBean in two groups of three, one group named recommend and one
 * named photographerFocus, each with a city, loc and line list. All six share one element type, so
 * the code that reads them decides what each entry means. Any list may be null when unset, and
 * nothing keeps the groups from overlapping or repeating items.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class FocusBean {

    /**
     * The recommend group has city, loc and line lists that mirror the photographerFocus fields
     * below.
     */
    private List<NearbyImageBean> recommendCity;
    private List<NearbyImageBean> recommendLoc;
    private List<NearbyImageBean> recommendLine;
    /**
     * The photographerFocus group uses the same element type as the recommend lists, so an item
     * could appear in both.
     */
    private List<NearbyImageBean> photographerFocusLine;
    private List<NearbyImageBean> photographerFocusLoc;
    private List<NearbyImageBean> photographerFocusCity;

    public List<NearbyImageBean> getRecommendCity() {
        return recommendCity;
    }

    public void setRecommendCity(List<NearbyImageBean> recommendCity) {
        this.recommendCity = recommendCity;
    }

    public List<NearbyImageBean> getRecommendLoc() {
        return recommendLoc;
    }

    public void setRecommendLoc(List<NearbyImageBean> recommendLoc) {
        this.recommendLoc = recommendLoc;
    }

    public List<NearbyImageBean> getRecommendLine() {
        return recommendLine;
    }

    public void setRecommendLine(List<NearbyImageBean> recommendLine) {
        this.recommendLine = recommendLine;
    }

    public List<NearbyImageBean> getPhotographerFocusLine() {
        return photographerFocusLine;
    }

    public void setPhotographerFocusLine(List<NearbyImageBean> photographerFocusLine) {
        this.photographerFocusLine = photographerFocusLine;
    }

    public List<NearbyImageBean> getPhotographerFocusLoc() {
        return photographerFocusLoc;
    }

    public void setPhotographerFocusLoc(List<NearbyImageBean> photographerFocusLoc) {
        this.photographerFocusLoc = photographerFocusLoc;
    }

    public List<NearbyImageBean> getPhotographerFocusCity() {
        return photographerFocusCity;
    }

    public void setPhotographerFocusCity(List<NearbyImageBean> photographerFocusCity) {
        this.photographerFocusCity = photographerFocusCity;
    }
}
