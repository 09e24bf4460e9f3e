/*
 * greenDAO entity for stored team-member track points. Rows of one member share userId, and the
 * numeric time lets queries compare points without parsing the text form.
 */
package com.galvavan.androidApp.gen.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored track point of a team member. time is the point's time in milliseconds (used to
 * select the last stretch of the track); uploadTime is the same moment as text
 * ("yyyy-MM-dd HH:mm:ss").
 */
@Entity
public class GroupPersonnelTrackBean {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Groups the points by member; it is kept as text, so it is compared as a string, not as a
     * number.
     */
    private String userId;
    private double latitude;
    private double longitude;
    /**
     * Epoch milliseconds, 0 when never set, which sorts before every real point.
     */
    private long time;
    private String uploadTime;

    /**
     * All-fields constructor in column order, as the generated DAO uses it when reading a row.
     */
    public GroupPersonnelTrackBean(Long id, String userId, double latitude, double longitude,
            long time, String uploadTime) {
        this.id = id;
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.uploadTime = uploadTime;
    }

    public GroupPersonnelTrackBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
