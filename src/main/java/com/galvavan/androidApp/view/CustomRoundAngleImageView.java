/*
 * ImageView whose content is clipped to a rounded rectangle covering the whole view; the clip path
 * is rebuilt on every draw from the current size.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to a rectangle with rounded corners (6dp).
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 6f;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is converted from dp to pixels; for example, at density 3 the corners get an
        // 18 px radius.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        // The rectangle is refreshed on each draw, so the clip follows any resize without needing
        // onSizeChanged.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The canvas state is saved so the clip only affects this view's own image, and restore
        // removes it before anything drawn later.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
