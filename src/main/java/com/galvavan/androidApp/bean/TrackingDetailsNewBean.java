/*
 * Groups what one tracking-detail view needs into one Serializable object: the list of trace
 * points, every image, and the detail record. Java serialization of an instance also needs
 * whatever the lists and the detail object hold to be serializable at run time.
 */
package com.galvavan.androidApp.bean;

import java.io.Serializable;
import java.util.List;

public class TrackingDetailsNewBean implements Serializable {
    /**
     * Each field is null until its setter runs, so readers must check for null before using it.
     */
    private List<TrackBean> traceList;
    private List<ImageBean> imageAll;
    private TrackingDetailsBean traceDetails;

    public List<TrackBean> getTraceList() {
        return traceList;
    }

    public void setTraceList(List<TrackBean> traceList) {
        this.traceList = traceList;
    }

    public List<ImageBean> getImageAll() {
        return imageAll;
    }

    public void setImageAll(List<ImageBean> imageAll) {
        this.imageAll = imageAll;
    }

    public TrackingDetailsBean getTraceDetails() {
        return traceDetails;
    }

    public void setTraceDetails(TrackingDetailsBean traceDetails) {
        this.traceDetails = traceDetails;
    }
}
