// Stand-in for pickmedialib's picker contract (the library is not served by any registry), written for this app's calls.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system's picture picker; the result holds the picked picture's file path
 * (a content Uri is copied into the cache folder first).
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private Context context;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext();
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String path = resultCode == Activity.RESULT_OK && uri != null ? toPath(uri) : null;
        ArrayList<MediaModel> list = new ArrayList<>();
        if (path != null) {
            list.add(new MediaModel(path));
        }
        return new PickerMediaResult(path != null, 1, list);
    }

    private String toPath(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "pick_" + FileNameUtils.generateName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}
