/*
 * Adds an image file to the system image store and then asks the media scanner to index it. On
 * KITKAT and newer, the file's own path is scanned, and once the scan reports a URI, a scan
 * broadcast is sent for that URI. Older versions instead get a media-mounted broadcast for the
 * file's parent directory.
 */
package dravovan.drawing.huaban.view.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageSaver {

    public static void saveToGallery(Context context, File file, String displayName) {
        // 把文件插入到系统图库
        try {
            // A missing file only logs the stack trace, and the scan below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), displayName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            String parentPath = file.getParent();
            File parentDir = new File(parentPath);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(parentDir.getAbsoluteFile())));
        }
    }
}
