/*
 * Shows one tutorial passed in as a serialized TutorialsInfoBean extra: title and description
 * text, then either a looping video or an image list. The first video entry with a non-blank URL
 * wins and hides the RecyclerView; without one, buildImageList gathers images and setupImages
 * hides the video container and wires a tap that opens a full-screen XPopup viewer over all image
 * URLs. The player's progress listener reads and updates the muted flag and resizes the player to
 * the video once playback starts. Exceptions in each step are caught and printed, so a bad extra
 * or player error leaves the screen partly filled rather than crashing.
 */
package com.solroro.kbdheart.ui.tutorials

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.viewmodel.BaseViewModel
import com.velvinor.kpler.FKerVideoProgressListener
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.TutorialsImageAdapter
import com.solroro.kbdheart.bean.TutorialsInfoBean
import com.solroro.kbdheart.bean.TutorialsInfoBean.TutorialImageBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityTutorialsDetailBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import kotlin.math.min

/**
 * Uses the plain BaseViewModel, since all data comes from the intent extra.
 */
class TutorialsDetailActivity : BaseActivity<ActivityTutorialsDetailBinding, BaseViewModel<*>>() {

    private val imageAdapterLazy by lazy {
        TutorialsImageAdapter()
    }

    /**
     * Starts true; start() silences the player while it is set, and the first onProgress while it
     * is set calls activePause and clears it, so later progress callbacks switch sound on.
     */
    private var muted = true

    companion object {
        /**
         * The bean travels as a Serializable extra under the key "bean", which initView reads back
         * with getSerializableExtra.
         */
        fun start(context: Context?, bean: TutorialsInfoBean) {
            context?.startActivity(Intent(context, TutorialsDetailActivity::class.java).apply {
                putExtra("bean", bean)
            })
        }
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_tutorials_detail
    }

    override fun initView() {
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        try {
            // If the extra is missing or of another type, the cast throws and the catch below
            // prints it, leaving only the back button wired.
            val bean = intent.getSerializableExtra("bean") as TutorialsInfoBean
            mDataBinding.tvTitle.text = bean.title
            mDataBinding.tvDesc.text = bean.word

            // Video takes priority: any entry with a non-blank videoUrl suppresses the images
            // entirely, even when imgList is filled.
            val localUrl = bean.video?.firstOrNull {
                !it.videoUrl.isNullOrBlank()
            }?.videoUrl
            if (!localUrl.isNullOrBlank()) {
                playVideo(localUrl)
            } else {
                setupImages(buildImageList(bean))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun playVideo(videoUrl: String) {
        mDataBinding.recyclerView.isVisible = false

        mDataBinding.playerView.apply {
            this.attach(this@TutorialsDetailActivity)
            this.setUseCache(true)
            this.showController(true)
            this.start(videoUrl)

            // The player becomes visible 300 ms after start is requested rather than immediately.
            this.postDelayed({
                mDataBinding.playerView.isVisible = true
            }, 300)

            this.registerProgressListener(object : FKerVideoProgressListener {
                override fun start() {
                    try {
                        if (muted) {
                            this@apply.soundOff()
                        } else {
                            this@apply.soundOn()
                        }
                        adjustPlayerSize()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onProgress(currentPosition: Int, duration: Int) {
                    try {
                        if (muted) {
                            mDataBinding.playerView.activePause()
                            muted = false
                        } else {
                            this@apply.soundOn()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Restarting on completion makes the video loop for as long as the screen is open.
                override fun complete() {
                    this@apply.replay()
                }

            })
        }
    }

    private fun setupImages(images: MutableList<TutorialImageBean>?) {
        // Returning here keeps the video container visible, so a tutorial with neither video nor
        // images shows only its text.
        if (images.isNullOrEmpty()) {
            return
        }
        mDataBinding.flVideoContainer.visibility = View.GONE
        mDataBinding.recyclerView.adapter = imageAdapter
        imageAdapter.setNewInstance(images)
        // Viewer URLs fall back per image: imgUrl when non-blank, else thumbnail, else an empty
        // string; for example, an item with imgUrl " " and thumbnail "t.jpg" yields "t.jpg". The
        // list is built once, in the same order as the adapter, so positions match.
        val urls = images.map { it.imgUrl?.takeIf { imgUrl -> imgUrl.isNotBlank() } ?: it.thumbnail.orEmpty() }
        imageAdapter.setOnItemClickListener { _, view, position ->
            try {
                val imgView = view.findViewById<ImageView>(R.id.iv_img)
                XPopup.Builder(this)
                        .asImageViewer(
                                imgView,
                                position,
                                ArrayList(urls),
                                { popupView, index ->
                                    try {
                                        val childAt =
                                                mDataBinding.recyclerView.getChildAt(index)
                                        val srcView = childAt?.findViewById<ImageView>(R.id.iv_img)
                                        popupView.updateSrcView(srcView)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                },
                                SmartGlideImageLoader()
                        )
                        .isShowSaveButton(false)
                        .show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildImageList(bean: TutorialsInfoBean): MutableList<TutorialImageBean>? {
        // Keeps images that have either URL. If none remain, a non-blank bean.img becomes a single
        // entry; if the list is still empty, null is returned, which setupImages treats as nothing
        // to show.
        val list = bean.imgList?.filter { !it.imgUrl.isNullOrBlank() || !it.thumbnail.isNullOrBlank() }?.toMutableList()
                ?: mutableListOf()
        if (list.isEmpty() && !bean.img.isNullOrBlank()) {
            list.add(TutorialImageBean().apply {
                imgUrl = bean.img
            })
        }
        if (list.isEmpty()) {
            return null
        }
        return list
    }

    private fun adjustPlayerSize() {
        try {
            val videoWidth = mDataBinding.playerView.videoWidth
            val videoHeight = mDataBinding.playerView.videoHeight
            val parentWidth = mDataBinding.playerView.measuredWidth
            mDataBinding.playerView.measuredHeight
            // Scales down only: the width is capped at the parent's and the height keeps the
            // aspect ratio using integer math. For example, a 1920x1080 video in a 1080 px parent
            // gives 1080x607, while a smaller video keeps its own size.
            val newWidth = min(videoWidth, parentWidth)
            val newHeight =
                    if (videoWidth > parentWidth) {
                        videoHeight * parentWidth / videoWidth
                    } else {
                        videoHeight
                    }
            // The cast assumes the player's layout params are FrameLayout ones; otherwise the
            // exception is caught and the size is left unchanged.
            val params = mDataBinding.playerView.layoutParams as FrameLayout.LayoutParams
            params.width = newWidth
            params.height = newHeight
            mDataBinding.playerView.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Alias so the rest of the class reads imageAdapter; the adapter is still created on first
     * access.
     */
    private val imageAdapter get() = imageAdapterLazy
}
