/*
 * Opens the picture named by the "file_path" extra, lets the user draw a graffiti layer or place a
 * text sticker over it, bakes that layer into the bitmap and saves the result as a PNG. Glide
 * decodes filePath, and setEditBitmap stores the result in mBitmap, shows it, and records it as an
 * undo step. A tab click sets mode and slides its panel in. Confirm runs a merge on a worker
 * thread that draws the layer through the inverse of the on-screen image matrix, then hands the
 * bitmap back to the UI thread through resultBitmap and setBitmapWithUndo. The mode field (0 for
 * no panel, 1 for graffiti, 2 for text) is shared by the panels and the back handler, so back
 * closes an open panel before it offers to leave.
 */
package dravovan.drawing.huaban.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import alm.fbqqwy.dbkwyh.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.util.PermissionUtils
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase

import com.hjq.permissions.XXPermissions

import kotlinx.android.synthetic.main.activity_draw_image.*
import org.jetbrains.anko.startActivity

import dravovan.drawing.huaban.ad.AdActivity
import dravovan.drawing.huaban.adapter.ColorAdapter
import dravovan.drawing.huaban.adapter.EditImageTabAdapter
import dravovan.drawing.huaban.adapter.GraffitiColorAdapter
import dravovan.drawing.huaban.adapter.TypefaceAdapter
import dravovan.drawing.huaban.util.BitmapUtils
import dravovan.drawing.huaban.util.UndoRedoController

import kotlin.concurrent.thread

/**
 * Fills in the AdActivity hooks: initView does all the wiring, saveImage writes the file, and
 * onBackPressedImpl guards against leaving unsaved work.
 */
@SuppressLint("InflateParams")
class DrawImageActivity : AdActivity() {

    /**
     * Stays unset until Glide delivers a bitmap (if the first path can't be read, until another
     * picture is picked), so the tabs and the save button do nothing before that.
     */
    private lateinit var mBitmap: Bitmap
    /**
     * Built against rtl_bottom_bar in initView, and it must exist before Glide's callback calls
     * addBitmap; onDestroy releases it only when it was built.
     */
    private lateinit var mRedoUndoController: UndoRedoController

    /**
     * Written on the merge worker thread and read back inside its runOnUiThread block.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * 0 means no panel is open, 1 is graffiti and 2 is text; tab clicks store position + 1, and
     * the "mode_index" extra gives the starting value.
     */
    private var mode = 0
    /**
     * Glide's load source, replaced by the path from a picker result.
     */
    private var filePath = ""

    override fun getLayoutId(): Int = R.layout.activity_draw_image

    override fun initView() {
        val path = intent.getStringExtra("file_path")
        // A missing path finishes before anything is set up, so the lateinit fields stay unset and
        // onDestroy has to check them.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        filePath = path
        initTopBar()
        mRedoUndoController = UndoRedoController(this, rtl_bottom_bar)
        loadImage()
        initTabs()
        // Registered inside initView, while the activity is being created. A switchPanel(3) posted
        // from initTabs runs after this line, so by then the launcher is set.
        pickMediaLauncher =
            registerForActivityResult(PickerMediaContract()) {
                // A cancelled pick changes nothing. A picture result takes its first path and
                // reloads, and the load adds another undo step.
                if (!it.isPicked) return@registerForActivityResult
                if (it.type == 1) {
                    filePath = it.resultData[0].path
                    loadImage()
                }
            }
    }

    private fun initTopBar() {
        qtl_bar.setTitle("绘画")
        qtl_bar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        val ivConfirm = qtl_bar.addRightImageButton(
            R.mipmap.draw_complete,
            R.id.top_bar_right_image
        )
        ivConfirm.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ivConfirm.setOnClickListener {
            // Saving before Glide delivers a bitmap would read the unset mBitmap, so those taps
            // are ignored.
            if (!::mBitmap.isInitialized) return@setOnClickListener
            // Either storage permission skips the prompt. Otherwise only WRITE_EXTERNAL_STORAGE is
            // requested, and the save runs from the grant callback.
            if (!XXPermissions.isGranted(applicationContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
                !XXPermissions.isGranted(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                PermissionUtils.requestPermissions(
                    mActivity,
                    getString(R.string.permission_storage),
                    object : PermissionUtils.PermissionCallback {
                        override fun onGranted() {
                            requestSave()
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else requestSave()
        }
    }

    /**
     * Null until initView registers it; the safe call in switchPanel skips the launch while it is
     * null.
     */
    private var pickMediaLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    private fun initTabs() {
        val tabAdapter = EditImageTabAdapter(
            listOf(
                R.mipmap.draw_edit_image_graffiti,
                R.mipmap.draw_edit_image_text
            )
        )
        tabAdapter.setOnItemClickListener { _, _, position ->
            if (!::mBitmap.isInitialized) return@setOnItemClickListener
            // Tab 0 maps to mode 1 (graffiti) and tab 1 to mode 2 (text), matching the cases of
            // switchPanel.
            mode = position + 1
            switchPanel(mode)
        }
        recycler_edit_image_tab.layoutManager = GridLayoutManager(this, 2)
        recycler_edit_image_tab.adapter = tabAdapter
        initPanels()
        mode = intent.getIntExtra("mode_index", 0)
        // Posting defers the first switch until initView has returned, when the picker launcher is
        // registered; mode 0 does nothing.
        image_edit.post { switchPanel(mode) }
        // Opens the picker without changing mode, so no panel counts as open.
        ib_open_image.setOnClickListener { switchPanel(3) }
    }

    /**
     * Case 0 and unlisted values do nothing. Cases 1 and 2 show the drawing overlay and slide its
     * panel in. Case 3 launches the picker for a picture, and the callback registered in initView
     * handles the result.
     */
    private fun switchPanel(index: Int) {
        when (index) {
            0 -> return
            1 -> {
                paint_panel.visibility = View.VISIBLE
                showPanel(cl_graffiti)
            }
            2 -> {
                text_sticker_panel.visibility = View.VISIBLE
                showPanel(cl_text)
            }
            3 -> {
                pickMediaLauncher?.launch(PickerMediaParameter().apply {
                    picture()
                    max(1)
                })
                return
            }
        }
    }

    private fun initPanels() {
        initGraffitiPanel()
        initTextPanel()
    }

    private fun initGraffitiPanel() {
        seekbar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Width is applied only when the drag ends, to whichever tool is active. It is offset
            // by 10, so progress 0 gives width 10f and progress 40 gives 50f.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (paint_panel.isEraser()) {
                    paint_panel.setEraserWidth(seekbar_graffiti.progress + 10f)
                } else {
                    paint_panel.setPaintWidth(seekbar_graffiti.progress + 10f)
                }
            }
        })
        val colorAdapter = GraffitiColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateSelected(position)) {
                paint_panel.setColor(colorAdapter.getItem(position))
            }
        }
        recycler_graffiti_color.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recycler_graffiti_color.adapter = colorAdapter
        (recycler_graffiti_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The pen starts selected, which matches the selected-pen icon swapped in by its own
        // handler.
        qib_graffiti_p.isSelected = true
        // Pen and eraser are exclusive: each switch swaps both icons and moves the seek bar to the
        // new tool's stored width minus 10, so a width of 25f shows as progress 15.
        qib_graffiti_p.setOnClickListener {
            if (!qib_graffiti_p.isSelected) {
                qib_graffiti_p.isSelected = true
                qib_graffiti_p.setImageResource(R.mipmap.draw_graffiti_p_s)
                qib_graffiti_e.isSelected = false
                qib_graffiti_e.setImageResource(R.mipmap.draw_graffiti_e)
                paint_panel.setEraser(false)
                seekbar_graffiti.progress = paint_panel.getPaintWidth().toInt() - 10
            }
        }
        qib_graffiti_e.setOnClickListener {
            if (!qib_graffiti_e.isSelected) {
                qib_graffiti_p.isSelected = false
                qib_graffiti_p.setImageResource(R.mipmap.draw_graffiti_p)
                qib_graffiti_e.isSelected = true
                qib_graffiti_e.setImageResource(R.mipmap.draw_graffiti_e_s)
                paint_panel.setEraser(true)
                seekbar_graffiti.progress = paint_panel.getEraserWidth().toInt() - 10
            }
        }
        // Hides the overlay without merging, so the strokes are dropped from the saved image, and
        // returns to plain viewing.
        ib_brush_graffiti_cancel.setOnClickListener {
            paint_panel.visibility = View.GONE
            showPanelView(cl_graffiti)
        }
        ib_brush_graffiti_confirm.setOnClickListener { mergePaintLayer() }
    }

    private fun initTextPanel() {
        // Entry 0 is the default label and every later entry is an asset path under "typeface/",
        // so a list position matches the adapter position passed to getTypeface.
        val typefaceList = ArrayList<String>()
        typefaceList.add("默认字体")
        // A null listing leaves only the default entry.
        assets.list("typeface")?.let {
            for (p in it) {
                typefaceList.add("typeface/${p}")
            }
        }
        val typefaceAdapter = TypefaceAdapter(typefaceList)
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateSelected(position)) {
                text_sticker_panel.setTypeface(typefaceAdapter.getTypeface(position))
            }
        }
        recycler_text_typeface.layoutManager = LinearLayoutManager(this)
        recycler_text_typeface.adapter = typefaceAdapter
        (recycler_text_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateSelected(position)) {
                text_sticker_panel.setTextColor(colorAdapter.getItem(position))
            }
        }
        recycler_text_color.layoutManager = GridLayoutManager(this, 8)
        recycler_text_color.adapter = colorAdapter
        (recycler_text_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The typeface tab starts selected, so it gets the gradient while the colour tab keeps its
        // default paint.
        qtv_text_typeface.isSelected = true
        qtv_text_typeface.applyGradientColor()
        qtv_text_typeface.setOnClickListener {
            // The two tabs are exclusive; both are re-shaded after the swap. INVISIBLE keeps the
            // hidden list's space, so the panel height stays fixed.
            if (!qtv_text_typeface.isSelected) {
                qtv_text_typeface.isSelected = true
                qtv_text_color.isSelected = false
                qtv_text_typeface.applyGradientColor()
                qtv_text_color.applyGradientColor()
                recycler_text_typeface.visibility = View.VISIBLE
                recycler_text_color.visibility = View.INVISIBLE
            }
        }
        qtv_text_color.setOnClickListener {
            if (!qtv_text_color.isSelected) {
                qtv_text_typeface.isSelected = false
                qtv_text_color.isSelected = true
                qtv_text_typeface.applyGradientColor()
                qtv_text_color.applyGradientColor()
                recycler_text_typeface.visibility = View.INVISIBLE
                recycler_text_color.visibility = View.VISIBLE
            }
        }
        // Drops the sticker and puts the unmerged bitmap back on screen.
        ib_cancel_text.setOnClickListener {
            resetTextPanel()
            image_edit.setImageBitmap(mBitmap)
        }

        ib_confirm_text.setOnClickListener { mergeTextLayer() }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Mirrors every edit of the input field into the sticker.
            override fun afterTextChanged(s: Editable?) {
                text_sticker_panel.setText(et_content.text.toString())
            }
        })
        // Shows placeholder text and links the sticker to the input field.
        text_sticker_panel.setText("输入文字")
        text_sticker_panel.setEditText(et_content)
    }

    /**
     * Returns to plain viewing: mode goes back to 0, zoom and undo/redo come back, and the given
     * panel slides down over 200 ms.
     */
    private fun showPanelView(view: View) {
        mode = 0
        image_edit.visibility = View.VISIBLE
        image_edit.setScaleEnabled(true)
        mRedoUndoController.setButtonsEnabled(true)
        QMUIViewHelper.slideOut(
            view,
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }

    /**
     * Setting the placeholder back into et_content fires the watcher, so the cleared sticker holds
     * the placeholder again for the next use.
     */
    private fun resetTextPanel() {
        showPanelView(cl_text)
        text_sticker_panel.clearTextContent()
        text_sticker_panel.resetView()
        et_content.setText("输入文字")
        text_sticker_panel.visibility = View.GONE
    }

    /**
     * Zoom and undo/redo are locked while a panel is open, so the image matrix that the merge
     * later inverts is the one in effect while the user draws.
     */
    private fun showPanel(view: View) {
        image_edit.setImageBitmap(mBitmap)
        image_edit.setScaleEnabled(false)
        mRedoUndoController.setButtonsEnabled(false)
        QMUIViewHelper.slideIn(
            view, 200, null, true,
            QMUIDirection.BOTTOM_TO_TOP
        )
    }

    /**
     * Each successful load, the first one and every pick, goes through setEditBitmap and then
     * pushes mBitmap as an undo step. A failed load leaves the previous state untouched.
     */
    private fun loadImage() {
        Glide.with(this@DrawImageActivity).asBitmap().load(filePath).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap, transition:
                Transition<in Bitmap>?
            ) {
                setEditBitmap(resource)
                mRedoUndoController.addBitmap(mBitmap)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Null is ignored, and nothing happens when bitmap equals mBitmap. With saveStep false the
     * bitmap is only shown and is not recorded; when recorded, the step is added before the
     * display changes.
     */
    fun setBitmapWithUndo(
        bitmap: Bitmap?,
        saveStep: Boolean
    ) {
        bitmap ?: return
        if (mBitmap != bitmap) {
            if (saveStep)
                mRedoUndoController.addBitmap(bitmap)
            setEditBitmap(bitmap)
        }
    }

    /**
     * FIT_TO_SCREEN resets the view's image matrix for the new bitmap, so a later merge inverts
     * that fitted matrix.
     */
    private fun setEditBitmap(bitmap: Bitmap) {
        mBitmap = Bitmap.createBitmap(bitmap)
        image_edit.setImageBitmap(mBitmap)
        image_edit.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
    }

    /**
     * Shades the label with a vertical gradient from top to bottom of the view's height. Selected
     * labels get the two-colour gradient, and unselected ones get white to white, which reads as
     * plain white.
     */
    private fun TextView.applyGradientColor() {
        if (isSelected) {
            val shader: Shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                intArrayOf(
                    Color.parseColor("#6330EA"),
                    Color.parseColor("#DA44B9")
                ),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        } else {
            val shader: Shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                intArrayOf(Color.WHITE, Color.WHITE),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            paint.shader = shader
        }
    }

    private fun mergeTextLayer() {
        showLoading("")
        // Drawing runs off the main thread behind the loading indicator; all view updates go back
        // through runOnUiThread.
        thread {
            transformCanvas { canvas, matrix, resultBit ->
                val matrixValues = FloatArray(9)
                matrix.getValues(matrixValues)
                // Only the translation and scale of the inverse are read, and the offsets are
                // truncated to Int. An image shown at scale 0.5 with offset (40, 100) inverts to
                // scale 2 and translation (-80, -200), so view point (140, 300) lands on bitmap
                // pixel (200, 400).
                val xOffset = matrixValues[Matrix.MTRANS_X].toInt()
                val yOffset = matrixValues[Matrix.MTRANS_Y].toInt()
                val postScale = matrixValues[Matrix.MSCALE_X]
                val postScaleY = matrixValues[Matrix.MSCALE_Y]
                canvas.save()
                canvas.translate(xOffset.toFloat(), yOffset.toFloat())
                canvas.scale(postScale, postScaleY)
                // The sticker draws itself using its own layout position, scale and rotation in
                // view coordinates, which the canvas transform maps onto bitmap pixels.
                text_sticker_panel.drawText(
                    canvas,
                    text_sticker_panel.layoutX,
                    text_sticker_panel.layoutY,
                    text_sticker_panel.scale,
                    text_sticker_panel.rotateAngle
                )
                canvas.restore()
                resultBitmap = resultBit
                runOnUiThread {
                    hideLoading()
                    // The panel is reset before the merged bitmap is shown and recorded as one
                    // undo step.
                    resetTextPanel()
                    setBitmapWithUndo(resultBitmap, true)
                }
            }
        }
    }

    private fun mergePaintLayer() {
        showLoading("正在创作...")
        thread {
            transformCanvas { canvas, matrix, resultBit ->
                val matrixValues = FloatArray(9)
                matrix.getValues(matrixValues)
                val xOffset = matrixValues[Matrix.MTRANS_X].toInt()
                val yOffset = matrixValues[Matrix.MTRANS_Y].toInt()
                val postScale = matrixValues[Matrix.MSCALE_X]
                val postScaleY = matrixValues[Matrix.MSCALE_Y]
                canvas.save()
                canvas.translate(xOffset.toFloat(), yOffset.toFloat())
                canvas.scale(postScale, postScaleY)
                // The stroke bitmap is drawn at the view origin through the same inverse
                // transform. With no strokes, the result is an unchanged copy that still goes to
                // setBitmapWithUndo.
                if (paint_panel.paintBit != null) {
                    canvas.drawBitmap(paint_panel.paintBit!!, 0f, 0f, null)
                }
                canvas.restore()
                resultBitmap = resultBit
                runOnUiThread {
                    hideLoading()
                    setBitmapWithUndo(resultBitmap, true)
                    paint_panel.visibility = View.GONE
                    showPanelView(cl_graffiti)
                }
            }
        }
    }

    // Draws onto a mutable copy of the bitmap, passing the inverse of the displayed image matrix.
    private fun transformCanvas(onTransform: (Canvas, Matrix, Bitmap) -> Unit) {
        // Read at merge time, so it reflects the fitted display that locked zoom kept in place.
        val currentMatrix: Matrix = image_edit.imageViewMatrix
        // Canvas needs a mutable bitmap, so the merge draws onto an ARGB_8888 mutable copy and
        // mBitmap stays untouched until setBitmapWithUndo swaps it in.
        val resultBit = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBit)
        val matrixValues = FloatArray(9).also(currentMatrix::getValues)
        // Inverting the image matrix turns view coordinates into bitmap pixel coordinates.
        val matrixInverse = Matrix3(matrixValues).inverseMatrix()
        val canvasTransform = Matrix().apply { setValues(matrixInverse.values) }
        onTransform.invoke(canvas, canvasTransform, resultBit)
    }

    override fun saveImage() {
        super.saveImage()
        // Posting puts the loading indicator and the worker thread on the main loop, whatever
        // thread invoked the save.
        qtl_bar.post {
            showLoading("正在保存...")
            // Writing the PNG happens off the main thread. The editor closes only after the write
            // succeeds.
            thread {
                // A null return is treated as a failed write.
                val saved = BitmapUtils.savePng(this, mBitmap)
                runOnUiThread {
                    hideLoading()
                    // A failed write keeps the editor open, edits and all.
                    if (saved == null) {
                        showToast("保存失败")
                        return@runOnUiThread
                    }
                    showToast(
                        "保存成功！可在系统相册查看~"
                    )
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unset when initView finished the editor for a missing path.
        if (::mRedoUndoController.isInitialized) mRedoUndoController.release()
        super.onDestroy()
    }

    companion object {

        /**
         * A null context is ignored. Only the path is passed, so mode_index defaults to 0 and the
         * editor opens with no panel.
         */
        fun launch(context: Context?, path: String) {
            context?.startActivity<DrawImageActivity>("file_path" to path)
        }

    }

    override fun onBackPressedImpl() {
        // With a panel open, back presses that panel's cancel button so the same cleanup runs. Any
        // other non-zero mode consumes the press.
        if (mode != 0) {
            val cancelButton =
                when (mode) {
                    1 -> ib_brush_graffiti_cancel
                    2 -> ib_cancel_text
                    else -> return
                }
            cancelButton.performClick()
            return
        }

        // Visible undo or redo buttons count as unsaved edits and bring up a confirmation before
        // leaving.
        if (undo_btn.visibility == View.VISIBLE || redo_btn.visibility == View.VISIBLE) {
            QMUIDialog.MessageDialogBuilder(this)
                .apply {
                    setMessage("绘画作品还未保存,确认退出吗？")
                    addAction("取消", DismissDialogListener)
                    addAction(
                        "确定",
                        object : QMUIDialogAction.ActionListener {
                            override fun onClick(
                                dialog: QMUIDialog,
                                index: Int
                            ) {
                                dialog.dismiss()
                                // Calls the base implementation directly, skipping this override's
                                // panel and unsaved checks.
                                super@DrawImageActivity.onBackPressedImpl()
                            }
                        })
                }.show()
        } else super.onBackPressedImpl()

    }
}
