/*
 * Summary screen for several uploaded pictures, whose list arrives through the GlobalValue
 * singleton set by startMyPicActivity. initView shows the count and up to three thumbnails. Each
 * thumbnail opens PhotoUtils.showPic at its position, over LocalMedia built from the same paths.
 * Back fires one presenter details request per picture. getPicInfoDetailThree2 collects the
 * answers in uploadList and, once as many have arrived as there are pictures, returns them all as
 * the activity result and finishes.
 */
package com.galvavan.androidApp.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicBigBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicDialogMoreActivity extends BaseMVPActivity implements View.OnClickListener {
    private List<PicBigBean> picList;
    /**
     * Holds one entry per presenter callback received; this list itself is returned as the result.
     */
    private final List<NearbyImageBean> uploadList = new ArrayList<>();
    /**
     * Number of callbacks to wait for, fixed when back is pressed.
     */
    private int picCount;

    /**
     * Copies the id and path of each bean into a PicBigBean for startMyPicActivity; an empty input
     * gives an empty list.
     */
    public static List<PicBigBean> toList(List<NearbyImageBean> list) {
        List<PicBigBean> list2 = new ArrayList<>();
        for (NearbyImageBean nearbyImageBean : list) {
            list2.add(new PicBigBean(nearbyImageBean.getPicId(), nearbyImageBean.getPicPath()));
        }
        return list2;
    }
    /**
     * Same copy for picker LocalMedia, with the id turned into a String via String.valueOf.
     */
    public static List<PicBigBean> toList3(List<LocalMedia> list) {
        List<PicBigBean> list2 = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            list2.add(new PicBigBean(String.valueOf(localMedia.getPicId()), localMedia.getPicPath()));
        }
        return list2;
    }

    /**
     * Unlike PicDialogActivity, no start index is stored, so GlobalValue.index keeps its previous
     * value.
     */
    public static void startMyPicActivity(Activity activity, List<PicBigBean> list) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(activity, PicDialogMoreActivity.class);
            GlobalValue.getInstance().picList = list;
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
        return R.layout.picture_activity_pic_more_dialog;
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_back).setOnClickListener(v -> getPicInfoData());
        picList = GlobalValue.getInstance().picList;
        if (!ToolUtils.isList(picList)) {
            finish();
            return;
        }
        // Indexes 0 and 1 are read without a size check, so the list is expected to hold at least
        // two pictures; the third slot is hidden when there are only two.
        ImageView iv_icon1 = findViewById(R.id.iv_icon1);
        ImageView iv_icon2 = findViewById(R.id.iv_icon2);
        ImageView iv_icon3 = findViewById(R.id.iv_icon3);
        TextView tv_num = findViewById(R.id.tv_num);
        tv_num.setText("共上传" + picList.size() + "张图片");
        GlideUtils.loadImage(activity, "http://cdn.picstore.example/imageUploadPath3" + picList.get(0).getPicPath(), iv_icon1);
        GlideUtils.loadImage(activity, "http://cdn.picstore.example/imageUploadPath3" + picList.get(1).getPicPath(), iv_icon2);
        if (picList.size() > 2) {
            GlideUtils.loadImage(activity, "http://cdn.picstore.example/imageUploadPath3" + picList.get(2).getPicPath(), iv_icon3);
        } else {
            iv_icon3.setVisibility(View.GONE);
        }
        // Built once, so all three click handlers share one list whose positions match the
        // thumbnails.
        List<LocalMedia> localMedia = getLocalMedia();
        iv_icon1.setOnClickListener(v -> PhotoUtils.showPic(activity, 0, localMedia));
        iv_icon2.setOnClickListener(v -> PhotoUtils.showPic(activity, 1, localMedia));
        iv_icon3.setOnClickListener(v -> PhotoUtils.showPic(activity, 2, localMedia));
    }

    @Override
    protected void getData() {
    }

    private void getPicInfoData() {
        showLoading(true);
        // Example: three pictures set picCount to 3 and send three requests, and the screen
        // finishes on the third callback.
        picCount = picList.size();
        for (PicBigBean picBigBean : picList) {
            mPresenter.getPicInfoDetailThree2(picBigBean.getPicId());
        }
    }

    @Override
    public void getPicInfoDetailThree2(BaseModel<NearbyImageBean> model) {
        // Answers are appended in the order the callbacks arrive, and that is the order of the
        // result list.
        uploadList.add(model.getData());
        if (picCount == uploadList.size()) {
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) uploadList));
            finish();
            overridePendingTransition(0, R.anim.a3);
        }
    }

    /**
     * Mirrors the thumbnails with two or three LocalMedia, each path set to a base URL plus the
     * entry's path.
     */
    private List<LocalMedia> getLocalMedia() {
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath("http://cdn.picstore.example/imageUploadPath0" + picList.get(0).getPicPath());
        list.add(localMedia);
        LocalMedia localMedia2 = new LocalMedia();
        localMedia2.setPath("http://cdn.picstore.example/imageUploadPath0" + picList.get(1).getPicPath());
        list.add(localMedia2);
        if (picList.size() > 2) {
            LocalMedia localMedia3 = new LocalMedia();
            localMedia3.setPath("http://cdn.picstore.example/imageUploadPath0" + picList.get(2).getPicPath());
            list.add(localMedia3);
        }
        return list;
    }
}
