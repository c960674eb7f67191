// Stand-in for pickmedialib's picker result (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {
    private final boolean picked;
    private final int type;
    private final ArrayList<MediaModel> resultData;

    PickerMediaResult(boolean picked, int type, ArrayList<MediaModel> resultData) {
        this.picked = picked;
        this.type = type;
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return picked;
    }

    /**
     * 1 = picture.
     */
    public int getType() {
        return type;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
