/*
 * Shows a live QR-code scanner once the video permission is granted, and returns the first
 * non-empty decoded text to the caller as the activity result under ContantParmer.ID. Camera
 * decoding runs through a CaptureManager whose result callback either finishes with the text or
 * restarts decoding. A picture chosen from the album is decoded through ZxingUtils and ends the
 * same way. The activity's lifecycle and permission callbacks are forwarded to the CaptureManager
 * only after it exists.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.utils.ZxingUtils;
import com.galvavan.androidApp.view.CaptureManager;
import com.galvavan.androidApp.view.DecoratedBarcodeView;

import java.util.ArrayList;

public class ScanActivity extends BaseMVPActivity {


    /**
     * Created only inside the permission success callback, so it stays null until then, which is
     * why every lifecycle override checks it first.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
    }

    @Override
    protected void initView() {
        // Request code 1 is passed to PermissionUtils; if the permission is refused, onFailed
        // closes the screen without setting a result.
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_VIDEO, 1, new PermissionUtils.IPermission() {
            @Override
            public void success(int code) {
                setPaddingTop(R.id.topBar);
                findTopBar();
                setBack(R.mipmap.back2);
                setTopTitle("扫描二维码", R.color.white);
                setRightTitle("相册", R.color.white);
                // The right-hand title is set and then hidden straight away, so the top bar shows
                // no album entry here.
                rightText.setVisibility(View.GONE);
                barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
                capture = new CaptureManager(ScanActivity.this, barcodeScannerView);
                // Reads any scan options from the launching intent together with the saved state
                // kept by the base class.
                capture.initializeFromIntent(getIntent(), savedInstanceState);
                capture.setResultCallBack(new CaptureManager.ResultCallBack() {
                    @Override
                    public void callBack(int requestCode, int resultCode, Intent data) {
                        // A null parse result means the callback did not carry a scan result, so
                        // the camera is resumed and a new decode is started instead of finishing.
                        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                        if (result != null) {
                            String contents = result.getContents();
                            goToActivtity(contents);
                        } else {
                            capture.onResume();
                            capture.decode();
                        }
                    }
                });

                // Starts the first decode; later decodes are started again from onResume or after
                // a result that could not be parsed.
                capture.decode();
                barcodeScannerView.setClick(new DecoratedBarcodeView.OnLayClick() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(activity, MyQcCodeActivity.class));
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                finish();
            }
        });
    }
    /**
     * Null or empty text is only logged and leaves the scanner open; any other text is returned
     * with RESULT_OK and ends the activity.
     */
    public void goToActivtity(String contents) {
        Log.d("scanZxing", "扫描后的数据：" + contents);
        if (!TextUtils.isEmpty(contents)) {
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.ID, contents));
            finish();
        }
    }

    @Override
    protected void getData() {

    }
    @Override
    protected void clickRight() {
        openImage(1);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> pictureList) {
        // Only the first selected picture is decoded; any further items are ignored.
        if (ToolUtils.isList(pictureList)){
            String picPath=pictureList.get(0).getPath();
            // The decode size is two thirds of the screen width, with integer division done first:
            // a 1080-pixel-wide screen gives 1080/3*2 = 720, so the bitmap is loaded at 720 by
            // 720.
            int widht2=ScreenUtil.getScreenWidth(activity)/3*2;
            Bitmap bitmap= ZxingUtils.loadBitmap(picPath,widht2,widht2);
            Result result=ZxingUtils.decodeQR(bitmap);
            // A null result from decodeQR means no code was found in the picture, and the user is
            // asked to choose a clearer image.
            if (result!=null){
                goToActivtity(result.getText());
            }else {
                ToastUtils.showShort(activity,"解码二维码失败，请重新选择清晰的二维码图片。");
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (capture != null) {
            // Resuming the camera alone does not rescan, so decode is called again every time the
            // screen comes back to the foreground.
            capture.onResume();
            capture.decode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (capture != null)
            capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (capture != null)
            capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null)
            capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (capture != null)
            capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first, and the default handling runs only when the view
        // does not consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);

    }
}
