/*
 * Builds a shareable card for one picture. getData asks the presenter for the picture's details
 * and for a QR-code image, and the two callbacks fill the scrolling card lin_qrCode and the
 * iv_qrCode view. In this class the loading indicator turned on in getData is turned off only
 * along appletPic's paths, so the details callback never hides it. When a share or download button
 * is clicked, the card and the lin_msg block are rendered to bitmaps and joined into one image,
 * which is sent to ShareUtil or saved. The bitmaps from the latest click are kept in fields so
 * onDestroy can recycle them.
 */
package com.galvavan.androidApp.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PicDetailsBean;
import com.galvavan.androidApp.bean.PicPathBean;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareImageActivity extends BaseMVPActivity {


    /**
     * The whole card, picture and detail rows included; it is captured with captureSimple, and its
     * vertical scrollability decides whether tv_hint is shown.
     */
    private NestedScrollView lin_qrCode;
    private ImageView iv_sharePic, iv_qrCode;
    private TextView tv_content1, tv_share_user, tv_content2, tv_message, tv_hint, tv_historicalWeather;
    private LinearLayout lin_msg, lin_time, lin_con2, lin_tv_altitude;
    private TextView tv_altitude;

    /**
     * bitmap1 and bitmap2 hold the two captured parts and bitmap their joined result; each click
     * overwrites all three, and onDestroy recycles whatever they hold at that point.
     */
    private Bitmap bitmap1, bitmap2, bitmap;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_image;
    }

    @Override
    protected void initView() {
        lin_qrCode = findViewById(R.id.lin_qrCode);
        lin_msg = findViewById(R.id.lin_msg);
        iv_sharePic = findViewById(R.id.iv_sharePic);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_share_user = findViewById(R.id.tv_share_user);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_message = findViewById(R.id.tv_message);
        lin_time = findViewById(R.id.lin_time);
        lin_con2 = findViewById(R.id.lin_con2);
        tv_hint = findViewById(R.id.tv_hint);
        lin_tv_altitude = findViewById(R.id.lin_tv_altitude);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_historicalWeather = findViewById(R.id.tv_historicalWeather);

        // Cancel closes the screen; the three share buttons are looked up in inflate rather than
        // the activity's own view and reach onViewClick through this activity as listener.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The views are captured at click time, so the image shows whatever has loaded by then,
        // including the QR code only if its Glide request has finished.
        bitmap1 = BitmapUtils.captureSimple(lin_qrCode);

        bitmap2 = BitmapUtils.loadBitmapFromView(lin_msg);
        // lin_qrCode goes through captureSimple while lin_msg goes through loadBitmapFromView;
        // both feed joinBitmapsVertically, and that joined bitmap is what every branch below uses.
        bitmap = BitmapUtils.joinBitmapsVertically(bitmap1, bitmap2);

        switch (v.getId()) {
            // The two share buttons call the same ShareUtil method and differ only in the final
            // integer, 0 or 1.
            case R.id.WeChat:
                ShareUtil.WeChatShare(activity, bitmap, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(activity, bitmap, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap, activity);
                break;
        }
    }

    @Override
    protected void getData() {
        showLoading(true);

        // Both requests use the GlobalValue shareId; the details call takes it in a map under
        // picId, while appletPic also receives shareType.
        Map<String, Object> params = new HashMap<>();
        params.put("picId", GlobalValue.getInstance().shareId);
        mPresenter.getPicInfoDetailThree(params);
        mPresenter.appletPic(GlobalValue.getInstance().shareId, GlobalValue.getInstance().shareType);

    }


    @Override   //获取图片详情
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> baseModel) {
        PicDetailsBean bean = baseModel.getData();

        Glide.with(activity).load(ToolUtils.videoPath("http://cdn.photoshare.example/imageUploadPath0", bean.getPicPath())).into(iv_sharePic);


        // The check runs one second later, after the text and visibility changes below have been
        // applied; if the card can then scroll, the hint is shown, and nothing here hides it
        // again.
        new Handler().postDelayed(() -> {
            if (BitmapUtils.canScrollVertically(lin_qrCode))
                tv_hint.setVisibility(View.VISIBLE);
        }, 1000);

        // s is the picture's user name and s2 the logged-in user's; when they match only the name
        // shows, otherwise owner A viewed by B gives tv_content1 A and tv_share_user 【B分享】.
        String s = ToolUtils.getString(bean.getUserName());
        String s2 = ToolUtils.getString(Constant.getmUserBean().getUserName());
        if (s.equals(s2)) {
            tv_content1.setText(s);
            tv_share_user.setText("");
        } else {
            tv_content1.setText(s);
            tv_share_user.setText("【" + s2 + "分享】");
        }

        // Altitude 0 hides the row but the text is still set, so 1200 shows 1200m and 0 would read
        // 0m if the row were made visible.
        int altitude = bean.getAltitude();
        lin_tv_altitude.setVisibility(altitude == 0 ? View.GONE : View.VISIBLE);
        tv_altitude.setText(altitude + "m");

        String addressName = ToolUtils.getString(bean.addressName);
        if (TextUtils.isEmpty(addressName)) {
            lin_con2.setVisibility(View.GONE);
        } else {
            lin_con2.setVisibility(View.VISIBLE);
            tv_content2.setText(addressName);
        }

        // The time row starts hidden and is shown only for a non-empty shootingTime; a value
        // containing a colon is reformatted by TimeUtil.getTime with the yyyy-MM-dd HH:mm pattern,
        // any other value is shown as received.
        lin_time.setVisibility(View.GONE);
        String shootingTime = bean.shootingTime;
        if (!TextUtils.isEmpty(shootingTime)) {
            lin_time.setVisibility(View.VISIBLE);
            if (shootingTime.contains(":")) {
                String time = TimeUtil.getTime(shootingTime, "yyyy-MM-dd HH:mm");
                tv_message.setText(time);
            } else {
                tv_message.setText(shootingTime);
            }
        }

        // An empty weather string hides the view, but the bracketed text is set regardless, so it
        // would read 【】 if the view were shown.
        String historicalWeather = ToolUtils.getString(bean.historicalWeather);
        tv_historicalWeather.setVisibility(TextUtils.isEmpty(historicalWeather) ? View.GONE : View.VISIBLE);
        tv_historicalWeather.setText("【" + historicalWeather + "】");
    }


    @Override   //获取二维码
    public void appletPic(BaseModel<PicPathBean> baseModel) {

        // On success, showLoading(false) runs only inside onResourceReady or onLoadFailed, once the
        // image load has finished.
        if (baseModel.isSuccess()) {
            // The QR image goes through a SimpleTarget rather than straight into the view so both
            // the ready and the failed callback can end the loading state.
            Glide.with(activity).load(baseModel.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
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
        } else {
            // An unsuccessful response hides the loader at once and shows the response message as
            // a toast.
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles only bitmaps that exist and are not already recycled; all three are null if no
        // share button was pressed.
        if (bitmap1 != null && !bitmap1.isRecycled())
            bitmap1.recycle();
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }


        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }


    }
}
