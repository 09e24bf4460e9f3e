/*
 * Shared setup for the edit tests: before each test a user named Ann is created, logged in and
 * kept as me. Pictures seeded through the helper here belong to that user. handBack passes a
 * finished picker's result to its caller through Robolectric shadows.
 */
package com.galvavan.androidApp.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galvavan.androidApp.ServerTestBase;

import org.junit.Before;

import apiserver.Store;

/** A logged-in owner with seeded pictures, and pickers handing back, for the edit jobs. */
public abstract class EditTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void meLoggedIn() {
        me = loggedIn(user("Ann"));
    }

    /** One of my pictures, shot at the time. */
    protected Store.Picture picture(double lat, double lon, String picTime) {
        Store.Picture picture = picture(me, lat, lon);
        picture.picTime = picTime;
        // The fixed creation time is later than every shot time these tests use.
        picture.createTime = "2024-06-01 08:00:00";
        return picture;
    }

    /** Hands a finished picker's result back to the screen that started it. */
    protected static void handBack(Activity caller, Activity picker) {
        // Uses the picker's own starting intent as the request, together with the result code and
        // data it set.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
