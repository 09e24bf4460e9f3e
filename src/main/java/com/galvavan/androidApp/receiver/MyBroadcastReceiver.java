/*
 * Forwards every received intent unchanged to a single listener. A static helper sends broadcasts
 * limited to this package, with the bundle under a fixed extra key.
 */
package com.galvavan.androidApp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * In-app broadcasts (LOGIN, OUT_LOGIN, action_updata_user, map_location): each is handed to the
 * screen that registered for it.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private final OnReceiverListener listener;

    public MyBroadcastReceiver(OnReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null listener ignores broadcasts instead of throwing.
        if (listener != null) {
            listener.onReceiverData(intent);
        }
    }

    /**
     * Sends the action to this app only; the receivers read the bundle as the "extra_bundle" extra.
     */
    public static void sendActionUpData(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_bundle", bundle);
        context.sendBroadcast(intent);
    }
}
