/*
 * Downloads an image to a local folder after a storage permission request, then reports the saved
 * path or a failure to a DownloadListener on the UI thread. Companion.downloadWallpaper requests
 * the permission. PermissionCallback builds a timestamped .png path under the folder from App's
 * getRingtonesPath and starts an asynchronous OkHttp call. DownloadCallback streams the response
 * body to that file, adds it to the gallery through ImageSaver, and posts DownloadSuccessRunnable
 * or DownloadFailureRunnable. The nested callbacks reach the activity, the listener and the path
 * through references to the callback that created them.
 */
package dravovan.drawing.huaban.view.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import dravovan.drawing.huaban.App;

/**
 * 下载器
 */
public final class WallpaperDownloader {

    /**
     * Companion has a private constructor, so this is the only instance.
     */
    public static final Companion companion = new Companion();

    /**
     * Holds the single entry point, called as WallpaperDownloader.companion.downloadWallpaper.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The download starts only from PermissionCallback.onGranted, which is handed to request. The
         * listener then receives either the saved path or onError.
         */
        public final void downloadWallpaper(Activity activity, final String sourceUrl, final DownloadListener listener) {
            // One permission is requested, and its result comes back through PermissionCallback.
            XXPermissions request = XXPermissions.with(activity);
            request.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            request.request(
                new PermissionCallback(activity, listener, sourceUrl));
        }

        /**
         * Keeps the activity, listener and URL that the later download steps need;
         * DownloadCallback reaches them through this object.
         */
        static final class PermissionCallback implements OnPermissionCallback {
            final Activity activity;

            final DownloadListener listener;

            final String sourceUrl;

            PermissionCallback(Activity activity, DownloadListener listener, String sourceUrl) {
                this.activity = activity;
                this.listener = listener;
                this.sourceUrl = sourceUrl;
            }

            @Override
            public final void onGranted(List<String> permissions, boolean allGranted) {
                // When allGranted is false, the listener gets onError and a toast, and nothing is
                // fetched.
                if (allGranted) {
                    App app = App.getInstance();
                    String ringtonesPath = app.getRingtonesPath();
                    File file = new File(ringtonesPath);
                    // mkdirs also creates any missing parent folders. If the folder still cannot
                    // be made, opening the output file fails later and is reported through
                    // onError.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The name is the clock reading in milliseconds, so a reading of 1234 gives
                    // 1234.png. filePath joins folder and name with no separator added, so the
                    // folder path has to end with one.
                    final String fileName = System.currentTimeMillis() + ".png";
                    final String filePath = app.getRingtonesPath() + fileName;
                    // A file already at that path is reported as downloaded right away on the UI
                    // thread, and no request is made.
                    if (new File(filePath).exists()) {
                        activity.runOnUiThread(new Runnable() {
                            public final void run() {
                                listener.onDownloaded(filePath);
                            }
                        });
                        return;
                    }
                    Request request = new Request.Builder().url(this.sourceUrl).build();
                    // enqueue runs the call on OkHttp's own threads, so both outcomes reach
                    // DownloadCallback off the main thread.
                    new OkHttpClient().newCall(request).enqueue(new DownloadCallback(this, filePath, fileName));
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        listener.onError();
                        Toast.makeText(App.getInstance(), "无法访问本地文件夹", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                // Uses the interface's default handling; the listener is not notified here.
                OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
            }

            static final class DownloadCallback implements Callback {
                final PermissionCallback permissionCallback;
                final String filePath;
                final String fileName;

                DownloadCallback(PermissionCallback permissionCallback, String filePath, String fileName) {
                    this.permissionCallback = permissionCallback;
                    this.filePath = filePath;
                    this.fileName = fileName;
                }

                public void onFailure(Call call, IOException e) {
                    // 回调不在主线程，回到主线程提示失败
                    this.permissionCallback.activity.runOnUiThread(new DownloadFailureRunnable(this));
                }

                public void onResponse(Call call, Response response) {
                    byte[] buffer = new byte[2048];
                    File file = new File(this.filePath);
                    FileOutputStream fileOutputStream = null;
                    InputStream inputStream = null;
                    try {
                        ResponseBody body = response.body();
                        inputStream = body != null ? body.byteStream() : null;
                        // An error status carries no image: nothing is written.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // The output file is created only after the status check passes.
                        fileOutputStream = new FileOutputStream(file);
                        while (true) {
                            // Each read returns up to 2048 bytes, or -1 at the end of the stream,
                            // which takes the else branch.
                            Integer read = inputStream != null ? inputStream.read(buffer) : null;
                            int count = read != null ? read : 0;
                            if (read == null || read != -1) {
                                fileOutputStream.write(buffer, 0, count);
                            } else {
                                // Flushed before saveToGallery so the gallery insert reads the
                                // complete file. Success is posted only after that.
                                fileOutputStream.flush();
                                ImageSaver.saveToGallery(this.permissionCallback.activity, file, this.fileName);
                                this.permissionCallback.activity.runOnUiThread(new DownloadSuccessRunnable(this));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including an error status or opening the output file,
                        // reports onError on the UI thread. Both streams are still closed in finally.
                        e.printStackTrace();
                        this.permissionCallback.activity.runOnUiThread(new DownloadFailureRunnable(this));
                    } finally {
                        // Each stream is closed in its own try, so a failure closing one still
                        // lets the other close. Close errors are only logged.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                /**
                 * Posted to the UI thread so the listener receives the path on the main thread.
                 */
                static final class DownloadSuccessRunnable implements Runnable {
                    final DownloadCallback downloadCallback;

                    DownloadSuccessRunnable(DownloadCallback downloadCallback) {
                        this.downloadCallback = downloadCallback;
                    }

                    public final void run() {
                        this.downloadCallback.permissionCallback.listener.onDownloaded(this.downloadCallback.filePath);
                    }
                }

                /**
                 * Used by both onFailure and the catch in onResponse. The listener's onError runs
                 * before the toast.
                 */
                static final class DownloadFailureRunnable implements Runnable {
                    final DownloadCallback downloadCallback;

                    DownloadFailureRunnable(DownloadCallback downloadCallback) {
                        this.downloadCallback = downloadCallback;
                    }

                    public final void run() {
                        this.downloadCallback.permissionCallback.listener.onError();
                        Toast.makeText(App.getInstance(), "下载失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
