package dravovan.drawing.huaban.view.wallpaper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 抽象的适配器
 */
public abstract class BaseSlidingAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements OnPageSelectedListener {
}
