/*
 * Drives my own photographer card. It seeds four pictures of mine, at two named places and one
 * with no place, and opens MineListActivity for my id. It then checks the upload count and the
 * footprint group, saves an introduction through its dialog, and opens the footprint map and
 * switches its year. The map's place list is read by reflection from the view's shootingList
 * field, which places wraps.
 */
package com.galvavan.androidApp.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.uinew.home.MineListActivity;
import com.galvavan.androidApp.uinew.home.MineListMapActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.Store;

/** My photographer card, grouped pictures, introduction, and the footprint map by year. */
public class PhotographerCardTest extends BrowseTestBase {

    /**
     * The field may still be null before the map's first load, so callers test for null before
     * reading its size.
     */
    private static List<NearbyImageBean> places(MineListMapActivity map) {
        List<NearbyImageBean> list = ReflectionHelpers.getField(view(map), "shootingList");
        return list;
    }

    @Test
    public void cardGroupsIntroductionAndFootprintByYear() {
        at(pic(me, 1, 27.10, 100.20, 1), "1010707", "101070702001", "玉龙雪山");
        at(pic(me, 29, 27.11, 100.21, 0), "1010707", "101070702001", "玉龙雪山");
        Store.Picture lake = at(pic(me, 1, 30.25, 120.15, 1), "1010501", "101050101001", "西湖");
        lake.picTime = "2022-03-01 10:00:00";
        pic(me, 1, 0, 0, 1);
        // The card reads which user to show from static fields, so both must be set before start.
        MineListActivity.userId = String.valueOf(me.userId);
        MineListActivity.lookPage = false;
        MineListActivity card = start(MineListActivity.class);
        View root = card.getWindow().getDecorView();
        RecyclerView groups = card.findViewById(R.id.recycle);
        // The upload count covers all four of my pictures. The footprint row counts two distinct
        // places: the two 玉龙雪山 pictures make one place, 西湖 the other, and the picture at 0,0 adds
        // none.
        tick(() -> groups.getAdapter().getItemCount() == 10);
        assertEquals("您已上传 4 张图片:", text(root, R.id.picCount));
        assertEquals("5.我的足迹 2 个", text(row(groups, 4), R.id.name));

        click(card, R.id.introduce);
        typeInDialog(R.id.ed_content, "山水之间");
        tapDialog(R.id.tv_save);
        tick(() -> "山水之间".equals(me.introduce));

        row(groups, 4).findViewById(R.id.name).performClick();
        MineListMapActivity map = next(card, MineListMapActivity.class);
        // The map opens on year 2023 and shows only 玉龙雪山 with both its pictures. 西湖, whose picTime
        // was set in 2022, leads the list only after choose(2) picks the second year.
        tick(() -> places(map) != null && places(map).size() == 1);
        assertEquals("2023", text(map.getWindow().getDecorView(), R.id.tv_year));
        assertTrue(map.findViewById(R.id.tv_year).isShown());
        assertEquals("玉龙雪山", places(map).get(0).getName());
        assertEquals(2, places(map).get(0).picCount);

        click(map, R.id.tv_year);
        choose(2);
        tick(() -> "西湖".equals(places(map).get(0).getName()));
    }
}
