/*
 * Read-only picture record. The private fields have getters, while picDate, uploadTime,
 * shootingTime, addressName and historicalWeather are public and read directly. Each place level
 * comes as an id and name pair, and the picture type is held three ways. Nothing here checks that
 * related fields agree with each other.
 */
package com.galvavan.androidApp.bean;

/**
 * A picture's full record for the editor and the share card: file, type and labels, story,
 * position and altitude, the place it lies in (country to shooting place, ids and names), public
 * flag, whether the original may be downloaded (webDown 1), and its times and weather.
 */
public class PicDetailsBean {
    private String picId;
    private String picPath;
    /**
     * picType is a number while picTypeId and picTypeName are text; all three are kept as sent,
     * and nothing ties them together here.
     */
    private int picType;
    private String picTypeId;
    private String picTypeName;
    /**
     * picLabel and picLabelName are single strings as sent; nothing here splits them into separate
     * labels.
     */
    private String picLabel;
    private String picLabelName;
    private String picStory;
    private String userName;
    /**
     * Doubles, so a position that was never sent reads 0.0, the same as a real zero.
     */
    private double latitude;
    private double longitude;
    private int altitude;
    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String shootingLocationId;
    private String shootingLocationName;
    /**
     * Int flags that read 0 when never filled; only a webDown of exactly 1 means the original may
     * be downloaded.
     */
    private int isOpen;
    private int webDown;
    /**
     * These times stay plain strings; nothing here parses or compares them.
     */
    public String picDate;
    public String uploadTime;
    public String shootingTime;
    public String addressName;
    public String historicalWeather;

    public String getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPicType() {
        return picType;
    }

    public String getPicTypeId() {
        return picTypeId;
    }

    public String getPicTypeName() {
        return picTypeName;
    }

    public String getPicLabel() {
        return picLabel;
    }

    public String getPicLabelName() {
        return picLabelName;
    }

    public String getPicStory() {
        return picStory;
    }

    public String getUserName() {
        return userName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getShootingLocationId() {
        return shootingLocationId;
    }

    public String getShootingLocationName() {
        return shootingLocationName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getWebDown() {
        return webDown;
    }

    public String getPicDate() {
        return picDate;
    }
}
