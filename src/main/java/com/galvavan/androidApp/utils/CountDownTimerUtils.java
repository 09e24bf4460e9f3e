/*
 * Drives a verification-code button through a countdown: each tick disables it and shows the whole
 * seconds left, and onFinish puts back the retry label and re-enables it. The constructor changes
 * nothing, so the button stays active until start() fires the first tick.
 */
package com.galvavan.androidApp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: disabled with the seconds left while running, re-enabled
 * when done.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Rounds up to whole seconds. 59990 ms shows 60, and 1 ms shows 1, so 0 is never displayed
        // before onFinish.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setEnabled(true);
    }
}
