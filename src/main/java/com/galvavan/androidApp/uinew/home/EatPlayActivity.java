/*
 * Shows a map and a filtered list of the user's pictures, and starts photo, video and gallery
 * uploads from the same screen. The filter view EatPlayView2 reports taps back through its
 * listener, and getListPic builds a request from that view's distance, location, time, type and
 * label settings. The presenter answers through callbacks such as picCountSum, getPicInfoList and
 * nearPicNavigation, which feed results back into the view and the map. For uploads, the camera
 * path clears locationBean, a "map_location" broadcast fills it in again, and loadPics then hands
 * the media, stamped with that fix, to an upload screen. Results from those screens open a preview
 * of the new media.
 */
package com.galvavan.androidApp.uinew.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.intef.OnTravelListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.HomePictureActivity;
import com.galvavan.androidApp.ui.activity.HomePictureMoreActivity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.activity.UploadVideoActivity;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.image.PicDialogActivity;
import com.galvavan.androidApp.ui.image.PicDialogMoreActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the activity on the event bus so that handleEvent receives map-type, delete, label and
 * loading events on the main thread.
 */
@BaseActivity.BindEventBus
public class EatPlayActivity extends BaseMVPActivity {

    /**
     * Filter and list view that owns the picture list, the selected distance, type, label and time
     * range, and the tab index.
     */
    private EatPlayView2 view;
    private MapControl mapControl;
    /**
     * Stays null until mapReady runs, so code that draws on the map before then passes a null map.
     */
    private HuaweiMap aMap;

    /**
     * Cleared by a LOADING event to stop nearPicNavigation from fetching the next page once;
     * nearPicNavigation sets it back to true after a full page.
     */
    private boolean loadNetPic = true;
    /**
     * Centre picked by a long press on the map; it overrides the device fix for one request and is
     * cleared once that response arrives.
     */
    private LatLng mapLatLng;
    /**
     * Last fix delivered by the "map_location" broadcast; null means no fix has arrived since the
     * camera was opened.
     */
    private MapLocationBean locationBean;

    /**
     * Share title kept between searchType and the addShare callback, which copies it into the
     * opened share.
     */
    private String picTitle;

    @Override
    protected void initView() {
        findViewById(R.id.topBack).setOnClickListener(this);
        findViewById(R.id.lin_user).setOnClickListener(this);
        findViewById(R.id.iv_hint).setOnClickListener(this);

        // Index 1 opens the photo camera, 3 the video camera, and any other index the gallery;
        // both camera paths drop the old fix so that loadPics waits for a new one.
        view = new EatPlayView2(activity, inflate, mPresenter, new OnTravelListenerImpl<Object>() {
            @Override
            public void onIndex(int mIndex) {
                if (mIndex == 1) {
                    locationBean = null;
                    openCamera();
                } else if (mIndex == 3) {
                    // A recording waits for a fresh fix the same way.
                    locationBean = null;
                    openCameraVideo();
                } else {
                    openImage();
                }
            }

            @Override
            public void onConfig() {
                refreshData();
            }

            @Override
            public void searchType(String title) {
                // Share request number 105 is passed through unchanged; the reply arrives in
                // addShare.
                picTitle = title;
                showLoading(true);
                mPresenter.addShare(title, 105);
            }
        });
        view.setScrollLayout(false);

        initMap();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.lin_user:
                MineActivity.starActivity(activity);
                break;
            case R.id.iv_hint:
                // Shows a fixed help text about visibility defaults, map navigation, albums and
                // sharing.
                PopUtils.newIntence().showMessageDialogs(activity, "1.导航点选项上传时默认“不公开”、其他选项上传时均默认“公开”，“我的图片-图片编辑设置”可更改；\n" +
                        "2.点击有机位信息图片直接导航，且地图仅能显示有机位位置信息图片、否则仅可在图片列表查看；\n" +
                        "3.可生成新图集，也可将页面图片追加至已有图集；\n" +
                        "4.微信分享图片，识别或扫描二维码导航至拍摄位置；\n" +
                        "5.可页面完整分享。", null);
                break;
        }
    }

    /**
     * picCountSum's callback ends by calling refreshData, so the first list request only goes out
     * after the count sums have loaded.
     */
    @Override
    protected void getData() {
        mPresenter.listPicLabel();
        mPresenter.picCountSum();
    }

    /**
     * Resets the view's map markers and restarts paging at page 1 before requesting the list
     * again.
     */
    private void refreshData() {
        view.initMapBuilder();
        NEW_PAGE = 1;
        getListPic();
    }

    /**
     * With the distance filter on, the centre sent is the long-pressed point if one was set, else
     * the current fix; with distance 0 no position is sent at all.
     */
    private void getListPic() {
        Map<String, Object> requestBody = new HashMap<>();
        if (view.getDistance() != 0) {
            requestBody.put("distance", view.getDistance());
            if (mapLatLng != null) {
                requestBody.put("longitude", mapLatLng.longitude);
                requestBody.put("latitude", mapLatLng.latitude);
            } else {
                requestBody.put("longitude", AliMapLocation.getLongitude());
                requestBody.put("latitude", AliMapLocation.getLatitude());
            }
        }
        if (!TextUtils.isEmpty(view.getLocId()))
            requestBody.put("locId", view.getLocId());
        // Tab 0 sends the user id plus an optional upload time range; the start and stop times are
        // added only together, and only when a start time is set.
        if (view.tab == 0) {
            if (!TextUtils.isEmpty(view.startTimeUpload)) {
                requestBody.put("startTime", view.startTimeUpload);
                requestBody.put("stopTime", view.stopTimeUpload);
            }
            requestBody.put("userId", ContantParmer.getUserId());
            showLoading(true);
            mPresenter.getPicInfoList(requestBody, true);
        } else {
            // Other tabs send the user as both user and photographer, so only pictures taken by
            // this user match.
            requestBody.put("userId", ContantParmer.getUserId());
            requestBody.put("photographerId", ContantParmer.getUserId());

            // When a time filter is chosen, a non-zero year takes priority over the explicit start
            // and stop dates.
            if (!view.getTv_time().equals("全部")) {
                if (view.getYear() != 0) {
                    requestBody.put("year", view.getYear());
                } else {
                    requestBody.put("startTime", view.getStartTime());
                    requestBody.put("stopTime", view.getStopTime());
                }
            }

            // Type 0 is sent as an empty type id; type 31 also clears the type id and filters by
            // the view's label instead, so type 31 with label L sends picTypeId "" and picLabel L.
            requestBody.put("picTypeId", view.getPicType() == 0 ? "" : view.getPicType());
            if (view.getPicType() == 31) {
                requestBody.put("picTypeId", "");
                requestBody.put("picLabel", view.getPicLabel());
            }
            // The progress text shows the current page number, for example page 1 right after
            // refreshData.
            showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
            mPresenter.getPicInfoList(requestBody, true);
        }
    }

    /**
     * Hands the count sums to the view, then loads the first page of the list.
     */
    @Override
    public void picCountSum(BaseModel<List<NearbyImageBean>> data) {
        view.picCountSum(data.getData());
        refreshData();
    }

    /**
     * A null data list is treated as empty so that the view still clears its loading state.
     */
    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> picList = data.getData();
        if (picList == null) {
            picList = new ArrayList<>();
        }
        showLoading(false);
        view.showPic(picList);
        if (view.tab == 0) {
            view.loadPicDone();
        } else {
            view.loadPicDone();
        }

        // Redraws the location mark at the long-pressed point if one was set, else at the current
        // fix, and only while a distance filter is active.
        if (view.getDistance() != 0) {
            LatLng latLng = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
            MapUtlis.drawCurrentLocation(aMap, mapLatLng != null ? mapLatLng : latLng);
        }
        // Cleared here so that a later refresh without a new long press uses the device fix again.
        mapLatLng = null;
    }

    /**
     * Pages through results: a page exactly pic_size long suggests more data, so NEW_PAGE is
     * raised and the next page is requested, which calls this method again.
     */
    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> data) {
        List<NearbyImageBean> picList = data.getData();
        if (picList == null) {
            picList = new ArrayList<>();
        }
        view.showPic(picList);
        // A page shorter than pic_size, or an empty one, ends the paging and finishes loading as
        // getPicInfoList does.
        if (ToolUtils.isList(picList) && picList.size() == pic_size) {
            if (loadNetPic) {
                NEW_PAGE++;
                getListPic();
            }
            // Re-arms paging after a LOADING event has skipped one next-page request.
            loadNetPic = true;
        } else {
            showLoading(false);
            view.loadPicDone();
            if (view.getDistance() != 0) {
                LatLng latLng = new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude());
                MapUtlis.drawCurrentLocation(aMap, mapLatLng != null ? mapLatLng : latLng);
            }
            mapLatLng = null;
        }
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> data) {
        view.setLabelsCustom(data.getData());
    }

    /**
     * On success, opens the share details with the new share id, the saved title and the pictures
     * currently listed.
     */
    @Override
    public void addShare(BaseModel<IDBean> data) {
        showLoading(false);
        if (data.isSuccess()) {
            NearbyImageBean nearbyImageBean = new NearbyImageBean();
            nearbyImageBean.shareMsg = picTitle;
            nearbyImageBean.setId(String.valueOf(data.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, nearbyImageBean, view.getPicList());
        }
    }

    /**
     * Opens the joined-team list only when the list returned is non-empty; otherwise shows a
     * notice or the server message.
     */
    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> data) {
        view.showLoading(false);
        if (data.isSuccess()) {
            if (!ToolUtils.isList(data.getData())) {
                ToastUtils.showToast("尚没有您参加的团队…");
                return;
            }
            MineJoinGroupListActivity.startActivity(activity);
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_paly;
    }

    /**
     * Reuses a map fragment already in the container, for example one restored after recreation,
     * and creates and commits a new one only when none is found.
     */
    private void initMap() {
        mapControl = new MapControl(activity);
        SupportMapFragment mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mSupportMapFragment == null) {
            mSupportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mSupportMapFragment).commit();
        }
        // mapReady runs only once the map is ready, so aMap is not set before that point.
        mSupportMapFragment.getMapAsync(this::mapReady);
    }

    /**
     * Moves the camera to the country view, applies the map style, limits zoom to 19 and gives the
     * map to the view before listeners are added.
     */
    private void mapReady(HuaweiMap map) {
        aMap = map;
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        aMap.setMaxZoomPreference(19);
        view.setHuaWeiMap(aMap);
        // Without a network it shows a dialog and consumes the tap; returning true in both paths
        // keeps the default marker behaviour from running.
        aMap.setOnMarkerClickListener((marker) -> {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                return true;
            }
            NearbyImageBean bean = (NearbyImageBean) marker.getTag();
            // Finds the tapped picture's position by pic id so the big-picture viewer opens on it;
            // if no id matches, it opens at index 0.
            int index = 0;
            for (int i = 0; i < view.getPicList().size(); i++) {
                NearbyImageBean bean1 = view.getPicList().get(i);
                if (bean.getPicId().equals(bean1.getPicId())) {
                    index = i;
                    break;
                }
            }
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(view.getPicList()), index);
            return true;
        });

        // A long press re-centres the search only when no location id is chosen and a distance
        // filter is on, then reloads the list around that point.
        aMap.setOnMapLongClickListener(latLng -> {
            if (TextUtils.isEmpty(view.getLocId()) && view.getDistance() != 0) {
                mapLatLng = latLng;
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                MapUtlis.nearbyMap(aMap, view.getDistance());
                refreshData();
            }
        });
    }

    /**
     * Each code is tested separately, so each event takes at most one matching branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        if (code == EventCode.MAP_TYPE) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.PIC_DIALOG_DEL) {
            refreshData();
        }
        if (code == EventCode.HOME_PIC_CHILD) {
            view.delPic(event.getData());
        }
        if (code == EventCode.CUSTOMIZATION_LABELS) {
            mPresenter.listPicLabel();
        }

        // Makes the next full page in nearPicNavigation skip its follow-up request.
        if (code == EventCode.LOADING) {
            loadNetPic = false;
        }
    }

    /**
     * Registers the three fixed actions below; the action array that callers pass in is not used.
     */
    @Override
    protected void registerMyReceiver(String[] action) {
        super.registerMyReceiver(new String[]{"map_location", "action_updata_user", "LOGIN"});
    }

    /**
     * Only "map_location" is handled here; it stores the fix from the bundle's DATA entry, and a
     * missing bundle leaves locationBean unchanged.
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ToolUtils.getString(action).equals("map_location")) {
            Bundle bundleExtra = intent.getBundleExtra("extra_bundle");
            if (bundleExtra != null) {
                locationBean = (MapLocationBean) bundleExtra.getSerializable(ContantParmer.DATA);
            }
        }
    }

    /**
     * Any result without data returns early, including request 100222.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // After request 100222 the view is reset to its default state 500 ms later.
        if (requestCode == 100222) {
            showLocationProgress(true, "上传成功！读取查看… ");
            //EatPlayView2 延迟刷新
            new Handler().postDelayed(() -> view.defaultView(), 500);
            return;
        }
        // Request 1 carries one media item back; after GlobalValue.imageRefresh1 ms it is opened
        // in the single-picture dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                if (localMedia != null) {
                    PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(localMedia), 0);
                }
            }, GlobalValue.imageRefresh1);
        }

        // Request 2 carries a list back; after GlobalValue.imageRefresh2 ms it is opened in the
        // multi-picture dialog, but only if the list is non-empty.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                if (ToolUtils.isList(result)) {
                    PicDialogMoreActivity.startMyPicActivity(activity, PicDialogMoreActivity.toList3(result));
                }
            }, GlobalValue.imageRefresh2);
        }
    }

    /**
     * Without a fix it waits 2 seconds for the "map_location" broadcast, then uploads with
     * whatever locationBean holds by then, which may still be null.
     */
    @Override
    protected void loadPics(LocalMedia localMedia) {
        if (locationBean == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                upload(localMedia);
            }, 2000);
        } else {
            upload(localMedia);
        }
    }

    /**
     * Stamps the media with the fix or the current time, sets its visibility by picture type, and
     * starts the chosen upload screen with request 1.
     */
    private void upload(LocalMedia localMedia) {
        // A recording (type 2) is described and uploaded in UploadVideoActivity, a photo in
        // HomePictureActivity; both answer request 1.
        Class<?> screen = localMedia.getType() == 2 ? UploadVideoActivity.class : HomePictureActivity.class;
        // The screen is chosen before this line, because the type is overwritten with 1 here and a
        // recording could no longer be told apart afterwards.
        localMedia.setType(1);
        // With a fix, address, coordinates, altitude and the fix time are copied in; without one,
        // the current time is used and SysUtil.noLoc is called.
        if (locationBean != null) {
            localMedia.setAddress(ToolUtils.getString(locationBean.getAddress()));
            localMedia.setLat(locationBean.getLat());
            localMedia.setLon(locationBean.getLon());
            localMedia.setAltitude(locationBean.getAltitude());
            localMedia.setCreateTime(TimeUtil.stampToDate(locationBean.getTimes()));
        } else {
            localMedia.setCreateTime(TimeUtil.stampToDate(System.currentTimeMillis()));
            SysUtil.noLoc(activity);
        }
        // Media starts as not public; types 0, 29, 31, 1 and 25 switch it to public.
        localMedia.setOpen(false);
        if (view.getPicType() == 31) {
            localMedia.setPicLabel(view.getPicLabel());
        }
        if (view.getPicType() == 0 || view.getPicType() == 29
                || view.getPicType() == 31 || view.getPicType() == 1 || view.getPicType() == 25)
            localMedia.setOpen(true);
        startActivityForResult(new Intent(activity, screen)
                .putExtra(ContantParmer.DATA, (Serializable) localMedia)
                .putExtra(ContantParmer.TYPE, view.getPicType()), 1);
    }

    /**
     * A single pick goes to HomePictureActivity with request 1; several picks go to
     * HomePictureMoreActivity with request 2.
     */
    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        if (selectList.size() == 1) {
            LocalMedia localMedia = selectList.get(0);
            // Reads GPS position and time from the picked file and copies them onto the media
            // before it is sent.
            LocalMedia picInfo = GpsUtil.getPicInfo(activity, localMedia);
            localMedia.setLat(picInfo.getLat());
            localMedia.setLon(picInfo.getLon());
            localMedia.setAltitude(picInfo.getAltitude());
            localMedia.setCreateTime(picInfo.getCreateTime());
            localMedia.setOpen(false);
            if (view.getPicType() == 31) {
                localMedia.setPicLabel(view.getPicLabel());
            }
            if (view.getPicType() == 0 || view.getPicType() == 29 || view.getPicType() == 30
                    || view.getPicType() == 31 || view.getPicType() == 1 || view.getPicType() == 25)
                localMedia.setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) localMedia)
                    .putExtra(ContantParmer.TYPE, view.getPicType()), 1);
        } else {
            List<LocalMedia> list = new ArrayList<>();
            // For type 31 the picks are passed through without reading GPS data; otherwise picks
            // without a position (latitude 0) are left out.
            if (view.getPicType() == 31) {
                list.addAll(selectList);
            } else {
                for (LocalMedia localMedia : selectList) {
                    GpsUtil.getPicInfo(activity, localMedia);
                    if (localMedia.getLat() != 0) list.add(localMedia);
                }
                if (!ToolUtils.isList(list)) {
                    ToastUtils.showShort(activity, "选择的相册图片无位置信息，\n此处不允许上传。请重新选择…");
                    return;
                }
            }

            // For several picks only the first item carries the public flag and the label; the
            // public types here also include 30.
            if (view.getPicType() == 0 || view.getPicType() == 29 || view.getPicType() == 30
                    || view.getPicType() == 31 || view.getPicType() == 1 || view.getPicType() == 25)
                list.get(0).setOpen(true);
            list.get(0).setPicLabel(view.getPicLabel());
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class)
                    .putExtra(ContantParmer.TYPE, view.getPicType())
                    .putExtra(ContantParmer.DATA, (Serializable) list), 2);
        }
    }

}
