package com.galvavan.androidApp.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.GuiJiLookActivity;
import com.galvavan.androidApp.ui.activity.ShowCollectDetailsActivity;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.uinew.MeCollectZbActivity;
import com.galvavan.androidApp.uinew.home.CollectActivity;
import com.galvavan.androidApp.uinew.home.fragment.LocalLocationFragment;
import com.galvavan.androidApp.uinew.home.fragment.LocationYiGouFragment;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import apiserver.Store;

/** My collection - its map, the server list, syncing to the device and a position's details. */
public class CollectionTest extends TrackTestBase {

    /**
     * Both are set by collected(), which each test calls first.
     */
    private Store.Picture alps, beach;

    private void collected() {
        Store.User bo = user("Bo");
        alps = picture(bo, 46.5, 8.25, "2024-05-01 10:01:00", "Alps");
        beach = picture(bo, 22.25, 114.5, "2023-02-01 16:00:00", "Beach");
        picture(bo, 30.0, 120.0, "2024-03-01 10:00:00", "Not collected");
        synchronized (server.store) {
            alps.provinceId = "10107";
            beach.provinceId = "10106";
            // Each collect needs both an entry in collects and a time in collectTimes. Beach,
            // collected a day after Alps, is the more recent.
            alps.collects.add(me.userId);
            alps.collectTimes.put(me.userId, "2024-06-01 10:00:00");
            beach.collects.add(me.userId);
            beach.collectTimes.put(me.userId, "2024-06-02 10:00:00");
        }
    }

    @Test
    public void mapTabShowsCollectedPicturesByYearOrProvince() {
        collected();
        // The static list is reset before start, so the wait for two entries sees this screen's
        // load and not leftovers from an earlier test.
        GlobalValue.buyImageList = new ArrayList<>();
        CollectActivity screen = start(CollectActivity.class);
        await(() -> GlobalValue.buyImageList.size() == 2);

        // Choosing year 2023 leaves only Beach, taken 2023-02-01; Alps was taken in 2024.
        click(screen, R.id.tv_year);
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "2023");
        await(() -> GlobalValue.buyImageList.size() == 1);
        assertEquals(String.valueOf(beach.picId), GlobalValue.buyImageList.get(0).getPicId());

        // The province filter replaces the year result with Alps alone, so the wait checks both
        // the size and the id.
        click(screen, R.id.tv_city);
        clickText(shadowOf(app).getLatestPopupWindow().getContentView(), "云南省");
        await(() -> GlobalValue.buyImageList.size() == 1 && GlobalValue.buyImageList.get(0).getPicId().equals(String.valueOf(alps.picId)));
    }

    @Test
    public void collectedListSortsUncollectsAndNavigatesAlongTheTrace() {
        collected();
        // The trace belongs to Alps' owner and ends at Alps' own position, 46.50, 8.25.
        long traceId = trace(server.store.users.get(alps.userId), "To the Alps", 46.40, 8.10, 46.45, 8.20, 46.50, 8.25);
        CollectActivity screen = start(CollectActivity.class);
        click(screen, R.id.tv_buy_loc);
        RecyclerView list = list(screen, LocationYiGouFragment.class);
        // The list first shows the most recently collected first, Beach then Alps; tapping
        // tv_track_name reverses it.
        await(() -> names(list).equals("Beach,Alps"));
        click(screen, R.id.tv_track_name);
        await(() -> names(list).equals("Alps,Beach"));

        // After the reorder, row 0 is Alps, so the details show its trace line built from the
        // three trace points.
        row(list, 0).performClick();
        ShowCollectDetailsActivity place = next(screen, ShowCollectDetailsActivity.class);
        await(() -> !lines(map(place)).isEmpty());
        assertSamePlaces(points(46.40, 8.10, 46.45, 8.20, 46.50, 8.25), lines(map(place)).get(0).getPoints());
        click(place, R.id.tv_navigation);
        // The navigation menu needs two picks. The Gaode route's dlat must be Alps' latitude,
        // 46.5.
        pick("导航到拍摄点");
        pick("高德地图");
        Intent route = shadowOf(place).getNextStartedActivity();
        assertEquals(46.5, Double.parseDouble(route.getData().getQueryParameter("dlat")), 1e-9);
        // The trace button opens GuiJiLookActivity with the trace's id as a string extra.
        click(place, R.id.tv_trace);
        Intent trace = shadowOf(place).getNextStartedActivity();
        assertEquals(GuiJiLookActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals(String.valueOf(traceId), trace.getStringExtra(ContantParmer.ID));

        row(list, 0).findViewById(R.id.iv_icon).performClick();
        next(screen, HomeBigPicIdActivity.class);
        // un-collect Beach
        row(list, 1).findViewById(R.id.tv_del).performClick();
        tapDialog(R.id.dia_con);
        await(() -> names(list).equals("Alps"));
        assertFalse(beach.collects.contains(me.userId));
    }

    @Test
    public void syncedPicturesAreKeptOnTheDevice() {
        collected();
        CollectActivity screen = start(CollectActivity.class);
        click(screen, R.id.tv_buy_local_loc);
        RecyclerView local = list(screen, LocalLocationFragment.class);
        // The sync screen is started here with the same intent, because the test launcher does not
        // run started activities on its own.
        click(screen, R.id.mb_mess);
        Intent sync = shadowOf(screen).getNextStartedActivity();
        assertEquals(MeCollectZbActivity.class.getName(), sync.getComponent().getClassName());

        MeCollectZbActivity picker = start(MeCollectZbActivity.class, sync);
        RecyclerView rows = picker.findViewById(R.id.recycle);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Choosing row 1 and tapping tv_tb saves that picture on the device, and the picker
        // finishes with RESULT_OK.
        row(rows, 1).findViewById(R.id.iv_xuan).performClick();
        click(picker, R.id.tv_tb);
        await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // opened again, the kept row shows its name and state
        RecyclerView again = start(MeCollectZbActivity.class, sync).findViewById(R.id.recycle);
        await(() -> again.getAdapter().getItemCount() == 2);
        View keptRow = row(again, 1);
        assertEquals("Bo·Alps", text(keptRow, R.id.tv_name));
        // A non-zero width shows the name is laid out, not only set as text.
        assertTrue(keptRow.findViewById(R.id.tv_name).getWidth() > 0);
        assertTrue(keptRow.findViewById(R.id.tv_state).isShown());
        assertEquals("已在手机", text(keptRow, R.id.tv_state));

        // The picker's result is handed back to CollectActivity by hand, which fills the device
        // list with the one kept picture.
        shadowOf(screen).receiveResult(sync, Activity.RESULT_OK, new Intent());
        assertEquals(1, local.getAdapter().getItemCount());
        row(local, 0).performClick();
        ShowCollectDetailsActivity place = next(screen, ShowCollectDetailsActivity.class);
        // The device copy keeps Alps' position, 46.5, 8.25, for its marker.
        assertSamePlaces(points(46.5, 8.25), Collections.singletonList(markers(map(place)).get(0).getPosition()));

        // Deleting with confirmation empties both the list and the SaveLocationBean table.
        row(local, 0).findViewById(R.id.tv_del).performClick();
        tapDialog(R.id.dia_con);
        assertEquals(0, local.getAdapter().getItemCount());
        assertTrue(App.getDaoSession().getSaveLocationBeanDao().loadAll().isEmpty());
    }

    /**
     * Idles the main looper so fragment transactions finish, then looks among the child fragments
     * of the navigation_frame host for the wanted tab. An AssertionError means that tab is not
     * attached.
     */
    private static RecyclerView list(CollectActivity screen, Class<? extends Fragment> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.navigation_frame);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycle);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    /** The place names of the list's pictures, in order. */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            NearbyImageBean bean = (NearbyImageBean) ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getChoseData(i);
            names.append(i == 0 ? "" : ",").append(bean.getName());
        }
        return names.toString();
    }
}
