/*
 * Shows a just-taken photo received through the intent, lets the user set a description, a public
 * or private choice, a picture type and custom labels, and move the photo's location on a map.
 * Then it either uploads the photo or stores it in the local database. initView reads the intent
 * extras, builds the views and the map. getData asks the presenter for the type list and the label
 * list, whose callbacks fill the adapter and the label text. The shared localMedia and
 * moveLatitude/moveLongitude fields carry the photo through display, map dragging, save and the
 * result returned to the caller.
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.PicTypeAdapter2;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.utils.AppLog;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.MyLinearLayoutHomeMap;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the screen does hinges on localMedia from the intent. The map camera rewrites the
 * coordinates, and save reads all edited state when the confirm button is pressed.
 */
public class HomePictureActivity extends BaseMVPActivity {
    private TextView ed_explain, tv_custom_picType;
    private ImageView iv_icon, iv_icon_map;
    private RadioButton rb_open, rb_noOpen;
    private PicTypeAdapter2 picTypeAdapter;
    private LocalMedia localMedia;
    private List<LocalMedia> picList;
    private LinearLayout cardView;
    /**
     * Start from the photo's own coordinates and are overwritten whenever the map camera settles.
     * A value of 0 is treated as "no location" by loadPic and save.
     */
    private double moveLatitude, moveLongitude;
    /**
     * Comes from the intent (default 0). picTypeList uses it to preselect a type only when it
     * equals one of five listed values.
     */
    private int type;
    private Dialog inputDialog;
    private MapView mMapView;
    private AMap aMap;
    /**
     * Either the label stored on the media or a comma-joined id list with a trailing comma from
     * the label dialog. It is set to "" when the user clears the selection.
     */
    private String picLabel;
    private List<PicTypesBean> picLabelList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_picture;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄照片");

        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        localMedia = (LocalMedia) getIntent().getSerializableExtra(ContantParmer.DATA);
        // Without media nothing else on the screen is set up, so all views and the map stay
        // uninitialized.
        if (localMedia == null) return;
        moveLatitude = localMedia.getLat();
        moveLongitude = localMedia.getLon();

        iv_icon = findViewById(R.id.iv_icon);
        cardView = findViewById(R.id.cardView);
        ed_explain = findViewById(R.id.ed_explain);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        TextView tv_rephotograph = findViewById(R.id.tv_rephotograph);

        // A photo flagged by isPhoto cannot be retaken, so the retake button is hidden.
        if (localMedia.isPhoto()) {
            tv_rephotograph.setVisibility(View.GONE);
        }
        ((RadioGroup) findViewById(R.id.rg_select)).setOnCheckedChangeListener((group, checkedId) -> {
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
        if (localMedia.isOpen()) {
            rb_open.setChecked(true);
        } else {
            rb_noOpen.setChecked(true);
        }

        //列表初始化
        RecyclerView recycle_picType = findViewById(R.id.recycle_picType);
        // Two columns with vertical scrolling disabled, so the outer NestedScrollView scrolls the
        // whole page instead of the grid.
        recycle_picType.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle_picType.setAdapter(picTypeAdapter = new PicTypeAdapter2(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Marks the tapped item as chosen. save later reads it back through getSelect to
                // send picTypeId.
                picTypeAdapter.setChose(position);
            }
        }));

        iv_icon_map = findViewById(R.id.iv_icon_map);
        // Must run after moveLatitude/moveLongitude are read from the media, because initMap
        // centers the map on them.
        initMap();

        // The single-item list serves two uses: PhotoUtils.showPic opens index 0 for preview, and
        // the offline save branch stores it.
        picList = new ArrayList<>();
        picList.add(localMedia);
        loadPic();
        ed_explain.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);
        tv_rephotograph.setOnClickListener(this);

        NestedScrollView mScrollView = findViewById(R.id.scrollView);
        MyLinearLayoutHomeMap myLinearLayout = findViewById(R.id.id_map_container);
        myLinearLayout.setScrollView(mScrollView);
        // After 500 ms the storage permission is checked. If it is missing, either dialog button
        // finishes the screen; "去开启" first opens the app's settings page.
        new Handler().postDelayed(() -> {
            if (!SysUtil.isSavePic(activity)) {
                PopUtils.newIntence().showMsgBtnTwoDialogs(activity, "存储权限已被拒绝，不能显示拍摄的照片。需在设置-应用-哪拍（或哪拍-个人中心-权限管理）的权限中开启“存储权限”", "不开启", "去开启", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        SysUtil.goAppInfo(activity);
                        finish();
                    }

                    @Override
                    public void onCancle() {
                        finish();
                    }
                });
            }
        }, 500);
    }

    private void loadPic() {
        // A nonzero latitude puts the photo into the map card; zero shows the standalone image
        // instead. Because the camera listener can change moveLatitude, a later call from loadPics
        // may pick a different branch without hiding the view chosen earlier.
        if (moveLatitude != 0) {
            cardView.setVisibility(View.VISIBLE);
            iv_icon_map.setOnClickListener(v -> PhotoUtils.showPic(activity, 0, picList));
            Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon_map);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setOnClickListener(v -> PhotoUtils.showPic(activity, 0, picList));
            Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
        }
        Log.e("path---", localMedia.getPath());
    }

    @Override
    protected void getData() {
        //获取图片类型
        mPresenter.picTypeList();
        //获取自定义标签
        mPresenter.listPicLabel();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ed_explain:
                showCommentDialog();
                break;
            case R.id.tv_config:
                // Storage permission is checked again at save time. If it is missing, the method
                // only toasts and returns without saving.
                if (!SysUtil.isSavePic(activity)) {
                    ToastUtils.showToast("拍照上传，由于未开启“存储功能”，权限已被拒绝。需在设置-应用-哪拍的权限中开启“存储权限”…");
                    return;
                }
                save();
                break;
            case R.id.tv_custom_picType:
            case R.id.tv_pic_label_more:
                // The dialog receives the custom label list and the current picLabel so it can
                // show existing choices.
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                    @Override
                    public void onConfig(List<PicTypesBean> list) {
                        // For a non-empty selection with ids 3 and 7 named A and B, picLabel
                        // becomes "3,7," and keeps its trailing comma. The names become "A,B," and
                        // are trimmed to "A,B" for display. An empty selection restores the prompt
                        // text and color and clears picLabel.
                        if (ToolUtils.isList(list)) {
                            StringBuilder ids = new StringBuilder();
                            StringBuilder names = new StringBuilder();
                            for (PicTypesBean picTypesBean : list) {
                                ids.append(picTypesBean.getId()).append(",");
                                names.append(picTypesBean.getName()).append(",");
                            }
                            picLabel = ids.toString();
                            tv_custom_picType.setText(names.substring(0, names.toString().length() - 1));
                            tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                        } else {
                            tv_custom_picType.setText("自定义图片标签…");
                            tv_custom_picType.setTextColor(getResources().getColor(R.color.map_track));
                            picLabel = "";
                        }
                    }
                });
                break;
            case R.id.tv_rephotograph:
                openCamera();
                break;
        }
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> data) {
        // The list is kept in both the adapter and picLabelList.
        picTypeAdapter.setData(picLabelList = data.getData());
        // A matching type is preselected by its id as a string; for example, type 28 calls
        // setChoseId("28"). Any other value leaves nothing chosen.
        if (type == 28) {
            picTypeAdapter.setChoseId(type + "");
        }
        if (type == 29) {
            picTypeAdapter.setChoseId(type + "");
        }
        if (type == 30) {
            picTypeAdapter.setChoseId(type + "");
        }
        if (type == 25) {
            picTypeAdapter.setChoseId(type + "");
        }
        if (type == 1) {
            picTypeAdapter.setChoseId(type + "");
        }
    }

    private List<PicTypesBean> picLabelCustom;

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> data) {
        // A stored label is matched against each id by whole-string equality. A multi-id value
        // such as "3,7," therefore matches none, and the prompt text stays.
        picLabelCustom = data.getData();
        if (!TextUtils.isEmpty(localMedia.getPicLabel())) {
            picLabel = localMedia.getPicLabel();
            for (PicTypesBean bean : picLabelCustom) {
                if (bean.getId().equals(picLabel)) {
                    tv_custom_picType.setText(bean.getName());
                    tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                }
            }
        }
    }

    private void save() {
        ToolUtils.vibration(activity);
        // Uploading needs both a network connection and a non-empty session id; if either is
        // missing, the photo is saved locally.
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            showLocationProgress(true, "上传中...");
            Map<String, Object> params = new HashMap<>();
            params.put("type", 0);
            // The radio choice is sent as 1 for public and 0 otherwise.
            params.put("isOpen", rb_open.isChecked() ? 1 : 0);
            // Coordinates are sent only when the longitude is nonzero, using the map-adjusted
            // values rather than the photo's originals.
            if (moveLongitude != 0) {
                params.put("longitude", moveLongitude);
                params.put("latitude", moveLatitude);
            }
            params.put("picStory", ed_explain.getText().toString());
            params.put("altitude", localMedia.getAltitude());
            params.put("phoneBrand", Build.BRAND);
            params.put("phoneBrandType", Build.MODEL);
            params.put("shootingTime", ToolUtils.getString(localMedia.getCreateTime()));
            params.put("price", 0);
            // status is 1 when the media isPhoto and 0 otherwise.
            if (!localMedia.isPhoto()) {
                params.put("status", 0);
            } else {
                params.put("status", 1);
            }
            // picTypeId is omitted when no grid item is selected.
            if (picTypeAdapter.getSelect() != null)
                params.put("picTypeId", picTypeAdapter.getSelect().getId());
            if (!TextUtils.isEmpty(picLabel)) {
                params.put("picLabel", picLabel);
            }
            // The description is copied into localMedia so the object returned in upLoadFiles
            // carries it.
            localMedia.setPicStory(ed_explain.getText().toString());
            //------上传
            File file = new File(localMedia.getPath());
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setFilePath(file.getPath());
            uploadInfo.setFileName(file.getName());
            uploadInfo.setTotal(file.length());
            uploadInfo.setMap(params);
            mPresenter.upLoadFiles(uploadInfo);
        } else {
            //无网络或未登录 存储本地
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            // picList.get(0) is the same object as localMedia, so these setters also change the
            // media held by the activity.
            saveLocationBean.setType(3);
            LocalMedia pic = picList.get(0);
            pic.setCreateTime(ToolUtils.getString(pic.getCreateTime()));
            pic.setPicStory(ed_explain.getText().toString());
            pic.setPrice(0);
            pic.setOpen(rb_open.isChecked());
            pic.setPicLabel(picLabel);
            // Stores the current map-centre coordinates, which may differ from the original photo
            // location if the map was dragged.
            pic.setLat(moveLatitude);
            pic.setLon(moveLongitude);
            saveLocationBean.setPicturesList(picList);
            DaoUtlis.insertFile(saveLocationBean);
            // The screen closes only when the user confirms the notice.
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    @Override
    public void upLoadFiles(BaseModel<UploadInfo> data) {
        // Hides the progress indicator and shows the server's message before returning.
        showLocationProgress(false, "");
        ToastUtils.showLong(activity, data.getMessage());
        // After one second, the server's picPath and picId are copied into localMedia. It is
        // returned with result code -1 (the value of Activity.RESULT_OK), and the screen finishes.
        new Handler().postDelayed(() -> {
            AppLog.i("upLoadFiles", "upLoadFiles");
            Intent intent1 = new Intent();
            localMedia.setPicPath(data.getData().getPicPath());
            localMedia.setPicId(data.getData().getPicId());
            intent1.putExtra(ContantParmer.DATA, (Serializable) localMedia);
            setResult(-1, intent1);
            finish();
            AppLog.i("upLoadFiles finish", "upLoadFiles finish");
        }, 1000);
    }

    @Override
    public void onReStatus(String msg, int num) {
        super.onReStatus(msg, num);
        // Only status code 456 gets this dialog, which finishes the screen on confirm; other codes
        // are handled by the superclass alone.
        if (num == 456) {
            PopUtils.newIntence().showNormalDialog(activity, true, "连接超时，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        // A retaken photo replaces only the path on the existing media; story, labels, coordinates
        // and flags are kept. loadPic then redisplays it.
        this.localMedia.setPath(localMedia.getPath());
        loadPic();
    }

    public void showCommentDialog() {
        // The dialog is built once and reused. The prefill from ed_explain happens only on first
        // creation, so later opens show whatever the edit box last held.
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pic_content, null);
            EditText et_content = view.findViewById(R.id.ed_content);
            et_content.setText(ed_explain.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, et_content);
            ((View) view.findViewById(R.id.tv_config)).setOnClickListener(v -> {
                ed_explain.setText(et_content.getText().toString());
                inputDialog.dismiss();
            });
            inputDialog.setCanceledOnTouchOutside(true);
            inputDialog.setContentView(view);
            Window dialogWindow = inputDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Anchored to the bottom at full width, like a bottom input sheet.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        inputDialog.show();
    }

    private void initMap() {
        mMapView = findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMap. Its lifecycle is then
        // forwarded from onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        MapControl control = new MapControl(activity);
        control.init(aMap, 9);
        // Zooms to level 16 before centering on the photo's coordinates.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        control.setLocation(moveLatitude, moveLongitude);
        // Only onCameraChangeFinish updates the coordinates, so dragging the map relocates the
        // photo once the motion ends. Those values are what save sends or stores.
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
        // mMapView can be null when initView returned early for missing media, hence the checks in
        // all three lifecycle methods.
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
