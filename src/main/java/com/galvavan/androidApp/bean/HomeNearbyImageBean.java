/*
 * Groups several lists of nearby items into one Serializable object: four lists share the
 * NearbyImageBean element type and one holds ShopBean entries, alongside a name, an id and a
 * decryption flag. The setters store list references as given and the getters return those same
 * references, so a change made through either side is visible to the other.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;
import java.util.List;

public class HomeNearbyImageBean implements Serializable {

    /**
     * This fixed stream version id lets serialized instances still read back after compatible
     * edits to the class, for as long as the id stays the same.
     */
    private static final long serialVersionUID = 7849726738052270299L;
    private String name;
    private String id;
    /**
     * Serializing an instance also writes every element of these lists, so each element must be
     * serializable at runtime or writing fails with NotSerializableException.
     */
    private List<NearbyImageBean> travelList;
    private List<ShopBean> shopBeans;
    private List<NearbyImageBean> footprintNotes;
    private List<NearbyImageBean> nearShootingLoc;
    private List<NearbyImageBean> nearPic;
    /**
     * The flag defaults to false, and the bean only records it; no decryption happens here.
     */
    private boolean decryption;

    public void setDecryption(boolean decryption) {
        this.decryption = decryption;
    }

    public boolean isDecryption() {
        return decryption;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<NearbyImageBean> getTravelList() {
        return travelList;
    }

    public void setTravelList(List<NearbyImageBean> travelList) {
        this.travelList = travelList;
    }

    public List<ShopBean> getShopBeans() {
        return shopBeans;
    }

    public void setShopBeans(List<ShopBean> shopBeans) {
        this.shopBeans = shopBeans;
    }

    public List<NearbyImageBean> getFootprintNotes() {
        return footprintNotes;
    }

    public void setFootprintNotes(List<NearbyImageBean> footprintNotes) {
        this.footprintNotes = footprintNotes;
    }

    public List<NearbyImageBean> getNearPic() {
        return nearPic;
    }

    public void setNearPic(List<NearbyImageBean> nearPic) {
        this.nearPic = nearPic;
    }

    public List<NearbyImageBean> getNearShootingLoc() {
        return nearShootingLoc;
    }

    public void setNearShootingLoc(List<NearbyImageBean> nearShootingLoc) {
        this.nearShootingLoc = nearShootingLoc;
    }
}
