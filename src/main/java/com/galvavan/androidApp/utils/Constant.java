/*
 * Holds process-wide state in statics: the in-memory user profile, the download folder path that
 * initPath sets, and pass-throughs to ContantParmer's extra keys and stored session id. Nothing
 * here is persisted, so after the process restarts the profile is null and downloadPath is null
 * until initPath runs again.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.os.Environment;

import com.galvavan.androidApp.bean.UserInfoBean;

import java.io.File;

/**
 * App-wide state: the logged-in user's profile held in memory, and the app's own folders.
 */
public class Constant {

    /** Same extra keys as ContantParmer, for the screens that read them from here. */
    public static final String DATA = ContantParmer.DATA;
    public static final String ID = ContantParmer.ID;

    /** Folder the app downloads files into (the update APK). */
    public static String downloadPath;

    private static UserInfoBean mUserBean;

    /** Profile of the logged-in user, null until a login or profile request sets it. */
    public static UserInfoBean getmUserBean() {
        return mUserBean;
    }

    public static void setmUserBean(UserInfoBean userBean) {
        mUserBean = userBean;
    }

    /**
     * Reads storage on every call, so a login or logout shows up at once.
     */
    public static String getSessionId() {
        return ContantParmer.getSessionId();
    }

    /** Creates the app's download folder under its external files dir (internal storage if none). */
    public static void initPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when shared storage is unavailable, which is why the path
        // may point into internal storage instead.
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        if (!dir.exists()) dir.mkdirs();
        // Callers that read downloadPath see null until this method has run once.
        downloadPath = dir.getAbsolutePath();
    }
}
