/*
 * Shows up to three configured screenshot examples and lets the user open an example, read tips,
 * view history or pick one image, and every chosen image goes on to ScreenshotAnalysisIActivity.
 * On first visibility, example URLs from the global config are seeded into selectedImages, which
 * later goes to the picker as its selection list. showExamples then fills fixed view slots by
 * index, and taps are throttled through checkAntiShake with a window of 500.
 */
package com.garsafen.chat.ui.screenshot

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.viewmodel.BaseViewModel
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.ScreenShotTipsDialog
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.FragmentScreenshotReplayBinding
import org.devio.takephoto.model.TResult
import org.devio.takephoto.multselect.models.Image

class ScreenshotReplayFragment :
    TakePhotoWrapFragment<FragmentScreenshotReplayBinding, BaseViewModel<*>>(),
    View.OnClickListener {

    /**
     * Filled only in onFragmentFirstVisible, and never cleared in this class.
     */
    private val selectedImages: ArrayList<Image> = arrayListOf()

    override fun onFragmentFirstVisible() {
        // A null config or an empty example list skips both seeding and showExamples, so the
        // layout's defaults stay; click listeners are bound either way.
        GlobalConfig.getConfigBean()?.screenshotExamples?.let {
            if (it.isNotEmpty()) {
                it.forEach { example ->
                    if (!example.url.isNullOrBlank()) {
                        // Entries with a blank URL are skipped here; for example, three examples
                        // whose second URL is blank give two Images.
                        selectedImages += Image(-101L, "", example.url!!, false)
                    }
                }
                showExamples()
            }
        }
        bindClickListeners()
        TraceManager.trace("截图回复功能", "截图回复主页面")
    }

    fun showExamples() {
        val imageViews = listOf(
            mDataBinding.ivExampleActive,
            mDataBinding.ivExampleEasy,
            mDataBinding.ivExampleEq,
        )
        val titleViews = listOf(
            mDataBinding.tvExampleActive,
            mDataBinding.tvExampleEasy,
            mDataBinding.tvExampleEq,
        )
        // take(3) keeps the index inside the three slot lists, so extra examples are ignored and
        // missing ones leave their slots untouched; unlike the seeding step, a blank-URL entry
        // still uses its slot.
        GlobalConfig.getConfigBean()?.screenshotExamples
            ?.take(3)
            ?.forEachIndexed { index, bean ->
                bindExample(
                    index = index,
                    imageView = imageViews[index],
                    titleView = titleViews[index],
                    title = bean.title,
                    url = bean.url,
                )
            }
    }

    fun bindExample(
        index: Int,
        imageView: ImageView,
        titleView: TextView,
        title: String?,
        url: String?,
    ) {
        // A blank title keeps whatever text the layout already shows.
        if (!title.isNullOrBlank()) {
            titleView.text = title
        }
        if (!url.isNullOrBlank()) {
            GlideUtils.loadImageView(context, url, imageView)
            // The listener goes on the image's parent so the whole container is tappable; if the
            // image has no View parent, nothing is clickable.
            imageView.findParentView()?.setOnClickListener {
                openExample(index, url)
            }
        }
    }

    fun openExample(index: Int, url: String) {
        // The key includes the index, so each example slot is throttled on its own.
        if ("screenshot_example_$index".checkAntiShake(500)) return
        TraceManager.trace("截图回复功能", "截图回复的示例图", true)
        ScreenshotAnalysisIActivity.start(context, url)
    }

    @SuppressLint("StaticFieldLeak")
    override fun createViewMode(): BaseViewModel<*> = object : BaseViewModel<Any>() {}

    override fun getLayoutId(): Int = R.layout.fragment_screenshot_replay

    fun View.findParentView(): View? = parent as? View

    private fun bindClickListeners() {
        mDataBinding.tvTips.setOnClickListener(this)
        mDataBinding.tvUpload.setOnClickListener(this)
        mDataBinding.tvHistory.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // All three buttons share one throttle keyed by view id.
        if (v.id.checkAntiShake(500)) return
        when (v.id) {
            R.id.tv_tips -> ScreenShotTipsDialog.show(activity)
            R.id.tv_upload -> {
                TraceManager.trace("截图回复功能", "截图回复主页上传截图按钮", true)
                pickMultipleImages()
            }

            R.id.tv_history -> {
                TraceManager.trace("截图回复功能", "截图回复主页历史记录", true)
                ScreenshotHistoryActivity.start(context)
            }
        }
    }

    private fun pickMultipleImages() {
        // Asks for at most one image and passes the seeded example list.
        getTakePhoto().onPickMultiple(1, selectedImages)
    }

    override fun takeCancel() {
        super.takeCancel()
    }

    override fun takeFail(result: TResult?, msg: String) {
        super.takeFail(result, msg)
    }

    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        // A local result prefers compressPath and falls back to originalPath when that is blank;
        // for example, originalPath "/sdcard/a.jpg" with compressPath "" gives "/sdcard/a.jpg". An
        // http path is passed on as-is, and any exception also falls back to originalPath.
        val path = try {
            if (!result.image.originalPath.contains("http")) {
                result.image.compressPath.ifBlank { result.image.originalPath }
            } else {
                result.image.originalPath
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            result.image.originalPath
        }
        // An http path is traced with the same event that openExample uses.
        if (path.contains("http")) {
            TraceManager.trace("截图回复功能", "截图回复的示例图", true)
        }
        ScreenshotAnalysisIActivity.start(context, path)
    }
}
