/*
 * Shared setup for the detail tests. Before each test, a user Ann is created, logged in and kept
 * as me, with her profile in memory. The helpers seed pictures, open the picture pager through
 * HomeBigPicIdActivity's own launcher, tap controls only once they are laid out and visible, and
 * post forms to the test server as another user. open waits for the owner's name, so every screen
 * it returns has finished its first load.
 */
package com.galvavan.androidApp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.bean.PicBigBean;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;

import org.junit.Before;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** A logged-in user ("me"), pictures seeded into the store, and the picture detail opened as a list opens it. */
public abstract class DetailTestBase extends ServerTestBase {

    /**
     * Set in meLoggedIn before each test: the user every screen acts as.
     */
    protected Store.User me;

    @Before
    public void meLoggedIn() {
        me = loggedIn(user("Ann"));
        profileInMemory(me);
    }

    /** A public, free picture (as every upload from the app is) at the place. */
    protected static Store.Picture picture(Store.User owner, double lat, double lon, String path) {
        // Fills the fields the detail screens display; the rest comes from the shorter picture
        // overload.
        Store.Picture picture = picture(owner, lat, lon);
        picture.altitude = 800;
        picture.picStory = "Sunrise over the ridge";
        picture.locName = "Ridge";
        picture.picPath = path;
        return picture;
    }

    /** Opens the pager over the pictures at the index, through the lists' own launcher. */
    protected static HomeBigPicIdActivity open(int index, Store.Picture... pictures) {
        // A plain activity launches the pager, so the intent is built exactly as the lists build
        // it. Each picture becomes a PicBigBean of its id and path.
        Activity list = start(Activity.class);
        List<PicBigBean> items = new ArrayList<>();
        for (Store.Picture picture : pictures) {
            items.add(new PicBigBean(String.valueOf(picture.picId), picture.picPath));
        }
        HomeBigPicIdActivity.startMyPicActivity(list, items, index);
        HomeBigPicIdActivity screen = next(list, HomeBigPicIdActivity.class);
        // The owner's name shows only after the detail has loaded from the server, so callers get
        // a filled first page.
        await(() -> text(screen, R.id.tv_userName).length() > 0);
        return screen;
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the control as a finger can: laid out as on a phone, it must show and have a size. */
    protected static void tap(View control) {
        // The whole window is laid out first, since views that haven't been laid out have zero
        // size. The assert then fails on any control a user couldn't reach.
        layOut(control.getRootView());
        assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        control.performClick();
    }

    /** Another user's app calling the server. */
    protected static void post(String session, String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The session header makes the post count as that user's. The body is UTF-8 form text, so
        // callers must URL-encode its values themselves.
        http.setRequestProperty(Store.SESSION_KEY, session);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test; reading and then closing the input stream ends
        // the exchange.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }
}
