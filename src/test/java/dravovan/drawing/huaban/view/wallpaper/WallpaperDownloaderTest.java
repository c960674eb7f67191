/*
 * Robolectric tests of WallpaperDownloader's failure paths: all-files access refused, and an error
 * status from the server. Each test checks that the listener's onError ran, checks the latest
 * toast text, and checks that nothing was saved into the app's ringtones folder. The download
 * helper returns a one-element flag array that the listener's onError sets.
 */
package dravovan.drawing.huaban.view.wallpaper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Process;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import dravovan.drawing.huaban.App;
import dravovan.drawing.huaban.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDownloaderTest {

    @Test
    public void refusedAllFilesAccessReportsErrorAndFetchesNothing() {
        App app = App.getInstance();
        // Setting the all-files-access app op to MODE_ERRORED makes the access check fail, so the
        // downloader has to ask for it.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        boolean[] error = download(activity, "http://localhost:18080/media/head/boy.png");
        // The downloader asks through an activity started for a result; answering RESULT_CANCELED
        // stands for the user leaving that screen without granting access.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // Waits for the refusal to be handled before the toast and flag are read.
        TestSupport.idleFor(1000);
        assertTrue(error[0]);
        assertEquals("无法访问本地文件夹", ShadowToast.getTextOfLatestToast());
        assertNothingSaved();
    }

    @Test
    public void errorStatusReportsFailureAndSavesNothing() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        boolean[] error = download(activity, "http://localhost:18080/media/head/missing.png");
        TestSupport.idleUntil(() -> error[0]);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNothingSaved();
    }

    private static void assertNothingSaved() {
        // File.list gives null when the folder does not exist, and that counts as zero files.
        String[] files = new File(App.getInstance().getRingtonesPath()).list();
        assertEquals(0, files == null ? 0 : files.length);
    }

    private static boolean[] download(Activity activity, String url) {
        // An anonymous class can only capture effectively final locals, so the callback writes
        // into a one-element array instead of a boolean.
        boolean[] error = new boolean[1];
        WallpaperDownloader.companion.downloadWallpaper(activity, url, new DownloadListener() {
            public void onDownloaded(String path) {
            }

            public void onError() {
                error[0] = true;
            }
        });
        return error;
    }
}
