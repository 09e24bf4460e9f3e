/*
 * One greenDAO entity covers several kinds of local record, told apart by type and uploadStatus.
 * Scalar fields map to their own columns. The three lists are each stored as one JSON text column
 * through TrackBeanConverter, LocalMediaConverter and ImageBeanConverter. letter lives only in
 * memory and is lost when a bean is read back from the table. The class is Serializable, so Java
 * serialization writes every field, including the lists and letter.
 */
package com.galvavan.androidApp.gen.bean;

import com.galvavan.androidApp.bean.ImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A locally stored location record. type 3: photos saved while offline (picturesList). type 1 with
 * uploadStatus 5: a navigation/trace service got for a picture; type 1 with uploadStatus 6: a
 * collected picture synced to the device. lat/lon are stored as given; the park and shooting
 * coordinates are the server's encoded text (decoded with ToolUtils.encrypt).
 */
@Entity
public class SaveLocationBean implements Serializable {

    /**
     * Local key, null until the DAO inserts the bean and writes back the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * type and uploadStatus are plain ints with no check, so any value can be stored; code that
     * reads the table must match the combinations listed above.
     */
    private int type;
    private int uploadStatus;
    private String userId;
    private String picId;
    private String locationName;
    private String locationExplain;
    private String picPath;
    private String createTime;
    private String saveTime;
    /**
     * lat and lon are primitive, so an unset position is stored as 0.0, not NULL.
     */
    private double lat;
    private double lon;
    /**
     * Stored exactly as received; comparing or sorting them as numbers needs decoding first.
     */
    private String parkLatitude;
    private String parkLongitude;
    private String shootingLocLatitude;
    private String shootingLocLongitude;
    private String traceId;
    /**
     * serviceId is a primitive long, 0 when not set; traceId beside it is text and null when not
     * set.
     */
    private long serviceId;
    private int isReversal;
    /**
     * On every insert or update the converter writes the whole list as JSON, so a change to an
     * element in memory reaches the table only after the bean is saved again.
     */
    @Convert(converter = TrackBeanConverter.class, columnType = String.class)
    private List<TrackBean> trackPoints;
    /**
     * Whole LocalMedia objects are serialized, so the column grows with the number of pictures.
     */
    @Convert(converter = LocalMediaConverter.class, columnType = String.class)
    private List<LocalMedia> picturesList;
    /**
     * Each ImageBean is stored as Gson writes it; a field added to ImageBean later comes back null
     * or 0 for older rows.
     */
    @Convert(converter = ImageBeanConverter.class, columnType = String.class)
    private List<ImageBean> tracePicList;

    /** First letter of locationName's pinyin, set by ToolUtils.myNameSort; not stored. */
    @Transient
    private String letter;

    /**
     * Takes every stored field in column order and leaves out letter, so a bean the DAO builds
     * from a row has letter null.
     */
    public SaveLocationBean(Long id, int type, int uploadStatus, String userId, String picId,
            String locationName, String locationExplain, String picPath, String createTime,
            String saveTime, double lat, double lon, String parkLatitude, String parkLongitude,
            String shootingLocLatitude, String shootingLocLongitude, String traceId,
            long serviceId, int isReversal, List<TrackBean> trackPoints,
            List<LocalMedia> picturesList, List<ImageBean> tracePicList) {
        this.id = id;
        this.type = type;
        this.uploadStatus = uploadStatus;
        this.userId = userId;
        this.picId = picId;
        this.locationName = locationName;
        this.locationExplain = locationExplain;
        this.picPath = picPath;
        this.createTime = createTime;
        this.saveTime = saveTime;
        this.lat = lat;
        this.lon = lon;
        this.parkLatitude = parkLatitude;
        this.parkLongitude = parkLongitude;
        this.shootingLocLatitude = shootingLocLatitude;
        this.shootingLocLongitude = shootingLocLongitude;
        this.traceId = traceId;
        this.serviceId = serviceId;
        this.isReversal = isReversal;
        this.trackPoints = trackPoints;
        this.picturesList = picturesList;
        this.tracePicList = tracePicList;
    }

    /**
     * Used when a record is assembled step by step; every list stays null until its setter is
     * called.
     */
    public SaveLocationBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPicId() {
        return this.picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationExplain() {
        return this.locationExplain;
    }

    public void setLocationExplain(String locationExplain) {
        this.locationExplain = locationExplain;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return this.lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getParkLatitude() {
        return this.parkLatitude;
    }

    public void setParkLatitude(String parkLatitude) {
        this.parkLatitude = parkLatitude;
    }

    public String getParkLongitude() {
        return this.parkLongitude;
    }

    public void setParkLongitude(String parkLongitude) {
        this.parkLongitude = parkLongitude;
    }

    public String getShootingLocLatitude() {
        return this.shootingLocLatitude;
    }

    public void setShootingLocLatitude(String shootingLocLatitude) {
        this.shootingLocLatitude = shootingLocLatitude;
    }

    public String getShootingLocLongitude() {
        return this.shootingLocLongitude;
    }

    public void setShootingLocLongitude(String shootingLocLongitude) {
        this.shootingLocLongitude = shootingLocLongitude;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public int getIsReversal() {
        return this.isReversal;
    }

    public void setIsReversal(int isReversal) {
        this.isReversal = isReversal;
    }

    public List<TrackBean> getTrackPoints() {
        return this.trackPoints;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also show
     * in this bean.
     */
    public void setTrackPoints(List<TrackBean> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public List<LocalMedia> getPicturesList() {
        return this.picturesList;
    }

    public void setPicturesList(List<LocalMedia> picturesList) {
        this.picturesList = picturesList;
    }

    public List<ImageBean> getTracePicList() {
        return this.tracePicList;
    }

    public void setTracePicList(List<ImageBean> tracePicList) {
        this.tracePicList = tracePicList;
    }

    /**
     * Null for any bean read from the table or made by either constructor, until setLetter is
     * called.
     */
    public String getLetter() {
        return this.letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
