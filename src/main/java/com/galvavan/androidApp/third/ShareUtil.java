/*
 * Checks that WeChat is available, wraps the bitmap as an image message with a scaled preview, and
 * sends it through the shared App.api. Any type other than 1 goes to a chat.
 */
package com.galvavan.androidApp.third;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavan.androidApp.App;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Image sharing to WeChat. type 0 sends to a chat (session), 1 to Moments (timeline).
 */
public class ShareUtil {

    /** Edge of the preview thumbnail WeChat shows; it must stay under WeChat's 32 KB limit. */
    private static final int THUMB_SIZE = 150;

    public static void WeChatShare(Context context, Bitmap bitmap, int type) {
        WeChatShare(bitmap, type);
    }

    public static void WeChatShare(Bitmap bitmap, int type) {
        // When WeChat is missing or App.api is not yet set up, the only effect is the toast;
        // nothing is sent.
        if (App.api == null || !App.api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(bitmap);
        // Keeps the aspect ratio at a fixed width. For example, a 1200x800 bitmap gives
        // 150*800/1200 = 100. Math.max stops a very wide image from giving a height of 0, which
        // createScaledBitmap would reject.
        int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth());
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true);
        msg.setThumbImage(thumb);
        thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string tags this request so WeChat's reply can be matched to
        // it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.api.sendReq(req);
    }
}
