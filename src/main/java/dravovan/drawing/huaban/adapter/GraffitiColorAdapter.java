/*
 * Reuses ColorAdapter's swatch drawing and single selection, changing only the row layout and the
 * colour source.
 */
package dravovan.drawing.huaban.adapter;

import alm.fbqqwy.dbkwyh.R;

import dravovan.drawing.huaban.util.PaletteLists;

/**
 * The stroke colours of PaletteLists.getStrokeColors(), for a horizontal list.
 */
public class GraffitiColorAdapter extends ColorAdapter {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, PaletteLists.getStrokeColors());
    }
}
