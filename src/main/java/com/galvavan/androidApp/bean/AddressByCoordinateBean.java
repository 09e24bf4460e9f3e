/*
 * Plain carrier for a looked-up place. The place ids and names are both set and read, while picId,
 * path, lat and lon have setters only and are just passed along with the object. All fields are
 * Strings or doubles, so the whole object can be serialized into an intent extra.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

/**
 * The place a coordinate lies in (country, province, city, shooting place), with the picture and
 * point it was looked up for. The server answers communityPicMatch/getAddressByCoordinate with
 * it; ToolUtils.getUpdatePicLocNew also builds one from the picture editor's fields to hand to the
 * shooting-place screens, so it is Serializable.
 */
public class AddressByCoordinateBean implements Serializable {
    /**
     * Write-only here: nothing in this class reads picId or path back.
     */
    private String picId;
    private String path;
    /**
     * If lat and lon are never set they stay 0.0, which looks the same as a real point at 0,0.
     */
    private double lat;
    private double lon;
    /**
     * Each level has an id and a display name with separate setters, so nothing here keeps the
     * pair matched; setting a new countryId leaves the old countryName in place.
     */
    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String shootingId;
    private String shootingName;

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShootingId() {
        return shootingId;
    }

    public void setShootingId(String shootingId) {
        this.shootingId = shootingId;
    }

    public String getShootingName() {
        return shootingName;
    }

    public void setShootingName(String shootingName) {
        this.shootingName = shootingName;
    }
}
