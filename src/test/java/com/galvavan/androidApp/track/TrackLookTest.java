/*
 * Tests GuiJiLookActivity in several of its TYPE modes, and TrackingActivity. Type 4 loads a trace
 * by id and type 2 a navigation service, both from the server. Type 6 loads a team member's server
 * positions inside a time window. Type 1 shows a track saved through DaoUtlis, and type 3 shows a
 * member's points kept in the local DAO. Each test seeds data, starts the screen with an intent,
 * waits for text that only appears once loading ends, then reads the map's polylines and markers
 * through the helpers of TrackTestBase.
 */
package com.galvavan.androidApp.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.GroupPersonnelTrackBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.ui.activity.GuiJiLookActivity;
import com.galvavan.androidApp.ui.activity.TrackingActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.InfoWinPicAdapter;
import com.galvavan.androidApp.utils.ContantParmer;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import apiserver.Store;

/** View a track drawn from the server's or the device's points, and follow it. */
public class TrackLookTest extends TrackTestBase {

    @Test
    public void pictureTraceIsDrawnAndFollowed() {
        // The three lat/lon pairs become three points a minute apart, and the server returns the
        // new trace's id.
        long traceId = trace(me, "West ridge", 30.20, 120.40, 30.21, 120.41, 30.23, 120.41);
        // The id goes in as a String, so the start helper puts it under ContantParmer.ID rather
        // than DATA.
        GuiJiLookActivity look = start(GuiJiLookActivity.class, 4, String.valueOf(traceId));
        // The title is filled in only after the server answers, so the test waits for it before
        // reading the map; it then holds the trace name followed by the bracketed distance.
        await(() -> text(look, R.id.tv_title).startsWith("West ridge【距离："));
        List<LatLng> walked = points(30.20, 120.40, 30.21, 120.41, 30.23, 120.41);
        // Only the first polyline is compared, point by point and in order, to within 1e-9, so the
        // screen draws the server's coordinates unchanged.
        assertSamePlaces(walked, lines(map(look)).get(0).getPoints());

        // The tv_xunji button opens TrackingActivity, and next() returns the activity that look
        // started.
        click(look, R.id.tv_xunji);
        TrackingActivity tracking = next(look, TrackingActivity.class);
        assertSamePlaces(walked, lines(map(tracking)).get(0).getPoints());
        // The three-point trace gets exactly two markers on the tracking map, so there is not one
        // marker per point.
        assertEquals(2, markers(map(tracking)).size());

        // live: the app's location hands each GPS fix on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location singleton starts after the permission grant; the simulated GPS fix below
        // reaches whatever it registered with the LocationManager.
        AliMapLocation.getSingleton().startLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.215);
        fix.setLongitude(120.405);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // locationBean is a private field of TrackingActivity, read by reflection.
        MapLocationBean here = ReflectionHelpers.getField(tracking, "locationBean");
        // The screen's bean holds exactly the singleton's latitude. The fix itself is matched only
        // to within 0.01, while the camera below must sit on the raw fix to within 1e-9.
        assertEquals(AliMapLocation.getLatitude(), here.getLat(), 1e-9);
        assertEquals(30.215, here.getLat(), 0.01);
        assertEquals(30.215, map(tracking).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void navigationServiceShowsParkingShootingPlaceAndPhotos() {
        Store.Picture photo = picture(me, 30.215, 120.405, "2024-05-01 10:01:00", "Ridge");
        long traceId = trace(me, "Ridge path", 30.20, 120.40, 30.21, 120.41);
        // The service carries a parking place (30.19, 120.39) and a shooting place (30.22,
        // 120.42), and it is linked to the trace just added.
        long service = tracks().addService("Ridge top", 30.19, 120.39, 30.22, 120.42, traceId);

        // Type 2 with the service id as a String selects the navigation-service view.
        GuiJiLookActivity look = start(GuiJiLookActivity.class, 2, String.valueOf(service));
        await(() -> text(look, R.id.tv_title).startsWith("Ridge top【距离："));
        List<LatLng> places = new ArrayList<>();
        for (Marker marker : markers(map(look))) {
            places.add(marker.getPosition());
            // Photo markers carry their LocalMedia as the marker object, and the path ending in
            // picId ties each one to the picture stored on the server.
            if (marker.getObject() instanceof LocalMedia) {
                assertTrue(((LocalMedia) marker.getObject()).getPath().endsWith(String.valueOf(photo.picId)));
            }
        }
        // photo, start, end, parking, shooting place
        assertSamePlaces(points(30.215, 120.405, 30.20, 120.40, 30.21, 120.41, 30.19, 120.39, 30.22, 120.42), places);
    }

    @Test
    public void teamMemberRealTrajectoryOrNoneInTheSetTime() {
        Store.User member = user("Cy");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // Team 7 gets positions from 40, 20 and 10 minutes ago, written in the same text format as
        // the other server times.
        tracks().addPosition(7, member, 30.20, 120.40, format.format(new Date(now - 40 * 60000)));
        tracks().addPosition(7, member, 30.21, 120.40, format.format(new Date(now - 20 * 60000)));
        tracks().addPosition(7, member, 30.22, 120.41, format.format(new Date(now - 10 * 60000)));

        // With a 30-minute window, the 40-minute-old position falls outside it, so the line holds
        // only the 20- and 10-minute points checked below.
        GuiJiLookActivity look = start(GuiJiLookActivity.class, member(member, "7", 30));
        await(() -> text(look, R.id.tv_time).startsWith("【注意轨迹时间："));
        assertSamePlaces(points(30.21, 120.40, 30.22, 120.41), lines(map(look)).get(0).getPoints());
        // The refresh button turns on forced refresh, which the toast confirms.
        click(look, R.id.tv_refresh);
        awaitToast("强制刷新已开启");

        // In team 8 this member has no positions, so the screen shows the toast for having no
        // track data in the set time.
        start(GuiJiLookActivity.class, member(member, "8", 30));
        awaitToast("抱歉！设定时长内该团员没有轨迹数据…");
    }

    @Test
    public void tracksKeptOnTheDevice() {
        SaveLocationBean saved = new SaveLocationBean();
        saved.setLocationName("Morning walk");
        List<TrackBean> walked = new ArrayList<>();
        // The two points are 0.1 degree of latitude apart, and both photos sit halfway between
        // them.
        for (LatLng point : points(30.20, 120.40, 30.30, 120.40)) {
            TrackBean bean = new TrackBean();
            bean.setLatitude(point.latitude);
            bean.setLongitude(point.longitude);
            walked.add(bean);
        }
        saved.setTrackPoints(walked);
        List<LocalMedia> photos = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            LocalMedia photo = new LocalMedia();
            photo.setPath(path);
            photo.setLat(30.25);
            photo.setLon(120.40);
            photos.add(photo);
        }
        saved.setPicturesList(photos);
        // The bean is saved through DaoUtlis first, and then passed to the screen as a
        // Serializable DATA extra with type 1.
        DaoUtlis.insertFile(saved);
        GuiJiLookActivity own = start(GuiJiLookActivity.class, 1, saved);
        // The title is read with no wait, so it is set during start. The distance is 0.1 degree of
        // latitude times about 111 km per degree, about 11.1 km, which shows as "11km".
        assertEquals("Morning walk【距离：11km】", text(own, R.id.tv_title));
        // a photo's window on the map opens the place's photos at that one
        Marker second = null;
        for (Marker marker : markers(map(own))) {
            // No index is set on the photos above, so the screen numbers them itself; index 1 is
            // the second photo. If no marker has that index, second stays null.
            if (marker.getObject() instanceof LocalMedia && ((LocalMedia) marker.getObject()).getIndex() == 1) {
                second = marker;
            }
        }
        // A new InfoWinPicAdapter builds the window for that marker directly, without a tap on the
        // map; clicking its icon must open a dialog.
        new InfoWinPicAdapter(own).getInfoWindow(second).findViewById(R.id.iv_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a member's points kept on the device; a gap of six minutes splits the line
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The gaps run 1, 1, 18 and 1 minutes. Only the 18-minute gap, between the 28- and
        // 10-minute points, is over six minutes, so the line splits into 3 points and 2 points.
        long[] minutesAgo = {30, 29, 28, 10, 9};
        for (int i = 0; i < minutesAgo.length; i++) {
            long time = now - minutesAgo[i] * 60000;
            App.getDaoSession().getGroupPersonnelTrackBeanDao().insert(
                    new GroupPersonnelTrackBean(null, "m1", 30.20 + i * 0.01, 120.40, time, format.format(new Date(time))));
        }
        // Type 3 reads the member id from ID, the window from DATA as a long in milliseconds (60
        // minutes here, so all five points fit) and the title from NAME.
        GuiJiLookActivity team = start(GuiJiLookActivity.class, new Intent().putExtra(ContantParmer.TYPE, 3)
                .putExtra(ContantParmer.ID, "m1").putExtra(ContantParmer.DATA, 60 * 60000L).putExtra(ContantParmer.NAME, "Mia"));
        // Idling for one second of looper time lets the screen's posted loading run before the
        // lines are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Mia", text(team, R.id.tv_title));
        assertEquals(2, lines(map(team)).size());
        assertEquals(3, lines(map(team)).get(0).getPoints().size());
    }

    /**
     * Builds the type-6 intent. The member id is sent as a String, and multiplying by 60000L makes
     * DATA a long extra in milliseconds, the same type as in the type-3 intent.
     */
    private static Intent member(Store.User member, String teamId, int minutes) {
        return new Intent().putExtra(ContantParmer.TYPE, 6).putExtra(ContantParmer.ID, String.valueOf(member.userId))
                .putExtra(ContantParmer.GROUPID, teamId).putExtra(ContantParmer.DATA, minutes * 60000L);
    }

}
