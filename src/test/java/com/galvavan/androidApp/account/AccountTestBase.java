package com.galvavan.androidApp.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;

/** Accounts in the stand-in server, a stored session, and taps on screens and dialogs. */
public abstract class AccountTestBase extends ServerTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** A registered user with a unique phone. */
    protected static Store.User user(String name, String password) {
        synchronized (server.store) {
            Store.User user = server.store.newUser("138" + (10000000 + server.store.newId()));
            user.userName = name;
            user.nickName = name;
            user.password = password;
            return user;
        }
    }

    /** The user logged in on this device, as after a login. */
    protected Store.User loggedIn(String name) {
        Store.User user = user(name, "secret1");
        synchronized (server.store) {
            StorageUtil.saveSetting(app, ContantParmer.SESSIONID, server.store.newSession(user));
        }
        StorageUtil.saveSetting(app, ContantParmer.USERID, String.valueOf(user.userId));
        return user;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps a view of the dialog shown last. */
    protected static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    protected static void typeInDialog(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the server sent to the phone, once it has sent one. */
    protected static String awaitCode(String mobile) {
        await(() -> {
            synchronized (server.store) {
                return server.store.smsCodes.containsKey(mobile);
            }
        });
        synchronized (server.store) {
            return server.store.smsCodes.get(mobile);
        }
    }

    /** The next screen the activity starts, waited for. */
    protected static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the activity starts for a result, waited for. */
    protected static Intent awaitStartedForResult(Activity from) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0].intent;
    }

    protected static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dia_mes);
        return text != null && message.equals(text.getText().toString());
    }
}
