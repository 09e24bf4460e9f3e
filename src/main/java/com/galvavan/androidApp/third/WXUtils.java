/*
 * A lazily created single instance whose only job is to start WeChat authorisation. It holds no
 * state of its own, and the result arrives outside this class.
 */
package com.galvavan.androidApp.third;

import android.content.Context;

import com.galvavan.androidApp.App;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat sign-in. The answer goes to WeChat's callback activity, which posts a WXUserInfo event.
 */
public class WXUtils {

    private static WXUtils instance;

    public static WXUtils getInstance() {
        if (instance == null) {
            instance = new WXUtils();
        }
        return instance;
    }

    /**
     * Asks WeChat for an authorisation code with the user-info scope. App.api stays null until the
     * privacy policy is agreed to; like a missing WeChat, that only shows the message.
     */
    public void loginWeixin(Context context) {
        if (App.api == null || !App.api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The package name goes out as state, and WeChat returns it with the answer so the reply
        // can be checked against the request.
        req.state = context.getPackageName();
        App.api.sendReq(req);
    }
}
