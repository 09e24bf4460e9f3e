/*
 * Builds a chart by copying the value list and installing a private Drawable as the view's
 * background. The Drawable does all the layout work inside draw, using its current bounds. Each
 * call replaces the previous chart, and nothing is held between calls apart from the view.
 */
package com.galvavan.androidApp.view.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a simple line chart (e.g. a track's altitude profile) as the background of the given view:
 * the values are spread evenly across the width and scaled between their minimum and maximum, with
 * the lowest and highest value written at the left edge.
 */
public class LineChartHelper {

    private final View chartView;

    public LineChartHelper(View chartView) {
        this.chartView = chartView;
    }

    /**
     * Shows one line through the values in order. With fill the area under the line is shaded.
     * An empty list clears the chart.
     */
    public void showSingleLineChart(List<ILineChartData> data, boolean fill) {
        // With no target view, the call does nothing.
        if (chartView == null) return;
        // The values are copied into a new list, so later changes to the caller's list do not
        // affect a chart that is already shown. A null list gives an empty chart.
        List<Float> values = new ArrayList<>();
        if (data != null) {
            for (ILineChartData d : data) values.add(d.getValue());
        }
        // Density is captured once here, so every dp-based size in the Drawable is fixed in pixels
        // when the chart is created.
        chartView.setBackground(new ChartDrawable(values, fill, chartView.getResources().getDisplayMetrics().density));
    }

    private static class ChartDrawable extends Drawable {

        private final List<Float> values;
        private final boolean fill;
        private final float density;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint gridPaint = new Paint();

        ChartDrawable(List<Float> values, boolean fill, float density) {
            this.values = values;
            this.fill = fill;
            this.density = density;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2 * density);
            linePaint.setColor(Color.parseColor("#2F80ED"));
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#402F80ED"));
            textPaint.setColor(Color.parseColor("#666666"));
            textPaint.setTextSize(10 * density);
            gridPaint.setColor(Color.parseColor("#DDDDDD"));
            gridPaint.setStrokeWidth(density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // An empty series or a view that has not been laid out draws nothing, which also keeps
            // the divisions below safe.
            if (values.isEmpty() || b.width() <= 0 || b.height() <= 0) return;
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (float v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            float pad = 6 * density;
            // The left margin is the width of the wider of the two rounded labels, plus padding.
            // For example, a max of 1234.6 is labelled "1235m".
            float labelWidth = Math.max(textPaint.measureText(Math.round(max) + "m"), textPaint.measureText(Math.round(min) + "m")) + pad;
            float left = b.left + labelWidth, right = b.right - pad;
            float top = b.top + pad, bottom = b.bottom - pad;
            // The range is zero when every value is the same; the y mapping below checks for this
            // instead of dividing by it.
            float range = max - min;

            canvas.drawLine(left, top, right, top, gridPaint);
            canvas.drawLine(left, bottom, right, bottom, gridPaint);
            // The max label's baseline is lowered by half the text size so that it sits roughly
            // centred on the top grid line. The min label's baseline rests on the bottom line.
            canvas.drawText(Math.round(max) + "m", b.left + pad / 2, top + textPaint.getTextSize() / 2, textPaint);
            canvas.drawText(Math.round(min) + "m", b.left + pad / 2, bottom, textPaint);

            int n = values.size();
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                // Points are spaced evenly from left to right. For example, with 5 values between
                // 100 and 500, point 2 lands at x = 300. A single value is centred, which avoids
                // dividing by n - 1 = 0.
                float x = n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
                // A flat series is drawn across the middle.
                float y = range == 0 ? (top + bottom) / 2 : bottom - (bottom - top) * (values.get(i) - min) / range;
                if (i == 0) line.moveTo(x, y);
                else line.lineTo(x, y);
            }
            // The shaded area copies the line, then closes it along the bottom grid line. It is
            // drawn before the line so the line stays on top, and it is skipped for a single
            // point, which has no area.
            if (fill && n > 1) {
                Path area = new Path(line);
                area.lineTo(right, bottom);
                area.lineTo(left, bottom);
                area.close();
                canvas.drawPath(area, fillPaint);
            }
            canvas.drawPath(line, linePaint);
        }

        @Override
        public void setAlpha(int alpha) {
            linePaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            linePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The Drawable only paints parts of its bounds, so it reports itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
