// Stand-in for imageeditlibrary's zoomable image view (the library is not served by any registry), written for this app's calls.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch zoom (1x to 4x of the fitted size) while scaling is enabled.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private static final float MAX_ZOOM = 4f;
    private final ScaleGestureDetector detector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector g) {
                float[] v = new float[9];
                userMatrix.getValues(v);
                float zoom = v[0];
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * g.getScaleFactor()));
                if (target <= 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(target / zoom, target / zoom, g.getFocusX(), g.getFocusY());
                }
                updateMatrix();
                return true;
            }
        });
    }

    /**
     * Only pinch zoom is handled here: ImageViewTouch also pans a zoomed image by dragging and
     * zooms on double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return true;
    }
}
