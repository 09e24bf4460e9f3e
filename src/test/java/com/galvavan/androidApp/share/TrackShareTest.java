/*
 * Builds a ShareBean the way the track view's screenshot share does. It holds three track points
 * near 30.20–30.23, 120.40–120.43, no pictures, and a 10:00–11:30 window on 1 May, and it opens
 * ShareActivity with that bean. Of three of Ann's red pictures, only the one taken that day inside
 * the track's area should be added. That gives a count of one and a single map marker. The saved
 * image must then be as wide as the screenshot layout, and both WeChat buttons need the app.
 */
package com.galvavan.androidApp.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.ShareBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.ui.activity.ShareActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Share a recorded track (from the track view's screenshot share). */
public class TrackShareTest extends ShareTestBase {

    @Test
    public void trackCardAddsMyPicturesOfTheAreaAndTimeThenSaves() {
        picture(Color.RED, 80, 80, "2024-05-01 10:30:00", 30.215, 120.415);
        // Same place, but 30 April falls outside the track's start and end times.
        picture(Color.RED, 80, 80, "2024-04-30 10:30:00", 30.215, 120.415); // another day
        // Same time, but 31.9, 121.9 lies well beyond the area the track points span.
        picture(Color.RED, 80, 80, "2024-05-01 10:30:00", 31.9, 121.9);     // elsewhere

        List<TrackBean> points = new ArrayList<>();
        for (double[] at : new double[][]{{30.20, 120.40}, {30.21, 120.41}, {30.23, 120.43}}) {
            TrackBean point = new TrackBean();
            point.setLatitude(at[0]);
            point.setLongitude(at[1]);
            points.add(point);
        }
        // as the track view's "截屏分享" builds it
        ShareBean share = new ShareBean();
        share.setType("GuiJiLookActivity");
        share.setTrackPoints(points);
        // The bean carries no pictures, so the one counted below must be looked up by the screen
        // itself.
        share.setPicturesList(new ArrayList<>());
        share.setTrackStartTime("2024-05-01 10:00:00");
        share.setTrackEndTime("2024-05-01 11:30:00");
        ShareActivity card = start(ShareActivity.class, new Intent().putExtra(ContantParmer.DATA, share));
        // The header shows the month and day of the track's start time.
        assertEquals("05月01日足迹", text(card, R.id.tv_trackTime));
        assertEquals("Ann", text(card, R.id.tv_name));

        // Advances the main looper by one second of clock time, so posts delayed up to a second
        // run before the waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "照片1张".equals(text(card, R.id.btn_picNumber)));
        // The marker list is read by reflection from the map object's "markers" field, and it
        // fills as the screen adds markers.
        List<Marker> markers = ReflectionHelpers.getField(((MapView) card.findViewById(R.id.map)).getMap(), "markers");
        await(() -> markers.size() == 1);
        // The one marker is the picture at 30.215, the one that matches both time and area.
        assertEquals(30.215, markers.get(0).getPosition().latitude, 1e-9);

        // The saved image's width must match the on-screen screenshot layout's width.
        assertEquals(card.findViewById(R.id.screenshot_layout).getWidth(), saveToGallery(card, R.id.download).getWidth());
        weChatNeedsTheApp(card, R.id.lin_wx_share, R.id.lin_pyq_share);
    }
}
