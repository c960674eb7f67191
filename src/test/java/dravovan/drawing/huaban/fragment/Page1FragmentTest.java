/*
 * Checks that Page1Fragment's start button asks for a picture and opens DrawImageActivity with the
 * chosen file. A 20x20 PNG is written to the cache directory. A first request is answered as
 * cancelled, and a second pick returns the file's URI. The editor intent must then carry the
 * file's absolute path.
 */
package dravovan.drawing.huaban.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.activity.DrawImageActivity;
import dravovan.drawing.huaban.ad.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Page1FragmentTest {

    @Test
    public void startPicksPictureAndOpensEditor() throws Exception {
        // adClosed is static, so it stays set for the MainActivity built below.
        AdConfig.adClosed = true;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(100);
        Page1Fragment page = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            // The last Page1Fragment found is kept; if none is attached, page stays null and the
            // click throws.
            if (f instanceof Page1Fragment) page = (Page1Fragment) f;
        }
        ShadowActivity shadow = shadowOf(main);
        page.qibStart.performClick();
        // The first click's request is answered as cancelled, and the activity started next must
        // be a pick, so a cancel still leads to the picker.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
        page.qibStart.performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file comes back as a file URI, while the editor receives a plain absolute
        // path, so the fragment converts the URI to a path.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(DrawImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(png.getAbsolutePath(), editor.getStringExtra("file_path"));
    }
}
