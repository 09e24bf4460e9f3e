/*
 * Drives the login, register and reset-password screens against the server, then checks both
 * sides: the store's users and sessions, and what the app saved and broadcast. The login helper
 * and assertLoggedInAsHome are shared by the password, SMS and reset paths. SMS codes are read
 * from the store through awaitCode.
 */
package com.galvavan.androidApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galvavan.androidApp.MainActivity;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.activity.ForgetPswActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.RegisterActivity;
import com.galvavan.androidApp.utils.ContantParmer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Log in, register and reset the password, each from its screen. */
public class LoginTest extends AccountTestBase {

    /** Logs in on the login screen with the agreement ticked; returns the screen. */
    private Main2Activity login(int nameField, String name, int secretField, String secret) {
        Main2Activity screen = start(Main2Activity.class);
        // Ticks the agreement first; the screen refuses a login without it.
        click(screen, R.id.iv_select);
        type(screen, nameField, name);
        type(screen, secretField, secret);
        click(screen, R.id.tv_login);
        return screen;
    }

    private void assertLoggedInAsHome(Main2Activity screen, Store.User user) {
        // Waits for and removes the started intent.
        Intent home = awaitStarted(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // TYPE must be 3; the default 0 stands for a missing extra.
        assertEquals(3, home.getIntExtra(ContantParmer.TYPE, 0));
        // The saved session id must map to this very User object in the store.
        assertSame(user, server.store.sessions.get(ContantParmer.getSessionId()));
        assertEquals(String.valueOf(user.userId), ContantParmer.getUserId());
        assertEquals(user.coordinateEncryption, ContantParmer.getCoordinateEncryption());
        // Some broadcast with action "LOGIN" must have been sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "LOGIN".equals(i.getAction())));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logsInWithPassword() {
        Store.User user = user("alice");
        // "secret1" is the password every user() gets.
        assertLoggedInAsHome(login(R.id.ed_number, user.userName, R.id.ed_psd, "secret1"), user);
    }

    @Test
    public void logsInWithSmsCode() {
        Store.User user = user("bea");
        Main2Activity screen = start(Main2Activity.class);
        type(screen, R.id.ed_phone, user.mobile);
        // The code request is async; awaitCode waits for the store to record it.
        click(screen, R.id.tv_code);
        String code = awaitCode(user.mobile);
        type(screen, R.id.ed_code, code);
        // Here the agreement is ticked after filling the fields.
        click(screen, R.id.iv_select);
        click(screen, R.id.tv_login);
        assertLoggedInAsHome(screen, user);
    }

    @Test
    public void screenRefusesAnUntickedAgreementAndEmptyFields() {
        Main2Activity screen = start(Main2Activity.class);
        type(screen, R.id.ed_number, user("dora").userName);
        type(screen, R.id.ed_psd, "secret1");
        click(screen, R.id.tv_login);
        // First attempt, with the agreement unticked.
        awaitToast("请阅读并同意《用户服务协议》《隐私政策》");

        click(screen, R.id.iv_select);
        // Both fields empty with the agreement ticked.
        type(screen, R.id.ed_number, "");
        type(screen, R.id.ed_psd, "");
        click(screen, R.id.tv_login);
        awaitToast("请选择一种登录方式");
        // Reset so the next awaitToast needs a new toast rather than matching the previous one.
        ShadowToast.reset();
        // A password with no name is refused with the same toast.
        type(screen, R.id.ed_psd, "secret1");
        click(screen, R.id.tv_login);
        awaitToast("请选择一种登录方式");
        // No session was saved, so no login happened.
        assertEquals("", ContantParmer.getSessionId());
    }

    @Test
    public void registersByPhoneCodeNameAndPassword() {
        // "137" differs from user()'s "138" prefix, so this phone is not yet registered.
        String mobile = "137" + (10000000 + server.store.newId());
        RegisterActivity screen = start(RegisterActivity.class);
        type(screen, R.id.ed_phone, mobile);
        click(screen, R.id.tv_code);
        type(screen, R.id.ed_code, awaitCode(mobile));
        click(screen, R.id.iv_select);
        click(screen, R.id.tv_register);
        // Waits for the dialog that holds the password field.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ed_pasd) != null);
        typeInDialog(R.id.ed_userName, "erin");
        typeInDialog(R.id.ed_pasd, "secret9");
        tapDialog(R.id.dia_con);
        await(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dia_mes);
            // The message starts with a newline before the success text.
            return message != null && message.getText().toString().startsWith("\n注册成功！");
        });
        // The same button id now closes the success dialog.
        tapDialog(R.id.dia_con);
        assertEquals(MainActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());

        // The store must hold the user under the phone, with the name and password typed in the
        // dialog.
        Store.User user = server.store.userByMobile(mobile);
        assertEquals("erin", user.userName);
        assertEquals("secret9", user.password);
        assertSame(user, server.store.sessions.get(ContantParmer.getSessionId()));
    }

    @Test
    public void resetPasswordThenLogsIn() {
        Store.User user = user("gus");
        Main2Activity login = start(Main2Activity.class);
        click(login, R.id.tv_forgetPsw);
        // The reset screen is built from the intent the login screen started.
        ForgetPswActivity screen = start(ForgetPswActivity.class, awaitStarted(login));
        type(screen, R.id.ed_phone, user.mobile);
        click(screen, R.id.tv_code);
        type(screen, R.id.ed_code, awaitCode(user.mobile));
        type(screen, R.id.ed_psd, "new-pass");
        click(screen, R.id.tv_finish);
        // The screen finishes after the server accepts the new password.
        await(screen::isFinishing);

        // A fresh login screen with the new password must reach home.
        assertLoggedInAsHome(login(R.id.ed_number, user.userName, R.id.ed_psd, "new-pass"), user);
    }
}
