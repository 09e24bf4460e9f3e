/*
 * Launch screen that sets a white status bar and the splash layout. After two seconds it opens
 * WelcomeActivity unless the stored setting yingshizhengce equals "1", in which case it opens
 * MainActivity. Either way the splash finishes, so Back does not return to it.
 */
package com.galvavan.androidApp.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galvavan.androidApp.MainActivity;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.WelcomeActivity;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToolUtils;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries the brought-to-front flag, the activity finishes before any
        // layout or timer is set up, so no second navigation is scheduled.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.activity_splash);
        new Handler(getMainLooper()).postDelayed(() -> {
            String yinsi =  StorageUtil.getSetting(this, "yingshizhengce");
            if (!ToolUtils.getString(yinsi).equals("1")) {
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }, 2000);
    }


}
