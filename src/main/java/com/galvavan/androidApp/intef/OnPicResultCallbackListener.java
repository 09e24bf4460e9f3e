/*
 * Empty adapter for the picture selector's result callback, so callers override only onResult or
 * onCancel.
 */
package com.galvavan.androidApp.intef;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class OnPicResultCallbackListener<T> implements OnResultCallbackListener<T> {

    @Override
    public void onResult(ArrayList<T> result) {

    }

    @Override
    public void onCancel() {

    }
}
