/*
 * Supplies fixed palettes for drawing tools: colour ints, plus colour, drawable and mipmap
 * resource ids for angle icons, gradients, stroke colours and head icons. Each getter fills its
 * static list on the first call and returns that same list object afterwards. All callers
 * therefore share one instance per palette and see each other's changes. A list is refilled only
 * while it is empty, so clearing one triggers a refill, while adding to it blocks the refill.
 */
package dravovan.drawing.huaban.util;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PaletteLists {

    /**
     * Plain ARGB ints from parseColor, not resource ids. Holds 9 entries once filled.
     */
    private static final ArrayList<Integer> strokeColors = new ArrayList<>();
    /**
     * Mipmap ids for the 12 head icons.
     */
    private static final List<Integer> headIcons = new ArrayList<>();

    /**
     * R.color resource ids, 20 once filled. They must be resolved through Resources to get actual
     * colour values.
     */
    private static final List<Integer> colorResIds = new ArrayList<>();
    /**
     * Drawable ids for the 10 gradient swatches.
     */
    private static final List<Integer> gradientIcons = new ArrayList<>();
    /**
     * Mipmap ids angle_01 to angle_17, in numeric order.
     */
    private static final List<Integer> angleResIds = new ArrayList<>();
    /**
     * The angle_x_ set, kept in the same 01 to 17 order. Index i here matches index i in
     * angleResIds.
     */
    private static final List<Integer> angleXResIds = new ArrayList<>();
    /**
     * 24 opaque ARGB ints grouped by hue.
     */
    private static final ArrayList<Integer> colorValues = new ArrayList<>();

    /**
     * Returns the 17 angle mipmap ids. Index 0 is angle_01 and index 16 is angle_17.
     */
    public static List<Integer> getAngleIcons() {
        if (angleResIds.isEmpty()) {
            // 01-17
            angleResIds.add(R.mipmap.angle_01);
            angleResIds.add(R.mipmap.angle_02);
            angleResIds.add(R.mipmap.angle_03);
            angleResIds.add(R.mipmap.angle_04);
            angleResIds.add(R.mipmap.angle_05);
            angleResIds.add(R.mipmap.angle_06);
            angleResIds.add(R.mipmap.angle_07);
            angleResIds.add(R.mipmap.angle_08);
            angleResIds.add(R.mipmap.angle_09);
            angleResIds.add(R.mipmap.angle_10);
            angleResIds.add(R.mipmap.angle_11);
            angleResIds.add(R.mipmap.angle_12);
            angleResIds.add(R.mipmap.angle_13);
            angleResIds.add(R.mipmap.angle_14);
            angleResIds.add(R.mipmap.angle_15);
            angleResIds.add(R.mipmap.angle_16);
            angleResIds.add(R.mipmap.angle_17);
        }
        return angleResIds;
    }

    /**
     * Returns the 17 angle_x_ mipmap ids in the same order as getAngleIcons.
     */
    public static List<Integer> getAngleXIcons() {
        if (angleXResIds.isEmpty()) {
            // 01-17
            angleXResIds.add(R.mipmap.angle_x_01);
            angleXResIds.add(R.mipmap.angle_x_02);
            angleXResIds.add(R.mipmap.angle_x_03);
            angleXResIds.add(R.mipmap.angle_x_04);
            angleXResIds.add(R.mipmap.angle_x_05);
            angleXResIds.add(R.mipmap.angle_x_06);
            angleXResIds.add(R.mipmap.angle_x_07);
            angleXResIds.add(R.mipmap.angle_x_08);
            angleXResIds.add(R.mipmap.angle_x_09);
            angleXResIds.add(R.mipmap.angle_x_10);
            angleXResIds.add(R.mipmap.angle_x_11);
            angleXResIds.add(R.mipmap.angle_x_12);
            angleXResIds.add(R.mipmap.angle_x_13);
            angleXResIds.add(R.mipmap.angle_x_14);
            angleXResIds.add(R.mipmap.angle_x_15);
            angleXResIds.add(R.mipmap.angle_x_16);
            angleXResIds.add(R.mipmap.angle_x_17);
        }
        return angleXResIds;
    }

    /**
     * Parsed once on the first call. parseColor turns "#RRGGBB" into an opaque ARGB int, so
     * "#FFFFFF" becomes 0xFFFFFFFF, which is -1 as an int. Order is black, white and three greys
     * (indices 0 to 4). Then come 8 reds, 4 oranges and yellows, 2 greens and 5 blues and purples.
     */
    public static ArrayList<Integer> getColorValues() {
        if (colorValues.isEmpty()) {
            //黑、白、灰
            colorValues.add(Color.parseColor("#000000"));
            colorValues.add(Color.parseColor("#FFFFFF"));
            colorValues.add(Color.parseColor("#333333"));
            colorValues.add(Color.parseColor("#666666"));
            colorValues.add(Color.parseColor("#999999"));
            //红
            colorValues.add(Color.parseColor("#DDAEA4"));
            colorValues.add(Color.parseColor("#C67670"));
            colorValues.add(Color.parseColor("#B5607D"));
            colorValues.add(Color.parseColor("#B83B5D"));
            colorValues.add(Color.parseColor("#D6447D"));
            colorValues.add(Color.parseColor("#D64431"));
            colorValues.add(Color.parseColor("#B7574C"));
            colorValues.add(Color.parseColor("#7F3728"));
            //橙、黄
            colorValues.add(Color.parseColor("#B66233"));
            colorValues.add(Color.parseColor("#D59D65"));
            colorValues.add(Color.parseColor("#F6E668"));
            colorValues.add(Color.parseColor("#F4E4B4"));
            //绿
            colorValues.add(Color.parseColor("#74BD4E"));
            colorValues.add(Color.parseColor("#7EC681"));
            //蓝、紫
            colorValues.add(Color.parseColor("#4B6B77"));
            colorValues.add(Color.parseColor("#6CB0F1"));
            colorValues.add(Color.parseColor("#2E51EC"));
            colorValues.add(Color.parseColor("#0000EA"));
            colorValues.add(Color.parseColor("#4E13EA"));
        }
        return colorValues;
    }

    /**
     * Returns resource ids, not colours. Index 0 is R.color.black, index 1 is R.color.white, and
     * index 19, the last, is R.color.topBar.
     */
    public static List<Integer> getColorResIds() {
        if (colorResIds.isEmpty()) {
            colorResIds.add(R.color.black);
            colorResIds.add(R.color.white);
            colorResIds.add(R.color.c_e02020);
            colorResIds.add(R.color.c_fa6400);
            colorResIds.add(R.color.c_f7b500);
            colorResIds.add(R.color.c_6dd400);
            colorResIds.add(R.color.c_44d7b6);
            colorResIds.add(R.color.c_32c5ff);
            colorResIds.add(R.color.c_0091ff);
            colorResIds.add(R.color.c_6236ff);
            colorResIds.add(R.color.c_b620e0);
            colorResIds.add(R.color.c_ffc0cb);
            colorResIds.add(R.color.c_800080);
            colorResIds.add(R.color.c_4169e1);
            colorResIds.add(R.color.c_00ffff);
            colorResIds.add(R.color.c_ff8c00);
            colorResIds.add(R.color.c_8b4513);
            colorResIds.add(R.color.c_ffd700);
            colorResIds.add(R.color.c_708090);
            colorResIds.add(R.color.topBar);
        }
        return colorResIds;
    }

    /**
     * Returns the 10 gradient drawable ids in the display order below.
     */
    public static List<Integer> getGradientIcons() {
        if (gradientIcons.isEmpty()) {
            gradientIcons.add(R.drawable.gradient_1);
            gradientIcons.add(R.drawable.gradient_2);
            gradientIcons.add(R.drawable.gradient_3);
            gradientIcons.add(R.drawable.gradient_4);
            // The order does not follow the file names: gradient_10 sits at index 4, between
            // gradient_4 and gradient_5. gradient_5 to gradient_9 therefore occupy indices 5 to 9.
            gradientIcons.add(R.drawable.gradient_10);
            gradientIcons.add(R.drawable.gradient_5);
            gradientIcons.add(R.drawable.gradient_6);
            gradientIcons.add(R.drawable.gradient_7);
            gradientIcons.add(R.drawable.gradient_8);
            gradientIcons.add(R.drawable.gradient_9);
        }
        return gradientIcons;
    }

    /**
     * The stroke palette of 9 opaque ARGB ints. Index 0 is white, then grey, then black.
     */
    public static ArrayList<Integer> getStrokeColors() {
        if (strokeColors.isEmpty()) {
            strokeColors.add(Color.parseColor("#FFFFFF"));
            strokeColors.add(Color.parseColor("#B2B2B2"));
            strokeColors.add(Color.parseColor("#000000"));
            strokeColors.add(Color.parseColor("#FE1D1D"));
            strokeColors.add(Color.parseColor("#671414"));
            strokeColors.add(Color.parseColor("#FFA216"));
            strokeColors.add(Color.parseColor("#12AAFF"));
            strokeColors.add(Color.parseColor("#4908FF"));
            strokeColors.add(Color.parseColor("#F619FB"));
        }
        return strokeColors;
    }

    /**
     * Returns the 12 head icon mipmap ids. Index 0 is head_icon01 and index 11 is head_icon12.
     */
    public static List<Integer> getHeadIcons() {
        if (headIcons.isEmpty()) {
            headIcons.add(R.mipmap.head_icon01);
            headIcons.add(R.mipmap.head_icon02);
            headIcons.add(R.mipmap.head_icon03);
            headIcons.add(R.mipmap.head_icon04);
            headIcons.add(R.mipmap.head_icon05);
            headIcons.add(R.mipmap.head_icon06);
            headIcons.add(R.mipmap.head_icon07);
            headIcons.add(R.mipmap.head_icon08);
            headIcons.add(R.mipmap.head_icon09);
            headIcons.add(R.mipmap.head_icon10);
            headIcons.add(R.mipmap.head_icon11);
            headIcons.add(R.mipmap.head_icon12);
        }
        return headIcons;
    }
}
