package com.galvavan.androidApp.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.ServerTestBase;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Store;

/** A logged-in owner with seeded pictures, and taps on lists and dialogs, for the edit jobs. */
public abstract class EditTestBase extends ServerTestBase {

    protected Store.User me;

    @Before
    public void loggedIn() {
        synchronized (server.store) {
            me = server.store.newUser("139" + server.store.newId());
            me.nickName = "Ann";
            StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.SESSIONID, server.store.newSession(me));
        }
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.USERID, String.valueOf(me.userId));
    }

    protected Store.Picture picture(double lat, double lon, String picTime) {
        synchronized (server.store) {
            Store.Picture picture = new Store.Picture();
            picture.picId = server.store.newId();
            picture.userId = me.userId;
            picture.latitude = lat;
            picture.longitude = lon;
            picture.picTime = picTime;
            picture.createTime = "2024-06-01 08:00:00";
            picture.picPath = "/uploadImage/" + me.userId + "/" + picture.picId + ".jpg";
            server.store.pictures.put(picture.picId, picture);
            return picture;
        }
    }

    protected Store.Label label(String name) {
        synchronized (server.store) {
            Store.Label label = new Store.Label();
            label.id = server.store.newId();
            label.userId = me.userId;
            label.name = name;
            server.store.labels.put(label.id, label);
            return label;
        }
    }

    /** The screen the activity started last, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not start " + screen.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a finished picker's result back to the screen that started it. */
    protected static void handBack(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the clickable view around the text shown in the newest dialog. */
    protected static void pick(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 1080, 1920);
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
