/*
 * Reads the real display metrics, including system bars, afresh on each call. Pixel sizes come
 * straight from the metrics, and dp sizes divide by density; for example, 1080 px at density 3
 * gives 360 dp.
 */
package dravovan.drawing.huaban.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Ad sizes from the whole screen: images in pixels, express views in dp.
 */
public class AdSizeUtil {

    public static int getImageWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getImageHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static float getExpressWidth(Activity activity) {
        DisplayMetrics metrics = getMetrics(activity);
        return metrics.widthPixels / metrics.density;
    }

    /**
     * imgHeight is in pixels; the result is in dp.
     */
    public static float getExpressHeight(Activity activity, int imgHeight) {
        return imgHeight / getMetrics(activity).density;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics is used rather than getMetrics, so the sizes cover the whole display.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
