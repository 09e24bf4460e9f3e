/*
 * Requests Android runtime permissions through AndPermission and stores which ones the user has
 * refused, so they are not asked for again. requestPerssion is the entry point. For a
 * write-then-read storage request made before the storage flag is stored, it saves the flag and
 * shows an explanation dialog; requestPerssions runs only after the user confirms.
 * requestPerssions drops every permission that is both ungranted and marked refused. If nothing is
 * left it shows guidance instead of asking; otherwise it asks and reports the outcome through
 * IPermissionIml, marking each denied permission as refused.
 */
package com.galvavan.androidApp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PermissionUtils {
    /**
     * Created on first use and reused afterwards; the class has no instance fields, so the
     * instance is only a handle for reaching the static methods.
     */
    public static PermissionUtils permissionUtils;

    public static PermissionUtils newIntence() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils();
        }
        return permissionUtils;
    }

    /**
     * type only picks the dialog wording: 9 gets a longer text that also mentions sharing.
     * perssion needs at least one element, because perssion[0] is read before any length check.
     */
    public static void requestPerssion(Activity context, String[] perssion, int type, IPermissionIml permission) {
        if (Objects.equals(perssion[0], Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && perssion.length > 1
                && Objects.equals(perssion[1], Manifest.permission.READ_EXTERNAL_STORAGE)
                && TextUtils.isEmpty(StorageUtil.getSetting(context, "storage_permissions"))) {
            // The flag is saved before the dialog appears, so a dismissed dialog is not shown
            // again and later calls go straight to requestPerssions.
            StorageUtil.saveSetting(context, "storage_permissions", "1");

            String bytes = type == 9 ? "哪拍申请获取相机拍摄和存储权限。选择允许后，您可以分享、以及拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。" : "哪拍申请获取相机拍摄和存储权限。选择允许后，您可以拍照和选择相册照片上传或修改头像，上传照片的同时解析其位置信息做为图片机位信息保存。";
            SysUtil.showPermissionsDialog(context, bytes, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    requestPerssions(context, perssion, permission);
                }
            });
        } else {
            requestPerssions(context, perssion, permission);
        }
    }

    private static void requestPerssions(Activity context, String[] perssion, IPermissionIml permission) {
        List<String> permissionList = new ArrayList<>();
        for (String item : perssion) {
            // A stored value of "x" means this permission was denied at the prompt in an earlier
            // call.
            String p = StorageUtil.getSetting(context, item);
            // A permission is kept if it is granted or not marked "x"; only an ungranted,
            // previously denied one is dropped. Example: CAMERA granted, WRITE ungranted and
            // marked x, READ ungranted and unmarked gives a request for CAMERA and READ.
            if (ContextCompat.checkSelfPermission(context, item) == PackageManager.PERMISSION_GRANTED) {
                permissionList.add(item);
            } else if (!ToolUtils.getString(p).equals("x")) {
                permissionList.add(item);
            }
        }

        // Every permission was refused before, so no system prompt appears; the first permission
        // chooses the guidance shown, any other first permission shows nothing, and neither
        // callback runs.
        if (permissionList.isEmpty()) {
            if (perssion[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.showShort(context, "拍照要求的本地存储、以及读取相册的权限已被拒绝。需在设置-应用-哪拍（或哪拍-个人中心-权限管理）的权限中开启“存储权限”");
            } else if (perssion[0].equals(Manifest.permission.CAMERA)) {
                ToastUtils.showShort(context, "拍照与存储权限已被拒绝。需在设置-应用-哪拍（或哪拍-个人中心-权限管理）的权限中开启“拍照”与“存储权限”");
            } else if (perssion[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The Handler is bound to the calling thread's looper; after 500 ms it shows a
                // dialog whose confirm button opens the app's system settings page.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    PopCommUtils.showNormalDialog(context, "提示", "定位权限已被拒绝，在设置-应用-哪拍-权限中开启权限，以正常使用相关功能", null, "去开启", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            // 执行确定操作
                            SysUtil.goAppInfo(context);
                        }
                    });


                }, 500);

            }

        } else {
            // Copied into an array because the runtime request takes the permissions as strings.
            String[] datas = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                datas[i] = permissionList.get(i);
            }

            AndPermission.with(context).runtime().permission(datas).
                    onGranted(data -> {
                        // The storage flag is saved again only for a three-element request that
                        // starts with write and then read storage.
                        if (perssion.length == 3 && Objects.equals(perssion[0], Manifest.permission.WRITE_EXTERNAL_STORAGE) && Objects.equals(perssion[1], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            StorageUtil.saveSetting(context, "storage_permissions", "1");
                        }
                        permission.success(1);
                    }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Each denied permission is marked "x", so later calls skip it and
                            // reach the empty-list branch if nothing else remains.
                            for (String str : data) {
                                StorageUtil.saveSetting(context, str, "x");
                            }
                            permission.onFailed(1);
                        }
                    }).start();
        }
    }

    /**
     * Outcome callback; requestPerssions always passes 1 as from.
     */
    public interface IPermissionIml {
        void success(int from);

        void onFailed(int from);

    }

    /**
     * Empty implementation that callers can subclass to override only the callback they need.
     */
    public static class IPermission implements IPermissionIml {
        @Override
        public void success(int from) {

        }

        @Override
        public void onFailed(int from) {

        }
    }

}
