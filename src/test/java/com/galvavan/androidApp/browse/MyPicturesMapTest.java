/*
 * Seeds three pictures of mine and one of Bo's into the store, opens EatPlayActivity and checks,
 * through its count buttons and the view's picture list, what each type tab and upload window
 * shows, then that the area picker lists the region dictionary. Every step runs on the same
 * screen, so each tab or window choice starts from the state the step before it left. Bo's picture
 * never enters these counts.
 */
package com.galvavan.androidApp.browse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.uinew.home.EatPlayActivity;
import com.galvavan.androidApp.uinew.home.EatPlayView2;

import org.junit.Test;

/** My pictures on the map, by type tab, upload window and area. */
public class MyPicturesMapTest extends BrowseTestBase {

    @Test
    public void typeTabsUploadWindowAndOfflineArea() {
        pic(me, 1, 30.1, 120.1, 1);
        pic(me, 29, 30.2, 120.2, 1);
        pic(me, 29, 30.3, 120.3, 0);
        pic(me, 30, 30.4, 120.4, 1).createTime = "2020-01-01 08:00:00";
        pic(user("Bo"), 29, 30.5, 120.5, 1);
        EatPlayActivity screen = start(EatPlayActivity.class);
        EatPlayView2 mine = view(screen);
        View root = screen.getWindow().getDecorView();
        // default window: the shortest holding pictures, 3 days
        tick(() -> "3".equals(text(root, R.id.btn_all_count)) && mine.getPicList().size() == 3);
        assertEquals("2", text(root, R.id.btn_ms_count));
        assertEquals("0", text(root, R.id.btn_dk_count));

        // After tab_msxc the list shrinks to two pictures, the same number btn_ms_count showed,
        // while the all-count is not checked again.
        click(screen, R.id.tab_msxc);
        tick(() -> mine.getPicList().size() == 2);

        click(screen, R.id.tv_upload);
        // choose(4) picks the fourth entry of the upload-window list; the wider window adds one
        // picture, so all goes from 3 to 4 and btn_dk_count from 0 to 1.
        choose(4);
        tick(() -> "4".equals(text(root, R.id.btn_all_count)) && mine.getPicList().size() == 4);
        assertEquals("1", text(root, R.id.btn_dk_count));

        // the region dictionary, provinces first
        click(screen, R.id.tv_city_1);
        // The dialog's list fills asynchronously, so the tick waits until it has rows and its
        // first row is 北京市.
        ListView areas = dialog().findViewById(R.id.list_area);
        tick(() -> areas.getCount() > 0 && "北京市".equals(areas.getItemAtPosition(0)));
    }
}
