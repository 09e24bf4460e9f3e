/*
 * Shows the details of one picture, looked up by its id. initData requests the picture record.
 * setData then fills the image, author, story, like and collect state, and counts. It also decides
 * which trace, navigation, order and map views appear, and starts a second request for the follow
 * state. initViewPageAdapterData loads the image with Glide and closes the loading dialog that
 * initData opened. The record in data, picId and the flags isLike, isCollect and isAttention are
 * shared by the click handlers, which flip a flag only after the server reports success. The
 * embedded map view gets its lifecycle calls forwarded from the activity.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareImageActivity;
import com.galvavan.androidApp.ui.image.BasePicActivity;
import com.galvavan.androidApp.ui.image.ShowBIgPicOneActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPicIdActivity extends BasePicActivity implements View.OnClickListener {

    private TextureMapView mMapView;
    private AMap aMap;
    /**
     * Server record for this picture. It is null until the detail request answers, and it is
     * passed whole to DaDianLookActivity from the navigation button and the map.
     */
    private NearbyImageBean data;
    /**
     * Holds the single remote image built in setData; only index 0 is ever read.
     */
    private List<LocalMedia> images;
    private TextView tv_tracking;
    private TextView tv_navigation;
    private String picPath;
    private String picId;
    private LinearLayout lin_downloadOrder;
    private ImageView iv_icon;
    private TextView tv_collect;
    private TextView tv_like;
    private TextView tv_like_count;
    private TextView tv_comment_count;
    private TextView tv_attention;

    /**
     * isCollect, isLike and isAttention mirror the button states. Each toggle request flips its
     * flag only when the reply is successful.
     */
    private boolean isCollect;
    private boolean isLike;
    private boolean isAttention;
    private LinearLayout lin_picStory;
    private TextView tv_userName;
    private String locPrice;
    private String trackPrice;
    private Activity activity;

    /**
     * An empty id shows a toast and the screen is not started, so the activity is only launched
     * with a picId extra.
     */
    public static void startMyPicActivity(Activity activity, String picId) {
        if (TextUtils.isEmpty(picId)) {
            ToastUtils.show("图片详情获取失败");
            return;
        }
        Intent intent = new Intent(activity, NewPicIdActivity.class);
        intent.putExtra("picId", picId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.a5, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.picture_activity_new_id);
        activity = this;
        iv_icon = findViewById(R.id.iv_icon);
        tv_userName = findViewById(R.id.tv_userName);
        lin_picStory = findViewById(R.id.lin_picStory);
        tv_navigation = findViewById(R.id.tv_navigation);
        tv_tracking = findViewById(R.id.tv_tracking);
        lin_downloadOrder = findViewById(R.id.lin_downloadOrder);
        findViewById(R.id.left_back).setOnClickListener(this);

        mMapView = findViewById(R.id.map);
        // The map view must receive onCreate before getMap is called. onResume, onPause and
        // onDestroy are forwarded further below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(7.0f));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);

        uiSettings.setLogoBottomMargin(-50);


        tv_collect = findViewById(R.id.tv_collect);
        tv_like = findViewById(R.id.tv_like);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_comment_count.setOnClickListener(this);
        tv_attention = findViewById(R.id.tv_attention);

        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        findViewById(R.id.lin_like_count).setOnClickListener(this);
        findViewById(R.id.lin_comment).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        // Runs last because setData writes into every view bound above.
        initData();
    }

    private void initData() {
        // The dialog stays up until the image load finishes or setData takes the failure path.
        showPleaseDialog();
        // The optional "download" extra defaults to 0, and the download button appears only when
        // it is 1. A click does nothing while images is still empty.
        int download = getIntent().getIntExtra("download", 0);
        if (download == 1) {
            TextView download1 = findViewById(R.id.download);
            download1.setVisibility(View.VISIBLE);
            download1.setOnClickListener(view -> {
                if (images.isEmpty()) return;
                showDownLoadDialog(images.get(0).getPath());
            });

        }
        // The list is created before the request is sent. The download lambda above reads the
        // field at click time, not when it is registered.
        images = new ArrayList<>();
        String picId = getIntent().getStringExtra("picId");
        Map<String, Object> map = new HashMap<>();
        map.put("id", picId);
        HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<NearbyImageBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NearbyImageBean>> call, Response<BaseModel<NearbyImageBean>> response) {
                // A missing body and a transport failure both reach setData with null, which takes
                // the close-the-screen path.
                data = response.body() != null ? response.body().getData() : null;
                setData(data);
            }

            @Override
            public void onFailure(Call<BaseModel<NearbyImageBean>> call, Throwable t) {
                setData(null);
            }
        });
    }

    private void setData(NearbyImageBean data) {
        // On failure the dialog is dismissed, a toast is shown and finish is posted 1500 ms later,
        // so the message can be seen before the screen closes.
        if (data == null) {
            dismissDialog();
            ToastUtils.show("图片获取失败");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
            return;
        }
        picPath = data.getPicPath();
        picId = data.getId();
        locPrice = data.getLocPrice();
        trackPrice = data.getTrackPrice();
        LocalMedia localMedia = new LocalMedia();
        // The loaded URL is the fixed prefix plus picPath. The big-picture screen receives picPath
        // alone.
        localMedia.setPath("http://cdn.images.example/imageUploadPath1" + data.getPicPath());
        images.add(localMedia);
        initViewPageAdapterData();
        if (!TextUtils.isEmpty(data.getUserName())) {
            tv_userName.setText(data.getUserName() + "·作品");
        }
        if (!TextUtils.isEmpty(data.getPicStory())) {
            lin_picStory.setVisibility(View.VISIBLE);
            lin_picStory.setOnClickListener(view -> PopUtils.newIntence().showPicStoryDialog(activity, data.getPicStory()));
        }
        // Server flags equal to 1 mean set; any other value counts as unset.
        isLike = data.getIsThumbsUp() == 1;
        isCollect = data.getIsFocus() == 1;
        // selectLike shifts the displayed count by one, but the server count written right after
        // replaces it. This first call therefore only sets the label, color and flag.
        selectLike(isLike);
        selectCollect(isCollect);
        tv_like_count.setText(String.valueOf(data.getThumbsUpCount()));
        tv_comment_count.setText("【" + data.getPicCommentCount() + "】");

        // Whatever branch runs, every branch reaches VISIBLE when traceId is non-empty, and the
        // check below hides the button when traceId is empty. The tracking button therefore ends
        // visible exactly when a trace id exists.
        if (!TextUtils.isEmpty(data.getOrderIdTrack())) {
            tv_tracking.setVisibility(View.VISIBLE);
        } else {
            if (ToolUtils.getString(data.getTrackPrice()).equals("0")) {
                tv_tracking.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(data.getTraceId())) tv_tracking.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(data.getTraceId())) tv_tracking.setVisibility(View.GONE);
        tv_tracking.setOnClickListener(view -> {
            Intent intent = new Intent(NewPicIdActivity.this, GuiJiLookActivity.class);
            intent.putExtra(ContantParmer.ID, data.getTraceId());
            intent.putExtra(ContantParmer.TYPE, 4);
            startActivity(intent);
        });
        // Navigation is shown when the location price is empty or "0". For any other price it is
        // shown only if an order id exists; otherwise it keeps its layout visibility. Example:
        // locPrice "5" with an empty orderId leaves it untouched here.
        if (!TextUtils.isEmpty(locPrice) && !ToolUtils.getString(locPrice).equals("0")) {
            if (!TextUtils.isEmpty(data.getOrderId())) tv_navigation.setVisibility(View.VISIBLE);
        } else {
            tv_navigation.setVisibility(View.VISIBLE);
        }
        tv_navigation.setOnClickListener(view -> {
            startActivity(new Intent(NewPicIdActivity.this, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, data)
                    .putExtra(ContantParmer.TYPE, 4));
        });

        // The order panel and map appear when the location price is "0", or when the track price
        // is "0" and a trace id exists. The stored coordinates pass through ToolUtils.encrypt
        // before becoming the marker position.
        if (ToolUtils.getString(locPrice).equals("0") || (ToolUtils.getString(trackPrice).equals("0") && !TextUtils.isEmpty(data.getTraceId()))) {
            lin_downloadOrder.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.VISIBLE);
            LatLng latLng = new LatLng(ToolUtils.encrypt(data.getLatitude()), ToolUtils.encrypt(data.getLongitude()));
            setLatLngData(latLng);
            TextView tv_downloadOrder = findViewById(R.id.tv_downloadOrder);
            TextView tv_downloadOrderSynchronization = findViewById(R.id.tv_downloadOrderSynchronization);
            tv_downloadOrder.setOnClickListener(view -> {
                // Both order buttons require login and pass the same picId. Mode 1 comes from
                // tv_downloadOrder and mode 2 from tv_downloadOrderSynchronization.
                if (isLogin()) downloadOrder(1, picId);
            });

            tv_downloadOrderSynchronization.setOnClickListener(view -> {
                if (isLogin()) downloadOrder(2, picId);
            });
        }

        // A zero latitude or longitude overrides all the visibility decisions above and hides the
        // panel, navigation and map.
        if (data.getLatitude() == 0 || data.getLongitude() == 0) {
            lin_downloadOrder.setVisibility(View.GONE);
            tv_navigation.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }

        // The follow state is fetched separately for the photographer. A returned id greater than
        // 0 means already followed. A failure leaves the button as the layout set it.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", data.getPhotographerId());
        map.put("type", 0);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<IdBean>>() {
            @Override
            public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    int id = response.body().getData().getId();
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

    private void initViewPageAdapterData() {
        // Reads the first entry, so this must run after setData has added the image.
        LocalMedia media = images.get(0);
        // Whichever Glide callback fires, success or failure, the loading dialog opened in
        // initData is closed here.
        Glide.with(activity).load(media.getPath()).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                iv_icon.setImageDrawable(resource);
                dismissDialog();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                dismissDialog();
            }
        });
        // Tapping the image opens the full-size viewer with the relative picPath, not the prefixed
        // URL.
        iv_icon.setOnClickListener(view -> {
            ShowBIgPicOneActivity.startMyPicActivity(activity, picPath);
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_collect:
                // Every action except back returns early when isLogin() reports false.
                if (!isLogin()) return;
                collect();
                break;
            case R.id.tv_like:
                if (!isLogin()) return;
                like();
                break;
            case R.id.tv_attention:
                if (!isLogin()) return;
                showPleaseDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("shootLocId", data.getPhotographerId());
                map.put("type", 0);
                // Sends status 2 when the photographer is already followed and 1 otherwise. On
                // success selectAttention inverts the current flag.
                map.put("status", isAttention ? 2 : 1);
                HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel<IdBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<IdBean>> call, Response<BaseModel<IdBean>> response) {
                        dismissDialog();
                        if (response.body() == null) return;
                        if (response.body().isSuccess()) {
                            selectAttention(!isAttention);
                        } else {
                            com.galvavan.androidApp.utils.ToastUtils.showShort(NewPicIdActivity.this.activity, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<IdBean>> call, Throwable t) {
                        dismissDialog();
                    }
                });
                break;
            case R.id.lin_like_count:
                if (!isLogin()) return;
                likeList(picId, 1);
                break;
            case R.id.tv_comment_count:
                if (!isLogin()) return;
                commentList(picId);
                break;
            case R.id.lin_comment:
                if (!isLogin()) return;
                Intent intent = new Intent(activity, CommentListActivity.class);
                intent.putExtra(ContantParmer.ID, picId).putExtra(ContantParmer.TYPE, 1);
                // The comment screen uses request code 1002; onActivityResult picks up the new
                // comment count from its result.
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_share:
                if (!isLogin()) return;
                // Share parameters go through the GlobalValue singleton, because
                // ShareImageActivity is started with no extras.
                GlobalValue.getInstance().setShareValue(String.valueOf(picId), 7);
                Intent share = new Intent(activity, ShareImageActivity.class);
                startActivity(share);
                break;
        }
    }

    /**
     * Sets the flag, label and color together: color "read" when followed, color_333333 otherwise.
     */
    public void selectAttention(boolean attention) {
        isAttention = attention;
        tv_attention.setText(attention ? "已关注" : "+关注");
        if (attention) {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.read));
        } else {
            tv_attention.setTextColor(ToolUtils.showColor(activity, R.color.color_333333));
        }
    }

    /**
     * The request carries only picId. The local state is inverted on success, so the label always
     * follows the current isCollect value.
     */
    private void collect() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                if (response.body() == null) return;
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
     * Like collect, but for thumbs-up: the flag and count change only after a successful reply.
     */
    private void like() {
        showPleaseDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                dismissDialog();
                if (response.body() == null) return;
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

    public void selectCollect(boolean collect) {
        isCollect = collect;
        tv_collect.setText(collect ? "已收藏" : "收藏");
        tv_collect.setTextColor(ToolUtils.showColor(this, collect ? R.color.read : R.color.color_333333));
    }

    /**
     * Derives the new count from the current text. With "5" shown, selectLike(true) writes 6 and
     * selectLike(false) writes 4.
     */
    public void selectLike(boolean like) {
        isLike = like;
        int count = ToolUtils.getIntValue(tv_like_count.getText().toString());
        tv_like_count.setText(String.valueOf(like ? count + 1 : count - 1));
        tv_like.setText(isLike ? "已点赞" : "点赞");
        tv_like.setTextColor(ToolUtils.showColor(this, like ? R.color.read : R.color.color_333333));
    }


    public void setLatLngData(LatLng latLng) {
        // Clearing first removes any earlier marker, so repeated calls leave at most one.
        aMap.clear();
        if (latLng != null) {
            MarkerOptions markerOption = new MarkerOptions();
            // Anchor (0.5, 1.0) puts the bottom center of the icon on the coordinate.
            markerOption.anchor(0.5f, 1.0f);
            markerOption.position(latLng);
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweimap));
            aMap.addMarker(markerOption);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        aMap.setOnMapClickListener(latLng1 -> startActivity(new Intent(NewPicIdActivity.this, DaDianLookActivity.class)
                .putExtra(ContantParmer.DATA, data)
                .putExtra(ContantParmer.TYPE, 4)));
        // Returning true consumes the marker click, so the map's default marker handling does not
        // run after the screen opens.
        aMap.addOnMarkerClickListener(marker -> {
            startActivity(new Intent(NewPicIdActivity.this, DaDianLookActivity.class)
                    .putExtra(ContantParmer.DATA, data)
                    .putExtra(ContantParmer.TYPE, 4));
            return true;
        });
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

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy, the reverse of creation order.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an intent updates the count, whatever the request or result
        // code. A "num" of "12" shows as 【12】.
        if (data == null) return;
        String num = data.getStringExtra("num");
        tv_comment_count.setText("【" + num + "】");
    }
}
