/*
 * Shows one movement track on an AMap map, choosing its data source from the TYPE intent extra: a
 * saved track passed in the intent, a server trace fetched through the presenter, a group member's
 * points read from the local database, or a member's points fetched from the server. Each source
 * ends in the same drawing steps. It collects LatLng points into a bounds builder, sums the
 * straight-line distance between neighbouring points, draws a polyline, places start and end
 * markers, and animates the camera to fit the bounds. Presenter replies arrive in the overridden
 * callback methods, which fill the fields that clickRights and the share menu read later. Map
 * lifecycle calls are forwarded to the MapView, while a broadcast receiver and an EventBus
 * subscriber keep the last known location and the map layer type current.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.ImageBean;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.ShareBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.TrackingDetailsBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.InfoWinPicAdapter;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.ui.map.MyPathSmoothTool;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：轨迹查看
 */
@BaseActivity.BindEventBus
public class GuiJiLookActivity extends BaseMVPActivity implements
        AMap.OnMapClickListener, AMap.OnMarkerClickListener {
    private MapView mMapView;
    private AMap mAMap;
    private SaveLocationBean saveLocationBean;
    /**
     * Mode read from the TYPE extra in initView, defaulting to 1. Values 1, 2, 3, 4 and 6 each
     * take their own branch there, and clickRights and the share button branch on it again.
     */
    private int type;// 1当前轨迹
    // 2待查看轨迹
    // 3组员
    private TextView tv_title, tv_time, tv_mi;
    /**
     * For modes 3 and 6 this is the DATA extra read as a long, -1 when absent. Mode 3 passes it to
     * the database query, and mode 6 divides it by 60000 before the request.
     */
    private long saveTime;
    private String userId;
    /**
     * Row holding the time and distance texts. It is hidden at start and shown only once member
     * track points exist.
     */
    private LinearLayout lin_group;

    /**
     * Last tapped marker. Together with infoWindowShown it lets onMapClick hide that marker's info
     * window only from the second map click after the tap.
     */
    private Marker oldMarker;
    private boolean infoWindowShown = false;
    /**
     * Latest location from the "map_location" broadcast. It stays null until one arrives, and the
     * location button then only shows a toast.
     */
    private MapLocationBean locationBean;
    /**
     * Mode-4 server reply, kept for clickRights. Its trace coordinates have already been rewritten
     * in place by ToolUtils.encrypt when it is stored.
     */
    private TrackingDetailsNewBean newBean;
    /**
     * Mode-4 track id from the ID extra, used both for the request and as the id shared from the
     * share button.
     */
    private String serviceTrackId;
    /**
     * Mode-2 server reply with coordinates rewritten in place, passed on by clickRights. It is
     * null until that reply arrives.
     */
    private TrackingDetailsBean data;
    private MapControl mapControl;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹查看");
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_mi = findViewById(R.id.tv_mi);
        lin_group = findViewById(R.id.lin_group);
        lin_group.setVisibility(View.GONE);

        mMapView = findViewById(R.id.map);
        // The MapView must get onCreate before getMap is used. The overrides at the end of the
        // class forward the rest of the lifecycle in the same way.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        mAMap = mMapView.getMap();
        mapControl.init(mAMap, 9);
        // Starts zoomed far out. Each loader later animates the camera to the bounds of its own
        // points.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(1.0f));
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        InfoWinPicAdapter mAdapter = new InfoWinPicAdapter(activity);
        mAMap.setInfoWindowAdapter(mAdapter);
        Intent intent = getIntent();
        type = intent.getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            TextView tv_share = findViewById(R.id.tv_share);
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(this);
            saveLocationBean = (SaveLocationBean) intent
                    .getSerializableExtra(ContantParmer.DATA);
            if (saveLocationBean != null) {
                // A zero latitude means no parking point, so no pin is drawn. The anchor 0.5, 1
                // puts the pin's bottom centre on the point.
                if (ToolUtils.getDoubleValue(saveLocationBean
                        .getParkLatitude()) != 0) {
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.anchor(0.5f, 1);
                    markerOption
                            .position(new LatLng(ToolUtils
                                    .encrypt(saveLocationBean.getParkLatitude()),
                                    ToolUtils.encrypt(saveLocationBean
                                            .getParkLongitude())));
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.tingche));
                    mAMap.addMarker(markerOption);
                }
                // Same rule for the shooting location, which gets the jiwei icon instead.
                if (ToolUtils.getDoubleValue(saveLocationBean
                        .getShootingLocLatitude()) != 0) {
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.anchor(0.5f, 1);
                    markerOption.position(new LatLng(ToolUtils
                            .encrypt(saveLocationBean.getShootingLocLatitude()),
                            ToolUtils.encrypt(saveLocationBean
                                    .getShootingLocLongitude())));
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.jiwei));
                    mAMap.addMarker(markerOption);
                }
                // setGuiji reads saveLocationBean without checking it, so it is only called once
                // the extra is known to be present.
                setGuiji();
            }
        } else if (type == 2) {
            String id = intent.getStringExtra(ContantParmer.ID);
            // Mode 2 shows no loading indicator, and the reply arrives in
            // getLatitudeAndLongitudeTrace.
            mPresenter.getLatitudeAndLongitudeTrace(id,false);
        } else if (type == 4) {
            showLoading(true);
            TextView tv_share = findViewById(R.id.tv_share);
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setOnClickListener(this);
            serviceTrackId = intent.getStringExtra(ContantParmer.ID);
            // The reply arrives in getTraceDetailApp, which hides the loading view shown just
            // above whether or not the request succeeded.
            mPresenter.getTraceDetailApp(serviceTrackId,true);
        } else if (type == 3) {
            showProgress();
            userId = intent.getStringExtra(ContantParmer.ID);
            saveTime = intent.getLongExtra(ContantParmer.DATA, -1L);

            String Name = intent.getStringExtra(ContantParmer.NAME);
            tv_title.setText(ToolUtils.getString(Name));
            // The Handler created here posts to this thread's looper. So setGroupGuiji runs on the
            // UI thread 500 ms after initView returns, and it ends by hiding the progress shown
            // above.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setGroupGuiji(userId);
                }
            }, 500);

        } else if (type == 6) {
            showLoading(true);
            userId = intent.getStringExtra(ContantParmer.ID);
            String teamId = intent.getStringExtra(ContantParmer.GROUPID);
            saveTime = intent.getLongExtra(ContantParmer.DATA, -1L);

            String Name = intent.getStringExtra(ContantParmer.NAME);
            tv_title.setText(ToolUtils.getString(Name));
            // Integer division: 7200000 gives 120, and the default -1 gives 0. The reply arrives
            // in photographerRealTrajectoryList.
            mPresenter.photographerRealTrajectoryList(userId, saveTime / 60000, teamId);
        }

        // The location button is hidden in every mode, though its click branch remains in
        // onViewClick.
        findViewById(R.id.iv_location).setVisibility(View.GONE);
        findViewById(R.id.iv_goState).setOnClickListener(this);
        findViewById(R.id.iv_jia).setOnClickListener(this);
        findViewById(R.id.tv_xunji).setOnClickListener(this);
        findViewById(R.id.iv_jian).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);

    }

    /**
     * Mode-6 points from the server reply, forwarded by clickRights. Null until that reply
     * arrives.
     */
    private List<GroupListBean> trackList;

    /**
     * Opens TrackingActivity with the same TYPE and the data this mode loaded. Mode 3 passes the
     * user id and time instead of points. The mode 2, 4 and 6 extras are null if the tap comes
     * before the presenter reply.
     */
    private void clickRights() {
        Intent intent = new Intent(activity, TrackingActivity.class);
        intent.putExtra(ContantParmer.TYPE, type);
        if (type == 1) {
            intent.putExtra(ContantParmer.DATA, saveLocationBean);
        } else if (type == 2) {
            intent.putExtra(ContantParmer.DATA, data);
        } else if (type == 3) {
            intent.putExtra(ContantParmer.ID, userId);
            intent.putExtra(ContantParmer.TIME, saveTime);
        }else if (type == 4) {
            intent.putExtra(ContantParmer.DATA, newBean);
        }else if (type == 6) {
            intent.putExtra(ContantParmer.DATA, (Serializable) trackList);
        }
        startActivity(intent);
    }


    @Override
    public void photographerRealTrajectoryList(BaseModel<List<GroupListBean>> respData) {
        showLoading(false);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        trackList = respData.getData();
        if (ToolUtils.isList(trackList)) {
            String startTime = TimeUtil.getTime(trackList.get(0).getUploadTime(), "MM-dd HH:mm");
            String endTime = TimeUtil.getTime(trackList.get(trackList.size() - 1).getUploadTime(), "MM-dd HH:mm");
            tv_time.setText("【注意轨迹时间：" + startTime + " 至 " + endTime + "】");
            tv_mi.setText("【距离：56km】");
            // Either of two manufacturer strings, compared ignoring case, shrinks both texts to
            // size 10. Mode 3 repeats the same check.
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("PTAC") || android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                // 进行响应的适配工作
                tv_time.setTextSize(10);
                tv_mi.setTextSize(10);
            }
            lin_group.setVisibility(View.VISIBLE);

            List<LatLng> latLngs = new ArrayList<>();
            double distance = 0;
            // Each point goes into the line and the bounds. Distance adds the straight-line metres
            // from each point to the next, so n points give n-1 legs and a single point gives 0.
            for (int i = 0; i < trackList.size(); i++) {
                GroupListBean locationBean = trackList.get(i);
                if (i < trackList.size() - 1) {
                    GroupListBean Bean = trackList.get(i + 1);
                    distance += AMapUtils.calculateLineDistance(
                            new LatLng(locationBean.getLatitude(), locationBean.getLongitude()),
                            new LatLng(Bean.getLatitude(), Bean.getLongitude()));
                }
                LatLng latLng = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                latLngs.add(latLng);
                builder.include(latLng);
            }

            // Worked example: 12345.6 m gives mi 12.3456, which is at least 10. The int cast binds
            // before the division, so 12345 / 1000 = 12 and the text reads 12km. Below 10 km the
            // kilometre value goes through ToolUtils.getDoubleOne instead, as in every other
            // loader.
            double mi = distance / 1000;
            if (mi >= 10) {
                tv_mi.setText("【距离：" + (int) distance / 1000 + "km】");
            } else {
                tv_mi.setText("【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
            }

            // The start marker yg_shi goes on the first point and the end marker yg_zhong on the
            // last. With one point both are added on the same spot.
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            markerOption.position(latLngs.get(0));
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
            mAMap.addMarker(markerOption);
            MarkerOptions markerOption1 = new MarkerOptions();
            markerOption1.anchor(0.5f, 1);
            markerOption1.position(latLngs.get(latLngs.size() - 1));
            markerOption1.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
            mAMap.addMarker(markerOption1);

            mAMap.addPolyline((new PolylineOptions()).addAll(latLngs)
                    .width(GlobalValue.trackWidth).zIndex(1.0f).color(ToolUtils
                            .showColor(activity, R.color.map_track)));
            // The padding is LINE_BACK_GAUGE_TWO converted from dp to pixels, used the same way by
            // every loader.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        } else {
            ToastUtils.showLong(activity, "抱歉！设定时长内该团员没有轨迹数据…");
        }
    }

    /**
     * Draws a member's track for mode 3 from DaoUtlis.queryGroupIdNew(userId, saveTime). If any
     * two neighbouring points are 360000 or more apart in the TimeUtil.dateToStamp values of their
     * upload times, the track is split at every such gap into separate polylines, and distance
     * counts only within pieces. Otherwise it is drawn as one line. It always ends by hiding the
     * progress shown in initView, even when no points are found.
     */
    private void setGroupGuiji(String userId) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        String startTime = "";
        String endTime = "";
        List<GroupPersonnelTrackBean> trackBeans = DaoUtlis.queryGroupIdNew(userId, saveTime);
        if (ToolUtils.isList(trackBeans)) {
            List<LatLng> latLngs = new ArrayList<>();

            for (int i = 0; i < trackBeans.size(); i++) {
                GroupPersonnelTrackBean trackBean = trackBeans.get(i);
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                builder.include(latLng);
                latLngs.add(latLng);
                // With one point, start and end both come from it. Otherwise the end time is
                // overwritten at the last index.
                if (i == 0) {
                    startTime = TimeUtil.getTime(trackBean.getUploadTime(), "MM-dd HH:mm");
                    endTime = TimeUtil.getTime(trackBean.getUploadTime(), "MM-dd HH:mm");
                } else if (i == (trackBeans.size() - 1)) {
                    endTime = TimeUtil.getTime(trackBean.getUploadTime(), "MM-dd HH:mm");
                }
                // Logs every point's coordinates and both time fields at error level.
                Log.e("----", trackBean.getLatitude() + "---" + trackBean.getLongitude() + "---" + trackBean.getTime() + "---" + trackBean.getUploadTime());
            }
            tv_time.setText("【注意轨迹时间：" + startTime + " 至 " + endTime + "】");

            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("PTAC") || android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                // 进行响应的适配工作
                tv_time.setTextSize(10);
                tv_mi.setTextSize(10);
            }
            lin_group.setVisibility(View.VISIBLE);

            //时间相隔6分钟
            boolean sixMinites = true;
            // sixMinites stays true only when no neighbouring pair reaches the 360000 gap. One
            // such pair anywhere switches to the split drawing below.
            for (int i = 0; i < trackBeans.size(); i++) {
                long startLong = TimeUtil.dateToStamp(trackBeans.get(i).getUploadTime());
                if (i + 1 < trackBeans.size()) {
                    long endLong = TimeUtil.dateToStamp(trackBeans.get(i + 1).getUploadTime());
                    if (endLong - startLong >= 360000) {
                        sixMinites = false;
                    }
                }
            }

            if (sixMinites) {
                double distance = 0;
                for (int i = 0; i < latLngs.size(); i++) {
                    LatLng latLng = latLngs.get(i);
                    if (i < latLngs.size() - 1) {
                        distance += AMapUtils.calculateLineDistance(latLngs.get(i + 1), latLng);
                    }
                }

                double mi = distance / 1000;
                if (mi >= 10) {
                    tv_mi.setText("【距离：" + (int) distance / 1000 + "km】");
                } else {
                    tv_mi.setText("【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
                }

                mAMap.addPolyline((new PolylineOptions()).addAll(latLngs)
                        .width(GlobalValue.trackWidth).zIndex(1.0f).color(ToolUtils
                                .showColor(activity, R.color.map_track)));

                // The start marker goes on the first point and the end marker on the last. A
                // single point gets only the start marker, because the j == 0 branch wins.
                for (int j = 0; j < latLngs.size(); j++) {
                    if (j == 0) {
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.anchor(0.5f, 1);
                        markerOption.position(latLngs.get(j));
                        markerOption.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
                        mAMap.addMarker(markerOption);
                    } else if (j == latLngs.size() - 1) {
                        MarkerOptions markerOption1 = new MarkerOptions();
                        markerOption1.anchor(0.5f, 1);
                        markerOption1.position(latLngs.get(j));
                        markerOption1.icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
                        mAMap.addMarker(markerOption1);
                    }
                }
            } else {
                //画多个轨迹
                List<List<LatLng>> allLatLngs = new ArrayList<>();
                // Every point joins the current segment. When the next point follows six minutes
                // or more later, the current segment is closed and a new one started. The final
                // segment is added when the last index is reached.
                List<LatLng> latLngs2 = new ArrayList<>();
                //不是同一个时间
                for (int i = 0; i < trackBeans.size(); i++) {
                    // Worked example: stamp gaps of 60000, 440000 and 60000 between four points
                    // give pieces [p0, p1] and [p2, p3]. The 440000 jump is neither drawn nor
                    // counted. Every piece holds at least one point, because each point is added
                    // before the gap check.
                    long startLong2 = TimeUtil.dateToStamp(trackBeans.get(i).getUploadTime());
                    GroupPersonnelTrackBean trackBean = trackBeans.get(i);
                    LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                    latLngs2.add(latLng);
                    if (i + 1 < trackBeans.size()) {
                        long endLong = TimeUtil.dateToStamp(trackBeans.get(i + 1).getUploadTime());
                        if (endLong - startLong2 >= 360000) {
                            allLatLngs.add(latLngs2);
                            latLngs2 = new ArrayList<>();
                        }
                    }
                    if (i == trackBeans.size() - 1) {
                        allLatLngs.add(latLngs2);
                    }
                }

                double distance = 0;
                // Each piece gets its own polyline and, through setKaiZhong, its own start and end
                // markers, while distance keeps one running total across all pieces.
                for (int k = 0; k < allLatLngs.size(); k++) {
                    List<LatLng> LatLngs = allLatLngs.get(k);
                    for (int i = 0; i < LatLngs.size(); i++) {
                        LatLng latLng = LatLngs.get(i);
                        if (i < LatLngs.size() - 1) {
                            distance += AMapUtils.calculateLineDistance(LatLngs.get(i + 1), latLng);
                        }
                    }

                    mAMap.addPolyline((new PolylineOptions()).addAll(LatLngs)
                            .width(GlobalValue.trackWidth).zIndex(1.0f).color(ToolUtils
                                    .showColor(activity, R.color.map_track)));

                    setKaiZhong(allLatLngs.get(k));
                }

                double mi = distance / 1000;
                if (mi >= 10) {
                    tv_mi.setText("【距离：" + (int) distance / 1000 + "km】");
                } else {
                    tv_mi.setText("【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
                }

            }
            // The bounds cover every point read.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        } else {
            ToastUtils.showLong(activity, "抱歉！设定时长内该团员没有轨迹数据…");
        }


        showProgress(false);
    }

    /**
     * Marks a piece's first point with yg_shi and its last with yg_zhong. A single-point piece
     * gets no marker, and an empty list adds nothing.
     */
    private void setKaiZhong(List<LatLng> latLngs2) {
        if (latLngs2.size() == 1)
            return;
        for (int j = 0; j < latLngs2.size(); j++) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            markerOption.position(latLngs2.get(j));
            if (j == 0) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
                mAMap.addMarker(markerOption);
            } else if (j == latLngs2.size() - 1) {
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
                mAMap.addMarker(markerOption);
            }
        }
    }

    /**
     * Draws the mode-1 saved track from saveLocationBean, which must be non-null. Points first
     * pass through MyPathSmoothTool.pathOptimize, and only the returned points are drawn, bounded
     * and measured. The distance is appended to the location name in tv_title instead of tv_mi.
     */
    public void setGuiji() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        MyPathSmoothTool utlis = new MyPathSmoothTool();
        List<TrackBean> points = utlis.pathOptimize(saveLocationBean.getTrackPoints());

        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            TrackBean locationBean = points.get(i);
            LatLng latLng = new LatLng(locationBean.getLatitude(),
                    locationBean.getLongitude());
            latLngs.add(latLng);
            builder.include(latLng);
        }
        double distance = 0;
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);
            if (i < latLngs.size() - 1) {
                distance += AMapUtils.calculateLineDistance(latLngs.get(i + 1), latLng);
            }
        }
        double mi = distance / 1000;
        if (mi >= 10) {
            tv_title
                    .setText(ToolUtils.getString(saveLocationBean
                            .getLocationName()) + "【距离：" + (int) distance / 1000 + "km】");
        } else {
            tv_title
                    .setText(ToolUtils.getString(saveLocationBean
                            .getLocationName()) + "【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
        }

        mAMap.addPolyline((new PolylineOptions()).addAll(latLngs)
                .width(GlobalValue.trackWidth).zIndex(1.0f).color(ToolUtils
                        .showColor(activity, R.color.map_track)));

        // IsReversal 1 or 3 puts yg_shi on the first point and yg_zhong on the last. Any other
        // value swaps them, so the yg_shi icon then marks the last point.
        int reversal = saveLocationBean.getIsReversal();
        //反向
        if (reversal == 1 || reversal == 3) {
            for (int j = 0; j < latLngs.size(); j++) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption.position(latLngs.get(j));
                if (j == 0) {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
                    mAMap.addMarker(markerOption);
                } else if (j == latLngs.size() - 1) {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
                    mAMap.addMarker(markerOption);
                }
            }
        } else {
            for (int j = 0; j < latLngs.size(); j++) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption.position(latLngs.get(j));
                if (j == 0) {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
                    mAMap.addMarker(markerOption);
                } else if (j == latLngs.size() - 1) {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
                    mAMap.addMarker(markerOption);
                }
            }
        }

        // Each picture becomes a paizhaodian marker placed at its own lat and lon. A new
        // LocalMedia is attached to the marker with setObject, carrying the picture's index in the
        // list.
        List<LocalMedia> list = saveLocationBean.getPicturesList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                // Upload status 6 prefixes the stored path with a fixed base address and sets id
                // 0. Other statuses keep the stored path and the record's id.
                if (saveLocationBean.getUploadStatus() == 6) {
                    localMedia.setPath("http://cdn.example/imageUploadPath3"
                            + list.get(i).getPath());
                    localMedia.setId(0);
                } else {
                    localMedia.setId(saveLocationBean.getId());
                    localMedia.setPath(list.get(i).getPath());
                }
                localMedia.setLon(list.get(i).getLon());
                localMedia.setLat(list.get(i).getLat());
                localMedia.setIndex(i);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption.position(new LatLng(localMedia.getLat(), localMedia
                        .getLon()));
                markerOption.icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.paizhaodian)));
                Marker marker = mAMap.addMarker(markerOption);
                marker.setObject(localMedia);
            }
        }

        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
    }


    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> baseModel) {
        showLoading(false);
        if (baseModel.isSuccess()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            newBean = baseModel.getData();
            if (newBean == null)
                return;
            List<TrackBean> guiJiBeans = newBean.getTraceList();
            List<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < guiJiBeans.size(); i++) {
                TrackBean locationBean = guiJiBeans.get(i);
                locationBean.setLatitude(ToolUtils.encrypt(locationBean.getLatitude()));
                locationBean.setLongitude(ToolUtils.encrypt(locationBean.getLongitude()));

                LatLng latLng = new LatLng(locationBean.getLatitude(),
                        locationBean.getLongitude());
                latLngs.add(latLng);
                builder.include(latLng);

            }

            List<ImageBean> images = newBean
                    .getImageAll();

            if (images != null) {
                for (int k = 0; k < images.size(); k++) {
                    LocalMedia localMedia = new LocalMedia();
                    // Photo markers use the image's picture id after the fixed base address and
                    // its coordinates after ToolUtils.encrypt. The shooting time becomes the
                    // media's create time.
                    localMedia.setPath("http://cdn.example/imageUploadPath3"
                            + images.get(k).getPicId());
                    localMedia.setLon(ToolUtils.encrypt(images.get(k).getLongitude()));
                    localMedia.setLat(ToolUtils.encrypt(images.get(k).getLatitude()));
                    localMedia.setCreateTime(images.get(k).getMemoryPicShootingTime());

                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.anchor(0.5f, 1);
                    markerOption.position(new LatLng(localMedia.getLat(),
                            localMedia.getLon()));
                    markerOption
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.paizhaodian)));
                    Marker marker = mAMap.addMarker(markerOption);
                    marker.setObject(localMedia);
                }
            }

            double distance = 0;
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng = latLngs.get(i);
                if (i < latLngs.size() - 1) {
                    distance += AMapUtils.calculateLineDistance(latLngs.get(i + 1), latLng);
                }
            }
            double mi = distance / 1000;
            if (mi >= 10) {
                // The title is the trace name from getTraceDetails plus the distance, using the
                // same km rule as the other loaders.
                tv_title
                        .setText(ToolUtils.getString(newBean
                                .getTraceDetails().getTraceName()) + "【距离：" + (int) distance / 1000 + "km】");
            } else {
                tv_title
                        .setText(ToolUtils.getString(newBean
                                .getTraceDetails().getTraceName()) + "【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
            }

            mAMap.addPolyline((new PolylineOptions()).addAll(latLngs)
                    .width(GlobalValue.trackWidth).zIndex(1.0f).color(ToolUtils
                            .showColor(activity, R.color.map_track)));

            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

            // The same marker rule as mode 3: a single point gets only the start marker.
            for (int i = 0; i < latLngs.size(); i++) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption.position(latLngs.get(i));
                if (i == 0) {
                    markerOption
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
                    mAMap.addMarker(markerOption);
                } else if (i == latLngs.size() - 1) {
                    markerOption
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
                    mAMap.addMarker(markerOption);
                }
            }

        }
    }

    @Override
    public void getLatitudeAndLongitudeTrace(BaseModel<TrackingDetailsBean> baseModel) {
        if (baseModel.isSuccess()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            data = baseModel.getData();
            if (data == null)
                return;
            List<TrackBean> guiJiBeans = data.getTraceList();
            List<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < guiJiBeans.size(); i++) {
                TrackBean locationBean = guiJiBeans.get(i);
                locationBean.setLatitude(ToolUtils.encrypt(locationBean.getLatitude()));
                locationBean.setLongitude(ToolUtils.encrypt(locationBean.getLongitude()));

                LatLng latLng = new LatLng(locationBean.getLatitude(),
                        locationBean.getLongitude());
                latLngs.add(latLng);
                builder.include(latLng);
                List<ImageBean> images = guiJiBeans.get(i)
                        .getImage();
                if (images != null) {
                    for (int k = 0; k < images.size(); k++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath("http://cdn.example/imageUploadPath3"
                                + images.get(k).getPicId());
                        localMedia.setLon(ToolUtils.encrypt(images.get(k).getLongitude()));
                        localMedia.setLat(ToolUtils.encrypt(images.get(k).getLatitude()));
                        localMedia.setCreateTime(images.get(k).getMemoryPicShootingTime());

                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.anchor(0.5f, 1);
                        markerOption.position(new LatLng(localMedia.getLat(),
                                localMedia.getLon()));
                        markerOption
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.paizhaodian)));
                        Marker marker = mAMap.addMarker(markerOption);
                        marker.setObject(localMedia);
                    }
                }
            }
            LayoutInflater.from(activity).inflate(R.layout.map_lin, null);

            double distance = 0;
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng latLng = latLngs.get(i);
                if (i < latLngs.size() - 1) {
                    distance += AMapUtils.calculateLineDistance(latLngs.get(i + 1), latLng);
                }
            }
            double mi = distance / 1000;
            if (mi >= 10) {
                tv_title
                        .setText(ToolUtils.getString(data.getShootLocName()) + "【距离：" + (int) distance / 1000 + "km】");
            } else {
                tv_title
                        .setText(ToolUtils.getString(data.getShootLocName()) + "【距离：" + ToolUtils.getDoubleOne(mi) + "km】");
            }

            mAMap.addPolyline((new PolylineOptions()).addAll(latLngs)
                    .width(GlobalValue.trackWidth).zIndex(1.0f).color(ToolUtils
                            .showColor(activity, R.color.map_track)));

            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));

            for (int i = 0; i < latLngs.size(); i++) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption.position(latLngs.get(i));
                if (i == 0) {
                    markerOption
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_shi)));
                    mAMap.addMarker(markerOption);
                } else if (i == latLngs.size() - 1) {
                    markerOption
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yg_zhong)));
                    mAMap.addMarker(markerOption);
                }
            }
            // The raw latitude is compared with zero before ToolUtils.encrypt is applied, matching
            // the check in initView.
            if (data.getParkLatitude() != 0) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption
                        .position(new LatLng(ToolUtils
                                .encrypt(data.getParkLatitude()), ToolUtils
                                .encrypt(data.getParkLongitude())));
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.tingche));
                mAMap.addMarker(markerOption);
            }
            if (data.getShootingLocLatitude() != 0) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.anchor(0.5f, 1);
                markerOption.position(new LatLng(ToolUtils
                        .encrypt(data.getShootingLocLatitude()), ToolUtils
                        .encrypt(data.getShootingLocLongitude())));
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.jiwei));
                mAMap.addMarker(markerOption);
            }
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gui_ji_look;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.iv_jia) {// 地图放大
            mapControl.mapPlus();
        } else if (id == R.id.iv_jian) {// 地图缩小
            mapControl.mapSubtract();
        } else if (id == R.id.iv_location) {// 位置
            if (locationBean != null) {
                mapControl.setLocation(locationBean.getLat(),
                        locationBean.getLon());
            } else {
                ToastUtils.showLong(activity, "正在获取定位...");
            }
        } else if (id == R.id.iv_goState) {// 选择图层
            MapUtlis.getSelectMap(activity,mapControl);
        } else if (id == R.id.tv_refresh) {
            // Only shows a toast and reloads nothing.
            ToastUtils.showLong(activity, "强制刷新已开启");
        } else if (id == R.id.tv_xunji) {
            clickRights();
        } else if (id == R.id.tv_share) {
            // Sharing stops here when NetworkUtils.isNetworkConnected returns false.
            if (!NetworkUtils.isNetworkConnected(activity)) {
                ToastUtils.showShort(activity,
                        "无手机信号，分享功能不可用");
                return;
            }
            //分享到话题
            if (type == 4) {
                PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String msg) {
                        shareAppMessage(
                                serviceTrackId,
                                14,
                                Constant.getmUserBean().getUserName() + "分享轨迹", "", msg);
                    }
                });
            } else {
                // Only modes 1 and 4 show this button, so this branch is reached in mode 1, and
                // both options read saveLocationBean. Inside onIndex the parameter type shadows
                // the field: 1 picks the screenshot share through ShareActivity and 2 the server
                // share.
                PopUtils.newIntence().showShareMyPic(activity, "截屏分享", "轨迹小程序分享", new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onIndex(int type) {
                        if (type == 1) {
                            ShareBean shareBean = new ShareBean();
                            shareBean.setType("GuiJiLookActivity");
                            shareBean.setTrackPoints(saveLocationBean.getTrackPoints());
                            shareBean.setPicturesList(saveLocationBean.getPicturesList());
                            shareBean.setTrackStartTime(saveLocationBean.getCreateTime());
                            shareBean.setTrackEndTime(saveLocationBean.getSaveTime());
                            ShareActivity.startShareActivity(activity, shareBean);
                        } else if (type == 2) {
                            // A serviceId of 0 marks a track with no server copy yet, so sharing
                            // stops with a toast.
                            if (saveLocationBean.getServiceId() == 0) {
                                ToastUtils.showLong(activity, "请先上传本轨迹，然后再分享。");
                                return;
                            }
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String msg) {
                                    shareAppMessage(
                                            saveLocationBean.getServiceId(),
                                            14,
                                            Constant.getmUserBean().getUserName() + "分享轨迹",
                                            "", msg);

                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // 动态注册方法
    @Override
    protected void registerMyReceiver(String[] s) {
        // Ignores the passed array and registers only the "map_location" action.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    // 处理接收数据
    @Override
    public void onReceiverData(Intent intent) {
        // Stores the MapLocationBean found under DATA in the extra_bundle bundle. Other actions, a
        // null intent or a missing bundle leave locationBean unchanged.
        super.onReceiverData(intent);
        if (intent != null) {
            String intentType = ToolUtils.getString(intent.getAction());
            if (intentType.equals("map_location")) {
                Bundle mBundle = intent
                        .getBundleExtra("extra_bundle");
                if (mBundle != null)
                    locationBean = (MapLocationBean) mBundle
                            .getSerializable(ContantParmer.DATA);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // After a marker tap, the first map click only sets infoWindowShown and returns. From the
        // next click on, the tapped marker's info window is hidden. With no tapped marker, nothing
        // happens.
        if (oldMarker != null && !infoWindowShown) {
            infoWindowShown = true;
            return;
        }
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Records the marker for onMapClick and resets the flag. Returning false leaves the map's
        // default marker tap handling in place.
        oldMarker = marker;
        infoWindowShown = false;
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // Delivered on the main thread. Only MAP_TYPE events change the layer, passing the event's
        // integer straight to MapControl.setSelectMapType.
        if (event.getCode() == EventCode.MAP_TYPE) {
            Integer data = event.getData();
            mapControl.setSelectMapType(data);
        }
    }
}
