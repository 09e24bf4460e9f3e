/*
 * Shows a PDF in a WebView by loading the pdf.js viewer bundled in the app assets and passing the
 * address from the DATA extra as its file query parameter. getLayoutId and initView override
 * BaseMVPActivity hooks, and getData has nothing to load.
 */
package com.galvavan.androidApp.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;

/****
 * pdf 阅读
 *
 */
public class PDFWebActivity extends BaseMVPActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_web;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("操作说明");
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // The viewer is a JavaScript page, so scripts must be on; the file-access settings let it,
        // loaded from a file URL, read the PDF at the given address.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        String address = getIntent().getStringExtra(ContantParmer.DATA);
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + address);   //加载本地文件file:///android_asset/pdfjs/web/viewer.html
    }

    @Override
    protected void getData() {

    }
}
