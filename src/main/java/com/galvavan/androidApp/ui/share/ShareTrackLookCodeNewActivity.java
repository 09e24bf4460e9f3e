/*
 * Shows a share card built from a caller-supplied parameter map and lets the user share or save a
 * snapshot of it. startActivity stores the map in a static field. getData sends the map to the
 * presenter's appPicShare request and fills in the name and the optional message text. The
 * appPicShare callback then loads the returned picture URL into iv_image with Glide. Clicks render
 * lin_qrCode to a bitmap and hand it to ShareUtil or BitmapUtils.saveBitmap. The loading indicator
 * shown in getData is hidden on every branch of the callback, including a Glide load failure.
 */
package com.galvavan.androidApp.ui.share;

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
import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;

import java.util.Map;

public class ShareTrackLookCodeNewActivity extends BaseMVPActivity {

    private LinearLayout lin_qrCode;
    private ImageView iv_image;
    private TextView tv_content1;
    private TextView tv_message;
    /**
     * Being static, this map is shared by every instance, so a later startActivity call replaces
     * what an earlier one passed. It must hold a value before getData reads it.
     */
    public static Map<String, Object> map;

    /**
     * The map travels through the static field rather than through Intent extras, so its values
     * need not be Serializable or Parcelable.
     */
    public static void startActivity(Context context, Map<String, Object> map) {
        ShareTrackLookCodeNewActivity.map = map;
        context.startActivity(new Intent(context, ShareTrackLookCodeNewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share2;
    }


    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        iv_image = findViewById(R.id.iv_image);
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
        // A new bitmap is rendered from lin_qrCode on each click, before the id is checked. It
        // captures the card as currently drawn, whether or not the picture has arrived yet.
        Bitmap map = BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()) {
            case R.id.WeChat:
                // WeChat passes 0 and WeChatFriends passes 1; these are the only two values this
                // class hands to ShareUtil.WeChatShare.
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
        // String.valueOf turns a missing shareName into the text "null" rather than throwing.
        tv_content1.setText(String.valueOf(map.get("shareName")));
        // A null shareMsg becomes an empty string, so tv_message keeps its layout visibility; the
        // view is made visible only when there is text to show.
        String object = map.get("shareMsg") == null ? "" : String.valueOf(map.get("shareMsg"));
        if (!TextUtils.isEmpty(object)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(object);
        }
    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> picPath) {
        // A null data object and an empty picPath are rejected separately but end the same way:
        // loading is hidden and the same error toast is shown.
        if (picPath.isSuccess()) {
            if (picPath.getData() == null) {
                showLoading(false);
                ToastUtils.show("二维码生成错误，请联系后台管理员！");
                return;
            }
            if (TextUtils.isEmpty(picPath.getData().getPicPath())) {
                showLoading(false);
                ToastUtils.show("二维码生成错误，请联系后台管理员！");
                return;
            }
            Glide.with(activity).load(picPath.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Loading is hidden here once Glide delivers the drawable, or in
                    // onLoadFailed.
                    iv_image.setImageDrawable(bitmap);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showLoading(false);
                    ToastUtils.show("二维码生成错误，请联系后台管理员！");
                }
            });
        } else {
            showLoading(false);
            // This failure branch shows the server's message through the app's own ToastUtils, not
            // through the hjq ToastUtils used above for a bad picture.
            com.galvavan.androidApp.utils.ToastUtils.showShort(activity, picPath.getMessage());
        }
    }
}
