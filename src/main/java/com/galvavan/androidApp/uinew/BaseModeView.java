/*
 * Shared helpers for the map screen. They cover network and login guards, a loading dialog, a
 * date-range dialog, drawing administrative boundaries on a Huawei map from an AMap district
 * search, share and upload payloads, and the bottom sliding picture list. The list part holds
 * state: setScrollLayout binds the views, builds four adapters and wires the radio groups and the
 * ScrollLayout listener. It must run first, because setShowName, setShooting, hideScrollView and
 * setScrollData all return early while mScrollLayout is null. After that, setScrollData and
 * setShooting swap the same recycle view between the browsing adapters and the shooting adapter,
 * while shooting, num and nearPic record the current mode, column count and data for the
 * listeners.
 */
package com.galvavan.androidApp.uinew;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.PolygonOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AreList;
import com.galvavan.androidApp.bean.HomeNearbyImageBean;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.HomePictureActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.NearbyShootActivity;
import com.galvavan.androidApp.ui.activity.NewHomeListActivity;
import com.galvavan.androidApp.ui.adapter.NearbyShootingAdapter;
import com.galvavan.androidApp.ui.adapter.NewHomeNearbyAdapter;
import com.galvavan.androidApp.ui.adapter.NewNearbyShootAdapter;
import com.galvavan.androidApp.ui.adapter.NewNearbyShootZAdapter;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.LoadingDialog;
import com.galvavan.androidApp.view.scrollLayout.ContentRecyclerView;
import com.galvavan.androidApp.view.scrollLayout.ScrollLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图
 */


public class BaseModeView {

    private ContentRecyclerView recycle, recycle_two;
    private NewHomeNearbyAdapter imageAdapter;
    private NewNearbyShootAdapter picAdapter;
    private NewNearbyShootZAdapter picZAdapter;
    private NearbyShootingAdapter shootingAdapter;
    /**
     * Current column count of the picture list, kept at 1, 3 or 5 by the radio handlers,
     * setShooting, setScrollData and the scroll listener; setViewBot reads it to decide whether to
     * switch back to three columns.
     */
    private int num;
    /**
     * Last list passed to setScrollData; the item click handlers, the delayed distance refresh and
     * the closed-state column choice all read this field, so they see null until setScrollData has
     * run.
     */
    private List<NearbyImageBean> nearPic;
    private FrameLayout bag_withe;
    private RadioButton rb_pic_ys, rb_pic_zf, rb_one, rb_the, rb_five;
    private Dialog showTimeDialog;
    private LinearLayout scroll_tab;
    protected ScrollLayout mScrollLayout;
    private TextView scroll_tv_pic_num;
    private final Activity activity;
    private final View view;
    /**
     * Bound to the main looper so the 150 ms delayed view changes in the scroll listener run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between setShooting and the next setScrollData; while set, the scroll listener ignores
     * open and close events.
     */
    private boolean shooting = false;

    /**
     * Sheet offsets in dp, converted to pixels by setShowName each time it runs; the showName pair
     * is larger (344/212 against 294/187), so changing these only takes effect on the next
     * setShowName call.
     */
    public int maxOffsetShowName = 344;
    public int exitOffsetShowName = 212;
    public int maxOffset = 294;
    public int exitOffset = 187;

    public BaseModeView(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Checks the network first and shows the no-signal dialog when offline; only when connected
     * does it go on to the login check, so at most one dialog appears.
     */
    protected boolean limit() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else {
            return isLogin();
        }
    }

    /**
     * 判断是否登录
     */
    protected boolean isLogin() {
        // An empty session id counts as logged out; the method returns false at once without
        // waiting for the dialog, and only the confirm button opens Main2Activity.
        if (TextUtils.isEmpty(ContantParmer.getSessionId())){
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?",
                    false, new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            activity.startActivity(new Intent(activity, Main2Activity.class));
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Same network check as the first half of limit, without the login step.
     */
    protected boolean isNet() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return true;
    }

    protected void setUserInfo(View view) {
        //设置用户信息
        UserInfoBean userInfoBean = Constant.getmUserBean();
        TextView tv_userName;
        ImageView iv_user_icon;

        // Without a cached user bean the whole lin_user block is hidden; with one, the name is set
        // and the avatar path is appended to a fixed image host prefix and loaded as a circle.
        if (userInfoBean != null) {
            view.findViewById(R.id.lin_user).setVisibility(View.VISIBLE);
            tv_userName = view.findViewById(R.id.tv_userName);
            iv_user_icon = view.findViewById(R.id.iv_user_icon);
            tv_userName.setText(userInfoBean.getUserName());
            GlideUtils.loadImageCircle(activity, "http://cdn.pichost.example/imageUploadPath3" + userInfoBean.getAvatar(), iv_user_icon);
        } else {
            view.findViewById(R.id.lin_user).setVisibility(View.GONE);
        }
    }

    protected void emptyCoordinatesPic(HuaweiMap mHuaweiMap, List<NearbyImageBean> nearPic, boolean is_clear) {
        // Removes every marker and overlay from the map; the camera is only reset when is_clear is
        // true, zooming to level 3.5 first and then animating to the fixed center point.
        mHuaweiMap.clear();
        if (is_clear) {
            mHuaweiMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
            mHuaweiMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(33.856753, 105.919199)));//摄像机移动到指定位置
        }
    }

    protected void toList(List<NearbyImageBean> nearbyImageList) {
        HomeNearbyImageBean nearbyImageBean = new HomeNearbyImageBean();
        // The picture list is handed over through the GlobalValue singleton; the intent carries
        // only a newly constructed HomeNearbyImageBean.
        GlobalValue.getInstance().setSaveImageList(nearbyImageList);
        activity.startActivity(new Intent(activity, NewHomeListActivity.class).putExtra(ContantParmer.DATA, nearbyImageBean));
    }

    /**
     * Rewrites names for the four municipalities to their city-district form before a district
     * search, e.g. any name containing 上海 becomes 上海城区; every other name is returned unchanged.
     */
    protected String getCityName(String cityName) {
        if (cityName.contains("北京")) {
            cityName = "北京城区";
        } else if (cityName.contains("天津")) {
            cityName = "天津城区";
        } else if (cityName.contains("上海")) {
            cityName = "上海城区";
        } else if (cityName.contains("重庆")) {
            cityName = "重庆城区";
        }
        return cityName;
    }

    /**
     * One loading dialog at a time; null means none is showing.
     */
    private LoadingDialog loadingDialog;

    public void showLoading(boolean isShow) {
        showLocationProgress(isShow, "加载中...");
    }

    /**
     * A show call while a dialog already exists only replaces its hint, so switching from 加载中 to
     * 定位中 reuses the same dialog; hiding dismisses it with state loss allowed and clears the field
     * so the next show builds a fresh one.
     */
    public void showLocationProgress(boolean isShow, String hint) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(false);
                loadingDialog.setHintMsg(hint);
                loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
                loadingDialog.show(activity.getFragmentManager(), "iosLoadingDialog");
            } else {
                loadingDialog.setHintMsg(hint);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    public void setScrollLayout(boolean showName) {
        mScrollLayout = view.findViewById(R.id.scroll_down_layout);
        scroll_tv_pic_num = view.findViewById(R.id.scroll_tv_pic_num);
        scroll_tab = view.findViewById(R.id.scroll_tab);
        bag_withe = view.findViewById(R.id.bag_withe);
        RadioGroup radio_pic, radio_pic_bl;
        radio_pic = view.findViewById(R.id.radio_pic);
        radio_pic_bl = view.findViewById(R.id.radio_pic_bl);

        rb_one = view.findViewById(R.id.rb_one);
        rb_the = view.findViewById(R.id.rb_the);
        rb_five = view.findViewById(R.id.rb_five);

        rb_pic_ys = view.findViewById(R.id.rb_pic_ys);
        rb_pic_zf = view.findViewById(R.id.rb_pic_zf);

        // Column selector: each choice sets num and swaps layout manager and adapter on the
        // recycle views. The listener is registered before recycle and the adapters are assigned
        // below, which only works because it fires later, on user or programmatic checks.
        radio_pic.setOnCheckedChangeListener((group, checkedId) -> {

            // One column uses the linear layout with imageAdapter, hides the original/alternate
            // selector and forces the original list back into view.
            if (checkedId == R.id.rb_one) {
                num = 1;
                recycle.setLayoutManager(new LinearLayoutManager(activity));
                recycle.setAdapter(imageAdapter);
                radio_pic_bl.setVisibility(View.GONE);
                rb_pic_ys.setChecked(true);
                recycle_two.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);

                // With location enabled, a two-second fix is started, and after 2000 ms the
                // distances are recomputed from whatever position AliMapLocation then holds.
                if (SysUtil.isLoc(activity)) {
                    showLocationProgress(true, "定位中...");
                    //定位
                    AliMapLocation.getSingleton().startLocationTime(2);
                    new Handler().postDelayed(() -> {
                        // A latitude of 0 is treated as no fix on the device side and as no
                        // position on each picture, so those distances are left untouched.
                        if (AliMapLocation.getLatitude() != 0) {
                            for (NearbyImageBean bean : nearPic) {
                                if (bean.getLatitude() != 0) {
                                    bean.setDistances(DistanceCalculator.computeDistanceBetween(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()), new LatLng(bean.getLatitude(), bean.getLongitude())));
                                }
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                        showLocationProgress(false, "定位中...");
                    }, 2000);
                }

            }

            // Three and five columns share the picAdapter/picZAdapter pair; both grids get the
            // same span count and both adapters are told the new number.
            if (checkedId == R.id.rb_the) {
                num = 3;
                radio_pic_bl.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, 3));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);
                recycle_two.setLayoutManager(new GridLayoutManager(activity, 3));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);
            }

            if (checkedId == R.id.rb_five) {
                num = 5;
                radio_pic_bl.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, 5));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);
                recycle_two.setLayoutManager(new GridLayoutManager(activity, 5));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);

            }
        });

        // Switches between the two grid views; bag_withe is shown only with the original list.
        radio_pic_bl.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_pic_ys) {
                recycle_two.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
                bag_withe.setVisibility(View.VISIBLE);
            }
            if (checkedId == R.id.rb_pic_zf) {
                recycle.setVisibility(View.GONE);
                recycle_two.setVisibility(View.VISIBLE);
                bag_withe.setVisibility(View.GONE);
            }
        });

        // Grid starts at three columns; clicks on any of the three browsing adapters open the
        // big-picture viewer over the whole nearPic list at the clicked position.
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        //附近图片
        imageAdapter = new NewHomeNearbyAdapter(activity, showName, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            }
        });
        //拍照
        picAdapter = new NewNearbyShootAdapter(activity, showName, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            }
        });

        recycle_two = view.findViewById(R.id.recycle_two);
        recycle_two.setLayoutManager(new GridLayoutManager(activity, 3));

        picZAdapter = new NewNearbyShootZAdapter(activity, showName, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(nearPic), position);
            }
        });
        recycle_two.setAdapter(picZAdapter);

        //拍摄时用的相册list
        shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int pos) {
                // The shooting adapter is separate: a click passes the chosen item itself to
                // NearbyShootActivity instead of opening the viewer.
                activity.startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(pos)));
            }
        });

        // setShowName must come after the adapters above exist, since it calls into picAdapter and
        // picZAdapter; the sheet then starts in its exit position.
        mScrollLayout.setMinOffset(0);
        setShowName(showName);
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollLayout.setToExit();
    }

    /**
     * Called again later to toggle names: it updates the grid adapters and picks the larger offset
     * pair when names are shown, e.g. maxOffsetShowName 344 dp against maxOffset 294 dp.
     */
    public void setShowName(boolean showName) {
        if (mScrollLayout == null) return;

        picAdapter.setShowName(showName);
        picZAdapter.setShowName(showName);

        if (showName) {
            mScrollLayout.setMaxOffset(ScreenUtil.dip2px(activity, maxOffsetShowName));
            mScrollLayout.setExitOffset(ScreenUtil.dip2px(activity, exitOffsetShowName));
        } else {
            mScrollLayout.setMaxOffset(ScreenUtil.dip2px(activity, maxOffset));
            mScrollLayout.setExitOffset(ScreenUtil.dip2px(activity, exitOffset));
        }
    }

    /**
     * 底部列表设置拍摄图片
     *
     * @param nearPic
     */
    public void setShooting(List<NearbyImageBean> nearPic, String str) {
        // Puts the sheet into shooting mode: the count label shows the list size followed by str,
        // and the scroll listener stops reacting until setScrollData clears the flag.
        if (mScrollLayout == null) return;

        shooting = true;
        scroll_tv_pic_num.setText(nearPic.size() + str);

        // An empty or null-checked list hides the sheet; a non-empty one shows it collapsed to the
        // exit position.
        if (ToolUtils.isList(nearPic)) {
            mScrollLayout.setVisibility(View.VISIBLE);
            mScrollLayout.setToExit();
        } else {
            mScrollLayout.setVisibility(View.GONE);
        }

        // The sort reorders the caller's list, and the copy below takes that order.
        if (ToolUtils.isList(nearPic)) {//按距离排序
            ToolUtils.distanceSort(nearPic);
        }

        // The adapter gets a copy with four blank beans after the real items, e.g. 5 pictures give
        // 9 entries; the caller's list is not extended.
        List<NearbyImageBean> list = new ArrayList<>(nearPic);
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        shootingAdapter.setData(list);

        // Forces a single linear column showing only recycle, and num is set to 1 to match.
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        recycle.setAdapter(shootingAdapter);
        recycle.setVisibility(View.VISIBLE);
        recycle_two.setVisibility(View.GONE);
        num = 1;
    }

    public void hideScrollView() {
        if (mScrollLayout == null) return;
        mScrollLayout.setVisibility(View.GONE);
    }

    public void setScrollData(List<NearbyImageBean> nearPic, int locatedCount, int showType) {
        if (mScrollLayout == null) return;

        // Leaving shooting mode puts picAdapter back on recycle in a three-column grid and shows
        // the alternate list first.
        if (shooting) {
            recycle.setLayoutManager(new GridLayoutManager(activity, 3));
            recycle.setAdapter(picAdapter);
            recycle.setVisibility(View.GONE);
            recycle_two.setVisibility(View.VISIBLE);
        }

        shooting = false;
        // Stored before the checks below so the click handlers and scroll listener use the new
        // data.
        this.nearPic = nearPic;

        if (ToolUtils.isList(nearPic)) {
            mScrollLayout.setVisibility(View.VISIBLE);
            mScrollLayout.setToExit();
        } else {
            mScrollLayout.setVisibility(View.GONE);
        }

        // Distances are filled in only when the device has a nonzero latitude, and only for
        // pictures with a nonzero latitude; others keep their previous value.
        if (ToolUtils.isList(nearPic)) {//设置距离
            if (AliMapLocation.getLatitude() != 0) {
                for (NearbyImageBean bean : nearPic) {
                    if (bean.getLatitude() != 0) {
                        bean.setDistances(DistanceCalculator.computeDistanceBetween(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()), new LatLng(bean.getLatitude(), bean.getLongitude())));
                    }
                }
            }
        }
        // Count text splits the list into pictures with and without a camera position, e.g. 12
        // pictures with locatedCount 9 reads 9 and 3.
        scroll_tv_pic_num.setText("机位图片" + locatedCount + "张，无机位图片" + (nearPic.size() - locatedCount) + "张");

        // An empty result picks its hint by showType: 10, 11, 12 and 2 each have their own message
        // and tip, and any other value falls to the generic message.
        if (nearPic.isEmpty()) {
            switch (showType) {
                case 10:
                    PopUtils.newIntence().showAppMsg(activity, "您还没有上传图片…\n让哪拍APP协助您记录美好、分享方便！",
                            "点击“+”上传…\n可查看附近或行政区划图片\n点击图片分享，\n微信朋友长按识别二维码，直接导航\n也可分享地图区域全部图片，\n或者生成图片集…",
                            Gravity.BOTTOM);
                    break;
                case 11:
                    PopUtils.newIntence().showAppMsg(activity, "对应检索的附近距离、区划与时间，\n没有对应标签的图片…",
                            "设置图片标签，方便对图片分类检索与分享",
                            Gravity.BOTTOM);
                    break;
                case 12:
                    PopUtils.newIntence().showAppMsg(activity, "对应检索的自定义标签，尚无图片…",
                            "一张图片可以设定多个自定义标签。\n自定义标签，可以是特定人物、特定事件、特定时间等…",
                            Gravity.BOTTOM);
                    break;
                case 2:
                    PopUtils.newIntence().showAppMsg(activity, "图片白区！您来作第一位推荐者？",
                            "点击“+”上传…\n注意，没有位置信息的手机图片\n上传后需设置其隶属行政区划才能相应浏览",
                            Gravity.BOTTOM);
                    break;
                default:
                    PopUtils.newIntence().showAppMsg(activity, "对应检索的标签、附近距离、区划、\n时间等，尚无图片！\n\n点击“+”拍照或上传相册照片…",
                            Gravity.BOTTOM);
                    break;
            }
        } else {
            // Non-empty results with no located picture only get a short toast.
            if (locatedCount == 0) {
                ToastUtils.showToast("对应检索，尚无有机位图片…");
            }
        }
        // The two grid adapters receive the real items followed by ten blank beans, e.g. 7
        // pictures give 17 entries, while imageAdapter gets the unpadded list.
        List<NearbyImageBean> list = new ArrayList<>(nearPic);
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());
        list.add(new NearbyImageBean());

        imageAdapter.setData(nearPic);
        picAdapter.setData(list);
        picZAdapter.setData(list);

        // Checking rb_the goes through the radio_pic listener above when it changes the checked
        // button, which installs the three-column grids.
        num = 3;
        rb_the.setChecked(true);
    }

    /**
     * Date-range picker with start and end rows that each open a day picker and write back a
     * yyyy-MM-dd string.
     */
    public void showTimeScreen(Activity activity, int defaultTime, String hint, OnSelectListenerImpl listener) {
        // Built only on the first call; later calls reshow the same dialog, so the activity,
        // defaultTime, hint and listener captured then stay in use.
        if (showTimeDialog == null) {
            showTimeDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_time_screen, null);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            TextView tv_stop_time = view.findViewById(R.id.tv_stop_time);
            TextView tv_start_time = view.findViewById(R.id.tv_start_time);
            LinearLayout lin_start_time = view.findViewById(R.id.lin_start_time);
            LinearLayout lin_stop_time = view.findViewById(R.id.lin_stop_time);
            TextView tv_hint = view.findViewById(R.id.tv_hint);
            tv_hint.setText(hint);
            // An empty hint hides its row instead of leaving a blank line.
            if (TextUtils.isEmpty(hint)) {
                tv_hint.setVisibility(View.GONE);
            }
            // Start defaults to the date formatted from defaultTime and the end to today.
            tv_start_time.setText(TimeUtil.getTime("yyyy-MM-dd", defaultTime));
            tv_stop_time.setText(TimeUtil.getTime("yyyy-MM-dd"));

            //开始时间
            lin_start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择 时间
                    PopUtils.newIntence().showFootprintPickTime(activity, tv_start_time.getText().toString(), new OnSelectListenerImpl() {
                        @Override
                        public void onTimeSelect(String time) {
                            String stime = TimeUtil.getTime(time, "yyyy-MM-dd");
                            tv_start_time.setText(stime);
                        }
                    });
                }
            });

            //结束时间
            lin_stop_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择 时间;
                    String text = tv_stop_time.getText().toString();
                    PopUtils.newIntence().showFootprintPickTime(activity, text, new OnSelectListenerImpl() {
                        @Override
                        public void onTimeSelect(String time) {
                            String stime = TimeUtil.getTime(time, "yyyy-MM-dd");
                            tv_stop_time.setText(stime);
                        }
                    });
                }
            });

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both dates are turned into timestamps; an end earlier than the start is
                        // rejected with a toast and the dialog stays open, while equal dates pass.
                        if (!TextUtils.isEmpty(tv_start_time.getText().toString()) && !TextUtils.isEmpty(tv_stop_time.getText().toString())) {
                            long start = TimeUtil.dateToStamps(tv_start_time.getText().toString());
                            long stop = TimeUtil.dateToStamps(tv_stop_time.getText().toString());
                            if (stop < start) {
                                ToastUtils.showShort(activity, "设置的结束时间＜开始时间，请重设…");
                                return;
                            }

                            // With no listener, confirm does nothing at all, not even dismiss.
                            listener.onChoseData(tv_start_time.getText().toString(), tv_stop_time.getText().toString());
                            showTimeDialog.dismiss();
                        } else {
                            ToastUtils.showShort(activity, "请选择开始或结束时间");
                        }
                    }
                }
            });
            // Cancel notifies the listener when present and always dismisses.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancle();
                    }
                    showTimeDialog.dismiss();
                }
            });
            showTimeDialog.setContentView(view);

            // Full-size window anchored to the bottom with the dialog animation style.
            Window window = showTimeDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        showTimeDialog.show();
    }

    /**
     * Sheet listener: the closed state shows the column tabs and picks a column count from the
     * data size, and the opened state goes back to the count label with three columns.
     */
    private final ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onChildScroll(int top) {
        }

        @Override
        public void onScrollProgressChanged(float progress) {
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // Shooting mode keeps its single linear list, so no tab or column changes are made.
            if (shooting) return;//拍摄时图片列表 不做处理

            if (currentStatus.equals(ScrollLayout.Status.CLOSED)) {
                handler.postDelayed(() -> {
                    scroll_tv_pic_num.setVisibility(View.GONE);
                    scroll_tab.setVisibility(View.VISIBLE);
                    // Column count from the list size: 25 or more gives 5, 6 or fewer gives 1,
                    // anything between gives 3, e.g. 10 pictures get three columns.
                    if (nearPic.size() >= 25) {
                        num = 5;
                        rb_five.setChecked(true);
                    } else if (nearPic.size() <= 6) {
                        num = 1;
                        rb_one.setChecked(true);
                    } else {
                        num = 3;
                        rb_the.setChecked(true);
                    }
                }, 150);
            }
            // EXIT needs no handling; every status is logged.
            if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                setViewBot();
            }
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {

            }
            Log.e("===onScrollFinished ", currentStatus + "");
        }

        // After 150 ms shows the count label and hides the tabs; when not already at three
        // columns, it selects the alternate list and the three-column button, which through the
        // radio listeners swap the views and grids.
        private void setViewBot() {
            handler.postDelayed(() -> {
                scroll_tv_pic_num.setVisibility(View.VISIBLE);
                scroll_tab.setVisibility(View.GONE);
                if (num != 3) {
                    if (null != rb_the) {
                        num = 3;
                        rb_pic_zf.setChecked(true);
                        rb_the.setChecked(true);
                    }
                }
            }, 150);
        }
    };

    public void searchProvinces(HuaweiMap mHuaweiMap, String name) {
        String fName = name;
        // This one city is searched by its code string instead of its name; every other name goes
        // through getCityName first.
        if (fName.equals("眉山市")) {
            fName = "511400";
        } else {
            fName = getCityName(name);
        }

        // One bounds builder collects the points of every boundary polygon, so the final camera
        // fits all of them.
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        try {
            //检索参数为城市和区县名
            DistrictSearch districtSearch = new DistrictSearch(activity);
            DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
            districtSearchQuery.setKeywords(fName);//传入关键字
            districtSearchQuery.setShowBoundary(true);//是否返回边界值
            districtSearch.setQuery(districtSearchQuery);
            districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {
                    // Boundaries are drawn only when the error code is 1000; any other code, or an
                    // empty district list, just logs a failure.
                    if (districtResult.getAMapException().getErrorCode() == 1000) {
                        ArrayList<DistrictItem> districtList = districtResult.getDistrict();//返回的行政区
                        if (districtList == null || districtList.isEmpty()) {
                            Log.e("map===", "获取数据失败");
                            return;
                        }
                        DistrictItem districtItem = districtList.get(0);
                        String[] polyOnes = districtItem.districtBoundary();//行政区域边界坐标点

                        // When the district has exactly one child, the child list is taken one
                        // level deeper. The resulting AreList entries (name and adcode) are built
                        // but not used further here.
                        List<DistrictItem> subDistrict = districtItem.getSubDistrict();
                        if (subDistrict.size() == 1) {
                            subDistrict = subDistrict.get(0).getSubDistrict();
                        }
                        List<AreList> areLists = new ArrayList<>();
                        for (DistrictItem item : subDistrict) {
                            AreList areList = new AreList();
                            areList.setName(item.getName());
                            areList.setId(item.getAdcode());
                            areLists.add(areList);
                        }
                        // Each boundary string is a list of points separated by semicolons; each
                        // polygon gets a 10 px stroke in color_lv with a transparent fill.
                        if (polyOnes.length != 0) {
                            String[] points;
                            for (String polyOne : polyOnes) {
                                List<LatLng> latLngList = new ArrayList<>();
                                points = polyOne.split(";");
                                for (String point : points) {
                                    String[] lanAndLot = point.split(",");
                                    // Points are longitude first: a point such as 104.06,30.67
                                    // becomes LatLng(30.67, 104.06).
                                    LatLng latLng = new LatLng(Double.parseDouble(lanAndLot[1]), Double.parseDouble(lanAndLot[0]));
                                    latLngList.add(latLng);
                                    boundBuilder.include(latLng);
                                }
                                PolygonOptions polygonOptions = new PolygonOptions();
                                polygonOptions.addAll(latLngList);
                                polygonOptions.strokeWidth(10f);
                                polygonOptions.strokeColor(ToolUtils.showColor(activity, R.color.color_lv));
                                polygonOptions.fillColor(ToolUtils.showColor(activity, R.color.transparent));
                                mHuaweiMap.addPolygon(polygonOptions);
                            }
                            //设置显示区域
                            mHuaweiMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundBuilder.build(), ScreenUtil.dip2px(activity, 50)));
                        }
                    } else {
                        Log.e("map===", "获取数据失败");
                    }
                }
            });
            // The search runs asynchronously, so drawing and camera movement happen later in the
            // callback; only an AMapException thrown while setting up the search is caught.
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share payload with fixed type 26, the current user id, and the picture ids joined into one
     * string with a comma after each id.
     */
    public Map<String, Object> getShareDataMap(String shareMsg, String shareName, List<NearbyImageBean> picList) {
        Map<String, Object> shareData = new HashMap<>();
        shareData.put("shareName", shareName);
        shareData.put("id", ContantParmer.getUserId());
        shareData.put("type", 26);
        shareData.put("shareMsg", shareMsg);
        StringBuilder showPicString = new StringBuilder();
        int sharePicCount = 0;
        for (NearbyImageBean nearbyImageBean : picList) {
            // The counter rises before the check, so the 361st item makes it 361 and stops the
            // loop, leaving at most the first 360 ids.
            if (++sharePicCount > 360) {//最多取前360张
                break;
            }
            showPicString.append(nearbyImageBean.getPicId())
                    .append(",");
        }
        shareData.put("showPicId", showPicString.toString());
        return shareData;
    }

    /**
     * 上传图片
     *
     * @param ps
     * @param bean
     */
    public void uploadPsPic(Activity activity, LocalMedia ps, MapLocationBean bean, boolean is_location) {
        // With a location bean, address, coordinates, altitude and a creation time from the bean's
        // timestamp are copied; without one, the current time is used and the no-location notice
        // is shown.
        ps.setType(1);
        if (bean != null) {//已定位
            ps.setAddress(ToolUtils.getString(bean.getAddress()));
            ps.setLat(bean.getLat());
            ps.setLon(bean.getLon());
            ps.setAltitude(bean.getAltitude());
            ps.setCreateTime(TimeUtil.stampToDate(bean.getTimes()));
        } else {
            ps.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            SysUtil.noLoc(activity);
        }
        ps.setOpen(is_location);
        // The media item travels as a Serializable extra, and the result comes back to the
        // activity under request code 1.
        activity.startActivityForResult(new Intent(activity, HomePictureActivity.class).putExtra(ContantParmer.DATA, (Serializable) ps), 1);
    }

    /**
     * 判断经纬度是否为中国
     *
     * @param lat
     * @param lon
     */
    public boolean isInChina(double lat, double lon) {
        // Inclusive latitude/longitude box check, e.g. (30, 104) is inside while (30, 140) fails
        // on longitude.
        final double MIN_LAT = 5;   //标准纬带的南部点
        final double MAX_LAT = 50;  //标准纬带的北部点
        final double MIN_LON = 73;  //标准纬带的西部点
        final double MAX_LON = 135; //标准纬带的东部点
        return lat >= MIN_LAT && lat <= MAX_LAT && lon >= MIN_LON && lon <= MAX_LON;
    }

    // 验证经纬度是否正确
    public boolean isValidLatLong(double latitude, double longitude) {
        // Inclusive range check only: the values ±90 and ±180 pass, and anything beyond them
        // fails.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }
}
