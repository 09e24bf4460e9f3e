/*
 * Bundles the image groups shown for a trip, namely navigation, attribute, nearby and by-type
 * images, together with one managing-organization record. All four lists share the NearbyImageBean
 * element type, so the same code can render any of them. Unlike TrackingDetailsNewBean, this class
 * is not Serializable.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class TripImageBean {
    /**
     * The four lists are independent, and each stays null until its own setter runs.
     */
    private List<NearbyImageBean> travelNavigation;
    private List<NearbyImageBean> attribute;
    private List<NearbyImageBean> nearPic;
    private List<NearbyImageBean> picType;
    private ManageOrganizationBean manageOrganization;

    /**
     * Returns the stored reference itself, so changes the caller makes to the record are visible
     * through this bean.
     */
    public ManageOrganizationBean getManageOrganization() {
        return manageOrganization;
    }

    public void setManageOrganization(ManageOrganizationBean manageOrganization) {
        this.manageOrganization = manageOrganization;
    }

    public List<NearbyImageBean> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<NearbyImageBean> attribute) {
        this.attribute = attribute;
    }

    public List<NearbyImageBean> getTravelNavigation() {
        return travelNavigation;
    }

    public void setTravelNavigation(List<NearbyImageBean> travelNavigation) {
        this.travelNavigation = travelNavigation;
    }

    public List<NearbyImageBean> getNearPic() {
        return nearPic;
    }

    public void setNearPic(List<NearbyImageBean> nearPic) {
        this.nearPic = nearPic;
    }

    public List<NearbyImageBean> getPicType() {
        return picType;
    }

    public void setPicType(List<NearbyImageBean> picType) {
        this.picType = picType;
    }
}
