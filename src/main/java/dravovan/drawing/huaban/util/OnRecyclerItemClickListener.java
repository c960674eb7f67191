/*
 * Feeds every touch event that reaches a RecyclerView into a GestureDetectorCompat. This lets a
 * gesture listener supplied by the subclass recognise taps and other gestures on items.
 */
package dravovan.drawing.huaban.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built once in the constructor and fed every event seen by both touch callbacks.
     */
    private GestureDetectorCompat gestureDetector;

    /** The subclass's listener hears every touch on the RecyclerView. */
    protected OnRecyclerItemClickListener(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetectorCompat(context, listener);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means this listener only observes. The detector sees each event, but the
        // RecyclerView and its children still handle scrolling and clicks.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty because this class keeps no touch state that would need resetting.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
