/*
 * The callback through which MyBroadcastReceiver hands each intent, with its extras, to the
 * registering screen.
 */
package com.galvavan.androidApp.receiver;

import android.content.Intent;

/**
 * Told of each broadcast that a MyBroadcastReceiver was registered for.
 */
public interface OnReceiverListener {
    void onReceiverData(Intent intent);
}
