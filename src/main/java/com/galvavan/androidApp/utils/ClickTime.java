/*
 * Blocks repeat taps on one view for a set time. The constructor makes the view unclickable, each
 * tick sets that again, and onFinish restores it. The caller must still call start(); until the
 * timer runs to its end the view stays unclickable.
 */
package com.galvavan.androidApp.utils;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Double-click guard: the view stops taking clicks until the timer ends.
 */
public class ClickTime extends CountDownTimer {
    private final View view;

    public ClickTime(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        view.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set again on every tick, so a click-state change made elsewhere during the countdown
        // does not last.
        view.setClickable(false);
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
    }
}
