/*
 * Shows the user's avatar, nickname and a QR code derived from the user id. initView asks the
 * presenter for user info right away, and getUserInfo fills all three views once the reply
 * arrives. getData is empty, so nothing else is loaded.
 */
package com.galvavan.androidApp.ui.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.utils.ZxingUtils;

public class MyQcCodeActivity extends BaseMVPActivity {
    private UserInfoBean userInfoBean;
    private ImageView iv_code;
    private ImageView iv_photo;
    private TextView tv_nickname;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的二维码");
        iv_code = findViewById(R.id.iv_code);
        iv_photo = findViewById(R.id.iv_photo);
        tv_nickname = findViewById(R.id.tv_nickname);
        mPresenter.getUserInfo();
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        // The base handler runs first. Only a successful model with non-null data fills the views,
        // and a failure toasts the server message instead.
        super.getUserInfo(model);
        if (model.isSuccess()) {
            userInfoBean = model.getData();
            if (userInfoBean != null) {
                GlideUtils.loadImageCircle(activity, "http://cdn.example/imageUploadPath3" + userInfoBean.getAvatar(), iv_photo);
                tv_nickname.setText(ToolUtils.getString(userInfoBean.getUserName()));
                // The QR bitmap is square, using 200dp converted to pixels for both width and
                // height.
                int dimensionPixelSize = ScreenUtil.dip2px(activity, 200.0F);
                // The user id is passed through ZxingUtils.saveQrCodeCotent to build the encoded
                // content, which createQRImage then renders at the computed size.
                String QRCodeUrl = ZxingUtils.saveQrCodeCotent(userInfoBean.getUserId());
                Bitmap createQRImage = ZxingUtils.createQRImage(QRCodeUrl, dimensionPixelSize, dimensionPixelSize, null);
                iv_code.setImageBitmap(createQRImage);
            }
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_my_qc_code;
    }

    protected void getData() {
    }

}
