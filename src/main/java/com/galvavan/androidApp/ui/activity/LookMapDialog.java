/*
 * Shows an AMap map in a centred dialog that is as wide as the screen and half as tall. It either
 * marks one location or draws a track with start and end markers. The map is built in onCreate,
 * which runs on the first show, so setListData and setLatLngData need the dialog to have been
 * shown once, since they use aMap. The back button only hides the dialog; the map view is
 * destroyed together with the owner activity through a lifecycle observer.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class LookMapDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView topTitle;
    private ImageView topBack;
    private TextureMapView mMapView;
    private AMap aMap;
    /**
     * Optional point from the first constructor; when it is null, as with the second constructor,
     * no initial marker is placed.
     */
    private LatLng latLng;
    private MapControl mapControl;

    public LookMapDialog(Activity context, LatLng latLng) {
        super(context, R.style.dialog);
        setOwnerActivity(context);
        this.activity = context;
        this.latLng = latLng;
    }

    public LookMapDialog(Activity context) {
        super(context, R.style.dialog);
        setOwnerActivity(context);
        this.activity = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_map);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is half the value from ScreenUtil.getContextRect.
        attributes.height = ScreenUtil.getContextRect(activity) / 2;
        window.setAttributes(attributes);
        // On API 21 and above, the decor padding is removed and outline clipping is turned off so
        // the map fills the window.
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setClipToOutline(false);
        }
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        topBack = findViewById(R.id.topBack);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setText("位置预览");

        mMapView = findViewById(R.id.map);
        // TextureMapView needs the host's lifecycle calls forwarded, starting with onCreate on the
        // dialog's saved state.
        mMapView.onCreate(savedInstanceState);
        // The dialog may be hidden and shown again, so the map view is released with the owner activity.
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mMapView.onDestroy();
            }
        });
        aMap = mMapView.getMap();

        // Zoom is fixed at 15 first; the later newLatLng camera updates only pan, so they keep
        // this zoom.
        float zoom = 15;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);
        uiSettings.setLogoBottomMargin(-50);
        aMap.showIndoorMap(false);
        if (latLng != null) {
            MarkerOptions option = new MarkerOptions();
            option.anchor(0.5f, 1f);
            option.position(latLng);
            option.icon(BitmapDescriptorFactory.fromResource(R.mipmap.bijimap));
            aMap.addMarker(option);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        topBack.setOnClickListener(this);
    }


    /**
     * Clears every overlay, then draws the track as one polyline, with the start icon on the first
     * point and the end icon on the last point. The camera is fitted to the bounds of all points,
     * with LINE_BACK_GAUGE dp of padding. A non-empty list is expected; a one-point list puts both
     * markers on the same spot.
     */
    public void setListData(List<LatLng> latLngs) {
        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(GlobalValue.trackWidth).zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track)));
        aMap.addMarker(new MarkerOptions()
                .position(latLngs.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi))));
        aMap.addMarker(new MarkerOptions()
                .position(latLngs.get(latLngs.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong))));

        for (LatLng latLngBound : latLngs) {
            builder.include(latLngBound);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    public void setLatLngData(LatLng latLng) {
        // This also clears the marker from creation and replaces it with one using the end icon; a
        // null point leaves the map empty.
        aMap.clear();
        if (latLng != null) {
            MarkerOptions option = new MarkerOptions();
            option.anchor(0.5f, 1f);
            option.position(latLng);
            option.icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong));
            aMap.addMarker(option);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                // hide keeps the dialog and its map alive so it can be shown again without running
                // onCreate a second time.
                hide();
                break;
        }
    }
}
