package com.galvavan.androidApp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.utils.Constant;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the app's screens against the stand-in API server started in this JVM. Retrofit posts its
 * answers to the main looper, as on a device, so tests idle the looper until what they wait for
 * has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit hands its callbacks to the main thread only on a Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
        server = ApiServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        // Image hosts named in the code are reached through the stand-in server as a proxy, so no
        // request leaves this machine (loopback addresses bypass the proxy).
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts like a new process: no client built, no user in memory. */
    @Before
    public void freshProcess() {
        HttpUtil.mHttpUtil = null;
        Constant.setmUserBean(null);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
