/*
 * Exercises screens that show QR codes, server text and follow lists, with NATIVE graphics so
 * drawn bitmaps have real pixels for QR decoding. Users are seeded and logged in through the base
 * helpers. The private row helper waits until an AttentionActivity list shows a given user and
 * returns its follow button, laying the list out again on each poll.
 */
package com.galvavan.androidApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.activity.AttentionActivity;
import com.galvavan.androidApp.ui.activity.ExplainActivity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.activity.MyQcCodeActivity;
import com.galvavan.androidApp.ui.activity.ScanActivity;
import com.galvavan.androidApp.ui.activity.WebActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.AccountModule;
import apiserver.Store;

/** QR codes, the help and agreement pages, cache, version check and the follow lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest extends AccountTestBase {

    @Test
    public void myQrCodeHoldsMyUserCode() throws Exception {
        Store.User user = loggedIn(user("max"));
        MyQcCodeActivity screen = start(MyQcCodeActivity.class);
        // The decoded QR text must be the user's id as text.
        assertEquals(String.valueOf(user.userId), code(screen.findViewById(R.id.iv_code)));
        assertEquals("max", text(screen, R.id.tv_nickname));
    }

    @Test
    public void scanReturnsTheTextOfAQrCodeFromAnAlbumImage() throws Exception {
        loggedIn(user("ned"));
        // Granted up front so the scan screen needs no runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Encodes a 240 x 240 QR and copies it pixel by pixel, black or white, into a bitmap saved
        // as a PNG.
        BitMatrix matrix = new QRCodeWriter().encode("user:4711", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) qr.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanActivity screen = start(ScanActivity.class);
        View scanner = screen.findViewById(R.id.zxing_barcode_scanner);
        // The scanner must be laid out and fill its parent's height.
        assertTrue(scanner.getHeight() > 0);
        assertEquals(((View) scanner.getParent()).getHeight(), scanner.getHeight());
        click(screen, R.id.rightText);
        // One confirmation dialog comes before the image picker.
        tapDialog(R.id.dia_con); // the storage permission note
        Intent pick = awaitStartedForResult(screen);
        // Delivers the PNG's file Uri as the picker's result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The decoded text is returned under ContantParmer.ID.
        assertEquals("user:4711", shadowOf(screen).getResultIntent().getStringExtra(ContantParmer.ID));
    }

    @Test
    public void helpAboutAndExplainShowTheServersText() {
        // TYPE 1 and 2 load different texts, each checked by its opening words.
        WebActivity help = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra(ContantParmer.TYPE, 1));
        await(() -> text(help, R.id.tv_content).startsWith("重点提示"));
        assertTrue(help.findViewById(R.id.tv_content).isShown());
        WebActivity about = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra(ContantParmer.TYPE, 2));
        await(() -> text(about, R.id.tv_content).startsWith("关于我们"));
        assertTrue(about.findViewById(R.id.tv_content).isShown());

        ExplainActivity explain = start(ExplainActivity.class);
        RecyclerView list = explain.findViewById(R.id.recycle);
        // The explain list must reach three items.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void agreementPdfHostUnreachableEndsTheLoading() {
        WebActivity screen = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
        assertEquals("服务协议", text(screen, R.id.topTitle));
        // The loading dialog fragment must go away and no PDF be saved.
        await(() -> screen.getFragmentManager().findFragmentByTag("iosLoadingDialog") == null);
        assertFalse(new File(app.getCacheDir(), "pdf/npwyhxy.pdf").exists());
    }

    @Test
    public void clearsTheCacheAndFindsNoNewerVersion() throws Exception {
        Store.User user = loggedIn(user("ole"));
        // 4096 bytes in the cache, so clearing it has something to delete.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.bin"))) {
            out.write(new byte[4096]);
        }
        MineActivity screen = start(MineActivity.class);
        await(() -> "ole".equals(text(screen, R.id.tv_name)));
        click(screen, R.id.ll_qchx);
        // Confirms the clear in the dialog.
        tapDialog(R.id.dia_con);
        awaitToast("清除成功");
        assertFalse(new File(app.getCacheDir(), "old.bin").exists());

        // Setting latestVersion to "1.0" makes the check expect the app is up to date.
        AccountModule.of(server).latestVersion = "1.0";
        click(screen, R.id.ll_update);
        await(() -> dialogShows("您目前使用的已是最新版本。"));
    }

    @Test
    public void followListsShowAndChangeFollows() {
        Store.User me = loggedIn(user("pia"));
        Store.User idol = user("quinn"), fan = user("rex");
        // Follows are changed under the store's monitor.
        synchronized (server.store) {
            me.follows.add(idol.userId);
            fan.follows.add(me.userId);
        }
        // TYPE 0 lists whom the user follows; TYPE 1, below, lists followers.
        AttentionActivity following = start(AttentionActivity.class, new Intent(app, AttentionActivity.class).putExtra(ContantParmer.TYPE, 0));
        TextView state = row(following, "quinn");
        assertEquals("取消关注", state.getText().toString());
        state.performClick();
        // Confirms the unfollow; the now empty list shows the no-data toast.
        tapDialog(R.id.dia_con);
        awaitToast("暂无数据");
        assertFalse(me.follows.contains(idol.userId));

        AttentionActivity followers = start(AttentionActivity.class, new Intent(app, AttentionActivity.class).putExtra(ContantParmer.TYPE, 1));
        TextView follow = row(followers, "rex");
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // Re-reads the row on each poll, since a rebind can replace the view.
        await(() -> "取消关注".equals(row(followers, "rex").getText().toString()));
        assertTrue(me.follows.contains(fan.userId));
    }

    /** The follow button of the list's only row, once it shows the user. */
    private static TextView row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Polls until the list has a row showing the name; row lays the list out each time.
        await(() -> list.getAdapter().getItemCount() > 0 && name.equals(text(row(list, 0), R.id.tv_name)));
        return row(list, 0).findViewById(R.id.tv_state);
    }
}
