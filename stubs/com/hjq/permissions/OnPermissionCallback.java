// Stand-in for XXPermissions' callback (the library is not served by any registry), written for this app's calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * The granted ones (maybe none); allGranted when every requested permission is granted.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
