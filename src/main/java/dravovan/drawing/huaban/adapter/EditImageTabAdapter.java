/*
 * Binds each drawable resource id in the list to its row's icon. The list is copied at
 * construction, so later changes to the caller's list do not reach the adapter.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One icon per editor tool.
 */
public class EditImageTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public EditImageTabAdapter(List<Integer> icons) {
        super(R.layout.item_edit_image_tab, new ArrayList<>(icons));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        // item is a drawable resource id, not a position.
        holder.setImageResource(R.id.iv_icon, item);
    }
}
