package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import dravovan.drawing.huaban.App;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.ad.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawImageActivityTest {
    private DrawImageActivity act;

    @Before
    public void setUp() {
        AdConfig.adClosed = true;
    }

    static File png(String name, int w, int h, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private void start(String path) {
        act = Robolectric.buildActivity(DrawImageActivity.class,
                new Intent().putExtra("file_path", path)).setup().get();
        TestSupport.idleUntil(() -> shown() != null);
    }

    private <T extends View> T v(int id) {
        return act.findViewById(id);
    }

    private Bitmap shown() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) v(R.id.image_edit)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    private void tap(int recycler, int position) {
        ((RecyclerView) v(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idleFor(300);
    }

    /** The picture's pixel under the view point (x, y). */
    private int pixelAt(float x, float y) {
        Matrix inverse = new Matrix();
        ((ImageViewTouchBase) v(R.id.image_edit)).getImageViewMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return shown().getPixel((int) p[0], (int) p[1]);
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

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void graffitiMergesWithUndoRedoAndBackRules() throws Exception {
        start(png("white.png", 200, 200, Color.WHITE).getAbsolutePath());
        assertFalse(visible(R.id.undo_btn) || visible(R.id.redo_btn));
        tap(R.id.recycler_edit_image_tab, 0);
        assertTrue(visible(R.id.cl_graffiti) && visible(R.id.paint_panel));
        tap(R.id.recycler_graffiti_color, 3);
        CustomPaintView paint = v(R.id.paint_panel);
        float x = paint.getWidth() / 2f, y = paint.getHeight() / 2f;
        touch(paint, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(paint, MotionEvent.ACTION_MOVE, x + 10, y);
        touch(paint, MotionEvent.ACTION_UP, x + 10, y);
        click(R.id.ib_brush_graffiti_confirm);
        TestSupport.idleUntil(() -> visible(R.id.undo_btn));
        int red = Color.parseColor("#FE1D1D");
        assertEquals(red, pixelAt(x, y));
        assertFalse(visible(R.id.paint_panel) || visible(R.id.cl_graffiti) || visible(R.id.redo_btn));

        click(R.id.undo_btn);
        assertEquals(Color.WHITE, pixelAt(x, y));
        assertTrue(visible(R.id.redo_btn) && !visible(R.id.undo_btn));
        click(R.id.redo_btn);
        assertEquals(red, pixelAt(x, y));
        assertTrue(visible(R.id.undo_btn) && !visible(R.id.redo_btn));

        tap(R.id.recycler_edit_image_tab, 0);
        SeekBar bar = v(R.id.seekbar_graffiti);
        click(R.id.qib_graffiti_e);
        assertTrue(paint.isEraser());
        assertEquals(20, bar.getProgress());
        bar.setProgress(12);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(22f, paint.getEraserWidth(), 0f);
        click(R.id.qib_graffiti_p);
        assertFalse(paint.isEraser());
        assertEquals(5, bar.getProgress());
        click(R.id.qib_graffiti_e);
        assertEquals(12, bar.getProgress());

        act.onBackPressed();
        TestSupport.idleFor(300);
        assertFalse(visible(R.id.paint_panel) || visible(R.id.cl_graffiti));
        assertFalse(act.isFinishing());
        act.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(find(root, "绘画作品还未保存,确认退出吗？") != null);
        find(root, "确定").performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void textPanelMergesTypedTextInPickedColour() throws Exception {
        start(png("white2.png", 200, 200, Color.WHITE).getAbsolutePath());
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
        Bitmap merged = shown();
        int dark = 0;
        for (int i = 0; i < 200; i++) {
            for (int j = 0; j < 200; j++) {
                if (merged.getPixel(i, j) == Color.BLACK) dark++;
            }
        }
        assertTrue(dark > 20);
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
        start(png("white3.png", 200, 200, Color.WHITE).getAbsolutePath());
        File other = png("red.png", 100, 50, Color.RED);
        click(R.id.ib_open_image);
        ShadowActivity shadow = shadowOf(act);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        TestSupport.idleUntil(() -> shown().getWidth() == 100);
        assertEquals(Color.RED, shown().getPixel(50, 25));
        click(R.id.undo_btn);
        assertEquals(200, shown().getWidth());
    }

    @Test
    public void exitsWithoutEditsOrPath() throws Exception {
        assertTrue(Robolectric.buildActivity(DrawImageActivity.class).setup().get().isFinishing());
        start(png("white4.png", 200, 200, Color.WHITE).getAbsolutePath());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void saveWritesPngIntoPicturesFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(App.getInstance().getPicturesPath());
        assertTrue(dir.delete());
        start(png("white5.png", 200, 200, Color.WHITE).getAbsolutePath());
        click(R.id.top_bar_right_image);
        TestSupport.idleUntil(() -> act.isFinishing());
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals(200, BitmapFactory.decodeStream(new FileInputStream(saved[0])).getWidth());
    }
}
