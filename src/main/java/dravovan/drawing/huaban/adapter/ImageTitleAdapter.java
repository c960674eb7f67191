/*
 * Adapter for the banner library's BannerAdapter. onCreateHolder inflates item_banner and finds
 * the cover and title views once, and onBindView fills them from each VideoModel.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import dravovan.drawing.huaban.entity.VideoModel;

/**
 * Banner pages of videos: the cover image with the title over its bottom edge.
 */
public class ImageTitleAdapter extends BannerAdapter<VideoModel, ImageTitleAdapter.Holder> {

    public ImageTitleAdapter(List<VideoModel> data) {
        super(data);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindView(Holder holder, VideoModel data, int position, int size) {
        // Glide with the ImageView ties the load to that view, so a reused page's old load is
        // replaced.
        Glide.with(holder.cover).load(data.cover).centerCrop().into(holder.cover);
        holder.title.setText(data.title);
    }

    /**
     * Holds the two views, so binding does not search the layout again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
