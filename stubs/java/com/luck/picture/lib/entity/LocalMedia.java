/*
 * Serializable here, whereas the library's LocalMedia is Parcelable.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.net.URLConnection;

/**
 * Stand-in for the app's modified PictureSelector LocalMedia: a picked or captured file (id, path,
 * MIME type, size, type 1 image / 2 video, photo = taken from the album rather than the camera) plus
 * the app's own picture fields (coordinates, altitude, shooting time, server picture id and path,
 * label, story, price, picture type, open flag, marker index, address). Field names are the server's
 * JSON names, as Gson fills them from the server's lists.
 */
public class LocalMedia implements Serializable {

    private long id;
    private String path;
    private String mimeType;
    private long size;
    private int type;
    private boolean photo;
    private double lat;
    private double lon;
    private int altitude;
    private String createTime;
    private int picId;
    private String picPath;
    private String picLabel;
    private String picStory;
    private int price;
    private int picType;
    private boolean open;
    private int index;
    private String address;

    /** A media item for a web address, with the MIME type taken from its file name. */
    public static LocalMedia generateHttpAsLocalMedia(String url) {
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        String name = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String mimeType = URLConnection.guessContentTypeFromName(name);
        media.setMimeType(mimeType != null ? mimeType : "image/jpeg");
        return media;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPhoto() {
        return photo;
    }

    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicLabel() {
        return picLabel;
    }

    public void setPicLabel(String picLabel) {
        this.picLabel = picLabel;
    }

    public void setPicStory(String picStory) {
        this.picStory = picStory;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPicType() {
        return picType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
