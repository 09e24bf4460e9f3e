/*
 * Drives a map page of uploaded photos with a main tab and a custom-label tab. The main tab
 * filters by photo type, upload period, distance, region and shooting date. Loaded pages come in
 * through showPic and are kept in allList, while picList holds what currently passes the filters.
 * getScreeningPic rebuilds picList from allList and redraws the markers through showPicMap. Some
 * filter changes are applied locally; others are reported through onSelectListener.onConfig(),
 * with the filter state readable through the public getters. setHuaWeiMap must be called before
 * any path that moves the camera, and loadPicDone after each load to refresh the counts, year
 * choices and province choices.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.intef.OnTravelListenerImpl;
import com.galvavan.androidApp.mvp.presenter.ActivityPresenter;
import com.galvavan.androidApp.ui.ShareHomeImageMoreNewActivity;
import com.galvavan.androidApp.ui.activity.CustomLabelActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.ui.pop.four.OnRegionDataSetListener2;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.pop.four.RegionLevel;
import com.galvavan.androidApp.ui.pop.four.TravelAreaDialog;
import com.galvavan.androidApp.ui.share.ShareTrackLookCodeNewActivity;
import com.galvavan.androidApp.uicom.activity.MapShareImageNewActivity;
import com.galvavan.androidApp.uinew.BaseModeView;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serves as the click listener for every tab, filter label and action button in the page. The
 * filter state lives in the fields below, which the list builders and the public getters read.
 */
public class EatPlayView2 extends BaseModeView implements View.OnClickListener {

    private final Activity activity;
    private HuaweiMap aMap;
    private TravelAreaDialog areaDialog;

    private final ActivityPresenter mPresenter;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private final View view;
    /**
     * Holds 0 while the main tab is shown and 1 on the custom-label tab, as set by setOneTab. It
     * decides which label a popup anchors to, whether setTab does anything, and which path
     * getScreeningPic takes.
     */
    public int tab = 0;
    private List<String> tabMap;
    private ImageView iv_sector_menu;
    private FrameLayout relative_map;
    private TextView tab_name;
    private TextView tab_all;
    private TextView tab_bjdh;
    private TextView tab_msxc;
    private TextView tab_dkln;
    private TextView tab_rw;
    private TextView tab_fj;

    /**
     * Per-type count badges, filled by setTypeMapId from allList after each load or delete.
     */
    private TextView btn_all_count;
    private TextView btn_dh_count;
    private TextView btn_ms_count;
    private TextView btn_dk_count;
    private TextView btn_rw_count;
    private TextView btn_fj_count;

    private TextView tab_custom_tags;
    /**
     * Last camera zoom reported by the listener installed in setHuaWeiMap. showPicMap reads it 1.5
     * s after fitting bounds to decide whether to narrow the view to domestic points.
     */
    private float zoom;
    /**
     * 所有的点
     */
    private List<NearbyImageBean> allList;
    /**
     * 当前显示的点
     */
    private List<NearbyImageBean> picList = new ArrayList<>();
    private LinearLayout map_layout;//地图
    private LinearLayout lin_time1;//页面 首页 时间

    //常量
    /**
     * 距离常量
     */
    private final String[] DISTANCE_DATE = {"15km", "50km", "100km", "300km"};

    //公共赛选条件
    /**
     * 筛选地点
     */
    private String locId = "";

    /**
     * 筛选地点距离
     */
    private int distance = 0;
    //页面 首页 时间
    private String startTime = "";//开始时间
    /**
     * Together with startTime, this is the shooting-date range in "yyyy-MM-dd HH:mm:ss" form, set
     * by the time popup and cleared by remakeTime. It is only consulted when year is 0.
     */
    private String stopTime = "";//结束时间
    /**
     * The upload-period bounds taken from the chosen uploadTimeList entry or from cacheBean. They
     * are separate from the shooting-date range above, and each filter popup clears the other
     * kind.
     */
    public String startTimeUpload = "";//开始时间
    public String stopTimeUpload = "";//结束时间
    /**
     * A nonzero year keeps photos whose picDate text contains it, so 2021 matches "2021-05-01".
     * When it is 0, the range in startTime and stopTime applies instead.
     */
    private int year;
    //美业小吃筛选条件
    private int picType = 0;
    /**
     * Province choices for the custom-label tab, built by loadPicDone. Each index matches
     * provinceIds, and index 0 is "全部" paired with an empty id.
     */
    private String[] provinces;
    private List<String> provinceIds = new ArrayList<>();
    /**
     * Entries for the time popup, built by screeningTime. While this is null, tapping a time label
     * only shows the no-network toast.
     */
    private String[] years;
    private LinearLayout lin_tab_one;
    private LinearLayout lin_custom_tag;
    private HorizontalScrollView lin_type_1;
    private HorizontalScrollView lin_type_2;
    private TextView tv_custom_tag;
    private TextView tv_distance_1;
    private TextView tv_distance_2;
    private TextView tv_city_1;
    private TextView tv_city_2;
    private TextView tv_time_1;
    private TextView tv_time_2;
    private TextView tv_custom;
    private TextView tv_upload;
    /**
     * Id of the selected custom label. getPicLabel exposes it only while picType is 31.
     */
    private String picLabel;
    /**
     * Label names index-aligned with labelIdCustomList, both rebuilt together in setLabelsCustom.
     */
    private String[] labelCustom;
    private final List<String> labelIdCustomList = new ArrayList<>();
    /**
     * Upload-period entries from picCountSum. uploadTimeArray holds their display strings in the
     * same order, so a popup position indexes both.
     */
    private List<NearbyImageBean> uploadTimeList = new ArrayList<>();
    private String[] uploadTimeArray;

    /**
     * 标记点区域数据
     */
    public String locIdRecord = "";
    /**
     * Together with locIdRecord, these hold the latest province, city or district picked in the
     * area dialog. They become the real locId only when the dialog is confirmed, while a
     * street-level pick applies at once.
     */
    public String cityNameRecord = "";

    /**
     * initView runs here because every other method assumes the widget fields are already bound.
     */
    public EatPlayView2(Activity activity, View view, ActivityPresenter mPresenter, OnTravelListenerImpl<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        this.mPresenter = mPresenter;
        initView();
    }

    /**
     * Stores the map and keeps the zoom field current through a camera-change listener. Code that
     * touches aMap depends on this having been called.
     */
    public void setHuaWeiMap(HuaweiMap aMap) {
        this.aMap = aMap;
        aMap.setOnCameraChangeListener(new HuaweiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition arg0) {
                zoom = arg0.zoom;

            }
        });

    }

    /**
     * Starts with empty lists, binds all widgets from the page view, and routes every clickable
     * one to onClick.
     */
    private void initView() {
        allList = new ArrayList<>();
        picList = new ArrayList<>();
        //用户信息
        setUserInfo(view);

        //页面 首页
        tabMap = new ArrayList<>();
        tabMap.add("便捷导航");
        tabMap.add("美食小吃");
        tabMap.add("打卡留念");
        tabMap.add("自定义标签");
        iv_sector_menu = view.findViewById(R.id.iv_sector_menu);
        iv_sector_menu.setOnClickListener(this);
        relative_map = view.findViewById(R.id.relative_map);
        tab_name = view.findViewById(R.id.tab_name);
        tab_all = view.findViewById(R.id.tab_all);
        tab_bjdh = view.findViewById(R.id.tab_bjdh);
        tab_msxc = view.findViewById(R.id.tab_msxc);
        tab_dkln = view.findViewById(R.id.tab_dkln);
        tab_rw = view.findViewById(R.id.tab_rw);
        tab_fj = view.findViewById(R.id.tab_fj);
        btn_all_count = view.findViewById(R.id.btn_all_count);
        btn_dh_count = view.findViewById(R.id.btn_dh_count);
        btn_ms_count = view.findViewById(R.id.btn_ms_count);
        btn_dk_count = view.findViewById(R.id.btn_dk_count);
        btn_rw_count = view.findViewById(R.id.btn_rw_count);
        btn_fj_count = view.findViewById(R.id.btn_fj_count);
        tab_custom_tags = view.findViewById(R.id.tab_custom_tags);
        map_layout = view.findViewById(R.id.map_layout);
        lin_time1 = view.findViewById(R.id.lin_time1);
        tab_all.setOnClickListener(this);
        tab_bjdh.setOnClickListener(this);
        tab_msxc.setOnClickListener(this);
        tab_dkln.setOnClickListener(this);
        tab_rw.setOnClickListener(this);
        tab_fj.setOnClickListener(this);
        tab_custom_tags.setOnClickListener(this);
        tab_name.setOnClickListener(this);

        lin_tab_one = view.findViewById(R.id.lin_tab_one);
        lin_custom_tag = view.findViewById(R.id.lin_custom_tag);
        lin_type_1 = view.findViewById(R.id.lin_type_1);
        lin_type_2 = view.findViewById(R.id.lin_type_2);
        tv_custom_tag = view.findViewById(R.id.tv_custom_tag);
        tv_distance_1 = view.findViewById(R.id.tv_distance_1);
        tv_distance_2 = view.findViewById(R.id.tv_distance_2);
        tv_city_1 = view.findViewById(R.id.tv_city_1);
        tv_city_2 = view.findViewById(R.id.tv_city_2);
        tv_time_1 = view.findViewById(R.id.tv_time_1);
        tv_time_2 = view.findViewById(R.id.tv_time_2);
        tv_custom = view.findViewById(R.id.tv_custom);
        tv_upload = view.findViewById(R.id.tv_upload);
        tv_distance_1.setOnClickListener(this);
        tv_distance_2.setOnClickListener(this);
        tv_city_1.setOnClickListener(this);
        tv_city_2.setOnClickListener(this);
        tv_time_1.setOnClickListener(this);
        tv_time_2.setOnClickListener(this);
        tv_custom.setOnClickListener(this);
        tv_custom_tag.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        // Each "_tag" view shares its case with the matching text view in onClick, so tapping
        // either opens the same popup.
        view.findViewById(R.id.tv_upload_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_distance_1_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_distance_2_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_city_1_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_city_2_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_time_1_tag).setOnClickListener(this);
        view.findViewById(R.id.tv_time_2_tag).setOnClickListener(this);
        view.findViewById(R.id.iv_mine_share).setOnClickListener(this);
        view.findViewById(R.id.tv_create_pic).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each case either changes one filter and resets the conflicting ones, or opens an action
        // dialog.
        switch (v.getId()) {
            case R.id.tab_name:
                setOneTab(0);
                break;
            case R.id.tab_custom_tags:
                setOneTab(1);
                break;
            case R.id.tv_upload:
            case R.id.tv_upload_tag:
                // The popup opens only after picCountSum has supplied entries. The chosen position
                // indexes uploadTimeList because both arrays are built in the same order.
                if (uploadTimeArray != null && uploadTimeArray.length > 0) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_upload).popupPosition(PopupPosition.Bottom).asAttachList(uploadTimeArray, null, (position, text) -> {
                                NearbyImageBean bean = uploadTimeList.get(position);
                                // Choosing the period that is already active does nothing, so no
                                // reload is reported.
                                if (startTimeUpload.equals(bean.getStartTime())) return;

                                // Clears the time, region and distance filters so the upload
                                // period becomes the only active filter besides type. setTab(-1)
                                // highlights "all", sets picType to 0 and skips local filtering,
                                // and onConfig then reports the change.
                                remakeTime();
                                tv_city_1.setText("全部");
                                tv_city_2.setText("全部");
                                locId = "";
                                tv_distance_1.setText("不限");
                                tv_distance_2.setText("不限");
                                distance = 0;
                                setSelect(tv_upload);
                                setTab(-1);
                                tv_upload.setText(bean.getName());
                                startTimeUpload = ToolUtils.getString(bean.getStartTime());
                                stopTimeUpload = ToolUtils.getString(bean.getStopTime());
                                onSelectListener.onConfig();
                            }, 0, R.layout.item_xpop)
                            .show();
                }
                break;
            case R.id.tv_distance_1:
            case R.id.tv_distance_1_tag:
            case R.id.tv_distance_2:
            case R.id.tv_distance_2_tag:
                // Checks location access first. goDistance runs at once when access is already
                // granted, or after the permission request succeeds; a refused request does
                // nothing.
                if (SysUtil.isLoc(activity)) {
                    goDistance();
                } else {
                    SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
                        @Override
                        public void success(int code) {
                            goDistance();
                        }

                        @Override
                        public void onFailed(int code) {

                        }
                    });
                }
                break;
            case R.id.tv_city_1:
            case R.id.tv_city_1_tag:
            case R.id.tv_city_2:
            case R.id.tv_city_2_tag:
                // The city popup opens only when ToolUtils.isNets reports a connection.
                if (ToolUtils.isNets(activity)) {
                    showAreaDialog();
                }
                break;
            case R.id.tv_time_1:
            case R.id.tv_time_1_tag:
            case R.id.tv_time_2:
            case R.id.tv_time_2_tag:
                // The popup anchors to the time label of the visible tab, but the handler below
                // updates both labels.
                TextView textView = tab == 0 ? tv_time_1 : tv_time_2;
                if (NetworkUtils.isNetworkConnected(activity) && years != null) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(textView).popupPosition(PopupPosition.Bottom).asAttachList(years, null, (position, text) -> {
                                startTime = "";
                                stopTime = "";
                                year = 0;
                                // "7 天" and "15 天" build a range that ends today at 23:59:59 and
                                // starts at TimeUtil.getEndTimes with -6 or -14 at 00:00:00. Any
                                // other entry sets year from its text through
                                // ToolUtils.getIntValue, so "2021" gives 2021.
                                if (text.equals("7 天")) {
                                    startTime = TimeUtil.getEndTimes(-6) + " 00:00:00";
                                    stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                } else if (text.equals("15 天")) {
                                    startTime = TimeUtil.getEndTimes(-14) + " 00:00:00";
                                    stopTime = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59";
                                } else {
                                    year = ToolUtils.getIntValue(text);
                                }
                                // The range entry opens a date picker and returns here. The picked
                                // dates become startTime at 00:00:00 and stopTime at 23:59:59, and
                                // both labels show "MM-dd 至 MM-dd"; for example, 2023-03-01 to
                                // 2023-03-07 shows "03-01 至 03-07".
                                if (text.equals("时间区间")) {
                                    showTimeScreen(activity, -6, "", new OnSelectListenerImpl() {
                                        @Override
                                        public void onChoseData(String startTime, String stopTime) {
                                            tv_time_1.setText(TimeUtil.getTimes(startTime, "yyyy-MM-dd", "MM-dd") + " 至 " +
                                                    TimeUtil.getTimes(stopTime, "yyyy-MM-dd", "MM-dd")
                                            );
                                            tv_time_2.setText(TimeUtil.getTimes(startTime, "yyyy-MM-dd", "MM-dd") + " 至 " +
                                                    TimeUtil.getTimes(stopTime, "yyyy-MM-dd", "MM-dd")
                                            );


                                            EatPlayView2.this.startTime = startTime + " 00:00:00";
                                            EatPlayView2.this.stopTime = stopTime + " 23:59:59";
                                            getScreeningPic();
                                        }
                                    });
                                    return;
                                }
                                // The label text is itself filter state, because getTv_time
                                // compares it with "全部". Distance and region are cleared before
                                // the list is filtered locally.
                                tv_time_1.setText(text);
                                tv_time_2.setText(text);
                                tv_distance_1.setText("不限");
                                tv_distance_2.setText("不限");
                                distance = 0;
                                tv_city_1.setText("全部");
                                tv_city_2.setText("全部");
                                locId = "";
                                getScreeningPic();
                            }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    // Shown both when there is no network and when years has not been built yet.
                    com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "无手机信号或Wifi，请稍后再试");
                }
                break;
            case R.id.tv_custom_tag:
                // Picking a label resets the other filters and stores the label id at the same
                // index. It also saves "name,id" under "selection_labels", which setOneTab(1)
                // reads back later.
                if (labelCustom != null && labelCustom.length > 0) {
                    new XPopup.Builder(activity)
                            .maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_custom_tag).popupPosition(PopupPosition.Bottom).asAttachList(labelCustom, null, (position, text) -> {
                                twoTabDefault();
                                iv_sector_menu.setVisibility(View.VISIBLE);
                                tv_custom_tag.setText(text);
                                picLabel = labelIdCustomList.get(position);
                                onSelectListener.onConfig();
                                StorageUtil.saveSetting(activity, "selection_labels", text + "," + picLabel);
                            }, 0, R.layout.item_xpop)
                            .show();
                } else {
                    // With no custom labels defined, only an explanatory message is shown.
                    PopUtils.newIntence().showAppMsg(activity, "您尚未设置自定义标签。\n\n自定义标签，\n可以是一次旅行图集，\n可以是一组特定意义图片，\n可以是父母、儿女的特定图片集…\n\n选中自定义标签页面，\n上传图片时自动设置为对应标签…");
                }
                break;
            // The type buttons map to setTab values: all to 0, tab_bjdh to 28, tab_msxc to 29,
            // tab_dkln to 30, tab_rw to 25 and tab_fj to 1. Each value other than -1 refilters
            // locally.
            case R.id.tab_all:
                setTab(0);
                break;
            case R.id.tab_bjdh:
                // The hint dialog is keyed by the app version name plus a suffix, and the type is
                // applied after the hint call.
                PopCommUtils.showAppMsgOneHint(activity, SysUtil.getVersionName(activity) + "bjdh", "“导航点”如何玩？", "(1)建筑、大门口、停车场、咖啡酒吧、\n或饭店酒店等，拍照上传；\n(2)点选页面照片分享，微信发送朋友；\n(3)朋友长按识别照片二维码，可导航前来…");
                setTab(28);
                break;
            case R.id.tab_msxc:
                PopCommUtils.showAppMsgOneHint(activity, SysUtil.getVersionName(activity) + "msxc", "“美食地图”如何玩？", "(1)喜爱的餐厅、酒店饭店、或者特色小吃，\n拍照上传，逐渐形成自己的美食地图；\n⑵聚餐时点选页面照片分享、微信发送朋友，\n朋友长按识别照片二维码，可导航前来…；\n⑶居住城市或旅游过的省/地市、页面的一组美食照片一并发送朋友，朋友可品尝您推荐的美食。");
                setTab(29);
                break;
            case R.id.tab_dkln:
                setTab(30);
                break;
            case R.id.tab_rw:
                setTab(25);
                break;
            case R.id.tab_fj:
                setTab(1);
                break;
            case R.id.iv_sector_menu:
                // The hint text depends on whether the custom-label tab, picType 31, is active.
                String string = picType != 31 ? "已上传图片，\n可通过“首页-我的图片-图片编辑设置”设置其为\n“导航点”、“美食地图”、“打卡”标签，以及自定义标签…" : "已上传图片，\n可通过“首页-我的图片-图片编辑设置”设置其自定义标签…";
                PopUtils.newIntence().selectPicForNew(activity, string, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int index) {
                        // Options are forwarded only when limit() allows it.
                        if (limit()) {
                            // Option 0 is sent to the listener as index 1, option 1 as index 2
                            // and option 2 as index 3.
                            if (index == 0) {//留图
                                onSelectListener.onIndex(1);
                            } else if (index == 1) {//编辑上传
                                onSelectListener.onIndex(2);
                            } else if (index == 2) {//录像
                                onSelectListener.onIndex(3);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_create_pic:
                // An album needs at least 3 photos in picList, so 2 photos are refused with a
                // toast.
                if (picList.size() < 3) {
                    com.galvavan.androidApp.utils.ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
                    return;
                }
                // The first callback passes a search string to the listener's searchType. The
                // second opens the detail screen with the new item and the current picList.
                PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String data) {
                        onSelectListener.searchType(data);
                    }
                }, new OnSelectListenerImpl<NearbyImageBean>() {
                    @Override
                    public void onConfig(NearbyImageBean data) {
                        PicsShareDetailsActivity.startActivityAddPic(activity, data, getPicList());
                    }
                });
                break;
            case R.id.tv_custom:
                activity.startActivity(new Intent(activity, CustomLabelActivity.class));
                break;
            case R.id.iv_mine_share:
                // Needs network. Fewer than 6 photos are refused, 6 to 360 are shared directly,
                // and more than 360 (for example 400) first ask for confirmation, after which
                // sharing still proceeds.
                if (isNet()) {
                    if (picList.size() < 6) {
                        ToastUtils.show("无图片或图片不足6张，不得页面整体分享…");
                    } else if (picList.size() > 360) {
                        PopCommUtils.showNormalDialog(activity, "提示", "页面图片" + picList.size() + "张，仅允许分享最多360张(以上传时间为准)。", "放弃分享", "继续分享", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                sharePic();
                            }
                        });
                    } else {
                        sharePic();
                    }
                }
                break;
        }
    }

    private void goDistance() {
        // A location request is started before the popup opens. The handler then treats
        // AliMapLocation.latitude == 0 as having no fix and stops with a toast.
        AliMapLocation.getSingleton().startLocationTime(10);
        TextView textView = tab == 0 ? tv_distance_1 : tv_distance_2;
        if (ToolUtils.isNets(activity)) {
            new XPopup.Builder(activity)
                    .maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(textView).popupPosition(PopupPosition.Bottom).asAttachList(DISTANCE_DATE, null, (position, text) -> {
                        if (AliMapLocation.latitude == 0) {
                            ToastUtils.show("难以定位，无法显示附近图片…");
                            return;
                        }
                        // Clears the upload, region and time filters and highlights the distance
                        // label. Both distance labels are updated before the equality check, so
                        // picking the current radius only refreshes the labels and reports
                        // nothing.
                        setSelect(tv_distance_1);
                        remakeTime();
                        startTimeUpload = "";
                        stopTimeUpload = "";
                        tv_upload.setText("不限");
                        tv_city_1.setText("全部");
                        tv_city_2.setText("全部");
                        locId = "";
                        tv_distance_1.setText(text);
                        tv_distance_2.setText(text);
                        int newDistance = getNewDistance(position);
                        if (newDistance == distance) return;
                        // The type resets to "all" without local filtering, and the new radius is
                        // stored before the map uses it.
                        setTab(-1);
                        distance = newDistance;
                        // Centres the camera on the current position, then passes the radius to
                        // MapUtlis.nearbyMap. The main tab reports through onConfig, while the
                        // custom-label tab filters locally.
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
                        MapUtlis.nearbyMap(aMap, distance);
                        if (tab == 0)
                            onSelectListener.onConfig();
                        else
                            getScreeningPic();
                    }, 0, R.layout.item_xpop)
                    .show();
        }
    }

    /**
     * Maps a popup position to kilometres, for example 1 to 50. Any position outside 0 to 3 gives
     * 0, which means no distance filter.
     */
    private static int getNewDistance(int position) {
        int newDistance = 0;
        if (position == 0) {
            newDistance = 15;
        } else if (position == 1) {
            newDistance = 50;
        } else if (position == 2) {
            newDistance = 100;
        } else if (position == 3) {
            newDistance = 300;
        }
        return newDistance;
    }

    /**
     * Resets only the upload, first distance and first city labels to the normal colour, then
     * colours the given one. tv_distance_1 and tv_city_1 stand for their filters on both tabs.
     */
    private void setSelect(TextView textView) {
        tv_upload.setTextColor(activity.getColor(R.color.color_333333));
        tv_distance_1.setTextColor(activity.getColor(R.color.color_333333));
        tv_city_1.setTextColor(activity.getColor(R.color.color_333333));
        textView.setTextColor(activity.getColor(R.color.reads));
    }

    /**
     * 默认
     */
    public void defaultView() {
        oneTabDefault();
        twoTabDefault();
        lin_time1.setVisibility(View.VISIBLE);
        tab_name.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tab_custom_tags.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
        lin_tab_one.setVisibility(View.VISIBLE);
        lin_type_1.setVisibility(View.VISIBLE);
        lin_type_2.setVisibility(View.GONE);
        if (cacheBean != null) {
            tv_upload.setText(cacheBean.getName());
            startTimeUpload = ToolUtils.getString(cacheBean.getStartTime());
            stopTimeUpload = ToolUtils.getString(cacheBean.getStopTime());
        }
        setTab(-1);
        onSelectListener.onConfig();
    }

    /**
     * Switches the state to the main tab, highlights the upload label and applies the default
     * upload entry, if any.
     */
    private void oneTabDefault() {
        tab = 0;
        setSelect(tv_upload);
        setDefaultUpload();
    }

    /**
     * Clears distance, upload period, region and time back to their "no filter" labels. It leaves
     * tab and picType unchanged.
     */
    private void twoTabDefault() {
        tv_distance_1.setText("不限");
        tv_distance_2.setText("不限");
        distance = 0;
        startTimeUpload = "";
        stopTimeUpload = "";
        tv_upload.setText("不限");
        tv_city_1.setText("全部");
        tv_city_2.setText("全部");
        locId = "";
        remakeTime();
    }

    /**
     * Does nothing without network. tab is assigned before any setTab call, so on the custom-label
     * tab the following setTab calls are ignored. Both filter rows are hidden first and then shown
     * per tab.
     */
    private void setOneTab(int chickTab) {
        if (isNet()) {
            map_layout.setVisibility(View.VISIBLE);
            tab = chickTab;
            lin_tab_one.setVisibility(View.GONE);
            lin_custom_tag.setVisibility(View.GONE);
            tv_custom.setVisibility(View.GONE);
            remakeTime();
            if (chickTab == 0) {
                oneTabDefault();
                lin_time1.setVisibility(View.VISIBLE);
                tab_name.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tab_custom_tags.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
                lin_tab_one.setVisibility(View.VISIBLE);
                lin_type_1.setVisibility(View.VISIBLE);
                lin_type_2.setVisibility(View.GONE);
                // On the main tab this resets the type to "all" before the remaining filters are
                // cleared and onConfig reports.
                setTab(-1);
                locId = "";
                tv_city_1.setText("全部");
                tv_city_2.setText("全部");
                tv_distance_1.setText("不限");
                tv_distance_2.setText("不限");
                distance = 0;
                if (cacheBean != null) {
                    tv_upload.setText(cacheBean.getName());
                    startTimeUpload = ToolUtils.getString(cacheBean.getStartTime());
                    stopTimeUpload = ToolUtils.getString(cacheBean.getStopTime());
                }
                onSelectListener.onConfig();
            }
            if (chickTab == 1) {
                twoTabDefault();
                // Type 31 is what getPicLabel checks to expose the selected label.
                picType = 31;
                tab_name.setTextColor(ToolUtils.showColor(activity, R.color.app_color_new1));
                tab_custom_tags.setTextColor(ToolUtils.showColor(activity, R.color.read));
                lin_custom_tag.setVisibility(View.VISIBLE);
                tv_custom.setVisibility(View.VISIBLE);
                lin_time1.setVisibility(View.GONE);
                lin_type_1.setVisibility(View.GONE);
                lin_type_2.setVisibility(View.VISIBLE);
                if (labelCustom != null && labelCustom.length > 0) {
                    // The saved value has the form "name,id" and is split at the comma, so a label
                    // name containing a comma would be split wrongly. A saved id that no longer
                    // exists in labelIdCustomList falls back to the first label.
                    String setting = StorageUtil.getSetting(activity, "selection_labels");
                    if (!TextUtils.isEmpty(setting)) {

                        String[] split = setting.split(",");
                        String labelName = split[0];
                        String labelId = split[1];
                        boolean find = false;
                        for (String id : labelIdCustomList) {
                            if (id.equals(labelId)) {
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            defaultLabel();
                        } else {
                            tv_custom_tag.setText(labelName);
                            picLabel = labelId;
                            iv_sector_menu.setVisibility(View.VISIBLE);
                        }
                    } else {
                        defaultLabel();
                    }
                    onSelectListener.onConfig();
                } else {
                    // With no labels at all, the menu is hidden, every loaded point and marker is
                    // dropped, and the camera is reset to zoom 3.5 at a fixed coordinate.
                    iv_sector_menu.setVisibility(View.GONE);
                    initMapBuilder();
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
                    PopUtils.newIntence().showAppMsg(activity, "您尚未设置自定义标签。\n\n自定义标签，\n可以是一次旅行图集，\n可以是一组特定意义图片，\n可以是父母、儿女的特定图片集…\n\n选中自定义标签页面，\n上传图片时自动设置为对应标签…");
                }
            }
        }
    }

    /**
     * Ignored entirely while the custom-label tab is active. The value picks which type button is
     * highlighted and becomes picType, with -1 treated as 0. The time filter is reset, and only
     * values other than -1 rebuild the list here.
     */
    private void setTab(int tab) {
        if (this.tab == 1) {
            return;
        }
        tab_all.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_bjdh.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_msxc.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_dkln.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_fj.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tab_rw.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        if (tab == 0 || tab == -1)
            tab_all.setTextColor(ToolUtils.showColor(activity, R.color.read));
        if (tab == 28)
            tab_bjdh.setTextColor(ToolUtils.showColor(activity, R.color.read));
        if (tab == 29)
            tab_msxc.setTextColor(ToolUtils.showColor(activity, R.color.read));
        if (tab == 30)
            tab_dkln.setTextColor(ToolUtils.showColor(activity, R.color.read));
        if (tab == 1)
            tab_fj.setTextColor(ToolUtils.showColor(activity, R.color.read));
        if (tab == 25) {
            tab_rw.setTextColor(ToolUtils.showColor(activity, R.color.read));
        }
        this.picType = tab == -1 ? 0 : tab;
        iv_sector_menu.setVisibility(View.VISIBLE);
        remakeTime();
        MapUtlis.nearbyMap(aMap, distance);
        if (tab != -1) getScreeningPic();
    }

    /**
     * Selects and saves the first custom label, so labelCustom must hold at least one entry.
     */
    private void defaultLabel() {
        tv_custom_tag.setText(labelCustom[0]);
        picLabel = labelIdCustomList.get(0);
        iv_sector_menu.setVisibility(View.VISIBLE);
        StorageUtil.saveSetting(activity, "selection_labels", labelCustom[0] + "," + picLabel);
    }

    /**
     * Clears the shooting-date filter, so getTv_time reads "全部" afterwards.
     */
    private void remakeTime() {
        startTime = "";
        stopTime = "";
        year = 0;
        tv_time_1.setText("全部");
        tv_time_2.setText("全部");
    }

    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    /**
     * Drops every loaded point as well as the markers, so the next showPic pages start from an
     * empty allList.
     */
    public void initMapBuilder() {
        allList.clear();
        clearCachePic();
    }

    /**
     * Number of points with coordinates drawn since the last clear. It accumulates across showPic
     * pages, feeds setScrollData and sharePic, and when it is 0 after loadPicDone the photos are
     * handed to emptyCoordinatesPic.
     */
    private int locPicNum;
    /**
     * Incremented on every clear. Pending image loads compare it with the value they captured and
     * drop markers meant for a map that has since been cleared.
     */
    private int markerGeneration;

    /**
     * Removes all markers from the map, empties picList, resets the point count and invalidates
     * pending marker images. allList is kept, so the list can be refiltered afterwards.
     */
    public void clearCachePic() {
        if (aMap != null)
            aMap.clear();
        picList.clear();
        locPicNum = 0;
        markerGeneration++;
    }

    /**
     * 页面图集加载
     */
    public void showPic(List<NearbyImageBean> list) {
        //保存所有图片
        allList.addAll(list);
        //显示图片
        if (tab == 0 && picType != 0) {
            // On the main tab with a type selected, only photos whose type id parses to picType
            // are shown; with picType 29, an item with type id "29" is kept. The year choices are
            // then rebuilt from what is shown.
            List<NearbyImageBean> list1 = new ArrayList<>();
            for (NearbyImageBean nearbyImageBean : list) {
                if (ToolUtils.getIntValue(nearbyImageBean.getPicTypeId()) == picType) {
                    list1.add(nearbyImageBean);
                }
            }
            picList.addAll(list1);
            showPicMap(list1);
            screeningTime(picList);
        } else {
            // Without a type filter, or on the custom-label tab, the whole page is shown.
            picList.addAll(list);
            showPicMap(list);
        }
    }

    /**
     * Creates one image marker per photo with coordinates and collects bounds for all points and
     * for domestic points. It then passes the counts to setScrollData and fits the camera.
     */
    private void showPicMap(List<NearbyImageBean> list) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        LatLngBounds.Builder chineAreBuilder = new LatLngBounds.Builder();
        int locSum = 0, go_type = 0, chinaSum = 0;
        for (NearbyImageBean nearbyImageBean : list) {
            // A latitude of 0 is taken to mean the photo has no coordinates; such photos get no
            // marker and are not counted.
            if (nearbyImageBean.getLatitude() == 0) continue;
            //点位总数+1
            locSum++;
            //聚焦位置总数+1
            locPicNum++;

            LatLng latLng = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
            boundsBuilder.include(latLng);

            //国内
            if (isInChina(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude())) {
                chineAreBuilder.include(latLng);
                chinaSum++;
            }

            View marker_view;
            // Marker layout is chosen by the size of this batch: more than 50 items, 21 to 50, or
            // up to 20. A batch of 30 uses the 5_4 layout.
            if (list.size() > 50) {
                marker_view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (list.size() > 20) {
                marker_view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                marker_view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            CustomRoundAngleImageView iv_icon = marker_view.findViewById(R.id.iv_icon);
            // Captures the generation so that a clear that happens before the image arrives makes
            // the callback skip this marker.
            final int generation = markerGeneration;
            // No image load, and therefore no marker, is started once the activity is finishing.
            if (!activity.isFinishing()) {
                Glide.with(activity)
                        .load("http://cdn.photomap.example/imageUploadPath3" + nearbyImageBean.getPicPath())
                        .error(R.mipmap.morentu)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (generation != markerGeneration) return;
                                iv_icon.setImageDrawable(resource);
                                // The marker icon is rendered from the inflated view after the
                                // image is set. The bean is marked with type 1 and attached as the
                                // marker tag, for marker taps to read back.
                                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                                        .draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(marker_view))));
                                nearbyImageBean.setType(1);
                                marker.setTag(nearbyImageBean);

                            }
                        });
            }
        }
        // go_type stays 0 unless there is no region filter, no distance filter and the upload
        // label reads "全部". It is then 10 for picType 0, 12 for the custom-label type 31 and 11
        // for any other type.
        if (TextUtils.isEmpty(locId) && distance == 0 && tv_upload.getText().toString().equals("全部")) {
            if (picType == 0) {
                go_type = 10;
            } else {
                if (picType == 31) {
                    go_type = 12;
                } else {
                    go_type = 11;
                }
            }
        }
        setScrollData(picList, locPicNum, go_type);
        // The camera is fitted only when a region filter is set or no distance filter is active,
        // and at least one point was drawn, which keeps the bounds builder non-empty.
        if ((!TextUtils.isEmpty(locId) || distance == 0) && locSum > 0) {
            final int chinaNum = chinaSum;
            // After 500 ms the camera fits all points. After another 1000 ms, if the reported zoom
            // is 3.5 or less and at least one point passed isInChina, it refits to those points
            // only. For example, points spread across two continents zoom out to about 2 and are
            // then narrowed.
            new Handler().postDelayed(() -> {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                        ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
                new Handler().postDelayed(() -> {
                    //视野过大时改为国内范围
                    if (zoom <= 3.5 && chinaNum > 0)
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(chineAreBuilder.build(),
                                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));

                }, 1000);
            }, 500);
        }
    }

    /**
     * Called after a load finishes. It refreshes the type counts and the year choices from all
     * loaded photos and, on the custom-label tab, rebuilds the province choices.
     */
    public void loadPicDone() {
        setTypeMapId();
        screeningTime(allList);
        //自定义标签
        if (tab == 1) {
            provinceIds.clear();
            List<String> list = new ArrayList<>();
            // Collects "name,id" pairs only from photos that have both a province name and id,
            // then removes duplicates while keeping first-seen order. For example, pairs P1,a,
            // P1,a and P2,b give provinces ["全部","P1","P2"] and provinceIds ["","a","b"].
            if (ToolUtils.isList(allList)) {
                for (NearbyImageBean nearbyImageBean : allList) {
                    if (!TextUtils.isEmpty(nearbyImageBean.getProvinceName()) && !TextUtils.isEmpty(nearbyImageBean.getProvinceId())) {
                        list.add(nearbyImageBean.getProvinceName() + "," + nearbyImageBean.getProvinceId());
                    }
                }
            }
            List<String> areaNames = new ArrayList<>();
            for (String datum : list.stream().distinct().collect(Collectors.toList())) {
                String[] split = datum.split(",");
                areaNames.add(split[0]);
                provinceIds.add(split[1]);
            }
            areaNames.add(0, "全部");
            provinceIds.add(0, "");
            provinces = new String[areaNames.size()];
            for (int i = 0; i < areaNames.size(); i++) {
                provinces[i] = areaNames.get(i);
            }
        }
        // When photos were loaded but none had coordinates, they are passed to emptyCoordinatesPic
        // with the flag true.
        if (ToolUtils.isList(allList)) {
            if (locPicNum == 0) {
                emptyCoordinatesPic(aMap, allList, true);
            }
        }
    }

    /**
     * Counts photos per type id by exact string, so "01" and "1" are counted separately. For
     * example, ids "28","28","29" and one empty id give all 4, badge 28 = 2, badge 29 = 1 and
     * every other badge 0.
     */
    private void setTypeMapId() {
        Map<String, Integer> data = new HashMap<>();
        for (NearbyImageBean picInfosListBean : allList) {
            String type = picInfosListBean.getPicTypeId();
            if (!TextUtils.isEmpty(type)) {
                if (data.containsKey(type)) {
                    data.put(type, data.get(type) + 1);
                } else {
                    data.put(type, 1);
                }
            }
        }
        btn_all_count.setText(allList.size() + "");
        if (data.containsKey("28"))
            btn_dh_count.setText(data.get("28") + "");
        else btn_dh_count.setText("0");
        if (data.containsKey("01"))
            btn_fj_count.setText(data.get("01") + "");
        else btn_fj_count.setText("0");
        if (data.containsKey("29"))
            btn_ms_count.setText(data.get("29") + "");
        else btn_ms_count.setText("0");
        if (data.containsKey("25"))
            btn_rw_count.setText(data.get("25") + "");
        else btn_rw_count.setText("0");
        if (data.containsKey("30"))
            btn_dk_count.setText(data.get("30") + "");
        else btn_dk_count.setText("0");
    }

    /**
     * 打开地区选择
     */
    public void showArea2Dialog() {
        // The dialog is built once and reused, so its listener keeps working on this instance's
        // fields.
        if (areaDialog == null) {
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
                @Override
                public void setOnProvinceSelected(RegionBean region) {
                    //省
                    activity.runOnUiThread(() -> {
                        // Province, city and district picks are only recorded on the UI thread;
                        // they take effect when config is called.
                        locIdRecord = region.getId();
                        cityNameRecord = region.getName();
                    });
                }

                @Override
                public void setOnCitySelected(RegionBean region) {
                    //市
                    activity.runOnUiThread(() -> {
                        locIdRecord = region.getId();
                        cityNameRecord = region.getName();
                    });
                }

                @Override
                public void setOnZoneSelected(RegionBean region) {
                    //区
                    activity.runOnUiThread(() -> {
                        locIdRecord = region.getId();
                        cityNameRecord = region.getName();
                    });
                }

                @Override
                public void setOnAreaSelected(RegionBean region) {
                    //乡镇街道
                    activity.runOnUiThread(() -> {
                        // A street-level pick applies immediately, unless it equals the current
                        // locId.
                        if (region.getId().equals(locId))
                            return;

                        locId = region.getId();
                        setChoseCity(locId, region.getName());
                    });
                }

                @Override
                public void clear() {
                }

                @Override
                public void config(int type) {//确定
                    // Confirming applies the last recorded province, city or district, provided
                    // one was recorded and it differs from the current locId.
                    if (!TextUtils.isEmpty(cityNameRecord)) {
                        if (locIdRecord.equals(locId)) {
                            return;
                        }

                        locId = locIdRecord;
                        setChoseCity(locId, cityNameRecord);
                    }
                }
            });
        }
        areaDialog.showDialog();
    }

    /**
     * Resets type, distance, upload period and time before applying the region. The main tab
     * reports through onConfig, while the custom-label tab filters locally.
     */
    private void setChoseCity(String locId, String city) {
        remakeTime();
        setSelect(tv_city_1);
        setTab(-1);
        distance = 0;
        startTimeUpload = "";
        stopTimeUpload = "";
        tv_upload.setText("不限");
        tv_distance_1.setText("不限");
        tv_distance_2.setText("不限");
        tv_city_1.setText(city);
        tv_city_2.setText(city);
        this.locId = locId;
        if (tab == 0)
            onSelectListener.onConfig();
        else
            getScreeningPic();
    }

    /**
     * The main tab uses the four-level region dialog. The custom-label tab offers only the
     * provinces found in the loaded photos, and it stays silent until loadPicDone has built them.
     */
    private void showAreaDialog() {
        if (tab == 0) {
            showArea2Dialog();
        } else {
            if (provinces == null) {
                return;
            }
            new XPopup.Builder(activity)
                    .maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .atView(tv_city_2).popupPosition(PopupPosition.Bottom).asAttachList(provinces, null, (position, text) -> {
                        remakeTime();
                        distance = 0;
                        startTimeUpload = "";
                        stopTimeUpload = "";
                        tv_upload.setText("不限");
                        tv_distance_1.setText("不限");
                        tv_distance_2.setText("不限");
                        tv_city_1.setText(provinces[position]);
                        tv_city_2.setText(provinces[position]);
                        // The id comes from the same index as the name. Choosing index 0, "全部",
                        // sets an empty locId and clears the region filter.
                        locId = provinceIds.get(position);
                        getScreeningPic();
                    }, 0, R.layout.item_xpop)
                    .show();
        }
    }

    /**
     * 设置上传时间筛选列表
     */
    public void picCountSum(List<NearbyImageBean> deSumList) {
        // Labels take the form "name【count】", so an entry named X with 12 photos shows "X【12】".
        // The default entry is then applied.
        this.uploadTimeList = deSumList;
        uploadTimeArray = new String[deSumList.size()];
        for (int i = 0; i < deSumList.size(); i++) {
            uploadTimeArray[i] = deSumList.get(i).getName() + "【" + deSumList.get(i).picCount + "】";
        }
        setDefaultUpload();
    }

    /**
     * The first entry flagged isDefaultSelect == 1 becomes cacheBean and sets the upload label and
     * bounds. If no entry is flagged, the current values are left unchanged.
     */
    private void setDefaultUpload() {
        if (ToolUtils.isList(uploadTimeList)) {
            for (NearbyImageBean nearbyImageBean : uploadTimeList) {
                if (nearbyImageBean.isDefaultSelect == 1) {
                    cacheBean = nearbyImageBean;
                    tv_upload.setText(cacheBean.getName());
                    startTimeUpload = ToolUtils.getString(cacheBean.getStartTime());
                    stopTimeUpload = ToolUtils.getString(cacheBean.getStopTime());
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the label names and ids as parallel lists.
     */
    public void setLabelsCustom(List<PicTypesBean> list) {
        List<String> names = new ArrayList<>();
        labelIdCustomList.clear();
        for (PicTypesBean picTypesBean : list) {
            names.add(picTypesBean.getName());
            labelIdCustomList.add(picTypesBean.getId());
        }
        labelCustom = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            labelCustom[i] = names.get(i);
        }
        // On the custom-label tab, an empty label set clears the map, resets the camera to zoom
        // 3.5 at a fixed coordinate and hides the menu.
        if (picType == 31 && labelCustom.length == 0) {
            tv_custom_tag.setText("下拉选择自定义标签");
            initMapBuilder();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
            iv_sector_menu.setVisibility(View.GONE);
        }
    }

    //region 公共赛选条件 getter

    /**
     * 获取地点ID
     */
    public String getLocId() {
        return locId;
    }

    /**
     * 获取距离
     */
    public int getDistance() {
        return distance;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getYear() {
        return year;
    }

    /**
     * The default upload-period entry from setDefaultUpload, which defaultView and setOneTab(0)
     * restore after resets.
     */
    public NearbyImageBean cacheBean;

    /**
     * Reads the visible time label of the current tab. The filter code treats "全部" as "no time
     * filter", so the label text is part of the filter state.
     */
    public String getTv_time() {
        return tab == 0 ? tv_time_1.getText().toString() : tv_time_2.getText().toString();
    }

    //endregion 公共赛选条件 getter


    public int getPicType() {
        return picType;
    }

    public String getPicLabel() {
        // Returns an empty string unless the custom-label type 31 is active.
        return picType == 31 ? picLabel : "";
    }

    /**
     * 页面图片分享
     */
    private void sharePic() {
        // The three choices arrive as index 1, 2 and 3. Each first asks for a message, then builds
        // the share data from picList with the user name.
        PopUtils.newIntence().showSharThr(activity, locPicNum, "页面\n截图分享", "图集\n三图分享", "纯二维码\n分享",
                new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onIndex(int index) {
                        if (index == 1) {
                            // 分享截图
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String text) {
                                    // After a 500 ms delay and a permission grant, the map
                                    // snapshot is taken and passed on. A null bitmap ends the flow
                                    // without any message.
                                    new Handler().postDelayed(() -> {
                                        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 9, new PermissionUtils.IPermission() {
                                            @Override
                                            public void success(int code) {
                                                HuaweiMap.SnapshotReadyCallback snapshotReadyCallback = new HuaweiMap.SnapshotReadyCallback() {
                                                    @Override
                                                    public void onSnapshotReady(Bitmap bitmap) {
                                                        if (bitmap != null) {
                                                            Map<String, Object> shareDataMap = getShareDataMap(text, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                                            MapShareImageNewActivity.startActivity(activity, bitmap, shareDataMap);
                                                        }
                                                    }
                                                };
                                                aMap.snapshot(snapshotReadyCallback);
                                            }
                                        });
                                    }, 500);
                                }
                            });
                        } else if (index == 2) {
                            // 分享图集
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String text) {
                                    Map<String, Object> shareDataMap = getShareDataMap(text, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                    ShareHomeImageMoreNewActivity.startActivity(activity, picList, shareDataMap);
                                }
                            });
                        } else if (index == 3) {
                            // 页面分享(--纯二维码分享)
                            PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                                @Override
                                public void onConfig(String text) {
                                    Map<String, Object> shareDataMap = getShareDataMap(text, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                    ShareTrackLookCodeNewActivity.startActivity(activity, shareDataMap);
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Clears the markers and picList, then rebuilds picList from allList. On the main tab the year
     * choices are rebuilt from the result only while no time filter is set, so picking a year
     * keeps the full list of years. The result is then drawn.
     */
    private void getScreeningPic() {
        //region 页面赛选
        clearCachePic();
        if (tab == 0) {
            newTags();
            if (getTv_time().equals("全部")) {
                screeningTime(picList);
            }
        } else {
            customTags();
        }
        showPicMap(picList);
        //endregion 页面赛选
    }

    /**
     * Applies the time filter and then the type filter to each loaded photo. Photos without a
     * picDate are skipped whenever a time filter is set.
     */
    private void newTags() {
        for (NearbyImageBean nearbyImageBean : allList) {
            //时间赛选
            if (!getTv_time().equals("全部")) {
                if (TextUtils.isEmpty(nearbyImageBean.picDate)) continue;
                if (getYear() != 0) {
                    if (!nearbyImageBean.picDate.contains(String.valueOf(getYear())))
                        continue;
                } else {
                    //时间区间
                    Date startTimes = DateTimeFormatterUtil.parseToDate(getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    Date stopTimes = DateTimeFormatterUtil.parseToDate(getStopTime(), "yyyy-MM-dd HH:mm:ss");
                    Date picTimeDate = DateTimeFormatterUtil.parseToDate(nearbyImageBean.picDate, "yyyy-MM-dd");
                    if ((picTimeDate.getTime() - startTimes.getTime()) >= 0 && (picTimeDate.getTime() - stopTimes.getTime()) <= 0) {
                        if (getPicType() == 0) {
                            picList.add(nearbyImageBean);
                        } else {
                            if (ToolUtils.getIntValue(nearbyImageBean.getPicTypeId()) == picType) {
                                picList.add(nearbyImageBean);
                            }
                        }
                    }
                    continue;
                }
            }
            //类型赛选
            if (getPicType() == 0) {
                picList.add(nearbyImageBean);
            } else {
                if (ToolUtils.getIntValue(nearbyImageBean.getPicTypeId()) == picType) {
                    picList.add(nearbyImageBean);
                }
            }
        }
    }

    /**
     * With no distance, region or time filter, every loaded photo is kept. Otherwise each photo is
     * checked against the time filter first, then the distance and region filters.
     */
    private void customTags() {
        if (getDistance() != 0 || !TextUtils.isEmpty(getLocId()) || !getTv_time().equals("全部")) {

            for (NearbyImageBean nearbyImageBean : allList) {

                //时间赛选
                if (!getTv_time().equals("全部")) {
                    if (TextUtils.isEmpty(nearbyImageBean.picDate)) continue;
                    if (getYear() != 0) {
                        if (!nearbyImageBean.picDate.contains(String.valueOf(getYear())))
                            continue;
                    } else {
                        //时间区间
                        Date startTimes = DateTimeFormatterUtil.parseToDate(getStartTime(), "yyyy-MM-dd HH:mm:ss");
                        Date stopTimes = DateTimeFormatterUtil.parseToDate(getStopTime(), "yyyy-MM-dd HH:mm:ss");
                        Date picTimeDate = DateTimeFormatterUtil.parseToDate(nearbyImageBean.picDate, "yyyy-MM-dd");
                        if ((picTimeDate.getTime() - startTimes.getTime()) < 0 || (picTimeDate.getTime() - stopTimes.getTime()) > 0) {
                            continue;
                        }
                    }
                    // With only a time filter active, a photo that passes it is kept at once.
                    if (getDistance() == 0 && TextUtils.isEmpty(getLocId())) {
                        picList.add(nearbyImageBean);
                        continue;
                    }
                }

                //距离赛选
                if (getDistance() != 0) {
                    if (nearbyImageBean.getLatitude() != 0 && AliMapLocation.latitude != 0) {
                        LatLng latLng1 = new LatLng(AliMapLocation.latitude, AliMapLocation.longitude);
                        LatLng latLng2 = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
                        // The distance is computed in metres and converted to kilometres, and the
                        // check is strictly below the radius. For example, 12,400 m gives 12.4,
                        // which is kept for a 15 km radius. Photos without coordinates, or any
                        // photo while there is no fix, are skipped.
                        double distance = DistanceCalculator.computeDistanceBetween(latLng1, latLng2);
                        distance = distance / 1000;
                        if (getDistance() > distance) {
                            picList.add(nearbyImageBean);
                        }
                    }
                }

                //省市县街道赛选
                if (!TextUtils.isEmpty(getLocId())) {
                    // The id length selects the compared field: 3 for country, 5 for province, 7
                    // for city and 12 for shooting location. An id of any other length matches
                    // nothing.
                    String mCity_id = getLocId();
                    if (mCity_id.length() == 3) {
                        if (mCity_id.equals(nearbyImageBean.getCountryId())) {
                            picList.add(nearbyImageBean);
                        }
                    }
                    if (mCity_id.length() == 5) {
                        if (mCity_id.equals(nearbyImageBean.getProvinceId())) {
                            picList.add(nearbyImageBean);
                        }
                    }
                    if (mCity_id.length() == 7) {
                        if (mCity_id.equals(nearbyImageBean.getCityId())) {
                            picList.add(nearbyImageBean);
                        }
                    }
                    if (mCity_id.length() == 12) {
                        if (mCity_id.equals(ToolUtils.getString(nearbyImageBean.shootingLocationId))) {
                            picList.add(nearbyImageBean);
                        }
                    }
                }

            }
        } else {
            picList.addAll(allList);
        }
    }

    /**
     * Builds the time popup entries from the distinct years in the given list. For example, dates
     * 2021-05-01, 2023-01-02 and 2021-08-08 give ["全部","7 天","15 天","时间区间","2023","2021"].
     */
    private void screeningTime(List<NearbyImageBean> list) {
        List<String> data = new ArrayList<>();
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean nearbyImageBean : list) {
                if (!TextUtils.isEmpty(nearbyImageBean.picDate)) {
                    String picDate = TimeUtil.getTimes(nearbyImageBean.picDate, "yyyy-MM-dd", "yyyy");
                    data.add(picDate);
                }
            }
        }
        List<String> yearList = data.stream().distinct().collect(Collectors.toList());
        // Years are sorted by numeric value, newest first. The fixed entries are then inserted at
        // the front in reverse order so they end up in display order.
        Collections.sort(yearList, (o1, o2) -> Integer.compare(ToolUtils.getIntValue(o2), ToolUtils.getIntValue(o1)));
        yearList.add(0, "时间区间");
        yearList.add(0, "15 天");
        yearList.add(0, "7 天");
        yearList.add(0, "全部");
        years = new String[yearList.size()];
        for (int i = 0; i < yearList.size(); i++) {
            years[i] = yearList.get(i);
        }
    }

    /**
     * Inserts newly added photos at the front of allList when they match the current filters, then
     * rebuilds the displayed list.
     */
    public void addPic(List<NearbyImageBean> list) {
        for (NearbyImageBean nearbyImageBean : list) {
            //导航航点
            if (tab == 0) {
                //距离赛选
                if (getDistance() == 0 && TextUtils.isEmpty(locId)) {
                    // With no distance or region filter on the main tab, every new photo is
                    // inserted.
                    allList.add(0, nearbyImageBean);
                } else {
                    if (getDistance() != 0) {
                        if (nearbyImageBean.getLatitude() != 0 && AliMapLocation.latitude != 0) {
                            LatLng latLng1 = new LatLng(AliMapLocation.latitude, AliMapLocation.longitude);
                            LatLng latLng2 = new LatLng(nearbyImageBean.getLatitude(), nearbyImageBean.getLongitude());
                            double distance = DistanceCalculator.computeDistanceBetween(latLng1, latLng2);
                            distance = distance / 1000;
                            if (getDistance() > distance) {
                                allList.add(0, nearbyImageBean);
                            }
                        }
                    }

                    //省市县街道赛选
                    if (!TextUtils.isEmpty(getLocId())) {
                        String mCity_id = getLocId();
                        if (mCity_id.length() == 3) {
                            if (mCity_id.equals(nearbyImageBean.getCountryId())) {
                                allList.add(0, nearbyImageBean);
                            }
                        }
                        if (mCity_id.length() == 5) {
                            if (mCity_id.equals(nearbyImageBean.getProvinceId())) {
                                allList.add(0, nearbyImageBean);
                            }
                        }
                        if (mCity_id.length() == 7) {
                            if (mCity_id.equals(nearbyImageBean.getCityId())) {
                                allList.add(0, nearbyImageBean);
                            }
                        }
                        if (mCity_id.length() == 12) {
                            if (mCity_id.equals(ToolUtils.getString(nearbyImageBean.shootingLocationId))) {
                                allList.add(0, nearbyImageBean);
                            }
                        }
                    }
                }

            }

            //自定义标签
            if (tab == 1) {
                //自定义标签页面
                if (ToolUtils.getString(nearbyImageBean.picLabel).contains(getPicLabel())) {
                    allList.add(0, nearbyImageBean);
                }
            }
        }
        getScreeningPic();
    }


    /**
     * Scans all loaded photos and keeps the last one whose id matches. That photo is removed, then
     * the list and the type counts are rebuilt; an unknown id changes nothing.
     */
    public void delPic(int picId) {
        NearbyImageBean del = null;
        for (NearbyImageBean nearbyImageBean : allList) {
            if (ToolUtils.getIntValue(nearbyImageBean.getPicId()) == picId)
                del = nearbyImageBean;
        }
        if (del != null) {
            allList.remove(del);
            getScreeningPic();
            setTypeMapId();
        }
    }
}
