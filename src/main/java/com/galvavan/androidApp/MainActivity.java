/*
 * Shows the home screen by placing one HomeNew3Fragment in fl_content during initView; every later
 * lifecycle call talks to that same instance. onRestart reloads it whenever the activity returns
 * to the front. onNewIntent first stores the new intent, then refreshes the home only when its
 * TYPE extra is 3.
 */
package com.galvavan.androidApp;

import android.content.Intent;

import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.uinew.home.HomeNew3Fragment;
import com.galvavan.androidApp.utils.ContantParmer;

/**
 * 首页: hosts HomeNew3Fragment. It is single-task, so an intent with TYPE 3, sent after every
 * login, brings it back to the front and refreshes the home.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set only in initView, yet onRestart and onNewIntent call it with no null check.
     */
    private HomeNew3Fragment homeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        homeFragment = HomeNew3Fragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, homeFragment).commit();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen (a picture deleted, an atlas made, a collect): counters and markers follow.
        homeFragment.load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent calls would still return the intent that first
        // started the activity.
        setIntent(intent);
        // A missing TYPE extra reads as 0, so only an explicit 3 triggers the refresh.
        if (intent.getIntExtra(ContantParmer.TYPE, 0) == 3) {
            homeFragment.refreshData();
        }
    }
}
