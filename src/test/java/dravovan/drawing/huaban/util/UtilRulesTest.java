/*
 * Robolectric tests of small utilities, each standing alone and sharing only the App instance.
 * They pin the comic database query counts and DecimalUtils' rounding. They check that BitmapUtils
 * writes a real PNG file and turns drawables into bitmaps, that OnRecyclerItemClickListener feeds
 * touches to its gesture detector, and that AssetTextReader gives back an asset's text.
 */
package dravovan.drawing.huaban.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import dravovan.drawing.huaban.App;
import dravovan.drawing.huaban.TestSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void comicDatabaseMatchesAnywhereEmptyMatchesAllTopCapsAt30() {
        TestSupport.idleFor(0); // loading TestSupport makes the app's data folder
        // The counts are tied to the bundled data: "漫" matches 36 rows and the empty query 89,
        // while the top query stops at 30 of those 89.
        assertEquals(36, ComicDatabase.queryHeadImages("漫").size());
        assertEquals(89, ComicDatabase.queryHeadImages("").size());
        assertEquals(30, ComicDatabase.queryTopHeadImages("").size());
    }

    @Test
    public void decimalUtilsRoundHalfUpTo2Places() {
        // 1 / 8 = 0.125, which half-up rounding makes 0.13; half-even rounding would give 0.12.
        assertEquals("0.13", DecimalUtils.divide2(1, 8));
        assertThrows(ArithmeticException.class, () -> DecimalUtils.divide2(1, 0));
        // An empty operand counts as zero here, so the result is "0.00" rather than an exception.
        assertEquals("0.00", DecimalUtils.multiply2("", "5", 2));
        // 1.005 rounds up to 1.01 only if the text is read as an exact decimal; the double nearest
        // 1.005 lies just below it and would round to 1.00.
        assertEquals("1.01", DecimalUtils.multiply2("1.005", "1", 2));
    }

    @Test
    public void bitmapUtilsSavePngAndDrawableToBitmap() throws Exception {
        Bitmap red = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File png = new File(BitmapUtils.savePng(App.getInstance(), red));
        assertEquals(App.getInstance().getPicturesPath(), png.getParent());
        // Reading the first four bytes shows the file really holds PNG data, whatever its name.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            in.read(head);
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
        assertEquals(4, BitmapFactory.decodeFile(png.getPath()).getWidth());

        // A BitmapDrawable yields its own bitmap object, not a copy.
        assertSame(red, BitmapUtils.drawableToBitmap(new BitmapDrawable(App.getInstance().getResources(), red)));
        // A drawable with no bitmap is drawn into a new bitmap sized from its intrinsic width and
        // height, which setSize makes 5 by 7.
        GradientDrawable shape = new GradientDrawable();
        shape.setSize(5, 7);
        Bitmap drawn = BitmapUtils.drawableToBitmap(shape);
        assertEquals(5, drawn.getWidth());
        assertEquals(7, drawn.getHeight());
    }

    @Test
    public void recyclerItemClickListenerHandsTouchesToItsDetector() {
        boolean[] down = new boolean[1];
        // The empty braces on the next lines make an anonymous subclass with nothing overridden.
        OnRecyclerItemClickListener listener = new OnRecyclerItemClickListener(App.getInstance(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return down[0] = true;
                    }
                }) {
        };
        RecyclerView list = new RecyclerView(App.getInstance());
        // The down event reaches the detector, so onDown runs, yet the listener returns false, so
        // the touch is not taken from the RecyclerView.
        assertFalse(listener.onInterceptTouchEvent(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(down[0]);
    }

    @Test
    public void assetTextReaderJoinsLinesAndMissingIsEmpty() throws Exception {
        // Joining with "" drops the line breaks, so readAsset must also give the lines back with
        // no separators.
        String file = String.join("", Files.readAllLines(Paths.get("src/main/assets/json/绘画基础.json")));
        assertEquals(file, AssetTextReader.readAsset("json/绘画基础.json"));
        // A missing asset gives an empty string instead of throwing.
        assertEquals("", AssetTextReader.readAsset("json/missing.json"));
    }
}
