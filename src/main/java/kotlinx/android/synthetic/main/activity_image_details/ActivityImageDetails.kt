// The view properties that Kotlin Android Extensions would generate for activity_image_details,
// written by hand because that compiler plugin does not run from kotlin-maven-plugin.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_image_details

import android.app.Activity
import android.widget.ImageView
import alm.fbqqwy.dbkwyh.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import dravovan.drawing.huaban.view.wallpaper.SlidingRecyclerView

/**
 * As with the draw-image properties, every read is a fresh lookup, and an absent id or a view of
 * another class throws on access.
 */
val Activity.qib_back: QMUIAlphaImageButton get() = findViewById(R.id.qib_back)
/**
 * Its id in activity_image_details must be on a SlidingRecyclerView for this cast to hold.
 */
val Activity.srv_images: SlidingRecyclerView get() = findViewById(R.id.srv_images)
val Activity.qib_download: QMUIAlphaImageButton get() = findViewById(R.id.qib_download)
val Activity.iv_bg: ImageView get() = findViewById(R.id.iv_bg)
