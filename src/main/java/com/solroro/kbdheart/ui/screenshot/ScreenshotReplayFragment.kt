/*
 * Shows a pager of example pages and starts a screenshot analysis from a picked image. Once the
 * fragment first becomes visible, it loads example image URLs from the global config, builds the
 * pager and wires the buttons. The upload button checks login, then permission, before opening a
 * single-image picker that is preset with the example images. Permission callbacks go back through
 * the UI thread to the picker. takeSuccess chooses a path for the image and opens the analysis
 * screen.
 */
package com.solroro.kbdheart.ui.screenshot

import android.annotation.SuppressLint
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.ScreenshotPermissionDeniedDialog
import androidx.viewpager2.widget.ViewPager2
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.adapter.ScreenshotHomePage
import com.solroro.kbdheart.adapter.ScreenshotHomePagerAdapter
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentScreenshotReplayBinding
import kotlin.ranges.coerceAtLeast
import org.devio.takephoto.model.TResult
import org.devio.takephoto.multselect.models.Image

class ScreenshotReplayFragment : TakePhotoWrapFragment<FragmentScreenshotReplayBinding, BaseViewModel<*>>(),
    View.OnClickListener {

    /**
     * Built from the configured example URLs, skipping null or blank ones. It is handed to every
     * picker call as the preset list. Entries are only ever appended, never cleared.
     */
    val exampleImages = arrayListOf<Image>()
    /**
     * Stays empty until setupExamplePager runs, so moveToPage does nothing before then.
     */
    var homePages: List<ScreenshotHomePage> = emptyList()

    override fun getLayoutId(): Int = R.layout.fragment_screenshot_replay

    @SuppressLint("StaticFieldLeak")
    override fun createViewMode(): BaseViewModel<*> {
        // A view model backed by a plain BaseModel, with nothing to customize.
        return object : BaseViewModel<BaseModel>(){
            override fun createModel(): BaseModel {
                return BaseModel()
            }
        }
    }

    override fun onFragmentFirstVisible() {
        GlobalConfig.configBean?.screenshotExamples.orEmpty().forEach { example ->
            val url = example.url
            if (!url.isNullOrBlank()) {
                // Every example gets the same constant id and an empty second argument. Only the
                // URL differs between entries.
                exampleImages.add(Image(-101L, "", url, false))
            }
        }
        setupExamplePager()
        bindClickListeners()

        TraceManager.trace("截图回复功能", "截图回复主页面")
    }

    fun setupExamplePager() {
        homePages = createHomePages()
        val pager = mDataBinding.viewPagerExamples
        // Each page reports its measured height through this callback, and the pager is resized to
        // fit it.
        val adapter = ScreenshotHomePagerAdapter(homePages) { pageHeight ->
            updatePagerHeight(pager, pageHeight)
        }
        pager.adapter = adapter
        // Keeps all pages attached so that each one can report its height. The value is floored at
        // 1 because ViewPager2 rejects values below 1, apart from its default sentinel.
        pager.offscreenPageLimit = homePages.size.coerceAtLeast(1)
        // Jumps to the adapter's chosen start position with no animation.
        pager.setCurrentItem(adapter.initialPosition, false)
    }

    fun createHomePages(): List<ScreenshotHomePage> {
        return listOf(
            ScreenshotHomePage(
                title = getString(R.string.str_screenshot_home_page1_title),
                subtitle = getString(R.string.str_screenshot_home_page1_subtitle),
                leftImageRes = R.mipmap.img_screenshot_home_page1_left,
                rightImageRes = R.mipmap.img_screenshot_home_page1_right
            ),
            ScreenshotHomePage(
                title = "话里有话？",
                subtitle = "一键分析，戳破对方甩锅逻辑，不被牵着走吧",
                leftImageRes = R.mipmap.img_screenshot_home_page2_left,
                rightImageRes = R.mipmap.img_screenshot_home_page2_right
            ),
            ScreenshotHomePage(
                title = "对方说分手？",
                subtitle = "一键分析，读懂TA的真实情绪，挽留更高效",
                leftImageRes = R.mipmap.img_screenshot_home_page3_left,
                rightImageRes = R.mipmap.img_screenshot_home_page3_right
            )
        )
    }

    /**
     * The height only ever grows. Reports of 400 then 600 give 600, and a later 500 leaves it at
     * 600. A MATCH_PARENT (-1) or WRAP_CONTENT (-2) height is replaced by the first positive
     * report.
     */
    private fun updatePagerHeight(pager: ViewPager2, requiredHeight: Int) {
        val layoutParams = pager.layoutParams
        if (requiredHeight > layoutParams.height) {
            layoutParams.height = requiredHeight
            pager.layoutParams = layoutParams
        }
    }

    private fun bindClickListeners() {
        mDataBinding.flUpload.setOnClickListener(this)
        mDataBinding.tvHistory.setOnClickListener(this)
        mDataBinding.ivPrevious.setOnClickListener(this)
        mDataBinding.ivNext.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The click is handled only when checkAntiShake returns false for this view id, within a
        // 500 ms window.
        if (!checkAntiShake(v.id, 500)) {
            when (v.id) {
                R.id.iv_previous -> moveToPage(-1)
                R.id.iv_next -> moveToPage(1)
                R.id.fl_upload -> {
                    // Stops here when the login check intercepts, so no trace or picker runs.
                    if (GlobalConfig.checkLoginIntercept(v.context)) return

                    TraceManager.trace("截图回复功能", "截图回复主页上传截图按钮", true)

                    checkPermissionAndPick()
                }
                R.id.tv_history -> {
                    TraceManager.trace("截图回复功能", "截图回复主页历史记录", true)

                    ScreenshotHistoryActivity.start(context)
                }
            }
        }
    }

    /**
     * The offset is -1 or +1 from the arrow buttons. No bounds check happens here, because
     * ViewPager2 clamps the target to the adapter's item range.
     */
    fun moveToPage(offset: Int) {
        if (homePages.size <= 1) return
        val nextItem = mDataBinding.viewPagerExamples.currentItem + offset
        mDataBinding.viewPagerExamples.setCurrentItem(nextItem, true)
    }

    /**
     * 检查截图权限并选择图片
     */
    private fun checkPermissionAndPick() {
        // There are three outcomes: pick now if permission is granted, show the settings dialog if
        // it was denied before, or otherwise ask for it.
        val ctx = context ?: return
        if (KbScreenshotPermissionActivity.hasPermission(ctx)) {
            takePhoto?.onPickMultiple(1, exampleImages)
        } else {
            if (KbScreenshotPermissionActivity.wasPermissionDenied(ctx)) {
                ScreenshotPermissionDeniedDialog.show(activity) {
                    openPermissionSettings()
                }
            } else {
                KbScreenshotPermissionActivity.request(ctx) { granted ->
                    if (granted) {
                        pickImagesOnUiThread()
                    }
                }
            }
        }
    }

    /**
     * 打开权限设置页，授权后选择图片
     */
    private fun openPermissionSettings() {
        val ctx = context ?: return
        KbScreenshotPermissionActivity.openSettings(ctx) { granted ->
            if (granted) {
                pickImagesOnUiThread()
            }
        }
    }

    /**
     * 在UI线程安全地选择图片（用于权限回调）
     */
    private fun pickImagesOnUiThread() {
        // isAdded is checked both here and inside pickImages, because the fragment can detach
        // between posting the call and running it.
        if (!isAdded) return
        activity?.runOnUiThread {
            pickImages()
        }
    }

    /**
     * 执行实际的图片选择
     */
    private fun pickImages() {
        if (!isAdded) return
        takePhoto?.onPickMultiple(1, exampleImages)
    }

    override fun takeCancel() {
        super.takeCancel()
    }

    override fun takeFail(result: TResult?, msg: String) {
        super.takeFail(result, msg)
    }

    /**
     * Example images keep their URL path. A local pick uses its compressed path when that is
     * non-blank. For example, originalPath "/sdcard/a.jpg" with compressPath "/cache/c.jpg" passes
     * "/cache/c.jpg".
     */
    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)

        val ctx = context ?: return
        if (GlobalConfig.checkLoginIntercept(ctx)) return

        var picPath = result.image.originalPath
        try {
            if (!picPath.contains("http")) {
                val compressPath = result.image.compressPath
                if (!compressPath.isNullOrBlank()) {
                    picPath = compressPath
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only an example image, whose path contains "http", records this trace.
        if (picPath.contains("http")) {
            TraceManager.trace("截图回复功能", "截图回复的示例图", true)
        }

        ScreenshotAnalysisIActivity.start(ctx, picPath)
    }
}
