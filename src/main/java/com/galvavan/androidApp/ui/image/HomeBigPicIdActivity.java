/*
 * Shows a swipeable pager of pictures handed over through the GlobalValue singleton, and for the
 * current page fetches the picture's details and lays out owner actions, likes, collections,
 * comments, follow state, a map marker and a strip of nearby pictures. startMyPicActivity stores
 * the list and start index in GlobalValue. onCreate wires the views and asks for the map, and the
 * map-ready callback initMap reads the shared list, builds the strip and pager, then calls
 * getPicDetails. Each page change writes the new index back to GlobalValue and refetches details,
 * whose response drives setData, which may in turn call getNearbyPic and existFocus. The map view
 * is told of create, resume, pause and destroy through the matching activity callbacks.
 */
package com.galvavan.androidApp.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.huawei.hms.maps.model.MarkerOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicBean;
import com.galvavan.androidApp.bean.PicBigBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareImageActivity;
import com.galvavan.androidApp.ui.activity.CommentListActivity;
import com.galvavan.androidApp.ui.activity.DaDianLookActivity;
import com.galvavan.androidApp.ui.activity.GuiJiLookActivity;
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.activity.NewHomeListActivity;
import com.galvavan.androidApp.ui.activity.PicEditActivity;
import com.galvavan.androidApp.ui.activity.VideoActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.StrokeTextView;
import com.galvavan.androidApp.view.photoview.PreviewViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves every button registered in onCreate. Dialogs, isLogin, likeList, commentList
 * and downloadOrder are not declared here and come from the BasePicActivity hierarchy.
 */
public class HomeBigPicIdActivity extends BasePicActivity implements View.OnClickListener {


    private LinearLayout lin_mine_pic, lin_nearby_pic;
    private ImageView iv_photo;
    private TextView tv_navigation, tv_tracking, tv_distance, tv_altitude, tv_altitude2,
            tv_picStory, tv_more, tv_downloadOrder;
    private TextView tv_like, tv_collect, btn_switch_pic;
    private TextView tv_like_count, tv_collect_count, tv_comment_count, tv_userName, tv_napaiwang, tv_attention;
    private StrokeTextView frame_map;

    /**
     * Position in picList of the picture whose details are shown. It is kept in step with the
     * pager and written back to GlobalValue on every page change.
     */
    private int index;
    /**
     * isLike, isCollect and isAttention mirror the state last reported by the server or last
     * toggled successfully. The toggle requests flip them only after a successful response.
     */
    private boolean HDPic, isLike, isCollect, isAttention;
    /**
     * picId is the id returned in the details and is sent by every action request. locPrice and
     * trackPrice are compared as text against "0" to decide which location and track views appear.
     */
    private String picId, locPrice, trackPrice;
    private HuaweiMap aMap;
    private MapView mMapView;
    /**
     * Details from the last successful getPicDetails call. It is null until the first response,
     * which the more-text click guards against.
     */
    private NearbyImageBean data;
    private LinearLayout lin_like_count, lin_collect_count, lin_comment;
    /**
     * Full nearby list as returned by the server, current picture included, handed to the list
     * screen by the switch button. The strip shows a copy without the current picture.
     */
    private List<NearbyImageBean> nearbyList = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private PreviewViewPager viewPager;
    /**
     * Pages of the pager, taken from GlobalValue in initMap. The adapter count and every details
     * request read it, so it must be non-empty before either runs.
     */
    private List<PicBigBean> picList;

    /**
     * Maps each nearby entry to a pager entry holding only its picture id and path, in the same
     * order. An empty input gives an empty list.
     */
    public static List<PicBigBean> toList(List<NearbyImageBean> nearbyList) {
        List<PicBigBean> data = new ArrayList<>();
        for (NearbyImageBean bean : nearbyList) {
            PicBigBean big = new PicBigBean(bean.getPicId(), bean.getPicPath());
            data.add(big);
        }
        return data;
    }

    /**
     * Same conversion as toList, for matching-image entries.
     */
    public static List<PicBigBean> toList3(List<MatchingImageBean> swipeList) {
        List<PicBigBean> data = new ArrayList<>();
        for (MatchingImageBean bean : swipeList) {
            PicBigBean big = new PicBigBean(bean.getPicId(), bean.getPicPath());
            data.add(big);
        }
        return data;
    }

    /**
     * Wraps a single id and path as a one-page list.
     */
    public static List<PicBigBean> toList2(String id, String path) {
        List<PicBigBean> data = new ArrayList<>();
        data.add(new PicBigBean(id, path));
        return data;
    }

    /**
     * Passes the pages and start index through the GlobalValue singleton rather than intent
     * extras. The new screen reads them only later, in initMap, so they must not be overwritten
     * before its map is ready. It also resets the shared download value to 0 and plays the enter
     * animation.
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> nearbyList, int index) {
        Intent intent = new Intent(activity, HomeBigPicIdActivity.class);
        GlobalValue.getInstance().picList = nearbyList;
        GlobalValue.getInstance().index = index;
        GlobalValue.getInstance().download = 0;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.a5, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.picture_activity_new_ids_home);

        Log.e("---", "当前页面:----HomeBigPicIdActivity");

        activity = this;
        inflater = LayoutInflater.from(this);

        viewPager = findViewById(R.id.preview_pager);

        tv_userName = findViewById(R.id.tv_userName);
        iv_photo = findViewById(R.id.iv_photo);

        lin_mine_pic = findViewById(R.id.lin_mine_pic);
        tv_navigation = findViewById(R.id.tv_navigation);
        tv_tracking = findViewById(R.id.tv_tracking);
        tv_picStory = findViewById(R.id.tv_picStory);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_altitude2 = findViewById(R.id.tv_altitude2);
        tv_more = findViewById(R.id.tv_more);

        lin_like_count = findViewById(R.id.lin_like_count);
        lin_collect_count = findViewById(R.id.lin_collect_count);
        lin_comment = findViewById(R.id.lin_comment);

        tv_downloadOrder = findViewById(R.id.tv_downloadOrder);

        lin_nearby_pic = findViewById(R.id.lin_nearby_pic);
        tv_distance = findViewById(R.id.tv_distance);
        btn_switch_pic = findViewById(R.id.btn_switch_pic);

        findViewById(R.id.left_back).setOnClickListener(this);
        btn_switch_pic.setOnClickListener(this);

        tv_napaiwang = findViewById(R.id.tv_napaiwang);

        tv_collect = findViewById(R.id.tv_collect);
        tv_like = findViewById(R.id.tv_like);

        tv_like_count = findViewById(R.id.tv_like_count);
        tv_collect_count = findViewById(R.id.tv_collect_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_comment_count.setOnClickListener(this);
        tv_attention = findViewById(R.id.tv_attention);

        frame_map = findViewById(R.id.frame_map);

        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_attention.setOnClickListener(this);

        tv_picStory.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        lin_like_count.setOnClickListener(this);
        lin_collect_count.setOnClickListener(this);
        lin_comment.setOnClickListener(this);

        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);

        // The map view needs its own onCreate before use. When the activity is recreated, its
        // saved state is restored from the bundle under this key.
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // Everything that depends on the picture list waits for the map, because initMap both
        // stores the map and starts loading. Until it runs, the pager has no adapter and no
        // request is made.
        mMapView.getMapAsync(this::initMap);
    }

    private RecyclerView recycle_pic;

    /**
     * Runs once the map is ready: it stores the map for setLatLngData, reads the shared list and
     * index, and closes the screen when ToolUtils.isList rejects the list. It builds the strip
     * adapter and pager before requesting details, so setData and getNearbyPic find both the map
     * and the adapter in place.
     */
    private void initMap(HuaweiMap huaweiMap) {
        aMap = huaweiMap;

        picList = GlobalValue.getInstance().picList;
        index = GlobalValue.getInstance().index;


        if (!ToolUtils.isList(picList)) {
            finish();
            return;
        }

        recycle_pic = findViewById(R.id.recycle_pic);
        recycle_pic.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        // Tapping a nearby picture opens another instance of this screen over the strip's current
        // entries, starting at the tapped position, which replaces the shared list in GlobalValue.
        nearbyLineAdapter = new PicShowNearbyLineAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                startMyPicActivity(activity, toList(nearbyLineAdapter.getData()),
                        position);
            }

        });
        recycle_pic.setAdapter(nearbyLineAdapter);

        initViewPageAdapterData();
        getPicDetails();
    }

    /**
     * Fetches details for the entry at index and shows a progress dialog until the reply. A body
     * or data that is null toasts the id and closes the screen. A transport failure only toasts
     * and logs, leaving the previous details on screen.
     */
    private void getPicDetails() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", picList.get(index).getPicId());
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(),
                map).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                if (response.body() == null || response.body().getData() == null) {
                    dismissDialog();
                    ToastUtils.show("图片获取失败，或已删除!图片id：" + picList.get(index).getPicId());
                    finish();
                    return;
                }
                data = response.body().getData();
                setData(data);
                dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                ToastUtils.show(t.getMessage());
                dismissDialog();
                Log.e("===", t.getMessage());
            }
        });
    }

    /**
     * Rebuilds every detail-driven view from one response. It runs again on each page change and
     * after editing, so most branches set visibility both ways rather than relying on layout
     * defaults. It also re-registers the click handlers that capture this data.
     */
    private void setData(NearbyImageBean data) {
        picId = data.getId();

        locPrice = data.getLocPrice();//位置费
        trackPrice = data.getTrackPrice();//轨迹费
        if (!TextUtils.isEmpty(data.getUserName())) {
            tv_userName.setText(data.getUserName());
            GlideUtils.loadImageCircle(activity, "http://cdn.photoapp.example/imageUploadPath3" + data.getAvatar(), iv_photo);
        }
        // Both panels start hidden. A photographer id equal to the signed-in user shows the owner
        // panel, any other non-empty id shows the user panel, and an empty id leaves both hidden.
        findViewById(R.id.lin_user).setVisibility(View.GONE);
        lin_mine_pic.setVisibility(View.GONE);//是自己的
        if (!TextUtils.isEmpty(data.getPhotographerId())) {
            if (data.getPhotographerId().equals(ContantParmer.getUserId())) {
                lin_mine_pic.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lin_user).setVisibility(View.VISIBLE);
                if (ToolUtils.getString(locPrice).equals("0")) {

                }
                if (ToolUtils.getString(trackPrice).equals("0")) {

                }
                // For this one photographer id the avatar and follow button are hidden; any other
                // id shows them.
                if (data.getPhotographerId().equals("9998")) {
                    iv_photo.setVisibility(View.GONE);
                    tv_attention.setVisibility(View.GONE);
                } else {
                    iv_photo.setVisibility(View.VISIBLE);
                    tv_attention.setVisibility(View.VISIBLE);
                }
            }
        }

        // With a story, the text shows and the more link starts invisible, keeping its space,
        // until the story is tapped. Without a story, both are removed.
        if (!TextUtils.isEmpty(data.getPicStory())) {
            tv_picStory.setVisibility(View.VISIBLE);
            tv_picStory.setText(data.getPicStory());
            tv_more.setVisibility(View.INVISIBLE);
        } else {
            tv_picStory.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        }
        // The altitude shows only from 500 m up: 620 shows the label and 480 hides it. When the
        // nearby strip appears, the second label with the same text is used instead.
        tv_altitude.setVisibility(data.getAltitude() >= 500 ? View.VISIBLE : View.GONE);//海拔
        tv_altitude.setText("【海拔：" + data.getAltitude() + "m】");
        tv_altitude2.setText("【海拔：" + data.getAltitude() + "m】");

        // A flag value of 1 means liked or collected; any other value means not.
        isLike = data.getIsThumbsUp() == 1;
        isCollect = data.getIsFocus() == 1;
        // selectLike and selectCollect add or subtract one from the counts already on screen. They
        // run before the counts below are written, so the server counts overwrite that change and
        // only the labels and flags remain from these calls.
        selectLike(isLike);
        selectCollect(isCollect);

        // Each counter row appears only for a positive count; for example, zero comments hides the
        // comment row.
        lin_like_count.setVisibility(data.getThumbsUpCount() > 0 ? View.VISIBLE : View.GONE);
        lin_collect_count.setVisibility(data.getCollectionCount() > 0 ? View.VISIBLE : View.GONE);
        lin_comment.setVisibility(data.getPicCommentCount() > 0 ? View.VISIBLE : View.GONE);

        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));
        tv_collect_count.setText(String.valueOf(data.getCollectionCount()));
        tv_comment_count.setText(data.getPicCommentCount() + "");
        //查看轨迹
        tv_tracking.setVisibility(View.GONE);
        // An empty trace id hides the track button at the end, and a non-empty one always reaches
        // a showing branch. So the button appears exactly when a trace id exists, whatever the
        // order id or price.
        if (!TextUtils.isEmpty(data.getOrderIdTrack())) {
            tv_tracking.setVisibility(View.VISIBLE);
        } else if (ToolUtils.getString(data.getTrackPrice()).equals("0")) {
            tv_tracking.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.getTraceId())) {//显示
            tv_tracking.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getTraceId())) {//不显示
            tv_tracking.setVisibility(View.GONE);
        }

        // Opens the track viewer with the trace id and type 4. The captured data is this call's
        // parameter, so a later setData registers a new listener with newer details.
        tv_tracking.setOnClickListener(v -> {
            Intent browser = new Intent(activity, GuiJiLookActivity.class);
            browser.putExtra(ContantParmer.ID, data.getTraceId());
            browser.putExtra(ContantParmer.TYPE, 4);
            startActivity(browser);
        });
        //位置详情
        tv_navigation.setVisibility(View.GONE);
        // The location button shows when the location price is empty or "0", and otherwise only
        // when an order id exists. A zero coordinate further down hides it again.
        if (TextUtils.isEmpty(locPrice) || ToolUtils.getString(locPrice).equals("0")) {
            tv_navigation.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(data.getOrderId())) {
                tv_navigation.setVisibility(View.VISIBLE);
            }
        }
        // Opens the location viewer with the whole detail object and type 9, the same target as
        // tapping the map frame.
        tv_navigation.setOnClickListener(v -> {
            startActivity(new Intent(activity, DaDianLookActivity.class).
                    putExtra(ContantParmer.DATA, data).
                    putExtra(ContantParmer.TYPE, 9)
            );
        });


        mMapView.setVisibility(View.GONE);//隐藏
        tv_napaiwang.setVisibility(View.GONE);

        // Java binds && tighter than ||, so the map and nearby request follow when the location
        // price is "0", or when the track price is "0" and a trace id exists. For example,
        // location price "5" and track price "0" with a trace id shows the map, but the same
        // without a trace id does not.
        if (ToolUtils.getString(locPrice).equals("0")
                || ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(data.getTraceId())) {
            //显示
            mMapView.setVisibility(View.VISIBLE);
            // Both coordinates pass through ToolUtils.encrypt before becoming the marker position.
            setLatLngData(new LatLng(ToolUtils.encrypt(data.getLatitude()),
                    ToolUtils.encrypt(data.getLongitude())));
            getNearbyPic();
        } else {
            // Without the map, the nearby strip stays hidden and no nearby request is made.
            tv_napaiwang.setVisibility(View.GONE);
            lin_nearby_pic.setVisibility(View.GONE);
        }
        // A latitude or longitude of exactly 0 counts as no location. Navigation, map and the
        // order button are then hidden, even if the branches above showed them.
        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
            tv_navigation.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
            tv_downloadOrder.setVisibility(View.GONE);
        } else {
            tv_downloadOrder.setVisibility(View.VISIBLE);
        }
        // Follow state is queried only when a session id exists. Otherwise the follow button keeps
        // whatever text it had.
        if (!TextUtils.isEmpty(ContantParmer.getSessionId()))
            existFocus();


        // Ordering requires login and calls the inherited downloadOrder with 1 and this picture's
        // id.
        tv_downloadOrder.setOnClickListener(v -> {
            if (isLogin()) {
                downloadOrder(1, picId);
            }
        });
    }

    /**
     * 初始化
     */
    private void initViewPageAdapterData() {
        // The page listener keeps index and the shared index in step with the visible page and
        // reloads details for it, which in turn drives all other views.
        SimpleFragmentAdapter pagerAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                index = i;
                GlobalValue.getInstance().index = index;
                getPicDetails();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;

            case R.id.btn_switch_pic://切换图片
                // The list screen needs the network and a non-empty nearby list. nearbyList is
                // filled only by getNearbyPic, so until that returns, the empty notice shows.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity,
                            true, "无手机信号或Wifi\n图集功能不可用。",
                            new OnSelectListenerImpl());
                    return;
                }
                if (!ToolUtils.isList(nearbyList)) {
                    com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "抱歉！对应选择尚无图片…");
                    return;
                }
                // The full nearby list, current picture included, goes through GlobalValue to the
                // list screen.
                GlobalValue.getInstance().setSaveImageList(nearbyList);
                activity.startActivity(new Intent(activity, NewHomeListActivity.class));
                break;
            case R.id.lin_collect_count://收藏列表
                // The second argument picks the list: 2 here for collections, 1 below for likes.
                if (isLogin()) likeList(picId, 2);
                break;
            case R.id.lin_like_count://点赞列表
                if (isLogin()) likeList(picId, 1);
                break;

            case R.id.lin_comment:
            case R.id.tv_comment://评论列表
                // The comment list opens with request code 1. Its returned "num" extra refreshes
                // the comment count in onActivityResult.
                if (isLogin()) {
                    startActivityForResult(new Intent(activity,
                            CommentListActivity.class).
                            putExtra(ContantParmer.ID, picId).
                            putExtra(ContantParmer.TYPE, 1), 1);
                }
                break;

            case R.id.tv_comment_count:
                if (isLogin()) commentList(picId);
                break;

            case R.id.tv_like://点赞
                if (isLogin()) like();
                break;

            case R.id.tv_collect://收藏
                if (isLogin()) collect();
                break;
            case R.id.tv_del://删除判断

                // Deletion asks for confirmation first. On success it posts a HOME_PIC_CHILD event
                // carrying the id parsed as an int, then closes. A refusal shows the server's
                // message.
                PopUtils.newIntence().showNormalDialog(activity,
                        false, "确定要删除图片?", new OnSelectListenerImpl() {

                            @Override
                            public void onConfig() {
                                showPleaseDialog();
                                Map<String, Object> map = new HashMap<>();
                                map.put("picId", picId);
                                HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(),
                                        map).enqueue(new Callback<BaseModel>() {
                                    @Override
                                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                        dismissDialog();
                                        if (response.body().isSuccess()) {
                                            EventBusUtils.sendEvent(new Event<>(EventCode.HOME_PIC_CHILD,
                                                    ToolUtils.getIntValue(picId)));
                                            finish();
                                        } else {
                                            ToastUtils.show(response.body().getMessage());
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<BaseModel> call, Throwable t) {
                                        dismissDialog();
                                        ToastUtils.show(t.getMessage());
                                    }
                                });
                            }
                        });
                break;
            case R.id.tv_edit://编辑

                // The edit screen opens with request code 1002. Its TYPE result decides between
                // reloading and closing in onActivityResult.
                startActivityForResult(new Intent(activity, PicEditActivity.class).
                                putExtra(ContantParmer.ID, picId).
                                putExtra(ContantParmer.PAGE, "pic"),
                        1002);
                break;

            case R.id.tv_share://分享
                if (isLogin()) {
                    // The id as text and the value 7 are stored in GlobalValue before the share
                    // screen starts.
                    GlobalValue.getInstance().setShareValue(String.valueOf(picId),
                            7);
                    startActivity(new Intent(activity, ShareImageActivity.class));
                }
                break;

            case R.id.tv_picStory://图片故事
                // Tapping the story toggles the more link between visible and invisible; INVISIBLE
                // keeps its layout space.
                if (tv_more.getVisibility() == View.INVISIBLE) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_more://详情
                // Ignores taps before the first details response arrives.
                if (data == null) return;
                String picStory = data.getPicStory();
                PopCommUtils.showTextDialogs(activity, picStory);
                break;
            case R.id.tv_attention://关注
                if (isLogin()) {
                    showPleaseDialog();
                    Map<String, Object> map = new HashMap<>();
                    // Status 2 is sent when already following and 1 otherwise, with type 0 as in
                    // existFocus. The local state flips only after the server reports success.
                    map.put("shootLocId", data.getPhotographerId());
                    map.put("type", 0);
                    map.put("status", isAttention ? 2 : 1);
                    HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<IdBean>>() {

                        @Override
                        public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                            dismissDialog();
                            if (response.body().isSuccess()) {
                                selectAttention(!isAttention);
                            } else {
                                com.galvavan.androidApp.utils.ToastUtils.showShort(activity, response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {
                            dismissDialog();
                            ToastUtils.show(t.getMessage());
                        }
                    });
                }
                break;
            default:
                break;
        }


    }

    /**
     * Videos open the player with the path appended to a fixed base address. Pictures open the
     * full-screen viewer at the current index.
     */
    private void clickPic(PicBigBean bean) {
        if (ToolUtils.isVideo(bean.getPicPath())) {
            startActivity(new Intent(activity, VideoActivity.class).
                    putExtra(ContantParmer.DATA,
                            "http://cdn.photoapp.example/imageUploadPath" + bean.getPicPath()));
        } else {
            // the viewer reads this screen's list, which a visit to a nearby picture replaced
            GlobalValue.getInstance().picList = picList;
            GlobalValue.getInstance().index = index;
            activity.startActivity(new Intent(activity,
                    ShowBIgPicActivity.class));
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    /**
     * Sets the follow flag and shows the followed label in the read colour, or the follow label in
     * the default text colour.
     */
    public void selectAttention(boolean isAttention) {
        this.isAttention = isAttention;
        tv_attention.setText(isAttention ? "已关注" : "+关注");
        if (isAttention) {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.read));
        } else
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
    }

    /**
     * Flips the collected label and moves the displayed count by one from whatever text is on
     * screen: "3" becomes "4" when collecting and "2" when uncollecting. The row hides when the
     * result is zero or less. Because it reads the view text, the count matches the server only if
     * the text already did.
     */
    public void selectCollect(boolean isCollect) {
        this.isCollect = isCollect;
        int value = ToolUtils.getIntValue(tv_collect_count.getText().toString());
        if (isCollect) {
            value++;
        } else {
            value--;
        }
        String valuetxt = String.valueOf(value);
        tv_collect_count.setText(valuetxt);
        lin_collect_count.setVisibility(ToolUtils.getIntValue(valuetxt) > 0 ? View.VISIBLE : View.GONE);

        tv_collect.setText(isCollect ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, isCollect ? R.color.read : R.color.color_333333));
    }

    /**
     * Same count arithmetic as selectCollect, for likes. For example, "1" with an unlike gives "0"
     * and hides the like-count row.
     */
    public void selectLike(boolean isLike) {
        this.isLike = isLike;
        int value = ToolUtils.getIntValue(tv_like_count.getText().toString());
        if (isLike) {
            value++;
        } else {
            value--;
        }
        String valuetxt = String.valueOf(value);
        tv_like_count.setText(valuetxt);
        lin_like_count.setVisibility(ToolUtils.getIntValue(valuetxt) > 0 ? View.VISIBLE : View.GONE);

        tv_like.setText(isLike ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, isLike ? R.color.read : R.color.color_333333));
    }


    //设置地图坐标位置
    public void setLatLngData(LatLng latLng) {
        // Clears earlier markers so repeated calls across page changes leave at most one marker. A
        // null position only clears the map.
        aMap.clear();

        if (latLng != null) {
            MarkerOptions position = new MarkerOptions().position(latLng);
            // The marker icon is a layout inflated without a parent and drawn to a bitmap by
            // ToolUtils.viewToBitmap.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.map_marke_jiwei, null);
            Bitmap temp = ToolUtils.viewToBitmap(inflate);
            position.icon(BitmapDescriptorFactory.fromBitmap(temp));
            aMap.addMarker(position);

            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }


        // This handler reads the data field at click time, so it always opens the location viewer
        // with the latest details.
        frame_map.setOnClickListener(v -> {
            startActivity(new Intent(activity, DaDianLookActivity.class).
                    putExtra(ContantParmer.DATA, data).
                    putExtra(ContantParmer.TYPE, 9)
            );
        });

    }

    /**
     * Handles results from the comment list (code 1) and the edit screen (code 1002). A result
     * that carries no intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        if (requestCode == 1) {
            // An empty or missing "num" writes 0 as the count text. The row shows only when the
            // value parses above zero, e.g. "4".
            String num = data.getStringExtra("num");
            lin_comment.setVisibility(ToolUtils.getIntValue(num) > 0 ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(num)) {
                tv_comment_count.setText("0");
            } else {
                tv_comment_count.setText("" + num);
            }
        }


        if (requestCode == 1002) {
            // TYPE defaults to 1, so an edit result without it reloads the details. Type 2 sends
            // the same removal event as deletion and closes the screen.
            int type = data.getIntExtra(ContantParmer.TYPE, 1);
            if (type == 1) {
                getPicDetails();
            } else if (type == 2) {
                EventBusUtils.sendEvent(new Event<>(EventCode.HOME_PIC_CHILD,
                        ToolUtils.getIntValue(picId)));
                finish();
            }
        }
    }

    /**
     * 判断是否已关注摄影师，type 0=摄影师
     */
    private void existFocus() {
        // Reads the data field, so it must run after setData has stored the details. An id above
        // zero in the reply means following, and 0 or less means not. A failed call leaves the
        // follow state unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", data.getPhotographerId());
        map.put("type", 0);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<IdBean>>() {

            @Override
            public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                if (response.body().isSuccess()) {
                    // This local IdBean shadows the detail field of the same name.
                    IdBean data = response.body().getData();
                    int id = data.getId();
                    selectAttention(id > 0);
                } else {
                    com.galvavan.androidApp.utils.ToastUtils.showShort(activity, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {

            }
        });
    }


    /**
     * Sends only the picture id, so the request carries no wanted state. On success the local
     * state is inverted to match a server-side toggle. On failure only the dialog closes, with no
     * message.
     */
    private void collect() {
        showPleaseDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), map).
                enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        dismissDialog();
                        if (response.body().isSuccess()) {
                            selectCollect(!isCollect);
                        } else {
                            ToastUtils.show(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Same toggle pattern as collect, against the thumbs-up request.
     */
    private void like() {
        showPleaseDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), map).
                enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        dismissDialog();
                        if (response.body().isSuccess()) {
                            selectLike(!isLike);
                        } else {
                            ToastUtils.show(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        dismissDialog();
                    }
                });
    }

    /**
     * Created in initMap before any details request, so getNearbyPic always finds it when setting
     * data.
     */
    private PicShowNearbyLineAdapter nearbyLineAdapter;

    /**
     * 获取附近图片
     */
    private void getNearbyPic() {
        // Asks for pictures near picId. A missing or empty list clears nearbyList, hides the strip
        // and the second altitude label, and empties the adapter.
        Map<String, Object> map = new HashMap<>();
        map.put("id", picId);
        HttpUtil.getIntence().create().nearPicByPicId(ContantParmer.getSessionId(), map).
                enqueue(new Callback<BaseModel<PicBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<PicBean>> call, Response<BaseModel<PicBean>> response) {
                        PicBean bean = response.body().getData();
                        if (bean == null || !ToolUtils.isList(bean.picList)) {
                            nearbyList.clear();
                            lin_nearby_pic.setVisibility(View.GONE);//附近的图

                            nearbyLineAdapter.setData(null);
                            tv_altitude2.setVisibility(View.GONE);
                            return;
                        }


                        // nearbyList keeps the whole reply for the list screen, while the strip
                        // gets a copy without the current picture, matched by id.
                        nearbyList = bean.picList;
                        List<NearbyImageBean> newList = new ArrayList<>();
                        for (NearbyImageBean bean1 : bean.picList) {
                            if (bean1.getPicId().equals(picId)) {
                                continue;
                            }
                            newList.add(bean1);
                        }
                        // If only the current picture came back, the strip hides. The switch
                        // button shows only for more than five others: 7 returned including the
                        // current one leaves 6 and shows it, while 6 returned leaves 5 and hides
                        // it.
                        if (!ToolUtils.isList(newList)) {
                            lin_nearby_pic.setVisibility(View.GONE);//附近的图

                            nearbyLineAdapter.setData(null);
                            tv_altitude2.setVisibility(View.GONE);
                            return;
                        } else if (newList.size() <= 5) {
                            btn_switch_pic.setVisibility(View.GONE);
                        } else {
                            btn_switch_pic.setVisibility(View.VISIBLE);
                        }
                        lin_nearby_pic.setVisibility(View.VISIBLE);//附近的图

                        nearbyLineAdapter.setData(newList);
                        tv_distance.setText("附近:" + bean.distance + "m");

                        // With the strip shown, the altitude moves from the first label to the
                        // second, still only from 500 m up.
                        tv_altitude.setVisibility(View.GONE);
                        tv_altitude2.setVisibility(data.getAltitude() >= 500 ? View.VISIBLE : View.GONE);
                    }

                    // A failed nearby request changes no views.
                    @Override
                    public void onFailure(Call<BaseModel<PicBean>> call, Throwable t) {

                    }
                });
    }

    /**
     * Builds one preview page per picList entry. The page view itself serves as the page key,
     * hence the identity check in isViewFromObject and the cast in destroyItem.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picList.size();
        }

        /**
         * 销毁position位置的界面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object arg2) {
            container.removeView((View) arg2);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page first shows an image from one base path in iv_image. When Glide delivers
            // the image from a second base path, it goes onto the zoomable view and the first is
            // hidden. Both paths are built by ToolUtils.videoPath.
            View inflate = inflater.inflate(R.layout.pic_image_preview, container, false);
            ImageView iv_image = inflate.findViewById(R.id.iv_image);
            final PhotoView imageView = inflate.findViewById(R.id.preview_image);
            ImageView iv_play = inflate.findViewById(R.id.iv_play);

            PicBigBean data = picList.get(position);

            iv_image.setVisibility(View.VISIBLE);
            Glide.with(activity).
                    load(ToolUtils.videoPath("http://cdn.photoapp.example/imageUploadPath3", data.getPicPath())).into(iv_image);

            String path = ToolUtils.videoPath("http://cdn.photoapp.example/imageUploadPath1", data.getPicPath());
            Log.e("path", path);
            Glide.with(activity).
                    load(path).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    imageView.setImageDrawable(resource);
                    iv_image.setVisibility(View.GONE);
                }
            });

            // The play badge shows only for entries ToolUtils.isVideo recognises. Taps on either
            // image call clickPic with this page's entry.
            iv_play.setVisibility(ToolUtils.isVideo(data.getPicPath()) ? View.VISIBLE : View.GONE);

            iv_image.setOnClickListener(v -> clickPic(data));

            imageView.setOnClickListener(v -> clickPic(data));

            container.addView(inflate, 0);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    /**
     * The map view must receive destroy, resume and pause from the activity; each of these
     * forwards after the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


}
