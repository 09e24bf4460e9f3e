/*
 * Checks the share card for one picture from start to finish. It makes a red 300×200 picture with
 * a time, place and altitude through ShareTestBase.picture and stores its id as the share value.
 * It then starts ShareImageActivity and checks the code, the loaded image and the text rows.
 * Finally it taps save to check how the gallery image is stacked, and checks both WeChat buttons.
 */
package com.galvavan.androidApp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareImageActivity;

import org.junit.Test;

import apiserver.Store;

/** Share one picture (from the picture detail, PicDialog or PicEdit). */
public class ShareImageTest extends ShareTestBase {

    @Test
    public void cardShowsPictureTextAndCodeThenSavesOrNeedsWeChat() throws Exception {
        Store.Picture photo = picture(Color.RED, 300, 200, "2024-05-01 10:20:30", 30.2, 120.4);
        photo.altitude = 812;
        photo.locName = "West Lake";
        // as the detail, PicDialog and PicEdit share buttons do
        GlobalValue.getInstance().setShareValue(String.valueOf(photo.picId), 7);
        ShareImageActivity card = start(ShareImageActivity.class);

        assertTrue(code(card.findViewById(R.id.iv_qrCode)).startsWith("shareId="));
        ImageView picture = card.findViewById(R.id.iv_sharePic);
        assertEquals(Color.RED, centre(loaded(picture)));
        assertEquals("Ann", text(card, R.id.tv_content1));
        assertEquals("", text(card, R.id.tv_share_user));
        // The seconds of picTime are dropped on the card: "2024-05-01 10:20:30" shows as
        // "2024-05-01 10:20".
        assertEquals("2024-05-01 10:20", text(card, R.id.tv_message));
        assertEquals("West Lake", text(card, R.id.tv_content2));
        // The altitude 812 is shown with an "m" suffix, and its row is visible because an altitude
        // is set.
        assertEquals("812m", text(card, R.id.tv_altitude));
        assertEquals(View.VISIBLE, card.findViewById(R.id.lin_tv_altitude).getVisibility());

        // saved: picture and code, the strip once below
        Bitmap saved = saveToGallery(card, R.id.download);
        View content = ((ViewGroup) card.findViewById(R.id.lin_qrCode)).getChildAt(0);
        // The saved height must equal picture plus code plus message strip, so the strip appears
        // exactly once in the saved image.
        assertEquals(picture.getHeight() + card.findViewById(R.id.iv_qrCode).getHeight() + card.findViewById(R.id.lin_msg).getHeight(), saved.getHeight());
        int[] at = new int[2];
        int[] top = new int[2];
        picture.getLocationInWindow(at);
        content.getLocationInWindow(top);
        // Subtracting the content's window origin from the picture's window origin gives the
        // picture's offset inside the saved bitmap, and adding half its size gives the centre
        // pixel to sample.
        int pixel = saved.getPixel(at[0] - top[0] + picture.getWidth() / 2, at[1] - top[1] + picture.getHeight() / 2);
        // The colour is checked within a margin, not against Color.RED exactly.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);

        weChatNeedsTheApp(card);
    }
}
