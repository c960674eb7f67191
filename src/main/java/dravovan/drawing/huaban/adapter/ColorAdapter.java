/*
 * Draws each colour int as an oval GradientDrawable set as the item view's background. The
 * selection is held only in the selected index, and updateSelected rebinds just the old and new
 * rows. Subclasses pass their own layout and colour list through the protected constructor.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.util.PaletteLists;

/**
 * Round colour swatches of PaletteLists.getColorValues(). The selected one gets a thick ring;
 * nothing is selected at first.
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * An adapter position; -1 means none.
     */
    private int selected = -1;

    public ColorAdapter() {
        this(R.layout.item_color, PaletteLists.getColorValues());
    }

    protected ColorAdapter(int layoutResId, List<Integer> colors) {
        // The list is copied, so the adapter's own changes never reach the caller's list.
        super(layoutResId, new ArrayList<>(colors));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        // convert runs again for both rows that updateSelected notifies, and that rebinding is
        // what moves the ring.
        boolean isSelected = holder.getLayoutPosition() == selected;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(item);
        // A thin grey edge keeps white and black visible on any panel colour.
        swatch.setStroke(QMUIDisplayHelper.dp2px(getContext(), isSelected ? 3 : 1),
                isSelected ? Color.parseColor("#DA44B9") : Color.GRAY);
        holder.getView(R.id.v_color).setBackground(swatch);
    }

    /**
     * Marks the colour at position; false when it was selected already.
     */
    public boolean updateSelected(int position) {
        if (position == selected) {
            return false;
        }
        int old = selected;
        selected = position;
        // Skipped on the first pick, since -1 is no row.
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
        return true;
    }
}
