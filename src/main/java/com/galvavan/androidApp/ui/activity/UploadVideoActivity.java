/*
 * Shows one recorded video handed in through the intent, lets the user add a description, one
 * preset tag, several custom tags and a public or private choice, then uploads it through the
 * presenter. initView reads the media and its coordinates, sets up the map and calls loadPic,
 * which picks either the map card or the plain thumbnail. getData asks for two tag lists, whose
 * callbacks fill picLabelList and picLabelCustom for the tag popups. save packs the fields and
 * file into an UploadInfo, and upLoadFiles sends the updated media back to the caller. Moving the
 * map changes moveLatitude and moveLongitude, so the location sent is the map centre where the
 * camera last stopped.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadVideoActivity extends BaseMVPActivity {

    private ImageView iv_icon;
    private RelativeLayout lin_icon;
    private MapView mMapView;
    private LinearLayout cardView;
    private ImageView iv_icon_map;
    private TextView ed_explain;
    private TextView tv_picType;
    private TextView tv_custom_picType;
    private String picTypeId;
    private String picLabel;
    private double moveLatitude;
    private double moveLongitude;
    private LocalMedia localMedia;
    private List<LocalMedia> picList;
    private Dialog dialog;
    private AMap aMap;
    private RadioButton rb_open;
    private RadioButton rb_noOpen;
    private List<PicTypesBean> picLabelList;
    private List<PicTypesBean> picLabelCustom;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄视频");
        // With no media extra, initView returns here, so none of the views, listeners or the map
        // below are set up.
        localMedia = (LocalMedia) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (localMedia == null) return;
        // A latitude of exactly 0 later counts as "no location" in loadPic and save.
        moveLatitude = localMedia.getLat();
        moveLongitude = localMedia.getLon();
        iv_icon = findViewById(R.id.iv_icon);
        lin_icon = findViewById(R.id.lin_icon);
        cardView = findViewById(R.id.cardView);
        ed_explain = findViewById(R.id.ed_explain);
        tv_picType = findViewById(R.id.tv_picType);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        RadioGroup rg_select = findViewById(R.id.rg_select);
        // The lambda reads rb_open and rb_noOpen only when the checked button changes, which
        // happens after they are assigned below. It resets both to the normal colour and then
        // highlights the checked one.
        rg_select.setOnCheckedChangeListener((group, checkedId) -> {
            rb_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_noOpen.setTextColor(getResources().getColor(R.color.color_333333));
            if (checkedId == R.id.rb_open) {
                rb_open.setTextColor(getResources().getColor(R.color.read));
            }
            if (checkedId == R.id.rb_noOpen) {
                rb_noOpen.setTextColor(getResources().getColor(R.color.read));
            }
        });
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        //地图
        iv_icon_map = findViewById(R.id.iv_icon_map);
        initMap();

        picList = new ArrayList<>();
        picList.add(localMedia);
        loadPic();
        ed_explain.setOnClickListener(this);
        tv_picType.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);
    }

    private void loadPic() {
        // This chooses between the two layouts. For example, a latitude of 0 shows lin_icon and
        // makes iv_icon clickable, while any other value shows the map card and makes iv_icon_map
        // clickable. Both load the same local file path with Glide.
        if (moveLatitude != 0) {
            cardView.setVisibility(View.VISIBLE);
            iv_icon_map.setOnClickListener(this);
            Glide.with(activity).load(localMedia.getPath()).into(iv_icon_map);
        } else {
            lin_icon.setVisibility(View.VISIBLE);
            iv_icon.setOnClickListener(this);
            Glide.with(activity).load(localMedia.getPath()).into(iv_icon);
        }
        Log.e("path---", localMedia.getPath());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_picture_video;
    }

    @Override
    protected void getData() {
        // Both requests answer through the picTypeList and listPicLabel callbacks below, so a tag
        // popup opened before they arrive receives a null list.
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ed_explain:
                showCommentDialog();
                break;
            case R.id.tv_config://保存
                save();
                break;
            // Both thumbnails open VideoActivity and pass the local file path as the string extra
            // it plays.
            case R.id.iv_icon:
            case R.id.iv_icon_map://视频
                startActivity(new Intent(activity, VideoActivity.class)
                        .putExtra(ContantParmer.DATA, localMedia.getPath()));
                break;
            case R.id.tv_picType://图片标签
                // The current picTypeId is passed so the popup can mark the selection. A null
                // result clears the label and sets picTypeId to an empty string, which save then
                // leaves out.
                PopUtils.newIntence().showPicTypeList(activity, picLabelList, picTypeId, new OnSelectListenerImpl<PicTypesBean>() {
                    @Override
                    public void onConfig(PicTypesBean value) {
                        if (value != null) {
                            tv_picType.setText(value.getName());
                            picTypeId = value.getId();
                        } else {
                            tv_picType.setText("选择图片标签…");
                            picTypeId = "";
                        }
                    }
                });
                break;
            case R.id.tv_pic_label_more://自定义标签
            case R.id.tv_custom_picType://自定义标签
                // This is a multi-select popup. The ids are joined with a trailing comma and sent
                // as they are, while the names lose their final comma for display. For example,
                // ids 3 and 7 named A and B give picLabel "3,7," and the text "A,B".
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                    @Override
                    public void onConfig(List<PicTypesBean> value) {
                        if (ToolUtils.isList(value)) {
                            StringBuilder cPicLabel = new StringBuilder();
                            StringBuilder cPicLabelName = new StringBuilder();
                            for (PicTypesBean picTypesBean : value) {
                                cPicLabel.append(picTypesBean.getId()).append(",");
                                cPicLabelName.append(picTypesBean.getName()).append(",");
                            }
                            picLabel = cPicLabel.toString();
                            tv_custom_picType.setText(cPicLabelName.substring(0, cPicLabelName.toString().length() - 1));
                        } else {
                            tv_custom_picType.setText("自定义图片标签…");
                            picLabel = "";
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> mol) {
        picLabelList = mol.getData();
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> mol) {
        picLabelCustom = mol.getData();
        // This preselects a custom tag stored on the media. The whole stored string becomes
        // picLabel, but the text is set only if it equals a single tag id exactly, so a stored
        // "3,7," sets picLabel and matches no name.
        if (!TextUtils.isEmpty(localMedia.getPicLabel())) {
            picLabel = localMedia.getPicLabel();
            for (PicTypesBean picTypesBean : picLabelCustom) {
                if (picTypesBean.getId().equals(picLabel)) {
                    tv_custom_picType.setText(picTypesBean.getName());
                }
            }
        }
    }

    private void save() {
        ToolUtils.vibration(activity);
        // Uploading needs both a connection and a non-empty session id. Otherwise only a toast is
        // shown.
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            showLocationProgress(true, "视频上传中...");
            Map<String, Object> params = new HashMap<>();
            params.put("type", 1);//上传类型 1视频
            params.put("isOpen", 1);//是否公开 0否 1是
            // A longitude of 0 leaves both coordinates out of the request.
            if (moveLongitude != 0) {
                params.put("longitude", moveLongitude);//经度
                params.put("latitude", moveLatitude);//纬度
            }
            params.put("picStory", ed_explain.getText().toString());//描述
            params.put("altitude", localMedia.getAltitude());//海拔
            params.put("phoneBrand", Build.BRAND);//手机品牌
            params.put("phoneBrandType", Build.MODEL);// 用户设备型号
            // shootingTime is the clock time when the user saves, not a time read from the media.
            params.put("shootingTime", TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));//拍摄时间
            if (!TextUtils.isEmpty(picTypeId)) {
                params.put("picTypeId", picTypeId);//照片标签id
            }
            if (!TextUtils.isEmpty(picLabel)) {
                params.put("picLabel", picLabel);//自定义照片标签id
            }
            // This replaces the isOpen value put earlier with the radio state: 1 if rb_open is
            // checked, otherwise 0.
            params.put("isOpen", rb_open.isChecked() ? 1 : 0);
            localMedia.setPicStory(ed_explain.getText().toString());
            // UploadInfo takes the path, the file name and the size in bytes from the local file.
            // The parameter map goes with it to the presenter.
            File file = new File(localMedia.getPath());
            UploadInfo info = new UploadInfo();
            info.setFilePath(file.getPath());
            info.setFileName(file.getName());
            info.setTotal(file.length());
            info.setMap(params);
            mPresenter.upLoadFiles(info);
        } else {
            ToastUtils.showToast("无手机信号或未登录，当前功能不可以");
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {
        // On success, the progress bar is hidden and the server message is shown. After 1000 ms
        // the returned picPath and picId are copied onto the media, which goes back with result
        // code -1 (Activity.RESULT_OK) before the activity closes.
        showLocationProgress(false, "");
        ToastUtils.showLong(activity, model.getMessage());
        new Handler().postDelayed(() -> {
            Intent intent = new Intent();
            localMedia.setPicPath(model.getData().getPicPath());
            localMedia.setPicId(model.getData().getPicId());
            intent.putExtra(ContantParmer.DATA, (Serializable) localMedia);
            setResult(-1, intent);
            finish();
        }, 1000);
    }

    @Override
    public void onReStatus(String mol, int code) {
        super.onReStatus(mol, code);
        // The code labels 456 as a connection timeout. Confirming the dialog closes the activity
        // without setting a result.
        if (code == 456) {//连接超时
            PopUtils.newIntence().showNormalDialog(activity, true, "连接超时，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    public void showCommentDialog() {
        // The dialog is built once and then reused. Its text field is filled from ed_explain only
        // at creation, so later openings show what the field last held. Confirming copies that
        // text into ed_explain.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.inputDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_content, null);
            EditText ed_content = view.findViewById(R.id.ed_content);
            ed_content.setText(ed_explain.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, ed_content);
            view.findViewById(R.id.tv_config).setOnClickListener(v -> {
                ed_explain.setText(ed_content.getText().toString());
                dialog.dismiss();
            });
            dialog.setCanceledOnTouchOutside(true); // 外部点击取消
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            // This places the dialog at the bottom of the screen at full width.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM; // 紧贴底部
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * 地图
     */
    private void initMap() {
        // The map gets onCreate here and is forwarded resume, pause and destroy below. It starts
        // at zoom 16, centred on the media coordinates.
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        MapControl mapControl = new MapControl(activity);
        mapControl.init(aMap, 9);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        mapControl.setLocation(moveLatitude, moveLongitude);
        // Only the end of a camera move is handled. It stores the new centre, which later changes
        // both the layout choice and the coordinates save sends.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                moveLatitude = cameraPosition.target.latitude;
                moveLongitude = cameraPosition.target.longitude;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapView stays null when initView returned early, hence the null checks in these
        // lifecycle methods.
        if (mMapView != null) mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }
}
