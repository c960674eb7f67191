// The view properties that Kotlin Android Extensions would generate for activity_draw_image, written
// by hand because that compiler plugin does not run from kotlin-maven-plugin: each finds its view by id.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_draw_image

import android.app.Activity
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import alm.fbqqwy.dbkwyh.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch

/**
 * Each read calls findViewById again and caches nothing, so code touching a view many times should
 * keep it in a local.
 */
val Activity.qtl_bar: QMUITopBarLayout get() = findViewById(R.id.qtl_bar)
val Activity.rtl_bottom_bar: RelativeLayout get() = findViewById(R.id.rtl_bottom_bar)
/**
 * The declared type is non-null, so a read before setContentView, or on a layout without this id,
 * throws NullPointerException rather than returning null.
 */
val Activity.undo_btn: QMUIAlphaImageButton get() = findViewById(R.id.undo_btn)
val Activity.redo_btn: QMUIAlphaImageButton get() = findViewById(R.id.redo_btn)
/**
 * The declared type is only a cast target: if the view under this id is of another class, the read
 * throws ClassCastException.
 */
val Activity.ib_open_image: QMUIAlphaImageButton get() = findViewById(R.id.ib_open_image)
val Activity.recycler_edit_image_tab: RecyclerView get() = findViewById(R.id.recycler_edit_image_tab)
/**
 * DrawImageActivityTest reads the bitmap of this view's drawable to check every edit and undo.
 */
val Activity.image_edit: ImageViewTouch get() = findViewById(R.id.image_edit)
/**
 * Shown together with cl_graffiti while painting and hidden with it on confirm or back, as the
 * test checks.
 */
val Activity.paint_panel: CustomPaintView get() = findViewById(R.id.paint_panel)
val Activity.text_sticker_panel: TextStickerView get() = findViewById(R.id.text_sticker_panel)
val Activity.cl_graffiti: ConstraintLayout get() = findViewById(R.id.cl_graffiti)
/**
 * Its progress is kept per tool: the test reads 5 for the brush and 20 for the eraser by default.
 */
val Activity.seekbar_graffiti: SeekBar get() = findViewById(R.id.seekbar_graffiti)
val Activity.recycler_graffiti_color: RecyclerView get() = findViewById(R.id.recycler_graffiti_color)
val Activity.qib_graffiti_p: QMUIAlphaImageButton get() = findViewById(R.id.qib_graffiti_p)
val Activity.qib_graffiti_e: QMUIAlphaImageButton get() = findViewById(R.id.qib_graffiti_e)
val Activity.ib_brush_graffiti_cancel: QMUIAlphaImageButton get() = findViewById(R.id.ib_brush_graffiti_cancel)
val Activity.ib_brush_graffiti_confirm: QMUIAlphaImageButton get() = findViewById(R.id.ib_brush_graffiti_confirm)
/**
 * Opens and closes together with text_sticker_panel, like the graffiti pair above.
 */
val Activity.cl_text: ConstraintLayout get() = findViewById(R.id.cl_text)
val Activity.et_content: EditText get() = findViewById(R.id.et_content)
val Activity.qtv_text_typeface: TextView get() = findViewById(R.id.qtv_text_typeface)
val Activity.qtv_text_color: TextView get() = findViewById(R.id.qtv_text_color)
val Activity.recycler_text_typeface: RecyclerView get() = findViewById(R.id.recycler_text_typeface)
val Activity.recycler_text_color: RecyclerView get() = findViewById(R.id.recycler_text_color)
val Activity.ib_cancel_text: QMUIAlphaImageButton get() = findViewById(R.id.ib_cancel_text)
val Activity.ib_confirm_text: QMUIAlphaImageButton get() = findViewById(R.id.ib_confirm_text)
