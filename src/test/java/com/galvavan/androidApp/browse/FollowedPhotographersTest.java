/*
 * Drives the followed-photographers screen. Its list is read from the adapter by reflection and
 * flattened into one name string, so sort order can be compared directly. The first test seeds two
 * followed users with different picture counts and checks both sort buttons. It then follows a
 * third user through the name-search dialog and simulates a row tap, which should open that
 * photographer's page. The second test answers the scan screen's result with the code content for
 * Bo, and must end with Bo both followed on the server and listed.
 */
package com.galvavan.androidApp.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.ui.activity.ScanActivity;
import com.galvavan.androidApp.ui.adapter.Attention2Adapter;
import com.galvavan.androidApp.uinew.home.Attention2Activity;
import com.galvavan.androidApp.uinew.home.MineListActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ZxingUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.Store;

/** Photographers I follow, sorted by name or count; find one by name or QR code and follow. */
public class FollowedPhotographersTest extends BrowseTestBase {

    /**
     * Joins the adapter's user names, each followed by a comma, so "Zoe,Amy," is an order of two
     * rows.
     */
    private static String names(Attention2Activity screen) {
        Attention2Adapter adapter = ReflectionHelpers.getField(screen, "adapter");
        StringBuilder names = new StringBuilder();
        for (NearbyImageBean bean : (List<NearbyImageBean>) adapter.getData()) {
            names.append(bean.getUserName()).append(',');
        }
        return names.toString();
    }

    @Test
    public void sortFindFollowAndOpenTheCard() {
        Store.User zoe = user("Zoe");
        Store.User amy = user("Amy");
        Store.User dan = user("Dan");
        // Zoe gets one picture and Amy two, the difference the count sort acts on.
        pic(zoe, 1, 30.1, 120.1, 1);
        pic(amy, 1, 30.2, 120.2, 1);
        pic(amy, 1, 30.3, 120.3, 1);
        me.follows.add(zoe.userId);
        me.follows.add(amy.userId);
        Attention2Activity screen = start(Attention2Activity.class);
        // 8 characters means both three-letter names with their commas, so both rows have loaded.
        tick(() -> names(screen).length() == 8);

        click(screen, R.id.lin_attention);
        // The expected orders are the ones the name button and the count button produce for these
        // two photographers.
        assertEquals("Amy,Zoe,", names(screen));
        click(screen, R.id.lin_count);
        assertEquals("Zoe,Amy,", names(screen));

        click(screen, R.id.lin_search);
        typeInDialog(R.id.ed_search, "Dan");
        tapDialog(R.id.tv_search);
        // The follow button exists only once the search result has been shown in the dialog.
        tick(() -> dialog().findViewById(R.id.tv_attention) != null);
        tapDialog(R.id.tv_attention);
        // The follow is confirmed on the server's copy of the follow list.
        tick(() -> me.follows.contains(dan.userId));

        Attention2Adapter adapter = ReflectionHelpers.getField(screen, "adapter");
        // Calls the adapter's click listener by reflection with position 0, as a tap on the first
        // row would.
        ReflectionHelpers.<com.galvavan.androidApp.intef.OnAdapterClickListenerImpl>getField(adapter, "iClickListener").onChoseListener(0);
        next(screen, MineListActivity.class);
        // The opened page must have its static lookPage flag set.
        assertTrue(MineListActivity.lookPage);
    }

    @Test
    public void aScannedUserCodeFollowsThatUser() {
        Store.User bo = user("Bo");
        Attention2Activity screen = start(Attention2Activity.class);
        clickText(screen.getWindow().getDecorView(), "扫一扫");
        Intent scan = awaitStartedForResult(screen);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // what the scanner answers for the code MyQcCodeActivity shows Bo
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ContantParmer.ID, ZxingUtils.saveQrCodeCotent(String.valueOf(bo.userId))));
        // Bo appearing in the list shows the screen followed him and reloaded.
        tick(() -> "Bo,".equals(names(screen)));
        assertTrue(me.follows.contains(bo.userId));
    }
}
