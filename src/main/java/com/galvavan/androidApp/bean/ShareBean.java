/*
 * Holds the data the share screen draws, passed between screens by intent. Only type, the track
 * points, the local pictures and the start/end times have setters. Duration, distance, message,
 * track ids and server pictures have only getters, so code cannot set them through this class.
 * Nothing here checks that type matches the filled fields, so a reader should check getType before
 * relying on any field being non-null.
 */
package com.galvavan.androidApp.bean;

import com.luck.picture.lib.entity.LocalMedia;
import java.io.Serializable;
import java.util.List;

/**
 * What ShareActivity draws for a track share. type names the screen that built it
 * ("FootprintFragment", "GuiJiLookActivity", "MapDialog") and decides which fields are filled:
 * track points, local pictures and start/end times, or a ready duration, distance, message,
 * track ids and server pictures. Passed as an intent extra, so Serializable.
 */
public class ShareBean implements Serializable {
    private String type;
    /**
     * Setters store the list reference as given, so a later change to the caller's list shows up
     * here until the bean is serialized into an intent.
     */
    private List<TrackBean> trackPoints;
    private List<LocalMedia> picturesList;
    /**
     * Start and end times are plain text; no format is checked here.
     */
    private String trackStartTime;
    private String trackEndTime;
    /**
     * sumTime, distance, trackIds, msg and imageAll have no setter, so they stay null unless the
     * object is filled some other way.
     */
    private String sumTime;
    private String distance;
    private String trackIds;
    private String msg;
    private List<ImageBean> imageAll;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<TrackBean> getTrackPoints() {
        return trackPoints;
    }

    public void setTrackPoints(List<TrackBean> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public List<LocalMedia> getPicturesList() {
        return picturesList;
    }

    public void setPicturesList(List<LocalMedia> picturesList) {
        this.picturesList = picturesList;
    }

    public String getTrackStartTime() {
        return trackStartTime;
    }

    public void setTrackStartTime(String trackStartTime) {
        this.trackStartTime = trackStartTime;
    }

    public String getTrackEndTime() {
        return trackEndTime;
    }

    public void setTrackEndTime(String trackEndTime) {
        this.trackEndTime = trackEndTime;
    }

    public String getSumTime() {
        return sumTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getTrackIds() {
        return trackIds;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImageBean> getImageAll() {
        return imageAll;
    }
}
