/*
 * Binds each VideoModel into an item_video row: its cover, loaded with Glide and centre-cropped,
 * and its title. The data list is used as given.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import dravovan.drawing.huaban.entity.VideoModel;

/**
 * Video rows: cover on the left, title beside it.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {

    public VideoAdapter(List<VideoModel> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoModel item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        // Glide.with(cover) ties the load to that view, so recycling the row replaces the earlier
        // load.
        Glide.with(cover).load(item.cover).centerCrop().into(cover);
        holder.setText(R.id.tv_title, item.title);
    }
}
