/*
 * Empty implementation of all four footprint callbacks; callers subclass it and override only the
 * delivery they consume, and the others are silently ignored.
 */
package com.galvavan.androidApp.intef;

import com.amap.api.maps.model.LatLng;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.gen.bean.NoteBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;

import java.util.List;

public class OnFootprintListenerImpl implements OnFootprintListener {
    @Override
    public void onLatLngListener(List<List<LatLng>> lnt) {

    }

    @Override
    public void onPicListener(List<LocalMedia> list) {

    }

    @Override
    public void onNoteListener(List<NoteBean> beans) {

    }

    @Override
    public void onSaveLocationBean(List<SaveLocationBean> beans) {

    }
}
