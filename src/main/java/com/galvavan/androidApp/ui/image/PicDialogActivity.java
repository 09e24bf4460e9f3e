/*
 * Full-screen pager that previews pictures and videos handed over through the GlobalValue
 * singleton, and shows details for the current page. startMyPicActivity stores the list and start
 * index, and initView builds the pager and the AMap view. Each page selection calls getData, whose
 * response feeds setData, which fills the story text and decides whether the map with its marker
 * is shown. The loaded NearbyImageBean in data and its id in picId drive sharing, deletion and the
 * map clicks. Closing asks the presenter for fresh details of picId and returns them as the
 * activity result.
 */
package com.galvavan.androidApp.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.utils.DoubleUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicBigBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareImageActivity;
import com.galvavan.androidApp.ui.activity.DaDianLookActivity;
import com.galvavan.androidApp.ui.activity.VideoActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.photoview.PreviewViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PicDialogActivity extends BaseMVPActivity implements View.OnClickListener {
    /**
     * Entries to page through, taken from GlobalValue in initView; the adapter's page count is its
     * size.
     */
    private List<PicBigBean> picList;
    private Activity activity;
    private PreviewViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Position of the current page; kept in step with GlobalValue.index when pages change, and
     * used to pick the picture whose details are requested.
     */
    private int index = 0;
    private TextView tv_picStory;
    private TextView tv_more;
    private MapView mMapView;
    private AMap aMap;
    /**
     * Id from the last details response, set only in setData; share, delete and close all send it,
     * so it is null until the first response arrives.
     */
    private String picId;
    /**
     * Details of the current page from the last response; read by the story dialog and passed to
     * DaDianLookActivity from map clicks.
     */
    private NearbyImageBean data;

    /**
     * Wraps one LocalMedia into a one-element list for the pager, converting its id with
     * String.valueOf.
     */
    public static List<PicBigBean> toList3(LocalMedia list) {
        List<PicBigBean> list2 = new ArrayList<>();
        list2.add(new PicBigBean(String.valueOf(list.getPicId()), list.getPicPath()));
        return list2;
    }

    /**
     * Hands the list and start page over through the GlobalValue singleton rather than the Intent,
     * and resets its download value to 0. It starts for result with request code 100222, so the
     * caller can read the details returned on close. DoubleUtils.isFastDoubleClick drops a repeat
     * tap that comes too soon, so a burst of taps opens one screen.
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> list, int index) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(activity, PicDialogActivity.class);
            GlobalValue.getInstance().picList = list;
            GlobalValue.getInstance().index = index;
            GlobalValue.getInstance().download = 0;
            activity.startActivityForResult(intent, 100222);
            activity.overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.transparent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.picture_activity_pic_dialog;
    }

    @Override
    protected void initView() {
        activity = this;
        inflater = LayoutInflater.from(this);
        viewPager = findViewById(R.id.preview_pager);
        tv_picStory = findViewById(R.id.tv_picStory);
        tv_more = findViewById(R.id.tv_more);
        findViewById(R.id.left_back).setOnClickListener(this);
        mMapView = findViewById(R.id.map);
        // AMap's MapView needs the host lifecycle forwarded, starting with onCreate here;
        // onResume, onPause and onDestroy at the end forward the rest.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // Starts at zoom level 7; setLatLngData later only pans to the marker with newLatLng,
        // which keeps this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(7));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);
        uiSettings.setLogoBottomMargin(-50);
        tv_picStory.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        picList = GlobalValue.getInstance().picList;
        index = GlobalValue.getInstance().index;
        // With nothing to show, the activity closes before the adapter is built; getData returns
        // early on the same check.
        if (!ToolUtils.isList(picList)) {
            finish();
            return;
        }
        initViewPageAdapterData();

    }

    @Override
    protected void getData() {
        if (!ToolUtils.isList(picList)) return;
        showLoading(true);
        // Captures the page this request is for, so the callback can drop a late response for a
        // page the user has already left. Example: on page 0 the user swipes to page 1, then the
        // page-0 response arrives while index is 1, and it is ignored.
        final int requestIndex = index;
        Map<String, Object> map = new HashMap<>();
        map.put("id", picList.get(index).getPicId());
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                if (requestIndex != index) return;
                // A missing body or data means the picture cannot be shown, so a toast names its
                // id and the activity closes.
                if (response.body() == null || response.body().getData() == null) {
                    ToastUtils.show("图片获取失败，或已删除!图片id：" + picList.get(index).getPicId());
                    finish();
                    return;
                }
                // Stored before setData so the story dialog and the map clicks use this same
                // object.
                data = response.body().getData();
                setData(data);
                showLoading(false);
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                ToastUtils.show(t.getMessage());
                showLoading(false);
            }
        });
    }

    private void setData(NearbyImageBean data) {
        picId = data.getId();
        // A non-empty story makes the text visible; an empty story hides it.
        if (!TextUtils.isEmpty(data.getPicStory())) {
            tv_picStory.setVisibility(View.VISIBLE);
            tv_picStory.setText(data.getPicStory());
        } else {
            tv_picStory.setVisibility(View.GONE);
        }
        // The map starts hidden for every page and is only made visible again below, so a map from
        // the previous page never carries over.
        mMapView.setVisibility(View.GONE);
        String locPrice = data.getLocPrice();
        String trackPrice = data.getTrackPrice();

        //位置价格为0，或轨迹价格为0且有轨迹id时显示地图
        if (ToolUtils.getString(locPrice).equals("0") || (ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(data.getTraceId()))) {
            mMapView.setVisibility(View.VISIBLE);
            // Both coordinates pass through ToolUtils.encrypt before becoming the marker position;
            // setLatLngData also moves the camera there.
            setLatLngData(new LatLng(ToolUtils.encrypt(data.getLatitude()),ToolUtils.encrypt(data.getLongitude())));

        }
        //经纬度为0隐藏地图
        if ((data.getLatitude() == 0 || data.getLongitude() == 0)) {
            // This check runs after the price check, so zero coordinates win. With locPrice "0"
            // and latitude 0, the map is first shown and then hidden again.
            mMapView.setVisibility(View.GONE);
        }
    }

    /**
     * setCurrentItem runs before the listener is added, so jumping to the start index does not go
     * through onPageSelected.
     */
    private void initViewPageAdapterData() {
        SimpleFragmentAdapter simpleFragmentAdapter = new SimpleFragmentAdapter();
        viewPager.setAdapter(simpleFragmentAdapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection records the new page locally and in GlobalValue, then loads that
                // page's details.
                index = position;
                GlobalValue.getInstance().index = index;
                getData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_picStory:
                // Tapping the story toggles the visibility of the more link.
                if (tv_more.getVisibility() == View.GONE) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_more:
                // data stays null until the first response, so the full-story dialog is skipped
                // before then.
                if (data == null) return;
                String picStory = data.getPicStory();
                PopCommUtils.showTextDialogs(activity, picStory);
                break;
            case R.id.tv_share:
                // Sharing needs a login; the picture id and type 7 are stored in GlobalValue
                // before ShareImageActivity starts.
                if (!isLogin()) return;
                GlobalValue.getInstance().setShareValue(String.valueOf(picId), 7);
                startActivity(new Intent(activity, ShareImageActivity.class));
                break;
            case R.id.tv_del:
                // The delete request is sent from onConfig, so it only goes out once the user
                // confirms the dialog.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除图片?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        Map<String, Object> params = new HashMap<>();
                        params.put("picId", picId);
                        HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                showLoading(false);
                                if (response.body() != null && response.body().isSuccess()) {
                                    //通知删除对应id的图片
                                    EventBusUtils.sendEvent(new Event<>(EventCode.PIC_DIALOG_DEL, ToolUtils.getIntValue(picId)));
                                    finish();
                                } else {
                                    // On failure, the server message is shown when a body exists;
                                    // otherwise Retrofit's HTTP status message is shown.
                                    ToastUtils.show(response.body() != null ? response.body().getMessage() : response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseModel> call, Throwable t) {
                                showLoading(false);
                                ToastUtils.show(t.getMessage());
                            }
                        });
                    }
                });
                break;
            // Back and close do not finish here. They ask the presenter for the current picture's
            // details, and finishing happens in getPicInfoDetailThree2 once those arrive.
            case R.id.left_back:
            case R.id.tv_close:
                showLoading(true);
                mPresenter.getPicInfoDetailThree2(picId);
                break;
        }
    }

    @Override
    public void getPicInfoDetailThree2(BaseModel<NearbyImageBean> model) {
        showLoading(false);
        List list = new ArrayList();
        list.add(model.getData());
        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) list));
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    /**
     * Builds one page per picList entry on demand. Each page object is the inflated view itself,
     * which is why isViewFromObject compares by identity and destroyItem removes the object cast
     * to View.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.pic_image_preview, container, false);
            PhotoView previewImage = itemView.findViewById(R.id.preview_image);
            ImageView iv_play = itemView.findViewById(R.id.iv_play);
            PicBigBean bigBean = picList.get(position);
            String picUrl1 = ToolUtils.videoPath("http://cdn.picstore.example/imageUploadPath1", bigBean.getPicPath());
            Glide.with(activity)
                    .load(picUrl1)
                    .error(R.mipmap.morentu)
                    .into(previewImage);
            // A play icon marks video entries, judged by ToolUtils.isVideo on the entry path.
            boolean video = ToolUtils.isVideo(bigBean.getPicPath());
            iv_play.setVisibility(video ? View.VISIBLE : View.GONE);
            previewImage.setOnClickListener(v -> {
                // Videos open VideoActivity with a URL built from the tapped entry's path. Images
                // open ShowBIgPicActivity with no extras.
                if (ToolUtils.isVideo(bigBean.getPicPath())) {
                    startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, "http://cdn.picstore.example/imageUploadPath" + bigBean.getPicPath()));
                } else {
                    activity.startActivity(new Intent(activity, ShowBIgPicActivity.class));
                    activity.overridePendingTransition(R.anim.a5, 0);
                }
            });
            container.addView(itemView, 0);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Replaces everything on the map with a single marker at latLng, or leaves the map empty for
     * null, and then installs the click handlers.
     */
    public void setLatLngData(LatLng latLng) {
        aMap.clear();
        if (latLng != null) {
            MarkerOptions markerOption = new MarkerOptions();
            // Anchor (0.5, 1.0) puts the bottom centre of the marker view on the coordinate, so
            // the icon sits above the point.
            markerOption.anchor(0.5f, 1.0f);
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(activity).inflate(R.layout.map_marke_jiwei, null)));
            aMap.addMarker(markerOption);
            //地图移动到点
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        // Map and marker clicks both open DaDianLookActivity with type 9. The lambdas read the
        // data field when clicked, so they pass whichever page was loaded last.
        aMap.setOnMapClickListener((e) -> {
            startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, data)
                    .putExtra(ContantParmer.TYPE, 9));
        });
        aMap.setOnMarkerClickListener((marker) -> {
            startActivity(new Intent(activity, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, data)
                    .putExtra(ContantParmer.TYPE, 9));
            // Returning true consumes the marker click, so AMap's default marker handling does not
            // also run.
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
