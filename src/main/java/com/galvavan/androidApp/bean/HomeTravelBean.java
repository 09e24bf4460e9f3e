/*
 * Holds two NearbyImageBean lists, one for picture types and one for photographers, behind plain
 * getters and setters. Both stay null until set, so callers must check them before iterating.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class HomeTravelBean {
    private List<NearbyImageBean> picTypeList;
    private List<NearbyImageBean> photographerList;

    public List<NearbyImageBean> getPicTypeList() {
        return picTypeList;
    }

    public void setPicTypeList(List<NearbyImageBean> picTypeList) {
        this.picTypeList = picTypeList;
    }

    public List<NearbyImageBean> getPhotographerList() {
        return photographerList;
    }

    public void setPhotographerList(List<NearbyImageBean> photographerList) {
        this.photographerList = photographerList;
    }
}
