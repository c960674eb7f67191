/*
 * Each item is a string Glide can load, such as a file path, a URL or an android.resource path,
 * and centerCrop fills the cell. The data arrives later through setList.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Square grid cells, each loading its image path or URL with Glide.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView image = holder.getView(R.id.iv_image);
        // Glide.with(image) ties the load to the view, and loading into a recycled cell replaces
        // that view's earlier request.
        Glide.with(image).load(item).centerCrop().into(image);
    }
}
