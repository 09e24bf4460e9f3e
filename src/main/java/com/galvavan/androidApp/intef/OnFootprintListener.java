/*
 * Receives footprint data in four separate deliveries, each through its own method: coordinates as
 * a list of point lists, picked media, notes and saved locations.
 */
package com.galvavan.androidApp.intef;

import com.amap.api.maps.model.LatLng;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.gen.bean.NoteBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;

import java.util.List;

public interface OnFootprintListener {
    void onLatLngListener(List<List<LatLng>> lnt);
    void onPicListener(List<LocalMedia> list);
    void onNoteListener(List<NoteBean> beans);
    void onSaveLocationBean(List<SaveLocationBean> beans);
}
