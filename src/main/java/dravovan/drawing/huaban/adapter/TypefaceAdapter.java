/*
 * Lists typefaces by file name without folder or extension and colours the selected row in the
 * accent colour, the others white. getTypeface builds the Typeface for a position on demand.
 * Position 0 starts selected.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Typeface names: position 0 is the default, later ones are asset paths such as
 * "typeface/a.ttf", shown without folder and extension.
 */
public class TypefaceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selected = 0;

    public TypefaceAdapter(List<String> names) {
        super(R.layout.item_typeface, new ArrayList<>(names));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // For example, "typeface/a.ttf" becomes "a.ttf" and then "a". A name with no '/' keeps its
        // whole text, since lastIndexOf gives -1 and the substring starts at 0.
        String name = item.substring(item.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name such as ".ttf" whole instead of emptying it.
        holder.setText(R.id.tv_name, dot > 0 ? name.substring(0, dot) : name);
        holder.setTextColor(R.id.tv_name, holder.getLayoutPosition() == selected
                ? Color.parseColor("#DA44B9") : Color.WHITE);
    }

    public Typeface getTypeface(int position) {
        if (position == 0) {
            return Typeface.DEFAULT;
        }
        // A new Typeface is created from assets on every call; position 0 never touches assets.
        return Typeface.createFromAsset(getContext().getAssets(), getItem(position));
    }

    /**
     * Marks the typeface at position; false when it was selected already.
     */
    public boolean updateSelected(int position) {
        if (position == selected) {
            return false;
        }
        int old = selected;
        selected = position;
        // No -1 check here, since selection starts at 0 and always holds a row.
        notifyItemChanged(old);
        notifyItemChanged(position);
        return true;
    }
}
