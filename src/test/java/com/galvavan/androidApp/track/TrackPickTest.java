/*
 * Tests two screens for picking one of the user's own uploaded traces. MyLineSelectActivity lists
 * only the user's traces, filters them when tv_search is pressed, and returns the pick as a list
 * of NearbyImageBean in its result intent. TrackUploadSelectActivity previews a trace in a
 * LookMapDialog on long press; on confirm it posts the pick as an EventBus Event with code 1796
 * and finishes. The Picked subscriber collects that event.
 */
package com.galvavan.androidApp.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.ui.activity.LookMapDialog;
import com.galvavan.androidApp.ui.activity.MyLineSelectActivity;
import com.galvavan.androidApp.uicom.activity.TrackUploadSelectActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Pick a track from my uploaded ones, with its map preview. */
public class TrackPickTest extends TrackTestBase {

    @Test
    public void pickOneOfMyTracesBySearch() {
        trace(me, "Lake loop", 30.20, 120.40, 30.21, 120.41);
        trace(me, "Hill climb", 30.30, 120.50, 30.31, 120.51);
        // The other user's trace also matches "Lake", so both the count of 2 and the single search
        // hit show that other users' traces are left out.
        trace(user("Bo"), "Lake of another", 30.40, 120.60, 30.41, 120.61);
        MyLineSelectActivity screen = start(MyLineSelectActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 2);

        type(screen, R.id.ed_search, "Lake");
        // The list is waited on only after tv_search is clicked, since the filter is applied after
        // the server replies.
        click(screen, R.id.tv_search);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The row is selected first; tv_config then confirms whatever is selected.
        row(list, 0).performClick();
        click(screen, R.id.tv_config);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result's DATA extra is a serialized list of NearbyImageBean holding the picked
        // trace.
        List<NearbyImageBean> picked = (List<NearbyImageBean>) shadowOf(screen).getResultIntent().getSerializableExtra(ContantParmer.DATA);
        assertEquals("Lake loop", picked.get(0).getTraceName());
    }

    @Test
    public void atlasTrackPickIsPostedAndPreviewDrawsIt() {
        long traceId = trace(me, "Lake loop", 30.20, 120.40, 30.21, 120.41, 30.22, 120.43);
        // The page and select extras are passed as the screen reads them.
        TrackUploadSelectActivity screen = start(TrackUploadSelectActivity.class, new Intent()
                .putExtra("page", 2).putExtra("select", 1));
        RecyclerView list = screen.findViewById(R.id.recycle);
        await(() -> list.getAdapter().getItemCount() == 1);

        // a long press on the row previews the track
        row(list, 0).performLongClick();
        // The dialog opens after the long press, so the test waits until the latest dialog is a
        // LookMapDialog and is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof LookMapDialog && ShadowDialog.getLatestDialog().isShowing());
        TextureMapView preview = ShadowDialog.getLatestDialog().findViewById(R.id.map);
        // The preview's own map draws the same three points, in order, as its first polyline.
        assertSamePlaces(points(30.20, 120.40, 30.21, 120.41, 30.22, 120.43), lines(preview.getMap()).get(0).getPoints());

        Picked picked = new Picked();
        // The subscriber is registered only around the confirm. EventBus.getDefault() is shared
        // across the process, so the finally block unregisters it even when a click throws.
        EventBus.getDefault().register(picked);
        try {
            row(list, 0).performClick();
            click(screen, R.id.tv_config);
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        // The posted bean gives the trace id as a String.
        assertEquals(String.valueOf(traceId), picked.tracks.get(0).getTraceId());
        assertTrue(screen.isFinishing());
    }

    public static class Picked {
        final List<NearbyImageBean> tracks = new ArrayList<>();

        @Subscribe
        public void onEvent(Event<List<NearbyImageBean>> event) {
            // Generic types are erased, so EventBus hands over every posted Event whatever it
            // carries; the code check keeps only the pick events.
            if (event.getCode() == 1796) {
                tracks.addAll(event.getData());
            }
        }
    }
}
