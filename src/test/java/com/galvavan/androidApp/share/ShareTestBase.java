/*
 * Gives share-screen tests a logged-in sharer and a few helpers. Before each test it creates user
 * "Ann", keeps her profile in memory, stores the storage-permission setting and grants storage and
 * camera permissions, so share screens can save without asking. picture adds server pictures owned
 * by that user with real PNG bytes. saveToGallery captures what a save button writes to the
 * gallery. weChatNeedsTheApp checks the toast each WeChat button shows. Native graphics mode makes
 * bitmaps hold real pixels, which the colour checks need.
 */
package com.galvavan.androidApp.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.utils.StorageUtil;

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

    /**
     * This is set in sharer() before every test and is the owner of every picture made by
     * picture(int, ...).
     */
    protected Store.User me;

    @Before
    public void sharer() {
        me = loggedIn(user("Ann"));
        profileInMemory(me);
        // Both the app's own setting and the system permissions are set, so screens never stop at
        // a permission prompt.
        StorageUtil.saveSetting(app, "storage_permissions", "1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    /** My picture: a one-colour PNG, shot at the time and place. */
    protected Store.Picture picture(int color, int width, int height, String picTime, double lat, double lon) {
        // A one-colour ARGB_8888 bitmap is encoded as PNG, so a screen that decodes it can be
        // checked by its centre colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The inherited overload creates the server record first; its bytes and both times are
        // then replaced, so the taken time and the upload time match.
        Store.Picture picture = picture(me, lat, lon);
        picture.bytes = png.toByteArray();
        picture.picTime = picTime;
        picture.createTime = picTime;
        return picture;
    }

    /** Taps save and reads back the image put in the gallery. */
    protected static Bitmap saveToGallery(Activity screen, int buttonId) {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // the screen's first gallery entry
        shadowOf(screen.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        screen.findViewById(buttonId).performClick();
        // Waits until bytes arrive instead of reading right after the click; the confirmation
        // toast is checked only once the image is written.
        await(() -> saved.size() > 0);
        assertEquals("图片已保存至手机相册…", ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    /** Both WeChat buttons need the WeChat app, absent here. */
    protected static void weChatNeedsTheApp(Activity screen, int sessionId, int timelineId) {
        for (int id : new int[]{sessionId, timelineId}) {
            // Toasts are cleared per button, so the second button can't pass on the first button's
            // toast.
            ShadowToast.reset();
            screen.findViewById(id).performClick();
            awaitToast("您还未安装微信客户端");
        }
    }

    /**
     * This uses the ids of the picture share card; TrackShareTest passes its own ids for
     * ShareActivity.
     */
    protected static void weChatNeedsTheApp(Activity screen) {
        weChatNeedsTheApp(screen, R.id.WeChat, R.id.WeChatFriends);
    }
}
