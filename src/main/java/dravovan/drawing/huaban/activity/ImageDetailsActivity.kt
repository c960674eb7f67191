/*
 * Shows a full-screen pager of images and blurs the selected one into the background. It reads a
 * list of image paths and a start page from the intent and hands them to the adapter. Each time
 * the adapter reports a selected URL, Glide loads it as a bitmap, and a worker thread blurs it
 * before setting it as the backdrop. The download button first checks storage permission. It then
 * builds a local destination from the current path, skips files that already exist, and otherwise
 * downloads and media-scans the file.
 */
package dravovan.drawing.huaban.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.util.PermissionUtils
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_image_details.*
import org.jetbrains.anko.startActivity
import dravovan.drawing.huaban.App
import alm.fbqqwy.dbkwyh.R
import dravovan.drawing.huaban.ad.AdActivity
import dravovan.drawing.huaban.adapter.ImageDetailsAdapter
import dravovan.drawing.huaban.util.BitmapUtils
import dravovan.drawing.huaban.view.wallpaper.DownloadListener
import dravovan.drawing.huaban.view.wallpaper.WallpaperDownloader
import java.io.File
import kotlin.concurrent.thread

class ImageDetailsActivity : AdActivity() {

    private lateinit var adapter: ImageDetailsAdapter

    override fun isAdEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_details
    }

    override fun initView() {
        qib_back.setOnClickListener { finish() }

        val data = intent.getStringArrayListExtra("data")
        val position = intent.getIntExtra("position", 0)
        // Returning here leaves adapter uninitialized, but the download listener that reads it is
        // never attached, so no click can reach it.
        if (data == null || data.isEmpty()) {
            finish()
            return
        }

        adapter = ImageDetailsAdapter(this)
        srv_images.setAdapter(adapter)
        adapter.setData(data)
        adapter.setOnImageSelectedListener(object : ImageDetailsAdapter.OnImageSelectedListener {
            override fun onImageSelected(url: String) {
                loadBackground(url)
            }
        })

        // This runs after setData, so the requested page already exists when the pager scrolls to
        // it.
        srv_images.scrollToPage(position)

        qib_download.setOnClickListener {
            // 下载到本地
            if (XXPermissions.isGranted(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                || XXPermissions.isGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                checkAndDownload()
            } else {
                PermissionUtils.requestPermissions(
                    mActivity,
                    getString(R.string.permission_storage),
                    object : PermissionUtils.PermissionCallback {
                        override fun onGranted() {
                            checkAndDownload()
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun checkAndDownload() {
        val path = adapter.getCurrentPath()
        // The destination keeps everything from the first slash onward. For example, "img/a/b.jpg"
        // becomes downloadPath + "/a/b.jpg", so an existing file there counts as already
        // downloaded.
        val destPath = App.getInstance().downloadPath + path.substring(path.indexOf("/"))
        if (File(destPath).exists()) {
            showSuccessTip(qib_back, "已下载！")
            return
        }
        downloadFile(path, destPath)
    }

    private fun downloadFile(path: String?, destPath: String) {
        showLoading("正在下载...")
        WallpaperDownloader.companion.downloadWallpaper(
            this,
            path,
            object : DownloadListener {
                override fun onDownloaded(destAddr: String) {
                    hideLoading()
                    showSuccessTip(qib_back, "下载成功~")
                    // The scanner gets the destPath computed by checkAndDownload, not the destAddr
                    // reported by the downloader.
                    MediaUtils.scanFile(mActivity, destPath)
                }

                override fun onError() {
                    hideLoading()
                    showErrorTip(qib_back, "下载失败！")
                }
            })
    }

    private fun loadBackground(url: String) {
        Glide.with(this).asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Blurring runs off the main thread to keep paging smooth. The result must
                    // then be posted back, because views may only be touched on the UI thread.
                    thread {
                        val bitmap = BitmapUtils.blur(mActivity, resource)
                        runOnUiThread { iv_bg.setImageBitmap(bitmap) }
                    }
                }
            })
    }

    companion object{
        /**
         * The list must be an ArrayList, since initView reads it with getStringArrayListExtra.
         */
        fun launch(context: Context?, position: Int, data: ArrayList<String>){
            // Does nothing on a null context. The keys must match those read in initView.
            context?.startActivity<ImageDetailsActivity>("data" to data, "position" to position)
        }
    }
}
