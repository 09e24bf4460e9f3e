/*
 * Shows the user's collected pictures as thumbnail markers on a Huawei map, filtered by province
 * or by year. initViews wires the two filter buttons and calls initMap. Once the map is ready,
 * mapReady configures it and calls getData, which passes the current locId and year text to the
 * presenter. collectPicList receives the response: it clears the map, builds the filter menus from
 * the first response, and passes the list to showPicData. showPicData loads each thumbnail with
 * Glide and adds its marker when the image arrives. Tapping a marker opens the picture viewer at
 * that picture.
 */
package com.galvavan.androidApp.uinew.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseFragment;
import com.galvavan.androidApp.ui.base.BaseMVPFragment;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.uinew.home.CollectActivity;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已采集 地图模式
 */
@BaseFragment.BindEventBus
public class FootprintBuyMapFragment extends BaseMVPFragment {

    private TextView tv_city;
    private TextView tv_year;
    private HuaweiMap aMap;
    private MapControl mapControl;
    /**
     * Both flags start true and are cleared after the first response is processed. The province
     * and year menus are therefore built once, from that response, and later responses do not
     * change them.
     */
    private boolean refreshProvince = true, refreshYear = true;
    /**
     * Once built, index 0 of both arrays is "全部". provinceIdList is read at the same index as
     * provinces, and holds "" at index 0.
     */
    private String[] provinces, one_year;
    /**
     * locId stays null until a menu item is picked, and getData passes it on unchanged.
     */
    private String locId;
    private List<String> provinceIdList;
    private List<NearbyImageBean> picList;
    /**
     * Each showPicData call increments this field, and its Glide callbacks keep the value they
     * saw. For example, if call 1 and then call 2 run, late images from call 1 carry 1 while the
     * field is already 2, so they are dropped.
     */
    private int markerGeneration;

    public static FootprintBuyMapFragment newInstance(Bundle bundle) {
        FootprintBuyMapFragment fragment = new FootprintBuyMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_city = (TextView) findView(R.id.tv_city);
        tv_year = (TextView) findView(R.id.tv_year);
        tv_city.setOnClickListener(this);
        tv_year.setOnClickListener(this);

        initMap();
    }

    @Override
    public void initData() {
    }

    private void getData() {
        // The year filter sent is the button's current text: "全部" after a province pick, or the
        // chosen year string after a year pick.
        mPresenter.collectPicList(locId, tv_year.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // provinces stays null until the first response has been handled, so this menu
                // cannot open before data has arrived.
                if (provinces == null) {
                    ToastUtils.showToast("暂无年份选择");
                    return;
                }
                new XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .atView(tv_city)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(provinces, null,
                                (position, text) -> {
                                    // Picking a province resets the year to "全部", and picking a
                                    // year resets the province, so each request carries at most
                                    // one filter. Picking index 0 here sends an empty locId.
                                    tv_city.setText(provinces[position]);
                                    locId = provinceIdList.get(position);
                                    tv_year.setText("全部");
                                    getData();
                                }, 0, R.layout.item_xpop)
                        .show();
                break;
            case R.id.tv_year:
                if (one_year == null) {
                    ToastUtils.showToast("暂无年份选择");
                    return;
                }
                new XPopup.Builder(activity)
                        .hasShadowBg(false)
                        .atView(tv_year)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .popupPosition(PopupPosition.Bottom)
                        .isCenterHorizontal(true)
                        .asAttachList(one_year, null,
                                (position, text) -> {
                                    // Choosing a year clears locId to "" along with the city
                                    // label, mirroring the province handler.
                                    tv_city.setText("全部");
                                    locId = "";
                                    tv_year.setText(String.valueOf(text));
                                    getData();
                                }, 0, R.layout.item_xpop)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // An existing map fragment is reused. getMapAsync is registered on it in either case.
        SupportMapFragment mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mMap);
        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.mMap, mMapFragment).commit();
        }
        mMapFragment.getMapAsync(this::mapReady);
    }

    /**
     * 地图加载完毕
     */
    private void mapReady(HuaweiMap map) {
        mapControl = new MapControl(activity);
        aMap = map;
        // A maximum zoom of 18 caps how far the user can zoom in.
        aMap.setMaxZoomPreference(18);

        mapControl.setMapStyle(aMap);
        mapControl.moveChina(aMap);

        // The handler returns true in both branches, so the tap is consumed and the map's default
        // marker behaviour does not run.
        aMap.setOnMarkerClickListener(marker -> {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                return true;
            }
            // The tag is the NearbyImageBean attached to the marker in showPicData.
            NearbyImageBean object = (NearbyImageBean) marker.getTag();

            // The viewer gets a copy of every picture in picList, carrying only its id and path,
            // including pictures with latitude 0 that have no marker. position is the index whose
            // picId matches the tapped one: with 10 pictures and a match at index 7, the viewer
            // opens at 7. If nothing matches, it opens at 0.
            List<NearbyImageBean> data = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < picList.size(); i++) {
                NearbyImageBean bean = picList.get(i);
                NearbyImageBean d = new NearbyImageBean();
                d.setPicId(bean.getPicId());
                d.setPicPath(bean.getPicPath());
                data.add(d);

                if (object.getPicId().equals(bean.getPicId()))
                    position = i;
            }
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(data), position);
            return true;
        });
        // The request starts once the map is ready, since collectPicList uses aMap.
        getData();
    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> sRet) {
        // Clearing first removes the previous result's markers before the new list is drawn.
        aMap.clear();

        picList = sRet.getData() == null ? new ArrayList<>() : sRet.getData();
        // When isList rejects the data, a toast is shown and the camera zooms out to level 3.5.
        if (!ToolUtils.isList(sRet.getData())) {
            ToastUtils.showToast("暂无收藏...");
            aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
        }

        if (refreshProvince) {
            List<String> province = new ArrayList<>();

            provinceIdList = new ArrayList<>();
            // These loops read picList, which is empty when the response has no data list.
            for (NearbyImageBean info : picList) {
                if (!TextUtils.isEmpty(info.getProvinceName())) {
                    province.add(info.getProvinceName());
                    provinceIdList.add(info.getProvinceId());
                }
            }
            // distinct keeps the order in which values were first seen, and "全部" is inserted
            // afterwards. For example, province names [B, A, B] become [全部, B, A].
            province = province.stream().distinct().collect(Collectors.toList());
            provinceIdList = provinceIdList.stream().distinct().collect(Collectors.toList());

            province.add(0, "全部");
            provinceIdList.add(0, "");

            provinces = new String[province.size()];
            for (int i = 0; i < province.size(); i++) {
                provinces[i] = province.get(i);
            }

            refreshProvince = false;
        }

        if (refreshYear) {
            // The set removes duplicate years, so two pictures from the same year add one entry.
            // Only pictures with a date and a nonzero latitude count, which matches the pictures
            // that get a marker. timeSortStr then orders the years, since HashSet order is
            // undefined.
            Set<String> treeSet = new HashSet<>();
            for (NearbyImageBean info : picList) {
                if (!TextUtils.isEmpty(info.picDate) && info.getLatitude() != 0)
                    treeSet.add(TimeUtil.getTimes(info.picDate, "yyyy-MM-dd", "yyyy"));
            }

            ArrayList<String> dateInfos = new ArrayList<>(treeSet);
            ToolUtils.timeSortStr(dateInfos, false);

            dateInfos.add(0, "全部");

            one_year = new String[dateInfos.size()];
            for (int i = 0; i < dateInfos.size(); i++) {
                one_year[i] = dateInfos.get(i);
            }
            refreshYear = false;
        }

        // The raw data, which may be null, is passed on; showPicData replaces null with an empty
        // list itself.
        showPicData(sRet.getData());
    }

    public void showPicData(List<NearbyImageBean> picList) {
        if (picList == null) {
            picList = new ArrayList<>();
        }

        // FootprintBuyFragment hands this shared list to CollectActivity when the map tab is
        // selected again.
        GlobalValue.buyImageList = picList;
        LatLngBounds.Builder newBounds = new LatLngBounds.Builder();
        // bounds can only be built once at least one point was included
        boolean hasPoint = false;
        final int generation = ++markerGeneration;
        for (NearbyImageBean info : picList) {
            // Pictures whose latitude is 0 get no marker and are left out of the camera bounds.
            if (info.getLatitude() == 0)
                continue;
            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            newBounds.include(latLng);
            hasPoint = true;

            View view;

            // The marker layout depends on the size of the whole list, including pictures without
            // coordinates. For example, 60 pictures use map_home_marker_layout_2_1, 30 use
            // map_home_marker_layout_5_4, and 20 or fewer use the default layout.
            if (picList.size() > 50)
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            else if (picList.size() > 20)
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            else
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);

            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);

            // A marker is added only in onResourceReady, so markers appear one by one as downloads
            // finish. A failed load goes to onLoadFailed, which this SimpleTarget does not
            // override, so that picture gets no marker.
            Glide.with(activity).load("http://cdn.3ynp.net/imageUploadPath3" + info.getPicPath()).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Images from an earlier result are not drawn on the current map.
                    if (generation != markerGeneration)
                        return;
                    iv_icon.setImageDrawable(resource);
                    // The inflated view, now holding the loaded image, is rendered to a bitmap for
                    // the icon. The tag links the marker back to its bean for the click handler.
                    Marker addMarker = aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .draggable(false)
                            .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                    addMarker.setTag(info);
                }
            });
        }

        if (hasPoint) {
            // The camera fits every included point with 70dp of padding converted to pixels. It
            // moves right away, before any thumbnails have arrived.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBounds.build(), ScreenUtil.dip2px(activity, 70)));
        }

        ((CollectActivity) activity).setScrollData(GlobalValue.buyImageList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_loc_map;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        // Only MAP_TYPE events are handled, and their Integer data is passed to mapControl.
        // EventBus delivers them on the main thread.
        if (event.getCode() == EventCode.MAP_TYPE) {
            mapControl.setSelectMapType(event.getData());
        }
    }
}
