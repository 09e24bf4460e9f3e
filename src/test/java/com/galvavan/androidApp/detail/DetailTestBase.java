package com.galvavan.androidApp.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** A logged-in user ("me"), pictures seeded into the store, and the picture detail opened as a list opens it. */
public abstract class DetailTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void loggedIn() {
        me = user("Ann");
        String session = server.store.newSession(me);
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.SESSIONID, session);
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.USERID, String.valueOf(me.userId));
        Constant.setmUserBean(new Gson().fromJson("{\"userId\":\"" + me.userId + "\",\"coordinateEncryption\":"
                + me.coordinateEncryption + "}", UserInfoBean.class));
    }

    protected Store.User user(String name) {
        synchronized (server.store) {
            Store.User user = server.store.newUser("139" + server.store.newId());
            user.nickName = name;
            return user;
        }
    }

    /** A public, free picture (as every upload from the app is) at the place. */
    protected Store.Picture picture(Store.User owner, double lat, double lon, String path) {
        synchronized (server.store) {
            Store.Picture picture = new Store.Picture();
            picture.picId = server.store.newId();
            picture.userId = owner.userId;
            picture.latitude = lat;
            picture.longitude = lon;
            picture.altitude = 800;
            picture.picStory = "Sunrise over the ridge";
            picture.locName = "Ridge";
            picture.picPath = path;
            picture.createTime = Store.now();
            server.store.pictures.put(picture.picId, picture);
            return picture;
        }
    }

    /** Opens the pager over the pictures at the index, through the lists' own launcher. */
    protected HomeBigPicIdActivity open(int index, Store.Picture... pictures) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        List<com.galvavan.androidApp.bean.PicBigBean> items = new ArrayList<>();
        for (Store.Picture picture : pictures) {
            items.add(new com.galvavan.androidApp.bean.PicBigBean(String.valueOf(picture.picId), picture.picPath));
        }
        HomeBigPicIdActivity.startMyPicActivity(list, items, index);
        Intent intent = shadowOf(list).getNextStartedActivity();
        HomeBigPicIdActivity screen = Robolectric.buildActivity(HomeBigPicIdActivity.class, intent).setup().get();
        await(() -> text(screen, com.galvavan.androidApp.R.id.tv_userName).length() > 0);
        return screen;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Another user's app calling the server. */
    protected static void post(String session, String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty(Store.SESSION_KEY, session);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }
}
