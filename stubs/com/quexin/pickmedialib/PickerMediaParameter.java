// Stand-in for pickmedialib's picker parameter (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

/**
 * What to pick: pictures, up to max items (the picker returns one).
 */
public class PickerMediaParameter {
    int type = 1;
    int max = 1;

    public PickerMediaParameter picture() {
        type = 1;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }
}
