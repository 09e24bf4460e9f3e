/*
 * Shows one location chosen by the launching screen on an AMap map and lets the user hand it off
 * to an external navigation app. initView reads an int TYPE extra and a serializable DATA extra
 * whose class depends on that type. It stores the bean in a field, adds markers and centres the
 * map through MapControl. clickRights later reads those same fields to pick the coordinates to
 * navigate to. A "map_location" broadcast keeps the device position for the locate button, and an
 * EventBus MAP_TYPE event switches the map type.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.LatLngBean;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.NavigationBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.gen.bean.MyGroupListBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.InfoWinAdapter;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：普通打点
 */
@BaseActivity.BindEventBus
public class DaDianLookActivity extends BaseMVPActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener {

    /**
     * Gets the create callback in initView, and the resume, pause, save-state and destroy
     * callbacks from the matching lifecycle methods below.
     */
    private MapView mMapView;

    /**
     * Created in initView and used for centring, zooming and switching the map type.
     */
    private MapControl mapControl;
    /**
     * Last device position taken from a "map_location" broadcast; it stays null until the first
     * one arrives, and the locate button then shows a toast instead of moving.
     */
    private MapLocationBean locationBean;

    private AMap aMap;
    /**
     * Marker last tapped; together with infoWindowShown it lets the first map tap after a marker
     * tap only set the flag, while a later tap hides that marker's info window.
     */
    private Marker oldMarker;
    private boolean infoWindowShown = false;

    /**
     * Picks which bean class is read from DATA and how markers are drawn; values outside 1..9 add
     * no marker but still wire the buttons.
     */
    private int type;
    /**
     * Which of these beans gets set depends on type; clickRights checks them in a fixed order, so
     * a later match overrides an earlier one.
     */
    private SaveLocationBean saveLocationBean;
    private NearbyImageBean nearbyImageBean;
    private NavigationBean navigationBean;
    private MyGroupListBean myGroupListBean;
    private GroupListBean groupListBean;
    private LatLngBean latLngBean;

    /**
     * Label passed to the navigation app for choice "2"; set only for types 1, 2, 3 and 7,
     * otherwise null.
     */
    private String name;
    /**
     * Text for the ll_hint dialog; set only in the type 2 branch.
     */
    private String desc;

    private LinearLayout ll_hint;
    private TextView tv_title;
    private LinearLayout lin_top;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_da_dian_look;
    }

    /**
     * Nothing is loaded here; all shown data comes from the launching Intent.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("导航去");
        mMapView = findViewById(R.id.map);
        ll_hint = findViewById(R.id.ll_hint);
        tv_title = findViewById(R.id.tv_title);
        lin_top = findViewById(R.id.lin_top);
        // The map view gets its create callback before its AMap is fetched and configured below.
        mMapView.onCreate(savedInstanceState);
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        mapControl.init(aMap, 9);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        // Info windows for the markers added below are drawn by this adapter.
        InfoWinAdapter infoWinAdapter = new InfoWinAdapter(activity, 2);
        aMap.setInfoWindowAdapter(infoWinAdapter);
        AliMapLocation.getSingleton().startLocationTime(10);
        // With no TYPE extra the activity behaves as type 1.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            // Type 1 uses the bean's plain lat/lon directly, without ToolUtils.encrypt.
            saveLocationBean = (SaveLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            if (saveLocationBean != null) {
                name = saveLocationBean.getLocationName();
                mapControl.setLocation(saveLocationBean.getLat(), saveLocationBean.getLon());
                MarkerOptions options = new MarkerOptions();
                options.anchor((float) 0.5, (float) 1.0);
                LatLng historyLatLng = new LatLng(saveLocationBean.getLat(), saveLocationBean.getLon());
                options.position(historyLatLng);
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
                aMap.addMarker(options);
                List<LocalMedia> selectMedia = saveLocationBean.getPicturesList();
                // When there is a first picture, a second marker is stacked on the same spot and
                // carries that LocalMedia through setObject; the first marker carries no object.
                if (ToolUtils.isList(selectMedia)) {
                    LocalMedia localMedia = selectMedia.get(0);
                    // Upload status 4 prefixes the path on the LocalMedia taken from the bean's
                    // own list, so the bean itself now holds the prefixed path too.
                    if (saveLocationBean.getUploadStatus() == 4) {
                        localMedia.setPath("http://cdn.photoapp.example/imageUploadPath3" + localMedia.getPath());
                    }
                    MarkerOptions options2 = new MarkerOptions();
                    options2.anchor((float) 0.5, (float) 1.0);
                    LatLng latLng2 = new LatLng(saveLocationBean.getLat(), saveLocationBean.getLon());
                    options2.position(latLng2);
                    options2.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
                    Marker marker2 = aMap.addMarker(options2);
                    marker2.setObject(localMedia);
                }
            }
        } else if (type == 2) {
            // Type 2 passes park and shooting coordinates through ToolUtils.encrypt before
            // display; a longitude of 0 means that point is skipped.
            navigationBean = (NavigationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            if (navigationBean != null) {
                name = navigationBean.getShootLocName();
                if (navigationBean.getParkLongitude() != 0) {
                    double latitude2 = ToolUtils.encrypt(navigationBean.getParkLatitude());
                    double longitude2 = ToolUtils.encrypt(navigationBean.getParkLongitude());
                    // The park marker is added before the shooting marker and each calls
                    // setLocation, so when both exist the last centring is on the shooting point.
                    serviceParNavigation(latitude2, longitude2, navigationBean.getPicPath());
                }
                if (navigationBean.getShootingLocLongitude() != 0) {
                    double latitude = ToolUtils.encrypt(navigationBean.getShootingLocLatitude());
                    double longitude = ToolUtils.encrypt(navigationBean.getShootingLocLongitude());
                    serviceShootingNavigation(latitude, longitude, navigationBean.getPicPath());
                }
                // The hint row appears only for a non-empty description, and tapping it opens a
                // dialog with desc.
                desc = ToolUtils.getString(navigationBean.getShootingLocNavDesc());
                if (!TextUtils.isEmpty(desc)) {
                    ll_hint.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 3) {
            // Type 3 mirrors type 2 with fields from SaveLocationBean; it reads the bean without a
            // null check.
            saveLocationBean = (SaveLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            name = saveLocationBean.getLocationName();
            String imagePath = "";
            List<LocalMedia> selectMedia = saveLocationBean.getPicturesList();
            if (ToolUtils.isList(selectMedia)) {
                LocalMedia localMedia = selectMedia.get(0);
                // Only upload status 4 or 5 gives the markers a picture path; otherwise imagePath
                // stays "" and the markers get only the fixed prefix.
                if (saveLocationBean.getUploadStatus() == 4 ||
                        saveLocationBean.getUploadStatus() == 5) {
                    imagePath = localMedia.getPath();
                }
            }
            // A longitude that getDoubleValue turns into 0 skips that marker, as in type 2.
            if (ToolUtils.getDoubleValue(saveLocationBean.getParkLongitude()) != 0) {
                double latitude2 = ToolUtils.encrypt(saveLocationBean.getParkLatitude());
                double longitude2 = ToolUtils.encrypt(saveLocationBean.getParkLongitude());
                serviceParNavigation(latitude2, longitude2, imagePath);
            }
            if (ToolUtils.getDoubleValue(saveLocationBean.getShootingLocLongitude()) != 0) {
                double latitude = ToolUtils.encrypt(saveLocationBean.getShootingLocLatitude());
                double longitude = ToolUtils.encrypt(saveLocationBean.getShootingLocLongitude());
                serviceShootingNavigation(latitude, longitude, imagePath);
            }
        } else if (type == 4) {
            // Type 4: note entries and entries flagged picNoDecode use their coordinates as
            // stored, and all others pass through ToolUtils.encrypt first.
            nearbyImageBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            if (nearbyImageBean != null) {
                if (nearbyImageBean.isNote() || nearbyImageBean.isPicNoDecode()) {
                    serviceNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude(), nearbyImageBean.getPicPath());
                } else {
                    double latitude = ToolUtils.encrypt(nearbyImageBean.getLatitude());
                    double longitude = ToolUtils.encrypt(nearbyImageBean.getLongitude());
                    serviceNavigation(latitude, longitude, nearbyImageBean.getPicPath());
                }
            }
        } else if (type == 5) {
            // Types 5 and 6 show the top bar with the user name and, when a bean is present, a
            // notice with the upload time.
            lin_top.setVisibility(View.VISIBLE);
            myGroupListBean = (MyGroupListBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            // With no bean the title is set from a null name and no marker is added.
            String userName = myGroupListBean != null ? myGroupListBean.getUserName() : null;
            tv_title.setText(userName);
            if (myGroupListBean != null) {
                serviceNavigation(myGroupListBean.getLatitude(), myGroupListBean.getLongitude(), "");
                //获取时间
                String time = "【注意导航点的采集时间：" + TimeUtil.getTime(myGroupListBean.getUploadTime(), "MM-dd HH:mm】");
                // Red text with a 16dp paint size; for the two manufacturer names matched below,
                // setTextSize(10), in scaled pixels by default, replaces that size.
                tv_title.setTextColor(getResources().getColor(R.color.read));
                tv_title.getPaint().setTextSize(ScreenUtil.dip2px(activity, 16));
                tv_title.setText(userName + time);
                String model = Build.MANUFACTURER;
                if (model.equalsIgnoreCase("PTAC") || model.equalsIgnoreCase("HUAWEI")) {
                    tv_title.setTextSize(10);
                }
            }
        } else if (type == 6) {
            lin_top.setVisibility(View.VISIBLE);
            groupListBean = (GroupListBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            // Unlike type 5, the name passes through ToolUtils.getString before being shown.
            String userName = ToolUtils.getString(groupListBean != null ? groupListBean.getUserName() : null);
            tv_title.setText(userName);
            if (groupListBean != null) {
                serviceNavigation(groupListBean.getLatitude(), groupListBean.getLongitude(), "");
                //获取时间
                String time = "【注意导航点的采集时间：" + TimeUtil.getTime(groupListBean.getUploadTime(), "MM-dd HH:mm") + "】";
                tv_title.setTextColor(getResources().getColor(R.color.read));
                tv_title.getPaint().setTextSize(ScreenUtil.dip2px(activity, 16));
                tv_title.setText(userName + time);
                String model = Build.MANUFACTURER;
                if (model.equalsIgnoreCase("PTAC") || model.equalsIgnoreCase("HUAWEI")) {
                    tv_title.setTextSize(10);
                }
            }
        } else if (type == 7) {
            // Type 7 uses raw LatLngBean coordinates, adds a marker with no attached media and
            // keeps the name for navigation.
            latLngBean = (LatLngBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            if (latLngBean != null) {
                name = latLngBean.getName();
                double latitude = latLngBean.getLat();
                double longitude = latLngBean.getLon();
                serviceNavigation(latitude, longitude);
            }
        } else if (type == 8) {
            // Type 8 adds a marker drawn from a layout and sets no name.
            latLngBean = (LatLngBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            if (latLngBean != null) {
                double latitude = latLngBean.getLat();
                double longitude = latLngBean.getLon();
                serviceNavigation2(latitude, longitude);
            }
        } else if (type == 9) {
            // Type 9 places the marker the same way as type 4 and also shows the picture story
            // when there is one.
            nearbyImageBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
            if (nearbyImageBean != null) {
                if (nearbyImageBean.isNote() || nearbyImageBean.isPicNoDecode()) {
                    serviceNavigation(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude(), nearbyImageBean.getPicPath());
                } else {
                    double latitude = ToolUtils.encrypt(nearbyImageBean.getLatitude());
                    double longitude = ToolUtils.encrypt(nearbyImageBean.getLongitude());
                    serviceNavigation(latitude, longitude, nearbyImageBean.getPicPath());
                }
                if (!TextUtils.isEmpty(nearbyImageBean.getPicStory())) {
                    findViewById(R.id.lin_picStory).setVisibility(View.VISIBLE);
                    TextView tv_picStory = findViewById(R.id.tv_picStory);
                    tv_picStory.setText(nearbyImageBean.getPicStory());
                    // Tapping the short story text opens the full story in a dialog.
                    tv_picStory.setOnClickListener(v -> PopUtils.newIntence().showPicStoryDialog(activity, nearbyImageBean.getPicStory()));
                }
            }
        }
        // These buttons are wired for every type, including types whose branch found no bean.
        findViewById(R.id.iv_jia).setOnClickListener(this);
        findViewById(R.id.iv_jian).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_goState).setOnClickListener(this);
        findViewById(R.id.ll_hint).setOnClickListener(this);
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        // Zoom 13 is applied after all markers are placed, whichever branch ran.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
    }

    /**
     * 路径导航>驻车点
     */
    private void serviceParNavigation(double latitude, double longitude, String path) {
        // Centres on the point, then adds a marker with the tingche icon carrying a LocalMedia
        // whose path is the fixed prefix followed by path; an empty path leaves just the prefix.
        mapControl.setLocation(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        options.anchor((float) 0.5, (float) 1.0);
        LatLng historyLatLng = new LatLng(latitude, longitude);
        options.position(historyLatLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.tingche));
        Marker marker = aMap.addMarker(options);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("http://cdn.photoapp.example/imageUploadPath3" + path);
        marker.setObject(localMedia);
    }

    /**
     * 路径导航>拍摄点
     */
    private void serviceShootingNavigation(double latitude, double longitude, String path) {
        // Same steps as serviceParNavigation, with the jiweidaohang icon.
        mapControl.setLocation(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        options.anchor((float) 0.5, (float) 1.0);
        LatLng historyLatLng = new LatLng(latitude, longitude);
        options.position(historyLatLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
        Marker marker = aMap.addMarker(options);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("http://cdn.photoapp.example/imageUploadPath3" + path);
        marker.setObject(localMedia);
    }

    /**
     * 导航去>打点
     */
    private void serviceNavigation(double latitude, double longitude, String path) {
        // Used by types 4, 5, 6 and 9; types 5 and 6 pass "" so the attached media path is only
        // the prefix.
        mapControl.setLocation(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        options.anchor((float) 0.5, (float) 1.0);
        LatLng historyLatLng = new LatLng(latitude, longitude);
        options.position(historyLatLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
        Marker marker = aMap.addMarker(options);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("http://cdn.photoapp.example/imageUploadPath3" + path);
        marker.setObject(localMedia);
    }

    /**
     * 导航去>打点
     */
    private void serviceNavigation(double latitude, double longitude) {
        // No LocalMedia is attached here, so the marker carries no object.
        mapControl.setLocation(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        options.anchor((float) 0.5, (float) 1.0);
        LatLng historyLatLng = new LatLng(latitude, longitude);
        options.position(historyLatLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
        aMap.addMarker(options);

    }

    /**
     * 导航去>打点
     */
    private void serviceNavigation2(double latitude, double longitude) {
        // The inflated layout, created without a parent, is turned into the marker icon through
        // BitmapDescriptorFactory.fromView.
        mapControl.setLocation(latitude, longitude);
        View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_footprint, null);
        MarkerOptions options = new MarkerOptions();
        options.anchor((float) 0.5, (float) 1.0);
        LatLng historyLatLng = new LatLng(latitude, longitude);
        options.position(historyLatLng);
        options.icon(BitmapDescriptorFactory.fromView(view));
        aMap.addMarker(options);

    }


    /**
     * 选择导航地图
     */
    private void clickRights() {

        // The dialog lists the choices from ToolUtils.getPaiList; onConfig starts from 0,0 and
        // replaces the coordinates by each matching check in turn, so with no match the app is
        // opened at 0,0.
        List<CommonType> list = ToolUtils.getPaiList();
        PopUtils.newIntence().showSetDialog(activity, list, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType commonType) {
                String id = ToolUtils.getString(commonType.getId());
                double latitude = 0;
                double longitude = 0;
                if (navigationBean != null) {
                    // Service id "02" picks the shooting point and "03" the park point; any other
                    // id leaves the coordinates unchanged.
                    String serviceId = navigationBean.getServiceId();
                    if (serviceId.equals("02")) {
                        latitude = ToolUtils.encrypt(navigationBean.getShootingLocLatitude());
                        longitude = ToolUtils.encrypt(navigationBean.getShootingLocLongitude());
                    } else if (serviceId.equals("03")) {
                        latitude = ToolUtils.encrypt(navigationBean.getParkLatitude());
                        longitude = ToolUtils.encrypt(navigationBean.getParkLongitude());
                    }
                }
                // Type 1 navigates to the same plain coordinates the marker used.
                if (type == 1 && saveLocationBean != null) {
                    latitude = saveLocationBean.getLat();
                    longitude = saveLocationBean.getLon();
                }
                if (type == 3 && saveLocationBean != null) {
                    String picId = saveLocationBean.getPicId();

                    // picId uses the same "02" shooting / "03" park scheme as serviceId.
                    if (picId.equals("02")) {
                        latitude = ToolUtils.encrypt(saveLocationBean.getShootingLocLatitude());
                        longitude = ToolUtils.encrypt(saveLocationBean.getShootingLocLongitude());

                    } else if (picId.equals("03")) {
                        latitude = ToolUtils.encrypt(saveLocationBean.getParkLatitude());
                        longitude = ToolUtils.encrypt(saveLocationBean.getParkLongitude());
                    }
                }
                // This check is not tied to type; nearbyImageBean is only set in types 4 and 9,
                // and it applies the same encrypt rule as the marker code.
                if (nearbyImageBean != null) {
                    if (!nearbyImageBean.isNote() && !nearbyImageBean.isPicNoDecode()) {
                        latitude = ToolUtils.encrypt(nearbyImageBean.getLatitude());
                        longitude = ToolUtils.encrypt(nearbyImageBean.getLongitude());
                    } else {
                        latitude = nearbyImageBean.getLatitude();
                        longitude = nearbyImageBean.getLongitude();
                    }
                }
                if (type == 5 && myGroupListBean != null) {
                    latitude = myGroupListBean.getLatitude();
                    longitude = myGroupListBean.getLongitude();
                }
                if (type == 6 && groupListBean != null) {
                    latitude = groupListBean.getLatitude();
                    longitude = groupListBean.getLongitude();
                }
                if ((type == 7 || type == 8) && latLngBean != null) {
                    latitude = latLngBean.getLat();
                    longitude = latLngBean.getLon();
                }
                // Choices "1", "2" and "4" each open their app through ToolUtils, and only "2"
                // also receives name; any other id does nothing.
                switch (id) {
                    case "1"://百度地图
                        ToolUtils.goToBaiDuMap(activity, "", latitude, longitude);
                        break;
                    case "2"://高德地图
                        ToolUtils.openGaoDeNavi(activity, latitude, longitude, name);
                        break;
                    case "4"://腾讯地图
                        ToolUtils.goToTencentMap(activity, latitude, longitude);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jia:
                mapControl.mapPlus();
                break;
            case R.id.iv_jian:
                mapControl.mapSubtract();
                break;
            case R.id.iv_location:
                // Before the first "map_location" broadcast there is no position, so only a toast
                // is shown.
                if (locationBean != null) {
                    mapControl.setLocation(locationBean.getLat(), locationBean.getLon());
                } else {
                    ToastUtils.showLong(activity, "正在获取定位...");
                }
                break;
            case R.id.iv_goState://地图类型
                // Opens the map-type picker for this MapControl.
                MapUtlis.getSelectMap(activity, mapControl);
                break;
            case R.id.ll_hint:
                // Shows the navigation hint text stored in desc.
                PopUtils.newIntence().showNormalDialogs(activity, true, desc, new OnSelectListenerImpl());
                break;
            case R.id.tv_navigation://导航去
                clickRights();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded after the base class has handled its own destroy.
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
    public void onMapClick(LatLng latLng) {
        // The first map tap after a marker tap only sets the flag; a later tap hides the info
        // window of the last tapped marker.
        if (oldMarker != null && !infoWindowShown) {
            infoWindowShown = true;
        } else if (oldMarker != null) {

            oldMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        infoWindowShown = false;
        // Returning false keeps the map's default marker-tap handling in place.
        return false;
    }

    @Override
    protected void registerMyReceiver(String[] actions) {
        // The passed actions are ignored and only "map_location" is registered.
        super.registerMyReceiver(new String[]{"map_location"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // A null Intent is ignored, and ToolUtils.getString handles a null action before the
        // comparison.
        if (intent == null) {
            return;
        }
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            // The position sits in the "extra_bundle" bundle under the DATA key; a missing bundle
            // keeps the earlier position.
            Bundle bundle = intent.getBundleExtra("extra_bundle");
            if (bundle != null) {
                locationBean = (MapLocationBean) bundle.getSerializable(ContantParmer.DATA);
            }
        }
    }

    /**
     * Runs on the main thread because it changes the map; the BindEventBus annotation on the class
     * marks it for event delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // Events with any other code are ignored.
        if (event.getCode() == EventCode.MAP_TYPE) {
            mapControl.setSelectMapType(event.getData());
        }
    }

}
