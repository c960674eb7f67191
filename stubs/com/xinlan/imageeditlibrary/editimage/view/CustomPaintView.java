// Stand-in for imageeditlibrary's paint view (the library is not served by any registry), written for this app's calls.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger strokes drawn into paintBit (view-sized); the eraser clears pixels. Hiding the view
 * (GONE) clears the strokes, so each opening of the panel starts empty.
 */
public class CustomPaintView extends View {
    public Bitmap paintBit;
    private Canvas paintCanvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.RED;
    private float paintWidth = 15f;
    private float eraserWidth = 30f;
    private boolean eraser;
    private float lastX, lastY;

    public CustomPaintView(Context context) {
        this(context, null);
    }

    public CustomPaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPaintWidth(float width) {
        paintWidth = width;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setEraserWidth(float width) {
        eraserWidth = width;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE && paintBit != null) {
            paintBit.eraseColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = paintBit;
        paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintBit);
        if (old != null) {
            paintCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                stroke(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                stroke(x, y);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void stroke(float x, float y) {
        if (paintCanvas == null) {
            return;
        }
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : paintWidth);
        Path path = new Path();
        path.moveTo(lastX, lastY);
        path.lineTo(x, y);
        paintCanvas.drawPath(path, paint);
        lastX = x;
        lastY = y;
        invalidate();
    }
}
