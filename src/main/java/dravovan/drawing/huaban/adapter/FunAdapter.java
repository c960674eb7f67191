/*
 * Sets each BtnModel's title and picks a background from the gradient list by position modulo its
 * length. The data list is used as given.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import dravovan.drawing.huaban.entity.BtnModel;
import dravovan.drawing.huaban.util.PaletteLists;

/**
 * Category buttons: the title on the gradient that PaletteLists.getGradientIcons() holds for
 * its position, repeating after the last one.
 */
public class FunAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {

    public FunAdapter(List<BtnModel> data) {
        super(R.layout.item_fun, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BtnModel item) {
        List<Integer> gradients = PaletteLists.getGradientIcons();
        holder.setText(R.id.tv_title, item.title);
        // With 4 gradients, positions 0 to 3 use gradients 0 to 3, and position 5 uses gradient 1.
        holder.setBackgroundResource(R.id.tv_title,
                gradients.get(holder.getLayoutPosition() % gradients.size()));
    }
}
