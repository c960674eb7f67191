// Stand-in for pickmedialib's media utilities (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Tells the media store about a new or changed file.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
