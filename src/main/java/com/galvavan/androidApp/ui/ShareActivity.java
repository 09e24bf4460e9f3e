/*
 * Shows a share card for the share described in GlobalValue, so a setShare* call must come before
 * this screen opens. getData asks the presenter for a code image keyed by shareId and shareType,
 * then fills the text lines from GlobalValue while the request runs. When the response arrives,
 * appletPic loads the image with Glide into iv_image and ends the loading state. Each share or
 * download click renders lin_qrCode into a fresh bitmap and passes it to WeChat or to storage.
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
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;

public class ShareActivity extends BaseMVPActivity {

    private LinearLayout lin_qrCode;
    private ImageView iv_image;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_message;


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode =   findViewById(R.id.lin_qrCode);
        iv_image =     findViewById(R.id.iv_image);
        tv_content1 =  findViewById(R.id.tv_content1);
        tv_content2 =  findViewById(R.id.tv_content2);
        tv_message =   findViewById(R.id.tv_message);
        // Cancel only closes the screen; nothing is shared or saved.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        // These buttons are looked up on inflate, a view from the base class, not on the activity
        // content; their clicks reach onViewClick.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The snapshot is taken at click time, so it holds whatever the card shows at that moment,
        // including an image still loading.
        Bitmap bitmap=BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()){
            case R.id.WeChat:
                // The two WeChat buttons differ only in the second argument, 0 here and 1 below.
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
        // The request is sent before the text is filled in; its response arrives later in
        // appletPic.
        mPresenter.appletPic(GlobalValue.getInstance().shareId,GlobalValue.getInstance().shareType);
        // Only shareType 16 restyles the first line, to the color999999 resource at size 14.
        if (GlobalValue.getInstance().shareType==16){
            tv_content1.setTextColor(getResources().getColor(R.color.color999999));
            tv_content1.setTextSize(14);
        }
        tv_content1.setText(GlobalValue.getInstance().content1);
        // content2 and message change visibility only when non-empty; otherwise the layout's own
        // visibility stays in effect.
        if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)){
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> picPathBeanBaseModel) {
        // Loading ends when the image is ready or fails to load. On failure it ends at once and the server's
        // message is shown in a toast.
        if (picPathBeanBaseModel.isSuccess()){
            PicPathBean picPathBean=picPathBeanBaseModel.getData();
            Glide.with(activity).load(picPathBean.getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_image.setImageDrawable(resource);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Calls the base implementation before ending the loading state; no error text
                    // is shown on an image failure.
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                }
            });
        }else{
            showLoading(false);
            ToastUtils.showShort(activity,picPathBeanBaseModel.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share2;
    }
}
