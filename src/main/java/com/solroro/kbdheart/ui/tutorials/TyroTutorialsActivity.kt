/*
 * Full-screen tutorial viewer with two modes chosen by the launch bundle: a swipeable image pager
 * with a page counter and a download button, or a video player that replays when it finishes.
 * start packs the mode, image list, start position and video URL into a nested bundle under
 * PARAM_KEY_BUNDLE, and initView unpacks it before building either mode. In image mode,
 * onPageSelected keeps imagePosition on the visible page, and saveImage reads that field. A
 * download click checks for write permission, saves at once if it is granted, and otherwise saves
 * from onRequestPermissionsResult after the user grants it. In video mode the player is attached,
 * started, shown after a short delay, and resized once playback starts.
 */
package com.solroro.kbdheart.ui.tutorials

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.view.BaseTitleBar
import com.ixrivio.base.viewmodel.BaseViewModel
import com.velvinor.kpler.FKerVideoProgressListener
import com.velvinor.kpler.FKerVideoView
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.ViewPagerAdapter
import com.solroro.kbdheart.view.ImageSaveUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityTyroTutorialsBinding

class TyroTutorialsActivity : BaseActivity<ActivityTyroTutorialsBinding, BaseViewModel<*>>(),ViewPager.OnPageChangeListener {

    companion object {
        const val PARAM_KEY_IS_IMAGE = "param_key_is_image"
        const val PARAM_KEY_BUNDLE = "param_key_bundle"
        const val PARAM_KEY_IMAGE_LIST = "param_key_image_list"
        const val PARAM_KEY_IMAGE_POSITION = "param_key_is_image"
        const val PARAM_KEY_VIDEO_URL = "param_key_video_url"

        /**
         * 启动页
         */
        fun start(
            context: Context?,
            isImage: Boolean =true,
            imgList: ArrayList<String>? = null,
            imagePosition: Int = 0,
            videoUrl: String? = null
        ) {
            // A null context makes this a no-op; image extras and video extras are stored only for
            // the matching mode.
            if (context != null) {
                val intent = Intent(context, TyroTutorialsActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean(PARAM_KEY_IS_IMAGE, isImage)
                if (isImage) {
                    bundle.putStringArrayList(PARAM_KEY_IMAGE_LIST, imgList)
                    bundle.putInt(PARAM_KEY_IS_IMAGE, imagePosition)
                } else {
                    bundle.putString(PARAM_KEY_VIDEO_URL, videoUrl)
                }
                intent.putExtra(PARAM_KEY_BUNDLE, bundle)
                context.startActivity(intent)
            }
        }

        fun onBackClick(activity: TyroTutorialsActivity, view: View) {
            activity.finish()
        }

        fun showPlayerView(view: FKerVideoView) {
            view.visibility = View.VISIBLE
        }

        fun onDownloadClick(activity: TyroTutorialsActivity, view: View) {
            // Skips the save whenever checkAntiShake(view.id) returns true.
            if (checkAntiShake(view.id)) {
                return
            }
            activity.checkPermissionAndSave()


        }
    }

    //教程图片
    private var imageList: ArrayList<String>? = null

    //当前显示的图片位置
    private var imagePosition = 0

    //图片保存的所需变量
    var mBitmap: Bitmap? = null

    /**
     * The request code that onRequestPermissionsResult matches to route a granted write permission
     * back into saveImage.
     */
    private val writePermissionRequestCode = 100
    private var isImage = true

    //教程视频
    private var videoUrl = ""

    //viewPager图片列表
    private val pagerImages = ArrayList<String>()


    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
            .init()
        return R.layout.activity_tyro_tutorials
    }

    override fun initView() {
        val bundle = intent.getBundleExtra(PARAM_KEY_BUNDLE)
        bundle?.let {
            isImage = it.getBoolean(PARAM_KEY_IS_IMAGE, true)
            imageList = it.getStringArrayList(PARAM_KEY_IMAGE_LIST)
            imagePosition = it.getInt(PARAM_KEY_IS_IMAGE)
            videoUrl = it.getString(PARAM_KEY_VIDEO_URL) ?: ""
        }

        mDataBinding.toolbar.apply {
            setTitle("查看教程")
            setBackImageView(R.mipmap.ic_back)
            setBackOnClick {
                onBackClick(this@TyroTutorialsActivity, it)
            }
        }

        if (isImage) {
            if (imageList.isNullOrEmpty()) {
                // With no images this returns before the toolbar is hidden or the photo frame is
                // shown, so only the toolbar set up above is configured.
                return
            }
            mDataBinding.toolbar.visibility = View.GONE
            mDataBinding.flPhoto.visibility = View.VISIBLE
            pagerImages.addAll(imageList!!)
            val pagerAdapter = ViewPagerAdapter(pagerImages, this)
            //图片的viewPagerAdapter
            mDataBinding.viewPagePhoto.apply {
                this.adapter = pagerAdapter
                // Keeps every page alive off screen: with 5 images the pager retains all 5 pages
                // instead of only the neighbours of the current one.
                offscreenPageLimit = imageList!!.size
                //设置当前显示的图片
                currentItem = imagePosition
            }
            // The counter is 1-based, so starting at position 0 of 3 images shows "1/3".
            mDataBinding.tvCount.text = "${imagePosition + 1}/${imageList?.size}"

            mDataBinding.viewPagePhoto.addOnPageChangeListener(this)

            //下载图片
            mDataBinding.downLoadImage.setOnClickListener {
                onDownloadClick(this, it)
            }
        } else {
            mDataBinding.playerView.attach(this)
            mDataBinding.toolbar.visibility = View.VISIBLE
            mDataBinding.flVideo.visibility = View.VISIBLE
            mDataBinding.playerView.apply {
                setUseCache(true)
                showController(true)
                start(videoUrl)
                // The player view is made visible 300 ms after playback starts.
                postDelayed({ showPlayerView(this) }, 300)
                registerProgressListener(object : FKerVideoProgressListener {
                    override fun complete() {
                        // Restarts the video each time it completes, so playback loops.
                        this@apply.replay()
                    }

                    override fun start() {
                        // Resizing waits for playback to start, when the video's own width and
                        // height are available.
                        adjustPlayerSize()
                    }

                    override fun onProgress(currentPosition: Int, duration: Int) {

                    }
                })
            }
        }


    }

    private fun checkPermissionAndSave() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives later in onRequestPermissionsResult; saveImage is not called
            // here.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                writePermissionRequestCode
            )
        } else {
            saveImage()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            writePermissionRequestCode -> {
                // An empty grantResults array, which Android delivers when the request is
                // cancelled, counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有存储权限
                    saveImage()
                } else {
                    ToastUtils.showShort("您应该开启权限，才能保存图片")
                }
            }
        }
    }

    /**
     * 自适应调整播放器View的大小
     */
    internal fun adjustPlayerSize() {
        val playerWidth: Int = mDataBinding.playerView.videoWidth
        val playerHeight: Int = mDataBinding.playerView.videoHeight
        val containerWidth: Int = mDataBinding.playerView.measuredWidth
        val containerHeight: Int = mDataBinding.playerView.measuredHeight
        // Scales the video down to the player's measured width and keeps its aspect ratio, but
        // never scales it up. For example, a 1920x1080 video in a 1080-wide view gets 1080 by
        // 1080*1080/1920 = 607, while a 640x360 video keeps 640x360. A zero video width never
        // reaches the division, because it cannot exceed the view width.
        val layoutWidth = playerWidth.coerceAtMost(containerWidth)
        val layoutHeight = if (playerWidth > containerWidth) {
            // Multiplying before dividing keeps the integer result accurate; dividing first would
            // truncate the ratio to 0 for landscape video.
            containerWidth * playerHeight / playerWidth
        } else {
            playerHeight
        }
        val layoutParam: FrameLayout.LayoutParams = mDataBinding.playerView.layoutParams as FrameLayout.LayoutParams
        layoutParam.width = layoutWidth
        layoutParam.height = layoutHeight
        mDataBinding.playerView.layoutParams = layoutParam
    }

    private fun saveImage() {
        if (imageList.isNullOrEmpty()) return
        // imagePosition follows the page selected in the pager, so the image saved is the one on
        // screen.
        val url = imageList!![imagePosition]
        ThreadUtils.getExecutor()
        try {
            // 通过Glide请求图片
            mBitmap = Glide.with(this).asBitmap().load(url).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    ToastUtils.showShort("数据出错，不能保存！")
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the toast.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Writes the bitmap to the album as a JPEG at quality 100; a null Uri means
                    // the write failed.
                    val uri = ImageSaveUtil.saveAlbum(
                        this@TyroTutorialsActivity, resource,
                        Bitmap.CompressFormat.JPEG,
                        100,
                        false
                    )
                    ToastUtils.showShort(
                        if (uri != null) {
                            "保存成功"
                        } else {
                            "保存失败"
                        }
                    )
                    // Returning false lets Glide deliver the bitmap to its target as usual, which
                    // is the value that get() returns into mBitmap.
                    return false
                }
            }).submit().get()
        } catch (e: Exception) {
        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeping imagePosition current here is what makes both the counter and the download
        // follow the user's swipes.
        imagePosition = position
        if (!imageList.isNullOrEmpty()) {
            mDataBinding.tvCount.text = "${position + 1}/${imageList!!.size}"
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
