package com.galvavan.androidApp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galvavan.androidApp.intef.OnSelectListenerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * System helpers: app info, permission checks and prompts, the status bar hook, app update.
 */
public class SysUtil {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /** Progress of downloadApp; isDown is true once, when the download has ended. */
    public interface OnDownloadListener {
        void onProgress(long progress, long total, boolean isDown);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** versionName from the manifest, "" if it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens this app's page in the system settings (where permissions are switched on). */
    public static void goAppInfo(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True on HarmonyOS (its BuildEx reports the "harmony" brand). */
    public static boolean isHarmonyOSa() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** Precise location granted. */
    public static boolean isLoc(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** True when the app may read the gallery (storage, or media images from Android 13). */
    public static boolean isSavePic(Context context) {
        if (Build.VERSION.SDK_INT >= 33 && granted(context, Manifest.permission.READ_MEDIA_IMAGES)) {
            return true;
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Asks for location (precise and approximate); permission hears the result. */
    public static void locPermission(Activity activity, PermissionUtils.IPermissionIml permission) {
        PermissionUtils.requestPerssion(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 1, permission);
    }

    /** Tells the user no location fix was had, so the picture goes without its place. */
    public static void noLoc(Activity activity) {
        ToastUtils.showLong(activity, "未获取到定位，照片将不带拍摄位置…");
    }

    /** Explains why a permission is asked; listener.onConfig runs when the user agrees. */
    public static void showPermissionsDialog(Activity activity, String msg, OnSelectListenerImpl listener) {
        PopUtils.newIntence().showNormalDialog(activity, "权限申请说明", msg, false, listener);
    }

    /** White status bar, dark icons. */
    public static void setAppBar(Activity activity) {
        StatusBarUtil.setStatusBarColor(activity, true, android.R.color.white);
    }

    /** Downloads the update APK in the background, then hands it to the installer. */
    public static void downloadApp(Activity activity, String url, OnDownloadListener listener) {
        new Thread(() -> {
            String dir = Constant.downloadPath != null ? Constant.downloadPath
                    : activity.getCacheDir().getAbsolutePath();
            File apk = new File(dir, "update.apk");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        listener.onProgress(done, total > 0 ? total : done, false);
                    }
                } finally {
                    conn.disconnect();
                }
                listener.onProgress(done, done, true);
                activity.runOnUiThread(() -> installApk(activity, apk));
            } catch (IOException e) {
                activity.runOnUiThread(() -> ToastUtils.showShort(activity, "下载失败，请稍后重试"));
                listener.onProgress(0, 1, true);
            }
        }).start();
    }

    /**
     * Opens the system installer on the APK (through the Downloads collection from Android 10, the
     * app's FileProvider from Android 7).
     */
    private static void installApk(Activity activity, File apk) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, apk.getName());
                values.put(MediaStore.Downloads.MIME_TYPE, APK_MIME);
                uri = activity.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri == null) throw new IOException("no download entry");
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    if (out == null) throw new IOException("no download stream");
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
            } else if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            } else {
                uri = Uri.fromFile(apk);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_MIME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (IOException | RuntimeException e) {
            ToastUtils.showShort(activity, "无法打开安装程序");
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
