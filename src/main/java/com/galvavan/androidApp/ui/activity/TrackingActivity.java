/*
 * Shows a recorded track on an AMap map: initView reads the int TYPE extra from the launching
 * Intent and, by that value, draws points from a serialized bean, from a list of GroupListBean, or
 * from rows DaoUtlis returns for a group id and time. Each drawing method builds a LatLng list,
 * adds a polyline, a start (qi) and an end (zhong) marker, and animates the camera to the bounds
 * of all points; type 5 also adds photo markers. The MapView must get the activity's lifecycle
 * calls, forwarded in onResume, onPause, onDestroy and onSaveInstanceState. Marker and map clicks
 * share oldMarker and infoWindowShown to hide info windows, and EventBus MAP_TYPE events change
 * the map type.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.ImageBean;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.NoteServiceBean;
import com.galvavan.androidApp.bean.NoteTrackListBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.TrackingDetailsBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.InfoWinPicAdapter;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示轨迹追踪
 */
@BaseActivity.BindEventBus
public class TrackingActivity extends BaseMVPActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener {
    private AMap mAMap;
    private MapView mMapView;
    private MapControl mapControl;
    /**
     * Launch mode from the TYPE extra, 0 when absent; besides choosing the branch in initView,
     * drawTrackOnMapLook reads it to decide whether coordinates pass through ToolUtils.encrypt,
     * which happens only for 5.
     */
    private int type;
    /**
     * Ids of markers added by addServiceNoteMark; cleared at the start of each call so it holds
     * only the latest batch, and scanned by onMarkerClick.
     */
    private final List<String> noteMakerIdList = new ArrayList<>();
    /**
     * Last marker clicked; onMapClick uses it together with infoWindowShown to decide whether a
     * map click hides that marker's info window.
     */
    private Marker oldMarker;
    private boolean infoWindowShown = false;
    /**
     * Latest location taken from a map_location broadcast in onReceiverData; stays null until one
     * arrives.
     */
    private MapLocationBean locationBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tracking;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("轨迹循迹");
        mMapView = findViewById(R.id.map);
        //创建地图
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        mAMap = mMapView.getMap();
        // Caps zoom at level 17, which also limits the camera fits below and mapPlus.
        mAMap.setMaxZoomLevel(17);
        mapControl.init(mAMap, 1);

        InfoWinPicAdapter adapter = new InfoWinPicAdapter(activity);
        // Marker info windows come from InfoWinPicAdapter instead of the map's default layout.
        mAMap.setInfoWindowAdapter(adapter);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra(ContantParmer.TYPE, 0);

        // Cases 1, 2, 4 and 5 cast DATA to a different bean and draw its point list, case 3
        // queries storage, and case 6 draws a GroupListBean list; any other value, including the
        // default 0, draws nothing and leaves only the map and its controls.
        switch (type) {
            case 1:
                SaveLocationBean saveLocationBean = (SaveLocationBean) intent.getSerializableExtra(ContantParmer.DATA);
                drawTrackOnMapLook(saveLocationBean.getTrackPoints());
                break;
            case 2:
                TrackingDetailsBean detailsBean = (TrackingDetailsBean) intent.getSerializableExtra(ContantParmer.DATA);
                drawTrackOnMapLook(detailsBean.getTraceList());
                break;
            case 3:
                // The time falls back to -1 when the extra is missing and is passed unchanged to
                // the query.
                setGroupTrack(intent.getStringExtra(ContantParmer.ID), intent.getLongExtra(ContantParmer.TIME, -1));
                break;
            case 4:
                //轨迹详情
                TrackingDetailsNewBean trackingDetailsNewBean = (TrackingDetailsNewBean) intent.getSerializableExtra(ContantParmer.DATA);
                drawTrackOnMapLook(trackingDetailsNewBean.getTraceList());
                break;
            case 5:
                NoteTrackListBean noteTrackListBean = (NoteTrackListBean) intent.getSerializableExtra(ContantParmer.DATA);
                drawTrackOnMapLook(noteTrackListBean.getTraceList());
                drawImage(noteTrackListBean.getImageAll());
                break;
            case 6:
                // Unchecked cast: the DATA extra must be a serializable List of GroupListBean.
                List<GroupListBean> groupListBeans = (List<GroupListBean>) intent.getSerializableExtra(ContantParmer.DATA);
                drawTrackGroupLook(groupListBeans);
                break;
        }
        // Listeners are set after drawing, for every type; clicks on these views are handled in
        // onViewClick.
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_goState).setOnClickListener(this);
        findViewById(R.id.iv_jia).setOnClickListener(this);
        findViewById(R.id.iv_jian).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.iv_location:
                mapControl.setMyLocationStyle(1);
                break;
            case R.id.iv_goState:
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.iv_jia:
                mapControl.mapPlus();
                break;
            case R.id.iv_jian:
                mapControl.mapSubtract();
                break;
            case R.id.iv_hint:
                PopUtils.newIntence().showNormalDialog(activity, true, "若需要记录循迹的轨迹，请在\n三只眼app首页开启轨迹记录即可。", null);
                break;
            case R.id.tv_finish:
                finish();
                break;
        }

    }

    @Override
    protected void registerMyReceiver(String[] ss) {
        // Ignores the passed actions and registers only for map_location, the one action
        // onReceiverData checks.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent data) {
        super.onReceiverData(data);
        // The action goes through ToolUtils.getString before equals; the location is read from the
        // extra_bundle Bundle under DATA and left unchanged if that bundle is missing.
        if (data != null && ToolUtils.getString(data.getAction()).equals("map_location")) {
            Bundle bundle = data.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    /**
     * Returns early when ToolUtils.isList rejects the list and when it holds a single point, so at
     * least two points reach the drawing code; e.g. 3 points give one line through all three, the
     * qi marker at index 0 and the zhong marker at index 2.
     */
    public void drawTrackOnMapLook(List<TrackBean> locations) {
        if (!ToolUtils.isList(locations)) {
            return;
        }

        if (locations.size() == 1) {
            return;
        }

        LatLngBounds.Builder b = new LatLngBounds.Builder();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            TrackBean location = locations.get(i);
            LatLng tmpPoint;
            // Only type 5 passes each latitude and longitude through ToolUtils.encrypt before
            // building the LatLng; every other type uses the stored values as they are.
            if (type == 5) {
                //解密采集点坐标
                tmpPoint = new LatLng(ToolUtils.encrypt(location.getLatitude()), ToolUtils.encrypt(location.getLongitude()));
            } else {
                tmpPoint = new LatLng(location.getLatitude(), location.getLongitude());
            }
            points.add(tmpPoint);
            // Every point goes into the bounds builder so the final camera update covers the whole
            // track.
            b.include(tmpPoint);
        }
        PolylineOptions ooPolyline = new PolylineOptions().addAll(points).width(GlobalValue.trackWidth)
                .geodesic(true).color(ToolUtils.showColor(activity, R.color.map_track_look)).zIndex(1f);
        mAMap.addPolyline(ooPolyline);


        //开始采集点
        MarkerOptions markerOption = new MarkerOptions();
        // Anchor (0.5, 1) puts the icon's bottom centre on the coordinate, so the pin tip marks
        // the point.
        markerOption.anchor(0.5f, 1);

        markerOption.position(points.get(0));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi)));
        mAMap.addMarker(markerOption);
        //最新采集点

        markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 1);
        markerOption.position(points.get(points.size() - 1));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong)));
        mAMap.addMarker(markerOption);

        // Runs after all overlays are added; the padding is LINE_BACK_GAUGE dp converted to pixels
        // for this screen.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }

    /**
     * 画轨迹
     */
    public void setGroupTrack(String groupId, long time) {
        // Nothing is drawn when the query gives no rows ToolUtils.isList accepts; with no
        // single-point return here, one row yields a one-point polyline with both markers on the
        // same spot. Unlike drawTrackOnMapLook the line is not geodesic and is added after the
        // markers.
        LatLngBounds.Builder b = new LatLngBounds.Builder();

        // Rows are used in the order DaoUtlis returns them: the first becomes the start marker and
        // the last the end marker.
        List<GroupPersonnelTrackBean> groupPersonnelBeans = DaoUtlis.queryGroupIdNew(groupId, time);
        if (ToolUtils.isList(groupPersonnelBeans)) {
            List<LatLng> points = new ArrayList<>();
            for (int i = 0; i < groupPersonnelBeans.size(); i++) {
                GroupPersonnelTrackBean location = groupPersonnelBeans.get(i);
                LatLng tmpPoint = new LatLng(location.getLatitude(), location.getLongitude());
                points.add(tmpPoint);
                b.include(tmpPoint);
            }

            //起点和终点
            BitmapDescriptor icon1;
            //开始采集点
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);

            markerOption.position(points.get(0));
            icon1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi));
            markerOption.icon(icon1);
            mAMap.addMarker(markerOption);
            //最新采集点

            markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            markerOption.position(points.get(points.size() - 1));
            icon1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong));
            markerOption.icon(icon1);
            mAMap.addMarker(markerOption);

            PolylineOptions ooPolyline = new PolylineOptions().addAll(points).width(GlobalValue.trackWidth)
                    .zIndex(1f).color(ToolUtils.showColor(activity, R.color.map_track_look));
            mAMap.addPolyline(ooPolyline);

            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
        }
    }

    /**
     * 画轨迹
     */
    public void drawTrackGroupLook(List<GroupListBean> groupPersonnelList) {
        // Same steps as drawTrackOnMapLook, but coordinates come straight from each GroupListBean
        // with no type check; empty or single-item lists draw nothing.
        if (!ToolUtils.isList(groupPersonnelList)) {
            return;
        }
        if (groupPersonnelList.size() == 1) {
            return;
        }

        LatLngBounds.Builder b = new LatLngBounds.Builder();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < groupPersonnelList.size(); i++) {
            GroupListBean location = groupPersonnelList.get(i);

            LatLng tmpPoint = new LatLng(location.getLatitude(), location.getLongitude());

            points.add(tmpPoint);
            b.include(tmpPoint);
        }
        PolylineOptions ooPolyline = new PolylineOptions().addAll(points).width(GlobalValue.trackWidth)
                .geodesic(true).color(ToolUtils.showColor(activity, R.color.map_track_look)).zIndex(1f);
        mAMap.addPolyline(ooPolyline);


        //开始采集点
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 1);

        markerOption.position(points.get(0));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.qi)));
        mAMap.addMarker(markerOption);


        //最新采集点
        markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 1);

        markerOption.position(points.get(points.size() - 1));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.zhong)));
        mAMap.addMarker(markerOption);

        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
    }


    /**
     * Adds one photo marker per ImageBean at its coordinates and attaches a LocalMedia whose path
     * is a fixed prefix joined with the bean's picId; in this activity only initView case 5 calls
     * it.
     */
    private void drawImage(List<ImageBean> poiBeanList) {
        if (!ToolUtils.isList(poiBeanList)) {
            return;
        }
        ImageBean poiBean;
        for (int i = 0; i < poiBeanList.size(); i++) {
            poiBean = poiBeanList.get(i);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            markerOption.position(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
            markerOption.icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.paizhaodian));
            Marker marker = mAMap.addMarker(markerOption);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("http://cdn.photo-app.example/imageUploadPath1" + poiBean.getPicId());
            marker.setObject(localMedia);
        }
    }

    private void addServiceNoteMark(List<NoteServiceBean> noteServiceBeans) {
        // Clearing first makes each call replace the id list rather than extend it; markers from
        // earlier calls stay on the map.
        noteMakerIdList.clear();
        // A first pass numbers the beans from 1 in list order, e.g. three beans get 1, 2 and 3,
        // and the second pass shows that number on each marker.
        for (int i = 0; i < noteServiceBeans.size(); i++) {
            NoteServiceBean noteServiceBean = noteServiceBeans.get(i);
            noteServiceBean.setNumber(i + 1);
        }

        for (int i = 0; i < noteServiceBeans.size(); i++) {
            NoteServiceBean noteServiceBean = noteServiceBeans.get(i);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 1);
            markerOption.position(new LatLng(noteServiceBean.getLatitude(), noteServiceBean.getLongitude()));
            // Each marker icon is a layout_map_note view, with the number in tv_name, turned into
            // a bitmap by fromView.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_map_note, null);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            tv_name.setText(noteServiceBean.getNumber() + "");
            markerOption.icon(BitmapDescriptorFactory.fromView(inflate));
            Marker marker = mAMap.addMarker(markerOption);
            marker.setObject(noteServiceBean);
            // The id is kept so onMarkerClick can tell these note markers apart from other
            // markers.
            noteMakerIdList.add(marker.getId());
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // After a marker click infoWindowShown is false, so the first map click only sets it to
        // true and a later map click hides oldMarker's info window; before any marker click a map
        // click does nothing.
        if ((oldMarker != null) && !infoWindowShown) {
            infoWindowShown = true;
        } else if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (int i = 0; i < noteMakerIdList.size(); i++) {
            String id = noteMakerIdList.get(i);
            if (id.equals(marker.getId())) {

            }
        }
        // Every marker click, note marker or not, becomes oldMarker and resets the flag onMapClick
        // checks.
        oldMarker = marker;
        infoWindowShown = false;
        // Returning false leaves the click to the map's default marker handling.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView, which needs them to draw and
        // release its resources.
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
        if (event.getCode() == EventCode.MAP_TYPE) {
            // Runs on the main thread; the Integer payload is given to MapControl as the map type,
            // and other event codes are ignored.
            mapControl.setSelectMapType(event.getData());
        }
    }

    @Override
    protected void getData() {

    }
}
