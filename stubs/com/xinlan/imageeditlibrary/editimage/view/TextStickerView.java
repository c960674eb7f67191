// Stand-in for imageeditlibrary's text sticker view (the library is not served by any registry), written for this app's calls.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Shows its text centred at (layoutX, layoutY), scaled and rotated; one finger drags it.
 */
public class TextStickerView extends View {
    public int layoutX, layoutY;
    public float scale = 1f, rotateAngle = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private EditText editText;
    private float lastX, lastY;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * The field whose text this view shows (its owner mirrors it through setText).
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Draws the text, one line under the other, centred at (x, y).
     */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        String[] lines = text.split("\n");
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float top = -lineHeight * lines.length / 2f - fm.ascent;
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotate);
        canvas.scale(scale, scale);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, top + i * lineHeight, paint);
        }
        canvas.restore();
    }

    public void clearTextContent() {
        setText("");
    }

    /**
     * Back to the centre, scale 1, no rotation.
     */
    public void resetView() {
        layoutX = getWidth() / 2;
        layoutY = getHeight() / 2;
        scale = 1f;
        rotateAngle = 0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
    }

    /**
     * Only a one-finger drag is handled in this stub, unlike the library's view, which also draws
     * delete and rotate-and-scale handles around the text and acts on touches to them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getX() - lastX), dy = (int) (event.getY() - lastY);
                layoutX += dx;
                layoutY += dy;
                lastX += dx;
                lastY += dy;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
