/*
 * Zoomable image view that keeps two matrices: a fixed fit-to-view base, and the user's pinch,
 * double-tap and drag changes on top. Every change goes through applyMatrix, which pushes the
 * picture back inside the view and installs base times user matrix as the image matrix. A new
 * drawable or a size change resets both matrices, so any zoom is lost. Touches go to a scale
 * detector and a gesture detector. The view also asks its parent to hold off or take over the
 * gesture, depending on the zoom level and whether the picture is at an edge.
 */
package com.galvavan.androidApp.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for full-screen previews: the picture is fitted to the view, pinch or double-tap zooms
 * it (1x to 4x), a drag pans it while zoomed, and a single tap goes to the OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {

    public interface OnViewTapListener {
        /**
         * x and y are the tap position in the view.
         */
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /** Fits the drawable into the view (centre inside). */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * drawMatrix is reused for each result instead of allocating a new matrix on every gesture
     * step.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super is called directly because the MATRIX scale type is what makes setImageMatrix take
        // effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                } else {
                    performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold treats values just above 1 as unzoomed. A zoomed picture goes
                // back to 1x; an unzoomed one goes to 2.5x, so the factor passed on is 2.5 / 1 =
                // 2.5, centred on the tap.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) return false;
                // The scroll distances are the previous position minus the current one, so they
                // are negated to make the picture follow the finger.
                suppMatrix.postTranslate(-dx, -dy);
                boolean atEdge = applyMatrix();
                // At the picture's edge a horizontal drag is left to the parent (the pager).
                ViewParent parent = getParent();
                if (parent != null) {
                    // Interception stays blocked except for a mostly horizontal drag while the
                    // picture is at a horizontal edge.
                    parent.requestDisallowInterceptTouchEvent(!(atEdge && Math.abs(dx) > Math.abs(dy)));
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor, before this class's fields exist.
        if (baseMatrix != null) resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable there is nothing to zoom or pan, so plain ImageView handling applies.
        if (getDrawable() == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // While zoomed the view keeps the gesture; unzoomed the pager may take a swipe.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the detectors see
        // every event.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // The user matrix only receives uniform scales and translations, so its X scale is the
        // zoom factor relative to the fitted picture.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The result is clamped to 1x to 4x. For example, at 3x with a pinch factor of 2, the
        // target becomes 4, and the matrix is scaled by 4 / 3 around the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int vw = getWidth(), vh = getHeight();
        // The base fit is only computed when both the view and the drawable have positive sizes.
        // Otherwise both matrices stay at identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER keeps the aspect ratio. For example, a 2000x1000 picture in a 1080x1920 view
            // is scaled by 0.54 to 1080x540, with its top at 690.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the picture inside the view (centred on an axis where it is smaller than the view) and
     * applies the matrix. Returns true when a horizontal edge of the picture touches the view.
     */
    private boolean applyMatrix() {
        Drawable d = getDrawable();
        boolean atEdge = true;
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            int vw = getWidth(), vh = getHeight();
            float dx = 0, dy = 0;
            // Along each axis, a picture no larger than the view is centred. For example, with a
            // 1080 px view, width 800 and left 50: dx = (1080 - 800) / 2 - 50 = 90, which moves
            // the left edge to 140. A larger picture is only pulled back if it leaves a gap at one
            // edge.
            if (displayRect.height() <= vh) {
                dy = (vh - displayRect.height()) / 2 - displayRect.top;
            } else if (displayRect.top > 0) {
                dy = -displayRect.top;
            } else if (displayRect.bottom < vh) {
                dy = vh - displayRect.bottom;
            }
            if (displayRect.width() <= vw) {
                dx = (vw - displayRect.width()) / 2 - displayRect.left;
            } else if (displayRect.left >= 0) {
                dx = -displayRect.left;
            } else if (displayRect.right <= vw) {
                dx = vw - displayRect.right;
            } else {
                // The result is false only when the picture is wider than the view and overhangs
                // it on both sides. In every other case, including a picture narrower than the
                // view, a horizontal edge counts as reached.
                atEdge = false;
            }
            // The correction is folded into the user matrix itself, so the next gesture step
            // starts from the corrected position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
        return atEdge;
    }
}
