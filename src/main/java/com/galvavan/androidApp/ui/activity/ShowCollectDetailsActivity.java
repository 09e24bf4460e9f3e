/*
 * Shows where a photo was taken on an AMap map, along with the photo's recorded track when there
 * is one, and lets the user send a chosen point to an external navigation app. initView wires the
 * buttons, initMap prepares the map, and initDate reads the spot from GlobalValue, drops a marker
 * and adds that point to a shared bounds builder. If a track id exists, the presenter fetches the
 * track; getTraceDetailApp then draws it and calls toMap, which fits the camera to every collected
 * point. Marker taps and the navigation dialog both end in startNavigation, which asks the user
 * which map app to open.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.utils.AppLog;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class ShowCollectDetailsActivity extends BaseMVPActivity implements AMap.OnMarkerClickListener {
    /**
     * Holds the track points from the last successful fetch and stays null until then;
     * navigationDialog uses it to decide whether the start and end options are offered.
     */
    private List<TrackBean> traceList;
    private MapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    /**
     * Collects every marker and track point so that toMap can frame them all; hasBoundsPoint
     * records whether anything was added, and toMap moves the camera only when it is true.
     */
    private LatLngBounds.Builder builder;
    private boolean hasBoundsPoint;
    /**
     * initDate fills exactly one of saveLocationBean and nearbyImageBean, depending on
     * GlobalValue.localDate, and leaves the other null; navigationDialog relies on that null check
     * to pick the source.
     */
    private SaveLocationBean saveLocationBean;
    /**
     * An empty or null id means the photo has no track, which hides the trace button and skips the
     * network fetch.
     */
    private String trackId;
    // 导航描述
    private String desc;
    private NearbyImageBean nearbyImageBean;
    private TextView tv_trace;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_seat_navigation;
    }

    @Override
    protected void initView() {
        // initMap must run before initDate, because initDate adds markers to aMap, and tv_trace
        // must be found first because getTrackId changes its visibility.
        findTopBar();
        setTopTitle("图片机位导航");
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(GlobalValue.getInstance().name);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        GlideUtils.loadImageRound(activity, "http://cdn.example/imageUploadPath3" + GlobalValue.getInstance().picPath, ivIcon, 5);
        findViewById(R.id.iv_jia).setOnClickListener(this);
        findViewById(R.id.iv_jian).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_goState).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        tv_trace = findViewById(R.id.tv_trace);
        tv_trace.setOnClickListener(this);
        findViewById(R.id.tv_msg).setOnClickListener(this);
        initMap();
        initDate();
    }

    /**
     * Starts a fresh bounds set, so a later toMap frames only points added after this call.
     */
    public void initBuilder() {
        builder = new LatLngBounds.Builder();
        hasBoundsPoint = false;
    }

    private void toMap() {
        if (!hasBoundsPoint) {
            return;
        }
        // The 70 dp padding is converted to pixels, so markers at the edge of the bounds stay
        // clear of the screen border.
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The cast works because drawIcon stores each marker's own LatLng as its object. Returning
        // true consumes the tap, so the map's default marker handling is skipped.
        LatLng latLng = (LatLng) marker.getObject();
        startNavigation(latLng.latitude, latLng.longitude);
        return true;
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // The bounds are reset before any marker is drawn. In the local branch, coordinates pass
        // through ToolUtils.encrypt before use. In both branches a latitude of exactly 0.0 is
        // treated as no spot, so no marker is drawn.
        initBuilder();
        if (GlobalValue.getInstance().localDate) {
            saveLocationBean = GlobalValue.getInstance().saveLocationBean;
            trackId = saveLocationBean.getTraceId();
            desc = saveLocationBean.getLocationExplain();
            if (ToolUtils.encrypt(saveLocationBean.getLat()) != 0.0) {
                drawIcon(ToolUtils.encrypt(saveLocationBean.getLat()), ToolUtils.encrypt(saveLocationBean.getLon()), R.mipmap.yg_paishe);
            }
            getTrackId();
        } else {
            nearbyImageBean = GlobalValue.getInstance().saveNearbyImageBean;
            trackId = nearbyImageBean.getTraceId();
            desc = nearbyImageBean.getPicStory();
            if (nearbyImageBean.getLatitude() != 0.0) {
                drawIcon(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude(), R.mipmap.yg_paishe);
            }
            getTrackId();
        }
    }

    /**
     * With a track id, the camera fit is deferred until getTraceDetailApp returns; without one,
     * the camera fits the spot marker straight away.
     */
    private void getTrackId() {
        if (!TextUtils.isEmpty(trackId)) {
            tv_trace.setVisibility(View.VISIBLE);
            showLoading(true);
            mPresenter.getTraceDetailAppNoPsw(trackId);
        } else {
            tv_trace.setVisibility(View.GONE);
            toMap();
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        // Loading is hidden first, and toMap runs even when the request fails, so the spot marker
        // is still framed.
        showLoading(false);
        if (model.isSuccess()) {
            traceList = model.getData().getTraceList();

            // get(0) and the last index below depend on this guard. For example, three points A, B
            // and C give a polyline A-B-C, a start icon at A and an end icon at C, and all three
            // points are added to the bounds.
            if (ToolUtils.isList(traceList)) {
                List<LatLng> listLine = new ArrayList<>();
                for (TrackBean bean : traceList) {
                    LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    listLine.add(latLng);
                    builder.include(latLng);
                }

                PolylineOptions polylineOptions = new PolylineOptions().addAll(listLine).width(GlobalValue.trackWidth).color(ToolUtils.showColor(activity, R.color.map_track));
                aMap.addPolyline(polylineOptions);

                LatLng trackStahtLatLng = listLine.get(0);
                drawIcon(trackStahtLatLng.latitude, trackStahtLatLng.longitude, R.mipmap.yg_shi);
                LatLng trackEndLatLng = listLine.get(listLine.size() - 1);
                drawIcon(trackEndLatLng.latitude, trackEndLatLng.longitude, R.mipmap.yg_zhong);
            }
        }
        toMap();
    }

    /**
     * Every marker is added to the bounds, so the camera fit always includes the photo spot and
     * both track ends.
     */
    private void drawIcon(double lat, double lon, int icon) {
        AppLog.i("lat lon ", lat + "  " + lon);
        LatLng latLng = new LatLng(lat, lon);
        builder.include(latLng);
        hasBoundsPoint = true;
        MarkerOptions markerOption = new MarkerOptions();
        // 设置Marker覆盖物的锚点比例。
        // 设置Marker覆盖物的正常状态下的图标
        markerOption.anchor(0.5f, 1.0f);
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(icon));
        Marker marker = aMap.addMarker(markerOption);
        // onMarkerClick reads this object to navigate to the tapped marker's position.
        marker.setObject(latLng);
    }

    /**
     * The second parameter, lat2, carries the longitude. The chosen item's id "1", "2" or "4"
     * selects one of three ToolUtils launchers, and any other id does nothing.
     */
    private void startNavigation(double lat, double lat2) {
        PopUtils.newIntence().showSetDialog(activity, ToolUtils.getPaiList(), new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType data) {
                switch (data.getId()) {
                    case "1":
                        ToolUtils.goToBaiDuMap(activity, "", lat, lat2);
                        break;
                    case "2":
                        ToolUtils.openGaoDeNavi(activity, lat, lat2, GlobalValue.getInstance().name);
                        break;
                    case "4":
                        ToolUtils.goToTencentMap(activity, lat, lat2);
                        break;
                }
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goState:
                // Opens the map-type picker; the choice comes back through handleEvent.
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_jia:
                mapControl.mapPlus();
                break;
            case R.id.iv_jian:
                mapControl.mapSubtract();
                break;
            case R.id.iv_location:
                // Recenters the map on the last position held by AliMapLocation.
                mapControl.setLocation(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                break;
            case R.id.tv_navigation:
                navigationDialog();
                break;
            case R.id.tv_trace:
                // Opening the track view needs both a track id and a network connection; type 4 is
                // passed to GuiJiLookActivity together with the id.
                if (TextUtils.isEmpty(trackId)) {
                    ToastUtils.showLong(activity, "当前图片没有轨迹");
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl<>());
                } else {
                    Intent intent = new Intent(activity, GuiJiLookActivity.class);
                    intent.putExtra(ContantParmer.ID, trackId);
                    intent.putExtra(ContantParmer.TYPE, 4);
                    startActivity(intent);
                }
                break;
            case R.id.tv_msg:
                // desc comes from the location's explanation or from the picture's story,
                // depending on which source initDate used.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtils.showLong(activity, "抱歉！图片摄影师未提供导航说明…");
                    return;
                }
                PopUtils.newIntence().showMessageDialogs(activity, "导航说明", desc, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView must receive each lifecycle callback from its activity; these forwards keep the
        // map rendering, pausing and freeing its resources along with the screen.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        // The argument is ignored, and only the "map_location" action is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // Only MAP_TYPE events are handled; their integer data is passed to mapControl as the
        // selected map type.
        if (event.getCode() == EventCode.MAP_TYPE) {
            mapControl.setSelectMapType(event.getData());
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mMapView = findViewById(R.id.map);
        // onCreate must receive the saved state before getMap is called. The maximum zoom of 14
        // also caps toMap, so a single marker is not shown at street level.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 0);
        aMap.setOnMarkerClickListener(this);
        aMap.setMaxZoomLevel(14.0f);
    }

    /**
     * 导航选择
     */
    public void navigationDialog() {
        // Option tv_one navigates to the photo spot, and tv_thr and tv_for navigate to the first
        // and last track points. The last two are hidden when no track was loaded.
        Dialog bottomSettings = new Dialog(activity, R.style.dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_navigation, null);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> bottomSettings.dismiss());
        contentView.findViewById(R.id.tv_one).setOnClickListener(v -> {
            if (nearbyImageBean != null) {
                startNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            }
            if (saveLocationBean != null) {
                startNavigation(ToolUtils.encrypt(saveLocationBean.getLat()), ToolUtils.encrypt(saveLocationBean.getLon()));
            }
            bottomSettings.dismiss();
        });

        if (!ToolUtils.isList(traceList)) {
            contentView.findViewById(R.id.tv_thr).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_for).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.tv_thr).setOnClickListener(v -> {
            startNavigation(traceList.get(0).getLatitude(), traceList.get(0).getLongitude());
            bottomSettings.dismiss();
        });
        contentView.findViewById(R.id.tv_for).setOnClickListener(v -> {
            startNavigation(traceList.get(traceList.size() - 1).getLatitude(), traceList.get(traceList.size() - 1).getLongitude());
            bottomSettings.dismiss();
        });
        ToolUtils.setDialogBottomSetting(bottomSettings, contentView, Gravity.CENTER);
        // When both track options are hidden, only the photo spot remains, so the dialog is
        // skipped and the app-choice prompt opens directly; otherwise the dialog is shown.
        if (contentView.findViewById(R.id.tv_thr).getVisibility() == View.GONE && contentView.findViewById(R.id.tv_for).getVisibility() == View.GONE) {
            if (nearbyImageBean != null) {
                startNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            }
            if (saveLocationBean != null) {
                startNavigation(ToolUtils.encrypt(saveLocationBean.getLat()), ToolUtils.encrypt(saveLocationBean.getLon()));
            }
        } else {
            bottomSettings.show();
        }
    }
}
