/*
 * Holds the result of login: a UserInfoBean plus a set of distance, interval and location
 * settings. Every setting is kept as a String, so callers must parse numbers themselves and handle
 * null for values that were never set. The bean does no conversion, defaulting or range checking.
 */
package com.galvavan.androidApp.bean;

public class LoginBean {
    /**
     * This nested user info object is null until setUserInfoLoginReturn runs, so check it before
     * dereferencing.
     */
    private UserInfoBean userInfoLoginReturn;
    /**
     * The value is kept as text and not interpreted here, so any mode or flag it carries must be
     * compared by the caller as a string.
     */
    private String       coordinateEncryption;
    /**
     * The distance fields form two families, general searching and picture searching, each with
     * plain, implicit and max values. Nothing here makes a plain value stay at or below its max,
     * so callers comparing them must parse both first.
     */
    private String       picSearchingDistance;
    private String       searchingDistance;
    /**
     * Like every other setting this is text: a value such as "100" must be turned into a number by
     * the caller, and a non-numeric string will fail there, not here.
     */
    private String       coordinateChangeDistance;
    /**
     * groupPhotographerRealTimeLocation and photographerRealTimeLocation are separate strings with
     * independent setters, so setting one never changes the other.
     */
    private String       groupPhotographerRealTimeLocation;
    private String       photographerRealTimeLocation;
    private String       searchingImplicitDistance;
    private String       picSearchingImplicitDistance;
    private String       searchingMaxDistance;
    private String       picSearchingMaxDistance;
    /**
     * The two interval settings are also strings, and this class states no unit, so callers must
     * not infer seconds or milliseconds from it.
     */
    private String       realTimeLocationInterval;
    private String       trajectoryRealTimeLocationInterval;

    public String getCoordinateEncryption() {
        return coordinateEncryption;
    }

    public void setCoordinateEncryption(String coordinateEncryption) {
        this.coordinateEncryption = coordinateEncryption;
    }

    public String getPicSearchingDistance() {
        return picSearchingDistance;
    }

    public void setPicSearchingDistance(String picSearchingDistance) {
        this.picSearchingDistance = picSearchingDistance;
    }

    public String getSearchingDistance() {
        return searchingDistance;
    }

    public void setSearchingDistance(String searchingDistance) {
        this.searchingDistance = searchingDistance;
    }

    public String getCoordinateChangeDistance() {
        return coordinateChangeDistance;
    }

    public void setCoordinateChangeDistance(String coordinateChangeDistance) {
        this.coordinateChangeDistance = coordinateChangeDistance;
    }

    public String getGroupPhotographerRealTimeLocation() {
        return groupPhotographerRealTimeLocation;
    }

    public void setGroupPhotographerRealTimeLocation(String groupPhotographerRealTimeLocation) {
        this.groupPhotographerRealTimeLocation = groupPhotographerRealTimeLocation;
    }

    public String getPhotographerRealTimeLocation() {
        return photographerRealTimeLocation;
    }

    public void setPhotographerRealTimeLocation(String photographerRealTimeLocation) {
        this.photographerRealTimeLocation = photographerRealTimeLocation;
    }

    public String getPicSearchingImplicitDistance() {
        return picSearchingImplicitDistance;
    }

    public void setPicSearchingImplicitDistance(String picSearchingImplicitDistance) {
        this.picSearchingImplicitDistance = picSearchingImplicitDistance;
    }

    public String getPicSearchingMaxDistance() {
        return picSearchingMaxDistance;
    }

    public void setPicSearchingMaxDistance(String picSearchingMaxDistance) {
        this.picSearchingMaxDistance = picSearchingMaxDistance;
    }

    public String getRealTimeLocationInterval() {
        return realTimeLocationInterval;
    }

    public void setRealTimeLocationInterval(String realTimeLocationInterval) {
        this.realTimeLocationInterval = realTimeLocationInterval;
    }

    public String getSearchingImplicitDistance() {
        return searchingImplicitDistance;
    }

    public void setSearchingImplicitDistance(String searchingImplicitDistance) {
        this.searchingImplicitDistance = searchingImplicitDistance;
    }

    public String getSearchingMaxDistance() {
        return searchingMaxDistance;
    }

    public void setSearchingMaxDistance(String searchingMaxDistance) {
        this.searchingMaxDistance = searchingMaxDistance;
    }

    public String getTrajectoryRealTimeLocationInterval() {
        return trajectoryRealTimeLocationInterval;
    }

    public void setTrajectoryRealTimeLocationInterval(String trajectoryRealTimeLocationInterval) {
        this.trajectoryRealTimeLocationInterval = trajectoryRealTimeLocationInterval;
    }

    public UserInfoBean getUserInfoLoginReturn() {
        return userInfoLoginReturn;
    }

    public void setUserInfoLoginReturn(UserInfoBean userInfoLoginReturn) {
        this.userInfoLoginReturn = userInfoLoginReturn;
    }
}
