/*
 * Shared setup for the browse tests. Before each test, the store's pictures are emptied so no
 * earlier test's pictures appear in lists, and Ann is logged in as me. pic and at build seeded
 * pictures with type, visibility, time and region fields, and view reads a screen's private field
 * by reflection.
 */
package com.galvavan.androidApp.browse;

import android.app.Activity;

import com.galvavan.androidApp.ServerTestBase;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

/** A logged-in user and public pictures of several photographers, for the browse jobs. */
public abstract class BrowseTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void meLoggedIn() {
        synchronized (server.store) {
            // Cleared under the store lock because the server thread may read the picture map.
            server.store.pictures.clear();
        }
        me = loggedIn(user("Ann"));
    }

    /** The owner's picture, uploaded now, of the type at the place (0 for none). */
    protected static Store.Picture pic(Store.User owner, int type, double lat, double lon, int open) {
        Store.Picture picture = picture(owner, lat, lon);
        picture.picTypeId = type;
        picture.open = open;
        picture.picTime = "2023-05-01 09:00:00";
        return picture;
    }

    /** Puts the picture in a city and at a scenic place of the region dictionary. */
    protected static Store.Picture at(Store.Picture picture, String city, String place, String placeName) {
        // Region ids are prefixes of the city id: "330100" gives country "330" and province
        // "33010". A city id shorter than 5 characters makes substring throw.
        picture.countryId = city.substring(0, 3);
        picture.provinceId = city.substring(0, 5);
        picture.cityId = city;
        picture.shootingLocationId = place;
        picture.locName = placeName;
        return picture;
    }

    /** The screen's map view helper (its "view" field). */
    protected static <T> T view(Activity screen) {
        // The field type is not checked here: a wrong T shows up as a ClassCastException at the
        // caller.
        return ReflectionHelpers.getField(screen, "view");
    }
}
