package com.galvavan.androidApp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.Store;
import apiserver.TrackModule;

/** Jobs 1 to 3: edit one of my pictures, set its location, set its shooting place. */
public class PicEditTest extends EditTestBase {

    private PicEditActivity open(Store.Picture picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicEditActivity.class)
                .putExtra(ContantParmer.ID, String.valueOf(picture.picId)).putExtra(ContantParmer.PAGE, "pic");
        PicEditActivity screen = Robolectric.buildActivity(PicEditActivity.class, intent).setup().get();
        await(() -> text(screen, R.id.tv_upload_time).length() > 0 && ReflectionHelpers.getField(screen, "picLabelCustom") != null);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void editThenDeleteMyPicture() {
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        Store.Label label = label("雪山");
        PicEditActivity screen = open(picture);
        assertEquals("2023-04-05", text(screen, R.id.tv_pic_time));

        screen.findViewById(R.id.tv_picType).performClick();
        pick("美食小吃");
        dialog().findViewById(R.id.tv_config).performClick();
        screen.findViewById(R.id.tv_custom_picType).performClick();
        pick("雪山");
        dialog().findViewById(R.id.tv_config).performClick();
        ((TextView) screen.findViewById(R.id.ed_story)).setText("雪后初晴");
        screen.findViewById(R.id.rb_noOpen).performClick();
        screen.findViewById(R.id.tv_config).performClick();
        await(screen::isFinishing);
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra(ContantParmer.TYPE, 0));
        assertEquals(29, picture.picTypeId);
        assertEquals(label.id + ",", picture.picLabel);
        assertEquals(0, picture.open);

        PicEditActivity again = open(picture);
        assertEquals("美食小吃", text(again, R.id.tv_picType));
        assertEquals("雪山", text(again, R.id.tv_custom_picType));
        assertEquals("雪后初晴", text(again, R.id.ed_story));
        again.findViewById(R.id.tv_del).performClick();
        dialog().findViewById(R.id.dia_con).performClick();
        await(again::isFinishing);
        assertEquals(2, shadowOf(again).getResultIntent().getIntExtra(ContantParmer.TYPE, 0));
        assertFalse(server.store.pictures.containsKey(picture.picId));
    }

    @Test
    public void setLocationTypedOrFromAnotherPhoto() {
        Store.Picture picture = picture(0, 0, "2023-04-05 10:00:00");
        Store.Picture other = picture(29.65, 91.1, "2021-08-01 09:00:00");
        other.altitude = 3650;
        picture(30.25, 120.15, "2022-01-01 09:00:00");
        PicEditActivity screen = open(picture);

        screen.findViewById(R.id.tv_set_loc).performClick();
        ((EditText) dialog().findViewById(R.id.ed_lat_pop)).setText("31.5");
        dialog().findViewById(R.id.tv_config).performClick();
        assertEquals("经纬度不允许一个有数值、另一个为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.ed_lon_pop)).setText("121.25");
        dialog().findViewById(R.id.tv_config).performClick();
        await(() -> picture.latitude == 31.5);
        assertEquals(121.25, picture.longitude, 0);

        // from another of my photos, found by its shooting year
        screen.findViewById(R.id.tv_set_loc).performClick();
        dialog().findViewById(R.id.iv_upload).performClick();
        PicLocEditSelectActivity photos = next(screen, PicLocEditSelectActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recycle);
        await(() -> grid.getAdapter().getItemCount() == 3 && ReflectionHelpers.getField(photos, "yearList") != null);
        photos.findViewById(R.id.ll_time).performClick();
        pick("2021");
        await(() -> grid.getAdapter().getItemCount() == 1);
        row(grid, 0).findViewById(R.id.iv_select).performClick();
        photos.findViewById(R.id.tv_config).performClick();
        await(photos::isFinishing);
        handBack(screen, photos);
        assertEquals("29.65", text(screen, R.id.ed_lat));
        assertEquals("3650", text(screen, R.id.tv_altitude));
        screen.findViewById(R.id.tv_config).performClick();
        await(screen::isFinishing);
        assertEquals(91.1, picture.longitude, 0);
        assertEquals(3650, picture.altitude, 0);
    }

    @Test
    public void setLocationFromFootprintOrOnTheMap() {
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        TrackModule.of(server).addFootprint(me, "垭口", 28.2, 99.3, 4200, "2024-05-01 10:00:00");
        PicEditActivity screen = open(picture);

        screen.findViewById(R.id.tv_set_loc).performClick();
        dialog().findViewById(R.id.iv_loc).performClick();
        AddFootprintUploadActivity footprints = next(screen, AddFootprintUploadActivity.class);
        RecyclerView list = footprints.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        footprints.findViewById(R.id.tv_config).performClick();
        handBack(screen, footprints);
        assertEquals("28.2", text(screen, R.id.ed_lat));
        assertEquals("99.3", text(screen, R.id.ed_lon));

        // on the map: the camera's centre is saved straight away
        screen.findViewById(R.id.tv_map_location).performClick();
        SelectCoordinatesActivity map = next(screen, SelectCoordinatesActivity.class);
        HuaweiMap[] huaweiMap = new HuaweiMap[1];
        ((MapView) map.findViewById(R.id.map)).getMapAsync(m -> huaweiMap[0] = m);
        await(() -> huaweiMap[0] != null);
        huaweiMap[0].moveCamera(CameraUpdateFactory.newLatLng(new LatLng(28.25, 99.35)));
        map.findViewById(R.id.tv_save).performClick();
        await(map::isFinishing);
        assertEquals(28.25, picture.latitude, 1e-9);
        assertEquals(99.35, picture.longitude, 1e-9);
        handBack(screen, map);
        await(() -> text(screen, R.id.ed_lat).equals("28.25"));
    }

    @Test
    public void setShootingPlaceAddingANewOne() {
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        PicEditActivity screen = open(picture);
        screen.findViewById(R.id.tv_setShooting).performClick();
        PicEditSetShootingActivity places = next(screen, PicEditSetShootingActivity.class);
        await(() -> !((List<?>) ReflectionHelpers.getField(places, "regions")).isEmpty());
        places.findViewById(R.id.tv_province).performClick();
        assertEquals("请先选择国家", ShadowToast.getTextOfLatestToast());
        places.findViewById(R.id.tv_country).performClick();
        pick("中国");
        places.findViewById(R.id.tv_province).performClick();
        pick("云南省");
        places.findViewById(R.id.tv_city).performClick();
        pick("丽江市");

        places.findViewById(R.id.tv_add_shooting).performClick();
        NewShootingActivity add = next(places, NewShootingActivity.class);
        assertEquals("中国-云南省-丽江市", text(add, R.id.tv_address));
        await(() -> ReflectionHelpers.getField(add, "data") != null);
        ((EditText) add.findViewById(R.id.ed_title)).setText("玉龙雪山");
        add.findViewById(R.id.tv_geologyType).performClick();
        pick("山地");
        add.findViewById(R.id.tv_awareness).performClick();
        pick("国家级");
        add.findViewById(R.id.tv_config).performClick();
        await(() -> "该城市已有同名景区/拍摄地".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.ed_title)).setText("老君山");
        add.findViewById(R.id.tv_config).performClick();
        await(add::isFinishing);
        handBack(places, add);
        await(() -> ((List<?>) ReflectionHelpers.getField(places, "shootings")).size() == 5);

        places.findViewById(R.id.tv_shooting).performClick();
        pick("老君山");
        places.findViewById(R.id.tv_config).performClick();
        handBack(screen, places);
        assertEquals("中国-云南省-丽江市-老君山", text(screen, R.id.tv_address));
        screen.findViewById(R.id.tv_config).performClick();
        await(screen::isFinishing);
        assertEquals("1565307", picture.cityId);
        assertEquals("老君山", picture.locName);
        assertTrue(picture.shootingLocationId.startsWith("1565307"));
    }
}
