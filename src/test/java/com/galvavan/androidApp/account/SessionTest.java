/*
 * Saves a session id the test server never issued, then opens a screen that calls the server. The
 * 401 reply must raise the return-home prompt, and confirming that prompt must start Main2Activity
 * for a result.
 */
package com.galvavan.androidApp.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.activity.AttentionActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StorageUtil;

import org.junit.Test;

/** A call whose session the server doesn't know gets 401 and leads to the login screen. */
public class SessionTest extends AccountTestBase {

    @Test
    public void unknownSessionLeadsToLogin() {
        // Written straight into storage, so the first server call carries this unknown id.
        StorageUtil.saveSetting(app, ContantParmer.SESSIONID, "expired");
        AttentionActivity screen = start(AttentionActivity.class);

        await(() -> dialogShows("请先返回首页登录"));
        tapDialog(R.id.dia_con);

        Intent login = awaitStartedForResult(screen);
        assertEquals(Main2Activity.class.getName(), login.getComponent().getClassName());
    }
}
