/*
 * greenDAO entity for a stored track, keyed by an auto-increment id. Each of the two lists is kept
 * in a single String column through its converter. greenDAO uses the full-argument constructor to
 * load rows, and new objects made with the empty one get their key on insert while id is null.
 */
package com.galvavan.androidApp.bean;

import com.galvavan.androidApp.gen.bean.ImageBeanConverter;
import com.galvavan.androidApp.gen.bean.TrackBeanConverter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A recorded track of the footprint notes: its points and the pictures taken along it. Also
 * the payload of the footprintNote track calls, and handed to TrackingActivity as a Serializable
 * extra.
 */
@Entity
public class NoteTrackListBean implements Serializable {

    /**
     * Long, not long, so null can ask greenDAO for a new key, while a set id targets that existing
     * row.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The whole list lives in one column, so changing one point means rewriting and saving the
     * entire list.
     */
    @Convert(converter = TrackBeanConverter.class, columnType = String.class)
    private List<TrackBean> traceList;
    @Convert(converter = ImageBeanConverter.class, columnType = String.class)
    private List<ImageBean> imageAll;

    public NoteTrackListBean(Long id, List<TrackBean> traceList, List<ImageBean> imageAll) {
        this.id = id;
        this.traceList = traceList;
        this.imageAll = imageAll;
    }

    public NoteTrackListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<TrackBean> getTraceList() {
        return this.traceList;
    }

    public void setTraceList(List<TrackBean> traceList) {
        this.traceList = traceList;
    }

    public List<ImageBean> getImageAll() {
        return this.imageAll;
    }

    public void setImageAll(List<ImageBean> imageAll) {
        this.imageAll = imageAll;
    }
}
