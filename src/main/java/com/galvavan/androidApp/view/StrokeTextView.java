/*
 * TextView that draws its text twice, first as a stroked outline and then normally on top. The
 * outline pass has to reproduce TextView's own text placement so that both passes line up.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text gets a white outline, so it stays readable over a picture or map.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final int STROKE_COLOR = Color.WHITE;
    private static final float STROKE_WIDTH_DP = 2f;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // The outline pass draws the same layout where TextView places it, stroked in
            // STROKE_COLOR; super.onDraw then fills the text in its own colour on top.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is centred on the glyph edges, so only about half of the 2 dp width (for
            // example 3 px at density 3) shows outside the letters.
            paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
            paint.setColor(STROKE_COLOR);

            // The vertical offset mirrors how TextView places its layout inside the padded box.
            // For example, with a 100 px height, 10 px extended padding top and bottom, and 40 px
            // of text under centre gravity: box 80, offset (80 - 40) / 2 = 20. If the text is
            // taller than the box, it is not shifted.
            int boxHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int textHeight = layout.getHeight();
            int vGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int offset = 0;
            if (vGravity != Gravity.TOP && textHeight < boxHeight) {
                offset = vGravity == Gravity.BOTTOM ? boxHeight - textHeight : (boxHeight - textHeight) / 2;
            }
            canvas.save();
            // Only the left compound padding is applied here, because horizontal alignment is
            // already part of each line's position inside the Layout.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + offset);
            layout.draw(canvas);
            canvas.restore();

            // The paint is shared with TextView, so the fill style and zero width must be restored
            // here; otherwise super.onDraw would also draw the text as an outline.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
