package com.galvavan.androidApp.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.uinew.home.GoodWork2Activity;
import com.galvavan.androidApp.uinew.home.GoodWorkView2;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;

/** The public works map with its tabs and categories, and the special-invitation application. */
public class PublicWorksTest extends BrowseTestBase {

    @Test
    public void newestWorksByCategoryAndTheInvitedPhotographersAfterApplying() {
        // The counts match the seeds: three pictures carry 1 as the last argument and two of those
        // carry 29, which gives btn_all_count 3 and btn_ms_count 2.
        Store.User bo = user("Bo");
        pic(bo, 1, 30.1, 120.1, 1);
        pic(bo, 29, 30.2, 120.2, 1);
        pic(user("Cy"), 29, 30.3, 120.3, 1);
        pic(bo, 1, 30.4, 120.4, 0);
        GoodWork2Activity screen = start(GoodWork2Activity.class);
        GoodWorkView2 works = view(screen);
        tick(() -> works.getPicList().size() == 3);
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.btn_all_count));
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.btn_ms_count));

        click(screen, R.id.btn_msmw);
        tick(() -> works.getPicList().size() == 2);

        // After tv_qbty both the count and the list are empty, as no photographer has been invited
        // yet.
        click(screen, R.id.tv_qbty);
        tick(() -> "0".equals(text(screen.getWindow().getDecorView(), R.id.btn_all_count)));
        assertEquals(0, works.getPicList().size());

        // Thirty pictures of mine, 0.01 degrees apart in latitude. After applying through
        // tv_application and confirming in the dialog, the list must hold exactly those 30, and
        // every one must name me as photographer.
        for (int i = 0; i < 30; i++) {
            pic(me, 1, 31 + i * 0.01, 121, 1);
        }
        click(screen, R.id.tv_application);
        tapDialog(R.id.dia_con);
        tick(() -> works.getPicList().size() == 30);
        for (NearbyImageBean bean : works.getPicList()) {
            assertEquals(String.valueOf(me.userId), bean.getPhotographerId());
        }
    }

    @Test
    public void nearbyScenicPlacesOpenTheirPictures() {
        Store.User bo = user("Bo");
        at(pic(bo, 1, 27.10, 100.20, 1), "1010707", "101070702001", "玉龙雪山");
        at(pic(bo, 29, 27.11, 100.21, 1), "1010707", "101070702001", "玉龙雪山");
        at(pic(bo, 1, 26.87, 100.23, 1), "1010707", "101070701001", "丽江古城");
        at(pic(bo, 1, 30.25, 120.15, 1), "1010501", "101050101001", "西湖");
        // The permission and a fixed position beside 玉龙雪山 let the nearby tab measure distances.
        // 丽江古城 at 26.87, 100.23 is about 14.8 km away (0.13° of latitude ≈ 14.5 km, 0.03° of
        // longitude ≈ 3 km), just inside the limit, while 西湖 is far outside, so three pictures
        // remain.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AliMapLocation.latitude = 27.0;
        AliMapLocation.longitude = 100.2;
        GoodWork2Activity screen = start(GoodWork2Activity.class);
        GoodWorkView2 works = view(screen);
        tick(() -> works.getPicList().size() == 4);

        // nearby tab: invited photographers (none yet); pictures within 15 km
        click(screen, R.id.tab_nearby);
        // tv_one_pic_all sets the view's oneTab to 1; the tick also checks tab, so both clicks
        // must have taken effect.
        click(screen, R.id.tv_one_pic_all);
        tick(() -> works.tab == 1 && works.oneTab == 1 && works.getPicList().size() == 3);

        // btn_jdjq groups the nearby pictures into two scenic places, with 玉龙雪山 counting its two
        // pictures. The order of the two isn't fixed, so the place is found by name.
        click(screen, R.id.btn_jdjq);
        tick(() -> works.getShootingList() != null && works.getShootingList().size() == 2);
        List<NearbyImageBean> places = works.getShootingList();
        NearbyImageBean snow = "玉龙雪山".equals(places.get(0).getName()) ? places.get(0) : places.get(1);
        assertEquals(2, snow.picCount);

        // A scenic place's pin loads the pictures taken there.
        HuaweiMap map = ReflectionHelpers.getField(screen.getSupportFragmentManager().findFragmentById(R.id.map).getView(), "map");
        // Finds the marker whose tag is that very bean (identity, not equality) and calls the
        // map's stored click listener with it, as a tap on the pin would.
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(map, "markers")) {
            if (marker.getTag() == snow) {
                ReflectionHelpers.<HuaweiMap.OnMarkerClickListener>getField(map, "markerClickListener").onMarkerClick(marker);
                break;
            }
        }
        // The pin's click replaces the picture list with the two pictures taken at that place.
        tick(() -> works.getPicList().size() == 2);
        assertEquals("101070702001", works.getPicList().get(0).shootingLocationId);
    }

    @Test
    public void areaFilterWithoutAFixListsTheRegionsAndGivesARegionsPictures() {
        Store.User bo = user("Bo");
        at(pic(bo, 1, 27.10, 100.20, 1), "1010707", "101070702001", "玉龙雪山");
        at(pic(bo, 1, 26.87, 100.23, 1), "1010707", "101070701001", "丽江古城");
        at(pic(bo, 1, 30.25, 120.15, 1), "1010501", "101050101001", "西湖");
        GoodWork2Activity screen = start(GoodWork2Activity.class);
        GoodWorkView2 works = view(screen);
        tick(() -> works.getPicList().size() == 3);

        // 区域 with no fix, so no home region: no area chosen yet, every picture
        click(screen, R.id.tab_city);
        // Dismisses, by its 取消 choice, the dialog that appears after choosing tab_city.
        pick("取消");
        click(screen, R.id.tv_one_pic_all);
        tick(() -> works.oneTab == 1 && works.getPicList().size() == 3);

        click(screen, R.id.tv_city_name);
        ListView areas = dialog().findViewById(R.id.list_area);
        // The region list loads asynchronously; the wait needs both provinces that hold seeded
        // pictures.
        await(() -> names(areas).contains("浙江省") && names(areas).contains("云南省"));
        area(areas, "云南省");
        area(areas, "丽江市");
        // Choosing 云南省 and then 丽江市 drills down to exactly these two districts, in this order.
        await(() -> names(areas).equals(Arrays.asList("古城区", "玉龙纳西族自治县")));
        tapDialog(R.id.tv_confirm);
        assertEquals("云南省-丽江市", text(screen, R.id.tv_city_name));
        click(screen, R.id.tv_one_pic_all);
        // After confirming, the label reads province-city, and reloading keeps only the two
        // Lijiang pictures, dropping 西湖.
        tick(() -> works.getPicList().size() == 2);
    }

    /** The names the area dialog lists. */
    private static List<String> names(ListView list) {
        // Turns each adapter item into its text, so the list can be compared by name whatever type
        // its items are.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        return names;
    }

    /** Taps the region in the area dialog's list once it is listed. */
    private static void area(ListView list, String name) {
        // The list reloads after every level, so this waits for the name before clicking it by
        // position, with no row view.
        await(() -> names(list).contains(name));
        list.performItemClick(null, names(list).indexOf(name), 0);
    }
}
