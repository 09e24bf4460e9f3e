/*
 * Wraps a list of GroupListBean entries together with a lastUploadTime string, which is stored as
 * given and never parsed here. Both fields are null until their setters run, so a caller must
 * handle a missing time and a missing list.
 */
package com.galvavan.androidApp.bean;

import com.galvavan.androidApp.gen.bean.GroupListBean;

import java.util.List;

public class ListPhotographerRealTrajectoryBean {
    private String               lastUploadTime;
    private List<GroupListBean> photographerRealTrajectories;

    public List<GroupListBean> getPhotographerRealTrajectories() {
        return photographerRealTrajectories;
    }

    public void setPhotographerRealTrajectories(List<GroupListBean> photographerRealTrajectories) {
        this.photographerRealTrajectories = photographerRealTrajectories;
    }

    public String getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(String lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }
}
