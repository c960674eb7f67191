// Stand-in for imageeditlibrary's bitmap history (the library is not served by any registry), written for this app's calls.
package com.xinlan.imageeditlibrary.edit.history;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bitmaps in order with a current index, for undo and redo; listeners hear of every change.
 */
public class BitmapHistory {
    public interface OnChangeListener {
        void onChanged(BitmapHistory history);
    }

    private final List<Bitmap> steps = new ArrayList<>();
    private final List<OnChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int index = -1;

    /**
     * Adds a step after the current one, dropping the redo steps.
     */
    public void push(Bitmap bitmap) {
        while (steps.size() > index + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(bitmap);
        index = steps.size() - 1;
        notifyChanged();
    }

    public Bitmap undo() {
        if (!canUndo()) {
            return null;
        }
        index--;
        notifyChanged();
        return steps.get(index);
    }

    public Bitmap redo() {
        if (!canRedo()) {
            return null;
        }
        index++;
        notifyChanged();
        return steps.get(index);
    }

    public boolean canUndo() {
        return index > 0;
    }

    public boolean canRedo() {
        return index < steps.size() - 1;
    }

    public void addListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        steps.clear();
        index = -1;
        notifyChanged();
    }

    private void notifyChanged() {
        for (OnChangeListener l : listeners) {
            l.onChanged(this);
        }
    }
}
