/*
 * Drives the picture editor for one of my pictures. The tests edit its fields and then delete it,
 * set its location by typing or copy it from another photo, a footprint or the map, choose a
 * shooting place (including a new one), and download the original. Every test opens the editor
 * through open, which passes the picture id with page "pic" and waits until the screen has loaded.
 * Assertions read the seeded Store.Picture directly after a save, so the server changes that
 * object in place. Pickers return their results through handBack once they are finishing.
 */
package com.galvavan.androidApp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.activity.AddFootprintUploadActivity;
import com.galvavan.androidApp.ui.activity.NewShootingActivity;
import com.galvavan.androidApp.ui.activity.PicEditActivity;
import com.galvavan.androidApp.ui.activity.PicEditSetShootingActivity;
import com.galvavan.androidApp.ui.activity.PicLocEditSelectActivity;
import com.galvavan.androidApp.ui.activity.SelectCoordinatesActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import apiserver.Store;
import apiserver.TrackModule;

/** Edit one of my pictures, set its location, set its shooting place. */
public class PicEditTest extends EditTestBase {

    private PicEditActivity open(Store.Picture picture) {
        PicEditActivity screen = start(PicEditActivity.class, new Intent()
                .putExtra(ContantParmer.ID, String.valueOf(picture.picId)).putExtra(ContantParmer.PAGE, "pic"));
        // The screen counts as loaded once the upload time shows and the picLabelCustom field is
        // set; both must hold before any taps.
        await(() -> text(screen, R.id.tv_upload_time).length() > 0 && ReflectionHelpers.getField(screen, "picLabelCustom") != null);
        return screen;
    }

    @Test
    public void editThenDeleteMyPicture() {
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        label(me, "雪山");
        PicEditActivity screen = open(picture);
        // The shot time 2023-04-05 10:00:00 is shown as its date part only.
        assertEquals("2023-04-05", text(screen, R.id.tv_pic_time));
        // the date picker opens at the picture's date
        click(screen, R.id.tv_pic_time);
        // Confirming the date picker without moving it must leave the same date.
        tapDialog(R.id.tv_finish);
        assertEquals("2023-04-05", text(screen, R.id.tv_pic_time));

        click(screen, R.id.tv_picType);
        pick("美食小吃");
        tapDialog(R.id.tv_config);
        click(screen, R.id.tv_custom_picType);
        pick("雪山");
        tapDialog(R.id.tv_config);
        ((TextView) screen.findViewById(R.id.ed_story)).setText("雪后初晴");
        click(screen, R.id.rb_noOpen);
        // Saving applies the type, custom label, story and the not-open choice together, so open
        // must be 0 afterwards.
        click(screen, R.id.tv_config);
        await(screen::isFinishing);
        // The result extras tell a save and a delete apart: TYPE is 1 after a save and 2 after a
        // delete.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra(ContantParmer.TYPE, 0));
        assertEquals(0, picture.open);

        // Reopening the editor checks that the type, custom label and story came back from the
        // server.
        PicEditActivity again = open(picture);
        assertEquals("美食小吃", text(again, R.id.tv_picType));
        assertEquals("雪山", text(again, R.id.tv_custom_picType));
        assertEquals("雪后初晴", text(again, R.id.ed_story));
        click(again, R.id.tv_del);
        tapDialog(R.id.dia_con);
        await(again::isFinishing);
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra(ContantParmer.TYPE, 0));
        // The delete must remove the picture from the store's pictures map by its id.
        assertFalse(server.store.pictures.containsKey(picture.picId));
    }

    @Test
    public void setLocationTypedOrFromAnotherPhoto() {
        Store.Picture picture = picture(0, 0, "2023-04-05 10:00:00");
        Store.Picture other = picture(29.65, 91.1, "2021-08-01 09:00:00");
        other.altitude = 3650;
        // This third picture, from 2022, gives the photo grid three rows, so the 2021 filter has
        // something to leave out.
        picture(30.25, 120.15, "2022-01-01 09:00:00");
        PicEditActivity screen = open(picture);

        click(screen, R.id.tv_set_loc);
        typeInDialog(R.id.ed_lat_pop, "31.5");
        typeInDialog(R.id.ed_lon_pop, "121.25");
        tapDialog(R.id.tv_config);
        // The typed location is saved as soon as the dialog is confirmed; the test waits on the
        // stored latitude, not on the screen.
        await(() -> picture.latitude == 31.5);
        assertEquals(121.25, picture.longitude, 0);

        // opened again it shows them; then from another photo, found by its year
        click(screen, R.id.tv_set_loc);
        // Reopening the dialog shows the saved values written as 31.5 and 121.25.
        assertEquals("31.5,121.25", text(dialog().getWindow().getDecorView(), R.id.ed_lat_pop)
                + "," + text(dialog().getWindow().getDecorView(), R.id.ed_lon_pop));
        tapDialog(R.id.iv_upload);
        PicLocEditSelectActivity photos = next(screen, PicLocEditSelectActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recycle);
        await(() -> grid.getAdapter().getItemCount() == 3 && ReflectionHelpers.getField(photos, "yearList") != null);
        click(photos, R.id.ll_time);
        pick("2021");
        await(() -> grid.getAdapter().getItemCount() == 1);
        // Only the 2021 photo, other, remains; it is ticked and confirmed as the source of the
        // location.
        row(grid, 0).findViewById(R.id.iv_select).performClick();
        click(photos, R.id.tv_config);
        await(photos::isFinishing);
        // a phone set to German writes decimals with a comma
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            handBack(screen, photos);
        } finally {
            // Restored in finally, so the default locale is reset for later tests even when
            // handBack throws.
            Locale.setDefault(phone);
        }
        // Even under the German locale the latitude field shows 29.65 with a dot, and the altitude
        // 3650 comes over from the chosen photo.
        assertEquals("29.65", text(screen, R.id.ed_lat));
        assertEquals("3650", text(screen, R.id.tv_altitude));
        click(screen, R.id.tv_config);
        await(screen::isFinishing);
        // After the editor's own confirm, the picture carries the borrowed longitude 91.1 and
        // altitude 3650.
        assertEquals(91.1, picture.longitude, 0);
        assertEquals(3650, picture.altitude, 0);
    }

    @Test
    public void setLocationFromFootprintOrOnTheMap() {
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        // One footprint at 28.2, 99.3 and altitude 4200, so the footprint list has exactly one
        // row.
        TrackModule.of(server).addFootprint(me, "垭口", 28.2, 99.3, 4200, "2024-05-01 10:00:00");
        PicEditActivity screen = open(picture);

        click(screen, R.id.tv_set_loc);
        tapDialog(R.id.iv_loc);
        AddFootprintUploadActivity footprints = next(screen, AddFootprintUploadActivity.class);
        RecyclerView list = footprints.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        click(footprints, R.id.tv_config);
        handBack(screen, footprints);
        // After handBack the editor fields show the footprint's coordinates; the picture itself is
        // not checked at this point.
        assertEquals("28.2", text(screen, R.id.ed_lat));
        assertEquals("99.3", text(screen, R.id.ed_lon));

        // on the map: the camera's centre is saved straight away
        click(screen, R.id.tv_map_location);
        SelectCoordinatesActivity map = next(screen, SelectCoordinatesActivity.class);
        // A one-element array lets the async callback pass the map out of the lambda.
        HuaweiMap[] huaweiMap = new HuaweiMap[1];
        ((MapView) map.findViewById(R.id.map)).getMapAsync(m -> huaweiMap[0] = m);
        await(() -> huaweiMap[0] != null);
        huaweiMap[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(28.25, 99.35)));
        click(map, R.id.tv_save);
        await(map::isFinishing);
        // The map screen has already written the camera centre to the picture; the 1e-9 tolerance
        // allows for the round trip through the map's position.
        assertEquals(28.25, picture.latitude, 1e-9);
        assertEquals(99.35, picture.longitude, 1e-9);
        handBack(screen, map);
        // Handing the map's result back only refreshes the editor's field, which is awaited.
        await(() -> text(screen, R.id.ed_lat).equals("28.25"));
    }

    @Test
    public void setShootingPlaceAddingANewOne() {
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        PicEditActivity screen = open(picture);
        click(screen, R.id.tv_setShooting);
        PicEditSetShootingActivity places = next(screen, PicEditSetShootingActivity.class);
        // Waits until the regions list field is filled before picking country, province and city.
        await(() -> !((List<?>) ReflectionHelpers.getField(places, "regions")).isEmpty());
        click(places, R.id.tv_country);
        pick("中国");
        click(places, R.id.tv_province);
        pick("云南省");
        click(places, R.id.tv_city);
        pick("丽江市");

        click(places, R.id.tv_add_shooting);
        NewShootingActivity add = next(places, NewShootingActivity.class);
        // The new-place screen starts with the chosen country, province and city joined by
        // hyphens.
        assertEquals("中国-云南省-丽江市", text(add, R.id.tv_address));
        await(() -> ReflectionHelpers.getField(add, "data") != null);
        // no type chosen: its fields are left out of the request and the refusal shows
        type(add, R.id.ed_title, "玉龙雪山");
        click(add, R.id.tv_config);
        // The first save, with no type picked, must raise this refusal toast; after both pickers
        // are set, the title is typed again and the save finishes the screen.
        awaitToast("请选择知名度");
        click(add, R.id.tv_geologyType);
        pick("山地");
        click(add, R.id.tv_awareness);
        pick("国家级");
        type(add, R.id.ed_title, "老君山");
        click(add, R.id.tv_config);
        await(add::isFinishing);
        handBack(places, add);
        // After the add, the places screen reloads to six entries, which include the new place.
        await(() -> ((List<?>) ReflectionHelpers.getField(places, "shootings")).size() == 6);

        click(places, R.id.tv_shooting);
        pick("老君山");
        click(places, R.id.tv_config);
        handBack(screen, places);
        // The editor shows the full region path with the chosen place name appended.
        assertEquals("中国-云南省-丽江市-老君山", text(screen, R.id.tv_address));
        click(screen, R.id.tv_config);
        await(screen::isFinishing);
        // Saving stores city id 1010707 and the place name; the place's own id starts with that
        // city id.
        assertEquals("1010707", picture.cityId);
        assertEquals("老君山", picture.locName);
        assertTrue(picture.shootingLocationId.startsWith("1010707"));
    }

    /** The original is downloaded into the gallery with the picture's place written as EXIF. */
    @Test
    public void originalIsDownloadedWithItsPlaceAsExif() throws Exception {
        Store.Picture picture = picture(30.25, 120.125, "2023-04-05 10:00:00");
        // A plain 40x30 blue JPEG becomes the picture's stored bytes, so the download carries real
        // image data to which EXIF can be added.
        Bitmap drawn = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        drawn.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture.bytes = jpeg.toByteArray();
        PicEditActivity screen = open(picture);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Whatever is written to the gallery image URI with id 1 is captured in saved; this
        // expects the download's insert to be the first one.
        shadowOf(screen.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);

        click(screen, R.id.tv_download);
        awaitToast("图片已保存至手机相册…");

        // The captured bytes are written to a temporary file and read back with ExifInterface.
        File file = File.createTempFile("download", ".jpg");
        Files.write(file.toPath(), saved.toByteArray());
        float[] place = new float[2];
        assertTrue(new ExifInterface(file.getPath()).getLatLong(place));
        // getLatLong returns floats from the rational degree values in EXIF, so the comparison
        // allows a 1e-4 tolerance.
        assertEquals(30.25, place[0], 1e-4);
        assertEquals(120.125, place[1], 1e-4);
    }
}
