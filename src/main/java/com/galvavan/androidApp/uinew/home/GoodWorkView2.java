/*
 * Runs a map panel that pins shared pictures, scenic spots and tracks on a Huawei map, under three
 * modes held in tab: 2 new, 1 nearby and 0 area. The host hands over the map through setMap and
 * feeds data through showPic, loadPicDone, showShooting, setTrack and the list setters, while user
 * choices go back through onSelectListener, mostly as onConfig. Loaded pictures build up in
 * allList, and getScreeningPic copies the subset that passes the photographer, label and type
 * filters into picList, which is what gets pinned. The bounds builders, locPicNum and picMarker
 * all follow the pins and are reset together by clearCachePic. setMap must come before any call
 * that touches the map, and clearCachePic must run before pins are added, because the builders
 * start out null.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.HometownBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.intef.OnTravelListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.ui.pop.four.OnRegionDataSetListener2;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.pop.four.RegionLevel;
import com.galvavan.androidApp.ui.pop.four.TravelAreaDialog;
import com.galvavan.androidApp.uicom.adapter.SingleOptionAdapter;
import com.galvavan.androidApp.uinew.BaseModeView;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;
import com.galvavan.androidApp.view.line.ILineChartData;
import com.galvavan.androidApp.view.line.LineChartHelper;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Owns the filter state for the panel and reports every selection to the host's listener instead
 * of loading data itself.
 */
public class GoodWorkView2 extends BaseModeView implements View.OnClickListener {

    private final Activity activity;
    private final View view;
    /**
     * The only writers shown are selectAir, selectNearby and selectNew. Several click paths call
     * onConfig themselves only when tab is 0, because setOneTabView already signals for the other
     * tabs.
     */
    public int tab = 2;//0:空气 1:附近 2:新的
    /**
     * Only setOneTabView assigns this field. A view it does not recognise leaves the previous
     * value in place.
     */
    public int oneTab = 0;//0:全部达人，1：全部图片 8：图集 9：景区景点
    /**
     * Always written together with picTypeId in setTwoTabView, so the index and the type id stay
     * paired.
     */
    public int twoTab = 0;//二级分类 0-4，对应图片类型 0、1、29、25、30
    /**
     * Holds the id of the chosen nearby item, parsed as an int and passed to MapUtlis.nearbyMap.
     * selectNearby resets it to 15.
     */
    public int distance = 0;//地图范围
    /**
     * An empty value turns the photographer filter off, both in getScreeningPic and when
     * loadPicDone decides whether to snapshot and rebuild the photographer list.
     */
    public String photographerId = "";//摄影师ID
    /**
     * An empty value turns the label filter off. A non-empty value matches by substring against a
     * picture's comma-joined label string.
     */
    private String picLabel = "";//图片标签
    /**
     * A value of "0" turns the type filter off. Any other value is compared with the picture's
     * type after both go through ToolUtils.getIntValue.
     */
    private String picTypeId = "0";//图片类型 0是全部

    /**
     * drawProvinces and the camera fitting act on locId only when it is 5 or 7 characters long.
     * locIdRecord and cityNameRecord hold the region dialog's pending choice until config commits
     * it.
     */
    public String locId, locIdRecord = "", locIdMine, cityName, cityNameRecord = "";
    /**
     * Hold the province, city and zone names picked in the region dialog. They are joined with "-"
     * to form the area label.
     */
    private String name1, name2, name3;

    /**
     * Stays null until setMap is called.
     */
    private HuaweiMap aMap;
    /**
     * allList holds every picture passed to showPic since the last initMapBuilder. picList holds
     * the subset currently being pinned.
     */
    private List<NearbyImageBean> picList, allList;//图片列表
    /**
     * Copies of allList taken in loadPicDone for oneTab 0 and 1 when no photographer is chosen.
     * clear12ALl empties both whenever location, radius or day changes.
     */
    public List<NearbyImageBean> all_1, all_2;//全部时的初始数据
    /**
     * Holds the markers added by showPicMap and showShooting, so that pins can be removed without
     * clearing track lines or outlines from the map.
     */
    private List<Marker> picMarker;
    /**
     * The latest camera zoom, kept current by the listener registered in setMap. toBuilder reads
     * it to decide on a second fit.
     */
    private float zoom;
    /**
     * The last value passed to setMineLoc, reused when the two location labels are tapped.
     */
    private HometownBean geographyBean;
    /**
     * builder collects every pin and track point. builderChina collects only pin points for which
     * isInChina is true. Both are replaced in clearCachePic.
     */
    private LatLngBounds.Builder builder, builderChina;
    /**
     * Reset to 0 by clearCachePic. A non-empty picList with this still at 0 sends the pictures to
     * emptyCoordinatesPic.
     */
    private int locPicNum;//已生成坐标标点的图片数量
    private CheckBox check_showName;
    /**
     * The scenic spots last shown by showShooting. It also backs the checkbox redraw and the spot
     * popup.
     */
    private List<NearbyImageBean> shootingList;
    /**
     * Each list is index-aligned with its label array below: photographerIdList with
     * photographerAppArray, picLabelListByLabelIdList with picLabelAppArray.
     */
    private List<RegionBean> photographerIdList, picLabelListByLabelIdList;
    /**
     * These are the popup item labels. While an array is null, the popup that uses it returns
     * without opening.
     */
    private String[] photographerAppArray, picLabelAppArray, shootingArray, picsArray;
    /**
     * Index-aligned with picsArray. The chosen bean is handed to the listener as a whole.
     */
    private List<NearbyImageBean> picsList;

    private TextView btn_all_count, btn_fj_count, btn_ms_count, btn_rw_count, btn_dk_count;
    private TextView tv_one_pic_all, tv_qbbq, tv_jqjd_name, tv_tpj_teyao, tv_tpj_pic, tv_qbty, btn_dkln, btn_jdjq, btn_tpj, btn_two_pic_all, btn_mtmj, btn_msmw, btn_rwfq, tv_mine_loc_name, tv_mine_loc_name_p, tv_city_name, tv_application, tv_hint,//信息
            tab_new, tab_city, tab_nearby;//切换
    private LinearLayout layout_tab_two, layout_tab_jqjd, layout_tab_tpj, bottom_sector_menu_top, lin_altitude_figure, lin_picLabel;
    private RecyclerView recycle_nearby, recycle_day;
    private View view_recycle;
    private SingleOptionAdapter nearbyAdapter, dayAdapter;

    /**
     * Created on the first showAreaDialog call and reused after that, so its listener is attached
     * only once.
     */
    private TravelAreaDialog areaDialog;
    //图表相关
    private LineChartHelper lineChartHelper;
    /**
     * The point that ToolUtils.getAltitudeHigh picks in setChat. setTrack reads it right after
     * setChat, which fixes the order of those two calls.
     */
    private TrackBean highDate;
    /**
     * Receives every selection and navigation request from this view: onConfig, onIndex, setId,
     * onTimeSelect, onStrList, shootingPattern and searchType.
     */
    private final OnTravelListenerImpl<Object> onSelectListener;

    /**
     * initView runs inside the constructor, so the layout must already contain every id it looks
     * up. The map is not available yet at this point.
     */
    public GoodWorkView2(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    /**
     * The camera listener keeps zoom current for toBuilder. Every method that uses aMap depends on
     * this call having been made first.
     */
    public void setMap(HuaweiMap map) {
        this.aMap = map;
        aMap.setOnCameraChangeListener(cameraPosition -> {
            zoom = cameraPosition.zoom;
        });
    }

    /**
     * Creates the working lists, looks up the views and sends their clicks to onClick. It also
     * sets up two horizontal single-choice lists, one for the nearby radius and one for the day.
     */
    private void initView() {
        picList = new ArrayList<>();
        allList = new ArrayList<>();
        all_1 = new ArrayList<>();
        all_2 = new ArrayList<>();
        picMarker = new ArrayList<>();
        setUserInfo(view);
        btn_two_pic_all = view.findViewById(R.id.btn_two_pic_all);
        lin_picLabel = view.findViewById(R.id.lin_picLabel);
        btn_mtmj = view.findViewById(R.id.btn_mtmj);
        btn_msmw = view.findViewById(R.id.btn_msmw);
        btn_rwfq = view.findViewById(R.id.btn_rwfq);
        btn_dkln = view.findViewById(R.id.btn_dkln);
        btn_jdjq = view.findViewById(R.id.btn_jdjq);
        btn_tpj = view.findViewById(R.id.btn_tpj);

        btn_all_count = view.findViewById(R.id.btn_all_count);
        btn_fj_count = view.findViewById(R.id.btn_fj_count);
        btn_ms_count = view.findViewById(R.id.btn_ms_count);
        btn_rw_count = view.findViewById(R.id.btn_rw_count);
        btn_dk_count = view.findViewById(R.id.btn_dk_count);

        tv_mine_loc_name_p = view.findViewById(R.id.tv_mine_loc_name_p);
        tv_mine_loc_name = view.findViewById(R.id.tv_mine_loc_name);
        tv_application = view.findViewById(R.id.tv_application);
        layout_tab_two = view.findViewById(R.id.layout_tab_two);
        layout_tab_jqjd = view.findViewById(R.id.layout_tab_jqjd);
        layout_tab_tpj = view.findViewById(R.id.layout_tab_tpj);
        tv_qbty = view.findViewById(R.id.tv_qbty);
        tv_one_pic_all = view.findViewById(R.id.tv_one_pic_all);
        tv_qbbq = view.findViewById(R.id.tv_qbbq);
        tv_jqjd_name = view.findViewById(R.id.tv_jqjd_name);
        tv_tpj_teyao = view.findViewById(R.id.tv_tpj_teyao);
        tv_tpj_pic = view.findViewById(R.id.tv_tpj_pic);

        tab_new = view.findViewById(R.id.tab_new);
        tab_city = view.findViewById(R.id.tab_city);
        tab_nearby = view.findViewById(R.id.tab_nearby);

        tv_hint = view.findViewById(R.id.tv_hint);

        tab_city.setOnClickListener(this);
        tab_new.setOnClickListener(this);
        tab_nearby.setOnClickListener(this);

        tv_application.setOnClickListener(this);
        tv_hint.setOnClickListener(this);

        tv_city_name = view.findViewById(R.id.tv_city_name);
        recycle_nearby = view.findViewById(R.id.recycle_nearby);
        recycle_day = view.findViewById(R.id.recycle_day);
        view_recycle = view.findViewById(R.id.view_recycle);

        recycle_nearby.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycle_day.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The id of each nearby item is parsed as an integer radius, so a non-numeric id would
        // throw NumberFormatException here.
        nearbyAdapter = new SingleOptionAdapter(activity, new OnAdapterClickListenerImpl() {//附近
            @Override
            public void onItemClickListener(View view, int position) {
                CommonType bean = (CommonType) nearbyAdapter.getChoseData(position);
                // Tapping the radius that is already chosen returns early, so no snapshots are
                // cleared and no reload is signalled.
                if (distance == Integer.parseInt(bean.getId())) {
                    return;
                }
                clear12ALl();
                distance = Integer.parseInt(bean.getId());
                // Recentres on the stored location before applying the new radius, clears the
                // snapshots for that radius first, and signals onConfig last.
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
                MapUtlis.nearbyMap(aMap, distance);
                nearbyAdapter.setChose(String.valueOf(distance));
                onSelectListener.onConfig();
            }
        });
        nearbyAdapter.setData(ToolUtils.getHomeNearbyTypeList());
        recycle_nearby.setAdapter(nearbyAdapter);

        // Day choices are tracked by position. A new choice clears the snapshots before
        // signalling, so stale data is not reused.
        dayAdapter = new SingleOptionAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                dayAdapter.setIndex(position);
                clear12ALl();
                onSelectListener.onConfig();
            }
        });
        recycle_day.setAdapter(dayAdapter);
        dayAdapter.setData(ToolUtils.getDayList());
        // Starts with the item whose id is "1" chosen. getNewDay returns whatever is chosen at the
        // moment.
        dayAdapter.setChose("1");

        bottom_sector_menu_top = view.findViewById(R.id.bottom_sector_menu_top);

        view.findViewById(R.id.iv_sector_menu).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_1).setOnClickListener(this);
        view.findViewById(R.id.iv_menu_2).setOnClickListener(this);
        view.findViewById(R.id.iv_mine_share).setOnClickListener(this);
        view.findViewById(R.id.tv_create_pic).setOnClickListener(this);

        tv_mine_loc_name.setOnClickListener(this);
        tv_mine_loc_name_p.setOnClickListener(this);
        tv_city_name.setOnClickListener(this);

        btn_two_pic_all.setOnClickListener(this);
        btn_mtmj.setOnClickListener(this);
        btn_msmw.setOnClickListener(this);
        btn_rwfq.setOnClickListener(this);
        btn_dkln.setOnClickListener(this);

        btn_jdjq.setOnClickListener(this);
        btn_tpj.setOnClickListener(this);

        tv_qbty.setOnClickListener(this);
        tv_one_pic_all.setOnClickListener(this);
        tv_qbbq.setOnClickListener(this);
        tv_jqjd_name.setOnClickListener(this);
        tv_tpj_teyao.setOnClickListener(this);
        tv_tpj_pic.setOnClickListener(this);
        //图表相关
        lineChartHelper = new LineChartHelper(view.findViewById(R.id.line_chart));
        lin_altitude_figure = view.findViewById(R.id.lin_altitude_figure);

        //景区景点
        check_showName = view.findViewById(R.id.check_showName);
        // Redraws the scenic pins with or without names. Nothing is redrawn until shootingList is
        // set, because showShooting reads its size.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (shootingList != null) {
                showShooting(shootingList);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The branches guarded by isNet return with no change at all when
        // it reports false.
        switch (v.getId()) {
            case R.id.tab_new:
                if (!isNet()) {
                    return;
                }
                selectNew();
                break;
            case R.id.tab_city://空气
                if (!isNet()) {
                    return;
                }
                // Entering area mode clears every map overlay, zooms to level 1 and centres on a
                // fixed point before the preset popup opens. It does not signal onConfig until a
                // preset is chosen.
                aMap.clear();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));
                clear12ALl();
                selectAir();
                showHideTabCount(false);
                hideScrollView();
                // Index 0 opens the region dialog, and indices 1 to 3 set a fixed locId, cityName
                // and label and then signal. Any other index changes nothing.
                PopCommUtils.showAirHint(activity, new OnSelectListenerImpl<Integer>() {
                    @Override
                    public void onConfig(Integer index) {
                        if (index == 0) {//自定义
                            showAreaDialog();
                        }
                        if (index == 1) {//克拉玛依
                            locId = "1010202";
                            cityName = "克拉玛依市";
                            tv_city_name.setText("中国-新疆维吾尔自治区-克拉玛依市");//克拉玛依
                            onSelectListener.onConfig();
                        }
                        if (index == 2) {//坝上
                            locId = "101030101001";
                            cityName = "坝上(红山军马场)";
                            tv_city_name.setText("内蒙古-赤峰市-坝上(红山军马场)");//坝上
                            onSelectListener.onConfig();
                        }
                        if (index == 3) {//青海
                            locId = "10109";
                            cityName = "青海省";
                            tv_city_name.setText("中国-青海省");//青海
                            onSelectListener.onConfig();
                        }
                    }
                });
                break;
            case R.id.tab_nearby:
                if (!isNet()) {
                    return;
                }
                // Without location permission, the request runs first and goDistance runs only on
                // success. A denial leaves the current mode unchanged.
                if (SysUtil.isLoc(activity)) {
                    goDistance();
                } else {
                    SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
                        @Override
                        public void onFailed(int type) {

                        }

                        @Override
                        public void success(int type) {
                            goDistance();
                        }
                    });
                }
                break;
            case R.id.tv_application:
                onSelectListener.onIndex(9);
                break;
            case R.id.tv_hint:
                String msg = "";
                // The hint text depends only on whether the scenic-spot filter (oneTab 9) is
                // active.
                if (oneTab == 9) {
                    msg = "图片的景区景点，请至“我的图片-图片编辑设置”…";
                } else {
                    msg = "仅显示达人的公开展示图片…";
                }
                PopUtils.newIntence().showAppMsg(activity, msg);
                break;
            case R.id.iv_sector_menu:
                // Toggles the sector menu. The two menu items below hide it again after forwarding
                // their index.
                if (bottom_sector_menu_top.getVisibility() == View.VISIBLE) {
                    bottom_sector_menu_top.setVisibility(View.GONE);
                } else {
                    bottom_sector_menu_top.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_menu_1:
                onSelectListener.onIndex(1);
                bottom_sector_menu_top.setVisibility(View.GONE);
                break;
            case R.id.iv_menu_2:
                onSelectListener.onIndex(2);
                bottom_sector_menu_top.setVisibility(View.GONE);
                break;
            // Both labels re-apply the stored geographyBean, at city level or province level, so
            // setMineLoc must have been called before. onConfig fires even when setMineLoc returns
            // early because the id did not change.
            case R.id.tv_mine_loc_name:
                setMineLoc(geographyBean, true);
                onSelectListener.onConfig();
                break;
            case R.id.tv_mine_loc_name_p:
                setMineLoc(geographyBean, false);
                onSelectListener.onConfig();
                break;
            case R.id.tv_city_name:
                if (!isNet()) {
                    return;
                }
                showAreaDialog();
                break;
            // The five type buttons share one path. setTwoTabView tells them apart by object
            // identity and refilters at once.
            case R.id.btn_two_pic_all:
                setTwoTabView(((TextView) v), true);
                break;
            case R.id.btn_mtmj:
                setTwoTabView(((TextView) v), true);
                break;
            case R.id.btn_msmw:
                setTwoTabView(((TextView) v), true);
                break;
            case R.id.btn_rwfq:
                setTwoTabView(((TextView) v), true);
                break;
            case R.id.btn_dkln:
                setTwoTabView(((TextView) v), true);
                break;
            // A first tap switches to this first-level tab, and a second tap on the active tab
            // opens the photographer list. Area mode signals here because setOneTabView skips
            // onConfig when tab is 0.
            case R.id.tv_qbty:
                if (oneTab != 0) {
                    setOneTabView(((TextView) v));
                    // The same rule as above applies to the all-pictures tab, oneTab 1.
                    if (tab == 0) {
                        onSelectListener.onConfig();
                    }
                } else {
                    showPhotographerAppArray((TextView) v);
                }
                break;
            case R.id.tv_one_pic_all:
                if (oneTab != 1) {
                    setOneTabView(((TextView) v));
                    if (tab == 0) {
                        onSelectListener.onConfig();
                    }
                } else {
                    showPhotographerAppArray((TextView) v);
                }
                break;
            case R.id.tv_qbbq:
                if (!isNet()) {
                    return;
                }
                showPicLabelListByLabelIdAppArray();
                break;
            // The scenic and atlas tabs switch on every tap, even when already active, and have no
            // second-tap popup.
            case R.id.btn_jdjq:
                setOneTabView(((TextView) v));
                if (tab == 0) {
                    onSelectListener.onConfig();
                }
                break;
            case R.id.btn_tpj:
                setOneTabView(((TextView) v));
                if (tab == 0) {
                    onSelectListener.onConfig();
                }
                break;
            case R.id.tv_jqjd_name:
                if (!isNet()) {
                    return;
                }
                showShootingList();
                break;
            case R.id.tv_tpj_teyao:
                if (!isNet()) {
                    return;
                }
                showPhotographerAppArray((TextView) v);
                break;
            case R.id.tv_tpj_pic:
                if (!isNet()) {
                    return;
                }
                showPicsList();
                break;
            // Checks that at least three pictures are pinned before opening the atlas popup.
            case R.id.tv_create_pic:
                createPic();
                break;
        }
    }

    /**
     * The fix is read straight after startLocationTime(10). A stored latitude of 0 counts as no
     * fix, and then only a toast is shown.
     */
    private void goDistance() {
        AliMapLocation.getSingleton().startLocationTime(10);
        if (AliMapLocation.latitude != 0) {
            clear12ALl();
            selectNearby();
        } else {
            ToastUtils.show("难以定位，无法显示附近图片,请稍后再试…");
        }
    }

    /**
     * Only index 0 has an effect. It replays a tap on the new tab, so the network check and
     * selectNew run as they would on a real tap.
     */
    public void selectIndex(int index) {
        if (index == 0) {
            tab_new.performClick();
        }
    }

    /**
     * A full reset: forgets every loaded picture, clears all map overlays and hides the altitude
     * chart.
     */
    public void initMapBuilder() {
        allList.clear();
        clearCachePic(true);
        lin_altitude_figure.setVisibility(View.GONE);
    }

    /**
     * Both variants start fresh bounds builders, empty picList and zero locPicNum. They differ
     * only in how much is removed from the map.
     */
    public void clearCachePic(boolean type) {
        // true clears every overlay on the map, including track lines and outlines, and it is
        // skipped while the map is unset.
        if (type) {
            if (aMap != null) {
                aMap.clear();
            }
        } else {
            for (Marker markerTemp : picMarker) {
                markerTemp.remove();
            }
            picMarker.clear();
        }
        builder = new LatLngBounds.Builder();
        builderChina = new LatLngBounds.Builder();
        picList.clear();
        locPicNum = 0;
    }

    /**
     * Drops both snapshots. It is called whenever the location, radius or day changes, so that old
     * results are not reused.
     */
    public void clear12ALl() {
        all_1.clear();
        all_2.clear();
    }

    /**
     * Sets tab before setOneTabView, because that call reads tab to decide whether to signal. In
     * new mode it does signal.
     */
    private void selectNew() {
        tab = 2;
        tab_new.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.read));
        tab_city.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.app_color_new1));
        tab_nearby.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.app_color_new1));

        recycle_day.setVisibility(View.VISIBLE);

        btn_tpj.setVisibility(View.GONE);
        btn_jdjq.setVisibility(View.GONE);
        tv_city_name.setVisibility(View.GONE);
        recycle_nearby.setVisibility(View.GONE);

        // Sets oneTab to 1 and, since tab is now 2, signals onConfig once.
        setOneTabView(tv_one_pic_all);
    }

    /**
     * With tab at 0, setOneTabView does not signal. Callers such as setMineLoc and the region
     * dialog signal themselves, or wait for a preset to be chosen.
     */
    private void selectAir() {
        tab = 0;
        tab_city.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.read));
        tab_nearby.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.app_color_new1));
        tab_new.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.app_color_new1));

        recycle_day.setVisibility(View.GONE);

        btn_tpj.setVisibility(View.VISIBLE);
        tv_city_name.setVisibility(View.VISIBLE);
        btn_jdjq.setVisibility(View.VISIBLE);
        recycle_nearby.setVisibility(View.GONE);
        view_recycle.setVisibility(View.GONE);

        setOneTabView(tv_qbty);
    }

    /**
     * Every entry resets the radius to 15 and recentres on the stored location, whatever radius
     * was chosen before.
     */
    public void selectNearby() {
        tab = 1;
        distance = 15;
        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude())));
        MapUtlis.nearbyMap(aMap, distance);
        tab_city.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.app_color_new1));
        tab_new.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.app_color_new1));
        tab_nearby.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.read));

        tv_city_name.setVisibility(View.GONE);
        recycle_day.setVisibility(View.GONE);

        btn_tpj.setVisibility(View.GONE);
        btn_jdjq.setVisibility(View.VISIBLE);
        recycle_nearby.setVisibility(View.VISIBLE);
        view_recycle.setVisibility(View.VISIBLE);
        nearbyAdapter.setChose(String.valueOf(distance));

        setOneTabView(tv_qbty);
    }

    /**
     * Resets the photographer filter, the type filter and the first-level labels, then highlights
     * the chosen view. Matching is by object identity against the four first-level views.
     */
    private void setOneTabView(TextView view) {
        tv_qbty.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        tv_one_pic_all.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        btn_tpj.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        btn_jdjq.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));

        view.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.read));

        tv_qbty.setText("全部达人");
        tv_one_pic_all.setText("全部图片");
        photographerId = "";
        picTypeId = "0";

        layout_tab_two.setVisibility(View.VISIBLE);
        layout_tab_jqjd.setVisibility(View.GONE);
        layout_tab_tpj.setVisibility(View.GONE);

        // Only the all-experts and all-pictures tabs show the apply and hint controls. The other
        // branches leave their visibility as the previous tab set it.
        if (view == tv_qbty) {//全部达人
            oneTab = 0;
            tv_application.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
        }
        if (view == tv_one_pic_all) {//全部图片
            oneTab = 1;
            tv_application.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
        }

        // Falls back to the all-types button without refiltering, which also clears picLabel and
        // shows the custom-label row.
        setTwoTabView(btn_two_pic_all, false);

        // Runs after the type reset, so the atlas and scenic tabs can hide the type row and show
        // their own sub-bar.
        if (view == btn_tpj) {//图集
            oneTab = 8;
            layout_tab_two.setVisibility(View.GONE);
            layout_tab_tpj.setVisibility(View.VISIBLE);
        }
        if (view == btn_jdjq) {//景区景点
            oneTab = 9;
            layout_tab_two.setVisibility(View.GONE);
            layout_tab_jqjd.setVisibility(View.VISIBLE);
        }
        // In area mode the caller decides when to signal. Every other mode signals on each tab
        // change.
        if (tab != 0) {
            onSelectListener.onConfig();
        }
    }

    /**
     * Resets the highlights, clears the custom label and then maps the chosen button to twoTab and
     * picTypeId. For example, btn_msmw gives twoTab 2 and picTypeId "29".
     */
    private void setTwoTabView(TextView view, boolean requestData) {
        btn_two_pic_all.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        btn_mtmj.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        btn_msmw.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        btn_rwfq.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
        btn_dkln.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));

        tv_qbbq.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));

        view.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.read));

        // The custom-label row is hidden first and shown again only for the all-types button,
        // because label filtering is offered only when no type filter is set.
        lin_picLabel.setVisibility(View.GONE);

        picLabel = "";
        tv_qbbq.setText("自定义标签");

        if (view == btn_two_pic_all) {
            twoTab = 0;
            picTypeId = "0";
            lin_picLabel.setVisibility(View.VISIBLE);
        }
        if (view == btn_mtmj) {
            twoTab = 1;
            picTypeId = "1";
        }
        if (view == btn_msmw) {
            twoTab = 2;
            picTypeId = "29";
        }
        if (view == btn_rwfq) {
            twoTab = 3;
            picTypeId = "25";
        }
        if (view == btn_dkln) {
            twoTab = 4;
            picTypeId = "30";
        }
        // Refilters the pictures already loaded instead of fetching again. screenType 2 keeps the
        // current counts but makes them visible.
        if (requestData) {
            getScreeningPic(true, 2);
        }
    }


    /**
     * 选择
     */
    private void showPhotographerAppArray(TextView view) {
        // Stays a no-op until setPhotographerList or screeningPhotographer has built the array.
        if (photographerAppArray == null) {
            return;
        }
        // On the expert and picture tabs, a choice sets the photographer filter, clears the custom
        // label and signals onConfig. oneTab 9 opens no popup here.
        if (oneTab != 8 && oneTab != 9) {
            new XPopup.Builder(activity)
                    .maxHeight(1200)
                    .hasShadowBg(false)
                    .atView(view)  // 依附于所点击的View
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                    .isCenterHorizontal(true)  //是否与目标水平居中对齐
                    .asAttachList(photographerAppArray, null,
                            (position, text) -> {
                                // Keeps the text before the first "【". For example, a name
                                // followed by "【12】" shows just the name, and text without the
                                // mark is kept whole.
                                view.setText(text.split("【")[0]);
                                photographerId = photographerIdList.get(position).getId();
                                picLabel = "";
                                tv_qbbq.setText("自定义标签");
                                tv_qbbq.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
                                onSelectListener.onConfig();
                            }, 0, R.layout.item_xpop
                    ).show();
        }
        // On the atlas tab, the chosen id goes to the listener through setId and photographerId is
        // left untouched.
        if (oneTab == 8) {
            new XPopup.Builder(activity)
                    .maxHeight(1200)
                    .hasShadowBg(false)
                    .atView(view)  // 依附于所点击的View
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                    .isCenterHorizontal(true)  //是否与目标水平居中对齐
                    .asAttachList(photographerAppArray, null,
                            (position, text) -> {
                                view.setText(text);
                                onSelectListener.setId(photographerIdList.get(position).getId());
                            }, 0, R.layout.item_xpop
                    ).show();
        }
    }

    //展开标签
    private void showPicLabelListByLabelIdAppArray() {
        // Stays a no-op until picLabelListByLabelId has run.
        if (picLabelAppArray == null) {
            return;
        }
        new XPopup.Builder(activity)
                .maxHeight(1200)
                .hasShadowBg(false)
                .atView(tv_qbbq)  // 依附于所点击的View
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                .isCenterHorizontal(true)  //是否与目标水平居中对齐
                .asAttachList(picLabelAppArray, null,
                        (position, text) -> {
                            // Dims the all-types button and highlights the label text. The label
                            // filter is applied on top of the current picTypeId.
                            btn_two_pic_all.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.color_333333));
                            tv_qbbq.setTextColor(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.read));
                            tv_qbbq.setText(text);
                            // Index 0 is the entry with an empty id that picLabelListByLabelId
                            // inserts, so choosing it turns the label filter off. screenType 4
                            // hides the counts.
                            picLabel = picLabelListByLabelIdList.get(position).getId();
                            getScreeningPic(false, 4);
                        }, 0, R.layout.item_xpop
                ).show();
    }

    /**
     * 通过列表获取标签
     *
     * @param type 是否获取
     */
    private void getPicLabel(boolean type) {
        if (type) {
            List<String> list = new ArrayList<>();
            for (NearbyImageBean bean : picList) {
                if (!TextUtils.isEmpty(bean.picLabel)) {
                    list.addAll(Arrays.asList(bean.picLabel.split(",")));
                }
            }
            onSelectListener.onStrList(list);
        }
    }

    /**
     * 景区景点选择
     */
    private void showShootingList() {
        // Stays a no-op until showShooting has built the array.
        if (shootingArray == null) {
            return;
        }
        new XPopup.Builder(activity)
                .maxHeight(1200)
                .hasShadowBg(false)
                .atView(tv_jqjd_name)  // 依附于所点击的View
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                .isCenterHorizontal(true)  //是否与目标水平居中对齐
                .asAttachList(shootingArray, null,
                        (position, text) -> {
                            tv_jqjd_name.setText(text);
                            // The popup position indexes shootingList, which showShooting fills
                            // alongside shootingArray.
                            onSelectListener.onTimeSelect(shootingList.get(position).getId());
                        }, 0, R.layout.item_xpop
                ).show();
    }

    /**
     * 图集选择
     */
    private void showPicsList() {
        // Stays a no-op until setAtlasList has built the array.
        if (picsArray == null) {
            return;
        }
        new XPopup.Builder(activity)
                .maxHeight(1200)
                .hasShadowBg(false)
                .atView(tv_tpj_pic)  // 依附于所点击的View
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
                .isCenterHorizontal(true)  //是否与目标水平居中对齐
                .asAttachList(picsArray, null,
                        (position, text) -> {
                            tv_tpj_pic.setText(text);
                            // Passes the whole chosen atlas bean on, not just its id.
                            onSelectListener.shootingPattern(picsList.get(position));
                        }, 0, R.layout.item_xpop
                ).show();
    }

    /**
     * Labels the selector with the first atlas name, or with a placeholder when the list is empty.
     * An empty list leaves the popup with no items.
     */
    public void setAtlasList(List<NearbyImageBean> list) {
        if (ToolUtils.isList(list)) {
            tv_tpj_pic.setText(list.get(0).shareMsg);
        } else {
            tv_tpj_pic.setText("图集名称");
        }
        // picsArray and picsList share indexes, and showPicsList relies on that.
        picsArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            NearbyImageBean ordersListBean = list.get(i);
            picsArray[i] = ordersListBean.shareMsg;
        }
        picsList = list;
    }

    /**
     * Inserts an "all experts" entry with an empty id at index 0 of the caller's own list, so the
     * list passed in is modified.
     */
    public void setPhotographerList(List<RegionBean> list) {
        RegionBean bean = new RegionBean("全部达人", "");
        list.add(0, bean);
        tv_tpj_teyao.setText("全部达人");
        photographerAppArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            RegionBean ordersListBean = list.get(i);
            photographerAppArray[i] = ordersListBean.getName();
        }
        photographerIdList = list;
    }

    /**
     * Every batch goes into allList. The paramInt flag decides whether the batch is pinned now or
     * later, through the refilter in loadPicDone.
     */
    public void showPic(List<NearbyImageBean> list, boolean paramInt) {
        allList.addAll(list);
        // Expert and picture tabs pin right away only when paramInt is false. With true, the batch
        // waits for getScreeningPic.
        if (oneTab != 8 && oneTab != 9 && !paramInt) {
            picList.addAll(list);
            showPicMap(list);
        }
        // Atlas and scenic tabs always pin right away, whatever paramInt says.
        if (oneTab == 8 || oneTab == 9) {
            picList.addAll(list);
            showPicMap(list);
            // Fits the camera to every pin with 60 dp padding, but only when at least one pin had
            // coordinates, since building empty bounds would throw.
            if (locPicNum > 0) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 60)));
            }
            // When pictures exist but none had coordinates, emptyCoordinatesPic handles them with
            // a true flag.
            if (ToolUtils.isList(picList) && locPicNum == 0) {
                emptyCoordinatesPic(aMap, picList, true);
            }
        }
    }

    /**
     * 绘制省市边界
     */
    public void drawProvinces() {
        // Outlines are drawn only in area mode, and only when a region has been chosen.
        if (TextUtils.isEmpty(locId) || tab != 0) {//空气And有位置
            return;
        }
        // Only ids that are 5 or 7 characters long lead to an outline, and searchProvinces is
        // called with cityName.
        if (!(locId.length() == 5 || locId.length() == 7)) {
            return;
        }
        searchProvinces(aMap, cityName);
    }

    /**
     * 图片加载完成
     */
    public void loadPicDone(boolean paramInt) {
        // Builds the photographer list and the counts. Labels are gathered here only when paramInt
        // is false, because with true the delayed refilter gathers them.
        screeningPhotographer(allList, !paramInt);
        // Runs the refilter after 500 ms with screenType 1, which rewrites the total and type
        // counts from the filtered list.
        if (paramInt) {
            getScreeningPic(true, 1);
        }
        //全部达人或图片，不选摄影师，记录初始数据
        if (oneTab == 0 && TextUtils.isEmpty(photographerId)) {
            all_1 = new ArrayList<>(allList);
        }
        if (oneTab == 1 && TextUtils.isEmpty(photographerId)) {
            all_2 = new ArrayList<>(allList);
        }
        // An empty result stops here, after the lists and counts have been reset to match it.
        if (!ToolUtils.isList(allList)) {
            return;
        }
        // The checks below run before the delayed refilter, so they see picList as showPic left
        // it.
        boolean boo = false;
        if (tab == 0 && (locId.length() == 5 || locId.length() == 7)) {//空气And有位置
            boo = true;
        }
        if (!picList.isEmpty() && !boo && tab == 0) {//空气
            toBuilder();
        }
        // Pictures already pinned without any coordinate are passed to emptyCoordinatesPic with a
        // false flag.
        if (ToolUtils.isList(picList) && locPicNum == 0) {
            emptyCoordinatesPic(aMap, picList, false);
        }
    }

    /**
     * 筛选摄影师
     */
    private void screeningPhotographer(List<NearbyImageBean> list, boolean getPicLabel) {
        // Collects one entry per picture that has a user name, duplicates included, and counts
        // pictures per type id from every picture.
        List<RegionBean> photographerIdList = new ArrayList<>();
        Map<String, Integer> mapCount = new HashMap<>();

        Map<String, Integer> mapCount2 = new HashMap<>();
        for (NearbyImageBean bean : list) {
            if (!TextUtils.isEmpty(bean.getUserName())) {
                String userName = bean.getUserName();
                photographerIdList.add(new RegionBean(bean.getUserName(), bean.getPhotographerId()));
                // 更新主要分类的计数
                if (mapCount.containsKey(userName)) {
                    mapCount.put(userName, mapCount.get(userName) + 1); // 如果是重复项，计数递增
                } else {
                    mapCount.put(userName, 1); // 如果是新项，设置计数为1
                }
            }
            String picTypeId = bean.getPicTypeId();
            if (!TextUtils.isEmpty(picTypeId)) {
                if (mapCount2.containsKey(picTypeId)) {
                    mapCount2.put(picTypeId, mapCount2.get(picTypeId) + 1); // 如果是重复项，计数递增
                } else {
                    mapCount2.put(picTypeId, 1); // 如果是新项，设置计数为1
                }
            }
        }
        if (TextUtils.isEmpty(photographerId)) {
            // Duplicates are removed by RegionBean's equals, keeping first-seen order. The list is
            // rebuilt only while no photographer is chosen, so a filtered result does not shrink
            // the menu.
            List<RegionBean> list2 = photographerIdList.stream().distinct().collect(Collectors.toList());
            // Expert and picture tabs get their own "all" entry with an empty id at index 0. Other
            // tabs get none.
            if (oneTab == 0) {
                RegionBean bean = new RegionBean("全部达人", "");
                list2.add(0, bean);
            }
            if (oneTab == 1) {
                RegionBean bean = new RegionBean("全部上传", "");
                list2.add(0, bean);
            }
            photographerAppArray = new String[list2.size()];
            for (int i = 0; i < list2.size(); i++) {
                RegionBean ordersListBean = list2.get(i);
                photographerAppArray[i] = ordersListBean.getName();
            }
            this.photographerIdList = list2;
        }
        // The total always counts every picture passed in, whatever filters are set.
        btn_all_count.setText(String.valueOf(list.size()));
        setTabCount(mapCount2);
        showHideTabCount(true);
        getPicLabel(getPicLabel);
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the count badges, so the button row does not
     * shift.
     */
    private void showHideTabCount(boolean type) {
        btn_all_count.setVisibility(type ? View.VISIBLE : View.INVISIBLE);
        btn_fj_count.setVisibility(type ? View.VISIBLE : View.INVISIBLE);
        btn_ms_count.setVisibility(type ? View.VISIBLE : View.INVISIBLE);
        btn_rw_count.setVisibility(type ? View.VISIBLE : View.INVISIBLE);
        btn_dk_count.setVisibility(type ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Looks up type keys as exact strings "01", "29", "25" and "30". A type that is not present
     * shows 0.
     */
    private void setTabCount(Map<String, Integer> mapCount2) {
        if (mapCount2.containsKey("01")) {
            btn_fj_count.setText(String.valueOf(mapCount2.get("01")));
        } else {
            btn_fj_count.setText("0");
        }
        if (mapCount2.containsKey("29")) {
            btn_ms_count.setText(String.valueOf(mapCount2.get("29")));
        } else {
            btn_ms_count.setText("0");
        }
        if (mapCount2.containsKey("25")) {
            btn_rw_count.setText(String.valueOf(mapCount2.get("25")));
        } else {
            btn_rw_count.setText("0");
        }
        if (mapCount2.containsKey("30")) {
            btn_dk_count.setText(String.valueOf(mapCount2.get("30")));
        } else {
            btn_dk_count.setText("0");
        }
    }

    /**
     * 筛选地图标点数据
     *
     * @param type       是否获取标签
     * @param screenType 筛选来源
     */
    private void getScreeningPic(boolean type, int screenType) {
        // Runs 500 ms later on a Handler bound to the calling thread's looper, so it must be
        // called from a looper thread such as the main thread.
        new Handler().postDelayed(
                () -> {
                    // Removes only the pins, and resets picList, the bounds and locPicNum before
                    // rebuilding them.
                    clearCachePic(false);
                    // A picture must pass all three filters. With photographerId "p1" and
                    // picTypeId "25", a "p1" picture of type "29" is skipped, and so is one with
                    // no photographer id.
                    for (NearbyImageBean mapImageBean : allList) {
                        if (!TextUtils.isEmpty(photographerId)) {
                            if (TextUtils.isEmpty(mapImageBean.getPhotographerId())) {
                                continue;
                            }
                            if (!mapImageBean.getPhotographerId().equals(photographerId)) {
                                continue;
                            }
                        }
                        if (!TextUtils.isEmpty(picLabel)) {
                            if (TextUtils.isEmpty(mapImageBean.picLabel)) {
                                continue;
                            }
                            if (!mapImageBean.picLabel.contains(picLabel)) {
                                continue;
                            }
                        }
                        // Types are compared as integers, so a type id given as "01" and a filter
                        // value of "1" still match.
                        if (!picTypeId.equals("0")) {
                            if (ToolUtils.getIntValue(picTypeId) != ToolUtils.getIntValue(mapImageBean.getPicTypeId())) {
                                continue;
                            }
                        }
                        picList.add(mapImageBean);
                    }
                    // Counts the filtered pictures per type with the same tally as
                    // screeningPhotographer.
                    Map<String, Integer> mapCount2 = new HashMap<>();
                    for (NearbyImageBean bean : picList) {
                        String picTypeId = bean.getPicTypeId();
                        if (!TextUtils.isEmpty(picTypeId)) {
                            if (mapCount2.containsKey(picTypeId)) {
                                mapCount2.put(picTypeId, mapCount2.get(picTypeId) + 1); // 如果是重复项，计数递增
                            } else {
                                mapCount2.put(picTypeId, 1); // 如果是新项，设置计数为1
                            }
                        }
                    }
                    // Only screenType 1 or 3 writes the filtered total and type counts. The other
                    // values leave the previous numbers on the badges.
                    if (screenType == 1 || screenType == 3) {
                        btn_all_count.setText(String.valueOf(picList.size()));
                        setTabCount(mapCount2);
                    }
                    // screenType 4, used for a custom-label choice, hides the count badges. Every
                    // other value shows them.
                    showHideTabCount(screenType == 4 ? false : true);
                    getPicLabel(type);
                    showPicMap(picList);
                }, 500
        );
    }

    /**
     * 更多标签列表
     */
    public void picLabelListByLabelId(List<RegionBean> list) {
        RegionBean bean = new RegionBean("全部", "");
        list.add(0, bean);
        picLabelAppArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            RegionBean ordersListBean = list.get(i);
            picLabelAppArray[i] = ordersListBean.getName();
        }
        picLabelListByLabelIdList = list;
    }

    /**
     * Returns the live list, not a copy, so later refilters change what the caller holds.
     */
    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    /**
     * 在地图上显示图片标点
     */
    private void showPicMap(List<NearbyImageBean> list) {
        // A picture is pinned only when its latitude is non-zero and isValidLatLong accepts the
        // pair. Each such picture adds to locPicNum and to the bounds even before its image loads.
        for (NearbyImageBean bean : list) {
            if ((bean.getLatitude() != 0) && isValidLatLong(bean.getLatitude(), bean.getLongitude())) {
                locPicNum = locPicNum + 1;
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                builder.include(latLng);
                // Points inside China also feed builderChina, which toBuilder uses for a second,
                // tighter fit.
                if (isInChina(bean.getLatitude(), bean.getLongitude())) {
                    builderChina.include(latLng);
                }
                // The size is read from picList, not from the batch. For example, with 30 pictures
                // already in picList, every pin in the batch uses the medium layout.
                View view = null;
                //图片越多，标点越小
                if (picList.size() > 50) {
                    view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                } else {
                    if (picList.size() > 20) {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                    } else {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                    }
                }
                // A non-empty voice path is loaded as the image. Otherwise a fixed address prefix
                // is joined to the picture path.
                String path = "";
                if (!TextUtils.isEmpty(bean.getVoicePath())) {
                    path = bean.getVoicePath();
                } else {
                    path = "http://cdn.3ynp.net/imageUploadPath3" + bean.getPicPath();
                }

                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                // Skips the load once the activity is destroyed, so no pin is added for that
                // picture.
                if (!activity.isDestroyed()) {
                    String finalPath = path;
                    View finalView = view;
                    Glide.with(activity)
                            .load(finalPath)
                            .error(R.mipmap.morentu)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    iv_icon.setImageDrawable(resource);
                                    Marker marker = (Marker) aMap.addMarker(
                                            new MarkerOptions().position(latLng)
                                                    .draggable(false)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(finalView)))
                                    );
                                    // Type 1 tags a picture pin, and showShooting uses 2 for
                                    // scenic spots, so marker click handling can tell them apart
                                    // through the tag.
                                    bean.setType(1);
                                    marker.setTag(bean);
                                    picMarker.add(marker);
                                }
                            });
                }
            }
        }
        // In area mode, camera fitting is skipped when a 5- or 7-character region id is set. In
        // that case drawProvinces sets the view.
        boolean boo = false;
        if (tab == 0 && (locId.length() == 5 || locId.length() == 7)) {//空气And有位置
            boo = true;
        }
        if (!picList.isEmpty() && !boo && tab == 0) {//空气
            toBuilder();
        }
        // The new tab refits to the pins whenever at least one has usable coordinates.
        if (tab == 2 && locPicNum > 0) {
            toBuilder();
        }
        // Hands the scroll strip the pinned pictures and how many of them had coordinates.
        setScrollData(picList, locPicNum, 2);//滚动
    }

    /**
     * Fits in two steps: after 500 ms to all the bounds, then 1 s later to China-only bounds if
     * the first fit left the zoom at or below 3.5. The second check relies on the camera listener
     * having updated zoom.
     */
    public void toBuilder() {
        new Handler().postDelayed(
                () -> {
                    // Unlike the China fit, this build is not guarded. Callers reach it only after
                    // checking that pins exist.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
                    new Handler().postDelayed(
                            () -> {
                                // A zoom at or below 3.5 means the first fit spans a very wide
                                // area.
                                if (zoom <= 3.5) {
                                    try {
                                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builderChina.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
                                    } catch (IllegalStateException e) {
                                        // No point inside China; the first fit stays.
                                    }
                                }
                            }, 1000
                    );
                }, 500
        );
    }

    /**
     * Returns the live list last passed to showShooting, or null before the first call.
     */
    public List<NearbyImageBean> getShootingList() {
        return shootingList;
    }

    /**
     * Swaps the picture pins for one pin per scenic spot. The checkbox decides whether names are
     * drawn, and the camera is not moved.
     */
    public void showShooting(List<NearbyImageBean> list) {
        setShooting(list, "个景区景点");
        for (Marker markerTemp : picMarker) {
            markerTemp.remove();
        }
        picMarker.clear();
        tv_jqjd_name.setText(list.size() + "个景区景点");
        shootingArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            shootingArray[i] = list.get(i).getName();
        }
        // The checkbox state is read once per call, and toggling it calls this method again to
        // redraw.
        boolean open = check_showName.isChecked();
        shootingList = list;
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean bean : list) {
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView textView = view.findViewById(R.id.tv_name);
                textView.setVisibility(open ? View.VISIBLE : View.GONE);
                textView.setText(bean.getName());
                MarkerOptions markerOptions = new MarkerOptions();
                // With a name label shown, the anchor moves to near the left bottom, so the pin
                // tip stays on the spot.
                if (open) {
                    markerOptions.anchor(0.12f, 1f);
                }
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                // Spots are added without a coordinate check. builder must have been created by
                // clearCachePic before this runs.
                builder.include(latLng);
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));

                Marker marker = (Marker) aMap.addMarker(markerOptions);
                // Type 2 marks a scenic-spot pin. Picture pins use 1.
                bean.setType(2);
                marker.setTag(bean);
                picMarker.add(marker);
            }
        } else {
            com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "对应检索，尚无景区景点信息…");
        }
    }

    /**
     * 绘制轨迹
     */
    public void setTrack(TrackingDetailsNewBean bean, String startDate, String endDate) {
        List<TrackBean> data = bean.getTraceList();
        List<TrackBean> dataAltitude = new ArrayList<>();
        List<LatLng> dataTrack = new ArrayList<>();
        // If either date is empty, every point is used.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            for (TrackBean trackBean : data) {
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                builder.include(latLng);
                dataTrack.add(latLng);
                dataAltitude.add(trackBean);
                builder.include(latLng);
            }
        } else {
            // Both dates are expected as yyyy-MM-dd. The range runs from the first second of the
            // start day to the last second of the end day.
            Date date = DateTimeFormatterUtil.parseToDate(startDate + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Date date1 = DateTimeFormatterUtil.parseToDate(endDate + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            for (TrackBean trackBean : data) {
                Date date2 = DateTimeFormatterUtil.parseToDate(trackBean.getTime(), "yyyy-MM-dd HH:mm:ss");
                // Keeps points whose time falls inside the range, with both ends included. For
                // example, a point at the end day's 23:59:59 is kept.
                if (!((date2.getTime() - date.getTime()) >= 0 && (date2.getTime() - date1.getTime()) <= 0)) {
                    continue;
                }
                LatLng latLng = new LatLng(trackBean.getLatitude(), trackBean.getLongitude());
                dataTrack.add(latLng);
                dataAltitude.add(trackBean);
                builder.include(latLng);
            }
        }

        // zIndex 1 draws the track above overlays left at the default.
        aMap.addPolyline(
                new PolylineOptions()
                        .addAll(dataTrack)
                        .width(GlobalValue.trackWidth)
                        .geodesic(true)
                        .color(ToolUtils.showColor(activity, com.galvavan.androidApp.R.color.map_track))
                        .zIndex(1)
        );
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_THR)));
        //图表
        setChat(dataAltitude);
        // The altitude panel needs both tests: the value ToolUtils.getHuaWeiMi returns for the
        // track above showAltitude, and the highest point above showAltitudeHigh.
        boolean twenty = ToolUtils.getHuaWeiMi(dataTrack) > GlobalValue.showAltitude;
        boolean altitude = highDate.getAltitude() > GlobalValue.showAltitudeHigh;
        lin_altitude_figure.setVisibility(twenty && altitude ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置海拔图表
     */
    private void setChat(List<TrackBean> data) {
        List<ILineChartData> chartData = new ArrayList<>();
        for (TrackBean trackBean : data) {
            if (trackBean.getAltitude() != 0) {
                chartData.add(new ILineChartData(trackBean.getAltitude()));
            }
        }
        highDate = ToolUtils.getAltitudeHigh(data);
        lineChartHelper.showSingleLineChart(chartData, true);
    }

    /**
     * A false cityPop works at province level and a true one at city level. If the id already
     * matches locId, nothing changes at all, labels and mode included.
     */
    public void setMineLoc(HometownBean geographyBean, boolean cityPop) {
        this.geographyBean = geographyBean;
        if (!cityPop){
            // locId must be non-null here. An equal province id returns before any label is
            // updated.
            if (locId.equals(geographyBean.provinceId)) {
                return;
            }
            locId = geographyBean.provinceId;
            locIdMine = geographyBean.provinceId;
            cityName = geographyBean.provinceName;
            tv_city_name.setText(geographyBean.countryName + "-" + geographyBean.provinceName);
        }else {
            if (locId.equals(geographyBean.cityId)) {
                return;
            }
            locId = geographyBean.cityId;
            locIdMine = geographyBean.cityId;
            cityName = geographyBean.cityName;
            tv_city_name.setText(geographyBean.countryName + "-" + geographyBean.provinceName + "-" + geographyBean.cityName);
        }
        tv_mine_loc_name.setText(geographyBean.cityName + "");
        tv_mine_loc_name_p.setText(geographyBean.provinceName + "");
        // Clears the snapshots and switches to area mode without signalling. The label clicks in
        // onClick signal afterwards.
        clear12ALl();
        selectAir();
    }

    /**
     * Works only on the pins currently in picList.
     */
    private void createPic() {
        if (picList.size() < 3) {
            com.galvavan.androidApp.utils.ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
            return;
        }
        // The first callback forwards a search string to the listener. The second opens the detail
        // screen with the chosen bean and the current picList.
        PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String str) {
                onSelectListener.searchType(str);
            }
        }, new OnSelectListenerImpl<NearbyImageBean>() {
            @Override
            public void onConfig(NearbyImageBean o) {
                PicsShareDetailsActivity.startActivityAddPic(activity, o, getPicList());
            }
        });
    }

    /**
     * Province, city and zone picks only record a pending choice. The fourth-level area pick, or
     * config, commits it to locId.
     */
    public void showAreaDialog() {
        if (areaDialog == null) {
            areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_FOUR);
            areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
                @Override
                public void setOnProvinceSelected(RegionBean region) {
                    // Each deeper pick clears the names below it. For example, a new province
                    // resets city and zone, so a later commit shows just the province name.
                    activity.runOnUiThread(
                            () -> {
                                locIdRecord = region.getId();
                                cityNameRecord = region.getName();
                                name1 = region.getName();
                                name2 = "";
                                name3 = "";
                            }
                    );
                }

                @Override
                public void setOnCitySelected(RegionBean region) {
                    activity.runOnUiThread(
                            () -> {
                                locIdRecord = region.getId();
                                cityNameRecord = region.getName();
                                name2 = region.getName();
                                name3 = "";
                            }
                    );
                }

                @Override
                public void setOnZoneSelected(RegionBean region) {
                    activity.runOnUiThread(
                            () -> {
                                locIdRecord = region.getId();
                                cityNameRecord = region.getName();
                                name3 = region.getName();
                            }
                    );
                }

                @Override
                public void setOnAreaSelected(RegionBean region) {
                    activity.runOnUiThread(
                            () -> {
                                // Picking the region that is already active does nothing.
                                // Otherwise locId changes at once, while cityName keeps its
                                // previous value.
                                if (region.getId().equals(locId)) {
                                    return;
                                }
                                locId = region.getId();
                                // Joins all four names, so every level must already have been
                                // picked for the label to be complete.
                                String area = name1 + "-" + name2 + "-" + name3 + "-" + region.getName();
                                tv_city_name.setText(area);
                                clear12ALl();
                                selectAir();
                                onSelectListener.onConfig();
                            }
                    );
                }

                @Override
                public void clear() {

                }

                @Override
                public void config(int levelType) {
                    // Commits nothing if no pick was recorded or if the pending id equals the
                    // current one.
                    if (TextUtils.isEmpty(cityNameRecord)) {
                        return;
                    }
                    if (locIdRecord.equals(locId)) {
                        return;
                    }
                    cityName = cityNameRecord;
                    locId = locIdRecord;
                    // The label joins as many names as were picked. With a province and a city but
                    // no zone, it shows "province-city".
                    if (!TextUtils.isEmpty(name3)) {
                        String area = name1 + "-" + name2 + "-" + name3;
                        tv_city_name.setText(area);
                    } else {
                        if (!TextUtils.isEmpty(name2)) {
                            String area = name1 + "-" + name2;
                            tv_city_name.setText(area);
                        } else {
                            tv_city_name.setText(name1);
                        }
                    }
                    clear12ALl();
                    selectAir();
                    onSelectListener.onConfig();
                }

            });
        }
        areaDialog.showDialog();
    }

    /**
     * Returns the chosen day item, which starts as the item with id "1".
     */
    public CommonType getNewDay() {
        return dayAdapter.getChose();
    }

}
