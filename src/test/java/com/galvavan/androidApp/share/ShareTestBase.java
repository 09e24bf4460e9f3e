package com.galvavan.androidApp.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.utils.StorageUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import apiserver.Store;

/**
 * A logged-in sharer with storage granted. The stand-in server serves the stored pictures and the
 * code images over HTTP.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ShareTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void sharer() {
        me = loggedIn(user("Ann"));
        profileInMemory(me);
        StorageUtil.saveSetting(app, "storage_permissions", "1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    /** One of my pictures: a width x height PNG of one colour, shot at the time and place. */
    protected Store.Picture picture(int color, int width, int height, String picTime, double lat, double lon) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.Picture picture = picture(me, lat, lon);
        picture.bytes = png.toByteArray();
        picture.picTime = picTime;
        picture.createTime = picTime;
        return picture;
    }

    /** The drawable as a bitmap (the end of a cross-fade from the placeholder). */
    protected static Bitmap drawn(Drawable drawable) {
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture Glide put into the view, once it is there (the layout's own image shows until then). */
    protected static Drawable loaded(ImageView view) {
        await(() -> view.getDrawable() instanceof GlideDrawable || view.getDrawable() instanceof TransitionDrawable);
        return view.getDrawable();
    }

    protected static int centre(Drawable drawable) {
        Bitmap bitmap = drawn(drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits for the code image in the view and reads the text it encodes. */
    protected static String code(ImageView view) throws Exception {
        await(() -> view.getDrawable() != null);
        Bitmap bitmap = drawn(view.getDrawable());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Taps the screen's save button and reads back the image it put into the gallery. */
    protected static Bitmap saveToGallery(Activity screen, int buttonId) {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // the screen's first gallery entry
        shadowOf(screen.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        screen.findViewById(buttonId).performClick();
        await(() -> saved.size() > 0);
        assertEquals("图片已保存至手机相册…", ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    /** Both WeChat buttons need the WeChat app, which this device lacks: the code's own message. */
    protected static void weChatNeedsTheApp(Activity screen, int sessionId, int timelineId) {
        for (int id : new int[]{sessionId, timelineId}) {
            ShadowToast.reset();
            screen.findViewById(id).performClick();
            awaitToast("您还未安装微信客户端");
        }
    }

    protected static void weChatNeedsTheApp(Activity screen) {
        weChatNeedsTheApp(screen, R.id.WeChat, R.id.WeChatFriends);
    }
}
