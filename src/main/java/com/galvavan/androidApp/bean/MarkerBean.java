/*
 * A Serializable marker payload that pairs an int type with a ShopBean reference and a
 * NearbyImageBean reference, each settable on its own. Nothing here ties the type to which
 * reference is filled, so callers must check the one they read for null.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;

public class MarkerBean implements Serializable {
    private static final long serialVersionUID = -1998973956043333014L;

    private int type;
    private ShopBean shopBean;
    private NearbyImageBean nearbyImageBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public NearbyImageBean getNearbyImageBean() {
        return nearbyImageBean;
    }

    public void setNearbyImageBean(NearbyImageBean nearbyImageBean) {
        this.nearbyImageBean = nearbyImageBean;
    }
}
