/*
 * Runs the photo and video upload screens in Robolectric against the test server. Every picture
 * that reaches the server is read back from server.store. storageGranted runs before each test, so
 * storage is granted unless a test denies it again. login stores the settings the screens read for
 * the user. photo writes a real JPEG with EXIF GPS and capture time, and media wraps a file as the
 * gallery's LocalMedia. Each test taps through a screen and then checks the stored Picture fields,
 * the result the screen returns, and the viewer screens fed from that result.
 */
package com.galvavan.androidApp.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.HomePictureActivity;
import com.galvavan.androidApp.ui.activity.HomePictureMoreActivity;
import com.galvavan.androidApp.ui.activity.UploadVideoActivity;
import com.galvavan.androidApp.ui.activity.VideoActivity;
import com.galvavan.androidApp.ui.image.PicDialogActivity;
import com.galvavan.androidApp.ui.image.PicDialogMoreActivity;
import com.galvavan.androidApp.uinew.home.EatPlayActivity;
import com.galvavan.androidApp.uinew.home.EatPlayView2;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** Upload jobs: one photo, a gallery batch, a video from EatPlay's menu, the local fallback, storage permission. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends ServerTestBase {

    @Before
    public void storageGranted() {
        // Grants both the Android 13 image permission and the older storage permission, so
        // SysUtil.isSavePic is true on any SDK. withoutStorageThePhotoIsRefused denies both again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A logged-in uploader, with the coordinate factor a login stores. */
    private Store.User login() {
        Store.User user = loggedIn(user("uploader"));
        // The saved login data holds only the user's coordinateEncryption, copied from the
        // server's user, as a real login would store it.
        StorageUtil.saveSetting(app, ContantParmer.LOGIN_DATA, "{\"coordinateEncryption\":\"" + user.coordinateEncryption + "\"}");
        return user;
    }

    private List<Store.Picture> picturesOf(Store.User user) {
        // Read under the store's lock, so a list the app is still writing is not read halfway.
        synchronized (server.store) {
            return server.store.picturesOf(user.userId);
        }
    }

    /** A JPEG the test draws itself, with its place written as EXIF GPS. */
    private File photo(String name, double lat, double lon) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A 32×24 image filled with one colour, compressed as JPEG. The EXIF tags are then written
        // into the same file by saveAttributes.
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(lat));
        // The references are fixed to N and E, so the values passed in must be north latitudes and
        // east longitudes.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(lon));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:01 10:00:00");
        exif.saveAttributes();
        return file;
    }

    /** EXIF's degrees/minutes/seconds rationals. */
    private static String dms(double value) {
        // Worked example: 30.25 gives 30 degrees, 0.25·60 = 15 minutes and 0 seconds, written as
        // "30/1,15/1,0/10000". Seconds are counted in ten-thousandths.
        int degrees = (int) value;
        int minutes = (int) ((value - degrees) * 60);
        long seconds = Math.round(((value - degrees) * 60 - minutes) * 60 * 10000);
        return degrees + "/1," + minutes + "/1," + seconds + "/10000";
    }

    private LocalMedia media(File file, double lat, double lon) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setLat(lat);
        media.setLon(lon);
        media.setCreateTime("2024-05-01 10:00:00");
        // Marks the photo as public; rb_noOpen turns that off.
        media.setOpen(true);
        return media;
    }

    private static <T extends Activity> T start(Class<T> screen, Serializable data) {
        // Puts the data into the DATA extra, where the upload screens read it.
        return start(screen, new Intent().putExtra(ContantParmer.DATA, data));
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward, so posted and delayed tasks due within that time
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void onePhotoIsUploadedShownFromTheServerAndDeleted() throws Exception {
        Store.User user = login();
        Store.Label label = label(user, "trip");
        File file = photo("one.jpg", 30.25, 120.15);
        LocalMedia media = media(file, 30.25, 120.15);
        // The label id goes in as a string; the screen must show the label's name, and the server
        // must store the id.
        media.setPicLabel(String.valueOf(label.id));
        HomePictureActivity screen = start(HomePictureActivity.class, media);
        assertTrue(screen.findViewById(R.id.map).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_icon).getVisibility());
        RecyclerView types = screen.findViewById(R.id.recycle_picType);
        await(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 5);
        TextView labelText = screen.findViewById(R.id.tv_custom_picType);
        await(() -> "trip".equals(labelText.getText().toString()));
        // Lets posted layout work run, so the type row views exist before the tap.
        idle(100);
        // Row 3 of the five types must be stored as type id 29.
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        click(screen, R.id.rb_noOpen);
        click(screen, R.id.ed_explain);
        typeInDialog(R.id.ed_content, "sunset over the lake");
        tapDialog(R.id.tv_config);
        // dragging the map moves the position
        ((MapView) screen.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.3, 120.2)));
        // The stored place must be the camera target (30.3, 120.2), not the EXIF place the photo
        // carries.
        click(screen, R.id.tv_config);

        await(() -> !picturesOf(user).isEmpty());
        Store.Picture stored = picturesOf(user).get(0);
        assertEquals(29, stored.picTypeId);
        assertEquals(String.valueOf(label.id), stored.picLabel);
        assertEquals("sunset over the lake", stored.picStory);
        assertEquals(0, stored.open);
        assertEquals(30.3, stored.latitude, 1e-9);
        assertEquals(120.2, stored.longitude, 1e-9);
        // The server must receive the file's exact bytes, not a re-encoded copy.
        assertArrayEquals(Files.readAllBytes(file.toPath()), stored.bytes);
        tick(screen::isFinishing);
        // The screen finishes with RESULT_OK and returns the uploaded media with the server's
        // picId.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LocalMedia uploaded = (LocalMedia) shadowOf(screen).getResultIntent().getSerializableExtra(ContantParmer.DATA);
        assertEquals(stored.picId, uploaded.getPicId());

        // The viewer reads its list and position from GlobalValue, so both are set before it
        // opens.
        GlobalValue.getInstance().picList = PicDialogActivity.toList3(uploaded);
        GlobalValue.getInstance().index = 0;
        PicDialogActivity dialog = start(PicDialogActivity.class);
        TextView story = dialog.findViewById(R.id.tv_picStory);
        await(() -> "sunset over the lake".equals(story.getText().toString()));
        MapView map = dialog.findViewById(R.id.map);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The viewer's map is centred on the stored place, which the camera set earlier.
        assertEquals(30.3, map.getMap().getCameraPosition().target.latitude, 1e-6);

        // Deleting from the viewer asks for confirmation, then removes the picture from the server
        // and closes the viewer.
        click(dialog, R.id.tv_del);
        tapDialog(R.id.dia_con);
        tick(dialog::isFinishing);
        assertTrue(picturesOf(user).isEmpty());
    }

    @Test
    public void galleryPhotosAreUploadedOneByOneWithTheirOwnPlaces() throws Exception {
        Store.User user = login();
        // Three distinct places, so each stored picture can be checked against its own EXIF place.
        double[][] places = {{30.1, 120.1}, {31.2, 121.4}, {39.9, 116.4}};
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < places.length; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo("g" + i + ".jpg", places[i][0], places[i][1]).getPath());
            picked.add(media);
        }
        // a fourth photo has no place and is left out
        File plain = new File(app.getCacheDir(), "plain.jpg");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia noPlace = new LocalMedia();
        noPlace.setPath(plain.getPath());
        picked.add(noPlace);
        // Location is granted before EatPlay opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EatPlayActivity eatPlay = start(EatPlayActivity.class);
        // what the gallery hands back to EatPlay
        ReflectionHelpers.callInstanceMethod(eatPlay, "loadPicList", ReflectionHelpers.ClassParameter.from(ArrayList.class, picked));
        // EatPlay answers the gallery by starting the batch screen for a result; that intent opens
        // it here.
        HomePictureMoreActivity screen = start(HomePictureMoreActivity.class, awaitStartedForResult(eatPlay));
        click(screen, R.id.tv_config);

        tick(screen::isFinishing);
        List<Store.Picture> stored = picturesOf(user);
        // Three, not four: the photo without GPS is not uploaded.
        assertEquals(3, stored.size());
        for (int i = 0; i < places.length; i++) {
            // Pictures are stored in the order picked. A tolerance of 1e-5 allows for the rounding
            // of seconds in dms.
            assertEquals(places[i][0], stored.get(i).latitude, 1e-5);
            assertEquals(places[i][1], stored.get(i).longitude, 1e-5);
            // picTime is the EXIF capture time, rewritten with dashes in the date.
            assertEquals("2024-05-01 10:00:00", stored.get(i).picTime);
        }
        List<LocalMedia> back = (List<LocalMedia>) shadowOf(screen).getResultIntent().getSerializableExtra(ContantParmer.DATA);

        GlobalValue.getInstance().picList = PicDialogMoreActivity.toList3(back);
        PicDialogMoreActivity summary = start(PicDialogMoreActivity.class);
        // The summary counts the three uploads from the returned list, and returns three detail
        // beans when left.
        assertEquals("共上传3张图片", text(summary, R.id.tv_num));
        click(summary, R.id.left_back);
        tick(summary::isFinishing);
        List<NearbyImageBean> details = (List<NearbyImageBean>) shadowOf(summary).getResultIntent().getSerializableExtra(ContantParmer.DATA);
        assertEquals(3, details.size());
    }

    @Test
    public void aVideoRecordedFromEatPlaysMenuIsUploadedShownAndPlays() throws Exception {
        Store.User user = login();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // One public picture, so EatPlay's map has something to load; the test waits for it before
        // opening the menu.
        picture(user, 30.1, 120.1).open = 1;
        EatPlayActivity eatPlay = start(EatPlayActivity.class);
        EatPlayView2 map = ReflectionHelpers.getField(eatPlay, "view");
        tick(() -> map.getPicList().size() == 1);
        click(eatPlay, R.id.iv_sector_menu);
        // tv_thr is the record video entry. After the location check it shows the camera note,
        // whose confirm button starts the capture.
        tapDialog(R.id.tv_thr);
        // the camera permission note, after the location check
        tick(() -> dialog().findViewById(R.id.dia_con) != null);
        tapDialog(R.id.dia_con);
        Intent record = awaitStartedForResult(eatPlay);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // A GPS fix is fed in and the looper run before the camera result arrives, so the screen
        // has a place for the video.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The capture returns the clip's file URI, and EatPlay then starts the describe screen for
        // a result.
        shadowOf(eatPlay).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        Intent describe = awaitStartedForResult(eatPlay);
        assertEquals(UploadVideoActivity.class.getName(), describe.getComponent().getClassName());
        UploadVideoActivity screen = start(UploadVideoActivity.class, describe);
        click(screen, R.id.ed_explain);
        typeInDialog(R.id.ed_content, "waves at dusk");
        tapDialog(R.id.tv_config);
        click(screen, R.id.tv_config);
        await(() -> picturesOf(user).size() == 2);
        // Index 1 is the video; index 0 is the seeded picture.
        Store.Picture stored = picturesOf(user).get(1);
        assertTrue(stored.video);
        assertTrue(stored.picPath.endsWith(".mp4"));
        assertEquals("waves at dusk", stored.picStory);
        assertEquals(30.25, stored.latitude, 0.01); // the fix, in the map maker's coordinates
        tick(screen::isFinishing);

        // The describe screen's result is passed to EatPlay by hand, and EatPlay answers by
        // opening the viewer for the new video.
        shadowOf(eatPlay).receiveResult(describe, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowActivity.IntentForResult[] shown = new ShadowActivity.IntentForResult[1];
        // Single-slot array, so the lambda can keep the intent it found.
        tick(() -> (shown[0] = shadowOf(eatPlay).getNextStartedActivityForResult()) != null);
        assertEquals(PicDialogActivity.class.getName(), shown[0].intent.getComponent().getClassName());
        PicDialogActivity dialog = start(PicDialogActivity.class, shown[0].intent);
        TextView story = dialog.findViewById(R.id.tv_picStory);
        await(() -> "waves at dusk".equals(story.getText().toString()));
        assertTrue(dialog.findViewById(R.id.iv_play).isShown()); // shown as a video

        // The map icon on the describe screen opens the player on the local clip, which starts
        // playing.
        click(screen, R.id.iv_icon_map);
        VideoActivity player = next(screen, VideoActivity.class);
        VideoView video = (VideoView) ((android.view.ViewGroup) player.findViewById(R.id.detail_player)).getChildAt(0);
        assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void offlineThePhotoIsKeptLocally() throws Exception {
        Store.User user = login();
        // With no active network the screen saves the photo locally instead of uploading it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomePictureActivity screen = start(HomePictureActivity.class, media(photo("off.jpg", 30.25, 120.15), 30.25, 120.15));
        click(screen, R.id.rb_noOpen);
        ((MapView) screen.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(30.3, 120.2)));
        click(screen, R.id.tv_config);

        // The dialog points the user to the photo manager screen for uploading later.
        assertEquals("无手机信号，照片保存在本地；有信号后至“我的-拍摄照片管理”再上传。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_mes)).getText().toString());
        List<SaveLocationBean> saved = App.getDaoSession().getSaveLocationBeanDao().loadAll();
        assertEquals(1, saved.size());
        // One local entry of type 3, holding the camera place and the not-public flag from
        // rb_noOpen.
        assertEquals(3, saved.get(0).getType());
        assertEquals(30.3, saved.get(0).getPicturesList().get(0).getLat(), 1e-9);
        assertFalse(saved.get(0).getPicturesList().get(0).isOpen());
        // Even after 500 ms nothing has reached the server.
        idle(500);
        assertTrue(picturesOf(user).isEmpty());
    }

    @Test
    public void withoutStorageThePhotoIsRefused() throws Exception {
        Store.User user = login();
        // Both storage permissions are taken back, so SysUtil.isSavePic returns false.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomePictureActivity screen = start(HomePictureActivity.class, media(photo("deny.jpg", 30.25, 120.15), 30.25, 120.15));
        click(screen, R.id.tv_config);
        // The refusal first shows a toast; after about 600 ms a dialog explains the denied
        // permission.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("拍照上传，由于未开启“存储功能”"));

        idle(600);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_mes_one)).getText().toString()
                .startsWith("存储权限已被拒绝，不能显示拍摄的照片。"));
        // Cancelling the dialog closes the screen, and no picture was uploaded.
        tapDialog(R.id.dia_can);
        assertTrue(screen.isFinishing());
        assertTrue(picturesOf(user).isEmpty());
    }
}
