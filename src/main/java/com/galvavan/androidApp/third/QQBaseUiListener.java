/*
 * Works in two stages. The sign-in answer first stores the openid and token on the shared
 * App.mTencent. Only after that does a second request fetch the profile, using that token. A
 * failure or cancel at either stage ends in a toast, and no event is posted.
 */
package com.galvavan.androidApp.third;

import com.google.gson.Gson;
import com.galvavan.androidApp.App;
import com.hjq.toast.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in answer: keeps the session (openid, access token) on App.mTencent, then fetches the
 * user's profile and posts it as a QQUserInfo event, which the sign-in screens subscribe to.
 */
public class QQBaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        // The cast assumes the answer is a JSONObject.
        JSONObject json = (JSONObject) response;
        // If any of the three keys is missing, the method stops here, before the profile request,
        // because that request needs the token stored above.
        try {
            App.mTencent.setOpenId(json.getString("openid"));
            App.mTencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
        } catch (JSONException e) {
            ToastUtils.show("QQ登录失败");
            return;
        }
        new UserInfo(App.mContext, App.mTencent.getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object userInfo) {
                // The profile is parsed from its string form, and Gson keeps only the fields
                // QQUserInfo declares.
                EventBus.getDefault().post(new Gson().fromJson(String.valueOf(userInfo), QQUserInfo.class));
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("QQ登录失败");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消QQ登录");
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show("QQ登录失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show("取消QQ登录");
    }
}
