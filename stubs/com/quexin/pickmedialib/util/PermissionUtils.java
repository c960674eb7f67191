// Stand-in for pickmedialib's permission request (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Calls back when all are granted; else shows the description as a toast.
     */
    public static void requestPermissions(Activity activity, String description, PermissionCallback callback,
            String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                if (allGranted) {
                    callback.onGranted();
                } else {
                    Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
