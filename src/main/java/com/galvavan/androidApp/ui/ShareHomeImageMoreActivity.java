/*
 * Shows a share card that combines up to three picture thumbnails with a code image. getData sends
 * GlobalValue.shareMap to the presenter and fills the text lines from GlobalValue. It takes the
 * thumbnails from GlobalValue's saveImageList, so setSaveImageList must be called before this
 * screen opens. appletPic loads the returned image into iv_qrCode and ends the loading state. As
 * in the single-image card, every share or download click snapshots lin_qrCode at that moment.
 */
package com.galvavan.androidApp.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class ShareHomeImageMoreActivity extends BaseMVPActivity {

    private LinearLayout lin_qrCode;
    private ImageView iv_sharePic1;
    private ImageView iv_sharePic2;
    private ImageView iv_sharePic3;
    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_size;
    private TextView tv_message;
    private TextView tv_hint;


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode =   findViewById(R.id.lin_qrCode);
        iv_sharePic1 =  findViewById(R.id.iv_sharePic1);
        iv_sharePic2 =  findViewById(R.id.iv_sharePic2);
        iv_sharePic3 =  findViewById(R.id.iv_sharePic3);
        iv_qrCode =    findViewById(R.id.iv_qrCode);
        tv_content1 =  findViewById(R.id.tv_content1);
        tv_content2 =  findViewById(R.id.tv_content2);
        tv_size =     findViewById(R.id.tv_size);
        tv_message = findViewById(R.id.tv_message);
        tv_hint =     findViewById(R.id.tv_hint);
        // Cancel only closes the screen.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // A new bitmap is rendered from the card on every click, before the switch picks a target.
        Bitmap bitmap=BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()){
            case R.id.WeChat:
                ShareUtil.WeChatShare(bitmap,0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(bitmap,1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap,activity);
                break;
        }
    }

    @Override
    protected void getData() {
        showLoading(true);
        // The request is keyed by the whole shareMap rather than by shareId and shareType; its
        // result comes back through appletPic.
        mPresenter.appletPic(GlobalValue.getInstance().shareMap);
        // Reads saveImageList, not the selectImage list that setShareImageMoreValue stores; it
        // must hold at least one entry.
        List<NearbyImageBean> selectImage=GlobalValue.getInstance().getSaveImageList();

        // The size label is hidden unconditionally; showSize is not consulted here.
        tv_size.setVisibility(View.GONE);
        tv_content1.setText(GlobalValue.getInstance().content1);
        if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)){
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }

        // The hint line appears only when it is non-empty; the setters that don't take a hint set
        // it to "".
        if (!TextUtils.isEmpty(GlobalValue.getInstance().hint)){
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(GlobalValue.getInstance().hint);
        }

        // The first thumbnail is always loaded, so an empty list throws IndexOutOfBoundsException.
        // Each URL is built by ToolUtils.videoPath from a fixed base and the picture's own path,
        // then drawn rounded with radius 3.
        GlideUtils.loadImageRound(activity,ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2",selectImage.get(0).getPicPath()),iv_sharePic1,3);

        // With 2 images, slots 1 and 2 are filled; with 5 images, all three slots are filled and
        // entries past index 2 are ignored.
        if (selectImage.size()>=2){
            GlideUtils.loadImageRound(activity,ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2",selectImage.get(1).getPicPath()),iv_sharePic2,3);
            iv_sharePic2.setVisibility(View.VISIBLE);
        }if (selectImage.size()>=3){
            iv_sharePic3.setVisibility(View.VISIBLE);
            GlideUtils.loadImageRound(activity,ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2",selectImage.get(2).getPicPath()),iv_sharePic3,3);
        }

    }

    @Override
    public void appletPic(BaseModel<PicPathBean> picPathBeanBaseModel) {
        if (picPathBeanBaseModel.isSuccess()){
            PicPathBean picPathBean=picPathBeanBaseModel.getData();
            // The loading state ends when this image is ready or fails to load, so the card is not
            // shared half-filled by the usual flow.
            Glide.with(activity).load(picPathBean.getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                }
            });
        }else{
            // Ends loading at once on a failed response and shows the server's message.
            showLoading(false);
            ToastUtils.showShort(activity,picPathBeanBaseModel.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image_more;
    }
}
