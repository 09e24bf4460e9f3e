/*
 * Covers three ways into picture lists: the home list built from GlobalValue's saved images, the
 * grid of one shooting place loaded from the server, and the three-column picker that sorts places
 * by distance from AliMapLocation and returns the chosen one. In the first two, tapping a row must
 * start HomeBigPicIdActivity with GlobalValue's index and picList pointing at the tapped picture,
 * which opensDetailAt asserts. bean builds the NearbyImageBean values that all three tests feed
 * in.
 */
package com.galvavan.androidApp.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.NearbyShootActivity;
import com.galvavan.androidApp.ui.activity.NewHomeListActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.uicom.activity.ShootingThreeColumnsActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;

/** A list of pictures, the pictures of one place, and picking a shooting place by distance. */
public class PictureListsTest extends BrowseTestBase {

    /**
     * Builds a bean from an id, name and position. The two coordinates are written into their
     * fields by reflection, while id and name go through the public setters.
     */
    private static NearbyImageBean bean(String id, String name, double lat, double lon) {
        NearbyImageBean bean = new NearbyImageBean();
        bean.setId(id);
        bean.setName(name);
        ReflectionHelpers.setField(bean, "latitude", lat);
        ReflectionHelpers.setField(bean, "longitude", lon);
        return bean;
    }

    /**
     * Reads and consumes the next started intent, so it must run right after the tap that opens
     * the detail. It checks that the target is the detail screen and that GlobalValue's picList
     * holds picId at the pager's start index.
     */
    private static void opensDetailAt(Activity from, int index, String picId) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeBigPicIdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(index, GlobalValue.getInstance().index);
        assertEquals(picId, GlobalValue.getInstance().picList.get(index).getPicId());
    }

    @Test
    public void listAndPlacePicturesOpenTheDetail() {
        NearbyImageBean a = bean("", "", 30.1, 120.1);
        a.setPicId("11");
        NearbyImageBean b = bean("", "", 30.2, 120.2);
        b.setPicId("12");
        // The home list reads its rows from GlobalValue, so the images are stored there before the
        // activity starts.
        GlobalValue.getInstance().setSaveImageList(new ArrayList<>(Arrays.asList(a, b)));
        NewHomeListActivity list = start(NewHomeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycle);
        tick(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        row(rows, 1).performClick();
        opensDetailAt(list, 1, "12");

        Store.User bo = user("Bo");
        // Three pictures are seeded at 玉龙雪山 and one at 丽江古城, but the place grid is expected to
        // hold two rows. The detail opened from row 1 must carry first's id, which fixes the
        // grid's order as well as its size.
        Store.Picture first = at(pic(bo, 1, 27.10, 100.20, 1), "1010707", "101070702001", "玉龙雪山");
        at(pic(bo, 1, 27.11, 100.21, 1), "1010707", "101070702001", "玉龙雪山");
        at(pic(bo, 1, 27.12, 100.22, 0), "1010707", "101070702001", "玉龙雪山");
        at(pic(bo, 1, 26.87, 100.23, 1), "1010707", "101070701001", "丽江古城");
        NearbyImageBean place = bean("101070702001", "玉龙雪山", 27.1, 100.2);
        place.setPhotographerId(String.valueOf(bo.userId));
        // The place bean carries the place id and Bo's id as photographer and travels as the
        // ContantParmer.DATA extra.
        NearbyShootActivity shots = start(NearbyShootActivity.class, new Intent().putExtra(ContantParmer.DATA, place));
        RecyclerView grid = shots.findViewById(R.id.recycle);
        tick(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("玉龙雪山", text(shots, R.id.topTitle));
        row(grid, 1).performClick();
        opensDetailAt(shots, 1, String.valueOf(first.picId));
    }

    @Test
    public void shootingPlacesSortedByDistanceReturnThePick() {
        // The position is set right beside 玉龙雪山, so sorting by distance must put it first even
        // though 西湖 is listed first.
        AliMapLocation.latitude = 27.0;
        AliMapLocation.longitude = 100.2;
        List<NearbyImageBean> places = new ArrayList<>(Arrays.asList(
                bean("101050101001", "西湖", 30.25, 120.15), bean("101070702001", "玉龙雪山", 27.1, 100.2)));
        Activity caller = start(Activity.class);
        // The picker is opened through its own static launcher, as the app opens it, and next
        // returns the activity it started.
        ShootingThreeColumnsActivity.startActivity(caller, places);
        ShootingThreeColumnsActivity picker = next(caller, ShootingThreeColumnsActivity.class);
        RecyclerView rows = picker.findViewById(R.id.recycle);
        assertEquals("玉龙雪山", text(row(rows, 0), R.id.tv_name));
        // Tapping a row finishes the picker with RESULT_OK and the chosen bean as the DATA extra,
        // which the asserts read back through the shadow.
        row(rows, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("101070702001", ((NearbyImageBean) shadowOf(picker).getResultIntent()
                .getSerializableExtra(ContantParmer.DATA)).getId());
    }
}
