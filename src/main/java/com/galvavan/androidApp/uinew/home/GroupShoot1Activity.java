/*
 * Shows a group's member photos on a map and offers ways to share them. getData clears the map,
 * resets the bounds builder and asks the presenter for the picture list and the group details. The
 * picture reply fills the scroll panel and calls showPicData, which adds a thumbnail marker for
 * each located picture and fits the camera around them. The map loads asynchronously, so the list
 * and the map can arrive in either order: showPicData waits for aMap, and mapReady redraws any
 * list already present. The share button checks the picture count before sharePic opens the share
 * choices.
 */
package com.galvavan.androidApp.uinew.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.GroupDetailsBean;
import com.galvavan.androidApp.bean.MarkerBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.ShareHomeImageMoreNewActivity;
import com.galvavan.androidApp.ui.activity.NewPicIdActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.share.ShareTrackLookCodeNewActivity;
import com.galvavan.androidApp.uicom.activity.MapShareImageNewActivity;
import com.galvavan.androidApp.uinew.BaseModeView;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupShoot1Activity extends BaseMVPActivity {
    /**
     * Scroll panel helper; it also builds the data map that every share path hands to its share
     * screen.
     */
    private BaseModeView view;
    /**
     * Last list received from the presenter; it stays null until the first reply and is read by
     * the marker code and by every share path.
     */
    private List<NearbyImageBean> picList;
    private HuaweiMap aMap;
    private MapControl mapControl;
    /**
     * Gathers marker positions so the camera can frame them all; it is recreated on each getData
     * so points from an earlier load don't widen the frame.
     */
    private LatLngBounds.Builder builder;
    private String groupId;
    private TextView tv_name;

    /**
     * Launches this screen with the group id as an extra; initView reads it back into groupId.
     */
    public static void startActivity(Context context, String groupId) {
        context.startActivity(new Intent(context, GroupShoot1Activity.class).putExtra(ContantParmer.ID, groupId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_shoot1;
    }

    @Override
    protected void initView() {
        findTopBar();
        groupId = getIntent().getStringExtra(Constant.ID);
        setTopTitle("组团期间团员图集");
        tv_name = findViewById(R.id.tv_name);
        view = new BaseModeView(activity, inflate);
        view.setScrollLayout(true);
        findViewById(R.id.tv_hints).setOnClickListener(this);
        initMap();
        // Sharing needs at least 6 pictures, and above 360 the user must confirm a dialog before
        // sharePic runs; e.g. 400 pictures show the prompt, 100 go straight to sharePic. Nothing
        // happens when isNet() is false.
        findViewById(R.id.iv_mine_share).setOnClickListener(v -> {
            if (isNet()) {
                if (picList == null || picList.size() < 6) {
                    ToastUtils.show("无图片或图片不足6张，不得页面整体分享…");
                    return;
                }
                if (picList.size() > 360) {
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
        });
    }

    @Override
    protected void getData() {
        showLoading(true);
        // Removes markers from an earlier load; skipped while the map isn't ready yet.
        if (aMap != null) {
            aMap.clear();
        }
        builder = new LatLngBounds.Builder();
        Map<String, Object> map = new HashMap<>();
        map.put("id", groupId);
        // The two requests answer separately, through picAttributeList and
        // listTeamInfoActiveDetails.
        mPresenter.picAttributeList(map);
        mPresenter.listTeamInfoActiveDetails(groupId);
    }

    @Override
    public void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> bean) {
        // Only the group name is used; a failed reply leaves the title text as it was.
        if (bean.isSuccess()) {
            GroupDetailsBean data = bean.getData();
            tv_name.setText(ToolUtils.getString(data.getGroupName()));
        }
    }

    @Override
    public void picAttributeList(BaseModel<List<NearbyImageBean>> baseModel) {
        picList = baseModel.getData();
        // A missing or empty list shows a toast and stops, leaving the scroll panel as it was and
        // drawing no markers.
        if (!ToolUtils.isList(picList)) {
            com.galvavan.androidApp.utils.ToastUtils.showToast("暂无图片！");
            showLoading(false);
            return;
        }
        // Counts pictures with a nonzero latitude for the scroll panel; e.g. 10 pictures, 3 of
        // them with latitude 0, give num 7.
        int num = 0;
        for (NearbyImageBean bean : picList) {
            if (bean.getLatitude() != 0) {
                num++;
            }
        }
        view.setScrollData(picList, num, 3);
        showPicData(picList);
        showLoading(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // initView registers only the hint label with this listener; it shows a fixed dialog of
        // album rules.
        if (id == R.id.tv_hints) {
            PopUtils.newIntence().showMessageDialogs(activity, "1.组团团队成员，可在三只眼APP浏览欣赏团队相册、上传相册照片/视频；\n" +
                    "2.相册分享的小程序浏览、以及哪拍APP的我的相册，仅限相册成员有权限浏览查看；\n" +
                    "3.组团队员上传相册照片/视频时，自动添加为相册成员（团长设置团队时，平台自动设置团队相册，且团长也自动成为相册创立者）；\n" +
                    "4.团队相册页面上传的图片与视频，自动设置为不公开，即仅限拍摄者在自己的相册、笔记等使用，而不公开展示；\n" +
                    "5.通过哪拍APP-图片编辑，可将图片设置为公开浏览与展示。", null);
        }
    }

    private void initMap() {
        mapControl = new MapControl(activity);
        mMapView = findViewById(R.id.huaweiMapView);
        Bundle mapViewBundle = null;
        // Restores the map view's saved state when the activity is recreated; the map then reports
        // readiness through mapReady.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap huaweiMap) {
        this.aMap = huaweiMap;
        mapControl.setMapStyle(aMap);
        mapControl.moveChina(this.aMap);
        // Each marker carries the MarkerBean tag set in showPicData; a click opens that picture's
        // detail page, and returning true consumes the click.
        aMap.setOnMarkerClickListener(marker -> {
            NearbyImageBean nearbyImageBean = ((MarkerBean) marker.getTag()).getNearbyImageBean();
            NewPicIdActivity.startMyPicActivity(activity, nearbyImageBean.getPicId());
            return true;
        });
        // Pictures that arrived before the map was ready are drawn now.
        if (ToolUtils.isList(picList)) {
            showPicData(picList);
        }
    }


    public void showPicData(List<NearbyImageBean> list) {
        // Until the map is ready, mapReady draws the pictures instead.
        if (aMap == null) {
            return;
        }
        // The camera only moves when at least one located point was added to the builder.
        boolean hasPoint = false;
        for (NearbyImageBean bean : list) {
            // A null entry ends the whole method, so later pictures get no marker and the camera
            // is not moved.
            if(bean==null){
                return;
            }
            // A picture whose latitude or longitude is exactly 0 counts as unlocated and is
            // skipped.
            if (bean.getLatitude() == 0 || bean.getLongitude() == 0) {
                continue;
            }
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            builder.include(latLng);
            hasPoint = true;
            View inflate;
            // The layout depends on the size of picList, not of list: more than 50 pictures picks
            // the 2_1 layout, 21 to 50 the 5_4 layout, and 20 or fewer the default; e.g. 30
            // pictures use 5_4.
            if (picList.size() > 50) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (picList.size() > 20) {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                inflate = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            final CustomRoundAngleImageView iv_icon = inflate.findViewById(R.id.iv_icon);
            // Glide loads the picture by appending its path to a fixed base address. The marker is
            // added only in onResourceReady, so markers appear one by one after their images load,
            // possibly after the camera has already moved.
            if (!activity.isFinishing()) {
                Glide.with(activity).load("http://cdn.photo-host.example/imageUploadPath3" +
                        bean.getPicPath()).error(R.mipmap.morentu).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        iv_icon.setImageDrawable(resource);
                        // latLng, inflate and bean are fresh for each loop pass, so each callback
                        // turns its own view into a bitmap and tags its own marker with its own
                        // picture.
                        Marker addMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                                .draggable(false)
                                .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(inflate))));
                        MarkerBean markerBean = new MarkerBean();
                        markerBean.setNearbyImageBean(bean);
                        addMarker.setTag(markerBean);
                    }
                });
            }

        }
        // Framing a tight cluster or a single point stops at zoom level 18.
        aMap.setMaxZoomPreference(18);
        if (hasPoint) {
            // The padding around the bounds is a dp constant converted to pixels for this screen.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        }
    }

    //图片分享
    private void sharePic() {
        // Offers three share choices along with the picture count. Every choice first asks for a
        // message, then builds the share data map from that message, the sharer's user name and
        // picList.
        PopUtils.newIntence().showSharThr(activity, picList.size(), "页面\n截图分享", "图集\n三图分享", "纯二维码\n分享", new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int position) {
                if (position == 1) {
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            // For position 1 the map snapshot is taken after a 500 ms delay and a
                            // permission request; a null bitmap ends the flow without opening the
                            // share screen.
                            new Handler().postDelayed(() -> {
                                PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                                    @Override
                                    public void success(int successCode) {
                                        HuaweiMap.SnapshotReadyCallback callback = bitmap -> {
                                            if (bitmap != null) {
                                                Map<String, Object> shareDataMap = view.getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                                MapShareImageNewActivity.startActivity(activity, bitmap, shareDataMap);
                                            }
                                        };
                                        aMap.snapshot(callback);
                                    }
                                });
                            }, 500);
                        }
                    });
                } else if (position == 2) {
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            Map<String, Object> shareDataMap = view.getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                            // Position 2 passes the full picture list together with the data map
                            // to the multi-image share screen.
                            ShareHomeImageMoreNewActivity.startActivity(activity, picList, shareDataMap);
                        }
                    });
                } else if (position == 3) {
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            Map<String, Object> shareDataMap = view.getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                            // Position 3 passes only the data map, without the picture list.
                            ShareTrackLookCodeNewActivity.startActivity(activity, shareDataMap);
                        }
                    });
                }
            }
        });
    }

}
