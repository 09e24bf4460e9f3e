/*
 * Drives the account screens under Robolectric against the in-process test server and checks both
 * what the screens show and what the server's store holds afterwards. Each test logs in a fresh
 * user, opens one screen, acts on it through clicks, typed text and dialog taps, and then waits
 * for the asynchronous server round trip to land before asserting. The server changes the same
 * Store.User objects the test holds, so fields such as avatar, password and mobile can be read
 * straight off them. The shared mine helper returns the profile hub only once its data has loaded,
 * so later taps act on a filled screen.
 */
package com.galvavan.androidApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.gen.bean.MyGroupBean;
import com.galvavan.androidApp.ui.activity.BindActivity;
import com.galvavan.androidApp.ui.activity.BindPhoneActivity;
import com.galvavan.androidApp.ui.activity.MeActivity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.activity.UpdatePhoneActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import apiserver.Store;

/** Log out, close the account, the profile, the phone and the WeChat binding. */
public class ProfileTest extends AccountTestBase {

    /**
     * Starts the hub and blocks until tv_name shows the user's nickname. That proves the profile
     * request has answered; tapping before then could act on a screen still empty.
     */
    private MineActivity mine(Store.User user) {
        MineActivity screen = start(MineActivity.class);
        await(() -> user.nickName.equals(text(screen, R.id.tv_name)));
        return screen;
    }

    @Test
    public void logsOutAndEmptiesTheGroupTables() {
        Store.User user = loggedIn(user("hal"));
        // One group row is inserted first so that the later count of 0 proves logout emptied the
        // table, rather than the table never having held anything.
        App.getDaoSession().getMyGroupBeanDao().insert(new MyGroupBean());
        MineActivity screen = mine(user);
        click(screen, R.id.tv_finish);
        tapDialog(R.id.dia_con);

        // No await precedes these checks, so confirming the dialog must finish the screen, clear
        // the session and empty the table on the spot.
        assertTrue(screen.isFinishing());
        assertEquals("", ContantParmer.getSessionId());
        assertEquals(0, App.getDaoSession().getMyGroupBeanDao().count());
        // Searches every broadcast the app has sent so far for one whose action is OUT_LOGIN.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "OUT_LOGIN".equals(i.getAction())));
    }

    @Test
    public void closesTheAccountAfterTwoConfirmations() {
        Store.User user = loggedIn(user("ida"));
        MineActivity screen = mine(user);
        click(screen, R.id.ll_zx);
        // Closing asks for confirmation twice, and the server deletion is only expected after the
        // second tap.
        pick("确定");
        pick("确定");

        await(screen::isFinishing);
        assertEquals("", ContantParmer.getSessionId());
        // Locks the store while reading, because the server thread may still be changing these
        // maps.
        synchronized (server.store) {
            assertFalse(server.store.users.containsKey(user.userId));
            // Checks that no session entry still maps to the deleted user, not only that the user
            // record is gone.
            assertFalse(server.store.sessions.containsValue(user));
        }
    }

    /**
     * NATIVE graphics makes Bitmap encoding and decoding produce real pixels, so the avatar's
     * colour can be read back at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsNicknameGenderBirthdayAvatarAndPassword() throws Exception {
        Store.User user = loggedIn(user("jo"));
        // Grants these up front so the image-picking flow is not stopped by a system permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MeActivity screen = start(MeActivity.class);
        await(() -> "jo".equals(text(screen, R.id.ed_name)));

        // A 16×16 PNG filled with one colour serves as the picked photo. Because every pixel has
        // the same colour, the final check can sample the centre and expect 0xff2266aa.
        File picture = new File(app.getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff2266aa);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(screen, R.id.tv_up);
        tapDialog(R.id.photo);
        tapDialog(R.id.dia_con); // the storage permission note
        // The screen starts the gallery for a result, and the test answers that same intent with a
        // file Uri, as a picker would.
        Intent pick = awaitStartedForResult(screen);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A non-empty avatar on the server's user means the upload has finished.
        await(() -> !user.avatar.isEmpty());

        type(screen, R.id.ed_psw, "secret1");
        type(screen, R.id.ed_psw2, "secret2");
        type(screen, R.id.ed_psw3, "secret2");
        click(screen, R.id.btn_psw_config);
        // The change is confirmed from the server's copy of the password, not from anything the
        // screen shows.
        await(() -> "secret2".equals(user.password));

        type(screen, R.id.ed_name, "Jo Lee");
        // Checking cb_nv is what makes the server store sex as "2".
        click(screen, R.id.cb_nv);
        click(screen, R.id.tv_time);
        // Accepting the date dialog without changing it stores today's date, so the birthday is
        // compared with today formatted as yyyy-MM-dd.
        tapDialog(R.id.tv_finish);
        click(screen, R.id.tv_keep);
        await(() -> "Jo Lee".equals(user.nickName));
        assertEquals("2", user.sex);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), user.birthday);

        MineActivity mine = mine(user);
        assertEquals("Jo Lee", text(mine, R.id.tv_name));
        // Reads the centre pixel of the image loaded into iv_photo. A match with the fill colour
        // shows that the hub displays the uploaded avatar.
        assertEquals(0xff2266aa, centre(loaded(mine.findViewById(R.id.iv_photo))));
    }

    @Test
    public void changesThePhoneWithSmsCodes() {
        Store.User user = loggedIn(user("kim"));
        String oldPhone = user.mobile;
        // Builds an 11-digit number from a fresh id, for example id 42 gives "136" + 10000042 =
        // "13610000042". The fresh id keeps the number unused by other users.
        String newPhone = "136" + (10000000 + server.store.newId());
        // Set before the verify screen starts. The SMS code is then awaited for this old number.
        MeActivity.PHONE = oldPhone;
        BindPhoneActivity verify = start(BindPhoneActivity.class);
        click(verify, R.id.tv_code);
        type(verify, R.id.ed_code, awaitCode(oldPhone));
        click(verify, R.id.tv_bind);
        // Verification starts the update screen for a result. That intent is reused to start the
        // update screen, so the screen receives the same extras.
        Intent next = awaitStartedForResult(verify);

        UpdatePhoneActivity update = start(UpdatePhoneActivity.class, next);
        type(update, R.id.ed_phone, newPhone);
        click(update, R.id.tv_code);
        type(update, R.id.ed_code, awaitCode(newPhone));
        click(update, R.id.tv_bind);
        await(update::isFinishing);
        assertEquals(newPhone, user.mobile);

        // Robolectric does not carry results between activities, so the update screen's result
        // code and intent are handed to the verify screen by hand. The verify screen must then
        // finish with RESULT_OK.
        shadowOf(verify).receiveResult(next, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void unbindsWeChatAndShowsEachBindingsState() {
        Store.User user = loggedIn(user("lu"));
        // Giving the stored user a union id directly makes the binding screen show WeChat as bound
        // without running a WeChat login.
        user.wxUnionid = "wx-union-1";
        BindActivity screen = start(BindActivity.class);
        await(() -> "已绑定".equals(text(screen, R.id.tv_wx)));
        assertEquals("未绑定", text(screen, R.id.tv_qq));

        click(screen, R.id.ll_wx);
        tapDialog(R.id.dia_con);
        await(() -> "未绑定".equals(text(screen, R.id.tv_wx)));
        // The server must have cleared the union id, not just the label.
        assertNull(user.wxUnionid);
    }
}
