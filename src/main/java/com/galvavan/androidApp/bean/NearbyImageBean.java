/*
 * One catch-all record reused for pictures, places, shares, albums and photographers, so any one
 * entry fills only some fields. Readers must know which fields their entry type carries. The
 * private fields go through getters and, for a few, setters. A second group of public fields is
 * read and written directly. Because the object travels as Serializable, every nested entry and
 * list goes with it.
 */
package com.galvavan.androidApp.bean;

import com.luck.picture.lib.entity.LocalMedia;
import java.io.Serializable;
import java.util.List;

/**
 * One picture, shooting place, share, album or photographer entry as the list and map screens
 * show it: the server fills whichever fields fit the entry's type, the rest stay empty.
 * latitude/longitude come offset by the user's factor unless note or picNoDecode is set
 * (ToolUtils.encrypt undoes it). Serializable: it travels in intents, with its sumList and
 * footprintNoteInfos.
 */
public class NearbyImageBean implements Serializable {
    /**
     * id and picId are separate values, each with a setter, so list code can build or relabel an
     * entry by hand.
     */
    private String id;
    private String picId;
    private String picPath;
    private String name;
    private String userName;
    private String photographerId;
    private String traceId;
    private int type;
    private int picType;
    /**
     * Only getters exist, so these offset coordinates cannot be overwritten in place; decoded
     * values have to be kept elsewhere.
     */
    private double latitude;
    private double longitude;
    private int altitude;
    private String avatar;
    private String cityId;
    private String countryId;
    private String provinceId;
    private String provinceName;
    private String picTypeId;
    private String locId;
    private String shootLocName;
    private String picStory;
    private String voicePath;
    /**
     * The free flag and both prices arrive as strings; nothing here turns them into numbers.
     */
    private String freeNavigation;
    private String locPrice;
    private String trackPrice;
    private String orderId;
    private String orderIdTrack;
    /**
     * Int flags rather than booleans; a value never filled reads as 0, the same as an explicit 0.
     */
    private int isFocus;
    private int isThumbsUp;
    private int thumbsUpCount;
    private int collectionCount;
    private int picCommentCount;
    private String recordDate;
    private String time;
    private String traceName;
    private String startTime;
    private String stopTime;
    /**
     * Both default to false, so an entry counts as offset unless the server sets one of them.
     */
    private boolean note;
    private boolean picNoDecode;
    /**
     * select and locality have setters and change the object in place, so every list holding the
     * same instance sees the change.
     */
    private boolean select;
    private boolean locality;
    /**
     * Two independent distances: distance is a whole number with its own setter, and distances is
     * the float that setDistances writes. Setting one never updates the other.
     */
    private int distance;
    private float distances;
    private int sumCount;
    /**
     * Local media entries from the picture library, carried with the entry when it is serialized.
     */
    private List<LocalMedia> footprintNoteInfos;
    /**
     * From here on the fields are public, so callers read and write them directly with no accessor
     * in between.
     */
    public String userId;
    public String code;
    public String letter;
    public String shareMsg;
    public String introduce;
    public int introduceStyle;
    public String showTime;
    public int showType;
    public String thumbsUpTime;
    public String uploadTime;
    public String picDate;
    public String picLabel;
    public String shootingLocationId;
    public String traceStartTime;
    public String traceStopTime;
    /**
     * Counts and flags stored as ints: one that was never filled reads 0 and cannot be told apart
     * from a real zero.
     */
    public int paramType;
    public int isDefaultSelect;
    public int isMutualFocus;
    public int picCount;
    public int openPicCount;
    public int isOpen;
    public int collectPicCount;
    public int ninetyDayPicCount;
    public int myPhotographerFocus;
    public int sharePicCollectionCount;
    public int teamInfoCount;
    /**
     * Nested entries of this same class. Serializing one entry also serializes every nested entry
     * and their own sumLists, so deep trees make large intent extras.
     */
    public List<NearbyImageBean> sumList;

    /**
     * Metres from the current position, worked out by the list screens; Amap's distance is a
     * float and the spherical one a double, so both are taken.
     */
    public void setDistances(double distances) {
        // The cast keeps about seven significant digits: 1234567.89 metres is stored as
        // 1234567.875, while ordinary distances of a few kilometres keep sub-metre detail.
        this.distances = (float) distances;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPicType() {
        return picType;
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

    public String getAvatar() {
        return avatar;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getPicTypeId() {
        return picTypeId;
    }

    public String getLocId() {
        return locId;
    }

    public String getShootLocName() {
        return shootLocName;
    }

    public String getPicStory() {
        return picStory;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getFreeNavigation() {
        return freeNavigation;
    }

    public String getLocPrice() {
        return locPrice;
    }

    public String getTrackPrice() {
        return trackPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIdTrack() {
        return orderIdTrack;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public int getIsThumbsUp() {
        return isThumbsUp;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getPicCommentCount() {
        return picCommentCount;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getTime() {
        return time;
    }

    public String getTraceName() {
        return traceName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public boolean isNote() {
        return note;
    }

    public boolean isPicNoDecode() {
        return picNoDecode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isLocality() {
        return locality;
    }

    public void setLocality(boolean locality) {
        this.locality = locality;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Sets only the int distance; getDistances still returns whatever setDistances last stored.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getDistances() {
        return distances;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public List<LocalMedia> getFootprintNoteInfos() {
        return footprintNoteInfos;
    }
}
