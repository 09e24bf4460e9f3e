/*
 * Drives the app's activities under Robolectric against an ApiServer started once per test class
 * on a free port. Its base URL and an HTTP/HTTPS proxy at the same port are set as system
 * properties, so the app's requests and image loads reach that server. Before each test the app's
 * static state is cleared, so no login, profile or location carries over between tests. The
 * helpers seed the server's Store while holding its monitor, start screens, and find and tap views
 * and dialogs. Async work is waited on with await or tick, which run the main looper while polling
 * a condition, because server answers arrive on other threads.
 */
package com.galvavan.androidApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.uinew.home.MineListActivity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Store;

/** Runs the app's screens against the stand-in API server in this JVM; tests idle the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** A 1x1 PNG, for pictures whose file the screens load. */
    protected static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Shared by every test of the class; assigned in startServer and stopped in stopServer.
     */
    protected static ApiServer server;

    /**
     * Robolectric's application for the running test, used for settings, broadcasts and the cache
     * dir.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit hands its callbacks to the main thread only on a Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 lets the server pick a free port; baseUrl and port then report the one it chose.
        server = ApiServer.start(0);
        // Set only after start, since the URL holds the chosen port.
        System.setProperty("api.base.url", server.baseUrl());
        // image hosts are reached through the stand-in server as a proxy (loopback bypasses it)
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Same host and port as the HTTP proxy, so image URLs of either scheme reach the one
        // server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests of the class, so users, pictures and sessions in the store
        // outlive each test; only the app side is reset per test.
        server.stop();
    }

    /** Each test starts like a new process. */
    @Before
    public void freshProcess() {
        // Cleared so nothing an earlier test's run of the app cached (client, user, location) is
        // seen by this one.
        HttpUtil.mHttpUtil = null;
        Constant.setmUserBean(null);
        AliMapLocation.aliMapLocation = null;
        AliMapLocation.latitude = 0;
        AliMapLocation.longitude = 0;
        // These statics are set by reflection; setStaticField fails the test if a field is
        // renamed.
        ReflectionHelpers.setStaticField(ToolUtils.class, "mapList", null);
        ReflectionHelpers.setStaticField(GlobalValue.class, "instance", null);
        MineListActivity.lookPage = false;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        // Duration.ZERO runs only tasks already due without moving the looper clock, so delayed
        // messages stay pending.
        await(condition, Duration.ZERO);
    }

    /** Like await, but also lets the main looper's clock run, for the screens' delayed work. */
    protected static void tick(BooleanSupplier condition) {
        // Each round moves the looper clock 100 ms; with 20 ms real sleeps and a ten-second
        // deadline that is at most about 500 rounds, roughly 50 s of looper time.
        await(condition, Duration.ofMillis(100));
    }

    /**
     * The condition is checked before any idling, so one that already holds returns at once.
     */
    private static void await(BooleanSupplier condition, Duration clockStep) {
        // A real wall-clock deadline, not looper time, because the server answers on its own
        // threads in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-thread tasks that server callbacks have posted since the last round.
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            try {
                // Gives real time to the server and network threads between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption fails the test instead of continuing the loop.
                throw new AssertionError(e);
            }
        }
    }

    // ---- the store

    /** A registered user: a unique phone and login name ("name" + id), the name shown, password "secret1". */
    protected static Store.User user(String name) {
        // Holds the store's monitor so id allocation and the user's fields are set together with
        // respect to other code that locks the store.
        synchronized (server.store) {
            // The phone is "138" plus 10000000 + id; id 42 gives "13810000042", eleven digits
            // while ids stay below 90000000.
            Store.User user = server.store.newUser("138" + (10000000 + server.store.newId()));
            // Login name is the name plus the id, e.g. "alice42"; nickName keeps the bare name.
            user.userName = name + user.userId;
            user.nickName = name;
            user.password = "secret1";
            return user;
        }
    }

    /** The user logged in on this device: the session and id stored as after a login. */
    protected static Store.User loggedIn(Store.User user) {
        synchronized (server.store) {
            // The new session id from the store is saved under SESSIONID; only this call needs the
            // store lock, the user id save below touches device settings only.
            StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.SESSIONID, server.store.newSession(user));
        }
        StorageUtil.saveSetting(RuntimeEnvironment.getApplication(), ContantParmer.USERID, String.valueOf(user.userId));
        return user;
    }

    /** The user's profile held in memory, as a login or a profile load leaves it. */
    protected static void profileInMemory(Store.User user) {
        // A map round-tripped through Gson sets only these three fields on UserInfoBean; a
        // LinkedHashMap keeps key order in the JSON.
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", String.valueOf(user.userId));
        // The bean's userName is filled from the user's nickName, not the login name.
        profile.put("userName", user.nickName);
        profile.put("coordinateEncryption", user.coordinateEncryption);
        Gson gson = new Gson();
        Constant.setmUserBean(gson.fromJson(gson.toJson(profile), UserInfoBean.class));
    }

    /** A picture of the owner at the place, uploaded now. */
    protected static Store.Picture picture(Store.User owner, double lat, double lon) {
        synchronized (server.store) {
            Store.Picture picture = new Store.Picture();
            // Pictures take ids from the same newId counter as users and labels.
            picture.picId = server.store.newId();
            picture.userId = owner.userId;
            picture.latitude = lat;
            picture.longitude = lon;
            picture.createTime = Store.now();
            // For owner 7 and picture 9 this gives "/uploadImage/7/9.jpg".
            picture.picPath = "/uploadImage/" + owner.userId + "/" + picture.picId + ".jpg";
            // Keyed by picId in the store's pictures map.
            server.store.pictures.put(picture.picId, picture);
            return picture;
        }
    }

    /** One of the owner's own picture labels. */
    protected static Store.Label label(Store.User owner, String name) {
        synchronized (server.store) {
            Store.Label label = new Store.Label();
            label.id = server.store.newId();
            label.userId = owner.userId;
            label.name = name;
            server.store.labels.put(label.id, label);
            return label;
        }
    }

    /** "yyyy-MM-dd HH:mm" the given hours from now. */
    protected static String at(int hours) {
        // Negative hours give past times, e.g. -2 is two hours ago; 3600_000L makes the product a
        // long so large hour counts don't overflow an int. Uses the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    // ---- screens

    protected static <T extends Activity> T start(Class<T> screen) {
        // A null intent lets Robolectric build a default one for the class.
        return start(screen, null);
    }

    /** The screen built and shown with the intent (its component set to the screen if missing). */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // get() returns the activity once setup has brought it to resumed.
        return buildAndShow(screen, intent).get();
    }

    /** The controller of the screen, built and shown with the intent. */
    protected static <T extends Activity> ActivityController<T> buildAndShow(Class<T> screen, Intent intent) {
        // setup creates, starts and resumes the screen; holding the store's monitor meanwhile
        // keeps store changes made under the same lock from interleaving with that startup.
        synchronized (server.store) {
            return Robolectric.buildActivity(screen, intent).setup();
        }
    }

    /** The next screen the activity starts, waited for. */
    protected static Intent awaitStarted(Activity from) {
        // A one-element array lets the lambda keep the intent it polled, since
        // getNextStartedActivity removes it from the queue.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the activity starts for a result, waited for. */
    protected static Intent awaitStartedForResult(Activity from) {
        // Same polling as awaitStarted, for activities started for a result; only the intent is
        // returned, not the request code.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0].intent;
    }

    /** The screen the activity starts next, waited for, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = awaitStarted(from);
        // Fails when a different screen was started; the intent must name a component.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not start " + screen.getSimpleName() + ": " + intent);
        }
        // The started intent is passed on, so its extras reach the new screen.
        return start(screen, intent);
    }

    // ---- views

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * For views outside an activity, such as list rows and dialogs.
     */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at the position, laid out as on a phone screen. */
    protected static View row(RecyclerView list, int position) {
        // RecyclerView creates holders only for rows laid out; a position beyond what fits in 1920
        // px has no holder and ends in a NullPointerException.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void layOut(View view) {
        // Exact 1080 x 1920 px, a phone-sized screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The drawable as a bitmap (the end of a cross-fade from the placeholder). */
    protected static Bitmap drawn(Drawable drawable) {
        // Layer 1 of a cross-fade is the final picture, layer 0 the placeholder.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Uses the drawable's intrinsic size; a drawable with no intrinsic size reports -1 and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture Glide put into the view, once it is there (the layout's own image shows until then). */
    protected static Drawable loaded(ImageView view) {
        // Glide's result arrives as a GlideDrawable or as a cross-fade; anything else is the
        // layout's own image.
        await(() -> view.getDrawable() instanceof GlideDrawable || view.getDrawable() instanceof TransitionDrawable);
        return view.getDrawable();
    }

    protected static int centre(Drawable drawable) {
        Bitmap bitmap = drawn(drawable);
        // The middle pixel as an ARGB int; for a 1x1 bitmap this is pixel (0, 0).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits for the code image in the view and reads the text it encodes. */
    protected static String code(ImageView view) throws Exception {
        await(() -> view.getDrawable() != null);
        Bitmap bitmap = drawn(view.getDrawable());
        // getPixels fills the array row by row with a stride of the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white; decode throws when it finds no
        // QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** After idling the looper, the newest dialog still showing, else the one shown last. */
    protected static Dialog dialog() {
        // Idles first so dialogs posted by earlier work are shown.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks newest first and skips dismissed dialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        // Falls back to the latest dialog even if dismissed; null when none was ever shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the dialog shown last. */
    protected static void tapDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    protected static void typeInDialog(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    protected static boolean dialogShows(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog with a dia_mes view can match; the message must equal the text
        // exactly.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dia_mes);
        return text != null && message.equals(text.getText().toString());
    }

    /** Taps the row showing the text in the newest dialog. */
    protected static void pick(String text) {
        // The decor view covers the whole dialog window.
        clickText(dialog().getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view around the shown TextView showing the text. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + Arrays.toString(texts(root).toArray()));
        }
        // Climbs to the nearest ancestor with a click listener; if none has one, the root's
        // performClick does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth-first, first match in child order; isShown skips hidden views that carry the same
        // text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView) {
                // Laying the list out first makes its rows exist as children to search.
                layOut(view);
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

    /**
     * Used only for the failure message; it includes hidden views and does not lay out lists.
     */
    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** Taps row i of the list popup shown last. */
    protected static void choose(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content must be a ScrollView whose first child holds the rows, else the cast
        // fails.
        ScrollView scroll = (ScrollView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitToast(String text) {
        // Matches only the latest toast, so an older toast with the same text still passes;
        // ShadowToast.reset forces a fresh one.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
