/*
 * Builds read-only AMap info windows: markers carrying a LocalMedia show its thumbnail with the
 * delete button hidden, and other markers get a second layout with no handlers. A thumbnail tap
 * either opens the picture directly or, when the media has a saved id, loads the stored location
 * record from the database and opens it for track editing at the media's index.
 */
package com.galvavan.androidApp.ui.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.ToolUtils;

public class InfoWinPicAdapter implements AMap.InfoWindowAdapter {
    private final Activity activity;

    public InfoWinPicAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        LocalMedia bean = (LocalMedia) marker.getObject();
        // Markers without an object fall through to the plain layout.
        if (bean!=null){
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
            ImageView imageView = view.findViewById(R.id.iv_icon);
            ImageView imageView1 = view.findViewById(R.id.iv_del);
            imageView1.setVisibility(View.GONE);
            GlideUtils.loadImage(activity, bean.getPath(), imageView);
            imageView.setOnClickListener(view1 -> {
                long id = bean.getId();
                // An id of 0 means no saved record, so the picture opens on its own at position 0.
                if (id == 0){
                    PhotoUtils.showPic(activity,0,ToolUtils.getPicData(bean.getPath()));
                }else {
                    // queryId must return at least one row here; an empty result makes get(0)
                    // throw IndexOutOfBoundsException.
                    SaveLocationBean saveLocationBean = DaoUtlis.queryId(id).get(0);
                    PhotoUtils.startPicTrackEditing(activity,saveLocationBean,bean.getIndex());
                }
            });
            return view;
        }else {
            View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout2, null);
            return view;
        }

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
