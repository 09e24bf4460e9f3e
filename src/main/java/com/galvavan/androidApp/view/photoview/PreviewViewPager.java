/*
 * ViewPager subclass that routes both touch entry points through the pager and swallows
 * IllegalArgumentException from either one.
 */
package com.galvavan.androidApp.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable previews. A pinch that starts on a page can hand the pager a pointer it
 * does not know, and ViewPager then throws IllegalArgumentException; such events are dropped.
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A dropped event is reported as unhandled. The exception does not escape, and the
            // pager keeps working for the following events.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over, so the event goes on to the
            // page.
            return false;
        }
    }
}
