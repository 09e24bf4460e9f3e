/*
 * Wraps PictureSelector to pick or capture photos and videos, preview images and save remote
 * files, with each gallery or camera action gated by PermissionUtils. The entry points pass a
 * permission set to requestPerssion and open the selector only from its success callback; on
 * denial nothing happens and the caller's listener is not called. openCamera and openCameraVideo
 * first show a one-time explanation keyed by the camera_permissions setting, then delegate to
 * openCameras or openCameraVideos, which store both the storage and camera flags after a grant.
 * Gallery picks go through GpsUtil.getPicInfo item by item before the caller receives them.
 */
package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.basic.PictureMediaScannerConnection;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnDownloadCallbackListener;
import com.galvavan.androidApp.intef.OnPicResultCallbackListener;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {

    /**
     * maxSize caps how many images can be chosen; GIFs are excluded and the selector's file size
     * cap is set to 30 * 1024.
     */
    public static void openImage(Activity activity, int maxSize, OnPicResultCallbackListener<LocalMedia> call) {
        // Passing 1 rather than 9 selects the shorter wording if the storage explanation dialog is
        // shown.
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_KEEP, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int from) {
                PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(maxSize)
                        .setSelectMaxFileSize(30 * 1024)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> data) {

                                // Every picked item goes through GpsUtil.getPicInfo before
                                // call.onResult, so the caller receives the list after that step.
                                for (LocalMedia localMedia : data) {
                                    GpsUtil.getPicInfo(activity, localMedia);
                                }

                                call.onResult(data);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            // A denial is ignored here: the caller's listener gets neither onResult nor onCancel.
            @Override
            public void onFailed(int from) {

            }
        });
    }

    public static void openCamera(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        // An empty camera_permissions setting means the explanation has not been shown yet; saving
        // "1" first means it appears at most once, whether or not the user confirms.
        if (TextUtils.isEmpty(StorageUtil.getSetting(activity, "camera_permissions"))) {
            StorageUtil.saveSetting(activity, "camera_permissions", "1");
            SysUtil.showPermissionsDialog(activity, "哪拍申请获取相机拍摄和存储权限。选择允许后，您可以拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    openCameras(activity, call);
                }
            });
        } else {
            openCameras(activity, call);
        }
    }

    /**
     * Requests PERSSION_PHOTO directly, without the one-time explanation that openCamera adds in
     * front of it.
     */
    public static void openCameras(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int from) {
                // Both flags are set after a grant, so neither the storage dialog in
                // requestPerssion nor the camera dialog in openCamera is shown later.
                StorageUtil.saveSetting(activity, "storage_permissions", "1");
                StorageUtil.saveSetting(activity, "camera_permissions", "1");

                // Captured shots are passed straight to the caller, without the GpsUtil step that
                // gallery picks go through.
                PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> data) {

                                call.onResult(data);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int from) {

            }
        });
    }

    public static void openCameraVideo(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        // Same one-time explanation flow as openCamera, sharing the same camera_permissions flag,
        // so showing it in either method suppresses it in both.
        if (TextUtils.isEmpty(StorageUtil.getSetting(activity, "camera_permissions"))) {
            StorageUtil.saveSetting(activity, "camera_permissions", "1");
            SysUtil.showPermissionsDialog(activity, "哪拍申请获取相机拍摄和存储权限。选择允许后，您可以拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    openCameraVideos(activity, call);
                }
            });
        } else {
            openCameraVideos(activity, call);
        }
    }

    public static void openCameraVideos(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int from) {
                StorageUtil.saveSetting(activity, "storage_permissions", "1");
                StorageUtil.saveSetting(activity, "camera_permissions", "1");
                // Recording is limited to between 1 and 15 seconds.
                PictureSelector.create(activity)
                        .openCamera(SelectMimeType.ofVideo())
                        .setRecordVideoMaxSecond(15)
                        .setRecordVideoMinSecond(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> data) {

                                call.onResult(data);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int from) {

            }
        });
    }

    /**
     * Lets the user pick exactly one video, with a size cap of 50 * 1024; unlike the camera paths
     * it shows no camera explanation and saves no flags.
     */
    public static void openVideo(Activity activity, OnPicResultCallbackListener<LocalMedia> call) {
        PermissionUtils.newIntence().requestPerssion(activity, ContantParmer.PERSSION_PHOTO, 1, new PermissionUtils.IPermissionIml() {
            @Override
            public void success(int from) {
                PictureSelector.create(activity).openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectMaxFileSize(50 * 1024)
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> data) {

                                // Each chosen video also goes through GpsUtil.getPicInfo before
                                // the caller receives it.
                                for (LocalMedia localMedia : data) {
                                    GpsUtil.getPicInfo(activity, localMedia);
                                }

                                call.onResult(data);
                            }

                            @Override
                            public void onCancel() {
                                call.onCancel();
                            }
                        });
            }

            @Override
            public void onFailed(int from) {

            }
        });
    }

    /**
     * pic is the index where the preview starts; data is cast to ArrayList, so a List of any other
     * class throws ClassCastException.
     */
    public static void showPic(Context activity, int pic, List<LocalMedia> data) {
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(pic, false, (ArrayList<LocalMedia>) data);
    }

    public static void showPic(Context activity, String data) {
        // The string is converted by ToolUtils.getPicData and the preview starts at the first
        // item; the returned list must be an ArrayList for the cast below.
        List<LocalMedia> listData = ToolUtils.getPicData(data);
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(0, false, (ArrayList<LocalMedia>) listData);
    }

    public static void downloadFileUtils(Context context, String data, OnDownloadCallbackListener listener, double coin, double realCoin) {
        // The LocalMedia is built from the URL only to get its MIME type for saveLocalFile, which
        // also receives coin and realCoin.
        LocalMedia localMedia = LocalMedia.generateHttpAsLocalMedia(data);
        DownloadFileUtils.saveLocalFile(context, data,
                localMedia.getMimeType(),
                result -> {
                    // An empty result means the save failed. Otherwise the saved path is given to
                    // a media scanner connection so the gallery can index it. In both cases a
                    // non-null listener receives the result.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showToast("下载文件失败...");
                    } else {
                        PictureMediaScannerConnection msc = new PictureMediaScannerConnection(context, result);
                        ToastUtils.showToast("图片已保存至手机相册…");

                    }
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }, coin, realCoin);
    }

    public static void showNetPic(Activity activity, String pic) {
        // Paths under the device's primary external storage are previewed as they are; any other
        // value is treated as a relative path and appended to a fixed remote image base.
        if (pic.startsWith("/storage/emulated/0/")) {
            showPic(activity, pic);
        } else {
            showPic(activity, "http://cdn.photo-app.example/imageUploadPath0" + pic);
        }
    }

    /**
     * Opens the saved place's pictures at the tapped one (type is its index).
     */
    public static void startPicTrackEditing(Activity context, SaveLocationBean picTrackVO, int type) {
        // Copying getPicturesList into a new ArrayList meets the cast inside showPic.
        showPic(context, type, new ArrayList<>(picTrackVO.getPicturesList()));
    }
}
