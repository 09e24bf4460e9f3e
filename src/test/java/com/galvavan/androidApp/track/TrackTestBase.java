package com.galvavan.androidApp.track;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;
import apiserver.TrackModule;

/** Logged-in user, recorded traces and map reading for the navigation, track and collection tests. */
public abstract class TrackTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void loggedIn() {
        AliMapLocation.aliMapLocation = null;
        me = user("Ann");
        String session = server.store.newSession(me);
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.SESSIONID, session);
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.USERID, String.valueOf(me.userId));
        Constant.setmUserBean(new Gson().fromJson("{\"userId\":\"" + me.userId + "\",\"userName\":\"Ann\",\"coordinateEncryption\":"
                + me.coordinateEncryption + "}", UserInfoBean.class));
    }

    protected Store.User user(String name) {
        synchronized (server.store) {
            Store.User user = server.store.newUser("139" + server.store.newId());
            user.nickName = name;
            return user;
        }
    }

    protected Store.Picture picture(Store.User owner, double lat, double lon, String picTime, String locName) {
        synchronized (server.store) {
            Store.Picture picture = new Store.Picture();
            picture.picId = server.store.newId();
            picture.userId = owner.userId;
            picture.latitude = lat;
            picture.longitude = lon;
            picture.picTime = picTime;
            picture.locName = locName;
            picture.picPath = "/uploadImage/" + picture.picId + ".jpg";
            server.store.pictures.put(picture.picId, picture);
            return picture;
        }
    }

    protected TrackModule tracks() {
        return TrackModule.of(server);
    }

    /** A trace of the given lat/lon pairs, recorded a minute apart from 2024-05-01 10:00:00. */
    protected long trace(Store.User owner, String name, double... latLon) {
        List<TrackModule.Point> points = new ArrayList<>();
        for (int i = 0; i < latLon.length; i += 2) {
            points.add(new TrackModule.Point(latLon[i], latLon[i + 1], 100 + i, String.format("2024-05-01 10:%02d:00", i / 2)));
        }
        return tracks().addTrace(owner, name, points);
    }

    protected static <T extends Activity> T start(Class<T> screen, int type, Object data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ContantParmer.TYPE, type);
        if (data instanceof String) {
            intent.putExtra(ContantParmer.ID, (String) data);
        } else if (data != null) {
            intent.putExtra(ContantParmer.DATA, (Serializable) data);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    protected static List<Polyline> lines(AMap map) {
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

    protected static void assertSamePlaces(List<LatLng> expected, List<LatLng> actual) {
        org.junit.Assert.assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            org.junit.Assert.assertEquals(expected.get(i).latitude, actual.get(i).latitude, 1e-9);
            org.junit.Assert.assertEquals(expected.get(i).longitude, actual.get(i).longitude, 1e-9);
        }
    }

    /** The view of the list's row at the position, laid out as on a phone screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row showing the text in the newest dialog. */
    protected static void pick(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view around the TextView showing the text. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + Arrays.toString(texts(root).toArray()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
