// Stand-in for XXPermissions (the library is not served by any registry), written for this app's calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Checks permissions and asks the system for the missing ones: runtime permissions through the
 * activity's result registry, all-files access through its settings screen.
 */
public final class XXPermissions {
    private static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String p : names) {
            if (!permissions.contains(p)) {
                permissions.add(p);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String p : names) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String p) {
        if (MANAGE.equals(p)) {
            if (Build.VERSION.SDK_INT >= 30) {
                // Same as the no-argument form, which fails where no external volume is listed.
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            p = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports at once when all are granted; else after the system has answered.
     */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> runtime = new ArrayList<>();
        boolean manage = false;
        for (String p : permissions) {
            if (isGranted(context, p)) {
                granted.add(p);
            } else if (MANAGE.equals(p) && Build.VERSION.SDK_INT >= 30) {
                manage = true;
            } else {
                runtime.add(p);
            }
        }
        ComponentActivity activity = findActivity(context);
        if (granted.size() == permissions.size() || activity == null) {
            report(granted, callback);
            return;
        }
        boolean askManage = manage;
        requestRuntime(activity, runtime, granted, () -> {
            if (askManage) {
                requestManage(activity, granted, () -> report(granted, callback));
            } else {
                report(granted, callback);
            }
        });
    }

    private void report(List<String> granted, OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>(permissions);
        denied.removeAll(granted);
        callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            // doNotAskAgain is always false in this stub, unlike XXPermissions, which passes true
            // when a denied permission has been permanently refused.
            callback.onDenied(denied, false);
        }
    }

    private void requestRuntime(ComponentActivity activity, List<String> runtime, List<String> granted, Runnable next) {
        if (runtime.isEmpty()) {
            next.run();
            return;
        }
        // Below API 30 all-files access is asked as WRITE_EXTERNAL_STORAGE.
        String[] asked = new String[runtime.size()];
        for (int i = 0; i < asked.length; i++) {
            asked[i] = MANAGE.equals(runtime.get(i)) ? android.Manifest.permission.WRITE_EXTERNAL_STORAGE : runtime.get(i);
        }
        register(activity, new ActivityResultContracts.RequestMultiplePermissions(), asked, (Map<String, Boolean> result) -> {
            for (int i = 0; i < asked.length; i++) {
                if (Boolean.TRUE.equals(result.get(asked[i]))) {
                    granted.add(runtime.get(i));
                }
            }
            next.run();
        });
    }

    private void requestManage(ComponentActivity activity, List<String> granted, Runnable next) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        register(activity, new ActivityResultContracts.StartActivityForResult(), intent, result -> {
            if (isGranted(activity, MANAGE)) {
                granted.add(MANAGE);
            }
            next.run();
        });
    }

    private static <I, O> void register(ComponentActivity activity, ActivityResultContract<I, O> contract,
            I input, ActivityResultCallback<O> callback) {
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        AtomicReference<ActivityResultLauncher<I>> launcher = new AtomicReference<>();
        launcher.set(registry.register("xxpermissions#" + SEQ.incrementAndGet(), contract, result -> {
            launcher.get().unregister();
            callback.onActivityResult(result);
        }));
        launcher.get().launch(input);
    }

    private static ComponentActivity findActivity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof ComponentActivity ? (ComponentActivity) c : null;
    }
}
