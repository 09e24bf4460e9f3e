/*
 * Tests the picture and video detail screens against the test server. It covers opening from a
 * list, the map pin and nearby pictures, swiping, likes, collects, follows, the who-liked and
 * who-commented dialogs, the download-order flow stored in the local database, hidden priced
 * content, and the zoom viewer and video player. Most tests seed Bo's ridge picture through
 * ridge(), open it with open, tap or click a control and then await the server round trip. names
 * and orders read results from the newest dialog and from DaoUtlis's synced rows, and page finds
 * the thumbnail a finger would tap.
 */
package com.galvavan.androidApp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.ui.activity.NewPicIdActivity;
import com.galvavan.androidApp.ui.activity.NewVideoIdActivity;
import com.galvavan.androidApp.ui.activity.VideoActivity;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.image.ShowBIgPicActivity;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apiserver.Store;

/** A picture's detail - viewing, likes, collects, follows, who liked, the navigation service, zoom and video. */
public class PictureDetailTest extends DetailTestBase {

    private Store.User bo;

    /**
     * Creates Bo and stores him in the field, so it must run before any other use of bo in the
     * same test.
     */
    private Store.Picture ridge() {
        bo = user("Bo");
        return picture(bo, 46.5, 8.25, "/uploadImage/1/ridge.jpg");
    }

    /** The pager shows the picture with story, owner, map and nearby pictures; a swipe loads the next. */
    @Test
    public void opensFromListShowsMapAndNearbyAndSwipes() {
        Store.Picture ridge = ridge();
        // The lake is about 0.4 km from the ridge (0.003° of latitude ≈ 0.33 km, 0.002° of
        // longitude ≈ 0.15 km) and has an empty story. The far picture is over a degree away in
        // both directions. So the nearby list must hold one entry, and swiping to the lake must
        // hide the story.
        Store.Picture lake = picture(bo, 46.503, 8.252, "/uploadImage/1/lake.jpg");
        lake.picStory = "";
        picture(bo, 47.5, 9.25, "/uploadImage/1/far.jpg");
        HomeBigPicIdActivity screen = open(0, ridge, lake);

        assertEquals("Bo", text(screen, R.id.tv_userName));
        assertEquals("Sunrise over the ridge", text(screen, R.id.tv_picStory));
        assertTrue(shown(screen, R.id.tv_navigation));
        assertTrue(shown(screen, R.id.map));
        // The markers are read by reflection from the map view's map field; the first one must sit
        // at the ridge's own position.
        HuaweiMap map = ReflectionHelpers.getField(screen.findViewById(R.id.map), "map");
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        assertEquals(46.5, markers.get(0).getOptions().getPosition().latitude, 1e-6);
        assertEquals(8.25, markers.get(0).getOptions().getPosition().longitude, 1e-6);
        RecyclerView nearby = screen.findViewById(R.id.recycle_pic);
        // The nearby list loads after the page does, so its count of one is awaited before
        // checking that its container shows.
        await(() -> nearby.getAdapter().getItemCount() == 1);
        assertTrue(shown(screen, R.id.lin_nearby_pic));

        ((ViewPager) screen.findViewById(R.id.preview_pager)).setCurrentItem(1);
        await(() -> !shown(screen, R.id.tv_picStory)); // the lake has no story
    }

    /** The first like, unlike, the first collect, follow; the who-liked list comes from the server. */
    @Test
    public void likesCollectsFollowsAndListsWhoLiked() {
        Store.Picture ridge = ridge();
        HomeBigPicIdActivity screen = open(0, ridge);

        // The like goes through tap, which requires the control to be visible and have a size; the
        // unlike uses a plain click.
        tap(screen.findViewById(R.id.tv_like));
        await(() -> text(screen, R.id.tv_like).equals("已点赞"));
        assertEquals("1", text(screen, R.id.tv_like_count));
        // The store records my id in likes and is empty again after the unlike, which shows both
        // requests reached the server.
        assertTrue(ridge.likes.contains(me.userId));
        click(screen, R.id.tv_like);
        await(() -> text(screen, R.id.tv_like).equals("点赞"));
        assertTrue(ridge.likes.isEmpty());

        tap(screen.findViewById(R.id.tv_collect));
        await(() -> text(screen, R.id.tv_collect).equals("已收藏"));
        assertTrue(ridge.collects.contains(me.userId));

        tap(screen.findViewById(R.id.tv_attention));
        await(() -> text(screen, R.id.tv_attention).equals("已关注"));
        assertTrue(me.follows.contains(bo.userId));

        // lin_collect_count opens a user-list dialog; names reads it and must find only Ann.
        click(screen, R.id.lin_collect_count);
        await(() -> names().equals("Ann"));
    }

    /** On the video detail (BaseActivity.startHomePreviewService's way in): who commented. */
    @Test
    public void videoDetailListsCommenters() throws Exception {
        bo = user("Bo");
        Store.Picture clip = picture(bo, 46.5, 8.25, "/uploadVideo/1/clip.mp4");
        // Bo's comment is posted over HTTP before the video screen opens, so the count it loads
        // reads 【1】 and the commenters dialog lists Bo.
        post(server.store.newSession(bo), "picComment/addPicComment", "picId=" + clip.picId + "&type=1&leavingContent=Nice");
        Activity list = start(Activity.class);
        NewVideoIdActivity.startMyPicActivity(list, String.valueOf(clip.picId));
        NewVideoIdActivity screen = next(list, NewVideoIdActivity.class);
        await(() -> text(screen, R.id.tv_comment_count).equals("【1】"));

        click(screen, R.id.tv_comment_count);
        await(() -> names().equals("Bo"));
    }

    /** Who is in the newest like/collect/comment list dialog. */
    static String names() {
        // Returns an empty string while the newest dialog has no recycle list, so await keeps
        // polling. Each row is cast to NavigationBookDetails, and the names are joined with
        // commas.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        if (list == null) return "";
        StringBuilder names = new StringBuilder();
        for (Object row : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData()) {
            names.append(names.length() > 0 ? "," : "").append(((NavigationBookDetails) row).getUserName());
        }
        return names.toString();
    }

    private List<SaveLocationBean> orders(Store.Picture picture) {
        // Reads every synced row from the local database and keeps only those for this picture's
        // id.
        List<SaveLocationBean> list = DaoUtlis.queryTongBuAll();
        list.removeIf(bean -> !String.valueOf(picture.picId).equals(bean.getPicId()));
        return list;
    }

    /** The first "download order" adds the service to my orders; the next stores it on the phone. */
    @Test
    public void downloadOrderAddsTheServiceThenStoresIt() {
        Store.Picture ridge = ridge();
        HomeBigPicIdActivity screen = open(0, ridge);

        // The first press on the control labelled with this text only adds the service to my
        // orders, as the toast shows; nothing is stored on the phone yet.
        clickText(screen.getWindow().getDecorView(), "下载至我的订单");
        awaitToast("已将机位导航服务信息添加至“我的订单”");
        assertTrue(orders(ridge).isEmpty());

        // The second press finds the existing order and stores it locally. The row must carry
        // upload status 5, type 1 and my user id.
        click(screen, R.id.tv_downloadOrder);
        await(() -> orders(ridge).size() == 1);
        assertEquals("该机位导航服务已在“我的订单”中，已同步至本机", ShadowToast.getTextOfLatestToast());
        SaveLocationBean saved = orders(ridge).get(0);
        assertEquals(5, saved.getUploadStatus());
        assertEquals(1, saved.getType());
        assertEquals(String.valueOf(me.userId), saved.getUserId());
    }

    /** "Download + sync" on the single-picture screen: stored at once. */
    @Test
    public void syncOnSinglePictureScreenStoresAtOnce() {
        Store.Picture ridge = ridge();
        // With the download extra at 1, the screen is expected to show lin_downloadOrder once it
        // has loaded.
        NewPicIdActivity screen = start(NewPicIdActivity.class, new Intent()
                .putExtra("picId", String.valueOf(ridge.picId)).putExtra("download", 1));
        await(() -> shown(screen, R.id.lin_downloadOrder));

        // Here a single press both orders and stores, so a row appears without the two-step flow
        // above.
        clickText(screen.getWindow().getDecorView(), "下载并同步至本机");
        await(() -> orders(ridge).size() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已将机位导航与机位循迹服务信息添加至“我的订单”"));
    }

    /** A priced place with no order keeps navigation, map and nearby pictures hidden and can't be got free. */
    @Test
    public void pricedPlaceStaysHidden() {
        Store.Picture ridge = ridge();
        // The price is 5 and there is no order, so navigation, map and nearby list stay hidden
        // even though a picture lies close by.
        ridge.price = "5";
        picture(bo, 46.501, 8.251, "/uploadImage/1/near.jpg");
        HomeBigPicIdActivity screen = open(0, ridge);

        assertFalse(shown(screen, R.id.tv_navigation));
        assertFalse(shown(screen, R.id.map));
        assertFalse(shown(screen, R.id.lin_nearby_pic));
        click(screen, R.id.tv_downloadOrder);
        // Idling the main looper runs the work the press posted; the test then waits for the
        // dialog to close, and no order row may appear.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(orders(ridge).isEmpty());
    }

    /** A picture opens the zoom viewer on its page; a video opens the player on its file. */
    @Test
    public void zoomViewerAndVideoPlayer() {
        Store.Picture ridge = ridge();
        Store.Picture lake = picture(bo, 46.503, 8.252, "/uploadImage/1/lake.jpg");
        // Both pictures serve the PNG bytes, so the viewer has a real image to decode and lay out.
        ridge.bytes = lake.bytes = PNG;
        // Opening at index 1 must carry over to the viewer: its pager holds both pictures and
        // starts on item 1.
        HomeBigPicIdActivity screen = open(1, ridge, lake);
        page(screen).performClick();
        ShowBIgPicActivity viewer = next(screen, ShowBIgPicActivity.class);
        ViewPager pager = viewer.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView shown = pager.getChildAt(0).findViewById(R.id.preview_image);
        // The image must receive a drawable and a laid-out size, not merely a started screen.
        await(() -> shown.getDrawable() != null);
        assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);

        // A video path makes the page open VideoActivity instead. Its player's first child is the
        // VideoView, whose path is the media base followed by imageUploadPath and the picture's
        // own path.
        HomeBigPicIdActivity clip = open(0, picture(bo, 46.5, 8.25, "/uploadVideo/1/clip.mp4"));
        page(clip).performClick();
        VideoActivity video = next(clip, VideoActivity.class);
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(R.id.detail_player)).getChildAt(0);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertEquals("http://cdn.photoapp.example/imageUploadPath/uploadVideo/1/clip.mp4", shadowOf(view).getVideoPath());
    }

    /** The thumbnail of a page the pager holds. */
    private static View page(HomeBigPicIdActivity screen) {
        // Takes iv_image from the pager's first child; clicking it opens the zoom viewer or the
        // player, as zoomViewerAndVideoPlayer checks.
        ViewPager pager = screen.findViewById(R.id.preview_pager);
        return pager.getChildAt(0).findViewById(R.id.iv_image);
    }
}
