/*
 * Walks from the mine screen into the picture selection grid, with three of my pictures spread
 * over two years. Choosing a year in the year chooser filters the grid. Tapping a single row
 * starts the picture editor with that picture's id. After rightText, ticking rows and tapping the
 * footprint button starts a location picker, and its result is applied to every ticked picture.
 * The first wait also requires the screen's yearList field to be set before the year chooser is
 * opened.
 */
package com.galvavan.androidApp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.activity.AddFootprintUploadActivity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.activity.MinePicEditSelectActivity;
import com.galvavan.androidApp.ui.activity.PicEditActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Store;

/** Pick my pictures by year, open one in the editor, give several one location. */
public class MinePicEditSelectTest extends EditTestBase {

    @Test
    public void pickToEditOrMoveSeveral() {
        Store.Picture a = picture(27.1, 100.2, "2023-04-05 10:00:00");
        Store.Picture b = picture(27.2, 100.3, "2023-05-06 10:00:00");
        Store.Picture c = picture(30.2, 120.1, "2021-07-08 10:00:00");
        MineActivity mine = start(MineActivity.class);
        click(mine, R.id.ll_pic);
        MinePicEditSelectActivity screen = next(mine, MinePicEditSelectActivity.class);
        RecyclerView grid = screen.findViewById(R.id.recycle);
        await(() -> grid.getAdapter().getItemCount() == 3 && ReflectionHelpers.getField(screen, "yearList") != null);

        click(screen, R.id.ll_year);
        pick("2021");
        // Only c was shot in 2021, so one row remains and its editor intent must carry c's id as a
        // string.
        await(() -> grid.getAdapter().getItemCount() == 1);
        row(grid, 0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(PicEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(c.picId), edit.getStringExtra(ContantParmer.ID));

        click(screen, R.id.ll_year);
        pick("2023");
        await(() -> grid.getAdapter().getItemCount() == 2);
        click(screen, R.id.rightText);
        // After rightText, both 2023 rows, a and b, are ticked through their iv_select views.
        row(grid, 0).findViewById(R.id.iv_select).performClick();
        row(grid, 1).findViewById(R.id.iv_select).performClick();
        click(screen, R.id.tv_from_footprint);
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddFootprintUploadActivity.class.getName(), request.getComponent().getClassName());
        // Feeds back a location as the footprint picker would: latitude 28.2, longitude 99.3,
        // altitude 4200, for the two ticked pictures.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("lat", 28.2).putExtra("lon", 99.3).putExtra("alt", 4200));
        awaitToast("已将2张图片设为同一机位");
        assertEquals(28.2, a.latitude, 0);
        assertEquals(99.3, b.longitude, 0);
        // c was filtered out by year, so it keeps its latitude of 30.2.
        assertEquals(30.2, c.latitude, 0);
        // After the bulk update the grid must still use the adapter held in the screen's
        // picEditSelectAdapter field.
        assertSame(ReflectionHelpers.getField(screen, "picEditSelectAdapter"), grid.getAdapter());
    }
}
