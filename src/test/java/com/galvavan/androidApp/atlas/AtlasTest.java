/*
 * Drives the atlas screens in Robolectric against the in-process test server, whose atlases live
 * in AtlasModule's map and whose pictures and ids come from server.store. Each test seeds pictures
 * and atlases straight into the store while holding the store's lock, opens screens through open
 * or detailsScreen (both record the controller in opened), taps through the UI, and then checks
 * the stored Atlas fields or what the screens show. Screens the app starts are not run by
 * themselves: openNext reads the next started intent, checks its class and opens it by hand.
 * closeScreens destroys every recorded screen after each test.
 */
package com.galvavan.androidApp.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.track.TrackTestBase;
import com.galvavan.androidApp.ui.activity.NearbyShootActivity;
import com.galvavan.androidApp.uicom.activity.TrackUploadSelectActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareAddActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDelActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareRemoveActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareSortActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicsSortSelectAdapter;
import com.galvavan.androidApp.utils.ContantParmer;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CameraPosition;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.AtlasModule;
import apiserver.Store;

/** Atlases: create, add to, edit, members, order, track, a stranger's view, and open flag and place from my atlases. */
public class AtlasTest extends TrackTestBase {

    /**
     * Shooting location id given to every picture that pictures() makes, and the id of placeBean,
     * so the place screen lists exactly the pictures seeded there.
     */
    private static final String PLACE = "330100000001";
    /**
     * Controllers of every screen this test opened; closeScreens needs them to tear the screens
     * down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // the atlas screen listens on EventBus: later tests must not reach these
        for (ActivityController<?> controller : opened) {
            // Screens that are already destroyed are skipped, so the pause, stop, destroy chain
            // runs only for screens still alive.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    @Test
    public void createAnAtlasFromAPlaceAndFindItInMyAtlases() {
        // Four of my pictures at PLACE, so the place screen lists four and the new atlas should
        // hold all of them.
        List<Store.Picture> pictures = pictures(me, 4);
        NearbyShootActivity place = placeToCreateFrom();

        // Opens the create dialog; the latest dialog's decor view is where its name field and
        // confirm button are found.
        click(place, R.id.tv_create_pic);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) pop.findViewById(R.id.ed_name)).setText("West Lake walk");
        pop.findViewById(R.id.dia_con).performClick();
        // Confirming makes the place screen start the atlas screen; it is opened here from that
        // intent.
        PicsShareDetailsActivity details = openNext(place, PicsShareDetailsActivity.class);
        RecyclerView shown = details.findViewById(R.id.recycle);
        tick(() -> shown.getAdapter().getItemCount() == 4);

        // pictures() returns the last one made first, so the atlas must keep that same order.
        // mine().get(0) relies on this being my only atlas.
        assertEquals(ids(pictures), picIds(mine().get(0)));

        // My atlases list opens from an empty intent and must show the one atlas just made.
        PicsShareActivity mine = open(PicsShareActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("图片 4 张", text(row(list, 0), R.id.tv_count));
        // Tapping the row must start the atlas screen with a NearbyImageBean whose shareMsg is the
        // name typed above.
        row(list, 0).performClick();
        Intent opens = shadowOf(mine).getNextStartedActivity();
        assertEquals(PicsShareDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("West Lake walk", ((NearbyImageBean) opens.getSerializableExtra(ContantParmer.DATA)).shareMsg);
    }

    @Test
    public void closeAnAtlasAndSetItsPlaceFromMyAtlases() {
        // A seeded atlas of type 105 with three of my pictures. The list first shows it as "公开".
        AtlasModule.Atlas atlas = atlas(me, 105, pictures(me, 3));
        PicsShareActivity mine = open(PicsShareActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("公开", text(row(list, 0), R.id.tv_open));
        // The tap must first reach the server (open becomes 0) and only then be reflected in the
        // row label.
        row(list, 0).findViewById(R.id.tv_open).performClick();
        await(() -> atlas.open == 0);
        tick(() -> "不公开".equals(text(row(list, 0), R.id.tv_open)));

        assertEquals("设置地点", text(row(list, 0), R.id.tv_loc));
        row(list, 0).findViewById(R.id.tv_loc).performClick();
        // The province, city and district are picked in that order, each once the area dialog
        // lists it. The stored locId must then be the one the test expects, and the row label
        // changes to "修改地点".
        pickArea("浙江省");
        pickArea("杭州市");
        pickArea("西湖区");
        await(() -> "101050101".equals(atlas.locId));
        tick(() -> "修改地点".equals(text(row(list, 0), R.id.tv_loc)));
    }

    @Test
    public void addingAPlaceToAnAtlasAddsOnlyThePicturesItLacks() {
        // The list is newest first, so pictures.get(2) is the first of the three made, the one
        // with the lowest id.
        List<Store.Picture> pictures = pictures(me, 3);
        // the picture already in the atlas has an id that holds another's (1002 in 10020)
        synchronized (server.store) {
            while (server.store.newId() < 10 * pictures.get(2).picId - 1) ;
        }
        // The atlas holds one picture that is also at PLACE, so the place lists four pictures, and
        // only three of them are missing from the atlas.
        atlas(me, 105, pictures(me, 1));
        NearbyShootActivity place = placeToCreateFrom();

        click(place, R.id.tv_create_pic);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the atlas choice fills in once searchShareList answers
        await(() -> {
            // The tap is part of the condition, so each check taps again until a popup window
            // exists. The atlas list is filled only once the server has answered.
            pop.findViewById(R.id.tv_select).performClick();
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        // Chooses the only atlas; tv_refresh then adds to it instead of making a new one.
        choose(0);
        pop.findViewById(R.id.tv_refresh).performClick();
        PicsShareDetailsActivity details = openNext(place, PicsShareDetailsActivity.class);
        RecyclerView shown = details.findViewById(R.id.recycle);
        // Atlas count 1 + 3 added = 4. A count of 3 would mean the picture whose id contains
        // another's digits was taken as already present.
        tick(() -> shown.getAdapter().getItemCount() == 4);
    }

    @Test
    public void editTitleIntroductionAndShowTimeThenDeleteTheAtlas() {
        AtlasModule.Atlas atlas = atlas(me, 105, pictures(me, 3));
        PicsShareDetailsActivity details = details(atlas, me);

        // The title is typed and saved with tv_save; the test waits until the server holds it.
        type(details, R.id.ed_title, "Spring");
        click(details, R.id.tv_save);
        await(() -> "Spring".equals(atlas.title));

        click(details, R.id.tv_pic_introduce);
        View intro = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(intro, EditText.class)).setText("Three days by the lake");
        clickText(intro, "保存");
        await(() -> "Three days by the lake".equals(atlas.introduce));

        click(details, R.id.tv_pic_setting);
        View setting = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) setting.findViewById(R.id.tv_time)).setText("2030-01-01");
        // rb_two must be stored as showType 1, both on the server and in the bean the screen
        // keeps.
        setting.findViewById(R.id.rb_two).performClick();
        setting.findViewById(R.id.dia_con).performClick();
        await(() -> "2030-01-01".equals(atlas.showTime) && atlas.showType == 1 && held(details).showType == 1);
        // A second screen on the same atlas changes only the time. Saving without touching the
        // radio buttons must leave showType at 1.
        PicsShareDetailsActivity again = details(atlas, me);
        click(again, R.id.tv_pic_setting);
        setting = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) setting.findViewById(R.id.tv_time)).setText("2030-02-01");
        setting.findViewById(R.id.dia_con).performClick();
        await(() -> "2030-02-01".equals(atlas.showTime));
        assertEquals(1, atlas.showType);

        click(details, R.id.tv_pic_del);
        pick("确定");
        await(details::isFinishing);
        assertTrue(mine().isEmpty());
    }

    @Test
    public void addFromMyUploadedPicturesThenRemoveAndReorder() {
        List<Store.Picture> pictures = pictures(me, 5);
        // The atlas holds the first three of the list, so the add screen must offer exactly the
        // other two.
        AtlasModule.Atlas atlas = atlas(me, 105, pictures.subList(0, 3));
        // The controller is kept so back() can bring the atlas screen back to the front after the
        // add screen.
        ActivityController<PicsShareDetailsActivity> screen = detailsScreen(atlas, me);
        PicsShareDetailsActivity details = screen.get();

        click(details, R.id.tv_pic_add);
        PicsShareAddActivity add = openNext(details, PicsShareAddActivity.class);
        RecyclerView mine = add.findViewById(R.id.recycle);
        await(() -> mine.getAdapter().getItemCount() == 2);
        row(mine, 0).performClick();
        row(mine, 1).performClick();
        // tv_select is the selection mark a row shows once it has been tapped.
        assertTrue(row(mine, 1).findViewById(R.id.tv_select).isShown());
        click(add, R.id.rightText);
        await(add::isFinishing);
        // The atlas screen reloads only when it is resumed, so the count reaches 5 after back().
        back(screen);
        RecyclerView shown = details.findViewById(R.id.recycle);
        await(() -> shown.getAdapter().getItemCount() == 5);

        click(details, R.id.tv_pic_remove);
        PicsShareRemoveActivity remove = openNext(details, PicsShareRemoveActivity.class);
        RecyclerView inAtlas = remove.findViewById(R.id.recycle);
        await(() -> inAtlas.getAdapter().getItemCount() == 5);
        // Before the removal the atlas is [p0,p1,p2,p3,p4], with the added two at the end.
        // Selecting row 0 shows "移除(1)", and confirming leaves [p1..p4].
        row(inAtlas, 0).performClick();
        assertTrue(row(inAtlas, 0).findViewById(R.id.tv_select).isShown());
        assertFalse(row(inAtlas, 1).findViewById(R.id.tv_select).isShown());
        assertEquals("移除(1)", text(remove, R.id.rightText));
        click(remove, R.id.rightText);
        pick("确定");
        await(remove::isFinishing);
        assertEquals(ids(pictures.subList(1, 5)), picIds(atlas));

        click(details, R.id.tv_pic_sort);
        PicsShareSortActivity sort = openNext(details, PicsShareSortActivity.class);
        RecyclerView order = sort.findViewById(R.id.recycle);
        await(() -> order.getAdapter().getItemCount() == 4);
        ((PicsSortSelectAdapter) order.getAdapter()).itemMove(3, 0);
        click(sort, R.id.rightText);
        await(sort::isFinishing);
        List<Long> expected = ids(pictures.subList(1, 5));
        Collections.rotate(expected, 1);
        assertEquals(expected, picIds(atlas));
    }

    @Test
    public void addPhotosFromThePhoneUploadsThemIntoTheAtlas() throws Exception {
        AtlasModule.Atlas atlas = atlas(me, 105, pictures(me, 3));
        PicsShareDetailsActivity details = details(atlas, me);
        // An 8×8 JPEG in the cache directory, so the upload has real image bytes to send.
        java.io.File file = new java.io.File(app.getCacheDir(), "lake.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(file.getPath());
        // a second, empty file the server refuses
        com.luck.picture.lib.entity.LocalMedia empty = new com.luck.picture.lib.entity.LocalMedia();
        // A zero-byte file, made on disk so its path exists.
        empty.setPath(new java.io.File(app.getCacheDir(), "empty.jpg").getPath());
        new java.io.File(empty.getPath()).createNewFile();
        ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new ArrayList<>(java.util.Arrays.asList(media, empty));

        // what the gallery hands back to the screen after "手机图片"
        ReflectionHelpers.callInstanceMethod(details, "loadPicList", ReflectionHelpers.ClassParameter.from(ArrayList.class, picked));
        RecyclerView shown = details.findViewById(R.id.recycle);
        // 3 + 1 = 4. Only the real photo joins; the empty file adds nothing.
        tick(() -> shown.getAdapter().getItemCount() == 4);
        // The fourth entry is the new upload. It must belong to me and hold as many bytes as the
        // file.
        Store.Picture uploaded = server.store.pictures.get(picIds(atlas).get(3));
        assertEquals(me.userId, uploaded.userId);
        assertEquals(file.length(), uploaded.bytes.length);
    }

    @Test
    public void removeAMemberTogetherWithThePicturesTheyAdded() {
        Store.User bo = user("Bo");
        List<Store.Picture> all = new ArrayList<>(pictures(me, 2));
        all.addAll(pictures(bo, 3));
        // A type 107 atlas with two of my pictures and three of Bo's, so the member screen lists
        // two members.
        AtlasModule.Atlas atlas = atlas(me, 107, all);
        PicsShareDetailsActivity details = details(atlas, me);

        click(details, R.id.tv_pic_member);
        PicsShareDelActivity members = openNext(details, PicsShareDelActivity.class);
        RecyclerView list = members.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is Bo; tv_time on this screen carries the picture count.
        assertEquals("图片 3 张", text(row(list, 1), R.id.tv_time));
        row(list, 1).findViewById(R.id.tv_del).performClick();
        pick("确定");
        await(() -> list.getAdapter().getItemCount() == 1);
        // Removing Bo also takes out his three pictures, leaving my two in their order.
        assertEquals(ids(all.subList(0, 2)), picIds(atlas));
    }

    @Test
    public void attachReplaceAndDeleteATrack() {
        long lake = trace(me, "Lake loop", 30.20, 120.40, 30.21, 120.41);
        // A second track whose two points fall on two different days, so the date dialog has days
        // to choose from.
        long hill = tracks().addTrace(me, "Hill climb", java.util.Arrays.asList(
                new apiserver.TrackModule.Point(30.30, 120.50, 100, "2024-05-01 10:00:00"),
                new apiserver.TrackModule.Point(30.31, 120.51, 100, "2024-05-02 10:00:00")));
        AtlasModule.Atlas atlas = atlas(me, 105, pictures(me, 3));
        PicsShareDetailsActivity details = details(atlas, me);

        // bound on the list tab, before the map exists
        click(details, R.id.btn_track_add);
        // The add button starts the track picker; its choice is delivered back as an EventBus
        // event carrying the picked trace.
        Intent pickTrack = shadowOf(details).getNextStartedActivity();
        assertEquals(TrackUploadSelectActivity.class.getName(), pickTrack.getComponent().getClassName());
        EventBusUtils.sendEvent(new Event<>(1796, picked(lake)));
        // Both the server's atlas and the bean the screen keeps must name the lake trace, and the
        // screen must stay open.
        await(() -> String.valueOf(lake).equals(atlas.traceId) && String.valueOf(lake).equals(shownTrace(details)));
        assertFalse(details.isFinishing());
        ((android.widget.RadioButton) details.findViewById(R.id.radio_map)).setChecked(true);
        await(() -> !dialog().isShowing());
        assertEquals("2024-05-01 10:00:00", atlas.traceStartTime);

        // With a trace already attached, adding asks for confirmation before the picker opens
        // again.
        click(details, R.id.btn_track_add);
        pick("确定");
        assertEquals(TrackUploadSelectActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        EventBusUtils.sendEvent(new Event<>(1796, picked(hill)));
        await(() -> String.valueOf(hill).equals(atlas.traceId) && String.valueOf(hill).equals(shownTrace(details)));

        // one day of the two, then all dates again
        click(details, R.id.lin_track_time);
        // Row 2 of the day list is the second of the two days. Row 0, tapped below, brings back
        // all dates.
        RecyclerView days = dialog().findViewById(R.id.recycle1);
        row(days, 2).findViewById(R.id.tv_name).performClick();
        tapDialog(R.id.dia_con);
        // The label then shows that one day; with all dates it shows the first and last day joined
        // by "至".
        tick(() -> "05-02".equals(text(details, R.id.tv_track_time)));
        click(details, R.id.lin_track_time);
        row(days, 0).findViewById(R.id.tv_name).performClick();
        tapDialog(R.id.dia_con);
        tick(() -> "05-01 至 05-02".equals(text(details, R.id.tv_track_time)));

        click(details, R.id.btn_track_del);
        pick("确定");
        // shownTrace turns null into "null", so both sides must hold an empty id, not null.
        await(() -> atlas.traceId.isEmpty() && shownTrace(details).isEmpty());
        // the list reloads on the map tab: the map fits the pictures alone
        Object shown = ReflectionHelpers.getField(details, "picList");
        click(details, R.id.ll_label);
        choose(0);
        await(() -> ReflectionHelpers.getField(details, "picList") != shown);
        HuaweiMap map = ReflectionHelpers.getField(details.findViewById(R.id.mMap), "map");
        // After deletion the camera fits the three pictures (30.200–30.202) with its centre near
        // 30.201, within 0.002 of 30.2015. The lake trace reaching 30.21 would push the centre to
        // about 30.205.
        assertEquals(30.2015, ReflectionHelpers.<CameraPosition>getField(map, "camera").target.latitude, 0.002);
    }

    @Test
    public void aStrangerSeesTheAtlasReadOnlyAndCannotChangeIt() {
        Store.User bo = user("Bo");
        // Bo owns the atlas and his six pictures; the screen is opened as the test's own logged-in
        // user.
        AtlasModule.Atlas atlas = atlas(bo, 105, pictures(bo, 6));
        PicsShareDetailsActivity details = details(atlas, bo);
        RecyclerView shown = details.findViewById(R.id.recycle);
        await(() -> shown.getAdapter().getItemCount() == 6);

        // Someone else's atlas shows the bottom2 bar, hides save and delete, and its title field
        // cannot take focus.
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottom2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tv_save).getVisibility());
        assertFalse(details.findViewById(R.id.ed_title).isFocusable());
        assertFalse(details.findViewById(R.id.tv_pic_del).isShown());
    }

    @Test
    public void sharingNeedsSixPictures() {
        // Five pictures: one short of the six sharing needs, so sharing shows the toast and starts
        // no screen.
        AtlasModule.Atlas atlas = atlas(me, 105, pictures(me, 5));
        PicsShareDetailsActivity details = details(atlas, me);
        click(details, R.id.tv_share);
        assertEquals("图集分享要求图片数不得少于6张…", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    // --- helpers

    private List<Store.Picture> pictures(Store.User owner, int count) {
        // Each picture is 0.001° further north, and is put at index 0, so the list runs from the
        // last made to the first.
        List<Store.Picture> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Store.Picture picture = picture(owner, 30.2 + i * 0.001, 120.4, "2024-05-01 10:00:00", "Lake");
            picture.shootingLocationId = PLACE;
            list.add(0, picture);
        }
        return list;
    }

    private AtlasModule.Atlas atlas(Store.User owner, int type, List<Store.Picture> pictures) {
        // The id and the insert happen under the store's lock, so the atlas appears with all its
        // entries at once. The entries keep the order of the given list.
        synchronized (server.store) {
            AtlasModule.Atlas atlas = new AtlasModule.Atlas();
            atlas.id = server.store.newId();
            atlas.userId = owner.userId;
            atlas.title = "Atlas";
            atlas.type = type;
            atlas.createTime = Store.now();
            for (Store.Picture picture : pictures) atlas.pictures.add(new AtlasModule.Entry(picture.picId, picture.userId));
            atlases().put(atlas.id, atlas);
            return atlas;
        }
    }

    private java.util.Map<Long, AtlasModule.Atlas> atlases() {
        return AtlasModule.of(server).atlases;
    }

    /** The atlas as the list screens hand it on. */
    private static NearbyImageBean bean(AtlasModule.Atlas atlas, Store.User owner) {
        // The bean carries the id, type, owner, title and showType, but no trace, so the screen
        // gets the trace from the server.
        NearbyImageBean bean = new NearbyImageBean();
        bean.setId(String.valueOf(atlas.id));
        bean.setType(atlas.type);
        bean.setPhotographerId(String.valueOf(owner.userId));
        bean.setUserName(owner.nickName);
        bean.shareMsg = atlas.title;
        bean.showType = atlas.showType;
        return bean;
    }

    /** The place's pictures, opened to make an atlas from, once it shows the 4 of them. */
    private NearbyShootActivity placeToCreateFrom() {
        // The createPic extra makes the place screen offer making an atlas. The helper returns
        // once its grid lists four pictures, the count both callers seed.
        NearbyShootActivity place = open(NearbyShootActivity.class, new Intent()
                .putExtra(ContantParmer.DATA, placeBean()).putExtra("createPic", true));
        RecyclerView grid = place.findViewById(R.id.recycle);
        await(() -> grid.getAdapter().getItemCount() == 4);
        return place;
    }

    private NearbyImageBean placeBean() {
        NearbyImageBean bean = new NearbyImageBean();
        bean.setId(PLACE);
        bean.setName("Lake");
        bean.setPhotographerId(String.valueOf(me.userId));
        return bean;
    }

    private ActivityController<PicsShareDetailsActivity> detailsScreen(AtlasModule.Atlas atlas, Store.User owner) {
        Intent intent = new Intent(app, PicsShareDetailsActivity.class)
                .putExtra(ContantParmer.DATA, bean(atlas, owner));
        ActivityController<PicsShareDetailsActivity> controller = buildAndShow(PicsShareDetailsActivity.class, intent);
        opened.add(controller);
        RecyclerView shown = controller.get().findViewById(R.id.recycle);
        // Returns once the screen lists every picture the atlas holds, so callers start from a
        // fully loaded screen.
        await(() -> shown.getAdapter().getItemCount() == atlas.pictures.size());
        return controller;
    }

    private PicsShareDetailsActivity details(AtlasModule.Atlas atlas, Store.User owner) {
        return detailsScreen(atlas, owner).get();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = buildAndShow(screen, intent);
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen the activity starts next, with its intent. */
    private <T extends Activity> T openNext(Activity from, Class<T> screen) {
        // Fails if the started screen is not the class expected, instead of opening the wrong one.
        Intent intent = awaitStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The user comes back to the screen. */
    private static void back(ActivityController<?> controller) {
        // Goes through restart and resume, so the screen's return-to-front code runs as it does
        // when a started screen closes.
        controller.pause().stop().restart().resume();
    }

    /** Taps the area in the area dialog's list once it shows. */
    private static void pickArea(String name) {
        ListView areas = dialog().findViewById(R.id.list_area);
        // One-element array, because the lambda cannot assign a local. The last matching row wins;
        // the click uses a null view at that row's position.
        int[] at = {-1};
        tick(() -> {
            for (int i = 0; i < areas.getCount(); i++) if (name.equals(areas.getItemAtPosition(i))) at[0] = i;
            return at[0] >= 0;
        });
        areas.performItemClick(null, at[0], at[0]);
    }

    private static List<NearbyImageBean> picked(long traceId) {
        // Only the trace id is set; that is what the screen reads from the picker's answer.
        NearbyImageBean bean = new NearbyImageBean();
        bean.setTraceId(String.valueOf(traceId));
        return Collections.singletonList(bean);
    }

    private static View find(View root, Class<?> type) {
        // Depth-first search of the view tree, checking the root first. Returns null when no view
        // of the type exists.
        if (type.isInstance(root)) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<Long> ids(List<Store.Picture> pictures) {
        List<Long> ids = new ArrayList<>();
        for (Store.Picture picture : pictures) ids.add(picture.picId);
        return ids;
    }

    private static List<Long> picIds(AtlasModule.Atlas atlas) {
        List<Long> ids = new ArrayList<>();
        for (AtlasModule.Entry entry : atlas.pictures) ids.add(entry.picId);
        return ids;
    }

    private List<AtlasModule.Atlas> mine() {
        List<AtlasModule.Atlas> list = new ArrayList<>();
        // Every atlas in the server's map whose owner is the test's user, whatever its type.
        for (AtlasModule.Atlas atlas : atlases().values()) if (atlas.userId == me.userId) list.add(atlas);
        return list;
    }

    /** The atlas as the atlas screen holds it. */
    private static NearbyImageBean held(PicsShareDetailsActivity details) {
        // Reads the screen's private bean field, the copy the screen changes as the user edits.
        return ReflectionHelpers.getField(details, "bean");
    }

    /** The trace the atlas screen holds for its atlas. */
    private static String shownTrace(PicsShareDetailsActivity details) {
        return String.valueOf(held(details).getTraceId());
    }
}
