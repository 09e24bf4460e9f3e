/*
 * One class is both a greenDAO entity and the Gson target for the team-list and trajectory
 * responses, so a parsed list can be inserted as it is. Fields the server leaves out stay null, or
 * 0.0 for the coordinates.
 */
package com.galvavan.androidApp.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A team ("团队") as listed by listTeamInfoActiveApp, and one point of a member's real-time
 * trajectory (photographerRealTrajectoryList). Times are the server's text, e.g.
 * "yyyy-MM-dd HH:mm".
 */
@Entity
public class GroupListBean implements Serializable {

    /**
     * Local row key. If the parsed JSON has an "id" field, its value also lands here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String aggregateTime;
    private String dissolutionTime;
    private String userName;
    /**
     * greenDAO maps primitive doubles to NOT NULL columns, and they default to 0.0, so a missing
     * position reads as 0,0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String uploadTime;

    /**
     * All-fields constructor in column order, the form the generated DAO uses when it reads a row.
     */
    public GroupListBean(Long id, String name, String aggregateTime, String dissolutionTime,
            String userName, double latitude, double longitude, String uploadTime) {
        this.id = id;
        this.name = name;
        this.aggregateTime = aggregateTime;
        this.dissolutionTime = dissolutionTime;
        this.userName = userName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.uploadTime = uploadTime;
    }

    /**
     * No-argument constructor, used by Gson and when a bean is built field by field.
     */
    public GroupListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAggregateTime() {
        return this.aggregateTime;
    }

    public void setAggregateTime(String aggregateTime) {
        this.aggregateTime = aggregateTime;
    }

    public String getDissolutionTime() {
        return this.dissolutionTime;
    }

    public void setDissolutionTime(String dissolutionTime) {
        this.dissolutionTime = dissolutionTime;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
