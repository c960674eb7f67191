/*
 * Connects a BitmapHistory to undo and redo buttons found in an overlay view, on behalf of
 * DrawImageActivity. The activity pushes bitmaps with addBitmap. A button click takes a bitmap
 * from the history and passes it to activity.setBitmapWithUndo with false. Every history change
 * re-runs updateButtons, so a button is visible only while its step is possible. release detaches
 * the listener and frees the history.
 */
package dravovan.drawing.huaban.util;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Bitmap;
import android.view.View;

import com.xinlan.imageeditlibrary.edit.history.BitmapHistory;

import dravovan.drawing.huaban.activity.DrawImageActivity;

public class UndoRedoController implements View.OnClickListener {
    private final BitmapHistory history = new BitmapHistory();
    private final DrawImageActivity activity;
    private final View undoButton, redoButton;
    /**
     * Kept in a field so that release can remove the same instance that was registered.
     */
    private final BitmapHistory.OnChangeListener historyListener = changed -> onHistoryChanged(changed);

    public UndoRedoController(DrawImageActivity act, View overlay) {
        activity = act;
        undoButton = overlay.findViewById(R.id.undo_btn);
        redoButton = overlay.findViewById(R.id.redo_btn);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        // Sets the starting visibility from the empty history, because the listener only fires on
        // later changes.
        updateButtons();
        history.addListener(historyListener);
    }

    private void onHistoryChanged(BitmapHistory history) {
        updateButtons();
    }

    public void release() {
        history.removeListener(historyListener);
        history.release();
    }

    protected void redo() {
        Bitmap bitmap = history.redo();
        // A null result or a recycled bitmap is skipped, so that click leaves the activity
        // unchanged.
        if (bitmap != null && !bitmap.isRecycled()) {
            activity.setBitmapWithUndo(bitmap, false);
        }
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            history.push(bitmap);
        }
    }

    protected void undo() {
        Bitmap bitmap = history.undo();
        if (bitmap != null && !bitmap.isRecycled()) {
            activity.setBitmapWithUndo(bitmap, false);
        }
    }

    public void updateButtons() {
        // INVISIBLE rather than GONE keeps each button's space, so the layout does not shift when
        // a button appears.
        undoButton.setVisibility(history.canUndo() ? View.VISIBLE : View.INVISIBLE);
        redoButton.setVisibility(history.canRedo() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enabling is independent of visibility. A visible button can still be disabled, and
     * updateButtons never changes this state.
     */
    public void setButtonsEnabled(boolean enabled) {
        undoButton.setEnabled(enabled);
        redoButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        if (view == undoButton) {
            undo();
        } else if (view == redoButton) {
            redo();
        }
    }
}
