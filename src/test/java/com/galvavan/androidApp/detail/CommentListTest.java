/*
 * Drives the comment screen the way a user reaches it: comments opens the picture detail, taps its
 * comment control, checks that the started intent carries the picture id, and starts
 * CommentListActivity with that intent. One test adds, replies to, likes and deletes my own
 * comment, then hands the result back to the detail. The other reports and blocks a comment that
 * Bo posted over HTTP. comments fills the detail and started fields used later to deliver the
 * result, so it must run before them.
 */
package com.galvavan.androidApp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommentBean;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.ui.activity.CommentListActivity;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

import apiserver.Store;

/** A picture's comments - list, add, reply, like, delete my own, report, block. */
public class CommentListTest extends DetailTestBase {

    private Store.User bo;
    /**
     * Both are set by comments and kept so the comment screen's result can be fed back to the
     * detail that started it.
     */
    private HomeBigPicIdActivity detail;
    private Intent started;

    /** Opens Bo's picture and taps "comment", as the user does. */
    private CommentListActivity comments(Store.Picture picture) {
        detail = open(0, picture);
        tap(detail.findViewById(R.id.tv_comment));
        // Waits for the detail's for-result start; the same intent is paired with receiveResult at
        // the end of the test.
        started = awaitStartedForResult(detail);
        assertEquals(String.valueOf(picture.picId), started.getStringExtra(ContantParmer.ID));
        return start(CommentListActivity.class, started);
    }

    /**
     * Reads the adapter's data list directly, so assertions see the beans rather than the rendered
     * rows. The cast expects a BaseRecyclerAdapter of CommentBean.
     */
    private static List<CommentBean> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycle);
        return ((BaseRecyclerAdapter<CommentBean, ?>) list.getAdapter()).getData();
    }

    /** The view of row 0, laid out as on a phone. */
    private static View row(Activity screen) {
        return row(screen.<RecyclerView>findViewById(R.id.recycle), 0);
    }

    @Test
    public void addReplyLikeAndDeleteMyComment() {
        bo = user("Bo");
        Store.Picture ridge = picture(bo, 46.5, 8.25, "/uploadImage/1/ridge.jpg");
        CommentListActivity screen = comments(ridge);

        type(screen, R.id.ed_comment, "Great light");
        click(screen, R.id.tv_send);
        // Sending posts to the server and reloads, so the new row arrives asynchronously. It names
        // Ann, the user DetailTestBase logs in.
        await(() -> rows(screen).size() == 1);
        assertEquals("Great light", rows(screen).get(0).getLeavingContent());
        assertEquals("Ann", rows(screen).get(0).getUserName());

        row(screen).findViewById(R.id.tv_comment).performClick();
        // The reply dialog is the newest dialog: its ed_name field takes the reply text and
        // dia_con confirms it.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.ed_name)).setText("Thanks!");
        reply.findViewById(R.id.dia_con).performClick();
        await(() -> rows(screen).get(0).getPicCommentInfos().size() == 1);

        row(screen).findViewById(R.id.tv_like).performClick();
        await(() -> "1".equals(rows(screen).get(0).getThumbsUpCount()));
        // lin_like_count opens the who-liked dialog; PictureDetailTest.names reads it and must
        // find only Ann.
        row(screen).findViewById(R.id.lin_like_count).performClick();
        await(() -> PictureDetailTest.names().equals("Ann"));

        // A long press on my own row offers deletion. After confirming, the list empties and the
        // store's count for the picture is back to 0.
        row(screen).performLongClick();
        tapDialog(R.id.dia_con);
        await(() -> rows(screen).isEmpty());
        assertEquals(0, ridge.commentCount);

        // the detail screen shows the count the comment screen hands back
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("0", text(detail, R.id.tv_comment_count));
    }

    @Test
    public void reportOnceThenBlockTheAuthor() throws Exception {
        bo = user("Bo");
        // Here the picture is mine and the comment is Bo's, posted with a session of his. The
        // first assert checks that my own picture's detail does not show tv_attention.
        Store.Picture ridge = picture(me, 46.5, 8.25, "/uploadImage/1/ridge.jpg");
        post(server.store.newSession(bo), "picComment/addPicComment",
                "picId=" + ridge.picId + "&type=1&leavingContent=" + URLEncoder.encode("Buy cheap lenses", "UTF-8"));
        CommentListActivity screen = comments(ridge);
        assertFalse(detail.findViewById(R.id.tv_attention).isShown());
        await(() -> rows(screen).size() == 1);

        tap(row(screen).findViewById(R.id.tv_inform));
        // The report dialog loads its reasons asynchronously; more than one must be listed before
        // 垃圾广告 is picked by its text.
        await(() -> reasons().size() > 1);
        pick("垃圾广告");
        await(() -> "1".equals(rows(screen).get(0).getReportCount()));

        // Blocking the author removes the row from my list, but the store still counts the
        // comment, so commentCount stays 1.
        tap(row(screen).findViewById(R.id.tv_block));
        tapDialog(R.id.dia_con);
        await(() -> rows(screen).isEmpty());
        assertEquals(1, ridge.commentCount);
    }

    /**
     * Returns an empty list while no dialog or no set_recycle list exists, so polling it in await
     * never reads a null list.
     */
    private static List<CommonType> reasons() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog == null ? null : dialog.findViewById(R.id.set_recycle);
        return list == null ? java.util.Collections.emptyList()
                : ((BaseRecyclerAdapter<CommonType, ?>) list.getAdapter()).getData();
    }
}
