/*
 * Tests the team flow from the home tile. The tile leads to MineJoinGroupListActivity's list of my
 * active teams, which opens GroupShoot1Activity's album with its map, grids and whole-page share.
 * Teams are made through TeamModule with start and end times from at(hours), counted from now, and
 * the users added to each team. Pictures come from shot(), which sets the public flag and PNG
 * bytes under the store's lock. The tests decide which teams count as mine and current, and which
 * members' pictures enter an album. They also cover how markers and grid cells open
 * NewPicIdActivity, and the 6 and 360 picture limits of page share.
 */
package com.galvavan.androidApp.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.MainActivity;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MarkerBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.track.TrackTestBase;
import com.galvavan.androidApp.ui.activity.NewPicIdActivity;
import com.galvavan.androidApp.ui.share.ShareTrackLookCodeNewActivity;
import com.galvavan.androidApp.uinew.home.GroupShoot1Activity;
import com.galvavan.androidApp.uinew.home.MineJoinGroupListActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.Store;
import apiserver.TeamModule;

/** My active teams and each team's album of the pictures its members took on the trip. */
public class TeamAlbumTest extends TrackTestBase {

    @Test
    public void homeTileListsMyActiveTeamsEachOpeningItsAlbum() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.lin_teamInfoCount);
        // With no teams, tapping the tile only shows a toast and starts nothing.
        awaitToast("您尚未组建或参加团队，不可切换…");
        assertNull(shadowOf(home).getNextStartedActivity());

        Store.User bo = user("Bo");
        // Lake trip includes me and spans now (−48 h to +48 h). Old trip includes me but ended 72
        // hours ago. Not mine leaves me out. So only Lake trip should be listed.
        long lake = teams().addTeam("Lake trip", bo, at(-48), at(48), me);
        teams().addTeam("Old trip", me, at(-96), at(-72), bo);
        teams().addTeam("Not mine", bo, at(-48), at(48), user("Cy"));
        click(home, R.id.lin_teamInfoCount);
        MineJoinGroupListActivity list = next(home, MineJoinGroupListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycle);
        await(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("Lake trip", text(row, R.id.tv_groupName));
        // Only the first ten characters of each timestamp, the date, are shown.
        assertEquals(at(-48).substring(0, 10), text(row, R.id.tv_start_time));
        assertEquals(at(48).substring(0, 10), text(row, R.id.tv_end_time));

        row.findViewById(R.id.layout).performClick();
        Intent album = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupShoot1Activity.class.getName(), album.getComponent().getClassName());
        // The album gets the team id as a string extra under ContantParmer.ID.
        assertEquals(String.valueOf(lake), album.getStringExtra(ContantParmer.ID));
    }

    @Test
    public void albumShowsTheMembersTripPicturesEachOpeningItsDetail() {
        Store.User bo = user("Bo");
        long lake = teams().addTeam("Lake trip", bo, at(-48), at(48), me);
        // Bo's public picture was taken 12 hours ago, inside the trip. Mine below was taken 6
        // hours ago and is not public, yet it is still expected on the map.
        Store.Picture bos = shot(bo, 30.25, -12, 1);
        Store.Picture mine = shot(me, 30.5, -6, 0);
        shot(bo, 30.75, -6, 0);              // Bo's own, not public
        shot(bo, 31.0, -60, 1);              // before the trip
        shot(user("Cy"), 31.25, -6, 1);      // not a member
        GroupShoot1Activity album = start(GroupShoot1Activity.class, 0, String.valueOf(lake));
        HuaweiMap map = ReflectionHelpers.getField(album.findViewById(R.id.huaweiMapView), "map");
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        // Two markers, mine and Bo's public one: a private picture is left out only when it
        // belongs to another member.
        await(() -> markers.size() == 2);
        assertEquals("Lake trip", text(album.getWindow().getDecorView(), R.id.tv_name));
        List<NearbyImageBean> pictures = ReflectionHelpers.getField(album, "picList");
        // Mine, taken 6 hours ago, comes before Bo's, taken 12 hours ago.
        assertEquals(mine.picId + "," + bos.picId, pictures.get(0).getPicId() + "," + pictures.get(1).getPicId());
        // one grid; a blank cell opens nothing
        assertEquals(View.GONE, album.findViewById(R.id.recycle).getVisibility());
        row(album.findViewById(R.id.recycle_two), 2).performClick();
        assertNull(shadowOf(album).getNextStartedActivity());

        // Finds the marker tagged with Bo's picture and calls the map's registered click listener
        // directly, since there is no real tap on the map.
        for (Marker marker : markers) {
            if (((MarkerBean) marker.getTag()).getNearbyImageBean().getPicId().equals(String.valueOf(bos.picId))) {
                ReflectionHelpers.<HuaweiMap.OnMarkerClickListener>getField(map, "markerClickListener").onMarkerClick(marker);
            }
        }
        Intent detail = shadowOf(album).getNextStartedActivity();
        assertEquals(NewPicIdActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the picture id as the "picId" string extra.
        assertEquals(String.valueOf(bos.picId), detail.getStringExtra("picId"));
    }

    @Test
    public void pageShareNeedsSixPicturesAndConfirmsAbove360() {
        // Trip has only me. The first picture was taken 40 hours ago and four more 30 hours ago,
        // five in all, one short of the six needed.
        long trip = teams().addTeam("Trip", me, at(-48), at(48));
        Store.Picture first = shot(me, 30.25, -40, 1);
        for (int i = 0; i < 4; i++) {
            shot(me, 0, -30, 1);
        }
        GroupShoot1Activity album = start(GroupShoot1Activity.class, 0, String.valueOf(trip));
        // Waits until picList is loaded, so the share tap sees the full count.
        await(() -> ReflectionHelpers.getField(album, "picList") != null);
        click(album, R.id.iv_mine_share);
        assertEquals("无图片或图片不足6张，不得页面整体分享…", ShadowToast.getTextOfLatestToast());

        // Adding 356 more makes 361, one above the 360 limit.
        for (int i = 0; i < 356; i++) {
            shot(me, 0, -30, 1);
        }
        // A new album is started, because the first one loaded only five pictures.
        GroupShoot1Activity full = start(GroupShoot1Activity.class, 0, String.valueOf(trip));
        await(() -> ReflectionHelpers.getField(full, "picList") != null);
        click(full, R.id.iv_mine_share);
        assertEquals("页面图片361张，仅允许分享最多360张(以上传时间为准)。",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dia_mes));
        // The steps are to continue past the limit, choose the code-only share, then confirm.
        pick("继续分享");
        pick("纯二维码\n分享");
        tapDialog(R.id.dia_con);
        // The share leaves its parameters in ShareTrackLookCodeNewActivity's static map.
        // "showPicId" holds the ids joined by commas.
        String shared = (String) ShareTrackLookCodeNewActivity.map.get("showPicId");
        assertEquals(360, shared.split(",").length);
        // the first uploaded is left out
        assertTrue(!("," + shared).contains("," + first.picId + ","));
    }

    /**
     * Team operations go to the same server whose store the tests change directly.
     */
    private static TeamModule teams() {
        return TeamModule.of(server);
    }

    /** A picture the user took the given hours from now, uploaded now. */
    private Store.Picture shot(Store.User owner, double lat, int hours, int open) {
        // A latitude of 0 also gets longitude 0, which puts it away from the other pictures; other
        // pictures use longitude 120.5. The time is at(hours) with ":00" appended.
        Store.Picture picture = picture(owner, lat, lat == 0 ? 0 : 120.5, at(hours) + ":00", "");
        // Changes to the store record are made while holding server.store's monitor, as
        // collected() in CollectionTest also does.
        synchronized (server.store) {
            picture.open = open;
            picture.bytes = PNG;
        }
        return picture;
    }
}
