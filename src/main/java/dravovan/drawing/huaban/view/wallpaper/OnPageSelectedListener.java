package dravovan.drawing.huaban.view.wallpaper;

import android.view.View;

/**
 * 页面选择监听者
 */
public interface OnPageSelectedListener {

    /**
     * 页面选择回调
     *
     * @param position 当前选择到的位置
     * @param child    被选择到的元素view
     */
    void onPageSelected(int position, View child);
}
