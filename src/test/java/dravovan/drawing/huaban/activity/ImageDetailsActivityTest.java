/*
 * Tests ImageDetailsActivity's pager and download button against a local HTTP server that serves
 * one image under three distinct query strings. open() launches at position 2 of three URLs, so
 * the current page is the n=65 one. The first test waits for the background bitmap, downloads, and
 * expects exactly one file of the served image's size in the ringtones directory. The second
 * pre-creates the target file and expects only a tip and no new file. Tips are found by walking
 * the latest dialog's views for an exact text.
 */
package dravovan.drawing.huaban.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.App;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.adapter.ImageDetailsAdapter;
import dravovan.drawing.huaban.view.wallpaper.SlidingRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {
    /**
     * The query suffix n makes each URL distinct while all of them fetch the same file.
     */
    private static final String URL = "http://localhost:18080/media/head/boy.png?n=";

    private ImageDetailsActivity open() {
        ArrayList<String> data = new ArrayList<>();
        // Positions 0..2 hold n=63, 64 and 65, so the extra position 2 selects the n=65 URL
        // asserted as current.
        for (int n = 63; n <= 65; n++) {
            data.add(URL + n);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putStringArrayListExtra("data", data).putExtra("position", 2);
        return Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
    }

    private static File[] ringtones() {
        // listFiles returns null when the directory does not exist, which is read here as no
        // files.
        File[] files = new File(App.getInstance().getRingtonesPath()).listFiles();
        return files == null ? new File[0] : files;
    }

    private static boolean tipShows(String text) {
        Dialog tip = ShadowDialog.getLatestDialog();
        // Only the most recently shown dialog is checked; an older tip with the same text would
        // not count.
        return tip != null && tip.isShowing() && hasText(tip.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches without
        // conversion.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The loop condition doubles as the type check, so a leaf view falls straight through to
        // false; the search is depth-first and the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Robolectric's legacy ImageDecoder opens no file on API 35: the gallery insert answers as without a provider. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryShadow {
        /**
         * Every call returns null whatever the arguments, so no gallery entry results and the
         * download is judged only by the file on disk.
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description) {
            return null;
        }
    }

    @Test
    @Config(shadows = GalleryShadow.class)
    public void pagesFromTappedImageBlursItAndDownloadsIt() {
        ImageDetailsActivity activity = open();
        SlidingRecyclerView pages = activity.findViewById(R.id.srv_images);
        // The adapter is reached through child 1 of SlidingRecyclerView, which must be the
        // RecyclerView for this cast to hold.
        ImageDetailsAdapter adapter = (ImageDetailsAdapter) ((RecyclerView) pages.getChildAt(1)).getAdapter();
        TestSupport.idleFor(100);
        assertEquals(URL + 65, adapter.getCurrentPath());
        ImageView bg = activity.findViewById(R.id.iv_bg);
        // Polls until the background view holds a decoded bitmap.
        TestSupport.idleUntil(() -> bg.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.qib_download).performClick();
        TestSupport.idleUntil(() -> tipShows("下载成功~"));
        File[] saved = ringtones();
        // Exactly one file, whose byte length equals the served source file, shows that the whole
        // body was written once.
        assertEquals(1, saved.length);
        assertEquals(new File("stubs/server/data/media/head/boy.png").length(), saved[0].length());
    }

    @Test
    public void fileAtTargetPathShowsAlreadyDownloadedAndFetchesNothing() throws Exception {
        ImageDetailsActivity activity = open();
        TestSupport.idleFor(100);
        String path = URL + 65;
        // For an http URL the first slash is the one after the scheme colon, so the suffix begins
        // with two slashes and carries host, path and query under the download path.
        File target = new File(App.getInstance().getDownloadPath() + path.substring(path.indexOf("/")));
        // mkdirs returns false if the directory already exists, so this also asserts that the test
        // starts from a fresh directory.
        assertTrue(target.getParentFile().mkdirs() && target.createNewFile());

        activity.findViewById(R.id.qib_download).performClick();
        TestSupport.idleUntil(() -> tipShows("已下载！"));
        // An extra second after the tip gives a download, had one started, time to write a file
        // before the count is checked.
        TestSupport.idleFor(1000);
        assertEquals(0, ringtones().length);
    }
}
