/*
 * An all-empty adapter listener: any event a subclass does not override is dropped silently, so a
 * forgotten override shows up as a tap that does nothing, not as a crash.
 */
package com.galvavan.androidApp.intef;

import android.view.View;

/**
 * Every callback is empty, so an adapter's caller subclasses this and overrides only the events it
 * handles.
 */
public class OnAdapterClickListenerImpl implements OnAdapterClickListener {

    @Override
    public void onItemClickListener(View view, int position) {

    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    public void onEditItemListener(int position) {

    }

    @Override
    public void onDelItemListener(int position) {

    }

    @Override
    public void onAddItemListener(int position) {

    }

    /**
     * A separate overload from onDelItemListener(int); overriding one of them leaves the other
     * empty.
     */
    @Override
    public void onDelItemListener(int idx, int idy) {

    }

    @Override
    public void onChildListener(int idx, int idy) {

    }

    @Override
    public void onTypeListener(int idx, int position) {

    }

    @Override
    public void onConfigListener(int position) {

    }

    @Override
    public void onChoseListener(int idx) {

    }
}
