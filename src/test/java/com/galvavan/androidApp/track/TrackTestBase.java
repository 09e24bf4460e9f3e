/*
 * Base class for the track tests. Before each test it logs in a fresh user and loads that user's
 * profile. Its helpers seed traces through the server's TrackModule and start screens with the
 * TYPE/ID/DATA intent the track screens read. They also read the markers and polylines a screen
 * added to its map by reflecting on the AMap's private lists.
 */
package com.galvavan.androidApp.track;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;
import apiserver.TrackModule;

/** Logged-in user, recorded traces and map reading for the navigation, track and collection tests. */
public abstract class TrackTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void meLoggedIn() {
        // The user must be logged in before the profile is placed in memory.
        me = loggedIn(user("Ann"));
        profileInMemory(me);
    }

    /**
     * Builds on the base picture helper, then sets the time text and the place name the screens
     * show.
     */
    protected static Store.Picture picture(Store.User owner, double lat, double lon, String picTime, String locName) {
        Store.Picture picture = picture(owner, lat, lon);
        picture.picTime = picTime;
        picture.locName = locName;
        return picture;
    }

    /**
     * A new TrackModule view on the same server each call, so state is shared through the server.
     */
    protected TrackModule tracks() {
        return TrackModule.of(server);
    }

    /** A trace of the given lat/lon pairs, recorded a minute apart from 2024-05-01 10:00:00. */
    protected long trace(Store.User owner, String name, double... latLon) {
        List<TrackModule.Point> points = new ArrayList<>();
        // The varargs must come in lat/lon pairs; an odd count throws ArrayIndexOutOfBounds at
        // latLon[i + 1]. For three pairs, i is 0, 2 and 4, giving minutes 00, 01, 02 and third
        // arguments 100, 102 and 104.
        for (int i = 0; i < latLon.length; i += 2) {
            points.add(new TrackModule.Point(latLon[i], latLon[i + 1], 100 + i, String.format("2024-05-01 10:%02d:00", i / 2)));
        }
        return tracks().addTrace(owner, name, points);
    }

    protected static <T extends Activity> T start(Class<T> screen, int type, Object data) {
        Intent intent = new Intent().putExtra(ContantParmer.TYPE, type);
        // A String goes under ID and any other non-null object under DATA; a non-Serializable
        // object throws ClassCastException. With null, only TYPE is sent.
        if (data instanceof String) {
            intent.putExtra(ContantParmer.ID, (String) data);
        } else if (data != null) {
            intent.putExtra(ContantParmer.DATA, (Serializable) data);
        }
        return start(screen, intent);
    }

    protected static AMap map(Activity screen) {
        // Assumes the screen's R.id.map is a MapView; any other view type throws
        // ClassCastException.
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    protected static List<Polyline> lines(AMap map) {
        // Returns the map's own list rather than a copy, so it also shows lines added later. The
        // field names must match the AMap class used by the tests.
        return ReflectionHelpers.getField(map, "polylines");
    }

    protected static List<Marker> markers(AMap map) {
        return ReflectionHelpers.getField(map, "markers");
    }

    protected static List<LatLng> points(double... latLon) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < latLon.length; i += 2) {
            list.add(new LatLng(latLon[i], latLon[i + 1]));
        }
        return list;
    }

    /**
     * The sizes are checked first, so a missing point fails with a clear count before any
     * indexing. Points must match in order, each coordinate to within 1e-9.
     */
    protected static void assertSamePlaces(List<LatLng> expected, List<LatLng> actual) {
        org.junit.Assert.assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            org.junit.Assert.assertEquals(expected.get(i).latitude, actual.get(i).latitude, 1e-9);
            org.junit.Assert.assertEquals(expected.get(i).longitude, actual.get(i).longitude, 1e-9);
        }
    }
}
