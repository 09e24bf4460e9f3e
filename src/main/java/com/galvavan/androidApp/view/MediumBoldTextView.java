/*
 * A text view drawn a little bolder than normal: filled glyphs also get a 1 px stroke outline.
 * Only the constructors taking attributes call init, so a view created from code with a Context
 * alone keeps the normal paint.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }


    public MediumBoldTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default text view styling while routing through
        // the constructor that calls init.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setMediumBold();
    }

    /**
     * 中等字体加粗。
     */
    private void setMediumBold() {
        TextPaint textPaint = getPaint();
        // FILL_AND_STROKE with a stroke width of 1 px draws an outline around each filled glyph,
        // thickening it slightly without changing the typeface.
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(1);
    }
}
