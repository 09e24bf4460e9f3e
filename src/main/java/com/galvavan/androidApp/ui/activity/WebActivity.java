/*
 * Shows one of four info pages, picked by the TYPE extra (default 1). Types 1 and 2 show text from
 * the presenter. Types 3 and 4 download a PDF to the cache on a background thread and show it in a
 * WebView through a bundled pdf.js viewer, except on devices whose brand or manufacturer matches
 * one fixed name, which get text from the presenter instead. A handler message with what 200
 * carries the saved path back to the main thread. The refresh button runs getData again.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebActivity extends BaseMVPActivity {
    private int type;
    private TextView tv_content;
    private LinearLayout lin_no_net;

    /**
     * A Handler built without a Looper binds to the thread that creates it. That is the thread
     * constructing the activity, so loadPdf runs there, and messages other than 200 are ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                loadPdf((String) msg.obj);
            }
        }
    };

    @Override
    protected void initView() {
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        findTopBar();
        tv_content = findViewById(R.id.tv_content);
        lin_no_net = findViewById(R.id.lin_no_net);
        findViewById(R.id.tv_refresh).setOnClickListener(v -> getData());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    private boolean isPdf() {
        // This returns false only when Build.BRAND or Build.MANUFACTURER equals the one fixed
        // name, ignoring case.
        return !Build.BRAND.equalsIgnoreCase("xiaomi") && !Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    /**
     * The title is set on each call, and only types 1 to 4 start a request. Any other type still
     * shows the loading state.
     */
    @Override
    protected void getData() {
        showLoading(true);
        if (type == 1) {
            setTopTitle("重点提示");
            mPresenter.helpByAPP();//帮助中心
        } else if (type == 2) {
            setTopTitle("关于我们");
            mPresenter.websiteBriefIntrodution();//网站简要介绍
        } else if (type == 3) {
            setTopTitle("服务协议");
            if (isPdf()) {
                getPdf("https://docs.example/imageUploadPath/npwyhxy.pdf", "npwyhxy.pdf");
            } else {
                mPresenter.versionNum();//版本号
            }
        } else if (type == 4) {
            setTopTitle("隐私政策");
            if (isPdf()) {
                getPdf("https://docs.example/imageUploadPath/npwysxy.pdf", "npwysxy.pdf");
            } else {
                mPresenter.privacyPolicyNew();//新隐私政策
            }
        }
        // The no-network banner stays visible unless NetworkUtils.isNetworkConnected reports true.
        lin_no_net.setVisibility(NetworkUtils.isNetworkConnected(activity) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void websiteBriefIntrodution(BaseModel mol) {
        super.helpByAPP(mol);
        setContent(mol);
    }

    @Override
    public void helpByAPP(BaseModel mol) {
        super.helpByAPP(mol);
        setContent(mol);
    }

    @Override
    public void privacyPolicyNew(BaseModel mol) {
        setContent(mol);
    }

    @Override
    public void versionNum(BaseModel mol) {
        super.helpByAPP(mol);
        setContent(mol);
    }

    private void setContent(BaseModel mol) {
        showLoading(false);
        // On failure the loading state ends, but the text is left as it was.
        if (mol.isSuccess()) {
            String s = (String) mol.getData();
            tv_content.setText(s);
        }
    }

    private void getPdf(String path, String name) {
        // Deleting the cached copy first means each call downloads the PDF again. createCacheDir
        // also creates the pdf folder here.
        String cacheDir = createCacheDir(activity, name, "pdf");
        File file = new File(cacheDir);
        if (file.exists()) {
            file.delete();
        }
        // The download is blocking, so it runs on its own thread rather than the UI thread.
        new LoadDataThread(path, name).start();
    }

    // 下载文件的线程
    public class LoadDataThread extends Thread {

        private final String path;
        private final String fileName;

        public LoadDataThread(String path, String fileName) {
            this.path = path;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            showLoadingImages(path, fileName);
        }
    }

    public void showLoadingImages(String path, String fileName) {
        try {
            // 下载文件
            Request request = new Request.Builder().url(path).build();
            OkHttpClient client = new OkHttpClient();
            // execute() blocks until the response arrives, which is why this runs on
            // LoadDataThread.
            Response response = client.newCall(request).execute();
            InputStream inputStream = response.body().byteStream();
            // 保存到本地文件，并将路径传递给 WebView 进行加载
            String filePath = createCacheDir(activity, fileName, "pdf");
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len;
            // The body is copied in 1024-byte chunks until read returns -1 at the end of the
            // stream.
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            inputStream.close();
            // The finished path goes to the handler with what 200, so the WebView is touched only
            // on its thread.
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = filePath;
            handler.sendMessage(message);
        } catch (IOException e) {
            Log.e("=====", "下载出错" + e.getMessage());
            e.printStackTrace();
            runOnUiThread(() -> showLoading(false));
        }
    }

    private void loadPdf(String filePath) {
        WebView webView = findViewById(R.id.web);
        webView.setVisibility(View.VISIBLE);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The bundled viewer page is loaded from the app assets, with the absolute cache path of
        // the PDF as its file parameter.
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + filePath);
        runOnUiThread(() -> showLoading(false));
    }

    /**
     * Builds the path cacheDir/subdir/dirPath, using "default" when subdir is empty and creating
     * the folder if needed. dirPath is used as the file name. For example, ("a.pdf", "pdf") gives
     * "<cache>/pdf/a.pdf".
     */
    public static String createCacheDir(Context context, String dirPath, String subdir) {
        File cacheDir = context.getCacheDir();
        File carDir;
        if (!TextUtils.isEmpty(subdir)) {
            carDir = new File(cacheDir.getAbsolutePath() + "/" + subdir);
        } else {
            carDir = new File(cacheDir.getAbsolutePath() + "/default");
        }
        if (!carDir.exists()) {
            carDir.mkdirs();
        }
        return carDir + "/" + dirPath;
    }
}
