/*
 * Puts a RecyclerView driven by PagerLayoutManager inside a FrameLayout and adds an elastic
 * overscroll with a text hint at both ends. onInterceptTouchEvent takes over a mostly vertical
 * drag once the list cannot scroll further that way. onTouchEvent then moves the list and the hint
 * by a damped share of the drag and, on release, animates both back. The position fields and
 * overscrolled carry state between these two methods, with -1 meaning no position recorded.
 */
package dravovan.drawing.huaban.view.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SlidingRecyclerView extends FrameLayout {
    /**
     * Raw screen coordinates where the gesture started. A value of -1 means none is recorded.
     */
    private float downX = -1, downY = -1;
    private float lastY = -1;

    private RecyclerView recyclerView;
    private TextView hintView;
    private PagerLayoutManager layoutManager;
    /**
     * Set once a drag has moved the list past either end, so the release branch knows to animate
     * back. It is cleared after that.
     */
    private boolean overscrolled;

    public SlidingRecyclerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        hintView = new TextView(getContext());
        hintView.setTextSize(12);
        hintView.setTextColor(0xFFFFFFFF);
        hintView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The hint is added first, so the full-size RecyclerView added after it is drawn on top
        // and hides it at rest.
        addView(hintView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);


        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutManager = new PagerLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 可做跳转到指定的页面
     *
     * @param page 要跳转到的页面位置
     */
    public void scrollToPage(int page) {
        // Jumps without animation and aligns the page's top with the list's top (offset 0).
        layoutManager.scrollToPositionWithOffset(page, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX() - downX;
                float moveY = ev.getRawY() - downY;

                // Only a mostly vertical drag toward an end the list cannot pass is taken:
                // dragging down at the top, or up at the bottom. Returning true routes the rest of
                // the gesture to onTouchEvent.
                if (Math.abs(moveY) > Math.abs(moveX)) {
                    if (moveY > 0 && !recyclerView.canScrollVertically(-1)) {
                        return true;
                    }
                    if (moveY < 0 && !recyclerView.canScrollVertically(1)) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After a release resets these to -1, the first event arriving here becomes the drag
        // origin.
        if (downY == -1) {
            downY = ev.getRawY();
        }
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float realMove = ev.getRawY() - downY;
                if (realMove > 0 && !recyclerView.canScrollVertically(-1)) {
                    hintView.setText("已经到顶啦");
                    // The list follows at 1/2.5 of the finger's travel. For example, a 250-pixel
                    // pull moves the list down 100 and puts the hint at -50, which is 150 above
                    // the list's top.
                    hintView.setY((realMove / 2.5f) - 150);
                    recyclerView.setY((realMove / 2.5f));
                    overscrolled = true;
                } else if (realMove < 0 && !recyclerView.canScrollVertically(1)) {
                    hintView.setText("已经到底啦");
                    // Mirror of the top case. A -250 pull moves the list up 100 and puts the hint
                    // at height + 50, which is 150 below the list's bottom.
                    hintView.setY(getHeight() + (realMove / 2.5f) + 150);
                    recyclerView.setY((realMove / 2.5f));
                    overscrolled = true;
                }
                lastY = ev.getRawY();
                break;
            default:
                // Every action other than a move, up and cancel included, ends the drag.
                downY = -1;
                lastY = -1;
                //释放操作后，如果已经回弹过了，为了让回弹更加有效果，还是用动画回弹
                if (overscrolled) {
                    TranslateAnimation toTop;
                    // A positive list offset means the pull was at the top, so the hint slides up
                    // out of view. Otherwise it slides down below the bottom.
                    if (recyclerView.getY() > 0) {
                        //顶部
                        toTop = new TranslateAnimation(0, 0, hintView.getY(), -150 + -hintView.getHeight());
                    } else {
                        toTop = new TranslateAnimation(0, 0, hintView.getY(), getHeight() + 150);
                    }
                    toTop.setDuration(300);
                    toTop.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            hintView.setY(-150 + -hintView.getHeight());
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The animation's from and to values were taken as absolute positions, and the
                    // animation offsets from the view's current Y, so Y is set to 0 first.
                    hintView.setY(0);
                    hintView.startAnimation(toTop);


                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, recyclerView.getY(), 0);
                    translateAnimation.setDuration(300);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            recyclerView.setY(0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Same idea as for the hint: the list sits at 0 while the animation runs from
                    // its old offset back to 0.
                    recyclerView.setY(0);
                    recyclerView.startAnimation(translateAnimation);
                    overscrolled = false;
                }
        }
        return super.onTouchEvent(ev);
    }


    public <T extends RecyclerView.ViewHolder> void setAdapter(BaseSlidingAdapter<T> baseSlidingAdapter) {
        recyclerView.setAdapter(baseSlidingAdapter);
        layoutManager.setPageListener(baseSlidingAdapter);
    }
}
