/*
 * Draws the picture through one image matrix built from two parts: baseMatrix fits the picture
 * into the view, and zoomMatrix holds the user's zoom and pan on top of it. Gesture callbacks
 * change only zoomMatrix and then call apply, which combines the two, shifts the result so the
 * picture is centred or reaches the view's edges, and sets it on the view. A new picture resets
 * the zoom, and a size change fits the picture again.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Page of a shared picture: the picture starts fitted to the view; a pinch zooms it between 1x
 * and 4x, a drag moves a zoomed picture and a double tap toggles between 1x and 2x.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper zoom over the fitted size; zoomTo keeps the zoom between 1 and this value.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Fit of the picture into the view, built by fit from the picture's intrinsic size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan from the user's gestures; the identity matrix means no zoom.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Base followed by zoom, the matrix actually passed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        // MATRIX makes the view draw with setImageMatrix instead of its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so multiplying it by the current
                // scale gives the target zoom, e.g. 1.5 times 1.2 is 1.8.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    // The distances are the last position minus the current one, so negating them
                    // moves the picture with the finger.
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1; otherwise the picture zooms to 2 around the tap
                // point.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Current zoom over the fitted picture, 1 when not zoomed. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Reads only the x scale; zoomTo scales both axes equally and the other changes only
        // translate, so the two scales stay equal.
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(scale, MAX_SCALE));
        // Turns the absolute target into a factor on the current zoom: going from 2 to 3 gives
        // 1.5. postScale keeps the focus point fixed on screen.
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed; fit then rebuilds the base for the picture's size.
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a picture, or before the view has a size, the base stays the identity.
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture: 400x200 in a 1000x1000 view
            // scales by 2.5 to 1000x500, with 250 px above and below.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps a zoomed picture covering the view where it is larger than the view, then shows it. */
    private void apply() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the base, so the zoom works in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, getWidth());
            float dy = shift(rect.top, rect.bottom, getHeight());
            // The shift goes into zoomMatrix so that it carries into the next gesture, and into
            // drawMatrix so this frame shows it.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        // A span no longer than the view is centred: span 600 in size 1000 starting at 100 gives
        // 200 - 100 = 100, so it moves to start at 200.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // A larger picture that leaves a gap at the start is moved back to 0, and one that ends
        // before the far edge is moved to end there; otherwise nothing moves.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the drag, so the pager does not turn the page under it.
        if (getParent() != null) {
            // Two fingers also stop the parent from intercepting, so a pinch begun at 1x is not
            // taken as a page turn.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Takes every event, so both detectors see the whole gesture from the down onward.
        return true;
    }
}
