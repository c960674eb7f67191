// Stand-in for pickmedialib's file name utility (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileNameUtils {
    private static long last;

    private FileNameUtils() {
    }

    /**
     * A name from the time, e.g. 20240101_120000_123; never the same twice in one run.
     */
    public static synchronized String generateName() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(last));
    }
}
