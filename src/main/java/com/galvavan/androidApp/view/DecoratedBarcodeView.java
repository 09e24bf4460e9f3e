/*
 * Scanner view subclass whose setClick turns the library's status text into a tappable label that
 * forwards clicks to the given OnLayClick.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's scanner view; setClick turns its status line into a "我的二维码" link.
 */
public class DecoratedBarcodeView extends com.journeyapps.barcodescanner.DecoratedBarcodeView {

    public interface OnLayClick {
        void onClick(View view);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClick(OnLayClick click) {
        setStatusText("我的二维码");
        // The method reference adapts OnLayClick to View.OnClickListener; calling setClick again
        // replaces the previous listener.
        getStatusView().setOnClickListener(click::onClick);
    }
}
