/*
 * A LinearLayout meant to sit inside a NestedScrollView and keep it from scrolling while a finger
 * is down on this layout's area, handing control back on ACTION_UP. setScrollView must be called
 * before the first touch, because onInterceptTouchEvent uses the stored scroll view on every
 * event.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

public class MyLinearLayoutHomeMap extends LinearLayout {

    private NestedScrollView scrollView;

    public MyLinearLayoutHomeMap(Context context) {
        super(context);
    }

    public MyLinearLayoutHomeMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(NestedScrollView scrollView){
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The action is compared unmasked, so only a plain ACTION_UP restores interception; every
        // other action value keeps the scroll view blocked.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //抬起时恢复父view拦截Touch事件
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            //告知父view不能拦截Touch事件
            scrollView.requestDisallowInterceptTouchEvent(true);
        }

        // Never intercepting lets children receive the whole gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event that children leave unhandled keeps the rest of the gesture coming
        // to this layout instead of falling back to the scroll view.
        return true;
    }

}
