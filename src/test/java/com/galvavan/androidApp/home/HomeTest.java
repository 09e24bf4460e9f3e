/*
 * Checks the home screen, MainActivity, against the test server, which holds no pictures except
 * the ones each test seeds. Markers are read from the HuaweiMap held by the fragment in fl_content
 * and reduced to a sorted list of distinct latitudes. Each test therefore places its pictures at
 * different latitudes with a fixed longitude. The local picture helper sets open, PNG bytes and an
 * upload time a given number of days back. Other tests cover the update check, which is timed by
 * the main looper, and the map type and language choices shared between map screens.
 */
package com.galvavan.androidApp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.galvavan.androidApp.MainActivity;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.bean.LatLngBean;
import com.galvavan.androidApp.ui.activity.DaDianLookActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.MinePicEditSelectActivity;
import com.galvavan.androidApp.ui.activity.RegisterActivity;
import com.galvavan.androidApp.ui.adapter.MapTypeAdapter;
import com.galvavan.androidApp.uinew.home.Attention2Activity;
import com.galvavan.androidApp.uinew.home.CollectActivity;
import com.galvavan.androidApp.uinew.home.EatPlayActivity;
import com.galvavan.androidApp.uinew.home.MineListActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ToolUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import apiserver.AccountModule;
import apiserver.AtlasModule;
import apiserver.Store;
import apiserver.TeamModule;

/** The home map with my pictures or the public ones, its counters and tiles, login refresh, update check, map settings. */
public class HomeTest extends ServerTestBase {

    @Before
    public void noPictures() {
        // Under the store's lock, the pictures are emptied before each test, so the map and the
        // counters see only what the test seeds.
        synchronized (server.store) {
            server.store.pictures.clear();
        }
    }

    @Test
    public void loggedOutShowsThePublicPicturesAndOffersLoginAndRegister() {
        Store.User bo = user("Bo");
        picture(bo, 30.25, 1, 0);
        // This open picture is 200 days old and still shows, so the public map is not cut off by
        // age the way my own map is.
        picture(bo, 31.5, 1, 200);
        picture(bo, 32.75, 0, 0);      // private
        MainActivity home = home().get();
        // A logged-out visitor sees only the two open pictures; the private one at 32.75 is left
        // out.
        await(() -> latitudes(home).size() == 2);
        assertEquals("[30.25, 31.5]", latitudes(home).toString());
        // The public hint counter counts the same two pictures.
        await(() -> "2".equals(text(home, R.id.tv_pt_pic_hint_num)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_login_no).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lin_mine_map).getVisibility());
        assertTrue(home.findViewById(R.id.huawei_map).isShown() && home.findViewById(R.id.tv_picture_click).isShown());

        click(home, R.id.tv_login);
        // Each entry point is checked by the next started activity: tv_login opens Main2Activity
        // and tv_register opens RegisterActivity.
        assertEquals(Main2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsMyPicturesOfNinetyDaysAndMyCounters() {
        Store.User me = loggedIn(user("Ann"));
        Store.User bo = user("Bo");
        picture(me, 30.25, 1, 0);
        picture(me, 30.5, 0, 89);      // private, still mine
        picture(me, 30.75, 1, 91);     // too old for the map, still counted
        // Bo's open picture, collected by me, and my follow of Bo give the collect and focus
        // counters one item each.
        picture(bo, 31.25, 1, 0).collects.add(me.userId);
        me.follows.add(bo.userId);
        // One atlas, put straight into the atlas module, and one team between at(-48) and at(48)
        // are seeded so that each counter below has exactly one item.
        AtlasModule.Atlas atlas = new AtlasModule.Atlas();
        atlas.id = server.store.newId();
        atlas.userId = me.userId;
        AtlasModule.of(server).atlases.put(atlas.id, atlas);
        TeamModule.of(server).addTeam("Trip", me, at(-48), at(48));

        MainActivity home = home().get();
        // The map shows my pictures of the last 90 days whether open or not, at 30.25 and 30.5;
        // tv_mine_pic_sum counts all three, including the 91-day-old one.
        await(() -> Arrays.asList(30.25, 30.5).equals(latitudes(home)) && "3".equals(text(home, R.id.tv_mine_pic_sum)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_mine_map).getVisibility());
        // The mine hint counter counts the two pictures on the map, not the total of three.
        assertEquals("2", text(home, R.id.tv_mine_pic_hint_num));
        assertEquals("1", text(home, R.id.tv_sharePicCollectionCount));
        assertEquals("1", text(home, R.id.tv_collectPisCount));
        assertEquals("1", text(home, R.id.tv_myPhotographerFocus));
        assertEquals("1", text(home, R.id.tv_teamInfoCount));
    }

    @Test
    public void tilesOpenTheirScreensOnlyWhenTheyHaveSomething() {
        Store.User me = loggedIn(user("Ann"));
        Store.User bo = user("Bo");
        // The only seeded picture is a collected one, so only the collect tile has something
        // behind it.
        picture(bo, 31.25, 1, 0).collects.add(me.userId);
        MainActivity empty = home().get();
        await(() -> "1".equals(text(empty, R.id.tv_collectPisCount)));
        for (int tile : new int[]{R.id.lin_mine_pic_sum, R.id.lin_sharePicCollectionCount, R.id.lin_pic_edit}) {
            // Toasts are reset each round, so the latest toast is the one this click produced.
            ShadowToast.reset();
            assertTrue(empty.findViewById(tile).isShown());
            empty.findViewById(tile).performClick();
            assertEquals("您尚未上传图片，不可切换…", ShadowToast.getTextOfLatestToast());
        }
        click(empty, R.id.lin_myPhotographerFocus);
        assertEquals("尚无关注者，不可切换…", ShadowToast.getTextOfLatestToast());
        // Each getNextStartedActivity call removes the activity it returns; null here means none
        // of the refused clicks started anything.
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.findViewById(R.id.lin_collectPisCount).isShown());
        click(empty, R.id.lin_collectPisCount);
        assertEquals(CollectActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        picture(me, 30.25, 1, 0);
        me.follows.add(bo.userId);
        // With one of my pictures and one follow, a fresh home screen must let every tile open its
        // screen, matched by index against screens.
        MainActivity home = home().get();
        await(() -> "1".equals(text(home, R.id.tv_myPhotographerFocus)));
        Class<?>[] screens = {MineListActivity.class, PicsShareActivity.class, MinePicEditSelectActivity.class,
                CollectActivity.class, Attention2Activity.class};
        int[] tiles = {R.id.lin_mine_pic_sum, R.id.lin_sharePicCollectionCount, R.id.lin_pic_edit,
                R.id.lin_collectPisCount, R.id.lin_myPhotographerFocus};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void afterLoginTheHomeShowsTheUsersPicturesAndPullReloads() {
        Store.User ann = user("Ann");
        picture(ann, 30.25, 1, 0);
        picture(ann, 30.5, 0, 0);
        picture(user("Bo"), 31.25, 1, 0);
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        // Before login the map shows the two open pictures, Ann's at 30.25 and Bo's at 31.25.
        await(() -> latitudes(home).size() == 2);

        click(home, R.id.tv_login);
        Main2Activity login = next(home, Main2Activity.class);
        click(login, R.id.iv_select);
        type(login, R.id.ed_number, ann.userName);
        type(login, R.id.ed_psd, "secret1");
        click(login, R.id.tv_login);
        // The intent the login screen started is delivered to the same home controller as a new
        // intent, which is how an already running home would receive it.
        controller.newIntent(awaitStarted(login));
        // After login the home switches to Ann's pictures, open and private, drops Bo's, and
        // counts two.
        await(() -> Arrays.asList(30.25, 30.5).equals(latitudes(home)) && "2".equals(text(home, R.id.tv_mine_pic_sum)));
        assertTrue(text(home, R.id.tv_user_name).endsWith("Ann"));

        picture(ann, 30.75, 1, 0);
        ((TwinklingRefreshLayout) home.findViewById(R.id.refreshLayout)).startRefresh();
        await(() -> latitudes(home).size() == 3 && "3".equals(text(home, R.id.tv_mine_pic_sum)));
    }

    @Test
    public void comingBackAfterAPictureWasDeletedTheCountAndMarkersFollow() {
        Store.User me = loggedIn(user("Ann"));
        picture(me, 30.25, 1, 0);
        Store.Picture deleted = picture(me, 30.5, 1, 0);
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        await(() -> latitudes(home).size() == 2 && "2".equals(text(home, R.id.tv_mine_pic_sum)));

        // The picture is removed under the store's lock between stop and restart, so the return to
        // the screen must reload both the markers and the count.
        controller.pause().stop();
        synchronized (server.store) {
            server.store.pictures.remove(deleted.picId);   // deleted on another screen
        }
        controller.restart().resume();
        await(() -> Arrays.asList(30.25).equals(latitudes(home)) && "1".equals(text(home, R.id.tv_mine_pic_sum)));
    }

    @Test
    public void updateCheckAfterTwoSecondsOffersOnlyANewerVersion() {
        // The server advertises version 99.0, which must be newer than the app's own version for
        // an offer to appear.
        AccountModule.of(server).latestVersion = "99.0";
        AccountModule.of(server).downloadUrl = "http://apps.example/app-99.0.apk";
        home();
        // Running only the tasks already due must show no offer; moving the main looper clock on
        // by two seconds must bring up the dialog with tv_ves.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updateOffered());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(this::updateOffered);
    }

    @Test
    public void mapTypeAndLanguageChoicesAreKeptForTheNextMap() {
        loggedIn(user("Ann"));
        // An EatPlayActivity is started first to act as the screen below, and the test waits until
        // its aMap field holds a map.
        EatPlayActivity below = start(EatPlayActivity.class);
        await(() -> ReflectionHelpers.getField(below, "aMap") != null);
        DaDianLookActivity screen = mapScreen();
        Dialog settings = mapSettings(screen);
        // The defaults are map type index 0 and the radio_cn language.
        assertEquals("0,", ((MapTypeAdapter) types(settings).getAdapter()).getChoseId());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_cn)).isChecked());
        // Row 2 is the satellite type, as the assertions on both maps below show.
        row(types(settings), 2).performClick();
        settings.findViewById(R.id.radio_us).performClick();
        // applied to the open map at once
        assertEquals(AMap.MAP_TYPE_SATELLITE, ((MapView) screen.findViewById(R.id.map)).getMap().getMapType());
        // and to the Huawei map of the screen below
        assertEquals(HuaweiMap.MAP_TYPE_SATELLITE, ((HuaweiMap) ReflectionHelpers.getField(below, "aMap")).getMapType());

        // the next map, in a new process
        ReflectionHelpers.setStaticField(ToolUtils.class, "mapList", null);
        // With the static mapList cache cleared, a new map screen must still show type 2 and
        // radio_us, read back from wherever the choices were kept.
        Dialog next = mapSettings(mapScreen());
        assertEquals("2,", ((MapTypeAdapter) types(next).getAdapter()).getChoseId());
        assertTrue(((RadioButton) next.findViewById(R.id.radio_us)).isChecked());
    }

    private static DaDianLookActivity mapScreen() {
        // Opens the map point screen with TYPE 7 and a point at 30.25, 120.5.
        return start(DaDianLookActivity.class, new Intent().putExtra(ContantParmer.TYPE, 7)
                .putExtra(ContantParmer.DATA, new LatLngBean(30.25, 120.5)));
    }

    private static Dialog mapSettings(DaDianLookActivity map) {
        click(map, R.id.iv_goState);
        // The settings are taken to be the latest dialog shown after tapping iv_goState.
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView types(Dialog dialog) {
        return dialog.findViewById(R.id.set_recycle);
    }

    private boolean updateOffered() {
        // Any dialog that is still showing and contains tv_ves counts as an update offer;
        // dismissed dialogs are ignored.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_ves) != null) {
                return true;
            }
        }
        return false;
    }

    private ActivityController<MainActivity> home() {
        // Built and shown with no intent; the controller is returned so callers can drive the
        // lifecycle and deliver new intents.
        return buildAndShow(MainActivity.class, null);
    }

    private static Fragment fragment(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The latitudes of the home map's markers, without repeats, in order. */
    private static List<Double> latitudes(MainActivity home) {
        HuaweiMap map = ReflectionHelpers.getField(fragment(home), "huaweiMap");
        List<Double> list = new ArrayList<>();
        // Returns an empty list while the fragment has no map yet, so await conditions can poll
        // before loading ends.
        if (map != null) {
            // The marker list is copied first, so the loop reads a fixed snapshot even if markers
            // are added meanwhile.
            for (Marker marker : new ArrayList<Marker>(ReflectionHelpers.getField(map, "markers"))) {
                double lat = marker.getOptions().getPosition().latitude;
                if (!list.contains(lat)) {
                    list.add(lat);
                }
            }
        }
        // Sorted by natural order, so expected values can be written ascending, for example
        // [30.25, 31.5].
        list.sort(null);
        return list;
    }

    /** A picture uploaded the given days ago, at latitude lat (in China). */
    private static Store.Picture picture(Store.User owner, double lat, int open, int daysAgo) {
        // Longitude is always 120.5, so latitude alone tells the markers apart.
        Store.Picture picture = picture(owner, lat, 120.5);
        picture.open = open;
        picture.bytes = PNG;
        // daysAgo times 86,400,000 ms is computed as a long: 200 days gives 17,280,000,000 ms,
        // which would overflow int.
        picture.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        return picture;
    }
}
