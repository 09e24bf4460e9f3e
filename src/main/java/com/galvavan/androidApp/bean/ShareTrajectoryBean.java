/*
 * Read-only holder for a track's nearby pictures and notes; both lists stay null unless filled,
 * since nothing here sets them.
 */
package com.galvavan.androidApp.bean;

import java.util.List;

/**
 * Pictures and notes near a shared track (footprintNote/shareTrajectory).
 */
public class ShareTrajectoryBean {
    private List<ImageBean> nearPics;
    private List<ServiceNoteBean> footprintNotes;

    public List<ImageBean> getNearPics() {
        return nearPics;
    }

    public List<ServiceNoteBean> getFootprintNotes() {
        return footprintNotes;
    }
}
