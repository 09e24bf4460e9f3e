/*
 * Central keys and shared values for the app: names of intent extras, StorageUtil setting keys,
 * map paddings, runtime permission groups fixed by SDK level, and static flags for which location
 * consumers run. The getters read the logged-in user's data back out of StorageUtil through the
 * application context App.mContext. They do no caching, so they follow login and logout as soon as
 * storage changes. getCoordinateEncryption parses the stored login JSON with Gson on every call.
 */
package com.galvavan.androidApp.utils;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.maps.model.Polyline;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.bean.LoginBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared keys and values: intent extras, stored settings, map paddings, permission groups and the
 * logged-in user's stored session data.
 */
public class ContantParmer {

    // Intent extra keys
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String DATA = "data";
    public static final String GROUPID = "groupId";
    public static final String LIST = "list";
    public static final String LIST_ADD = "list_add";
    public static final String NAME = "name";
    public static final String PAGE = "page";
    public static final String POS = "pos";
    public static final String TIME = "time";

    // StorageUtil setting keys
    public static final String SESSIONID = "sessionId";
    /** JSON of the LoginBean returned by sign-in or registration. */
    public static final String LOGIN_DATA = "login_data";
    public static final String USERID = "userId";
    /** Non-empty while a track is being recorded; empty clears the stored track. */
    public static final String TRACK = "track";

    // Padding (dp) around bounds when a map camera is fitted to a track or a group of markers
    public static final int LINE_BACK_GAUGE = 60;
    public static final int LINE_BACK_GAUGE_TWO = 80;
    public static final int LINE_BACK_GAUGE_THR = 40;

    /** Storage with the camera, for picking and saving pictures (media images from Android 13). */
    public static final String[] PERSSION_KEEP = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
            : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /** Camera with storage, for taking pictures and videos (media images from Android 13). */
    public static final String[] PERSSION_PHOTO = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /** Camera preview alone, for the QR scanner. */
    public static final String[] PERSSION_VIDEO = {Manifest.permission.CAMERA};

    // Which location consumers are running; location may stop only when all are false.
    public static boolean isTrackService = false;
    public static boolean isGroupService = false;
    public static boolean isHomeService = false;
    public static boolean isTripService = false;
    public static boolean isNet = false;

    /** Track lines currently drawn on the footprint map, reused by the share screen. */
    private static final List<Polyline> polylineList = new ArrayList<>();

    /**
     * Returns the live static list, not a copy, so a change made by one caller is seen by every
     * other caller.
     */
    public static List<Polyline> getPolylineList() {
        return polylineList;
    }

    /** The accessToken saved at login; empty when logged out. */
    public static String getSessionId() {
        // Goes through App.mContext, so code without a Context of its own can call it.
        return StorageUtil.getSetting(App.mContext, SESSIONID);
    }

    /** The logged-in user's id; empty when logged out. */
    public static String getUserId() {
        return StorageUtil.getSetting(App.mContext, USERID);
    }

    /** The user's coordinate factor from the stored login data; 0 when nothing is stored. */
    public static int getCoordinateEncryption() {
        // Prefers the factor on the user object inside the login JSON. A value of 0 there counts
        // as unset and falls through to the top-level string field.
        String json = StorageUtil.getSetting(App.mContext, LOGIN_DATA);
        if (TextUtils.isEmpty(json)) return 0;
        try {
            LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);
            // A JSON null literal parses to null, hence this check.
            if (loginBean == null) return 0;
            UserInfoBean user = loginBean.getUserInfoLoginReturn();
            if (user != null && user.getCoordinateEncryption() != 0) {
                return user.getCoordinateEncryption();
            }
            String value = loginBean.getCoordinateEncryption();
            // The top-level value is a string that may hold a decimal. It is trimmed, parsed as a
            // double and truncated: " 3.0 " gives 3 and "2.9" gives 2.
            return TextUtils.isEmpty(value) ? 0 : (int) Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            // Malformed JSON and unparsable numbers both throw RuntimeException subclasses, so any
            // corrupt stored data yields 0 instead of a crash.
            return 0;
        }
    }
}
