/*
 * Drives the custom-label screen against the in-process test server. It seeds one label on one of
 * my pictures, adds a second label, renames a row after a number was typed into another row, then
 * deletes the seeded label. It then checks both the server store and the picture that carried the
 * label. Events posted on the default EventBus land in events through onEvent, so the add step can
 * be checked by its code. The test registers on the bus before the screen starts and unregisters
 * as its last step.
 */
package com.galvavan.androidApp.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.ui.activity.CustomLabelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import apiserver.Store;

/** Add, rename (and renumber) and delete my custom labels, with the count of pictures that carry one. */
public class CustomLabelTest extends EditTestBase {

    /**
     * Codes of every Event received while this test is registered; only the add step is checked
     * here, for code 2048.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event<Integer> event) {
        events.add(event.getCode());
    }

    private int labelCount() {
        // Reads the label map while holding the store's monitor and counts only labels whose
        // userId is mine, so labels of other users never affect the result.
        synchronized (server.store) {
            return (int) server.store.labels.values().stream().filter(l -> l.userId == me.userId).count();
        }
    }

    @Test
    public void addRenameDeleteLabels() {
        Store.Label old = label(me, "旧");
        Store.Picture picture = picture(27.1, 100.2, "2023-04-05 10:00:00");
        // Tags the picture with the label id followed by a comma; once that label is deleted, the
        // field must end up as the empty string.
        picture.picLabel = old.id + ",";
        EventBus.getDefault().register(this);
        CustomLabelActivity screen = start(CustomLabelActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // One seeded label gives two rows; a successful add makes it three.
        await(() -> list.getAdapter().getItemCount() == 2);

        ((EditText) row(list, 1).findViewById(R.id.ed_serviceName)).setText("山川");
        row(list, 1).findViewById(R.id.tv_add).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(events.contains(2048));

        ((EditText) row(list, 2).findViewById(R.id.ed_serviceId)).setText("9");
        row(list, 1).findViewById(R.id.lin_value).performClick();
        click(screen, R.id.tv_rename);
        typeInDialog(R.id.ed_name, "河流");
        tapDialog(R.id.dia_con);
        await(() -> "河流".equals(text(row(list, 1), R.id.serviceName)));
        assertEquals("9", text(row(list, 1), R.id.serviceId));

        row(list, 0).findViewById(R.id.lin_value).performClick();
        click(screen, R.id.tv_del);
        await(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.dia_mes) != null);
        // The delete dialog must name the picture count, one here, before it is confirmed.
        assertTrue(((TextView) dialog().findViewById(R.id.dia_mes)).getText().toString().contains("有1张图片"));
        tapDialog(R.id.dia_con);
        // Waits on the store as well as the list: one of my labels remains, and the adapter drops
        // back from three rows to two.
        await(() -> labelCount() == 1 && list.getAdapter().getItemCount() == 2);
        assertEquals("", picture.picLabel);
        EventBus.getDefault().unregister(this);
    }
}
