/*
 * Tests DaDianLookActivity, the screen that shows one point with a marker and routes to it through
 * external map apps. The first test fetches the picture's bean through the app's own HttpUtil
 * client and checks that the marker and the Gaode route use the stored 30.25, 120.5. The second
 * checks that the Baidu and Tencent choices need their packages installed, then checks the URIs
 * they build. The last feeds a GPS fix and checks that the location button centres the camera on
 * it.
 */
package com.galvavan.androidApp.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.LatLngBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.ui.activity.DaDianLookActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import apiserver.Store;

/** See a point with its marker and go there with an external map app. */
public class NavigationTest extends TrackTestBase {

    @Test
    public void pictureDetailNavigationRoutesGaodeToTheTruePlace() throws Exception {
        Store.Picture picture = picture(user("Bo"), 30.25, 120.5, "2024-05-01 10:30:00", "West Lake");
        // the bean the picture detail holds, as served to this user
        NearbyImageBean served = HttpUtil.getIntence().create().getNearPicNewThree(ContantParmer.getSessionId(),
                Collections.<String, Object>singletonMap("id", picture.picId)).execute().body().getData();

        DaDianLookActivity screen = start(DaDianLookActivity.class, 9, served);
        // The marker sits on the picture's stored place.
        assertSamePlaces(points(30.25, 120.5), Collections.singletonList(markers(map(screen)).get(0).getPosition()));

        click(screen, R.id.tv_navigation);
        pick("高德地图");
        Intent route = shadowOf(screen).getNextStartedActivity();
        // The Gaode intent is aimed at package com.autonavi.minimap, with dlat and dlon query
        // values equal to the stored coordinates.
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertEquals(30.25, Double.parseDouble(route.getData().getQueryParameter("dlat")), 1e-9);
        assertEquals(120.5, Double.parseDouble(route.getData().getQueryParameter("dlon")), 1e-9);
    }

    @Test
    public void baiduAndTencentRoutesNeedTheirApps() {
        DaDianLookActivity screen = start(DaDianLookActivity.class, 7, new LatLngBean(30.25, 120.5));
        click(screen, R.id.tv_navigation);
        pick("百度地图");
        // No map packages are installed yet, so choosing Baidu only shows a toast and starts
        // nothing.
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Registering both packages with the package manager lets the Baidu and Tencent choices
        // build their intents.
        install("com.baidu.BaiduMap");
        install("com.tencent.map");
        click(screen, R.id.tv_navigation);
        pick("百度地图");
        Uri baidu = shadowOf(screen).getNextStartedActivity().getData();
        // Only the start of the URI, up to the latitude's first digits, is fixed; the full URI is
        // passed as the failure message.
        assertTrue(baidu.toString(), baidu.toString().startsWith("baidumap://map/direction?destination=latlng:30.2"));
        click(screen, R.id.tv_navigation);
        pick("腾讯地图");
        // The Tencent URI carries the coordinates exactly as given, latitude first, with an empty
        // to= value.
        assertEquals("qqmap://map/routeplan?type=drive&tocoord=30.25,120.5&to=",
                shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    @Test
    public void myLocationButtonCentresOnTheGpsFix() {
        // The location permission is granted before start, so the screen can listen for fixes from
        // its start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DaDianLookActivity screen = start(DaDianLookActivity.class, 7, new LatLngBean(30.25, 120.5));

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3);
        fix.setLongitude(120.6);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix is delivered to listeners only once the main looper is idled.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        click(screen, R.id.iv_location);
        // The camera target is read right after the tap, so the button must move the camera at
        // once.
        LatLng centre = map(screen).getCameraPosition().target;
        // WGS-84 to GCJ-02 moves a point in China by a few hundred metres at most
        assertEquals(30.3, centre.latitude, 0.01);
        assertEquals(120.6, centre.longitude, 0.01);
    }

    /**
     * Adds a bare PackageInfo with just the package name, enough for a check that the app is
     * installed to pass.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
