/*
 * Drives the home screen's header and its two map modes: the user's own photos (pageType 1) and
 * public photos (pageType 2). The constructor binds the views and then resolves the login state at
 * once. It either asks the presenter for user info or reads the stored login JSON offline, and the
 * outcome goes through userIsLogin into setMinePic or setPtPic. Those two setters are the only
 * places pageType changes. showMyPic and showPtPic draw nothing unless pageType matches their
 * mode, so a mode must be chosen before map data is handed in. Markers are added asynchronously as
 * each Glide image loads, and the camera is fitted on delayed Handler posts.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MarkerOptions;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.LoginBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.intef.OnSelectListener;
import com.galvavan.androidApp.mvp.presenter.FragmentPresenter;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.uinew.BaseModeView;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeNew3View extends BaseModeView {
    private final Activity activity;
    private final View view;
    private final FragmentPresenter mPresenter;
    /**
     * 0 until a mode is chosen, 1 for own photos and 2 for public photos; showMyPic and showPtPic
     * check it before drawing.
     */
    private int pageType;

    /**
     * Receives onIndex from the two menu icons and onPos with the active mode each time setMinePic
     * or setPtPic runs.
     */
    private final OnSelectListener<Object> onSelectListener;
    private TextView tv_user_name, tv_mine_pic, tv_pt_pic, tv_mine_pic_sum, tv_mine_pic_2, tv_pt_pic_2,
            tv_mine_pic_hint_num, tv_pt_pic_hint_num, tv_sharePicCollectionCount, tv_teamInfoCount, tv_collectPisCount,
            tv_myPhotographerFocus,
            tv_mine_no_pic;
    private LinearLayout lin_login, tv_mine_yes_pic;
    private LinearLayout lin_login_no;
    private ImageView iv_user_icon;
    private LinearLayout lin_mine_map, lin_mine_pic_hint, lin_pt_pic_hint, lin_pic_no_hint;
    /**
     * Counts how often setMinePicNum has switched to public mode on a zero-photo response. Only
     * the first such response (while it is 0) switches, so later responses leave the user's chosen
     * tab alone.
     */
    private int openHome = 0;

    public HomeNew3View(Activity activity, View view, FragmentPresenter mPresenter,
                        OnSelectListener<Object> onSelectListener) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        this.mPresenter = mPresenter;

        this.onSelectListener = onSelectListener;


        // initView ends by resolving the login state, which can call onSelectListener.onPos during
        // construction, so the listener must be assigned before this call.
        initView();
    }

    /**
     * Still 0 while the online user-info request is pending, because that branch of
     * setUserInfoView picks no mode; otherwise 1 or 2.
     */
    public int getType() {
        return pageType;
    }

    private void initView() {
        lin_login = view.findViewById(R.id.lin_login);
        lin_login_no = view.findViewById(R.id.lin_login_no);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        iv_user_icon = view.findViewById(R.id.iv_user_icon);
        tv_mine_pic = view.findViewById(R.id.tv_mine_pic);
        tv_mine_pic_2 = view.findViewById(R.id.tv_mine_pic_2);
        tv_pt_pic = view.findViewById(R.id.tv_pt_pic);
        tv_pt_pic_2 = view.findViewById(R.id.tv_pt_pic_2);
        lin_mine_pic_hint = view.findViewById(R.id.lin_mine_pic_hint);
        tv_mine_pic_hint_num = view.findViewById(R.id.tv_mine_pic_hint_num);
        lin_pt_pic_hint = view.findViewById(R.id.lin_pt_pic_hint);
        tv_pt_pic_hint_num = view.findViewById(R.id.tv_pt_pic_hint_num);
        lin_mine_map = view.findViewById(R.id.lin_mine_map);
        tv_mine_pic_sum = view.findViewById(R.id.tv_mine_pic_sum);
        tv_sharePicCollectionCount = view.findViewById(R.id.tv_sharePicCollectionCount);
        tv_teamInfoCount = view.findViewById(R.id.tv_teamInfoCount);
        tv_collectPisCount = view.findViewById(R.id.tv_collectPisCount);
        tv_myPhotographerFocus = view.findViewById(R.id.tv_myPhotographerFocus);
        tv_mine_yes_pic = view.findViewById(R.id.tv_mine_yes_pic);
        tv_mine_no_pic = view.findViewById(R.id.tv_mine_no_pic);
        lin_pic_no_hint = view.findViewById(R.id.lin_pic_no_hint);
        // The menu icons only forward the fixed indexes 1 and 2; what they open is decided by the
        // listener.
        view.findViewById(R.id.iv_menu_1).setOnClickListener(view -> onSelectListener.onIndex(1));
        view.findViewById(R.id.iv_menu_2).setOnClickListener(view -> onSelectListener.onIndex(2));
        // Switches to own-photos mode only when isLogin() returns true.
        view.findViewById(R.id.lin_mine_pic).setOnClickListener(view -> {
            if (isLogin())
                setMinePic();
        });
        // With no session id the tap just selects the public tab. With one, and isNet() true, it
        // opens GoodWork2Activity instead of switching tabs.
        view.findViewById(R.id.lin_pt_pic).setOnClickListener(view -> {
            if (TextUtils.isEmpty(ContantParmer.getSessionId()))
                setPtPic();
            else if (isNet())
                activity.startActivity(new Intent(activity, GoodWork2Activity.class));
        });
        setUserInfoView();
    }

    /**
     * Picks the header from the stored session id. Online, it requests fresh user info. Offline,
     * it renders from the cached login JSON. With no session, it shows the logged-out header and
     * public mode.
     */
    public void setUserInfoView() {
        if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, ContantParmer.SESSIONID))) {
            // Online, the header and mode stay unset until the presenter's result arrives, leaving
            // pageType at its previous value.
            if (NetworkUtils.isNetworkConnected(activity))
                mPresenter.getUserInfo();
            else {
                // Offline fallback parses the login response saved under LOGIN_DATA and reads its
                // embedded user info.
                LoginBean loginBean = new Gson().fromJson(StorageUtil.getSetting(activity,
                        ContantParmer.LOGIN_DATA), LoginBean.class);
                UserInfoBean mUserInfoBean = loginBean.getUserInfoLoginReturn();
                if (mUserInfoBean != null) {
                    lin_login.setVisibility(View.VISIBLE);
                    lin_login_no.setVisibility(View.GONE);
                    // The avatar path is appended to a fixed CDN prefix, and ToolUtils.getString
                    // supplies a default user name when the stored one is unusable.
                    GlideUtils.loadImageCircle(activity, "http://cdn.photo-cdn.example/imageUploadPath3" + mUserInfoBean.getAvatar(),
                            iv_user_icon);
                    tv_user_name.setText("欢迎回到哪拍，" + ToolUtils.getString(mUserInfoBean.getLoginUserName(),
                            "哪拍用户"));
                    userIsLogin(true);
                } else {
                    userIsLogin(false);
                }
            }
        } else {
            // No session: show the logged-out block and fall back to public photos.
            lin_login.setVisibility(View.GONE);
            lin_login_no.setVisibility(View.VISIBLE);
            userIsLogin(false);
        }
    }

    /**
     * On success, caches the user in Constant, shows the logged-in header and selects own-photos
     * mode. A 401 opens Main2Activity and shows the server message. Any other failure only shows
     * the message. Both failure paths fall back to public mode.
     */
    public void setUserInfo(BaseModel<UserInfoBean> baseModel) {
        if (baseModel.isSuccess()) {
            UserInfoBean data = baseModel.getData();
            Constant.setmUserBean(data);
            lin_login.setVisibility(View.VISIBLE);
            lin_login_no.setVisibility(View.GONE);
            GlideUtils.loadImageCircle(activity, "http://cdn.photo-cdn.example/imageUploadPath3" + data.getAvatar(),
                    iv_user_icon);
            tv_user_name.setText("欢迎回到哪拍，" + ToolUtils.getString(data.getUserName(), "哪拍用户"));
            userIsLogin(true);
        } else if (baseModel.getCode() == 401) {
            activity.startActivity(new Intent(activity, Main2Activity.class));
            ToastUtils.showLong(activity, baseModel.getMessage());
            userIsLogin(false);
        } else {
            ToastUtils.showLong(activity, baseModel.getMessage());
            userIsLogin(false);
        }
    }


    /**
     * Fills the photo counters. For example, picCount 5 with ninetyDayPicCount 0 shows the
     * has-photos panel and flashes the no-recent-photos hint for 3 seconds. picCount 0 shows the
     * no-photos panel, and on the first such call it also switches to public mode.
     */
    public void setMinePicNum(NearbyImageBean nearbyImageBean) {
        tv_mine_pic_hint_num.setText(String.valueOf(nearbyImageBean.ninetyDayPicCount));
        tv_mine_pic_sum.setText(String.valueOf(nearbyImageBean.picCount));
        if (nearbyImageBean.picCount != 0) {
            tv_mine_yes_pic.setVisibility(View.VISIBLE);
            tv_mine_no_pic.setVisibility(View.GONE);

            if (nearbyImageBean.ninetyDayPicCount == 0) {
                lin_pic_no_hint.setVisibility(View.VISIBLE);
                // The hint hides 3000 ms later, whatever state the screen is in by then.
                new Handler().postDelayed(() -> {
                    lin_pic_no_hint.setVisibility(View.GONE);
                }, 3000);
            }
        } else {
            // Auto-switch happens once per view instance; openHome stays non-zero afterwards.
            if (openHome == 0) {
                setPtPic();
                openHome++;
            }
            tv_mine_no_pic.setVisibility(View.VISIBLE);
            tv_mine_yes_pic.setVisibility(View.GONE);
        }
        // These counters are written in both branches, so they refresh even when the user has no
        // photos.
        tv_sharePicCollectionCount.setText(String.valueOf(nearbyImageBean.sharePicCollectionCount));
        tv_teamInfoCount.setText(String.valueOf(nearbyImageBean.teamInfoCount));
        tv_collectPisCount.setText(String.valueOf(nearbyImageBean.collectPicCount));
        tv_myPhotographerFocus.setText(String.valueOf(nearbyImageBean.myPhotographerFocus));
        tv_pt_pic_hint_num.setText(String.valueOf(nearbyImageBean.openPicCount));
    }

    /**
     * Maps the login outcome to a mode: logged in shows own photos, otherwise public photos.
     */
    public void userIsLogin(boolean isLogin) {
        if (isLogin) {
            setMinePic();
        } else {
            setPtPic();
        }
    }

    /**
     * pageType is set before onPos fires, so a listener calling getType() already sees 1. The
     * own-photos map block, highlight and hint are shown, and the public ones are reset.
     */
    public void setMinePic() {
        pageType = 1;
        onSelectListener.onPos(1);
        lin_mine_map.setVisibility(View.VISIBLE);
        tv_pt_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_pt_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_pic.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_mine_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.read));
        lin_mine_pic_hint.setVisibility(View.VISIBLE);
        lin_pt_pic_hint.setVisibility(View.GONE);

    }

    /**
     * Mirror of setMinePic: pageType 2 is set before notifying, the own-photos map block is
     * hidden, and the public label and hint take the highlight.
     */
    public void setPtPic() {
        pageType = 2;
        onSelectListener.onPos(2);
        lin_mine_map.setVisibility(View.GONE);
        tv_mine_pic.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_mine_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        tv_pt_pic.setTextColor(ToolUtils.showColor(activity, R.color.read));
        tv_pt_pic_2.setTextColor(ToolUtils.showColor(activity, R.color.read));
        lin_mine_pic_hint.setVisibility(View.GONE);
        lin_pt_pic_hint.setVisibility(View.VISIBLE);
    }

    /**
     * Latest camera zoom while own photos are shown, written by the camera-change listener and
     * read by the delayed refit check.
     */
    private float wdZoom;

    /**
     * 显示我的照片
     *
     * @param aMap       地图对象
     * @param imagePoint 点集合
     */
    public void showMyPic(HuaweiMap aMap, List<NearbyImageBean> imagePoint) {
        // Ignored unless own-photos mode is active, so a late response for this mode can't draw
        // over the public map.
        if (pageType != 1) return;
        if (aMap == null) return;
        // Clears earlier markers so that redrawing does not stack duplicates.
        aMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds.Builder builderChina = new LatLngBounds.Builder();
        // IsAddCount and count both rise once per accepted point; chinaCount counts only the
        // points isInChina accepts.
        int IsAddCount = 0;//计算有效地址的点
        int chinaCount = 0;
        int count = 0;
        for (NearbyImageBean point : imagePoint) {//创建覆盖物集合

            // A latitude or longitude of exactly 0 is treated as missing, so such a point is
            // skipped even if it is real.
            if (point.getLatitude() == 0 || point.getLongitude() == 0) continue;

            // count is checked before it is incremented, so at most 108 points get markers; the
            // 109th valid point ends the loop, and skipped points never count.
            if (count == 108) break;
            count++;
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            builder.include(latLng);
            if (isInChina(latLng.latitude, latLng.longitude)) {
                builderChina.include(latLng);
                chinaCount++;
            }
            IsAddCount++;

            // Each point inflates its own marker layout, which the callback captures, so each
            // bitmap is rendered from that point's view after its image is set.
            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            // A non-empty voicePath is used as the full image URL; otherwise picPath is appended
            // to the CDN prefix.
            String pitUrl = !TextUtils.isEmpty(point.getVoicePath()) ? point.getVoicePath() : "http://cdn.photo-cdn.example/imageUploadPath3" + point.getPicPath();
            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
            // No load is started once the activity is finishing.
            if (!activity.isFinishing())
                Glide.with(activity)
                        .load(pitUrl)
                        .error(R.mipmap.morentu)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The marker is added only here, after the image arrives, so
                                // markers appear in load order and may land after the camera has
                                // already moved.
                                iv_icon.setImageDrawable(resource);
                                aMap.addMarker(new MarkerOptions()
                                        .position(latLng).draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)))
                                );
                            }
                        });

        }
        // With no valid point, it stops before building empty bounds or touching the camera.
        if (IsAddCount == 0) return;
        //缩放地图至扎点集合
        aMap.setOnCameraChangeListener(cameraPosition -> wdZoom = cameraPosition.zoom);
        final boolean hasChina = chinaCount > 0;
        // After 500 ms the camera fits all points with 35 dp padding. 1000 ms later, if the
        // recorded zoom is 3 or less (points spread across the globe), it refits to the points
        // that isInChina accepts, if any. Max zoom is capped at 15.
        new Handler().postDelayed(() -> {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 35)));
            new Handler().postDelayed(() -> {
                if (wdZoom <= 3 && hasChina) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builderChina.build(),
                            ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
                }
            }, 1000);
            aMap.setMaxZoomPreference(15f);
        }, 500);
    }

    /**
     * Latest camera zoom while public photos are shown, updated by the listener set in showPtPic.
     */
    private float ptZoom;

    /**
     * 显示公开的照片
     *
     * @param aMap       地图对象
     * @param imagePoint 点集合
     */
    public void showPtPic(HuaweiMap aMap, List<NearbyImageBean> imagePoint) {
        // Ignored unless public mode is active, and unlike showMyPic the map is not cleared before
        // adding markers.
        if (pageType != 2) return;
        if (aMap == null) return;
        // A list that ToolUtils.isList rejects becomes empty, which then returns at the IsAddCount
        // check.
        if (!ToolUtils.isList(imagePoint)) imagePoint = new ArrayList<>();
        int IsAddCount = 0;//计算有效地址的点
        int chinaCount = 0;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds.Builder builderChina = new LatLngBounds.Builder();
        // There is no 108-point cap here: every point with non-zero coordinates gets a marker.
        for (NearbyImageBean point : imagePoint) {//创建覆盖物集合

            // Same missing-coordinate rule as showMyPic.
            if (point.getLatitude() == 0 || point.getLongitude() == 0)
                continue;
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            builder.include(latLng);
            IsAddCount++;
            if (isInChina(latLng.latitude, latLng.longitude)) {
                builderChina.include(latLng);
                chinaCount++;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            String pitUrl = !TextUtils.isEmpty(point.getVoicePath()) ? point.getVoicePath() : "http://cdn.photo-cdn.example/imageUploadPath3" + point.getPicPath();
            CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);

            // Skips starting Glide loads once the activity is finishing.
            if (!activity.isFinishing())
                Glide.with(activity)
                        .load(pitUrl)
                        .error(R.mipmap.morentu)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource,
                                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                //加载成功回调，在这里使用图片
                                iv_icon.setImageDrawable(resource);
                                aMap.addMarker(new MarkerOptions()
                                        .position(latLng).draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)))
                                );
                            }
                        });

        }
        // Returns before building bounds when every point was skipped.
        if (IsAddCount == 0) return;
        //缩放地图至扎点集合
        aMap.setOnCameraChangeListener(cameraPosition -> ptZoom = cameraPosition.zoom);
        final boolean hasChina = chinaCount > 0;
        // Fits all points first, then 1000 ms later refits to the points that isInChina
        // accepts, if any, with no zoom check. Zoom is capped at 15 with that second step.
        new Handler().postDelayed(() -> {
            // The first fit uses LINE_BACK_GAUGE_TWO padding instead of the 35 dp used for own
            // photos.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            new Handler().postDelayed(() -> {
                if (hasChina) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builderChina.build(),
                            ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE)));
                }
                aMap.setMaxZoomPreference(15f);
            }, 1000);
        }, 500);
    }

}
