package com.galvavan.androidApp.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;

import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

/** A logged-in user and public pictures of several photographers, for the browse jobs. */
public abstract class BrowseTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void loggedIn() {
        synchronized (server.store) {
            server.store.pictures.clear();
        }
        me = user("Ann");
        synchronized (server.store) {
            StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.SESSIONID, server.store.newSession(me));
        }
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.USERID, String.valueOf(me.userId));
    }

    protected Store.User user(String name) {
        synchronized (server.store) {
            Store.User user = server.store.newUser("139" + server.store.newId());
            user.nickName = name;
            return user;
        }
    }

    /** A picture of the owner, uploaded now, of the type (0 none) at the place (0,0 for none). */
    protected Store.Picture pic(Store.User owner, int type, double lat, double lon, int open) {
        synchronized (server.store) {
            Store.Picture picture = new Store.Picture();
            picture.picId = server.store.newId();
            picture.userId = owner.userId;
            picture.picTypeId = type;
            picture.latitude = lat;
            picture.longitude = lon;
            picture.open = open;
            picture.picTime = "2023-05-01 09:00:00";
            picture.createTime = Store.now();
            picture.picPath = "/uploadImage/" + owner.userId + "/" + picture.picId + ".jpg";
            server.store.pictures.put(picture.picId, picture);
            return picture;
        }
    }

    /** Puts the picture in a city and at a scenic place of the region dictionary. */
    protected static Store.Picture at(Store.Picture picture, String city, String place, String placeName) {
        picture.countryId = city.substring(0, 3);
        picture.provinceId = city.substring(0, 5);
        picture.cityId = city;
        picture.shootingLocationId = place;
        picture.locName = placeName;
        return picture;
    }

    /** Like await, but also lets the main looper's clock run, for the screens' delayed redraws. */
    protected static void tick(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen's map view helper (its "view" field). */
    protected static <T> T view(Activity screen) {
        return ReflectionHelpers.getField(screen, "view");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The screen the activity started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not start " + screen.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps row i of the list popup shown last. */
    protected static void choose(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = (ScrollView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
