/*
 * Robolectric tests of the launch flow using the helpers of ServerTestBase. The splash is started
 * and its main looper advanced by two seconds, and the next activity is read from the recorded
 * intents. On a first run that is the consent screen, and accepting there saves the
 * "yingshizhengce" setting and opens MainActivity. With the setting saved beforehand, the splash
 * goes directly to MainActivity.
 */
package com.galvavan.androidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvavan.androidApp.ui.WelcomeActivity;
import com.galvavan.androidApp.ui.activity.WebActivity;
import com.galvavan.androidApp.ui.base.SplashActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends ServerTestBase {

    private Intent splashThenNext() {
        start(SplashActivity.class);
        // Idling the main looper advances simulated time by two seconds, so delayed tasks posted
        // by the splash up to then get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity consumes the intent it returns, so each call in these tests pairs
        // with one start, in order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksConsentThenOpensHome() {
        Intent next = splashThenNext();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = start(WelcomeActivity.class, next);
        click(welcome, R.id.tv_config);

        // Accepting consent must store "1", because laterRunSkipsTheConsentAndOpensTheHome relies
        // on that value to skip the consent screen.
        assertEquals("1", StorageUtil.getSetting(welcome, "yingshizhengce"));
        assertNotNull(App.api);
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void consentLinksOpenAgreementsAndCancelCloses() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        android.widget.TextView content = welcome.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The spans are taken in text order: the first opens WebActivity with TYPE 3 and the
        // second with TYPE 4.
        links[0].onClick(content);
        Intent service = shadowOf(welcome).getNextStartedActivity();
        links[1].onClick(content);
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra(ContantParmer.TYPE, 0));
        assertEquals(4, privacy.getIntExtra(ContantParmer.TYPE, 0));

        click(welcome, R.id.tv_cancle);
        assertTrue(welcome.isFinishing());
        // Cancelling finishes the activity without storing consent, so the next launch will ask
        // again.
        assertEquals("", StorageUtil.getSetting(welcome, "yingshizhengce"));
    }

    @Test
    public void laterRunSkipsTheConsentAndOpensTheHome() {
        StorageUtil.saveSetting(app, "yingshizhengce", "1");
        Intent next = splashThenNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
