package com.galvavan.androidApp.ui;

import android.content.Context;
import android.content.Intent;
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
import java.util.Map;

/**
 * Shows the same multi-picture share card, but takes its data from static fields instead of
 * GlobalValue. startActivity stores the picture list and the request map and then launches the
 * screen. getData sends the map to appPicShare, sets the text from the map's "shareName" and
 * "shareMsg" keys and loads up to three thumbnails. appPicShare then puts the returned code image
 * into iv_qrCode and ends the loading state.
 */
public class ShareHomeImageMoreNewActivity extends BaseMVPActivity {

    private LinearLayout lin_qrCode;
    private ImageView iv_sharePic1;
    private ImageView iv_sharePic2;
    private ImageView iv_sharePic3;
    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_size;
    private TextView tv_message;

    /**
     * Static fields, so each startActivity call replaces the values that every instance of this
     * screen reads.
     */
    public static List<NearbyImageBean> picList;
    public static  Map<String,Object> map;


    /**
     * Stores both values before launching, because getData reads them as soon as the new screen
     * starts.
     */
    public static void startActivity(Context context, List<NearbyImageBean> picList, Map<String,Object> map){
        ShareHomeImageMoreNewActivity.map=map;
        ShareHomeImageMoreNewActivity.picList=picList;
        context.startActivity(new Intent(context,ShareHomeImageMoreNewActivity.class));
    }



    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode =  findViewById(R.id.lin_qrCode);
        iv_sharePic1 =  findViewById(R.id.iv_sharePic1);
        iv_sharePic2 =  findViewById(R.id.iv_sharePic2);
        iv_sharePic3 =  findViewById(R.id.iv_sharePic3);
        iv_qrCode =    findViewById(R.id.iv_qrCode);
        tv_content1 =  findViewById(R.id.tv_content1);
        tv_size =     findViewById(R.id.tv_size);
        tv_message =  findViewById(R.id.tv_message);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The card is rendered to a bitmap on each click, so it holds whatever has loaded so far.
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
        // The map goes to the presenter unchanged; the result arrives in appPicShare.
        mPresenter.appPicShare(map);
        tv_size.setVisibility(View.GONE);
        // String concatenation means a missing "shareName" key shows the text "null".
        tv_content1.setText(map.get("shareName")+"");
        // A missing "shareMsg" key becomes "", which keeps the message line from changing
        // visibility.
        String message=map.get("shareMsg")==null?"":map.get("shareMsg")+"";
        if (!TextUtils.isEmpty(message)){
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }
        // picList must hold at least one entry; the first thumbnail is always requested.
        GlideUtils.loadImageRound(activity,ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2",picList.get(0).getPicPath()),iv_sharePic1,3);

        // The same thresholds apply as in the other multi-picture card: 2 items fill two slots,
        // and 3 or more fill all three.
        if (picList.size()>=2){
            GlideUtils.loadImageRound(activity,ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2",picList.get(1).getPicPath()),iv_sharePic2,3);
            iv_sharePic2.setVisibility(View.VISIBLE);
        }if (picList.size()>=3){
            iv_sharePic3.setVisibility(View.VISIBLE);
            GlideUtils.loadImageRound(activity,ToolUtils.videoPath("http://cdn.photo-share.example/imageUploadPath2",picList.get(2).getPicPath()),iv_sharePic3,3);
        }

    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> picPathBeanBaseModel) {
        // Loading ends when the image is ready or fails to load. On failure it ends at once and the server message
        // is shown in a toast.
        if (picPathBeanBaseModel.isSuccess()){
            PicPathBean picPathBean=picPathBeanBaseModel.getData();
            Glide.with(activity).load(picPathBean.getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);
                }

                // Unlike the other share cards, this override does not call the base
                // implementation; it only ends loading.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showLoading(false);
                }
            });
        }else{
            // A failed response ends loading and shows the server's message in a toast.
            showLoading(false);
            ToastUtils.showShort(activity,picPathBeanBaseModel.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image_more_new;
    }
}
