/*
 * Shows the home screen: a Huawei map with the user's own pictures when logged in, or the 评特
 * picture set when logged out, plus a row of summary counters that each open a detail screen.
 * initViews builds HomeNew3View, binds clicks, starts loading the map and runs refreshData.
 * Presenter callbacks then fill the map and the counters. The two picture sets are cached, so the
 * view can switch between them without a new request. Taking or choosing photos goes through the
 * camera or gallery, then an optional location wait, then an editing activity, and on its result
 * the screen refreshes and opens a picture viewer.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.bean.VersionBean;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.intef.OnPicResultCallbackListener;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.HomePictureActivity;
import com.galvavan.androidApp.ui.activity.HomePictureMoreActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.activity.MinePicEditSelectActivity;
import com.galvavan.androidApp.ui.activity.RegisterActivity;
import com.galvavan.androidApp.ui.base.BaseMVPFragment;
import com.galvavan.androidApp.ui.image.PicDialogActivity;
import com.galvavan.androidApp.ui.image.PicDialogMoreActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareActivity;
import com.galvavan.androidApp.utils.AppLog;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.PullDownView2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeNew3Fragment extends BaseMVPFragment {


    /**
     * Created in initViews, so the presenter callbacks below assume initViews has already run.
     */
    private HomeNew3View view;
    private MapControl mapControl;
    private MapLocationBean locationBeans;
    /**
     * Stays null until the map fragment's getMapAsync callback calls mapReadyMine, so code that
     * runs before then must tolerate a null map.
     */
    private HuaweiMap huaweiMap;
    private SupportMapFragment mineMapFragment;
    /**
     * Latest summary counts from getPhotographerSumInfo. While it is null, the click handlers skip
     * their zero-count checks and only apply limit().
     */
    private NearbyImageBean minePicData;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set before the version request goes out, so the check runs at most once per fragment
     * instance, even if the request fails.
     */
    private boolean isUpdate = false;
    /**
     * Set true by refreshData and false just before the camera or gallery opens, so load() does
     * not refresh while the user is picking a photo.
     */
    private boolean isLoad = true;
    /**
     * Copy of the last non-empty paramType 3 response, replayed by onPos(1) without a new request.
     */
    private List<NearbyImageBean> myPicSave = new ArrayList<>();
    /**
     * Copy of the last non-empty paramType 4 response, replayed by onPos(2).
     */
    private List<NearbyImageBean> ptPicSave = new ArrayList<>();

    public static HomeNew3Fragment newInstance() {
        return new HomeNew3Fragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_home_3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        // The refresh layout is set up before the rest of the view, and its listener calls
        // refreshData.
        refresh();

        // The listener routes sector-menu taps to sectorMenu and tab switches (pos 1 or 2) to the
        // cached picture lists.
        view = new HomeNew3View(activity, contView, mPresenter, new OnSelectListenerImpl<Object>() {
            @Override
            public void onIndex(int index) {
                sectorMenu(index);
            }

            @Override
            public void onPos(int pos) {
                if (view == null) {
                    return;
                }
                //我的图片
                if (pos == 1) {
                    view.showMyPic(huaweiMap, myPicSave);
                }

                //评特图片
                if (pos == 2) {
                    view.showPtPic(huaweiMap, ptPicSave);
                }
            }
        });


        // When the TRACK setting is empty, any stored track records are deleted through DaoUtlis.
        String track = StorageUtil.getSetting(activity, ContantParmer.TRACK);
        if (TextUtils.isEmpty(track)) {
            DaoUtlis.deleteTrack();
        }

        loadMapBottom();

        findView(R.id.lin_user).setOnClickListener(this);
        findView(R.id.iv_user_icon).setOnClickListener(this);
        findView(R.id.tv_login).setOnClickListener(this);
        findView(R.id.tv_register).setOnClickListener(this);
        findView(R.id.tv_picture_click).setOnClickListener(this);

        findView(R.id.lin_mine_pic_sum).setOnClickListener(view -> {
            // Example: a count of 0 shows a toast and stops, while a count of 3 goes on to the
            // limit() check.
            if (minePicData != null && minePicData.picCount == 0) {
                ToastUtils.showToast("您尚未上传图片，不可切换…");
                return;
            }
            if (limit()) {
                MineListActivity.lookPage = false;
                MineListActivity.startMineListActivity(activity, ContantParmer.getUserId());
            }
        });

        findView(R.id.lin_sharePicCollectionCount).setOnClickListener(view -> {
            if (minePicData != null && minePicData.picCount == 0) {
                ToastUtils.showToast("您尚未上传图片，不可切换…");
                return;
            }
            if (limit()) {
                activity.startActivity(new Intent(activity, PicsShareActivity.class));
            }
        });

        findView(R.id.lin_pic_edit).setOnClickListener(view -> {
            if (minePicData != null && minePicData.picCount == 0) {
                ToastUtils.showToast("您尚未上传图片，不可切换…");
                return;
            }
            if (limit()) {
                activity.startActivity(new Intent(activity, MinePicEditSelectActivity.class));
            }
        });

        // This counter has no local count check. The team list is fetched first, and
        // listTeamInfoActiveApp decides whether to navigate.
        findView(R.id.lin_teamInfoCount).setOnClickListener(view -> {
            if (limit()) {
                // The loading indicator shown here is hidden in listTeamInfoActiveApp, whether the
                // request succeeds or fails.
                showLoading(true);
                mPresenter.listTeamInfoActiveApp();
            }
        });


        findView(R.id.lin_collectPisCount).setOnClickListener(view -> {
            if (minePicData != null && minePicData.collectPicCount == 0) {
                ToastUtils.showToast("您尚未收藏图片，不可切换…");
                return;
            }
            if (limit()) {
                ToolUtils.vibration(activity);
                activity.startActivity(new Intent(activity, CollectActivity.class));
            }
        });

        findView(R.id.lin_myPhotographerFocus).setOnClickListener(view -> {
            if (minePicData != null && minePicData.myPhotographerFocus == 0) {
                ToastUtils.showToast("尚无关注者，不可切换…");
                return;
            }
            if (limit()) {
                Attention2Activity.startActivity(activity);
            }
        });

        //监听更新
        new Handler().postDelayed(this::appEdition, 2000);

        //刷新数据
        refreshData();
    }

    /**
     * Runs 2000 ms after initViews. With no network it does nothing and leaves isUpdate false, so
     * a later call can still try again.
     */
    private void appEdition() {
        if (NetworkUtils.isNetworkConnected(activity) && !isUpdate) {
            isUpdate = true;
            mPresenter.appEdition(SysUtil.getVersionName(activity));
        }
    }

    @Override
    public void appEdition(BaseModel<VersionBean> model) {
        // The update popup needs all of these: a successful response, whetherUpdate equal to 1 and
        // a non-empty download URL.
        if (model.isSuccess()) {
            VersionBean data = model.getData();
            if (data != null && data.getWhetherUpdate() == 1 && !TextUtils.isEmpty(data.appVersionUrl)) {
                PopUtils.newIntence().showUpVes(activity, data);
            }
        }
    }

    /**
     * Called on start, on pull-to-refresh, from load() and after an upload returns. It clears the
     * map's drawn content before new results are drawn.
     */
    public void refreshData() {
        isLoad = true;
        if (huaweiMap != null) {
            huaweiMap.clear();
        }
        // Logged out shows the 评特 set and logged in shows the user's own set, never both. Both
        // need isNetworkConnected. The summary counts are requested in every case.
        if (NetworkUtils.isNetworkConnected(activity) && TextUtils.isEmpty(ContantParmer.getSessionId())) {
            ptPic();
        }
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            myPic();
        }
        // The summary counts are requested even when offline or logged out.
        mPresenter.getPhotographerSumInfo();
    }


    //显示我的图片
    public void myPic() {
        //获取我的图片
        Map<String, Object> map = new HashMap<>();
        // Asks for the logged-in user's pictures as paramType 3, with startTime from
        // TimeUtil.getEndTime(-90) and stopTime formatted with yyyy-MM-dd HH:mm:ss.
        map.put("userId", ContantParmer.getUserId());
        map.put("startTime", TimeUtil.getEndTime(-90));
        map.put("stopTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        map.put("paramType", 3);
        mPresenter.getPicInfoList(map);
    }

    //加载评特图片
    private void ptPic() {
        Map<String, Object> map = new HashMap<>();
        // Asks for the first page of 72 pictures of type 4. No later page is requested here.
        map.put("page", 1);
        map.put("pageSize", 72);
        map.put("paramType", 4);
        mPresenter.getPicInfoList(map);
    }

    /**
     * paramType 3我的图片  4评特图片
     */
    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> data = model.getData();
        // An empty or null list is ignored, so the cached list and the map keep their previous
        // pictures.
        if (ToolUtils.isList(data)) {
            // Both request types share this one callback, so the type is read from the first item.
            // Example: a reply whose first item has paramType 4 replaces ptPicSave and draws the
            // 评特 pictures.
            int paramType = data.get(0).paramType;

            //我的图片
            if (paramType == 3) {
                myPicSave = new ArrayList<>(model.getData());
                view.showMyPic(huaweiMap, model.getData());
            }
            //评特图片
            if (paramType == 4) {
                ptPicSave = new ArrayList<>(model.getData());
                view.showPtPic(huaweiMap, model.getData());
            }
        }
    }


    //设置用户信息
    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        view.setUserInfo(model);
    }

    @Override
    public void getPhotographerSumInfo(BaseModel<NearbyImageBean> model) {
        // Stored so the counter click handlers in initViews can check picCount, collectPicCount
        // and myPhotographerFocus.
        minePicData = model.getData();
        view.setMinePicNum(minePicData);
    }

    @Override
    protected void onViewClick(View v) {
        ToolUtils.vibration(activity);
        switch (v.getId()) {
            case R.id.lin_user: //用户信息
            case R.id.iv_user_icon: //用户信息
                if (isNet()) {
                    MineActivity.starActivity(activity);
                }
                break;
            case R.id.tv_login:  //登录事件
                if (isNet()) {
                    startActivity(new Intent(activity, Main2Activity.class));
                }
                break;
            case R.id.tv_picture_click:
                ToolUtils.vibration(activity);
                // Type 1 opens EatPlayActivity, which is gated by limit(). Any other type opens
                // the works screen through startGood, which is gated by isNet().
                if (view.getType() == 1) {
                    if (limit()) {
                        activity.startActivity(new Intent(activity, EatPlayActivity.class));
                    }
                } else {
                    startGood();
                }

                break;
            case R.id.tv_register:  //注册
                if (isNet()) {
                    startActivity(new Intent(activity, RegisterActivity.class));
                }
                break;
        }
    }

    //底部地图
    private void loadMapBottom() {
        mapControl = new MapControl(activity);
        // An existing map fragment in the child manager is reused, so a second map fragment is not
        // added when one is already there.
        mineMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.huawei_map);
        if (mineMapFragment == null) {
            mineMapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.huawei_map, mineMapFragment).commit();
        }
        // Map setup finishes asynchronously, in mapReadyMine.
        mineMapFragment.getMapAsync(this::mapReadyMine);
    }

    //地图加载完成
    private void mapReadyMine(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
        mapControl.setMapStyle(this.huaweiMap);
        // The camera starts on the MapControl.moveChina view. Pictures drawn later by the view may
        // change it.
        mapControl.moveChina(this.huaweiMap);
        mapControl.setUiSettings(this.huaweiMap, false);
    }

    //进入优美作品界面
    private void startGood() {
        ToolUtils.vibration(activity);
        if (isNet()) {
            activity.startActivity(new Intent(activity, GoodWork2Activity.class));
        }
    }


    /**
     * 注册广播
     */
    @Override
    protected void registerMyReceiver(String[] actions) {
        // The actions argument is ignored: this fragment always registers the same four actions.
        super.registerMyReceiver(new String[]{"action_updata_user", "LOGIN", "OUT_LOGIN", "map_location"});
    }

    /**
     * 接收广播
     */
    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (ToolUtils.getString(action).equals("LOGIN") ||
                    ToolUtils.getString(action).equals("action_updata_user") ||
                    ToolUtils.getString(action).equals("OUT_LOGIN")) {
                view.setUserInfoView();
            }

            // A map_location broadcast stores the latest fix. setPicDate and uploadPs read it to
            // tag a camera photo.
            if (ToolUtils.getString(action).equals("map_location")) {
                Bundle bundleExtra = intent.getBundleExtra("extra_bundle");
                if (bundleExtra != null) {
                    locationBeans = (MapLocationBean) bundleExtra.getSerializable(ContantParmer.DATA);
                }
            }
        }
    }

    public void c(int a) {

    }

    //点击菜单
    protected void sectorMenu(int i) {
        // Index 1 is the camera path and index 2 is the gallery path. Both need the network and
        // isLogin() to pass, and any other index does nothing.
        if (i == 1) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl<>());
                return;
            }
            if (isLogin()) {
                SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
                    @Override
                    public void success(int code) {
                        // The old fix is dropped first, so the photo is only tagged with a
                        // location that arrives after this point.
                        locationBeans = null;
                        AliMapLocation.getSingleton().startLocationTime(15);
                        isLoad = false;
                        PhotoUtils.openCamera(activity, new OnPicResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first captured item is used.
                                setPicDate(1, result.get(0));
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code) {

                    }
                });
            }
        }
        else if (i == 2) {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl<>());
                return;
            }
            if (isLogin()) {
                isLoad = false;
                // Gallery results go to setPicDates, which reads location from the picture itself
                // and does not wait for the map_location fix.
                PhotoUtils.openImage(activity, 12, new OnPicResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        setPicDates(1, result);
                    }
                });
            }
        }
    }

    /**
     * Set to 1 by both upload paths. onActivityResult only reacts when it is 1.
     */
    private int selectPicType;

    public void setPicDate(int type, LocalMedia localMedia) {
        selectPicType = type;
        // With no fix yet, the method waits 2000 ms for a map_location broadcast, then uploads
        // with whatever location is there, which may still be none.
        if (locationBeans == null) {
            showLocationProgress(true, "等待定位...");
            new Handler().postDelayed(() -> {
                showLocationProgress(false, "等待定位...");
                uploadPs(localMedia);
            }, 2000);
        } else {
            uploadPs(localMedia);
        }
    }

    private void uploadPs(LocalMedia localMedia) {
        // The picture is flagged open before it is passed to HomePictureActivity. On a null fix
        // the current time is used and SysUtil.noLoc is called instead of setting coordinates.
        localMedia.setType(1);
        if (locationBeans != null) {
            localMedia.setAddress(ToolUtils.getString(locationBeans.getAddress()));
            localMedia.setLat(locationBeans.getLat());
            localMedia.setLon(locationBeans.getLon());
            localMedia.setAltitude(locationBeans.getAltitude());
            localMedia.setCreateTime(TimeUtil.stampToDate(locationBeans.getTimes()));
        } else {
            localMedia.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            SysUtil.noLoc(activity);
        }
        localMedia.setOpen(true);
        // Request code 1 marks a single-picture upload in onActivityResult.
        startActivityForResult(new Intent(activity, HomePictureActivity.class)
                .putExtra(ContantParmer.DATA, (Serializable) localMedia), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.i("upLoadFiles", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent ends the method early, so neither refresh runs even when the result
        // is OK.
        if (data == null) return;

        // The delay gives the upload time to appear before the reload. After refreshData, the
        // returned picture opens in the single-picture viewer.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && selectPicType == 1) {
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                refreshData();
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                if (localMedia != null) {
                    PicDialogActivity.startMyPicActivity(getActivity(), PicDialogActivity.toList3(localMedia), 0);
                }
            }, GlobalValue.imageRefresh1);
        }

        // For the multi-picture result, one returned item opens the single viewer and two or more
        // open PicDialogMoreActivity.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && selectPicType == 1) {
            showLocationProgress(true, "正在刷新图片...");
            new Handler().postDelayed(() -> {
                showLoading(false);
                refreshData();
                List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                if (ToolUtils.isList(list)) {
                    if (list.size() == 1) {
                        PicDialogActivity.startMyPicActivity(getActivity(), PicDialogActivity.toList3(list.get(0)), 0);
                    } else {
                        PicDialogMoreActivity.startMyPicActivity(getActivity(), PicDialogMoreActivity.toList3(list));
                    }

                }
            }, GlobalValue.imageRefresh2);

        }
    }

    //多选图片
    public void setPicDates(int type, List<LocalMedia> localMediaList) {
        selectPicType = type;
        // Example: choosing one photo reads its coordinates, altitude and time through
        // GpsUtil.getPicInfo and uses request 1. Choosing four sends the whole list to
        // HomePictureMoreActivity with request 2, and only the first item is flagged open.
        if (localMediaList.size() == 1) {
            //获取图片位置信息
            LocalMedia localMedia0 = localMediaList.get(0);
            LocalMedia picInfo = GpsUtil.getPicInfo(activity, localMedia0);
            localMedia0.setLat(picInfo.getLat());
            localMedia0.setLon(picInfo.getLon());
            localMedia0.setAltitude(picInfo.getAltitude());
            localMedia0.setCreateTime(picInfo.getCreateTime());
            localMedia0.setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) localMedia0), 1);
        } else {
            localMediaList.get(0).setOpen(true);
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) localMediaList), 2);
        }
    }

    /**
     * 恢复地图
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the map fragment once it exists.
        if (mineMapFragment != null) {
            mineMapFragment.onResume();
        }
    }

    /**
     * 暂停地图
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mineMapFragment != null) {
            mineMapFragment.onPause();
        }
    }


    /**
     * 启动刷新功能
     */
    private void refresh() {
        TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setHeaderView(new PullDownView2(activity));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Offline only shows a warning. refreshData still runs, and its picture requests
                // are gated on isNetworkConnected.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtils.showToast("无手机信号或Wifi，当前功能不能使用。");
                }
                refreshData();
                // The spinner stops after 1000 ms on the main-looper handler, whether or not the
                // requests have returned.
                handler.postDelayed(refreshLayout::finishRefreshing, 1000);
            }
        });
        // Only pull-to-refresh is enabled, so the empty onLoadMore is never triggered.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> model) {
        showLoading(false);
        if (model.isSuccess()) {
            // A successful reply with no teams shows a toast instead of opening the team list.
            if (!ToolUtils.isList(model.getData())) {
                ToastUtils.showToast("您尚未组建或参加团队，不可切换…");
                return;
            }
            MineJoinGroupListActivity.startActivity(activity);
        } else {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * A public refresh entry that does nothing while a camera or gallery selection is in progress
     * (isLoad false).
     */
    public void load() {
        if (isLoad) {
            refreshData();
        }
    }
}
