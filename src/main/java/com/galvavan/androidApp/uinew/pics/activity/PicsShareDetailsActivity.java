/*
 * Shows one picture share as a grid or on a map, lets its photographer edit the title,
 * introduction, display settings, pictures and attached GPS track, and lets any viewer open
 * pictures or share the set. The launch extras decide the first step in getData: either pass
 * picture ids to addSharePic, or load the list through getList, which sends the filter fields to
 * the presenter. Presenter results come back through the overridden callbacks, and the flags
 * refreshPic, normalRefresh, toLast, update, addTrack and updateTime tell each callback which
 * follow-up to run. The map is built on first use of its tab. The track is fetched, cut to a
 * chosen day range and drawn with an altitude chart; picList, bean and the shared bounds builder
 * tie the list, map and track code together.
 */
package com.galvavan.androidApp.uinew.pics.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.uicom.activity.TrackUploadSelectActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicShowListZAdapter;
import com.galvavan.androidApp.uinew.pics.adapter.PicsShowListAdapter;
import com.galvavan.androidApp.uinew.pop.PopStringListAdapter;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.EditUtils;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;
import com.galvavan.androidApp.view.MaxHeightRecyclerView;
import com.galvavan.androidApp.view.line.ILineChartData;
import com.galvavan.androidApp.view.line.LineChartHelper;
import com.xkzhangsan.time.formatter.DateTimeFormatterUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclass of the MVP base, which supplies mPresenter, activity, showLoading and the picker hooks
 * loadPicList and loadVideos. Each presenter reply arrives through one of the overridden methods
 * below, such as sharePicList or addSharePic.
 */
@BaseActivity.BindEventBus
public class PicsShareDetailsActivity extends BaseMVPActivity {


    /**
     * Opens an existing share with no picture extras, so getData only loads its current pictures
     * through getList.
     */
    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareDetailsActivity.class).putExtra(ContantParmer.DATA, bean));
    }

    /**
     * list must not be null. At most its first 108 entries are passed on, so 150 pictures in gives
     * 108 in the extra. The bean is stamped with type 105 and with the current user's name and id
     * as photographer, so hideView shows the owner toolbar, and getData sends the ids through
     * addSharePic.
     */
    public static void startActivity(Activity activity, NearbyImageBean bean, List<NearbyImageBean> list) {
        List<NearbyImageBean> l = new ArrayList<>();
        if (list.size() > 108) {
            for (int i = 0; i < 108; i++) {
                l.add(list.get(i));
            }
        } else {
            l.addAll(list);
        }
        // Type 105 also picks the first label prefix in share().
        bean.setType(105);
        bean.setUserName(Constant.getmUserBean().getUserName());
        bean.setPhotographerId(ContantParmer.getUserId());
        activity.startActivity(new Intent(activity, PicsShareDetailsActivity.class)
                .putExtra(ContantParmer.DATA, bean).putExtra(ContantParmer.LIST, (Serializable) l));
    }

    /**
     * Pictures under LIST_ADD are not sent at once. getData loads the share's list first, and
     * sharePicList then adds only the ids not already present, up to the free slots.
     */
    public static void startActivityAddPic(Activity activity, NearbyImageBean bean, List<NearbyImageBean> list) {
        activity.startActivity(new Intent(activity, PicsShareDetailsActivity.class)
                .putExtra(ContantParmer.DATA, bean).putExtra(ContantParmer.LIST_ADD, (Serializable) list));
    }


    private EditText ed_title;
    private LinearLayout lin_empty;

    private TextView tv_number;
    /**
     * Index 0 of this array sets 3 columns and index 1 sets 5. The default of 5 matches the grid
     * built in initView.
     */
    private String[] number_arr = {"3 图", "5 图"};
    private int number = 5;

    private TextView tv_proportion;
    /**
     * Index 0 attaches the square adapter adapterZ and index 1 the original-ratio adapter.
     */
    private String[] proportion_arr = {"正方形", "原始比例"};


    /**
     * bottom1 is the photographer's toolbar and bottom2 the viewer's; hideView makes one of them
     * visible.
     */
    private LinearLayout bottom1, bottom2;
    private TextView tv_save, tv_pic_setting, tv_pic_member, tv_user_name;

    private RecyclerView recycle;
    /**
     * Only one of the two adapters is attached at a time. Both receive every setData and setNumber
     * call, so switching proportion keeps the same pictures and column count.
     */
    private PicsShowListAdapter adapter;
    private PicShowListZAdapter adapterZ;

    /**
     * Latest list from sharePicList, null until the first reply. Clicks, sharing and map drawing
     * read it.
     */
    private List<MatchingImageBean> picList;


    /**
     * Assigned only in initMap, the first time the map tab is chosen.
     */
    private RelativeLayout layout_map;


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图集编辑与分享");
        ed_title = findViewById(R.id.ed_title);
        EditUtils.showEditNoEmoji(ed_title);
        lin_empty = findViewById(R.id.lin_empty);

        tv_number = findViewById(R.id.tv_number);
        tv_proportion = findViewById(R.id.tv_proportion);
        tv_save = findViewById(R.id.tv_save);
        tv_pic_setting = findViewById(R.id.tv_pic_setting);
        tv_pic_member = findViewById(R.id.tv_pic_member);

        tv_user_name = findViewById(R.id.tv_user_name);
        bottom1 = findViewById(R.id.bottom1);
        bottom2 = findViewById(R.id.bottom2);

        recycle = findViewById(R.id.recycle);
        // The grid starts with number columns (5); the column popup replaces the layout manager.
        recycle.setLayoutManager(new GridLayoutManager(activity, number));
        // A tile tap opens the big-picture viewer on the adapter's current list, starting at the
        // tapped position.
        adapter = new PicsShowListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                List<MatchingImageBean> list = adapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList3(list), position);

            }
        });
        adapterZ = new PicShowListZAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                List<MatchingImageBean> list = adapterZ.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList3(list), position);
            }
        });
        // The square adapter is attached first, matching the first proportion option.
        recycle.setAdapter(adapterZ);


        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // The list tab hides the map. The map tab builds the map the first time, and mapReady then
        // swaps the views; after that, the tab only toggles visibility.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_list:
                    isMap = false;
                    layout_map.setVisibility(View.GONE);
                    recycle.setVisibility(View.VISIBLE);
                    break;
                case R.id.radio_map:
                    isMap = true;
                    if (mMapView == null) {
                        initMap();
                    } else {
                        layout_map.setVisibility(View.VISIBLE);
                        recycle.setVisibility(View.GONE);
                    }
                    break;
            }
        });


        tv_label = findViewById(R.id.tv_label);
        tv_label_custom = findViewById(R.id.tv_label_custom);
        tv_are = findViewById(R.id.tv_are);
        tv_time = findViewById(R.id.tv_time);

        // Each of these views is handled by onViewClick, by its id.
        tv_number.setOnClickListener(this);
        tv_proportion.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_pic_setting.setOnClickListener(this);
        tv_pic_member.setOnClickListener(this);
        findViewById(R.id.tv_pic_introduce).setOnClickListener(this);
        findViewById(R.id.tv_pic_introduce2).setOnClickListener(this);
        findViewById(R.id.tv_pic_add).setOnClickListener(this);
        findViewById(R.id.tv_phone_pic_add).setOnClickListener(this);
        findViewById(R.id.tv_pic_remove).setOnClickListener(this);
        findViewById(R.id.tv_pic_sort).setOnClickListener(this);
        findViewById(R.id.tv_pic_del).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_share2).setOnClickListener(this);

        findViewById(R.id.ll_are).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
        findViewById(R.id.ll_label_custom).setOnClickListener(this);


        findViewById(R.id.btn_track_add).setOnClickListener(this);
        findViewById(R.id.btn_track_del).setOnClickListener(this);
        findViewById(R.id.btn_track_time).setOnClickListener(this);
        // Chart helper for the altitude profile. drawLine fills it through setChat and shows or
        // hides lin_altitude_figure.
        lineChartHelper = new LineChartHelper(findViewById(R.id.line_chart));
        lin_altitude_figure = findViewById(R.id.lin_altitude_figure);


        // The day-range row is shown only when the track covers more than one day, as decided in
        // setTrackTime.
        lin_track_time = findViewById(R.id.lin_track_time);
        tv_track_time = findViewById(R.id.tv_track_time);
        lin_track_time.setOnClickListener(this);
    }

    /**
     * Share from the launch intent. onViewClick ignores clicks while it is null.
     */
    private NearbyImageBean bean;
    private TrackingDetailsNewBean traceDetails;
    /**
     * Replaced in getData by the LIST_ADD extra, so it can become null when that extra is absent.
     */
    private List<NearbyImageBean> addList = new ArrayList<>();

    @Override
    protected void getData() {
        // The loader stays up until the first presenter reply hides it.
        showLoading(true);
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        List<NearbyImageBean> list = (List<NearbyImageBean>) getIntent().getSerializableExtra(ContantParmer.LIST);
        addList = (List<NearbyImageBean>) getIntent().getSerializableExtra(ContantParmer.LIST_ADD);
        if (bean != null) {
            ed_title.setText(bean.shareMsg);
            hideView();
        }
        // With a LIST extra, ids are joined with a trailing comma, so ids 11, 12 and 13 give
        // "11,12,13,". The joined string goes to addSharePic without a first load.
        if (ToolUtils.isList(list)) {
            StringBuilder s = new StringBuilder();
            int index = 0;
            for (NearbyImageBean n : list) {
                Log.e("===", n.getPicId() + "  " + ToolUtils.getString(n.picDate));
                index++;
                // Stops after 108 ids. A 109th entry triggers the limit toast and the loop break.
                if (index > 108) {
                    ToastUtils.show("已经按照上传时间倒序添加了108张图片。\n达到图集图片数上限，其他图片未添加…");
                    break;
                }
                s.append(n.getPicId()).append(",");
            }
            // Makes the next addSharePic reload without its follow-up dialog; addSharePic sets the
            // flag back to true.
            normalRefresh = false;
            mPresenter.addSharePic(bean.getId(), bean.getType(), s.toString());

        } else if (ToolUtils.isList(addList)) {
            // refreshPic makes the next sharePicList reply run the dedupe-and-add branch instead
            // of rendering.
            refreshPic = true;
            normalRefresh = false;
            getList();
        } else {
            getList();
        }
    }

    /**
     * Filter values sent by getList; an empty string sends no filter value. handoverDefault clears
     * all four.
     */
    private String locId = "", picTypeId = "", picLabel = "", year = "";

    /**
     * Clears update so onRestart does not reload again until another change event arrives. The
     * share id and the four filter fields go to the presenter, and the reply lands in
     * sharePicList.
     */
    private void getList() {
        update = false;
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", bean.getId());
        params.put("locId", locId);
        params.put("picTypeId", picTypeId);
        params.put("picLabel", picLabel);
        params.put("year", year);
        mPresenter.sharePicList(params);
    }

    /**
     * Compares the photographer id with the logged-in user id. A viewer gets a non-editable title,
     * the viewer toolbar, no save button and the owner's name. The photographer gets the owner
     * toolbar and the track buttons. Type 107 adds or swaps items in both branches.
     */
    private void hideView() {
        if (!bean.getPhotographerId().equals(ContantParmer.getUserId())) {
            ToolUtils.setNoFocusable(ed_title);
            bottom2.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
            tv_user_name.setText(bean.getUserName());
            if (bean.getType() == 107) {
                findViewById(R.id.tv_share2).setVisibility(View.GONE);
                findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);
            }
        } else {
            bottom1.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_track_btn).setVisibility(View.VISIBLE);
            if (bean.getType() == 107) {
                tv_pic_setting.setVisibility(View.VISIBLE);
                tv_pic_member.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (bean == null) {
            return;
        }
        // sumCount is refreshed from the loaded list before any action, so screens opened from
        // here get the current count. picList must already be loaded.
        bean.setSumCount(picList.size());
        switch (view.getId()) {
            // Picking 3 or 5 replaces the grid layout manager and passes the count to both
            // adapters, so either one lays out correctly when it is attached.
            case R.id.tv_number:
                new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).atView(tv_number).popupPosition(PopupPosition.Bottom)
                        .asAttachList(number_arr, null, (position, text) -> {
                            if (position == 0) {
                                number = 3;
                                tv_number.setText("3 图");
                            }
                            if (position == 1) {
                                number = 5;
                                tv_number.setText("5 图");
                            }
                            recycle.setLayoutManager(new GridLayoutManager(activity, number));
                            adapter.setNumber(number);
                            adapterZ.setNumber(number);

                        }, 0, R.layout.item_xpop).show();
                break;
            // The proportion is changed by swapping which adapter the RecyclerView shows; the data
            // is already in both.
            case R.id.tv_proportion:
                new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).atView(tv_proportion).popupPosition(PopupPosition.Bottom)
                        .asAttachList(proportion_arr, null, (position, text) -> {
                            if (position == 0) {
                                recycle.setAdapter(adapterZ);
                                tv_proportion.setText("正方形");
                            }
                            if (position == 1) {
                                recycle.setAdapter(adapter);
                                tv_proportion.setText("原始比例");
                            }

                        }, 0, R.layout.item_xpop).show();
                break;
            // Sends the title text as typed. updateShareTitle hides the loader and shows the
            // server message.
            case R.id.tv_save:
                ToolUtils.vibration(activity);
                showLoading(true);
                mPresenter.updateShareTitle(bean.getId(), ed_title.getText().toString());
                break;


            case R.id.tv_pic_setting:
                createPop();
                break;
            case R.id.tv_pic_member:
                startActivity(new Intent(activity, PicsShareDelActivity.class).putExtra(ContantParmer.ID, bean.getId()));
                break;

            // The popup passes the text as its first argument and the style as its second; the
            // style is parsed to an int and held in fields. updateShareIntroduce copies these into
            // the bean only on success, so the next popup opens with the saved values.
            case R.id.tv_pic_introduce:
                PopCommUtils.chapterHintPop(activity, bean.introduceStyle, bean.introduce, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String position, String value) {
                        introduce = position;
                        introduceStyle = ToolUtils.getIntValue(value);
                        mPresenter.updateShareIntroduce(bean.getId(), value, position);
                    }
                });
                break;
            case R.id.tv_pic_introduce2:
                PopCommUtils.showTextDialogs(activity, bean.introduce);
                break;

            // Index 0 opens the image picker with picType 0; any other index opens the video list
            // with picType 1. picType is sent as "type" with each upload.
            case R.id.tv_phone_pic_add:
                PopUtils.newIntence().showPicAndVideo(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int position) {
                        if (position == 0) {
                            picType = 0;
                            openImage();
                        } else {
                            openVideoList();
                            picType = 1;
                        }
                    }
                });
                break;
            // The add screen signals through EventBus. handleEvents then sets update and toLast,
            // so onRestart reloads and scrolls to the end.
            case R.id.tv_pic_add:
                PicsShareAddActivity.startActivity(activity, bean);
                break;
            // Asks for confirmation first; deleteShare closes the screen only when the server
            // reports success.
            case R.id.tv_pic_del:
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除图集？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteShare(bean.getId());
                    }
                });
                break;

            case R.id.tv_pic_remove:
                PicsShareRemoveActivity.startActivity(activity, bean);
                break;
            case R.id.tv_pic_sort:
                PicsShareSortActivity.startActivity(activity, bean);
                break;
            case R.id.tv_share:
            case R.id.tv_share2:
                // Sharing needs at least 6 pictures, so a list of 5 shows the toast and stops
                // here.
                if (picList.size() < 6) {
                    ToastUtils.show("图集分享要求图片数不得少于6张…");
                    return;
                }
                share();
                break;


            // Opens the track picker. The chosen track returns as an event with code 1796 in
            // handleEventsList. An existing track is replaced only after confirmation.
            case R.id.btn_track_add:
                if (TextUtils.isEmpty(bean.getTraceId())) {
                    TrackUploadSelectActivity.startActivity(activity, 2, 1);
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认替换已有轨迹？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            TrackUploadSelectActivity.startActivity(activity, 2, 1);
                        }
                    });
                }
                break;
            // With no trace id only a toast is shown. Otherwise, after confirmation, the server
            // call runs and deleteShareTraceId resets the local track state.
            case R.id.btn_track_del:
                if (TextUtils.isEmpty(bean.getTraceId())) {
                    ToastUtils.show("本图集尚未添加轨迹…");
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确认撤销轨迹？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            showLoading(true);
                            Map<String, Object> params = new HashMap<>();
                            params.put("id", bean.getId());
                            mPresenter.deleteShareTraceId(params);
                        }
                    });
                }
                break;
            case R.id.btn_track_time:
                if (TextUtils.isEmpty(bean.getTraceId())) {
                    ToastUtils.show("本图集尚未添加轨迹…");
                } else {
                    // updateTime makes updateShareTrace return right after its toast, because only
                    // the range changed and the map already shows it.
                    updateTime = true;
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", bean.getId());
                    // The chosen days become whole-day bounds: day D is sent as "D 00:00:00" to "D
                    // 23:59:59".
                    params.put("traceStartTime", startTime_nyr + " 00:00:00");
                    params.put("traceStopTime", endTime_nyr + " 23:59:59");
                    mPresenter.updateShareTrace(params);
                }
                break;
            case R.id.ll_are:
                // loc is built on the first sharePicList reply, so before that a toast is shown
                // instead. A pick resets every filter to its default and then sets only this one,
                // so one filter is active at a time. The position indexes locList, which is
                // parallel to loc.
                if (loc != null) {
                    new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).atView(tv_are).popupPosition(PopupPosition.Bottom)
                            .asAttachList(loc, null, (position, text) -> {
                                handoverDefault();
                                tv_are.setText(text);
                                locId = locList.get(position).getId();
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.ll_label:
                // Same pattern as the region filter, using labels and labelList; the "全部标签" entry
                // at index 0 carries an empty id.
                if (labels != null) {
                    new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).atView(tv_label).popupPosition(PopupPosition.Bottom)
                            .asAttachList(labels, null, (position, text) -> {
                                handoverDefault();
                                tv_label.setText(text);
                                picTypeId = labelList.get(position).getId();
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.ll_label_custom:
                // Custom labels come from picLabelListByLabelId; index 0 is its "全部标签" entry with
                // an empty id.
                if (labelCustom != null) {
                    new XPopup.Builder(activity).maxHeight(1200).hasShadowBg(false).isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).atView(tv_label_custom).popupPosition(PopupPosition.Bottom)
                            .asAttachList(labelCustom, null, (position, text) -> {
                                handoverDefault();
                                tv_label_custom.setText(text);
                                picLabel = labelCustomList.get(position).getId();
                                getList();
                            }, 0, R.layout.item_xpop).show();
                } else {
                    com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "暂无筛选！");
                }
                break;
            case R.id.lin_track_time:
                // After the dialog's choice, the range update runs 200 ms later on a main-thread
                // Handler. One day shows as a single "MM-dd", two different days as "MM-dd 至
                // MM-dd". drawMapPic clears the map, so the pictures are redrawn before drawLine
                // adds the track for the new range.
                showTrackTimeDialogs(activity, newTimeList, new OnSelectListenerImpl() {
                    @Override
                    public void onChoseData(String startTime, String endTime) {
                        new Handler().postDelayed(() -> {
                            startTime_nyr = startTime;
                            endTime_nyr = endTime;
                            if (startTime_nyr.equals(endTime_nyr)) {
                                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd"));
                            } else {
                                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd")
                                        + " 至 " + TimeUtil.getTimes(endTime_nyr, "yyyy-MM-dd", "MM-dd"));
                            }
                            drawMapPic();
                            drawLine();
                        }, 200);
                    }
                });
                break;
        }
    }

    /**
     * Restores the filter labels and clears all four filter fields. The caller then sets the one
     * that was picked.
     */
    private void handoverDefault() {
        tv_are.setText("行政区划");
        tv_label.setText("统一标签");
        tv_label_custom.setText("自定义标签");
        tv_time.setText("年份");
        locId = "";
        picTypeId = "";
        picLabel = "";
        year = "";

    }

    /**
     * The dialog returns the user's message. The label prefix depends on type: 105, 106, or any
     * other value. The name is the current user's when they are the photographer, otherwise the
     * bean's name. Only the other-type case adds the extra hint line, and all of it goes to the
     * base class's share helper with the current list and title.
     */
    private void share() {
        PopUtils.newIntence().showLeaveWordHintDialog(activity, "您分享图集-微信识别二维码浏览时，\n图集与图片的公开与否均可欣赏。", new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String msg) {
                String lunch;
                String hint = "";
                if (bean.getType() == 105) {
                    lunch = bean.getPhotographerId().equals(ContantParmer.getUserId()) ? ("分享者：" + Constant.getmUserBean().getUserName()) : ("分享者：" + bean.getUserName());
                } else if (bean.getType() == 106) {
                    lunch = bean.getPhotographerId().equals(ContantParmer.getUserId()) ? ("编辑者：" + Constant.getmUserBean().getUserName()) : ("编辑者：" + bean.getUserName());
                } else {
                    lunch = bean.getPhotographerId().equals(ContantParmer.getUserId()) ? ("发起人：" + Constant.getmUserBean().getUserName()) : ("发起人：" + bean.getUserName());
                    hint = "【本图集系发起人设置的公开图集，长按识别二维码，截止时间内公开浏览并可添加图片！】";
                }
                shareImageMoreMessage(bean.getId(), bean.getType(), picList, ed_title.getText().toString(), lunch, msg, hint);
            }
        });
    }

    /**
     * Serves two modes: a dedupe-and-add pass when refreshPic is set, otherwise rendering the
     * list, building filter options once, and redrawing the map if it is showing.
     */
    @Override
    public void sharePicList(BaseModel<List<MatchingImageBean>> model) {
        showLoading(false);
        picList = model.getData();
        if (refreshPic) {
            refreshPic = false;
            // The leading comma wraps every id in commas: ids 7 and 12 give ",7,12,", so a search
            // for ",1," finds nothing.
            StringBuilder s = new StringBuilder(",");
            int index = 0;
            List<NearbyImageBean> list = new ArrayList<>();
            for (MatchingImageBean bean : picList) {
                s.append(bean.getPicId()).append(",");
            }
            // Keeps only the incoming pictures whose id is not already in the comma-joined string
            // of ids already in the share (whole ids only, with the commas on both sides).
            for (NearbyImageBean n : addList) {
                if (!s.toString().contains("," + n.getPicId() + ",")) {
                    list.add(n);
                }
            }
            StringBuilder b = new StringBuilder();
            // Free slots left under the 108 cap. With picCount 100, count is 8 and only the first
            // 8 new ids are appended. At 108 or more, nothing is appended.
            int count = 108 - bean.picCount;
            for (NearbyImageBean n : list) {
                index++;
                if (index > count) {
                    break;
                }
                b.append(n.getPicId()).append(",");
            }
            // Returns without rendering. The delayed getList in addSharePic loads and renders the
            // new list, and refreshPic is already false by then.
            mPresenter.addSharePic(bean.getId(), bean.getType(), b.toString());
            // Picks the toast by whether all new pictures would have fit: 100 existing plus 12 new
            // is 112, so the limit toast appears.
            if (bean.picCount + list.size() > 108) {
                ToastUtils.show("已经按照上传时间倒序添加图片，达到图集108张图片数上限，其他图片未添加…");
            } else {
                ToastUtils.show("刷新添加成功！");
            }
            return;
        }

        // Filter options are built only while locList is empty, which means from the first load.
        // Later filtered loads keep the original full option set. Each list starts with an "all"
        // entry whose empty id clears that filter.
        if (!ToolUtils.isList(locList)) {
            locList.add(new CommonType("全部", ""));
            labelList.add(new CommonType("全部标签", ""));
            StringBuilder s = new StringBuilder();
            for (MatchingImageBean bean : picList) {
                if (!TextUtils.isEmpty(bean.provinceName)) {
                    locList.add(new CommonType(bean.provinceName, bean.provinceId));
                }
                if (!TextUtils.isEmpty(bean.picTypeName)) {
                    labelList.add(new CommonType(bean.picTypeName, bean.picTypeId));
                }
                if (!TextUtils.isEmpty(bean.picLabel)) {
                    s.append(bean.picLabel).append(",");
                }
            }
            // Removing duplicates depends on how CommonType defines equals. The arrays are rebuilt
            // after this, so array index i always names list entry i.
            locList = locList.stream().distinct().collect(Collectors.toList());
            labelList = labelList.stream().distinct().collect(Collectors.toList());
            labelCustomList = labelCustomList.stream().distinct().collect(Collectors.toList());
            loc = new String[locList.size()];
            for (int i = 0; i < locList.size(); i++) {
                loc[i] = locList.get(i).getName();
            }
            labels = new String[labelList.size()];
            for (int i = 0; i < labelList.size(); i++) {
                labels[i] = labelList.get(i).getName();
            }
            // The picture labels are joined with commas and sent to the server. The custom label
            // options arrive in picLabelListByLabelId.
            mPresenter.picLabelListByLabelId(s.toString());

        }

        adapter.setData(picList);
        adapterZ.setData(picList);
        if (ToolUtils.isList(picList)) {
            lin_empty.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
        }
        // Set by add events and by addSharePic, so the grid scrolls to the end after pictures are
        // appended. It is cleared here so later reloads keep their scroll position.
        if (toLast) {
            toLast = false;
            recycle.smoothScrollToPosition(picList.size() - 1);
        }
        if (isMap) {
            drawMapPic();
            drawLine();
        }
    }


    /**
     * An empty or null reply becomes a new list. Inserting "全部标签" at index 0 keeps labelCustom and
     * labelCustomList aligned for the popup.
     */
    @Override
    public void picLabelListByLabelId(BaseModel<List<RegionBean>> model) {
        labelCustomList = model.getData();
        if (!ToolUtils.isList(labelCustomList)) {
            labelCustomList = new ArrayList<>();
        }
        labelCustomList.add(0, new RegionBean("全部标签", ""));
        labelCustom = new String[labelCustomList.size()];
        for (int i = 0; i < labelCustomList.size(); i++) {
            labelCustom[i] = labelCustomList.get(i).getName();
        }
    }

    /**
     * Set by the change events in handleEvents and cleared by getList.
     */
    private boolean update = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // the add/remove/sort/member screens set update (EventBus 1281-1284); reload on return
        if (update) getList();
    }

    /**
     * When set, the next rendered list scrolls to its last item.
     */
    private boolean toLast = false;

    @Override
    public void updateShareTitle(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
    }

    @Override
    public void deleteShare(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            finish();
        }
        ToastUtils.show(model.getMessage());
    }

    private String introduce;
    private int introduceStyle;

    @Override
    public void updateShareIntroduce(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()) {
            bean.introduce = introduce;
            bean.introduceStyle = introduceStyle;
        }
        ToastUtils.show(model.getMessage());
    }

    /**
     * EventBus matches subscribers by the raw Event class, so this method and handleEventsList
     * both receive every Event and tell them apart by code. Only the add event also sets toLast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<Integer> event) {
        int eventCode = event.getCode();
        if (eventCode == EventCode.PICS_ADD_PIC) {
            update = true;
            toLast = true;
        }
        if (eventCode == EventCode.PICS_REMOVE_PIC) {
            update = true;
        }
        if (eventCode == EventCode.PICS_SORT_PIC) {
            update = true;
        }
        if (eventCode == EventCode.PICS_SORT_DEL_MEMBER) {
            update = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsList(Event<List<NearbyImageBean>> event) {
        int eventCode = event.getCode();
        if (eventCode == 1796) {
            List<NearbyImageBean> list = event.getData();
            if (ToolUtils.isList(list)) {
                addTrack = true;
                showLoading(true);
                mPresenter.getTraceDetailAppNoPsw(list.get(0).getTraceId());
            }
        }
    }

    private boolean addTrack;

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        traceDetails = model.getData();
        if (addTrack) {
            Map<String, Object> params = new HashMap<>();
            params.put("traceId", traceDetails.getTraceDetails().getTraceId());
            params.put("id", bean.getId());
            List<TrackBean> list = model.getData().getTraceList();
            params.put("traceStartTime", list.get(0).getTime());
            params.put("traceStopTime", list.get(list.size() - 1).getTime());
            mPresenter.updateShareTrace(params);
            addTrack = false;
        } else {
            setTrackTime();
        }
    }

    @Override
    public void deleteShareTraceId(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        // The local trace id and the fetched track are cleared whatever the result. drawMapPic
        // calls aMap.clear() (once the map exists), which also removes the drawn polyline.
        bean.setTraceId("");
        traceDetails = null;
        lin_altitude_figure.setVisibility(View.GONE);
        lin_track_time.setVisibility(View.GONE);
        drawMapPic();
    }

    private boolean updateTime;

    @Override
    public void updateShareTrace(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (updateTime) {
            updateTime = false;
            return;
        }
        bean.setTraceId(traceDetails.getTraceDetails().getTraceId());
        ToastUtils.show(model.getMessage());
        trackTimeDialog = null;
        newTimeList1.clear();
        newTimeList2.clear();
        newTimeList3.clear();
        bean.traceStartTime = "";
        bean.traceStopTime = "";
        drawMapPic();
        setTrackTime();
    }

    private void setTrackTime() {
        // Collects one entry per distinct day from the first 10 characters of each point's time.
        // Points at D1 08:00, D1 09:00 and D2 07:00 give two entries. The contains check relies on
        // CommonType equality.
        List<CommonType> timeList = new ArrayList<>();
        if (traceDetails == null) {
            return;
        }
        newTimeList.clear();
        for (TrackBean bean : traceDetails.getTraceList()) {
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            timeList.add(new CommonType(bean.getTime().substring(0, 10), ""));
        }

        timeList.forEach(n -> {
            if (!newTimeList.contains(n)) {
                newTimeList.add(n);
            }
        });
        // A single-day track hides the range row, because there is nothing to choose.
        lin_track_time.setVisibility(newTimeList.size() <= 1 ? View.GONE : View.VISIBLE);

        // The stored range wins when present. Otherwise the range runs from the first to the last
        // track day.
        if (!TextUtils.isEmpty(bean.traceStartTime)) {
            startTime_nyr = TimeUtil.getTime(bean.traceStartTime, "yyyy-MM-dd");
            endTime_nyr = TimeUtil.getTime(bean.traceStopTime, "yyyy-MM-dd");
        } else {
            startTime_nyr = "";
            endTime_nyr = "";
        }
        if (ToolUtils.isList(newTimeList)) {
            if (TextUtils.isEmpty(startTime_nyr)) {
                startTime_nyr = newTimeList.get(0).getName();
                endTime_nyr = newTimeList.get(newTimeList.size() - 1).getName();
            }
            if (startTime_nyr.equals(endTime_nyr)) {
                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd"));
            } else {
                tv_track_time.setText(TimeUtil.getTimes(startTime_nyr, "yyyy-MM-dd", "MM-dd")
                        + " 至 " + TimeUtil.getTimes(endTime_nyr, "yyyy-MM-dd", "MM-dd"));
            }
        }
        // day number of each date, counted from the first track day
        for (CommonType c : newTimeList) {
            long n = TimeUtil.dateToStamps(newTimeList.get(0).getName());
            long s = TimeUtil.dateToStamps(c.getName());
            c.setYear(String.valueOf(TimeUtil.getTimeShortDay(s - n) + 1));
        }
        drawLine();
    }

    /**
     * Needs both the map and a loaded track. Points are kept when their time lies within [start
     * 00:00:00, end 23:59:59], both ends included. Kept points are added to the builder that
     * drawMapPic reset, so the camera fits pictures and track together. The polyline is drawn at
     * zIndex 1 over the map.
     */
    private void drawLine() {
        if (aMap == null || traceDetails == null) return;
        List<TrackBean> list = traceDetails.getTraceList();

        List<TrackBean> AltitudeTracks = new ArrayList<>();

        List<LatLng> points = new ArrayList<>();
        Date dateS = DateTimeFormatterUtil.parseToDate(startTime_nyr + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Date dateE = DateTimeFormatterUtil.parseToDate(endTime_nyr + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        for (TrackBean bean : list) {
            Date date = DateTimeFormatterUtil.parseToDate(bean.getTime(), "yyyy-MM-dd HH:mm:ss");
            long l = date.getTime() - dateS.getTime();
            long l2 = date.getTime() - dateE.getTime();
            if (l >= 0 && l2 <= 0) {
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                points.add(latLng);
                AltitudeTracks.add(bean);
                builder.include(latLng);
            }
        }
        aMap.addPolyline(new PolylineOptions().addAll(points).width(GlobalValue.trackWidth).geodesic(true)
                .color(ToolUtils.showColor(activity, R.color.map_track)).zIndex(1f));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
        // setChat sets highDate, which the visibility check on the next line reads, so this call
        // must come first.
        setChat(AltitudeTracks);
        // The altitude panel shows only when both the figure computed from the kept points and the
        // high point's altitude exceed their GlobalValue thresholds.
        boolean lin_high = ToolUtils.getHuaWeiMi(points) > GlobalValue.showAltitude && highDate.getAltitude() > GlobalValue.showAltitudeHigh;
        lin_altitude_figure.setVisibility(lin_high ? View.VISIBLE : View.GONE);
    }


    /**
     * picSum is the number of files in the current batch, and picIndex is the 1-based count of
     * replies so far, shown in the progress text.
     */
    private int picType, picSum, picIndex;
    private StringBuilder sb = new StringBuilder();

    /**
     * Called by the base class with the pictures the user picked; every picked item is uploaded.
     */
    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        uploadHomePic(selectList);
    }

    @Override
    protected void loadVideos(LocalMedia media) {
        super.loadVideos(media);
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        uploadHomePic(list);
    }


    /**
     * Resets the collected ids and counters, then sends one upload per item. Each request carries
     * location, altitude and shooting time read by GpsUtil, the device brand and model, picType,
     * and isOpen 1. The progress starts at "1/N".
     */
    public void uploadHomePic(List<LocalMedia> list) {
        sb = new StringBuilder();
        picSum = list.size();
        picIndex = 1;
        showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        for (LocalMedia media : list) {
            LocalMedia picInfo = GpsUtil.getPicInfo(activity, media);
            Map<String, Object> params = new HashMap<>();
            params.put("type", picType);
            params.put("isOpen", 1);
            params.put("longitude", picInfo.getLon());
            params.put("latitude", picInfo.getLat());
            params.put("altitude", picInfo.getAltitude());
            params.put("phoneBrand", Build.BRAND);
            params.put("phoneBrandType", Build.MODEL);
            params.put("shootingTime", picInfo.getCreateTime());
            File file = new File(media.getPath());
            UploadInfo uploadFile = new UploadInfo();
            uploadFile.setLocalityId(media.getId()); // 本地Id
            uploadFile.setFilePath(file.getPath()); // 文件路径
            uploadFile.setFileName(file.getName());
            uploadFile.setTotal(file.length());
            uploadFile.setMap(params);
            mPresenter.upLoadFiles(uploadFile);
        }

    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        showLoading(false);
        if (model.getData() != null) {
            int picId = model.getData().getPicId();
            // A successful reply adds its id with a trailing comma, so ids 5 and 9 collect as
            // "5,9,".
            sb.append(picId).append(",");
        } else {
            ToastUtils.show(model.getMessage());
        }
        // Responses are counted, not matched to files; a response without data shows its toast
        // and counts too. Once picIndex reaches picSum, the ids collected so far are added in one
        // call.
        if (picSum == picIndex) {
            // If every upload failed, the string is empty and no add call is made.
            if (sb.length() > 0) {
                showLoading(true);
                mPresenter.addSharePic(bean.getId(), bean.getType(), sb.toString());
            }
        } else {
            picIndex++;
            showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        }

    }

    private boolean normalRefresh = true;

    @Override
    public void addSharePic(BaseModel model) {
        toLast = true;
        new Handler().postDelayed(() -> {
            getList();
            if (normalRefresh) {
                PopUtils.newIntence().showHomePicHandlerDialog(activity, "", new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onConfig() {
                        getList();
                    }
                });
            }
            normalRefresh = true;
        }, 1500);//毫秒
    }


    /**
     * Null until mapReady. drawMapPic and drawLine return early while it is null.
     */
    private HuaweiMap aMap;
    /**
     * Set only on the LIST_ADD launch path and cleared by the first sharePicList reply.
     */
    private boolean refreshPic;

    /**
     * True while the map tab is chosen, so list reloads also redraw the map.
     */
    private boolean isMap;


    /**
     * Runs once, on the first choice of the map tab. If the activity has a saved state, the map's
     * bundle is read from it under "MapViewBundleKey". The map loads asynchronously, and mapReady
     * continues from there.
     */
    private void initMap() {
        layout_map = findViewById(R.id.layout_map);
        mapControl = new MapControl(activity);
        mMapView = findViewById(R.id.mMap);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }

        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this::mapReady);
    }

    /**
     * Marker taps open the viewer on the single picture stored as that marker's tag; returning
     * true consumes the tap. After drawing the pictures, an attached track is fetched. Its reply
     * goes through getTraceDetailApp to setTrackTime and drawLine.
     */
    private void mapReady(HuaweiMap hMap) {
        aMap = hMap;
        aMap.setOnMarkerClickListener(marker -> {
            MatchingImageBean b = (MatchingImageBean) marker.getTag();
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList2(b.getPicId(), b.getPicPath()), 0);
            return true;
        });
        layout_map.setVisibility(View.VISIBLE);
        recycle.setVisibility(View.GONE);
        drawMapPic();
        if (!TextUtils.isEmpty(bean.getTraceId())) {
            showLoading(true);
            mPresenter.getTraceDetailAppNoPsw(bean.getTraceId());
        }
    }

    private MapControl mapControl;
    /**
     * Shared bounds builder: drawMapPic replaces it, and drawLine adds the track points to it, so
     * the track camera move also covers the pictures.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private void drawMapPic() {
        // No map until its tab is first chosen; mapReady draws the pictures and the track then.
        if (aMap == null) return;
        // Clears markers and any polyline, and starts new bounds.
        aMap.clear();
        builder = new LatLngBounds.Builder();
        boolean isOpen = false;
        if (ToolUtils.isList(picList)) {

            for (MatchingImageBean bean : picList) {
                // Pictures with a latitude or longitude of exactly 0 are left off the map.
                if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
                    LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    builder.include(latLng);
                    View view;
                    // Above 50 pictures uses the 2_1 marker layout, 21 to 50 uses 5_4, and 20 or
                    // fewer uses the default one.
                    if (picList.size() > 50) {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
                    } else if (picList.size() > 20) {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
                    } else {
                        view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
                    }
                    CustomRoundAngleImageView iv_icon = view.findViewById(R.id.iv_icon);
                    // Markers are added in Glide's callback, after the thumbnail is in the marker
                    // view. The view is turned into a bitmap, and the picture bean goes in the tag
                    // for the click handler.
                    Glide.with(activity).load("http://cdn.pics.example/imageUploadPath3" + bean.getPicPath()).error(R.mipmap.morentu)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    iv_icon.setImageDrawable(resource);
                                    Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false)
                                            .icon(BitmapDescriptorFactory.fromBitmap(ToolUtils.viewToBitmap(view))));
                                    marker.setTag(bean);
                                }
                            });
                    isOpen = true;
                }
            }

            // Caps zoom at 16, so a single located picture or a tight cluster does not zoom in
            // further.
            aMap.setMaxZoomPreference(16f);
            if (isOpen) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                        ScreenUtil.dip2px(activity, ContantParmer.LINE_BACK_GAUGE_TWO)));
            }
        }
        // When no picture has a location, including an empty list, a dialog says so and the camera
        // is not moved.
        if (!isOpen) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无机位图片", null);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view exists only after the map tab was opened, so its state is saved only then.
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_details;
    }


    /**
     * Built on first use and reused. updateShareTrace sets it to null so the dialog is rebuilt for
     * a new track.
     */
    private Dialog trackTimeDialog;
    private LinearLayout lin_altitude_figure, lin_track_time;
    private TextView tv_track_time;
    private TextView tv_date_specify, tv_date_interval;
    private PopStringListAdapter stringListAdapter1, stringListAdapter2, stringListAdapter3;
    /**
     * Distinct track days in order, filled by setTrackTime. Each entry's year field holds its day
     * number.
     */
    private final List<CommonType> newTimeList = new ArrayList<>();
    /**
     * 0 means single-day mode and 1 means interval mode; it is set by the dialog's two tabs.
     */
    private int strType = 0;

    private String startTime_nyr, endTime_nyr;


    /**
     * Dialog for display settings: the radio buttons set showType and the time row picks showTime.
     * Confirm sends both, and updateShareShowTime copies them into the bean only on success.
     */
    private void createPop() {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_create_pics3, null);
        TextView diaCon = view.findViewById(R.id.dia_con);
        diaCon.setText("保存设置");
        RadioGroup group = view.findViewById(R.id.radio);
        RadioButton rb_one = view.findViewById(R.id.rb_one);
        RadioButton rb_two = view.findViewById(R.id.rb_two);
        // The radio buttons and showType start from the saved showType; a change rewrites it.
        showType = bean.showType;
        if (bean.showType == 0) {
            rb_one.setChecked(true);
        }
        if (bean.showType == 1) {
            rb_two.setChecked(true);
        }
        group.setOnCheckedChangeListener((group1, id) -> {
            switch (id) {
                case R.id.rb_one:
                    showType = 0;
                    break;
                case R.id.rb_two:
                    showType = 1;
                    break;
            }
        });

        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(ToolUtils.getString(bean.showTime));
        tv_time.setOnClickListener(v -> {
            PopUtils.newIntence().showPickTime30Day(activity, tv_time.getText().toString(), new OnSelectListenerImpl() {
                @Override
                public void onTimeSelect(String msg) {
                    tv_time.setText(msg);
                }
            });
        });

        diaCon.setOnClickListener(v -> {
            // The shown time is read at confirm time, so a pick made and then kept is what gets
            // sent.
            showTime = tv_time.getText().toString();
            dialog.dismiss();
            showLoading(true);
            mPresenter.updateShareShowTime(bean.getId(), showTime, showType);
        });

        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    private int showType;
    private String showTime;

    @Override
    public void updateShareShowTime(BaseModel model) {
        showLoading(false);
        com.galvavan.androidApp.utils.ToastUtils.showToast(model.getMessage());
        if (model.isSuccess()) {
            bean.showTime = showTime;
            bean.showType = showType;
        }
    }

    private LineChartHelper lineChartHelper;

    /**
     * Points with altitude exactly 0 are left out of the chart, but the high point is taken from
     * the full filtered list.
     */
    private void setChat(List<TrackBean> AltitudeTracks) {
        List<ILineChartData> list = new ArrayList<>();
        for (TrackBean bean : AltitudeTracks) {
            if (bean.getAltitude() != 0) {
                list.add(new ILineChartData(bean.getAltitude()));
            }
        }
        highDate = ToolUtils.getAltitudeHigh(AltitudeTracks);
        lineChartHelper.showSingleLineChart(list, true);
    }

    private TrackBean highDate;

    /**
     * The view, tabs and lists are built only on the first call; later calls show the same dialog
     * with its previous selections. The newTimeList parameter hides the field of the same name.
     */
    public void showTrackTimeDialogs(Activity activity, List<CommonType> newTimeList, OnSelectListenerImpl listener) {
        if (trackTimeDialog == null) {
            trackTimeDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_track_time, null);
            LinearLayout layout1 = view.findViewById(R.id.layout1);
            LinearLayout layout2 = view.findViewById(R.id.layout2);
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                trackTimeDialog.dismiss();
            });
            tv_date_specify = view.findViewById(R.id.tv_date_specify);
            tv_date_interval = view.findViewById(R.id.tv_date_interval);
            tv_date_specify.setOnClickListener(v -> {
                strType = 0;
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                tv_date_specify.setTextColor(ToolUtils.showColor(activity, R.color.read));
                tv_date_interval.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
            });
            tv_date_interval.setOnClickListener(v -> {
                strType = 1;
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                tv_date_specify.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
                tv_date_interval.setTextColor(ToolUtils.showColor(activity, R.color.read));
            });
            oneTime(view, activity, newTimeList);
            twoTime(view, activity, newTimeList);
            view.findViewById(R.id.dia_con).setOnClickListener(v -> {
                ToolUtils.vibration(activity);
                // Single-day mode passes the chosen day as both start and end; "全部日期" passes
                // the first and the last track day.
                if (strType == 0) {
                    CommonType c;
                    c = stringListAdapter1.getSelect();
                    // The comparison is by reference, against the "全部日期" entry built in oneTime.
                    if (c == newTimeList1.get(0)) {
                        listener.onChoseData(newTimeList.get(0).getName(), newTimeList.get(newTimeList.size() - 1).getName());
                    } else {
                        listener.onChoseData(c.getName(), c.getName());
                    }
                    trackTimeDialog.dismiss();
                }
                if (strType == 1) {
                    CommonType c1, c2;
                    c1 = stringListAdapter2.getSelect();
                    if (c1 == null) {
                        com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "请选择起始日期");
                        return;
                    }
                    c2 = stringListAdapter3.getSelect();
                    if (c2 == null) {
                        com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "请选择截止日期");
                        return;
                    }
                    String startDate = c1.getName();
                    String endDate = c2.getName();
                    // A negative difference means the end day comes before the start day, so the
                    // dialog stays open.
                    long s = TimeUtil.getTimeCha(startDate, endDate, "yyyy-MM-dd");
                    if (s < 0) {
                        com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "需满足“截止日期≥起始日期”，请重选…");
                        return;
                    }
                    listener.onChoseData(startDate, endDate);
                    trackTimeDialog.dismiss();
                }
            });
            ToolUtils.setDialogBottomSetting(trackTimeDialog, view, Gravity.CENTER);
        }
        trackTimeDialog.show();
    }

    /**
     * Filled only while empty, and rebuilt after updateShareTrace clears it. "全部日期" comes first,
     * then copies of each day with its day number.
     */
    private final List<CommonType> newTimeList1 = new ArrayList<>();

    private void oneTime(View view, Context context, List<CommonType> newTimeList) {
        if (!ToolUtils.isList(newTimeList1)) {
            newTimeList1.add(new CommonType("全部日期", "", true));
            for (CommonType c : newTimeList) {
                CommonType c2 = new CommonType(c.getName(), "");
                c2.setYear(c.getYear());
                newTimeList1.add(c2);
            }
        }
        MaxHeightRecyclerView recycle1 = view.findViewById(R.id.recycle1);
        recycle1.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is created on every build of the dialog, and the click handler does nothing.
        // Selection is read back through getSelect on confirm.
        stringListAdapter1 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl());
        recycle1.setAdapter(stringListAdapter1);
        stringListAdapter1.setData(newTimeList1);
        recycle1.setMaxHeight(ScreenUtil.dip2px(context, 300));
    }

    private final List<CommonType> newTimeList2 = new ArrayList<>();
    private final List<CommonType> newTimeList3 = new ArrayList<>();

    /**
     * Start and end lists get separate copies of each day, so selecting in one adapter does not
     * mark the other. Both fill only while empty.
     */
    private void twoTime(View view, Context context, List<CommonType> newTimeList) {
        if (!ToolUtils.isList(newTimeList2)) {
            for (CommonType c : newTimeList) {
                CommonType c1 = new CommonType(c.getName(), "");
                c1.setYear(c.getYear());
                newTimeList2.add(c1);
                CommonType c2 = new CommonType(c.getName(), "");
                c2.setYear(c.getYear());
                newTimeList3.add(c2);
            }
        }
        MaxHeightRecyclerView recycle2 = view.findViewById(R.id.recycle2);
        recycle2.setLayoutManager(new LinearLayoutManager(context));
        stringListAdapter2 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl());
        recycle2.setAdapter(stringListAdapter2);
        stringListAdapter2.setData(newTimeList2);
        recycle2.setMaxHeight(ScreenUtil.dip2px(context, 300));

        MaxHeightRecyclerView recycle3 = view.findViewById(R.id.recycle3);
        recycle3.setLayoutManager(new LinearLayoutManager(context));
        stringListAdapter3 = new PopStringListAdapter(context, new OnAdapterClickListenerImpl());
        recycle3.setAdapter(stringListAdapter3);
        stringListAdapter3.setData(newTimeList3);
        recycle3.setMaxHeight(ScreenUtil.dip2px(context, 300));
    }


    /**
     * Each array is parallel to its list: entry i of loc, labels or labelCustom is the name of
     * entry i in locList, labelList or labelCustomList.
     */
    private String[] labels, labelCustom, loc;
    private List<CommonType> locList = new ArrayList<>();
    private List<CommonType> labelList = new ArrayList<>();

    private List<RegionBean> labelCustomList = new ArrayList<>();
    private TextView tv_label, tv_label_custom, tv_are, tv_time;


}
