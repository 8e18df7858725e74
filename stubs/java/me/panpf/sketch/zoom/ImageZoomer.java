// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Pinch, double-tap and drag zoom for an ImageView through its image matrix. The image first fits
 * the view (scale 1); taps and long presses are passed on to the view's own listeners.
 */
public class ImageZoomer {

    /**
     * These are fixed here (at most 5x, 2.5x on double tap), unlike Sketch's zoomer, which works
     * out its zoom levels from the image and view sizes.
     */
    private static final float MAX_SCALE = 5f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    /**
     * This stub only drives the view's image matrix. It has no tiled loading of very large images
     * and no rotation, both of which Sketch's zoomer offers.
     */
    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return ImageZoomer.this.imageView.performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ImageZoomer.this.imageView.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The scale changes at once here, unlike Sketch, which animates the double-tap
                // zoom.
                if (getScale() > 1.01f) {
                    zoomTo(1f, e.getX(), e.getY());
                } else {
                    zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                userMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                // Let a pager take the swipe once the image cannot move further that way.
                RectF rect = getDisplayRect();
                boolean atEdge = rect == null || rect.width() <= contentWidth() + 1
                        || (distanceX < 0 && rect.left >= -1) || (distanceX > 0 && rect.right <= contentWidth() + 1);
                disallowParentIntercept(!atEdge);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /** Zooms around the centre of the view; does nothing (returns false) while there is no image. */
    public boolean zoom(float scale) {
        if (!hasImage()) {
            return false;
        }
        zoomTo(Math.max(1f, Math.min(MAX_SCALE, scale)), contentWidth() / 2f, contentHeight() / 2f);
        return true;
    }

    /** Fits a new image or view size and drops any zoom. */
    public void reset() {
        baseMatrix.reset();
        userMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = contentWidth();
        int viewHeight = contentHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewWidth;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewHeight;
            baseMatrix.setRectToRect(new RectF(0, 0, width, height),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(getScale() > 1.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            disallowParentIntercept(true);
        }
        return true;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float current = getScale();
        userMatrix.postScale(scale / current, scale / current, focusX, focusY);
        apply();
    }

    private float getScale() {
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean hasImage() {
        return imageView.getDrawable() != null && contentWidth() > 0 && contentHeight() > 0;
    }

    private int contentWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int contentHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : contentWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : contentHeight();
        RectF rect = new RectF(0, 0, width, height);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image over the view: centred when smaller, edges not pulled inside when larger. */
    private void apply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            userMatrix.postTranslate(correction(rect.left, rect.right, contentWidth()),
                    correction(rect.top, rect.bottom, contentHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, float size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
