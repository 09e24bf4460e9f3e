/*
 * Shows a user's geotagged pictures and shooting places as markers on a Huawei map, and runs the
 * year filter, the page share flow and picture-set creation around that map. The host must call
 * setHuaWeiMap before clear, showPicMap, showShooting or the name checkbox is used, because each
 * of them touches aMap. Pages of pictures arrive through showPicMap, which appends to picList and
 * grows two bounds builders: one for all points and one for the points isInChina accepts.
 * showShooting adds to the same builders, toBuilder fits the camera to them, and clear resets map,
 * builders, list and located count before a fresh load.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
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
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.intef.OnTravelListenerImpl;
import com.galvavan.androidApp.ui.ShareHomeImageMoreNewActivity;
import com.galvavan.androidApp.ui.share.ShareTrackLookCodeNewActivity;
import com.galvavan.androidApp.uicom.activity.MapShareImageNewActivity;
import com.galvavan.androidApp.uinew.BaseModeView;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineMapView extends BaseModeView {

    private final Activity activity;
    private final View view;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private CheckBox check_showName;
    private HuaweiMap aMap;
    /**
     * Collects every located point from both picture and shooting loads; build() needs at least
     * one included point.
     */
    private LatLngBounds.Builder builder;
    /**
     * Holds only the points isInChina accepts, used by toBuilder when the fit over all points
     * leaves the map zoomed far out.
     */
    private LatLngBounds.Builder builderChina;
    /**
     * Every picture passed to showPicMap since the last clear, including ones without coordinates;
     * the share and picture-set size checks count this list.
     */
    private List<NearbyImageBean> picList;
    private int topSubPos;
    private TextView tv_year;
    /**
     * Options for the year popup; while null or empty, tapping the year only shows a toast.
     */
    private String[] shootingYears;
    /**
     * Last list given to showShooting, kept so the name checkbox can redraw it.
     */
    private List<NearbyImageBean> shootingList;

    public MineMapView(Activity mactivity, View view, int topSubPos, OnTravelListenerImpl<Object> onSelectListener) {
        super(mactivity, view);
        activity = mactivity;
        this.topSubPos = topSubPos;
        this.view = view;
        this.onSelectListener = onSelectListener;
        // initView reads view and topSubPos, so both must be assigned before this call.
        initView();
    }

    private void initView() {
        picList = new ArrayList<>();
        shootingList = new ArrayList<>();
        builder = new LatLngBounds.Builder();
        builderChina = new LatLngBounds.Builder();
        tv_year = view.findViewById(R.id.tv_year);

        check_showName = view.findViewById(R.id.check_showName);
        // Toggling names clears every marker on the map, pictures included, and redraws only the
        // stored shooting list with or without labels; the bounds builders are not reset here, so
        // they keep earlier points.
        check_showName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            aMap.clear();
            showShooting(shootingList);
        });
        // A topSubPos of -1 reveals the shooting-place panel; any other value leaves the layout's
        // own visibility.
        if (topSubPos == -1) {
            view.findViewById(R.id.lin_shooting).setVisibility(View.VISIBLE);
        }
        // The current year is shown until setFootprintCardDate or setAllYears replaces it.
        tv_year.setText(String.valueOf(TimeUtil.getCurrentYear()));
        tv_year.setOnClickListener(v -> {
            if (shootingYears != null && shootingYears.length > 0) {
                new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .atView(tv_year)
                        .popupPosition(PopupPosition.Bottom)//手动指定弹窗的位置
                        .asAttachList(shootingYears, null, (i1, text) -> {
                            // The chosen label is what getYear returns next, with "全部" mapped to
                            // an empty string, and the host is then notified through onConfig().
                            tv_year.setText(text);
                            onSelectListener.onConfig();
                        }, 0, R.layout.item_xpop).show();
            } else {
                ToastUtils.showShort(activity, "当前暂无筛选...");
            }
        });
        view.findViewById(R.id.iv_share).setOnClickListener(v -> {
            // Page sharing needs at least 6 pictures, and above 360 the user must confirm first;
            // both paths open the same chooser, e.g. 5 pictures gives a toast, 200 go straight to
            // the chooser, 400 show the dialog first.
            if (isNet()) {
                if (picList.size() < 6) {
                    ToastUtils.showToast("无图片或图片不足6张，不得页面整体分享…");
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
        TextView tv_create_pic = view.findViewById(R.id.tv_create_pic);
        tv_create_pic.setOnClickListener(v -> {
            // A picture set needs at least 3 pictures. The first callback passes the typed name to
            // the host's searchType; the second opens the set detail screen with the selected
            // picture and the whole list.
            if (picList.size() < 3) {
                ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
                return;
            }
            PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String name) {
                    onSelectListener.searchType(name);
                }
            }, new OnSelectListenerImpl<NearbyImageBean>() {
                @Override
                public void onConfig(NearbyImageBean btClick) {
                    PicsShareDetailsActivity.startActivityAddPic(activity, btClick, getPicList());
                }
            });
        });

        // Creation controls are shown only when MineListActivity.lookPage is false, which
        // MinePicActivity sets before opening the user's own list.
        view.findViewById(R.id.lin_create).setVisibility(MineListActivity.lookPage ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the live list, so callers see later appends and clears.
     */
    public List<NearbyImageBean> getPicList() {
        return picList;
    }

    /**
     * aMap.clear() removes every marker, so picture and shooting-place markers both disappear, and
     * the bounds and located count start again from empty.
     */
    public void clear() {
        aMap.clear();
        builder = new LatLngBounds.Builder();
        builderChina = new LatLngBounds.Builder();
        picList.clear();
        locPicNum = 0;
    }

    /**
     * Number of pictures with a nonzero latitude since the last clear; it feeds setScrollData and
     * the share chooser.
     */
    private int locPicNum;

    /**
     * Appends a page and adds a marker for each located picture. A picture with latitude 0 stays
     * in picList but gets no marker and no bounds entry.
     */
    public void showPicMap(List<NearbyImageBean> arrayList, int page) {
        picList.addAll(arrayList);
        for (NearbyImageBean bean : arrayList) {
            if (bean.getLatitude() == 0) {
                continue;
            } else {
                locPicNum++;
            }
            View view = null;
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            builder.include(latLng);
            if (isInChina(latLng.latitude, latLng.longitude)) {
                builderChina.include(latLng);
            }
            // The layout depends on the total picList size after this page was appended, so all
            // markers of one page share a layout: 15 pictures use the default, 30 use the 5_4
            // layout, 60 use the 2_1 layout.
            if (picList.size() > 50) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
            } else if (picList.size() > 20) {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            }
            // No image or marker is requested once the activity is finishing.
            if (!activity.isFinishing()) {
                CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                View finalView = view;
                Glide.with(activity)
                        .load("http://cdn.photo-host.example/imageUploadPath3" + bean.getPicPath())
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                iv_icon.setImageDrawable(resource);
                                Marker marke = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false)
                                        .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(finalView))));
                                bean.setType(1);
                                marke.setTag(bean);
                            }
                        });
            }
        }
        setShowName(false);
        setScrollData(picList, locPicNum, 4);
        // The camera is fitted only for pages after the first, and only when some located picture
        // exists; locPicNum is cumulative, so points from earlier pages count.
        if (page != 1 && locPicNum > 0) {
            toBuilder();
        }
    }


    /**
     * Draws one marker per located shooting place, labelled with its name when the checkbox is
     * checked. The labelled bitmap gets an anchor of (0.12, 1.0), which puts the map point 12% of
     * the way along its bottom edge instead of at the centre.
     */
    public void showShooting(List<NearbyImageBean> list) {
        int index = 0;
        setShooting(list, "个拍摄地");
        boolean isShowName = check_showName.isChecked();
        // Stored before drawing so that a later checkbox toggle redraws this same list.
        shootingList = list;
        if (ToolUtils.isList(list)) {
            for (NearbyImageBean bean : list) {
                if (bean.getLatitude() == 0) {
                    continue;
                }
                index++;
                View view = LayoutInflater.from(activity).inflate(R.layout.map_marke_my_footprint_pic, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setVisibility(isShowName ? View.VISIBLE : View.GONE);
                tv_name.setText(bean.getName());
                MarkerOptions options = new MarkerOptions();
                if (isShowName) {
                    options.anchor(0.12f, 1.0f);
                }
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                builder.include(latLng);
                if (isInChina(latLng.latitude, latLng.longitude)) {
                    builderChina.include(latLng);
                }
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view)));
                Marker marke = aMap.addMarker(options);
                bean.setType(2);
                marke.setTag(bean);
            }
        } else {
            // When ToolUtils.isList rejects the list, no marker is drawn and the camera does not
            // move.
            ToastUtils.showShort(activity, "当前筛选项无图片拍摄地...");
        }
        // index counts only located places, so the camera moves only when at least one marker was
        // added.
        if (index > 0) {
            toBuilder();
        }
    }

    /**
     * Last zoom reported by the camera change listener; it stays 0 until the first camera change,
     * which would also pass the 3.5 check in toBuilder.
     */
    private float zoom;

    public void setHuaWeiMap(HuaweiMap aMap) {
        this.aMap = aMap;

        aMap.setOnCameraChangeListener(new HuaweiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                zoom = cameraPosition.zoom;
            }
        });
    }

    /**
     * After 500 ms it animates to fit all points with 70 dp padding, then 1000 ms later, if the
     * recorded zoom is 3.5 or less, refits to the China points. builder.build() throws when no
     * point has been included; both calls in this class come after at least one point was added.
     */
    public void toBuilder() {
        new Handler().postDelayed(() -> {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtil.dip2px(activity, 70)));
            // if all points leave the map zoomed out too far, fit the camera to the points in China instead
            new Handler().postDelayed(() -> {
                if (zoom <= 3.5) {
                    try {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builderChina.build(), ScreenUtil.dip2px(activity, 70)));
                    } catch (IllegalStateException e) {
                        // no points in China; keep the fit over all points
                    }
                }
            }, 1000);
        }, 500);
    }

    /**
     * Builds the year options from the card names with "全部" in front, and shows the first name, or
     * "全部" if there are none; names X and Y give label X and options [全部, X, Y].
     */
    public void setFootprintCardDate(List<NearbyImageBean> footprintCardList) {
        tv_year.setText("全部");
        List<String> stringList = new ArrayList<>();
        for (NearbyImageBean bean : footprintCardList) {
            stringList.add(bean.getName());
        }
        if (ToolUtils.isList(stringList)) {
            tv_year.setText(stringList.get(0));
        }
        stringList.add(0, "全部");
        shootingYears = new String[stringList.size()];
        for (int i = 0; i < stringList.size(); i++) {
            shootingYears[i] = stringList.get(i);
        }
    }

    /**
     * Returns an empty string for "全部" and any other label unchanged.
     */
    public String getYear() {
        String year = ToolUtils.getString(tv_year.getText().toString());
        if (year.equals("全部")) {
            return "";
        }
        return year;
    }

    public void setAllYears() {
        tv_year.setText("全部");
    }

    /**
     * Option 1 shares a map screenshot after a message, a 500 ms delay and the
     * ContantParmer.PERSSION_KEEP permission request. Option 2 opens a multi-picture share of
     * picList, and option 3 opens ShareTrackLookCodeNewActivity with only the share data. Each
     * builds its share data from the message, a sharer label with the current user's name, and
     * picList.
     */
    private void sharePic() {
        PopUtils.newIntence().showSharThr(activity, locPicNum, "页面\n截图分享", "图集\n三图分享", "纯二维码\n分享", new OnSelectListenerImpl<Integer>() {
            @Override
            public void onIndex(int number) {
                if (number == 1) {
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            new Handler().postDelayed(() -> {
                                PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
                                    @Override
                                    public void success(int requestCode) {
                                        // The snapshot callback may get a null bitmap, in which
                                        // case no share screen opens.
                                        HuaweiMap.SnapshotReadyCallback callback = bitmap -> {
                                            if (bitmap != null) {
                                                Map<String, Object> map = getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                                                MapShareImageNewActivity.startActivity(activity, bitmap, map);
                                            }
                                        };
                                        aMap.snapshot(callback);
                                    }
                                });
                            }, 500);

                        }
                    });
                } else if (number == 2) {
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            Map<String, Object> map = getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                            ShareHomeImageMoreNewActivity.startActivity(activity, picList, map);
                        }
                    });
                } else if (number == 3) {
                    PopUtils.newIntence().showImageLeaveWordDialog(activity, new OnSelectListenerImpl<String>() {
                        @Override
                        public void onConfig(String msg) {
                            Map<String, Object> map = getShareDataMap(msg, "分享者·" + Constant.getmUserBean().getUserName(), picList);
                            ShareTrackLookCodeNewActivity.startActivity(activity, map);
                        }
                    });
                }
            }
        });
    }

    private String shareId;

    public void setShareId(int userId, String year) {
        // For example, user 12 with year "" gives "12,".
        this.shareId = userId + "," + year;
    }

    /**
     * Builds a new map on each call with type 24, the id from setShareId (null if it was never
     * called) and the photographer id from MineListActivity.userId.
     */
    public Map<String, Object> getShareMap() {
        Map<String, Object> shareMap = new HashMap<>();
        shareMap.put("type", 24);
        shareMap.put("id", shareId);
        shareMap.put("photographerId", MineListActivity.userId);
        return shareMap;
    }
}
