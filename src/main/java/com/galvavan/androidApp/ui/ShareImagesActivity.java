/*
 * Shows a bitmap prepared elsewhere and stored in GlobalValue, and lets the user share it through
 * ShareUtil or save it. getData reads the bitmap into a field and displays it, and every button
 * then uses that same field, so the image shared or saved is the one on screen.
 */
package com.galvavan.androidApp.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.third.ShareUtil;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;

public class ShareImagesActivity extends BaseMVPActivity {
    private ImageView iv_sharePic;
    private Bitmap bitmap;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_images;
    }

    @Override
    protected void initView() {
        iv_sharePic = findViewById(R.id.iv_sharePic);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        // The share buttons come from inflate; the two share calls below differ only in the
        // integer passed.
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.WeChat:
                ShareUtil.WeChatShare(bitmap, 0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(bitmap, 1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap, activity);
                break;
        }
    }


    @Override
    protected void getData() {
        // Read once in getData; later changes to the GlobalValue bitmap do not reach this screen.
        bitmap = GlobalValue.getInstance().getBitmap();
        iv_sharePic.setImageBitmap(bitmap);
    }

}
