/*
 * Subclass of the barcode library's capture manager that can hand decoded results to a callback
 * instead of the library's own result handling. When a ResultCallBack has been set, returnResult
 * packs the result into an intent and passes it on with the scanner's request code and RESULT_OK;
 * when none is set, the library's default behaviour runs unchanged.
 */
package com.galvavan.androidApp.view;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * The library's capture manager; a decoded code goes to the ResultCallBack as a scan result
 * (IntentIntegrator.REQUEST_CODE, RESULT_OK, result intent) instead of finishing the activity.
 */
public class CaptureManager extends com.journeyapps.barcodescanner.CaptureManager {

    public interface ResultCallBack {
        void callBack(int requestCode, int resultCode, Intent data);
    }

    private ResultCallBack resultCallBack;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        // With no callback registered, scanning behaves exactly as the stock library does.
        if (resultCallBack == null) {
            super.returnResult(rawResult);
            return;
        }
        // Because the request code and result code match what an activity result would carry, the
        // receiver can treat this call like an ordinary onActivityResult from the scanner.
        resultCallBack.callBack(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, resultIntent(rawResult, null));
    }
}
