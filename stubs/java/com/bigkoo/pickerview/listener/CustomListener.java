package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView's hook that lets the app wire up its custom picker layout. */
public interface CustomListener {
    void customLayout(View v);
}
