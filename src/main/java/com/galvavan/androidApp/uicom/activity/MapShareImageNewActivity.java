/*
 * Shows a caller-supplied bitmap next to a circular picture fetched from the server, and lets the
 * user share or save a snapshot of the whole card. startActivity stores the bitmap and the request
 * map in static fields. getData shows the bitmap, fills in the name and optional message, sizes
 * lin_msg1 to the picture, and sends the map to the presenter's appPicShare request. That
 * request's callback loads the returned URL into iv_qrCode. Clicks render lin_qrCode to a bitmap
 * and pass it to ShareUtil or BitmapUtils.
 */
package com.galvavan.androidApp.uicom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.GlideCircleTransform;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;

import java.util.Map;

/**
 * 添加图片分享
 */
public class MapShareImageNewActivity extends BaseMVPActivity {

    private RelativeLayout lin_qrCode;
    private ImageView iv_sharePic1;
    private LinearLayout lin_msg1;

    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_message;

    /**
     * Both statics are shared by every instance and are set together only by startActivity, so
     * they must be assigned before getData runs.
     */
    public static Map<String, Object> map;
    public static Bitmap bitmap;

    /**
     * The bitmap and the map are passed through statics rather than Intent extras, so the map's
     * values need not be serializable.
     */
    public static void startActivity(Context context,Bitmap bitmap1, Map<String, Object> map) {
        MapShareImageNewActivity.map = map;
        MapShareImageNewActivity.bitmap = bitmap1;
        context.startActivity(new Intent(context, MapShareImageNewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_map_image_new_2;
    }


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        iv_sharePic1 = findViewById(R.id.iv_sharePic1);
        lin_msg1 = findViewById(R.id.lin_msg1);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_message = findViewById(R.id.tv_message);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // A new bitmap is rendered from lin_qrCode on each click, before the id is checked. The
        // snapshot reflects the card as currently drawn, with or without the circular picture.
        Bitmap map = BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()) {
            case R.id.WeChat:
                ShareUtil.WeChatShare(map, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(map, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(map, activity);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.appPicShare(map);
        // String.valueOf turns a missing shareName into the text "null". A null shareMsg becomes
        // empty and leaves tv_message at its layout visibility.
        tv_content1.setText(String.valueOf(map.get("shareName")));
        String object = map.get("shareMsg") == null ? "" : String.valueOf(map.get("shareMsg"));
        if (!TextUtils.isEmpty(object)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(object);
        }


        iv_sharePic1.setImageBitmap(bitmap);

        // Deferred with post so iv_sharePic1 has been laid out and getWidth returns its measured
        // width rather than 0. lin_msg1 then takes exactly that width, for example 320 px for a
        // 320 px wide picture.
        iv_sharePic1.post(() -> {
            ViewGroup.LayoutParams params = lin_msg1.getLayoutParams();  //取控件当前的布局参数
            params.width = iv_sharePic1.getWidth();
            lin_msg1.setLayoutParams(params);
        });
    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> bean) {
        if (bean.isSuccess()) {
            // The image is center-cropped first, then clipped to a circle, so the circle is cut
            // from a filled square. Loading is hidden when the drawable is ready or the load fails.
            Glide.with(activity).load(bean.getData().getPicPath()).transform(new CenterCrop(activity), new GlideCircleTransform(activity)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(bitmap);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load only hides loading and shows no toast, unlike the failure
                    // branch below, which shows the server message.
                    showLoading(false);
                }
            });
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }
}
