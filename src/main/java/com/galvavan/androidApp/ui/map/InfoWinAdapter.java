/*
 * Builds AMap info windows for markers that carry a LocalMedia picture, showing a thumbnail and a
 * delete button unless the adapter was made with type 2. Deleting asks for confirmation, then
 * removes the marker and drops its picture from the list given through setList. Tapping the
 * thumbnail opens the picture in PhotoUtils' viewer, moved from one CDN prefix to another when
 * needed.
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
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    private final Activity activity;
    private int type;//为2时隐藏删除按钮
    private List<LocalMedia> pictureBeanList = new ArrayList<>();

    public InfoWinAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker handled here must carry a LocalMedia as its object, or this cast fails.
        LocalMedia bean = (LocalMedia) marker.getObject();
        View view = LayoutInflater.from(activity).inflate(R.layout.map_marker_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        ImageView imageView1 = view.findViewById(R.id.iv_del);
        if (type == 2) {
            imageView1.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadImage(activity, bean.getPath(), imageView);
        imageView1.setOnClickListener(view1 -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "删除后不可恢复，确认删除吗？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    marker.hideInfoWindow();
                    marker.remove();
                    // setList stores the caller's list itself, so this removal changes that list
                    // too.
                    if (ToolUtils.isList(pictureBeanList)) {
                        pictureBeanList.remove(bean);
                    }
                }
            });
        });
        imageView.setOnClickListener(view1 -> {
            String path = bean.getPath();
            // Example: a path under the prefix ending imageUploadPath3 is rewritten onto the
            // prefix ending imageUploadPath0 before ToolUtils.getPicData wraps it, and the viewer
            // opens at position 0. Other paths pass through unchanged.
            if (path.contains("http://cdn.picstore.example/imageUploadPath3")) {
                path = bean.getPath().replace("http://cdn.picstore.example/imageUploadPath3", "http://cdn.picstore.example/imageUploadPath0");
            }
            List<LocalMedia> picData = ToolUtils.getPicData(path.contains("http://cdn.picstore.example/imageUploadPath3") ? bean.getPath().replace("http://cdn.picstore.example/imageUploadPath3", "http://cdn.picstore.example/imageUploadPath0") : path);
            PhotoUtils.showPic(activity, 0, picData);
        });
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate contents view is supplied; the whole window comes from getInfoWindow.
        return null;
    }

    /**
     * Stored by reference, so later deletions are visible to whoever passed the list.
     */
    public void setList(List<LocalMedia> myList) {
        this.pictureBeanList = myList;

    }
}
