// Stand-in for pickmedialib's media item (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
