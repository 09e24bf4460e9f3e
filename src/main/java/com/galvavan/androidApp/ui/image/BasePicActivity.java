/*
 * Base for picture screens, with five jobs. It fetches like, favourite and comment lists and shows
 * them in a popup. It checks the login session and offers a login screen. It claims navigation and
 * trace orders and stores the returned data in the local database. It also downloads image files
 * on a worker thread. Each network call shows a please-wait dialog before the request and
 * dismisses it in both callbacks. Downloads report back through a Handler that runs on the thread
 * that created the activity. isShowMsg is written by downloadOrder right before saveNavigation
 * reads it.
 */
package com.galvavan.androidApp.ui.image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NavigationBean;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePicActivity extends PictureBaseActivity {
    /**
     * 处理下载的handler
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //下载图片类型的文件
                    String path = (String) msg.obj;
                    showToast(path);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    dismissDialog();

                    break;
                default:
                    break;
            }
        }
    };
    private loadDataThread loadDataThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //获取点赞收藏列表
    protected void likeList(String picId, int type) {
        // Sends picId and type as request parameters; type 1 titles the popup as the like list and
        // any other value as the favourites list.
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        params.put("type", type);
        HttpUtil.getIntence().create().thumbsUpList(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {
                dismissDialog();
                PopUtils.newIntence().showLikeList(BasePicActivity.this, type == 1 ? "点赞列表" : "收藏列表", response.body().getData(), new OnSelectListenerImpl<>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }

        });
    }

    //获取评论列表
    protected void commentList(String picId) {
        // Same flow as likeList, but it sends only picId and uses a fixed comment-list title.
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picId);
        HttpUtil.getIntence().create().picCommentPhotographerList(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<List<NavigationBookDetails>>>() {
            @Override
            public void onResponse(Call<BaseModel<List<NavigationBookDetails>>> call, Response<BaseModel<List<NavigationBookDetails>>> response) {
                dismissDialog();
                PopUtils.newIntence().showLikeList(BasePicActivity.this, "评论列表", response.body().getData(), new OnSelectListenerImpl<>());
            }

            @Override
            public void onFailure(Call<BaseModel<List<NavigationBookDetails>>> call, Throwable t) {
                dismissDialog();
            }
        });
    }


    /**
     * 未登录提示到登录
     */
    protected boolean isLogin() {
        // A null or empty session id counts as logged out. The dialog is shown and false is
        // returned at once, without waiting for the user; confirming opens Main2Activity with
        // request code 1.
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(this, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    startActivityForResult(new Intent(mContext, Main2Activity.class), 1);
                }
            });
            return false;
        }

        return true;
    }

    /**
     * The request always sends type 1. The type argument only selects the client handling: 1 shows
     * a toast, and 2 stores the order locally with the long message.
     */
    protected void downloadOrder(int type, String picid) {
        showPleaseDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("picId", picid);
        params.put("type", 1);
        HttpUtil.getIntence().create().freeNavigationAndTrace(ContantParmer.getSessionId(), params).enqueue(new Callback<BaseModel<NavigationBean>>() {
            @Override
            public void onResponse(Call<BaseModel<NavigationBean>> call, Response<BaseModel<NavigationBean>> response) {
                dismissDialog();
                // A null body ends the call after the dialog is already dismissed.
                if (response.body() == null) {
                    return;
                }
                // In code 10100 with type 1, a null trace detail means only the navigation service
                // was added, so the shorter toast is shown.
                if (response.body().getCode() == 10100) {
                    if (type == 1) {
                        if (response.body().getData().getTraceDetail() == null) {
                            ToastUtils.show("已将机位导航服务信息添加至“我的订单”");
                        } else {
                            ToastUtils.show("已将机位导航与机位循迹服务信息添加至“我的订单”");
                        }

                    } else if (type == 2) {
                        isShowMsg = true;
                        saveNavigation(response.body().getData());
                    }
                } else if (response.body().getCode() == 10105) {
                    ToastUtils.show(response.body().getMessage());

                    if (response.body().getData() != null) {
                        isShowMsg = false;
                        saveNavigation(response.body().getData());

                    }

                }
            }

            @Override
            public void onFailure(Call<BaseModel<NavigationBean>> call, Throwable t) {
                dismissDialog();
                ToastUtils.show(t.getMessage());
            }


        });
    }


    /**
     * Package-private flag, set just before each saveNavigation call, that decides whether the
     * saved-order toast appears.
     */
    boolean isShowMsg;

    /**
     * Copies the navigation data into a SaveLocationBean with type 1 and upload status 5. The park
     * coordinates are turned into strings by concatenation, and the user id comes from the current
     * user bean.
     */
    private void saveNavigation(NavigationBean dataBeans) {

        SaveLocationBean saveLocationBean = new SaveLocationBean();
        saveLocationBean.setType(1);
        saveLocationBean.setUploadStatus(5);
        saveLocationBean.setPicId(dataBeans.getPicId());
        saveLocationBean.setLocationName(dataBeans.getName());
        saveLocationBean.setCreateTime(dataBeans.getPayTime());
        saveLocationBean.setPicPath(dataBeans.getPicPath());
        saveLocationBean.setLon(dataBeans.getLongitude());
        saveLocationBean.setLat(dataBeans.getLatitude());
        saveLocationBean.setLocationExplain(dataBeans.getShootingLocNavDesc());
        saveLocationBean.setParkLongitude("" + dataBeans.getParkLongitude());
        saveLocationBean.setParkLatitude("" + dataBeans.getParkLatitude());
        saveLocationBean.setTraceId(dataBeans.getTraceId());
        saveLocationBean.setTrackPoints(dataBeans.getTraceDetail());
        saveLocationBean.setTracePicList(dataBeans.getTracePicList());
        saveLocationBean.setUserId(Constant.getmUserBean().getUserId());
        DaoUtlis.insertFile(saveLocationBean);

        if (isShowMsg) {
            ToastUtils.show("已将机位导航与机位循迹服务信息添加至“我的订单”,同时哪拍APP底栏“机位导航”选项已同步该服务信息。");
        }

        DaoUtlis.insertFile(saveLocationBean);
        // The ORDER_SAVED event carries an empty payload and is sent after the database insert, so
        // receivers can read the stored record.
        EventBusUtils.sendEvent(new Event<>(EventCode.ORDER_SAVED, ""));


    }

    /**
     * 下载图片提示框
     */
    protected void showDownLoadDialog(String url) {
        PhotoUtils.downloadFileUtils(mContext, url, null, 0, 0);
    }


    /**
     * 下载图片
     */
    protected void showLoadingImage(String HttpUrl, String fileName, final int WHAT) {
        // Blocking network and file I/O: Android rejects network access on the main thread, so
        // loadDataThread calls this from a worker thread. The file is copied in 8 KB chunks.
        URL url;
        try {
            long start = System.currentTimeMillis();
            url = new URL(HttpUrl);
            final byte[] bts = new byte[1024 * 8];
            //首先建立连接
            InputStream inStream = new BufferedInputStream(url.openStream());
            int total = 0;

            //建立输出流文件对象
            OutputStream outStream = new BufferedOutputStream(new FileOutputStream(fileName));
            int len = -1;
            // read returns -1 only at end of stream, so the loop ends there.
            while ((len = inStream.read(bts)) > -1) {
                outStream.write(bts, 0, len);
                total = total + len;
                long speed = (total / (System.currentTimeMillis() - start));
            }
            outStream.flush();
            outStream.close();
            inStream.close();
            // Sending the message moves the toast, media scan and dialog dismissal onto the
            // Handler's thread, with WHAT as the message code and the file name as obj.
            Message msg = handler.obtainMessage();
            msg.what = WHAT;
            msg.obj = fileName;
            handler.sendMessage(msg);
        } catch (IOException e) {
            showToast(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Thread 下载
     */
    public class loadDataThread extends Thread {
        /**
         * url, path and type are passed unchanged to showLoadingImage, where type becomes the
         * message code.
         */
        private final String url;
        private final String path;
        private final int type;

        public loadDataThread(String url, String path, int type) {
            this.url = url;
            this.path = path;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                showLoadingImage(url, path, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadDataThread != null) {
            // removeCallbacks only drops pending posts of this Runnable from the Handler's queue;
            // it does not interrupt a thread that has already started.
            handler.removeCallbacks(loadDataThread);
            loadDataThread = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish to set the closing transition: 0 means no enter animation, and
        // R.anim.a3 animates the exit.
        overridePendingTransition(0, R.anim.a3);
    }


}
