package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ Connect SDK's Tencent entry point (not served here). QQ sign-in is an outside
 * service that cannot be reached, so login ends as when the user backs out of it: the listener's
 * onCancel runs on the main looper.
 */
public class Tencent {

    /** The request code the SDK's login activity answers with. */
    private static final int REQUEST_LOGIN = 11101;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
        return 0;
    }

    /** A login answer that reaches the activity is reported as cancelled: no sign-in took place. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) return false;
        if (listener != null) listener.onCancel();
        return true;
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Ignored, like setAccessToken; the SDK keeps both in its session token, which stays empty
     * here.
     */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }
}
