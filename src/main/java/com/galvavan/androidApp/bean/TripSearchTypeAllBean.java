/*
 * Holds the four category lists, for trace, location, note and picture types, that a trip search
 * can filter by. All four share the PicTypesBean element type, so one adapter or picker can show
 * any of them.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

public class TripSearchTypeAllBean {
    /**
     * Each list stays null until its setter runs; callers must handle null as well as an empty
     * list.
     */
    private List<PicTypesBean> traceType;
    private List<PicTypesBean> locType;
    private List<PicTypesBean> noteType;
    private List<PicTypesBean> picType;

    public List<PicTypesBean> getLocType() {
        return locType;
    }

    public void setLocType(List<PicTypesBean> locType) {
        this.locType = locType;
    }

    public List<PicTypesBean> getNoteType() {
        return noteType;
    }

    public void setNoteType(List<PicTypesBean> noteType) {
        this.noteType = noteType;
    }

    public List<PicTypesBean> getPicType() {
        return picType;
    }

    public void setPicType(List<PicTypesBean> picType) {
        this.picType = picType;
    }

    public List<PicTypesBean> getTraceType() {
        return traceType;
    }

    public void setTraceType(List<PicTypesBean> traceType) {
        this.traceType = traceType;
    }
}
