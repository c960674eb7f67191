// Stand-in for pickmedialib's file utility (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Makes the folder when missing; true when it exists afterwards.
     */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }
}
