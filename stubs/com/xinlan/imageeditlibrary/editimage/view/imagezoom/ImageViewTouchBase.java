// Stand-in for imageeditlibrary's image view (the library is not served by any registry), written for this app's calls.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap through an image matrix: the base matrix places it in the view
 * (FIT_TO_SCREEN: scaled to fit and centred; NONE: own size, centred), the user matrix adds zoom.
 */
public class ImageViewTouchBase extends ImageView {
    /**
     * ImageViewTouchBase also has FIT_IF_BIGGER, which shrinks only images larger than the view.
     */
    public enum DisplayType { NONE, FIT_TO_SCREEN }

    private final Matrix baseMatrix = new Matrix();
    protected final Matrix userMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    protected boolean scaleEnabled = true;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        userMatrix.reset();
        updateMatrix();
    }

    /**
     * Shows the bitmap at its pixel size (one drawable unit per pixel) and drops the user zoom.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        BitmapDrawable d = null;
        if (bm != null) {
            d = new BitmapDrawable(getResources(), bm);
            d.setTargetDensity(bm.getDensity());
        }
        super.setImageDrawable(d);
        userMatrix.reset();
        updateMatrix();
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * The display matrix: base placement, then user zoom.
     */
    public Matrix getImageViewMatrix() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(userMatrix);
        return m;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    protected void updateMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float bw = d.getIntrinsicWidth(), bh = d.getIntrinsicHeight();
            float s = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(vw / bw, vh / bh) : 1f;
            baseMatrix.setScale(s, s);
            baseMatrix.postTranslate((vw - bw * s) / 2f, (vh - bh * s) / 2f);
        }
        setImageMatrix(getImageViewMatrix());
    }
}
