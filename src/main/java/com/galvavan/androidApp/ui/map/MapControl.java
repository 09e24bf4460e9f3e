/*
 * Wraps an AMap, and in a few calls a Huawei map, to control the camera, the map type and the
 * my-location layer for one Activity. init must run first. It stores the map and an optional
 * listener, zooms according to whether GPS is on, adjusts the UI settings, creates the shared
 * MyLocationStyle and starts the location mode chosen by its number. Each start method rewrites
 * that one style object and pushes it to the map, and every start or stop method returns without
 * effect until init has created the style. The track methods turn TrackBean lists into LatLng
 * lists, either keeping the summed length for getMeter or drawing a polyline and framing it.
 */
package com.galvavan.androidApp.ui.map;

import android.app.Activity;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.huawei.hms.maps.HuaweiMap;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * map 控制类
 */
public class MapControl implements AMap.OnCameraChangeListener {
    /**
     * Map that every AMap call goes to, set by init or setAMap; while it is null, setSelectMapType
     * acts on the Huawei map instead.
     */
    private AMap mAMap;
    /** The Huawei map handed over in setMapStyle, on the screens that show one instead of the AMap. */
    private HuaweiMap huaweiMap;
    /**
     * One style object shared by all location modes; each start method overwrites type, icon,
     * anchor and colours, while a field a mode does not set, such as the interval, keeps the last
     * value written.
     */
    private MyLocationStyle myLocationStyle;
    /**
     * Activity used for the GPS check, drawable and colour resources, and dp-to-pixel conversion.
     */
    private Activity context;
    /**
     * Mode last recorded by init (0, 1 or 2) or by setMyLocationStyle; it stays -1 until then, so
     * the first setMyLocationStyle call always applies.
     */
    private int types = -1;
    /**
     * Optional receiver of camera moves; when null, moves are ignored.
     */
    private OnLocatonListener listener;

    public MapControl(Activity context) {
        this.context = context;
    }

    /**
     * 初始化地图
     *
     * @param myMap 地图
     * @param desc  定位模式，9 不启动定位
     */
    public void init(AMap myMap, int desc) {
        // Same as the three-argument init with no camera listener.
        init(myMap, desc, null);
    }

    /**
     * Swaps the target map without creating a style or registering the camera listener, so the
     * start methods still return early unless init has run.
     */
    public void setAMap(AMap aMap) {
        this.mAMap = aMap;
    }

    /**
     * 初始化地图
     *
     * @param myMap    地图
     * @param test     定位模式，9 不启动定位
     * @param listener 镜头变化监听
     */
    public void init(AMap myMap, int test, OnLocatonListener listener) {
        mAMap = myMap;
        this.listener = listener;
        if (mAMap != null) {
            // With GPS off the camera zooms far out to level 1; with GPS on it zooms to level 16.
            if (!GpsUtil.gpsIsOPen(context)) {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(1));//地图缩放
            } else {
                mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));//地图缩放
            }
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setLogoBottomMargin(-50);//隐藏logo
            uiSettings.setScaleControlsEnabled(true);//显示比例尺当前地图的一个参照
            uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
            uiSettings.setZoomPosition(1);
            mAMap.showIndoorMap(false);
        }

        // The style is created even when the map is null, and that is what lets the start methods
        // proceed after this call.
        myLocationStyle = new MyLocationStyle();
        // Mode 9 starts nothing. Modes 0, 1 and 2 also record types for setMyLocationStyle, while
        // 3 to 6 start their mode without changing types, and any other value starts nothing; for
        // example, 4 runs startOneMyLocations and leaves types at -1.
        if (test != 9) {
            if (test == 1) {
                types = 1;
                startMyLocation();
            } else if (test == 0) {
                types = 0;
                startMyLocations();
            } else if (test == 2) {
                types = 2;
                startMyLocationss();
            } else if (test == 3) {
                startOneMyLocation();
            } else if (test == 4) {
                startOneMyLocations();
            } else if (test == 5) {
                startHomeLocationStatic();
            } else if (test == 6) {
                startHomeLocationAdvance();
            }
        }

        // Registering this controller is what makes onCameraChange run and reach the listener.
        mAMap.setOnCameraChangeListener(MapControl.this);
    }

    /**
     * Switches the prepared style between rotate-and-centre (1) and rotate-without-centre (0).
     * Calling with the current types returns at once, and any other value re-applies the style
     * unchanged but is still recorded. Requires init to have created myLocationStyle.
     */
    public void setMyLocationStyle(int test) {
        if (this.types == test) {
            return;
        }

        if (test == 1) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        } else if (test == 0) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        }

        mAMap.setMyLocationStyle(myLocationStyle);
        this.types = test;
    }

    /**
     * 单次定位
     */
    public void startOneMyLocation() {
        if (myLocationStyle == null) {
            return;
        }
        // One-shot locate with the pin icon centred on the point and an accuracy circle made fully
        // transparent by alpha 0 on stroke and fill.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.datouzhen));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 单次定位
     */
    public void startOneMyLocations() {
        if (myLocationStyle == null) {
            return;
        }
        // Same pin and invisible circle as startOneMyLocation, but uses type SHOW instead of
        // LOCATE.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.datouzhen));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 单次定位
     */
    public void startOneMyLocationRefresh(int type) {
        if (myLocationStyle == null) {
            return;
        }
        // This applies rotate-no-centre with a translucent blue circle. startOneMyLocation then
        // rewrites type, icon and both colours on the same style object and applies it again, so
        // the map ends with the one-shot settings.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.datouzhen));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        startOneMyLocation();
    }

    /**
     * 持续定位
     */
    public void startMyLocation() {
        if (myLocationStyle == null) {
            return;
        }
        // Continuous mode that centres and rotates with the device, one fix every 5000 ms, using
        // the position icon.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(5000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mapweizhi));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 单次定位
     */
    public void startHomeLocationStatic() {
        if (myLocationStyle == null) {
            return;
        }
        // Same as startOneMyLocation except that the accuracy circle gets the translucent blue
        // fill.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.datouzhen));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 持续定位
     */
    public void startHomeLocationAdvance() {
        if (myLocationStyle == null) {
            return;
        }
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);//连续定位、且将视角移动到地图中心点，定位蓝点跟随设备移动。（1秒1次定位）
        myLocationStyle.interval(5000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Icon, anchor and colours match startMyLocation; only the type differs.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mapweizhi));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 停止定位
     */
    public void stopMyLocation() {
        if (myLocationStyle == null) {
            return;
        }
        // Only turns the location layer off; the style keeps its settings, so a later start call
        // rewrites them on top.
        mAMap.setMyLocationEnabled(false);
    }

    /**
     * 去掉定位图标
     */
    public void hideLocation() {
        if (myLocationStyle == null) {
            return;
        }
        // Has the same effect as stopMyLocation.
        mAMap.setMyLocationEnabled(false);
    }

    /**
     * 持续定位
     */
    public void startMyLocations() {
        if (myLocationStyle == null) {
            return;
        }

        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        // 60 * 1000 = 60000 ms, one fix a minute, and this type does not move the camera to each
        // fix.
        myLocationStyle.interval(60 * 1000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mapweizhi));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 持续定位  群组
     */
    public void startGroupLocations() {
        if (myLocationStyle == null) {
            return;
        }

        // Same as startMyLocations except for the 5000 ms interval.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.interval(5000);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mapweizhi));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 26, 117, 230));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * 单次定位
     */
    public void startMyLocationss() {
        if (myLocationStyle == null) {
            return;
        }
        // Same settings as startOneMyLocations; init uses this method for mode 2.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.datouzhen));
        myLocationStyle.anchor(0.5f, 0.5f);
        //设置圆形的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * Track length in metres from the last toLatLngList call; each call resets it to 0 before
     * summing.
     */
    private double meter;
    /**
     * Previous point during a toLatLngList loop; afterwards it holds the last point, or null for
     * an empty list.
     */
    private LatLng topLatLng;

    public double getMeter() {
        return meter;
    }

    /**
     * 转换轨迹点并累计距离
     */
    public List<LatLng> toLatLngList(List<TrackBean> locationCaChes) {
        // Adds the straight-line distance between each pair of consecutive points, so for points
        // A, B, C meter becomes d(A,B) + d(B,C). One point gives 0, and an empty list gives 0 and
        // an empty result.
        meter = 0;
        topLatLng = null;
        List<LatLng> rectLatlng = new ArrayList<LatLng>();
        for (int i = 0, len = locationCaChes.size(); i < len; i++) {
            TrackBean caChe = locationCaChes.get(i);
            LatLng top = new LatLng(caChe.getLatitude(), caChe.getLongitude());
            rectLatlng.add(top);
            if (topLatLng != null) {
                meter = meter + AMapUtils.calculateLineDistance(top, topLatLng);
            }
            topLatLng = top;
        }
        return rectLatlng;
    }

    /**
     * Also adds every point to the caller's bounds builder, and truncates each segment to whole
     * metres before adding it, so segments of 12.7 m and 3.6 m sum to 15 rather than 16.3.
     */
    public List<LatLng> toLatLngList(List<TrackBean> locationCaChes, LatLngBounds.Builder boundsBuilder) {
        meter = 0;
        topLatLng = null;
        List<LatLng> rectLatlng = new ArrayList<LatLng>();
        for (int i = 0, len = locationCaChes.size(); i < len; i++) {
            TrackBean caChe = locationCaChes.get(i);
            LatLng top = new LatLng(caChe.getLatitude(), caChe.getLongitude());
            rectLatlng.add(top);
            boundsBuilder.include(top);
            if (topLatLng != null) {
                meter = meter + (int) AMapUtils.calculateLineDistance(top, topLatLng);
            }
            topLatLng = top;
        }
        return rectLatlng;
    }

    /**
     * 绘制行程
     *
     * @param locationCaChes 绘制的点
     */
    public void drawTrackOnMapLook(List<TrackBean> locationCaChes) {
        // Nothing is drawn unless ToolUtils.isList accepts the list, and a single point is skipped
        // because a line needs two.
        if (!ToolUtils.isList(locationCaChes)) {
            return;
        }

        // 单个点不绘制
        if (locationCaChes.size() == 1) {
            return;
        }

        List<LatLng> rectLatlng = new ArrayList<LatLng>();
        for (int i = 0, len = locationCaChes.size(); i < len; i++) {
            TrackBean top = locationCaChes.get(i);
            rectLatlng.add(new LatLng(top.getLatitude(), top.getLongitude()));
        }

        // Geodesic line at zIndex 1, with its width from GlobalValue.trackWidth and its colour
        // from the map_track_look resource.
        mAMap.addPolyline(new PolylineOptions().
                addAll(rectLatlng).width(GlobalValue.trackWidth).geodesic(true).
                color(ToolUtils.showColor(context, R.color.map_track_look)).zIndex(1));

        // Every point defines the bounds, so the camera frames the whole track.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : rectLatlng) {
            builder.include(point);
        }
        // Padding is ContantParmer.LINE_BACK_GAUGE converted from dp to pixels, so the track stays
        // clear of the screen edges.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(context, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * 设置到指定地点
     */
    public void setLocation(double latitude, double longitude) {
        // Pans the stored AMap to the point and keeps the current zoom.
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /**
     * 设置到指定地点
     */
    public void setLocation(HuaweiMap huaweiMap, double latitude, double longitude, int zoom) {
        // Unlike the AMap overload, this moves the Huawei map passed in rather than a stored one,
        // and it sets the zoom as well.
        huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.
                newLatLngZoom(new com.huawei.hms.maps.model.LatLng(latitude, longitude), zoom));
    }

    /**
     * The map settings' choice (EventBus 258): 0 standard map in Chinese, 1 night, 2 satellite,
     * 3 English labels; the custom styles (4-6) show as the standard map. The Huawei map has no
     * night type, so 1 shows as the standard map there.
     */
    public void setSelectMapType(int normal) {
        // The Huawei branch runs only when no AMap is set and setMapStyle has stored a Huawei map.
        if (mAMap == null && huaweiMap != null) {
            // English changes only the label language and keeps the type. Choice 0 also sets
            // Chinese, while 1, 2 and 4 to 6 set the type without touching the language.
            if (normal == 3) {
                huaweiMap.setLanguage("en");
            } else {
                huaweiMap.setMapType(normal == 2 ? HuaweiMap.MAP_TYPE_SATELLITE : HuaweiMap.MAP_TYPE_NORMAL);
                if (normal == 0) {
                    huaweiMap.setLanguage("zh");
                }
            }
            return;
        }
        // On AMap, night and satellite keep the current language and English keeps the current
        // type, so choosing 3 after 2 gives satellite with English labels; only 0 resets both.
        switch (normal) {
            case 1:
                mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
                break;
            case 2:
                mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
            case 3:
                mAMap.setMapLanguage(AMap.ENGLISH);
                break;
            case 0:
                mAMap.setMapLanguage(AMap.CHINESE);
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            default:
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
        }
    }

    /**
     * 北京
     */
    public void setBeiJLocation() {
        // Pans to the fixed point 39.9 N, 116.41 E and keeps the current zoom.
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(39.900000, 116.410000)));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Runs for camera moves because init registered this controller; a move is forwarded only
        // when a listener was given.
        if (listener != null) {
            listener.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 镜头拉近
     */
    public void mapPlus() {
        mAMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    /**
     * 镜头推远
     */
    public void mapSubtract() {
        // Zooms out one level around the current centre, for example from 16 to 15, by building an
        // explicit target and zoom.
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        float zoom = cameraPosition.zoom;
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, zoom - 1));

    }

    /**
     * 设置为普通地图类型
     *
     * @param huaweiMap
     */
    public void setMapStyle(HuaweiMap huaweiMap) {
        // Storing the map here is what lets setSelectMapType act on it when no AMap is set.
        this.huaweiMap = huaweiMap;
        huaweiMap.setMapType(HuaweiMap.MAP_TYPE_NORMAL);
    }

    /**
     * Animates the given Huawei map to the fixed point 33.856753 N, 105.919199 E at the wide zoom
     * level 3.
     */
    public void moveChina(HuaweiMap huaweiMap) {
        huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.
                newLatLngZoom(new com.huawei.hms.maps.model.LatLng(33.856753, 105.919199), 3));
    }


    /**
     * One flag turns the zoom, scroll, tilt and rotate gestures and the zoom buttons on or off
     * together.
     */
    public void setUiSettings(HuaweiMap huaweiMap, boolean test) {
        huaweiMap.getUiSettings().setZoomGesturesEnabled(test);
        huaweiMap.getUiSettings().setScrollGesturesEnabled(test);
        huaweiMap.getUiSettings().setZoomControlsEnabled(test);
        huaweiMap.getUiSettings().setTiltGesturesEnabled(test);
        huaweiMap.getUiSettings().setRotateGesturesEnabled(test);
    }
}
