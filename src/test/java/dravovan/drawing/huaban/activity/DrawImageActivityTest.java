/*
 * Runs DrawImageActivity end to end under Robolectric: start writes a blank PNG into the cache,
 * opens the editor on it through the file_path extra and waits for image_edit to show a bitmap,
 * then each test drives panels, touches and buttons. The checks match on the text that the Drawn
 * shadow appends to the bitmap description, and setUp closes ads before every test.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dravovan.drawing.huaban.App;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.ad.AdConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Config swaps Drawn in for the default canvas shadow in every test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawImageActivityTest.Drawn.class)
public class DrawImageActivityTest {
    /** Legacy canvases draw no pixels: paths and texts go into the bitmap's description, with colour. */
    @Implements(Canvas.class)
    public static class Drawn extends ShadowLegacyCanvas {
        /**
         * Keeps the legacy path record and appends the paint colour as lowercase hex: colour
         * 0xfffe1d1d adds ' #fffe1d1d'.
         */
        @Implementation
        protected void drawPath(Path path, Paint paint) {
            super.drawPath(path, paint);
            appendDescription(" #" + Integer.toHexString(paint.getColor()));
        }

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            // Skips super, so only ' text #colour' is recorded; WWWW in colour 0xff000000 adds '
            // WWWW #ff000000'.
            appendDescription(" " + text + " #" + Integer.toHexString(paint.getColor()));
        }
    }

    private DrawImageActivity act;

    @Before
    public void setUp() {
        AdConfig.adClosed = true;
    }

    /**
     * Writes a PNG of the given size with every pixel 0 into the cache and returns its absolute
     * path; each test uses its own name.
     */
    private static String png(String name, int w, int h) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Opens the editor on a new 200x200 picture and waits until it is displayed, so later steps
     * can rely on shown() being non-null.
     */
    private void start(String name) throws IOException {
        act = Robolectric.buildActivity(DrawImageActivity.class,
                new Intent().putExtra("file_path", png(name, 200, 200))).setup().get();
        TestSupport.idleUntil(() -> shown() != null);
    }

    private <T extends View> T v(int id) {
        return act.findViewById(id);
    }

    private Bitmap shown() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) v(R.id.image_edit)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    private String drawn() {
        return shadowOf(shown()).getDescription();
    }

    /**
     * Clicks the list item at a position, which must be laid out or the holder is null, then gives
     * the click 300 ms of looper time.
     */
    private void tap(int recycler, int position) {
        ((RecyclerView) v(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idleFor(300);
    }

    private void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private boolean visible(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        v(id).performClick();
        TestSupport.idleFor(300);
    }

    /**
     * First view whose text contains the given text, ignoring case; get(0) throws when none
     * matches, so a missing text fails right here.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void graffitiMergesWithUndoRedoAndBackRules() throws Exception {
        start("in.png");
        Bitmap before = shown();
        assertFalse(visible(R.id.undo_btn) || visible(R.id.redo_btn));
        tap(R.id.recycler_edit_image_tab, 0);
        assertTrue(visible(R.id.cl_graffiti) && visible(R.id.paint_panel));
        // Colour item 3, whose value fffe1d1d the stroke must carry.
        tap(R.id.recycler_graffiti_color, 3);
        CustomPaintView paint = v(R.id.paint_panel);
        float x = paint.getWidth() / 2f, y = paint.getHeight() / 2f;
        // A 20-pixel horizontal stroke through the centre, DOWN at x - 10 and UP at x + 10.
        touch(paint, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(paint, MotionEvent.ACTION_UP, x + 10, y);
        // What the stroke drew on the panel's own bitmap, looked for later inside the merged
        // picture's record.
        String stroke = shadowOf(paint.paintBit).getDescription();
        click(R.id.ib_brush_graffiti_confirm);
        TestSupport.idleUntil(() -> visible(R.id.undo_btn));
        assertTrue(stroke.contains("#fffe1d1d") && drawn().contains(stroke));
        // The record of drawing the panel onto the picture ends with its offset and scale; the
        // groups capture x, y, sx and sy.
        Matcher at = Pattern.compile("at \\((.+),(.+)\\) scaled by \\((.+),(.+)\\)$").matcher(drawn());
        assertTrue(at.find());
        float[] n = new float[5];
        for (int i = 1; i < 5; i++) n[i] = Float.parseFloat(at.group(i));
        // The panel centre must land on the picture centre: offset + scale * centre ≈ 100 within
        // 2; for example offset -50, scale 1.5 and centre 100 give 100.
        assertEquals(100, n[1] + n[3] * x, 2);
        assertEquals(100, n[2] + n[4] * y, 2);
        assertNotSame(before, shown());
        assertEquals(200, shown().getWidth());
        assertFalse(visible(R.id.paint_panel) || visible(R.id.cl_graffiti) || visible(R.id.redo_btn));

        click(R.id.undo_btn);
        // Undo restores the original object; with only one step, undo hides and redo shows.
        assertSame(before, shown());
        assertTrue(visible(R.id.redo_btn) && !visible(R.id.undo_btn));
        click(R.id.redo_btn);
        assertTrue(drawn().contains(stroke));
        assertTrue(visible(R.id.undo_btn) && !visible(R.id.redo_btn));

        tap(R.id.recycler_edit_image_tab, 0);
        SeekBar bar = v(R.id.seekbar_graffiti);
        click(R.id.qib_graffiti_e);
        assertTrue(paint.isEraser());
        // The eraser shows its own size, 20 by default.
        assertEquals(20, bar.getProgress());
        bar.setProgress(12);
        // The width is taken when tracking stops, so the listener is called by hand after
        // setProgress; progress 12 gives width 22.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(22f, paint.getEraserWidth(), 0f);
        click(R.id.qib_graffiti_p);
        assertFalse(paint.isEraser());
        // Brush and eraser keep separate progress: the brush shows 5, and the eraser again shows
        // the 12 set above.
        assertEquals(5, bar.getProgress());
        click(R.id.qib_graffiti_e);
        assertEquals(12, bar.getProgress());

        act.onBackPressed();
        TestSupport.idleFor(300);
        assertFalse(visible(R.id.paint_panel) || visible(R.id.cl_graffiti));
        assertFalse(act.isFinishing());
        // With an unsaved edit, the second back asks in a dialog instead of finishing.
        act.onBackPressed();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(root, "绘画作品还未保存,确认退出吗？"));
        find(root, "确定").performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void textPanelMergesTypedTextInPickedColour() throws Exception {
        start("in2.png");
        tap(R.id.recycler_edit_image_tab, 1);
        assertTrue(visible(R.id.cl_text) && visible(R.id.text_sticker_panel));
        EditText content = v(R.id.et_content);
        content.setText("WWWW");
        tap(R.id.recycler_text_typeface, 1);
        click(R.id.qtv_text_color);
        assertTrue(visible(R.id.recycler_text_color) && !visible(R.id.recycler_text_typeface));
        tap(R.id.recycler_text_color, 0);
        click(R.id.ib_confirm_text);
        TestSupport.idleUntil(() -> visible(R.id.undo_btn));
        // The typed text was merged in the picked colour, as the Drawn record shows.
        assertTrue(drawn().contains(" WWWW #ff000000"));
        assertFalse(visible(R.id.cl_text) || visible(R.id.text_sticker_panel));
        assertEquals("输入文字", content.getText().toString());

        tap(R.id.recycler_edit_image_tab, 1);
        act.onBackPressed();
        TestSupport.idleFor(300);
        assertFalse(visible(R.id.cl_text) || visible(R.id.text_sticker_panel));
        assertFalse(act.isFinishing());
    }

    @Test
    public void openImageReplacesPictureAsUndoStep() throws Exception {
        start("in3.png");
        // The open-image button starts an ACTION_PICK for result, answered below with a 100x50
        // file Uri.
        click(R.id.ib_open_image);
        ShadowActivity shadow = shadowOf(act);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri other = Uri.fromFile(new File(png("other.png", 100, 50)));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(other));
        TestSupport.idleUntil(() -> shown().getWidth() == 100);
        assertEquals(50, shown().getHeight());
        // Replacing the picture is an undo step: undo brings back the 200-wide original.
        click(R.id.undo_btn);
        assertEquals(200, shown().getWidth());
    }

    @Test
    public void exitsWithoutEditsOrPath() throws Exception {
        ActivityController<DrawImageActivity> noPath = Robolectric.buildActivity(DrawImageActivity.class).setup();
        assertTrue(noPath.get().isFinishing());
        noPath.destroy();
        start("in4.png");
        // With no edits, back finishes at once, with no dialog and no idling needed.
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void unreadablePictureLeavesPanelsShut() {
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        act = Robolectric.buildActivity(DrawImageActivity.class,
                new Intent().putExtra("file_path", gone.getPath())).setup().get();
        TestSupport.idleFor(1000);
        // With no picture, the graffiti tab opens nothing and image_edit stays empty.
        tap(R.id.recycler_edit_image_tab, 0);
        assertNull(shown());
        assertFalse(visible(R.id.cl_graffiti) || visible(R.id.paint_panel));
    }

    @Test
    public void saveWritesPngIntoPicturesFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(App.getInstance().getPicturesPath());
        // delete succeeds only on an existing empty folder, so the save must create it again and
        // it then holds just this save's file.
        assertTrue(dir.delete());
        start("in5.png");
        // The top bar's right image saves and then finishes the editor, which the next line waits
        // for.
        click(R.id.top_bar_right_image);
        TestSupport.idleUntil(() -> act.isFinishing());
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(200, BitmapFactory.decodeStream(new FileInputStream(saved[0])).getWidth());
    }
}
