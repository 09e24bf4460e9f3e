/*
 * Builds a share card from values held in the GlobalValue singleton and lets the user send or save
 * a snapshot of it. getData picks a layout by shareType. Types 18 and 181 show the stored bitmap
 * with a message in lin_msg2 or lin_msg3, then return without any request. Every other type shows
 * loading and asks the presenter for a picture, by shareId or by shareMap. It then fills the text
 * rows, and the result later arrives in appletPic, which loads the returned URL into iv_qrCode.
 * Clicks render lin_qrCode to a bitmap and pass it to ShareUtil or BitmapUtils.
 */
package com.galvavan.androidApp.uicom.activity;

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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;

/**
 * 打点分享
 */
public class MapShareImageActivity extends BaseMVPActivity {

    private RelativeLayout lin_qrCode;
    private ImageView iv_sharePic1;
    private LinearLayout lin_msg1;
    private LinearLayout lin_msg2;
    private LinearLayout lin_msg3;

    private ImageView iv_qrCode;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_message;
    private TextView tv_city_msg;
    private TextView tv_msg3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_map_image_new;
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
        lin_msg2 = findViewById(R.id.lin_msg2);
        lin_msg3 = findViewById(R.id.lin_msg3);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_message = findViewById(R.id.tv_message);
        tv_city_msg = findViewById(R.id.tv_city_msg);
        tv_msg3 = findViewById(R.id.tv_msg3);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Each click renders lin_qrCode to a new bitmap before the id is checked. WeChat passes it
        // with 0, WeChatFriends with 1, and download saves it.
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
        // The two early branches never call showLoading or the presenter, so appletPic is not
        // expected for these types.
        if (GlobalValue.getInstance().shareType == 18) {
            lin_msg1.setVisibility(View.GONE);
            lin_msg2.setVisibility(View.VISIBLE);
            iv_sharePic1.setImageBitmap(GlobalValue.getInstance().getBitmap());
            // With a message, the text is shown at size 12 (TextView.setTextSize takes scaled
            // pixels). With none, content2 is shown at the layout's size instead, so tv_city_msg
            // ends up visible in either case.
            if (!TextUtils.isEmpty(GlobalValue.getInstance().message)) {
                tv_city_msg.setVisibility(View.VISIBLE);
                tv_city_msg.setTextSize(12);
                tv_city_msg.setText(GlobalValue.getInstance().message);
            } else {
                tv_city_msg.setVisibility(View.VISIBLE);
                tv_city_msg.setText(GlobalValue.getInstance().content2);
            }
            return;
        }
        // Same handling as type 18, but it uses lin_msg3 and tv_msg3 in place of lin_msg2 and
        // tv_city_msg.
        if (GlobalValue.getInstance().shareType == 181) {
            lin_msg1.setVisibility(View.GONE);
            lin_msg3.setVisibility(View.VISIBLE);
            iv_sharePic1.setImageBitmap(GlobalValue.getInstance().getBitmap());
            if (!TextUtils.isEmpty(GlobalValue.getInstance().message)) {
                tv_msg3.setVisibility(View.VISIBLE);
                tv_msg3.setTextSize(12);
                tv_msg3.setText(GlobalValue.getInstance().message);
            } else {
                tv_msg3.setVisibility(View.VISIBLE);
                tv_msg3.setText(GlobalValue.getInstance().content2);
            }
            return;
        }
        showLoading(true);
        // A non-empty shareId takes priority. shareMap is used only when shareId is null or empty,
        // since TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(GlobalValue.getInstance().shareId)) {
            mPresenter.appletPic(GlobalValue.getInstance().shareId, GlobalValue.getInstance().shareType);
        } else {
            mPresenter.appletPic(GlobalValue.getInstance().shareMap);
        }
        // content1 is set unconditionally. The content2 and message rows appear only when
        // non-empty, and otherwise keep their layout visibility.
        tv_content1.setText(GlobalValue.getInstance().content1);
        if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)) {
            tv_content2.setVisibility(View.VISIBLE);
            tv_content2.setText(GlobalValue.getInstance().content2);
        }
        if (!TextUtils.isEmpty(GlobalValue.getInstance().message)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(GlobalValue.getInstance().message);
        }
        iv_sharePic1.setImageBitmap(GlobalValue.getInstance().getBitmap());

        // post defers the sizing until after layout, when getWidth returns the measured width
        // instead of 0. lin_msg1 is matched to the image width, and tv_city_msg gets that width
        // less 30 dp as converted by ScreenUtil.dip2px. For example, if dip2px returns 60, a 300
        // px image gives tv_city_msg 240 px.
        iv_sharePic1.post(() -> {
            ViewGroup.LayoutParams params = lin_msg1.getLayoutParams();  //取控件当前的布局参数
            params.width = iv_sharePic1.getWidth();
            lin_msg1.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = tv_city_msg.getLayoutParams();  //取控件textView当前的布局参数
            params1.width = iv_sharePic1.getWidth() - ScreenUtil.dip2px(activity, 30);
            tv_city_msg.setLayoutParams(params1);
        });
    }

    @Override
    public void appletPic(BaseModel<PicPathBean> bean) {
        if (bean.isSuccess()) {
            // On success the QR drawable replaces iv_qrCode's image, and loading is hidden once it
            // arrives or fails to load.
            Glide.with(activity).load(bean.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(bitmap);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load only hides loading; no toast is shown, and iv_qrCode keeps
                    // whatever image it already had.
                    showLoading(false);
                }
            });
        } else {
            showLoading(false);
            // On failure no Glide request is made, so loading must be hidden here.
            ToastUtils.showShort(activity, bean.getMessage());
        }
    }
}
