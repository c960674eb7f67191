/*
 * Vertical linear layout that snaps one item at a time with a PagerSnapHelper and reports the
 * selected page to an OnPageSelectedListener. The first report comes from the first child attached
 * after the manager reaches a window, since onAttachedToWindow registers this class as the child
 * attach listener. After that, a report is made whenever scrolling comes to rest on a snapped view
 * whose position differs from currentPosition, the last position reported.
 */
package dravovan.drawing.huaban.view.wallpaper;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局管理器
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    PagerLayoutManager(Context context) {
        super(context);
    }

    /**
     * Must be set before the first child attaches, because that first report calls the listener
     * directly.
     */
    void setPageListener(OnPageSelectedListener pageListener) {
        this.pageListener = pageListener;
    }

    //用来存储当前页面选择到的位置
    private int currentPosition;
    //记录是否已经处理过第一个加入的子view，只在第一次时触发页面选择的回调
    private boolean initialized = false;
    //页面的选择监听
    private OnPageSelectedListener pageListener;
    //垂直格式
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    final private PagerSnapHelper snapHelper = new PagerSnapHelper();

    //recyclerView加入到WindowAtt时，绑定pageSnapHelper，设置OnChildAttachStateChangeListener监听
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        //设置监听
        view.addOnChildAttachStateChangeListener(this);
        //关联PagerSnapHelper,自动滚动
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        //如果没有执行过init,则这里调用就处理赋值到当前的位置,并触发页面选择调用
        if (!initialized) {
            initialized = true;

            // The first attached child becomes the selected page and seeds currentPosition, so the
            // idle check below stays quiet until the snapped page actually changes.
            currentPosition = getPosition(view);
            pageListener.onPageSelected(currentPosition, view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }

    /**
     * 处理页面的选择相关
     */
    @Override
    public void onScrollStateChanged(int state) {
        //滑动状态是空闲时
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            //获取snap的view
            View view = snapHelper.findSnapView(this);
            // With no snapped view or no listener, nothing is reported. For example, settling back
            // on page 3 while currentPosition is 3 also reports nothing.
            if (view != null && pageListener != null) {
                //判断当前是否是正确的位置
                int pos = getPosition(view);
                if (currentPosition != pos) {
                    //如果不对，则更新当前位置
                    currentPosition = pos;
                    //触发页面切换
                    pageListener.onPageSelected(pos, view);
                }
            }
        }
        super.onScrollStateChanged(state);
    }

}
