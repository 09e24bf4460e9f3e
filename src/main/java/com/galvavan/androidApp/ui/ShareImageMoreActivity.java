/*
 * Builds a share card for up to three selected pictures from state held in the GlobalValue
 * singleton, and fetches a QR-code image through the presenter. getData fills the text fields and
 * thumbnails directly and starts the QR request; appletPic puts the image into iv_qrCode and ends
 * the loading state begun in getData. A click on a share or download button renders lin_qrCode to
 * a fresh bitmap that is passed to ShareUtil or saved, and no bitmap is kept in a field.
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
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class ShareImageMoreActivity extends BaseMVPActivity {


    private LinearLayout lin_qrCode;
    private ImageView iv_sharePic1, iv_sharePic2, iv_sharePic3, iv_qrCode;
    private TextView tv_content1,tv_content2, tv_message,tv_size,tv_hint;


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image_more;
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        iv_sharePic1 = findViewById(R.id.iv_sharePic1);
        iv_sharePic2 = findViewById(R.id.iv_sharePic2);
        iv_sharePic3 = findViewById(R.id.iv_sharePic3);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_size = findViewById(R.id.tv_size);
        tv_message = findViewById(R.id.tv_message);
        tv_hint = findViewById(R.id.tv_hint);

        // Cancel closes the screen; the share buttons come from inflate and are dispatched to
        // onViewClick with this activity as listener.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);

        // The card is captured at click time, so thumbnails or a QR code still loading are drawn
        // as they stand at that moment.
        Bitmap bitmap = BitmapUtils.loadBitmapFromView(lin_qrCode);

        switch (v.getId()) {
            case R.id.WeChat:
                // Both share buttons call the same ShareUtil method with 0 or 1 as the last
                // argument; unlike ShareImageActivity, no activity is passed.
                ShareUtil.WeChatShare( bitmap, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare( bitmap, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap, activity);
                break;
        }
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.appletPic(GlobalValue.getInstance().shareId,GlobalValue.getInstance().shareType);

        // The count label uses the full list size although at most three thumbnails are drawn, so
        // five selected images give (分享5张) with three pictures; the text is set even when showSize
        // hides the label.
        List<MatchingImageBean> selectImage = GlobalValue.getInstance().selectImage;
        tv_size.setText("(分享"+selectImage.size()+"张)");
        if (!GlobalValue.getInstance().showSize) tv_size.setVisibility(View.GONE);

        tv_content1.setText(GlobalValue.getInstance().content1);

        // content2, message and hint are only ever made visible here, each when its GlobalValue
        // string is non-empty; this method never hides them.
        if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)) {
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)) {
            // Share types 105, 106 and 107 render the message at 12 in color999999; setTextSize
            // with a plain number uses scaled pixels.
            if (GlobalValue.getInstance().shareType == 105||GlobalValue.getInstance().shareType == 106
                    ||GlobalValue.getInstance().shareType == 107 ) {
                tv_message.setTextSize(12);
                tv_message.setTextColor(ToolUtils.showColor(activity,R.color.color999999));
            }
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }

        if (!TextUtils.isEmpty(GlobalValue.getInstance().hint)) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(GlobalValue.getInstance().hint);
        }

        // The first image is loaded unconditionally, so selectImage must hold at least one entry
        // or get(0) throws; each path is built by ToolUtils.videoPath from the same base URL and
        // drawn by loadImageRound with 3 as the last argument.
        String path0 = ToolUtils.videoPath("http://cdn.photoshare.example/imageUploadPath2", selectImage.get(0).getPicPath());

        GlideUtils.loadImageRound(activity, path0, iv_sharePic1,3);


        // Slots two and three are shown only when the list reaches that size; entries past the
        // third are never drawn.
        if (selectImage.size() >= 2) {
            String path1 = ToolUtils.videoPath("http://cdn.photoshare.example/imageUploadPath2", selectImage.get(1).getPicPath());
            GlideUtils.loadImageRound(activity, path1, iv_sharePic2,3);
            iv_sharePic2.setVisibility(View.VISIBLE);
        }
        if (selectImage.size() >= 3) {
            iv_sharePic3.setVisibility(View.VISIBLE);
            String path2 = ToolUtils.videoPath("http://cdn.photoshare.example/imageUploadPath2", selectImage.get(2).getPicPath());
            GlideUtils.loadImageRound(activity, path2, iv_sharePic3,3);
        }
    }


    @Override   //获取二维码
    public void appletPic(BaseModel<PicPathBean> baseModel) {

        if (baseModel.isSuccess()) {
            // A SimpleTarget lets the loader end both when the QR image arrives and when it fails;
            // the failure path leaves iv_qrCode without an image.
            Glide.with(activity).load(baseModel.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showLoading(false);
                }
            });
        } else {
            // An unsuccessful response ends loading right away and shows the response message as a
            // toast.
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }

    }

}
