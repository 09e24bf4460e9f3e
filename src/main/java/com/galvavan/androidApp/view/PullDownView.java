/*
 * Pull-down header that only forwards its context to PullDownView2, which does all the drawing and
 * animation.
 */
package com.galvavan.androidApp.view;

import android.content.Context;

/**
 * Pull-to-refresh header of the list screens; it draws and animates as PullDownView2.
 */
public class PullDownView extends PullDownView2 {

    public PullDownView(Context context) {
        super(context);
    }
}
