/*
 * Builds a shareable trajectory image: a non-interactive map showing a track, photo markers and
 * note markers, framed between a top info bar and a bottom share bar. getData reads a ShareBean
 * from the launching intent and branches on its type string. It draws the track, fills the time,
 * distance and photo labels, and moves the camera to fit all points. One second later it asks the
 * presenter for photos and notes inside the visible region; the presenter answers through
 * appletPic and shareTrajectory, which add markers and update the counters. The share buttons
 * snapshot the map, merge it with the overlay views and either save the result or pass it to
 * WeChat sharing.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.ImageBean;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.bean.ServiceNoteBean;
import com.galvavan.androidApp.bean.ShareBean;
import com.galvavan.androidApp.bean.ShareTrajectoryBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.InfoWinPicAdapter;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideCircleTransform;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.ScreenShotHelper;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹分享截图
 */

public class ShareActivity extends BaseMVPActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener {

    /**
     * Summary labels and the optional message text; btn_picNumber and btn_noteNumber are rewritten
     * when server results arrive.
     */
    private TextView btn_time,btn_distance,btn_picNumber,btn_noteNumber,tv_trackTime,tv_msg;
    private MapView mMapView;
    private AMap aMap;
    private MapControl mapControl;
    /**
     * screenshot_layout, lin_top_msg and rl_bottom_msg are passed to ScreenShotHelper so they
     * appear in the shared image; lin_top_msg and lin_share also bound the region queried for
     * photos and notes.
     */
    private RelativeLayout screenshot_layout,rl_bottom_msg;
    private LinearLayout lin_top_msg,lin_share,layout_no_msg;
    /**
     * Running photo count: set from the local pictures in one branch, increased in
     * shareTrajectory, and used by drawPicService to pick a marker layout size.
     */
    private  int picNumber;
    private ImageView iv_qrCode,iv_photo;
    /**
     * Cleared by onMarkerClick and set by the first map click after it; onMapClick uses it to skip
     * hiding the info window once.
     */
    private boolean aBoolean = false;
    private List<ImageBean> imageAll;//自然轨迹中地图图片集合

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    /**
     * Launches this screen with the ShareBean stored as a serializable extra under
     * ContantParmer.DATA; getData reads it back under the same key.
     */
    public static void startShareActivity(Activity mActivity, ShareBean shareBean) {
        mActivity.startActivity(new Intent(mActivity, ShareActivity.class)
                .putExtra(ContantParmer.DATA,shareBean));
    }

    @Override
    protected void initView() {
        this.screenshot_layout = findViewById(R.id.screenshot_layout);
        this.lin_top_msg = findViewById(R.id.lin_top_msg);
        this.rl_bottom_msg = findViewById(R.id.rl_bottom_msg);
        this.iv_qrCode = findViewById(R.id.iv_qrCode);
        this.iv_photo = findViewById(R.id.iv_photo);
        this.tv_trackTime = findViewById(R.id.tv_trackTime);
        this.btn_time = findViewById(R.id.btn_time);
        this.btn_distance = findViewById(R.id.btn_distance);
        this.btn_picNumber = findViewById(R.id.btn_picNumber);
        this.btn_noteNumber = findViewById(R.id.btn_noteNumber);
        this.lin_share = findViewById(R.id.lin_share);
        this.layout_no_msg = findViewById(R.id.layout_no_msg);
        this.tv_msg = findViewById(R.id.tv_msg);

        // Back simply closes the screen; the other three buttons go through onClick below.
        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.lin_wx_share).setOnClickListener(this);
        findViewById(R.id.lin_pyq_share).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);

        // The avatar and user name are shown only when a user bean exists; otherwise those views
        // keep their layout defaults.
        UserInfoBean userBean = Constant.getmUserBean();
        if (userBean != null) {
            GlideUtils.loadImage(activity, "http://cdn.photos.example/imageUploadPath3"+ userBean.getAvatar(), iv_photo);
            TextView tv_name = findViewById(R.id.tv_name);
            tv_name.setText(userBean.getUserName());
        }
        // The map must be ready before getData runs, because getData adds polylines and moves the
        // camera on aMap.
        initMap();
    }

    /**
     * Maps each button to a share mode: 0 for lin_wx_share, 1 for lin_pyq_share, 2 for download.
     * share() saves for 2 and passes any other value on to WeChat sharing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_wx_share:
                share(0);
                break;
            case R.id.lin_pyq_share:
                share(1);
                break;
            case R.id.download:
                share(2);
                break;
        }
    }
    @Override
    protected void getData() {
        // Every drawn point is added to this builder so the camera can fit the whole track at the
        // end of the method.
        LatLngBounds.Builder builder=new LatLngBounds.Builder();
        ShareBean shareBean = (ShareBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if(shareBean!=null){
            String type = shareBean.getType();
            // The FootprintFragment branch reuses polylines already held in ContantParmer and
            // requests a QR code. The GuiJiLookActivity/MapDialog branch builds the line from raw
            // track points and counts local pictures.
            if(type.equals("FootprintFragment")){
                showLocationProgress(true,"正在生成分享轨迹...");
                List<Polyline> polylineList = ContantParmer.getPolylineList();
                for (Polyline polyline : polylineList) {
                    List<LatLng> points = polyline.getPoints();
                    for (LatLng point : points) {
                        builder.include(point);
                    }
                    // Each existing polyline is redrawn on this map from its own options, so color
                    // and width match the source screen.
                    aMap.addPolyline(polyline.getOptions());
                }

                // A precomputed total time is preferred. Otherwise the duration is end minus start
                // in milliseconds, e.g. 5400000 ms for a 90-minute track, formatted by
                // TimeUtil.getTimeStrings.
                if(!TextUtils.isEmpty(shareBean.getSumTime())){
                    btn_time.setText(shareBean.getSumTime());
                }else{
                    long start = TimeUtil.dateToMillisecond(shareBean.getTrackStartTime());
                    long stop = TimeUtil.dateToMillisecond(shareBean.getTrackEndTime());
                    long millis = stop - start;
                    btn_time.setText(TimeUtil.getTimeStrings(millis));
                }

                btn_distance.setText(shareBean.getDistance());
                String time = TimeUtil.getTime(shareBean.getTrackStartTime(), "MM月dd日");
                String time1 = TimeUtil.getTime(shareBean.getTrackEndTime(), "MM月dd日");
                // Both ends are formatted as month and day. If they fall on the same day the label
                // shows one date, otherwise "start至end".
                if(time.equals(time1)){
                    tv_trackTime.setText(time+"足迹");
                }else{
                    tv_trackTime.setText(time+"至"+time1+"足迹");
                }
                // Notes are not counted in this branch, so the note button is hidden;
                // shareTrajectory may still set its text later.
                btn_noteNumber.setVisibility(View.GONE);

                //请求 二维码
                mPresenter.appletPic(shareBean.getTrackIds(),21);
                // Images carried by the bean are kept so shareTrajectory can append nearby server
                // images to them and draw all of them together.
                imageAll = shareBean.getImageAll();
                String msg = shareBean.getMsg();
                // With no message the text view is hidden; with a message, the placeholder layout
                // for "no message" is hidden instead.
                if(TextUtils.isEmpty(msg)){
                    tv_msg.setVisibility(View.GONE);
                }else{
                    tv_msg.setText(msg);
                    layout_no_msg.setVisibility(View.GONE);
                }

            }else if(type.equals("GuiJiLookActivity")||type.equals("MapDialog")){
                List<TrackBean> trackPoints =  shareBean.getTrackPoints();
                // toLatLngList converts the track points and includes each one in the bounds
                // builder as a side effect.
                List<LatLng> latLngList = mapControl.toLatLngList(trackPoints,builder);
                drawLines(latLngList);
                String trackTime = shareBean.getTrackEndTime();
                String time = TimeUtil.getTime(trackTime, "MM月dd日");
                tv_trackTime.setText(time+"足迹");

                long start = TimeUtil.dateToMillisecond(shareBean.getTrackStartTime());
                long stop = TimeUtil.dateToMillisecond(shareBean.getTrackEndTime());
                long millis = stop - start;
                //时长
                String timeStrings = TimeUtil.getTimeStrings(millis);
                btn_time.setText(timeStrings);
                //里程
                double meter = mapControl.getMeter()/1000.0;
                String doubleStr = ToolUtils.getDouble(meter);
                btn_distance.setText(doubleStr);
                //照片
                List<LocalMedia> picturesList = shareBean.getPicturesList();
                // Starts the photo count from the local pictures; shareTrajectory later adds the
                // server images to this total.
                picNumber = picturesList.size();
                btn_picNumber.setText("照片"+picNumber+"张");

                drawPic(picturesList);

            }
        }
        // Fits every collected point into view with 60dp of padding. Both branches feed the same
        // builder, so the framing is the same either way.
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(builder.build(),
                        ScreenUtil.dip2px(activity, 60f)));//转载地图中间

        //请求可见区域内的图片和笔记
        new Handler().postDelayed(()->{
            Projection projection = aMap.getProjection();// 可见区域
            Point point = new Point(0,lin_top_msg.getTop());
            LatLng latLngTopLeft = projection.fromScreenLocation(point);

            Point point2 = new Point(ScreenUtil.getScreenWidth(activity),lin_share.getTop());
            LatLng latLngBottomRight = projection.fromScreenLocation(point2);

            Map<String ,Object> map = new HashMap<>();
            map.put("longitude",MapUtlis.getLocation(latLngTopLeft.longitude));
            map.put("latitude",MapUtlis.getLocation(latLngTopLeft.latitude));
            map.put("longitude1",MapUtlis.getLocation(latLngBottomRight.longitude));
            map.put("latitude1",MapUtlis.getLocation(latLngBottomRight.latitude));
            map.put("isEncryption",1);
            // The time window is added only when a bean was passed. Otherwise the request carries
            // just the corner coordinates and the isEncryption flag.
            if(shareBean!=null) {
                map.put("startTime",shareBean.getTrackStartTime());
                map.put("stopTime",shareBean.getTrackEndTime());
            }

            mPresenter.shareTrajectory(map);

        },1000);

    }
    /**
     * 轨迹二维码
     * @param bean
     */
    @Override
    public void appletPic(BaseModel<PicPathBean> bean) {
        // On success the QR image is circle-cropped and the loading indicator is dismissed whether
        // the image loads or fails. On a server failure the server's message is shown instead.
        if(bean.isSuccess()){
            Glide.with(activity).load(bean.getData().getPicPath())
                    .transform(new CenterCrop(activity),new GlideCircleTransform(activity))
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_qrCode.setImageDrawable(drawable);
                            showLoading(false);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            showLoading(false);
                        }
                    });
        }else{
            showLoading(false);
            ToastUtils.showShort(activity,bean.getMessage());
        }

    }
    /**
     * 分享/获取自然轨迹列表
     * @param bean
     */
    @Override
    public void shareTrajectory(BaseModel<ShareTrajectoryBean> bean) {
        ShareTrajectoryBean data = bean.getData();
        // Nearby server images are appended to any images that came from the bean, and every image
        // in the combined list is drawn. picNumber grows by the combined list size, e.g. 3 local +
        // (2 bean + 4 nearby) gives 9.
        if(data!=null){
            if(imageAll==null){
                imageAll = new ArrayList<>();
            }
            imageAll.addAll(data.getNearPics());
            picNumber+=imageAll.size();
            btn_picNumber.setText("照片"+picNumber+"张");
            for (ImageBean imageBean : imageAll) {
                drawPicService(imageBean);
            }
            List<ServiceNoteBean> footprintNotes = data.getFootprintNotes();
            // Notes are drawn and counted only when ToolUtils.isList accepts the list; otherwise
            // the note label keeps its previous text.
            if(ToolUtils.isList(footprintNotes)){
                List<ServiceNoteBean> noteAll = footprintNotes;
                for (ServiceNoteBean noteBean : noteAll) {
                    showNoteData(noteBean);
                }
                btn_noteNumber.setText("笔记"+footprintNotes.size()+"篇");
            }
        }

    }

    /**
     * 画线
     *
     * @param aList
     */
    private void drawLines(List<LatLng> aList) {
        // Uses the shared track width and the map_track color, with zIndex 1 to place the line in
        // the map's drawing order.
        PolylineOptions optionsOld = new PolylineOptions().addAll(aList).width(GlobalValue.trackWidth)
                .zIndex(1).color(ToolUtils.showColor(activity, R.color.map_track));
        aMap.addPolyline(optionsOld);
    }

    /**
     * 画图片
     */
    private void drawPic(List<LocalMedia> list) {
        // Each marker is added only inside the Glide callback, after its picture has loaded,
        // because the inflated view is turned into a static bitmap by
        // BitmapDescriptorFactory.fromView at that moment.
        for (LocalMedia media : list) {

            View view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            Glide.with(activity).load(media.getPath())
                    .error(R.mipmap.morentouxiang)
                    .placeholder(R.mipmap.morentouxiang)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv_icon.setImageDrawable(drawable);
                            aMap.addMarker(new MarkerOptions().position(new LatLng(media.getLat(),media.getLon()))
                                    .period(1)
                                    .draggable(false)
                                    .icon(BitmapDescriptorFactory.fromView(view)));
                        }
                    });
        }
    }
    /**
     * 画图片
     */
    private void drawPicService(ImageBean imageBean) {
        LatLng latLng = new LatLng(imageBean.getLatitude(), imageBean.getLongitude());
        View view ;
        // Picks a layout by the total photo count, e.g. 60 uses the 2_1 layout, 30 the 5_4 layout
        // and 15 the default. picNumber is updated before the loop in shareTrajectory, so all
        // markers from one response share one layout.
        if(picNumber>50){
            view  = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_2_1, null);
        }else if(picNumber>20){
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout_5_4, null);
        }else{
            view = LayoutInflater.from(activity).inflate(R.layout.map_home_marker_layout, null);
        }
        CustomRoundAngleImageView imageView = view.findViewById(R.id.iv_icon);
        String picPath = imageBean.getPicPath();
        String thumbnailPath = picPath;
        // When the image has no path, its picId is used as the path suffix for the thumbnail URL.
        if(TextUtils.isEmpty(picPath)){
            thumbnailPath=imageBean.getPicId();
        }
        Glide.with(activity).load("http://cdn.photos.example/imageUploadPath3"+thumbnailPath)
                .error(R.mipmap.morentu)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(drawable);
                        // As in drawPic, the marker is created only after the thumbnail arrives,
                        // so the bitmap captured from the view already contains the image.
                        aMap.addMarker(new MarkerOptions().position(latLng)
                                .period(1)
                                .draggable(false)
                                .icon(BitmapDescriptorFactory.fromView(view)));
                    }
                });

    }
    /**
     * 画笔记
     * @param noteBean
     */
    private void showNoteData(ServiceNoteBean noteBean) {
        MarkerOptions markerOption = new MarkerOptions();
        // Anchor (0.5, 1) puts the bottom center of the note icon on the note's coordinate.
        markerOption.anchor(0.5F, 1);
        markerOption.position(new LatLng(noteBean.getLatitude(), noteBean.getLongitude()));
        View runner_layout = LayoutInflater.from(activity).inflate(R.layout.map_marke_biji, null);
        markerOption.icon(BitmapDescriptorFactory.fromView(runner_layout));
        aMap.addMarker(markerOption);
    }

    private void share(int type) {
        PermissionUtils.newIntence();
        // Storage permission is requested first; the snapshot and save or share happen only in the
        // success callback.
        PermissionUtils.requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int code) {
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        // The map snapshot does not include ordinary views, so ScreenShotHelper
                        // combines the map bitmap with the container and the top and bottom info
                        // views into one image.
                        Bitmap shareBitmap = ScreenShotHelper.getMapAndViewScreenShot(bitmap,
                                screenshot_layout,mMapView,lin_top_msg,rl_bottom_msg);
                        if (type == 2) {
                            BitmapUtils.saveBitmap(shareBitmap, activity);
                        } else {
                            ShareUtil.WeChatShare(shareBitmap, type);
                        }
                    }

                    // Only the single-argument callback is used; this overload has no body.
                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {

                    }
                });

            }
        });

    }

    private void initMap() {
        mMapView = findViewById(R.id.map);
        // savedInstanceState is forwarded so the MapView can restore its own state; it is not
        // declared here.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mapControl = new MapControl(activity);
        aMap = mMapView.getMap();
        // Sets up the map through MapControl with the value 9. The same MapControl later supplies
        // toLatLngList and getMeter.
        mapControl.init(aMap, 9);

        aMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        aMap.setOnMarkerClickListener(this);// 对amap添加单击marker事件监听器

        InfoWinPicAdapter infoWinAdapter = new InfoWinPicAdapter(activity);
        aMap.setInfoWindowAdapter(infoWinAdapter);
        UiSettings uiSettings = aMap.getUiSettings();
        // All gestures are turned off so the framed view stays fixed. The region queried after one
        // second and the later snapshot then cover the same area.
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

    }

    @Override
    public void onMapClick(LatLng arg0) {
        // Trace: a marker click sets oldMarker and clears aBoolean. The first map click afterward
        // only sets aBoolean and returns, leaving the info window open. The next map click hides
        // it.
        if (oldMarker != null && !aBoolean) {
            aBoolean = true;
            return;
        }
        if (oldMarker != null)
            oldMarker.hideInfoWindow();
    }

    private Marker oldMarker;

    @Override
    public boolean onMarkerClick(Marker marker) {
        oldMarker = marker;
        aBoolean = false;
        // Returning false lets the map run its default marker-click handling; the marker is only
        // recorded here.
        return false;
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it; resume, pause, destroy and
     * save-state below are passed through in the same way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

}
