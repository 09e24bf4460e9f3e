/*
 * Pairs two lists of CommonType entries that callers read separately; either list can be null
 * until set, and nothing checks for duplicates.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class AwarenessAndGeologyTypeBean {
    private List<CommonType> awareness;
    private List<CommonType> geologyType;

    public List<CommonType> getAwareness() {
        return awareness;
    }

    public void setAwareness(List<CommonType> awareness) {
        this.awareness = awareness;
    }

    public List<CommonType> getGeologyType() {
        return geologyType;
    }

    public void setGeologyType(List<CommonType> geologyType) {
        this.geologyType = geologyType;
    }
}
