/*
 * Lets the user give one set of settings to a batch of pictures passed in the intent: an open or
 * closed flag, a picture type, custom labels and a story text. It then either uploads the pictures
 * one by one or stores them in the local database when there is no network or no session. initView
 * reads the intent, fills the widgets and shows up to three thumbnails. getData asks the presenter
 * for the type and label lists, which come back through picTypeList and listPicLabel. save starts
 * a chain that upload and upLoadFiles continue, consuming uploadList from the head. Server results
 * are collected in backList and returned to the caller as the activity result.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.adapter.PicTypeAdapter2;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.upload.UploadInfo;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片多选信息
 */
public class HomePictureMoreActivity extends BaseMVPActivity {

    /**
     * picSum is the size of the batch and picIndex is the 1-based position of the picture in
     * flight; together they form the progress text, so three pictures show 1/3, 2/3, then 3/3.
     */
    private int picSum;
    private int picIndex;
    private RadioButton rb_open;
    private RadioButton rb_noOpen;
    private ImageView iv_icon1;
    private ImageView iv_icon2;
    private ImageView iv_icon3;
    private TextView ed_explain;
    private List<LocalMedia> picList;
    /**
     * Queue of pictures not yet sent; its head is always the picture being uploaded, and
     * upLoadFiles removes it only after a successful reply.
     */
    private List<LocalMedia> uploadList;
    private PicTypeAdapter2 picTypeAdapter;
    private TextView tv_custom_picType;

    /**
     * Holds the server path and id of each successfully uploaded picture; it is only added to, so
     * it also holds successes from before a failed upload.
     */
    private List<LocalMedia> backList=new ArrayList<>();
    /**
     * Picture-type id from the intent, defaulting to 0; picTypeList preselects it only when it is
     * one of a fixed set of values.
     */
    private int type;

    private List<PicTypesBean> picLabelList;
    private List<PicTypesBean> picLabelCustom;
    /**
     * Comma-separated ids of the chosen custom labels, each followed by a comma (for example
     * "4,9,"), or empty when none are chosen.
     */
    private String picLabel;
    private TextView tv_num;
    /**
     * Built on first use by showCommentDialog and reused after that.
     */
    private Dialog inputDialog;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_home_picture_more;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("");
        // uploadList is a copy, so removing sent items never shrinks picList. The thumbnails
        // still read picList; the offline save reads uploadList.
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // The code below reads picList.get(0) without a check, so the caller is expected to pass
        // at least one picture; picSum, picIndex and uploadList are only set for a non-empty list.
        picList = (List<LocalMedia>) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (ToolUtils.isList(picList)) {
            picSum = picList.size();
            picIndex = 1;
            uploadList = new ArrayList<>(picList);
        }

        ed_explain = findViewById(R.id.ed_explain);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        iv_icon1 = findViewById(R.id.iv_icon1);
        iv_icon2 = findViewById(R.id.iv_icon2);
        iv_icon3 = findViewById(R.id.iv_icon3);
        tv_num = findViewById(R.id.tv_num);

        RadioGroup rg_select = findViewById(R.id.rg_select);
        // The listener is attached before rb_open and rb_noOpen are looked up, but it only fires
        // on a change of check state; the first change is the setChecked call below, which runs
        // after both fields are assigned. Both buttons are reset to the neutral colour, then the
        // checked one is highlighted.
        rg_select.setOnCheckedChangeListener((group, checkedId) -> {
            rb_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_noOpen.setTextColor(getResources().getColor(R.color.color_333333));
            switch (checkedId) {
                case R.id.rb_open:
                    rb_open.setTextColor(getResources().getColor(R.color.read));
                    break;
                case R.id.rb_noOpen:
                    rb_noOpen.setTextColor(getResources().getColor(R.color.read));
                    break;
            }

        });
        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        // The initial open or closed choice comes from the first picture only.
        if (picList.get(0).isOpen()) {
            rb_open.setChecked(true);
        } else {
            rb_noOpen.setChecked(true);
        }


        RecyclerView recycle_picType = findViewById(R.id.recycle_picType);
        recycle_picType.setLayoutManager(new GridLayoutManager(activity, 2));
        picTypeAdapter = new PicTypeAdapter2(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int index) {
                // Marks the tapped type as chosen; upload later reads it through getSelect.
                picTypeAdapter.setChose(index);
            }
        });
        recycle_picType.setAdapter(picTypeAdapter);


        loadPic();

        findViewById(R.id.ed_explain).setOnClickListener(this);
        findViewById(R.id.tv_custom_picType).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);

        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);
    }

    /**
     * The header counts the whole batch and, when GlobalValue reports pictures without location,
     * adds how many were left out. Thumbnail slots beyond the batch size are hidden; for two
     * pictures iv_icon3 is GONE. Each thumbnail opens the viewer over the full picList at its own
     * index.
     */
    private void loadPic() {
        if (GlobalValue.getInstance().picNoLocNum != 0) {
            tv_num.setText("共上传" + picList.size() + "张(" + GlobalValue.getInstance().picNoLocNum + "张无位置信息未上传)，以下系相同设置：");
        } else {
            tv_num.setText("共上传" + picList.size() + "张，以下系相同设置：");
        }
        GlideUtils.loadImage(activity, picList.get(0).getPath(), iv_icon1);
        if (picList.size() > 1) {
            GlideUtils.loadImage(activity, picList.get(1).getPath(), iv_icon2);
        } else {
            iv_icon2.setVisibility(View.GONE);
        }
        if (picList.size() > 2) {
            GlideUtils.loadImage(activity, picList.get(2).getPath(), iv_icon3);
        } else {
            iv_icon3.setVisibility(View.GONE);
        }
        iv_icon1.setOnClickListener(view -> {
            PhotoUtils.showPic(activity, 0, picList);
        });
        iv_icon2.setOnClickListener(view -> {
            PhotoUtils.showPic(activity, 1, picList);
        });
        iv_icon3.setOnClickListener(view -> {
            PhotoUtils.showPic(activity, 2, picList);
        });
    }

    @Override
    protected void getData() {
        // These are two independent requests; their results arrive separately in picTypeList and
        // listPicLabel.
        mPresenter.picTypeList();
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
                save();
                break;
            case R.id.tv_custom_picType:
            case R.id.tv_pic_label_more:
                // Both the label text and the "more" button open the same popup, which is given
                // the current picLabel.
                PopUtils.newIntence().showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                    @Override
                    public void onConfig(List<PicTypesBean> data) {
                        if (ToolUtils.isList(data)) {
                            // Ids and names are joined with trailing commas. For beans (4,"A") and
                            // (9,"B") the result is picLabel "4,9," and the text "A,B"; only the
                            // name string has its last comma cut.
                            StringBuilder stringBuilder = new StringBuilder();
                            StringBuilder stringBuilder2 = new StringBuilder();
                            for (PicTypesBean bean : data) {
                                stringBuilder.append(bean.getId()).append(",");
                                stringBuilder2.append(bean.getName()).append(",");
                            }
                            picLabel = stringBuilder.toString();
                            tv_custom_picType.setText(stringBuilder2.substring(0, stringBuilder2.toString().length() - 1));
                            tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                        } else {
                            // An empty selection restores the placeholder and clears picLabel, so
                            // upload leaves picLabel out of the request.
                            tv_custom_picType.setText("自定义图片标签…");
                            tv_custom_picType.setTextColor(getResources().getColor(R.color.map_track));
                            picLabel = "";
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> dataBeanBaseModel) {
        picLabelList = dataBeanBaseModel.getData();
        picTypeAdapter.setData(picLabelList);
        // Only these five type values get a preselection; any other value leaves the grid with no
        // choice until the user taps one.
        if (type == 28) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 29) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 30) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 25) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
        if (type == 1) {
            picTypeAdapter.setChoseId(String.valueOf(type));
        }
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> listBaseModel) {
        picLabelCustom = listBaseModel.getData();

        // The stored label of the first picture is restored. Its name is shown only when it equals
        // a single id exactly, so a multi-id value such as "4,9," matches no entry and only
        // picLabel is kept.
        if (!TextUtils.isEmpty(picList.get(0).getPicLabel())) {
            picLabel = picList.get(0).getPicLabel();
            for (PicTypesBean bean : picLabelCustom) {
                if (bean.getId().equals(picLabel)) {
                    tv_custom_picType.setText(bean.getName());
                    tv_custom_picType.setTextColor(getResources().getColor(R.color.read));
                }
            }
        }

    }


    /**
     * With no network or an empty session id, the whole remaining queue is saved locally as a
     * SaveLocationBean of type 3. Otherwise the head of the queue is uploaded and upLoadFiles
     * drives the rest; an empty queue does nothing.
     */
    private void save() {
        ToolUtils.vibration(activity);
        if (!NetworkUtils.isNetworkConnected(activity) || TextUtils.isEmpty(ContantParmer.getSessionId())) {
            SaveLocationBean saveLocationBean = new SaveLocationBean();
            saveLocationBean.setType(3);
            // Only the first unsent picture gets the time, story, zero price, open flag and label,
            // which this screen reads back from the first picture.
            LocalMedia localMedia = uploadList.get(0);
            localMedia.setCreateTime(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
            localMedia.setPicStory(ed_explain.getText().toString());
            localMedia.setPrice(0);
            localMedia.setOpen(rb_open.isChecked());
            localMedia.setPicLabel(picLabel);
            saveLocationBean.setPicturesList(uploadList);
            DaoUtlis.insertFile(saveLocationBean);
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    // backList is non-empty only when uploads in this screen succeeded before the
                    // fallback; returning it lets the caller see those pictures.
                    if (ToolUtils.isList(backList)) {
                        setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) backList));
                    }
                    finish();
                }
            });
        } else {
            if (ToolUtils.isList(uploadList)) {
                upload(uploadList.get(0));
            }
        }
    }

    /**
     * Builds the form map for one picture from the current widget values. Location and shooting
     * time come from GpsUtil.getPicInfo. isOpen is sent as 1 or 0, price is always 0 and status is
     * always 1. picTypeId is added only when a type is chosen and picLabel only when it is
     * non-empty. The file path, name, size and local id travel in the UploadInfo.
     */
    private void upload(LocalMedia localMedia) {

        // For the second of three pictures this reads "正上传2/3张…".
        showLocationProgress(true, "正上传" + picIndex + "/" + picSum + "张…");
        LocalMedia media = GpsUtil.getPicInfo(activity, localMedia);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("isOpen", rb_open.isChecked() ? 1 : 0);
        map.put("longitude", media.getLon());
        map.put("latitude", media.getLat());
        map.put("altitude", media.getAltitude());
        map.put("phoneBrand", Build.BRAND);
        map.put("phoneBrandType", Build.MODEL);
        map.put("shootingTime", ToolUtils.getString(media.getCreateTime()));
        map.put("picStory", ed_explain.getText().toString());

        map.put("price", Integer.valueOf(0));
        map.put("status", Integer.valueOf(1));
        if (picTypeAdapter.getSelect() != null) {
            map.put("picTypeId", picTypeAdapter.getSelect().getId());
        }
        if (!TextUtils.isEmpty(picLabel)) {
            map.put("picLabel", picLabel);
        }

        File file = new File(localMedia.getPath());
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setLocalityId(localMedia.getId());
        uploadInfo.setFilePath(file.getPath());
        uploadInfo.setFileName(file.getName());
        uploadInfo.setTotal(file.length());
        uploadInfo.setMap(map);
        mPresenter.upLoadFiles(uploadInfo);
    }

    /**
     * On success, the result is recorded and the head of the queue is dropped. The screen then
     * either finishes or increments picIndex and uploads the new head. On failure, the chain stops
     * with a toast and the failed picture stays at the head of uploadList. Tapping confirm again
     * resumes from that picture with the same progress number.
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> uploadInfoBaseModel) {
        if (uploadInfoBaseModel.isSuccess()) {
            LocalMedia media = new LocalMedia();
            media.setPicPath(uploadInfoBaseModel.getData().getPicPath());
            media.setPicId(uploadInfoBaseModel.getData().getPicId());
            backList.add(media);
            Log.e("====", "http://cdn.photos.example/imageUploadPath3"
                    + uploadInfoBaseModel.getData().getPicPath());
            uploadList.remove(0);
            if (!ToolUtils.isList(uploadList)) {
                // The 500 ms delay comes before the loading view is hidden and the result intent
                // carrying backList is returned.
                new Handler().postDelayed(() -> {
                    showLoading(false);
                    setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) backList));
                    finish();
                }, 500);
            } else {
                picIndex++;
                upload(uploadList.get(0));
            }
        } else {
            showLoading(false);
            ToastUtils.show(uploadInfoBaseModel.getMessage());
        }
    }

    @Override
    public void onReStatus(String msg, int flag) {
        super.onReStatus(msg, flag);
        // For flag 456, shows a dialog saying the connection timed out and the pictures were kept
        // locally. Confirming closes the screen without setting a result.
        if (flag == 456) {
            PopUtils.newIntence().showNormalDialog(activity, true, "连接超时，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    finish();
                }
            });
        }
    }


    /**
     * The editor gets the current story only when the dialog is first built; later openings keep
     * whatever the editor already holds. Confirming copies the text back to ed_explain. The dialog
     * sits at the bottom at full width.
     */
    public void showCommentDialog() {
        if (inputDialog == null) {
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View view = LayoutInflater.from(activity).inflate(com.galvavan.androidApp.R.layout.dialog_pic_content, null);
            final EditText ed_content = view.findViewById(R.id.ed_content);
            ed_content.setText(ed_explain.getText().toString());
            ToolUtils.showSoftInputFromWindow(activity, ed_content);
            view.findViewById(R.id.tv_config).setOnClickListener(v -> {
                ed_explain.setText(ed_content.getText().toString());
                inputDialog.dismiss();
            });
            inputDialog.setCanceledOnTouchOutside(true);
            inputDialog.setContentView(view);
            Window dialogWindow = inputDialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        inputDialog.show();
    }

}
