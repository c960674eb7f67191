/*
 * Keeps its own copy of the paths and the index of the visible page. onPageSelected from
 * BaseSlidingAdapter updates that index and hands the path to the listener. getCurrentPath reads
 * the same index.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.view.wallpaper.BaseSlidingAdapter;

/**
 * Full-screen image pages. The page PagerLayoutManager reports becomes the current one and is
 * passed on to the listener.
 */
public class ImageDetailsAdapter extends BaseSlidingAdapter<ImageDetailsAdapter.ViewHolder> {
    private final Activity activity;
    private final List<String> data = new ArrayList<>();
    private int currentPosition;
    private OnImageSelectedListener listener;

    public ImageDetailsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Cleared and then copied, so later edits to the caller's list show only after another
     * setData; currentPosition is left as it was.
     */
    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public String getCurrentPath() {
        // currentPosition starts at 0, so before any page is reported this returns the first path.
        return data.get(currentPosition);
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater into the parent without attaching; the
        // RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide.with(activity) ties each load to the activity's lifecycle.
        Glide.with(activity).load(data.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onPageSelected(int position, View child) {
        // The position is stored before the listener runs, so a listener calling getCurrentPath
        // gets the new page.
        currentPosition = position;
        if (listener != null) {
            listener.onImageSelected(data.get(position));
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(String url);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
