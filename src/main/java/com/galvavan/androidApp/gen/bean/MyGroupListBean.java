/*
 * greenDAO entity that carries one team member's name and last position. Because it is
 * Serializable, whole instances can be written with Java serialization.
 */
package com.galvavan.androidApp.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A team member's last reported position, opened in DaDianLookActivity (type 5) for navigation.
 */
@Entity
public class MyGroupListBean implements Serializable {

    @Id(autoincrement = true)
    private Long id;
    private String userName;
    /**
     * 0.0 when the position was never set, since primitive columns cannot hold NULL.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String uploadTime;

    /**
     * All-fields constructor in column order, the form greenDAO's generated DAO reads rows into.
     */
    public MyGroupListBean(Long id, String userName, double latitude, double longitude,
            String uploadTime) {
        this.id = id;
        this.userName = userName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.uploadTime = uploadTime;
    }

    /**
     * Needed for building the bean through setters and for JSON parsing.
     */
    public MyGroupListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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
