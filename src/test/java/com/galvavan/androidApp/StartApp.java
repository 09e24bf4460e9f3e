/*
 * Starts SplashActivity, lets two seconds of looper time pass, then builds whichever activity the
 * splash started. After letting server answers arrive, it draws that screen's decor view into
 * target/screens/<screen>.png and prints its class name. With the system property consent set to
 * "1", the setting "yingshizhengce" is stored first.
 */
package com.galvavan.androidApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galvavan.androidApp.ui.base.SplashActivity;
import com.galvavan.androidApp.utils.StorageUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The app's host (see README): starts the launcher, prints the screen shown and saves a PNG of it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        // Any other value, or none, leaves the setting untouched.
        if ("1".equals(System.getProperty("consent"))) {
            StorageUtil.saveSetting(app, "yingshizhengce", "1");
        }
        Activity splash = start(SplashActivity.class);
        // Two seconds of looper time for the splash's delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Read from the application shadow, so any activity started in the app counts; none
        // started leaves next null.
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = start(screen, next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // lets the screen's server answers arrive
        long settled = System.currentTimeMillis() + 2000;
        // Two real seconds of idling, inside await's ten-second limit.
        await(() -> System.currentTimeMillis() > settled);

        View root = shown.getWindow().getDecorView();
        // The decor view's size comes from setup; NATIVE graphics mode gives the bitmap real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + screen.getName() + " (after " + splash.getLocalClassName() + "), saved " + png);
    }
}
