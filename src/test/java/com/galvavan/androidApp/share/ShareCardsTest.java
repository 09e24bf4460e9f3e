/*
 * Opens each kind of share card with seeded data and checks what it renders. It checks a QR code
 * whose text starts with shareId=, the first three of four coloured pictures in order, the texts
 * passed in, and the image saved to the gallery. Data reaches a card in one of two ways: through
 * the GlobalValue singleton's setters, or through a card's static startActivity helper called on a
 * bare caller activity. In both cases the card is then started on its own. Code reading, saving
 * and the WeChat check come from the inherited helpers.
 */
package com.galvavan.androidApp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareActivity;
import com.galvavan.androidApp.ui.ShareHomeImageMoreActivity;
import com.galvavan.androidApp.ui.ShareHomeImageMoreNewActivity;
import com.galvavan.androidApp.ui.ShareImageMoreActivity;
import com.galvavan.androidApp.ui.ShareImagesActivity;
import com.galvavan.androidApp.ui.share.ShareTrackLookCodeNewActivity;
import com.galvavan.androidApp.uicom.activity.MapShareImageActivity;
import com.galvavan.androidApp.uicom.activity.MapShareImageNewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.Store;

/** Other cards: atlas or page pictures, map page screenshots, QR only, generic, a held bitmap. */
public class ShareCardsTest extends ShareTestBase {

    /**
     * Four distinct colours, one per picture, so each thumbnail can be matched to its picture by
     * the colour at its centre.
     */
    private final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private List<Store.Picture> pictures() {
        List<Store.Picture> list = new ArrayList<>();
        for (int color : colors) {
            // All four pictures share the 120x90 size, time and place; only the colour differs.
            list.add(picture(color, 120, 90, "2024-05-01 10:00:00", 30.2, 120.4));
        }
        return list;
    }

    /** The page that opens a card. */
    private static Activity caller() {
        // A bare Activity is enough as the caller, because each test starts the card itself
        // afterwards.
        return start(Activity.class);
    }

    /** The first three pictures show in the thumbnails in order; the fourth is left out. */
    private void assertThumbnails(Activity card) {
        int[] ids = {R.id.iv_sharePic1, R.id.iv_sharePic2, R.id.iv_sharePic3};
        for (int i = 0; i < ids.length; i++) {
            ImageView view = card.findViewById(ids[i]);
            int color = colors[i];
            // Thumbnails fill in later, so each one is awaited until its drawable's centre colour
            // matches the picture at the same index.
            await(() -> view.getDrawable() != null && centre(view.getDrawable()) == color);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    /** The page share's data, as the home, my map and team pages build it. */
    private Map<String, Object> pageShare(List<Store.Picture> pictures, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareName", "分享者·Ann");
        map.put("id", String.valueOf(me.userId));
        map.put("type", 26);
        map.put("shareMsg", message);
        StringBuilder ids = new StringBuilder();
        for (Store.Picture picture : pictures) {
            // showPicId ends up as every id followed by a comma; ids 5 and 6 would give "5,6,".
            ids.append(picture.picId).append(",");
        }
        map.put("showPicId", ids.toString());
        return map;
    }

    private List<NearbyImageBean> nearby(List<Store.Picture> pictures) {
        List<NearbyImageBean> list = new ArrayList<>();
        for (Store.Picture picture : pictures) {
            NearbyImageBean bean = new NearbyImageBean();
            bean.setPicId(String.valueOf(picture.picId));
            bean.setPicPath(picture.picPath);
            list.add(bean);
        }
        return list;
    }

    @Test
    public void atlasCardShowsThreePicturesTextsAndCode() throws Exception {
        List<MatchingImageBean> selected = new ArrayList<>();
        for (Store.Picture picture : pictures()) {
            MatchingImageBean bean = new MatchingImageBean();
            bean.setPicId(String.valueOf(picture.picId));
            bean.setPicPath(picture.picPath);
            selected.add(bean);
        }
        // as the atlas detail's share does
        GlobalValue.getInstance().setShareImageMoreValue("77", 105, selected, "West lake", "Hangzhou", "for you", "4 pictures");
        // Four pictures are handed over but only three thumbnails show, and tv_size stays hidden.
        ShareImageMoreActivity card = start(ShareImageMoreActivity.class);

        assertTrue(code(card.findViewById(R.id.iv_qrCode)).startsWith("shareId="));
        assertThumbnails(card);
        assertEquals("West lake", text(card, R.id.tv_content1));
        assertEquals("Hangzhou", text(card, R.id.tv_content2));
        assertEquals("for you", text(card, R.id.tv_message));
        assertEquals("4 pictures", text(card, R.id.tv_hint));
        assertEquals(View.GONE, card.findViewById(R.id.tv_size).getVisibility());
        // The saved bitmap must be exactly as wide as lin_qrCode.
        assertEquals(card.findViewById(R.id.lin_qrCode).getWidth(), saveToGallery(card, R.id.download).getWidth());
        weChatNeedsTheApp(card);
    }

    @Test
    public void pageCardsShowThreePicturesAndTheSharersCode() throws Exception {
        List<Store.Picture> pictures = pictures();
        // The new page card takes its data through startActivity on the caller and is then started
        // directly.
        ShareHomeImageMoreNewActivity.startActivity(caller(), nearby(pictures), pageShare(pictures, "our trip"));
        ShareHomeImageMoreNewActivity card = start(ShareHomeImageMoreNewActivity.class);
        assertTrue(code(card.findViewById(R.id.iv_qrCode)).startsWith("shareId="));
        assertThumbnails(card);
        assertEquals("分享者·Ann", text(card, R.id.tv_content1));
        assertEquals("our trip", text(card, R.id.tv_message));
        assertNotNull(saveToGallery(card, R.id.download));

        // The older page card reads the same pictures from GlobalValue's save list and the page
        // share, here with an empty message.
        GlobalValue.getInstance().setSaveImageList(nearby(pictures));
        GlobalValue.getInstance().setShareTrackLookValueMessage(pageShare(pictures, ""), "分享者·Ann", "");
        ShareHomeImageMoreActivity older = start(ShareHomeImageMoreActivity.class);
        assertTrue(code(older.findViewById(R.id.iv_qrCode)).startsWith("shareId="));
        assertThumbnails(older);
    }

    @Test
    public void mapPageCardsShowTheScreenshotAndCode() throws Exception {
        Bitmap snapshot = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(Color.CYAN);
        MapShareImageNewActivity.startActivity(caller(), snapshot, pageShare(pictures(), "view from the top"));
        MapShareImageNewActivity card = start(MapShareImageNewActivity.class);
        ImageView code = card.findViewById(R.id.iv_qrCode);
        await(() -> code.getDrawable() != null);
        // The card must show the very snapshot object passed in, as assertSame checks.
        assertSame(snapshot, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_sharePic1)).getDrawable()).getBitmap());
        assertEquals("view from the top", text(card, R.id.tv_message));
        Bitmap saved = saveToGallery(card, R.id.download);
        // The saved image must be exactly as tall as lin_qrCode.
        assertEquals(card.findViewById(R.id.lin_qrCode).getHeight(), saved.getHeight());

        // the map point card (shareMapImageMessage)
        GlobalValue.getInstance().setShareImageMoreValue("31", 17, snapshot, "Peak", "Lin'an", "");
        MapShareImageActivity point = start(MapShareImageActivity.class);
        assertTrue(code(point.findViewById(R.id.iv_qrCode)).startsWith("shareId="));
        assertEquals("Peak", text(point, R.id.tv_content1));
    }

    @Test
    public void qrOnlyAndGenericCardsShowTheCodeAndTheMessage() throws Exception {
        ShareTrackLookCodeNewActivity.startActivity(caller(), pageShare(pictures(), "come along"));
        // The QR-only card puts the code in iv_image rather than iv_qrCode.
        ShareTrackLookCodeNewActivity qr = start(ShareTrackLookCodeNewActivity.class);
        assertTrue(code(qr.findViewById(R.id.iv_image)).startsWith("shareId="));
        assertEquals("come along", text(qr, R.id.tv_message));
        weChatNeedsTheApp(qr);

        // a track shared as a code (shareAppMessage, mode 14)
        GlobalValue.getInstance().setShareValueMessage("5001", 14, "Ann分享轨迹", "", "join me");
        ShareActivity generic = start(ShareActivity.class);
        assertTrue(code(generic.findViewById(R.id.iv_image)).startsWith("shareId="));
        // The generic card shows the title in tv_content1 and the last argument as the message.
        assertEquals("Ann分享轨迹", text(generic, R.id.tv_content1));
        assertEquals("join me", text(generic, R.id.tv_message));
        assertNotNull(saveToGallery(generic, R.id.download));
    }

    @Test
    public void heldBitmapIsShownAndSaved() {
        Bitmap held = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        held.eraseColor(Color.MAGENTA);
        // The bitmap held in GlobalValue is shown as the same object and saved at its own 160x100
        // size.
        GlobalValue.getInstance().setBitmap(held);
        ShareImagesActivity card = start(ShareImagesActivity.class);
        assertSame(held, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_sharePic)).getDrawable()).getBitmap());
        Bitmap saved = saveToGallery(card, R.id.download);
        assertEquals(160, saved.getWidth());
        assertEquals(100, saved.getHeight());
        weChatNeedsTheApp(card);
    }
}
