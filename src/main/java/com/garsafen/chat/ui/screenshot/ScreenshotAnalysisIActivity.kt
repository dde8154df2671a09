/*
 * Shows one screenshot, sends it with a chosen persona category for analysis, and renders the
 * returned reply list, or shows a result passed in through the intent straight away. initView
 * reads the extras, then loadImageAndShow loads the drawable and calls loadCategoriesThen. Its
 * callback either calls startCategoryAnalysis or hands the stored bean to handleAnalysisResult,
 * which ends in renderResult. pageState, isBusy and rendererVersion are shared by every path.
 * startLoading, startRegenerating, showError and handleAnalysisResult each bump rendererVersion,
 * and delayed or async callbacks that captured an older value do nothing. resultChanged decides
 * whether exitPage reports a change to the caller.
 */
package com.garsafen.chat.ui.screenshot

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityScreenshotAnalysisBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.garsafen.chat.bean.ScreenShotAnalysisResultBean
import com.garsafen.chat.bean.ScreenShotCategoryBean
import com.garsafen.chat.extend.urlToDrawable
import com.garsafen.chat.ui.WrapTakePhotoActivity
import com.garsafen.chat.ui.screenshot.mode.ImageContainerHelper
import com.garsafen.chat.ui.screenshot.mode.ScreenshotHistoryDataManager
import com.garsafen.chat.ui.screenshot.mode.ScreenshotViewModel
import com.garsafen.chat.ui.subscribe.VipActivity

import java.io.File

import org.devio.takephoto.model.TResult
import org.devio.takephoto.multselect.models.Image

/**
 * 截图回复详情页
 */
class ScreenshotAnalysisIActivity : WrapTakePhotoActivity<ActivityScreenshotAnalysisBinding, ScreenshotViewModel>(),
    View.OnClickListener {

    /**
     * Image sent for analysis and shown in the preview and on error; either a local file path or
     * an http URL. It is replaced by takeSuccess, or by a stored bean's imgPath in
     * readIntentExtras.
     */
    private var imageUrl = ""
    /**
     * URL loaded when an existing result is shown directly; handleAnalysisResult overwrites it
     * with the server imgUrl of each accepted result.
     */
    private var fallbackUrl = ""
    private var selectedCategory: ScreenShotCategoryBean? = null
    private var resultBean: ScreenShotAnalysisResultBean? = null
    /**
     * Category cache, filled at most once from GlobalConfig or the view model and reused by every
     * later loadCategoriesThen call.
     */
    private val categories = arrayListOf<ScreenShotCategoryBean>()
    private val historyManager = ScreenshotHistoryDataManager()
    /**
     * List handed to the photo picker, seeded with the configured example screenshots before the
     * user picks anything.
     */
    private val selectedImages = arrayListOf<Image>()

    /**
     * NO_FREE_TIMES makes the nsView touch listener consume touches; loadErrorImage drops its
     * image once the state has left ERROR.
     */
    private var pageState = PageState.INITIAL_LOADING
    /**
     * While true, upload, regenerate, error-retry and category clicks are ignored and
     * updateButtonsEnabled fades the buttons.
     */
    private var isBusy = false
    private var lastVipType = 0
    /**
     * Render generation counter. Each async callback captures the value current when it was
     * scheduled and only acts if it still matches.
     */
    private var rendererVersion = 0

    /**
     * Last generation actually rendered, so the 1400 ms fallback timer and the animation end
     * cannot both render the same result.
     */
    private var appliedRendererVersion = 0

    /**
     * Current preview size in pixels; start point for animateImageIn when the layout params hold
     * no positive size, and the base for the swipe travel.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * 56% of the screen height, set in initView and used as the height cap for the non-compact
     * preview.
     */
    private var maxImageHeight = 0
    private var loadingAnimator: ObjectAnimator? = null
    private var swipeAnimator: ObjectAnimator? = null
    private var resizeAnimator: ValueAnimator? = null
    /**
     * Set once an analysis succeeds or a result is unlocked in onResume; read only by exitPage.
     */
    private var resultChanged = false

    companion object {
        /**
         * Puts the path under "imgUrl" and the optional bean under "resultBean", the keys
         * readIntentExtras reads back. A null context starts nothing.
         */
        fun start(
            context: Context?, imgPath: String,
            resultBean: ScreenShotAnalysisResultBean? = null
        ) {
            context?.startActivity(
                Intent(context, ScreenshotAnalysisIActivity::class.java)
                    .putExtra("imgUrl", imgPath)
                    .putExtra("resultBean", resultBean)
            )
        }
    }

    override fun getLayoutId(): Int {
        // Status bar styling is applied here, before the layout id is returned to the base class.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        return R.layout.activity_screenshot_analysis
    }

    override fun getPermissionDes(): String? {
        return "存储、相机、照片/媒体权限：用户选择相册图片、使用相机拍照等，便于使用截图回复功能"
    }

    override fun initView() {
        // Order matters. lastVipType must be captured before the first onResume compares it.
        // readIntentExtras must run before loadImageAndShow, because directlyShowResult depends on
        // resultBean. maxImageHeight must be set before showImage takes the non-compact path.
        loadScreenshotExamples()
        lastVipType = GlobalConfig.getVipType()
        readIntentExtras()
        bindClickListeners()
        maxImageHeight = (ScreenUtils.getScreenHeight() * 0.56).toInt()
        loadImageAndShow(
            directlyShowResult = resultBean != null,
            showLoading = false
        )
        TraceManager.trace("截图回复功能", "截图回复详情页")
    }

    enum class PageState {
        INITIAL_LOADING, ERROR, RESULT, REGENERATING, NO_FREE_TIMES
    }


    // =========================================================================
    // 事件分发
    // =========================================================================

    override fun onClick(v: View) {
        // Returns early whenever checkAntiShake reports true for this view id.
        if (checkAntiShake(v.id)) return
        when (v.id) {
            R.id.iv_back -> exitPage()
            // Upload and regenerate are ignored while busy; preview and the unlock targets react
            // in any state.
            R.id.tv_upload -> if (!isBusy) {
                pickImages(); TraceManager.trace("截图回复功能", "截图回复详情页上传截图按钮", true)
            }

            R.id.tv_preview_original, R.id.iv_preview -> showImageViewer(v)

            R.id.ll_regenerate -> if (!isBusy) {
                TraceManager.trace("截图回复功能", "截图回复详情页重试按钮", true); retryAnalysis()
            }

            // Every unlock surface, inside the result card and in the overlay, leads to the same
            // VIP page.
            R.id.ll_unlock_shadow, R.id.rl_unlock, R.id.cl_unlock_overlay, R.id.rl_unlock_overlay -> {
                TraceManager.trace("截图回复功能", "截图回复详情页会员按钮", true); openVip()
            }
        }
    }

    // =========================================================================
    // 销毁生命周期
    // =========================================================================

    override fun onDestroy() {
        // Animators are cancelled before super so their update listeners stop writing layout
        // params and alpha into the binding's views.
        resizeAnimator?.cancel()
        stopLoadingAnimation()
        stopSwipeAnimation()
        super.onDestroy()
    }


    // =========================================================================
    // 返回键
    // =========================================================================

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is routed through exitPage so the result code is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        // Re-checks VIP status, typically on return from VipActivity.
        super.onResume()
        val oldVipType = lastVipType
        val currentVipType = GlobalConfig.getVipType()
        // vipChanged compares against the value saved by initView or the previous onResume.
        val vipChanged = oldVipType != currentVipType
        lastVipType = currentVipType

        val existing = resultBean ?: return
        val canUnlock = !existing.isShow && GlobalConfig.isVip()
        // Example: a locked result (isShow false) while the user is now VIP makes canUnlock true,
        // so it is unlocked. Any change of VIP type also re-renders, even for an already shown
        // result.
        if (!canUnlock && !vipChanged) return

        // The unlocked bean is stored in history here, because handleAnalysisResult skips history
        // when directlyShowResult is true.
        existing.isShow = true
        historyManager.add(existing)
        resultChanged = true
        handleAnalysisResult(existing, directlyShowResult = true)
    }

    private fun exitPage() {
        // Result code 101 with "hasChange" is sent once a new analysis succeeded or a result was
        // unlocked in this page.
        if (resultChanged) {
            setResult(101, Intent().putExtra("hasChange", "true"))
        }
        finish()
    }

    // =========================================================================
    // 图片分析核心流程
    // =========================================================================

    private fun loadImageAndShow(directlyShowResult: Boolean = false, showLoading: Boolean = false) {
        // Nothing can be analysed or previewed without an image, so the error state is shown at
        // once.
        if (imageUrl.isBlank()) {
            showError(); return
        }
        // A stored result never shows the image mask; only a fresh analysis may pass showLoading
        // through.
        if (directlyShowResult) {
            startLoading(false)
        } else {
            startLoading(showLoading)
        }
        // A stored result displays the server copy (fallbackUrl), while a fresh analysis displays
        // the local or picked image.
        val source = if (directlyShowResult) fallbackUrl else imageUrl
        urlToDrawable(this, source) drawableBlock@{ drawable ->
            if (drawable == null) {
                showError(); return@drawableBlock
            }
            // Compact size is used when a result will follow directly or the mask is shown;
            // otherwise the full container size applies.
            showImage(drawable, compact = directlyShowResult || showLoading)
            if (directlyShowResult) {
                loadCategoriesThen {
                    val existing = resultBean ?: return@loadCategoriesThen
                    handleAnalysisResult(existing, directlyShowResult = true, animateImage = true)
                }
            } else {
                // The scan sweep runs only during a fresh analysis and is stopped by hideLoading
                // when the response arrives.
                startSwipeAnimation()
                loadCategoriesThen {
                    val category = selectedCategory ?: return@loadCategoriesThen
                    startCategoryAnalysis(category)
                }
            }
        }
    }

    /**
     * Prefers the GlobalConfig list; only if that is empty does it ask the view model. An empty or
     * null list from there shows the error, and onLoaded never runs. Each view-model call adds a
     * new observer.
     */
    private fun loadCategoriesThen(onLoaded: () -> Unit) {
        if (categories.isEmpty()) {
            categories.addAll(GlobalConfig.getScreenShotCategoryList())
        }
        if (categories.isNotEmpty()) {
            // Keeps any category restored from the intent or chosen by the user; otherwise the
            // first category is selected.
            if (selectedCategory == null) selectedCategory = categories.first()
            renderCategoryGrid()
            onLoaded()
            return
        }
        mViewModel.loadCategory().observe(this, Observer { list ->
            if (list.isNullOrEmpty()) {
                showError()
                return@Observer
            }
            categories.clear()
            categories.addAll(list)
            if (selectedCategory == null) selectedCategory = list.first()
            renderCategoryGrid()
            onLoaded()
        })
    }

    private fun startCategoryAnalysis(category: ScreenShotCategoryBean, animateImage: Boolean = true) {
        // Buttons are disabled for the whole request; the observer clears isBusy whatever code
        // comes back.
        isBusy = true
        updateButtonsEnabled()
        updateResultTitle()
        TraceManager.trace("截图回复功能", "截图回复上传的图片请求", true)
        mViewModel.uploadPicAnalysis(imageUrl, category).observe(this, Observer {
            isBusy = false
            hideLoading()
            updateButtonsEnabled()
            // Only code 0 counts as success; any other code goes to the error state without
            // touching resultBean.
            when (it.code) {
                0 -> {
                    TraceManager.trace("截图回复功能", "截图回复上传的图片答复", true)
                    // animateImage is false when called from retryAnalysis, which skips the shrink
                    // animation.
                    handleAnalysisResult(it, animateImage = animateImage); resultChanged = true
                }

                else -> showError()
            }
        })
    }

    /**
     * Validates the bean, stores it, and then renders in one of three ways: stored results render
     * at once; retries reload the server image compactly and render at once; fresh analyses
     * animate the image into compact size while a 1400 ms timer also tries to render. Whichever of
     * the two arrives first wins.
     */
    private fun handleAnalysisResult(
        bean: ScreenShotAnalysisResultBean,
        directlyShowResult: Boolean = false,
        animateImage: Boolean = true
    ) {
        val rawImageUrl = bean.imgUrl
        val speech = bean.speech
        // A result without an image URL or speech list cannot be shown, so it is treated as a
        // failed analysis.
        if (rawImageUrl.isNullOrBlank() || speech.isNullOrEmpty()) {
            showError()
            return
        }
        resultBean = bean
        fallbackUrl = rawImageUrl
        isBusy = false
        if (!directlyShowResult) {
            // Only local paths are remembered as imgPath, so a reopened result can show the local
            // file, as readIntentExtras prefers imgPath.
            if (!imageUrl.contains("http")) {
                bean.imgPath = imageUrl
            }
            // Fresh results are tagged with the current category and added to history; stored
            // results are already there.
            bean.categoryBean = selectedCategory
            historyManager.add(bean)
        }
        // A locked result (isShow not true) sets NO_FREE_TIMES, which blocks scrolling of the
        // content area.
        pageState = if (bean.isShow == true) PageState.RESULT else PageState.NO_FREE_TIMES
        hideErrorView()
        hideLoading()
        // New generation for this result; any earlier timer, animation or image callback now fails
        // the version check.
        val version = ++rendererVersion
        if (directlyShowResult || !animateImage) {
            if (!directlyShowResult && !animateImage) {
                urlToDrawable(this, rawImageUrl) drawableBlock@{
                    if (it != null) {
                        showImage(it, true)
                    }
                }
            }
            renderResult(bean, directlyShowResult, version)
            return
        }
        // Results stay hidden until the shrink animation ends or the timer fires.
        hideResultViews()
        postRenderResult(bean, false, version)
        urlToDrawable(
            this,
            rawImageUrl
        ) drawableBlock@{
            // A newer retry, error or result has started since this load began, so this image is
            // discarded.
            if (version != rendererVersion) return@drawableBlock
            if (it == null) {
                // If the server image cannot be loaded, the result is rendered without the
                // animation.
                renderResult(bean, directlyShowResult = false, rendererVersion = version)
                return@drawableBlock
            }
            animateImageIn(it) {
                renderResult(bean, directlyShowResult = false, rendererVersion = version)
            }
        }

    }

    private fun postRenderResult(bean: ScreenShotAnalysisResultBean, directlyShowResult: Boolean, rendererVersion: Int) {
        // Fallback render in case the image load or animation has not finished after 1400 ms.
        mDataBinding.root.postDelayed({ renderResult(bean, directlyShowResult, rendererVersion) }, 1400L)
    }

    private fun renderResult(bean: ScreenShotAnalysisResultBean, directlyShowResult: Boolean, rendererVersion: Int) {
        // 只渲染当前代次的结果，且每个代次只渲染一次
        if (rendererVersion == this.rendererVersion && appliedRendererVersion != rendererVersion && resultBean === bean) {
            appliedRendererVersion = rendererVersion
            showResultContent(bean, directlyShowResult)
        }
    }

    /**
     * Interpolates the preview from its current size and top margin to the compact size with zero
     * margin over 420 ms, then records the new size and calls onEnd.
     */
    private fun animateImageIn(drawable: Drawable, onEnd: () -> Unit) {
        val resultSize = calculateImageSize(drawable)
        val targetWidth = resultSize.first
        val targetHeight = resultSize.second
        val slParams = mDataBinding.ivImg.layoutParams as FrameLayout.LayoutParams
        // Params may hold WRAP_CONTENT or MATCH_PARENT (non-positive), so the last size recorded
        // in imageWidth/imageHeight is used instead.
        val startWidth = if (slParams.width > 0) slParams.width else imageWidth
        val startHeight = if (slParams.height > 0) slParams.height else imageHeight
        val clParams = mDataBinding.clImg.layoutParams as ConstraintLayout.LayoutParams
        val startMargin = clParams.topMargin
        val targetMargin = 0
        mDataBinding.ivImg.setImageDrawable(drawable)
        mDataBinding.ivImg.scaleType = ImageView.ScaleType.CENTER_CROP
        // Only one resize runs at a time; cancelling a running one leaves its params wherever it
        // stopped.
        resizeAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 420L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                // Example: startHeight 600 px and targetHeight 540 px at fraction 0.5 give 600 +
                // (-60 × 0.5) = 570 px.
                slParams.width = (startWidth + (targetWidth - startWidth) * fraction).toInt()
                slParams.height = (startHeight + (targetHeight - startHeight) * fraction).toInt()
                mDataBinding.ivImg.layoutParams = slParams
                clParams.topMargin = (startMargin + (targetMargin - startMargin) * fraction).toInt()
                mDataBinding.clImg.layoutParams = clParams
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                // Android also calls onAnimationEnd after a cancel, so the final size is applied
                // and onEnd still runs; renderResult's version check then drops a stale render.
                override fun onAnimationEnd(animation: Animator) {
                    imageWidth = targetWidth
                    imageHeight = targetHeight
                    slParams.width = targetWidth
                    slParams.height = targetHeight
                    mDataBinding.ivImg.layoutParams = slParams
                    clParams.topMargin = 0
                    mDataBinding.clImg.layoutParams = clParams
                    mDataBinding.slImg.requestLayout()
                    mDataBinding.clImg.requestLayout()
                    onEnd()
                }
            })
        }
        animator.start()
        resizeAnimator = animator
    }

    // =========================================================================
    // 图片显示
    // =========================================================================

    private fun calculateImageSize(drawable: Drawable): Pair<Int, Int> {
        // Compact size: fixed 180 dp height, width from the drawable's aspect ratio, clamped
        // between 1 dp and the screen width minus 32 dp. Example at density 3 with a 1080×2400
        // image: height 540 px, ratio 0.45, width 243 px.
        val height = dp2px(180)
        // A drawable without an intrinsic height would divide by zero, so a fixed ratio is used
        // instead.
        val ratio = if (drawable.intrinsicHeight > 0) {
            drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
        } else {
            1.0944444f
        }
        val width = (height * ratio).toInt()
            .coerceAtMost(ScreenUtils.getScreenWidth() - dp2px(32))
            .coerceAtLeast(dp2px(1))
        return width to height
    }

    private fun showImage(drawable: Drawable, compact: Boolean = false) {
        // Full layout: ImageContainerHelper fits the image into a 289 dp wide box capped at
        // maxImageHeight.
        val size = if (compact) calculateImageSize(drawable) else ImageContainerHelper().calculateContainerSize(
            dp2px(289), maxImageHeight, drawable.intrinsicWidth, drawable.intrinsicHeight
        )
        val finalW = size.first
        val finalH = size.second
        // Stored here so the swipe animation and animateImageIn start from the size actually
        // applied.
        imageWidth = finalW; imageHeight = finalH
        val slParams = mDataBinding.ivImg.layoutParams as FrameLayout.LayoutParams
        slParams.width = finalW; slParams.height = finalH
        mDataBinding.ivImg.layoutParams = slParams
        mDataBinding.ivImg.scaleType = ImageView.ScaleType.CENTER_CROP
        mDataBinding.ivImg.setImageDrawable(drawable)
        val clParams = mDataBinding.clImg.layoutParams as ConstraintLayout.LayoutParams
        // Compact images sit at the top; the full layout leaves 141 dp above the image.
        clParams.topMargin = dp2px(if (compact) 0 else 141)
        mDataBinding.clImg.layoutParams = clParams
    }

    // =========================================================================
    // 分类面板
    // =========================================================================

    private fun renderCategoryGrid() {
        // The grid is rebuilt from scratch on every selection or state change so that selection
        // and busy styling are read fresh.
        mDataBinding.llCategoryGrid.removeAllViews()
        if (categories.isEmpty()) return
        // chunked(2) makes columns of two stacked items laid out side by side. Example: 5
        // categories give columns [1,2], [3,4], [5], with a 10 dp gap after all but the last.
        val columns = categories.chunked(2)
        columns.forEachIndexed { columnIndex, columnItems ->
            val column = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                val lp = LinearLayout.LayoutParams(dp2px(105), LinearLayout.LayoutParams.WRAP_CONTENT)
                if (columnIndex < columns.lastIndex) lp.rightMargin = dp2px(10)
                layoutParams = lp
            }
            columnItems.forEachIndexed { rowIndex, category ->
                val view = createCategoryView(category)
                val lp = LinearLayout.LayoutParams(dp2px(105), dp2px(40))
                if (rowIndex > 0) lp.topMargin = dp2px(11)
                column.addView(view, lp)
            }
            mDataBinding.llCategoryGrid.addView(column)
        }
    }

    private fun createCategoryView(category: ScreenShotCategoryBean): View {
        // Selection is matched by id, so a category restored from the intent is highlighted even
        // though it is a different object.
        val selected = selectedCategory?.id == category.id
        return LinearLayout(this).apply {
            gravity = Gravity.CENTER; orientation = LinearLayout.HORIZONTAL
            background = getDrawable(
                if (selected) R.drawable.bg_screenshot_analysis_persona_selected
                else R.drawable.bg_screenshot_analysis_persona_normal
            )
            setPadding(dp2px(8), 0, dp2px(8), 0)
            isEnabled = !isBusy
            alpha = if (isBusy) 0.6f else 1f
            // Tapping only changes the selection and title; a new analysis starts only when the
            // user presses regenerate.
            setOnClickListener {
                if (isBusy) return@setOnClickListener
                selectedCategory = category
                updateResultTitle()
                renderCategoryGrid()
                TraceManager.trace("截图回复功能", "截图回复详情页人设按钮", true)
            }
            val emoji = category.emoji
            // An http emoji is loaded as an icon in front of the name; any other non-blank emoji
            // is prefixed to the name as text.
            if (!emoji.isNullOrBlank() && emoji.startsWith("http")) {
                addView(ImageView(this@ScreenshotAnalysisIActivity).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }, LinearLayout.LayoutParams(dp2px(17), dp2px(17)).apply { rightMargin = dp2px(3) })
                // getChildAt(0) is the ImageView just added, as it is the layout's first child at
                // this point.
                GlideUtils.loadImageView(this@ScreenshotAnalysisIActivity, emoji, this.getChildAt(0) as ImageView)
            }
            addView(TextView(this@ScreenshotAnalysisIActivity).apply {
                gravity = Gravity.CENTER; includeFontPadding = false
                text = if (!emoji.isNullOrBlank() && !emoji.startsWith("http"))
                    "${emoji}${category.name.orEmpty()}" else category.name.orEmpty()
                setTextColor(0xFF333333.toInt()); textSize = 15f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL); maxLines = 1
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp2px(25)))
        }
    }

    private fun updateResultTitle() {
        mDataBinding.tvResultTitleText.text = "【${selectedCategory?.name.orEmpty()}】人设回复"
    }

    // =========================================================================
    // 重试
    // =========================================================================

    private fun retryAnalysis() {
        // Re-analyses the same image with the currently selected category, without the shrink
        // animation.
        if (imageUrl.isBlank()) {
            showError(); return
        }
        startRegenerating()
        loadCategoriesThen {
            val category = selectedCategory ?: return@loadCategoriesThen
            startCategoryAnalysis(category, false)
        }
    }

    private fun startRegenerating() {
        // Invalidates pending renders of the previous result before its views are cleared.
        rendererVersion++
        pageState = PageState.REGENERATING
        isBusy = true
        resizeAnimator?.cancel()
        stopSwipeAnimation()
        hideErrorView()
        updateButtonsEnabled()
        // Unlike startLoading, the image actions and category panel stay visible during
        // regeneration.
        mDataBinding.llImageActions.visibility = View.VISIBLE
        mDataBinding.tvResultTitle.visibility = View.GONE
        mDataBinding.inResult.clResult.visibility = View.GONE
        mDataBinding.inResult.llUnlockShadow.visibility = View.GONE
        mDataBinding.clUnlockOverlay.visibility = View.GONE
        mDataBinding.inResult.llContent.removeAllViews()
        mDataBinding.llCategoryPanel.visibility = View.VISIBLE
        renderCategoryGrid()
        mDataBinding.inLoading.rlLoading.visibility = View.VISIBLE
        startLoadingRotation()
        val clParams = mDataBinding.inLoading.rlLoading.layoutParams as ConstraintLayout.LayoutParams
        // The spinner is placed 365 dp down, below the compact image.
        clParams.topMargin = dp2px(365)
        mDataBinding.inLoading.rlLoading.layoutParams = clParams
    }

    // =========================================================================
    // 加载态
    // =========================================================================

    private fun startLoading(showImageMask: Boolean) {
        // New generation, so late image or render callbacks from before the load are ignored.
        rendererVersion++
        pageState = when {
            showImageMask -> PageState.REGENERATING
            else -> PageState.INITIAL_LOADING
        }
        isBusy = true
        updateButtonsEnabled()
        hideErrorView()
        // With the mask, the existing list is kept; otherwise it is removed.
        hideResultViews(clearResult = !showImageMask)
        mDataBinding.inLoading.rlLoading.visibility = View.VISIBLE
        startLoadingRotation()
        val clParams = mDataBinding.inLoading.rlLoading.layoutParams as ConstraintLayout.LayoutParams
        // 365 dp places the spinner below a compact image; 91 dp is used for the initial full-size
        // load.
        clParams.topMargin = dp2px(if (showImageMask) 365 else 91)
        mDataBinding.inLoading.rlLoading.layoutParams = clParams
    }

    private fun hideLoading() {
        // Stops both the spinner and the scan sweep, as every response path calls this once.
        mDataBinding.inLoading.rlLoading.visibility = View.GONE
        stopLoadingAnimation()
        stopSwipeAnimation()
    }

    private fun startLoadingRotation() {
        loadingAnimator?.cancel()
        mDataBinding.inLoading.ivLoading.rotation = 0f
        // One full turn every 900 ms, repeating until stopLoadingAnimation cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(mDataBinding.inLoading.ivLoading, View.ROTATION, 0f, 360f).apply {
            duration = 900L; repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART; interpolator = LinearInterpolator(); start()
        }
    }

    private fun stopLoadingAnimation() {
        loadingAnimator?.cancel(); loadingAnimator = null
        mDataBinding.inLoading.ivLoading.rotation = 0f
    }

    private fun startSwipeAnimation() {
        mDataBinding.ivSwipe.visibility = View.VISIBLE
        swipeAnimator?.cancel()
        // Travel is the image height minus 47 dp, at least 24 dp. Duration is 2.4 ms per pixel of
        // height, at least 900 ms. Example at density 3, imageHeight 1000 px: travel 859 px,
        // duration 2400 ms.
        val maxTravel = (imageHeight - dp2px(47)).coerceAtLeast(dp2px(24)).toFloat()
        swipeAnimator = ObjectAnimator.ofFloat(mDataBinding.ivSwipe, "translationY", 0f, maxTravel).apply {
            duration = ((imageHeight * 2.4f).toLong()).coerceAtLeast(900L)
            repeatCount = ValueAnimator.INFINITE; repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                // Fades in over the first 15% of travel (0.15 × 6.6 ≈ 0.99), stays opaque until
                // 90%, then fades to 0 at the end ((1 − 0.9) × 10 = 1).
                val progress = (it.animatedValue as Float) / maxTravel
                mDataBinding.ivSwipe.alpha = when {
                    progress in 0f..0.15f -> progress * 6.6f; progress in 0.15f..0.9f -> 1f
                    else -> ((1f - progress).coerceAtLeast(0f)) * 10f
                }
            }; start()
        }
    }

    private fun stopSwipeAnimation() {
        swipeAnimator?.cancel()
        // Invisible rather than gone keeps the view's layout space; translation is reset so the
        // next sweep starts at the top.
        mDataBinding.ivSwipe.visibility = View.INVISIBLE
        mDataBinding.ivSwipe.translationY = 0f
    }

    // =========================================================================
    // 错误态
    // =========================================================================

    private fun showError() {
        // New generation, so any pending timer, animation or result render is ignored after the
        // error.
        rendererVersion++
        pageState = PageState.ERROR
        isBusy = false
        resizeAnimator?.cancel()
        updateButtonsEnabled()
        hideLoading()
        hideResultViews()
        // Tries to keep the image visible behind the error view.
        loadErrorImage(rendererVersion)
        mDataBinding.inError.rlError.visibility = View.VISIBLE
        // The error view and back button are raised so they sit above the image and result views.
        mDataBinding.inError.rlError.bringToFront()
        mDataBinding.ivBack.bringToFront()
    }

    private fun hideErrorView() {
        mDataBinding.inError.rlError.visibility = View.GONE
    }

    private fun loadErrorImage(rendererVersion: Int) {
        // Prefers the analysed image and falls back to the server copy.
        val source = imageUrl.takeIf { it.isNotBlank() } ?: fallbackUrl.takeIf { it.isNotBlank() }
        if (source.isNullOrBlank()) {
            resetImageTopMargin(); return
        }
        urlToDrawable(
            this,
            source
        ) drawableBlock@{
            // Drops the image if another load, retry or result has started since the error was
            // shown.
            if (rendererVersion != this.rendererVersion || pageState != PageState.ERROR) return@drawableBlock
            if (it == null) {
                resetImageTopMargin(); return@drawableBlock
            }; showImage(it, compact = false)
            mDataBinding.inError.rlError.bringToFront(); mDataBinding.ivBack.bringToFront()
        }
    }

    private fun resetImageTopMargin() {
        // Without an image, the container returns to the full-layout 141 dp margin.
        val params = mDataBinding.clImg.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = dp2px(141)
        mDataBinding.clImg.layoutParams = params
    }

    // =========================================================================
    // 结果渲染
    // =========================================================================

    private fun hideResultViews(clearResult: Boolean = true) {
        mDataBinding.llImageActions.visibility = View.GONE
        mDataBinding.tvResultTitle.visibility = View.GONE
        mDataBinding.inResult.clResult.visibility = View.GONE
        mDataBinding.inResult.llUnlockShadow.visibility = View.GONE
        mDataBinding.clUnlockOverlay.visibility = View.GONE
        mDataBinding.llCategoryPanel.visibility = View.GONE
        // clearResult false keeps the rendered list so it can remain under the regenerating mask.
        if (clearResult) mDataBinding.inResult.llContent.removeAllViews()
    }

    private fun showResultContent(bean: ScreenShotAnalysisResultBean, directlyShowResult: Boolean) {
        val speech = bean.speech ?: return
        updateResultTitle()
        mDataBinding.llImageActions.visibility = View.VISIBLE

        mDataBinding.tvResultTitle.visibility = View.VISIBLE

        mDataBinding.inResult.clResult.visibility = View.VISIBLE
        renderCategoryGrid()
        val contentParams = mDataBinding.inResult.llContent.layoutParams as ConstraintLayout.LayoutParams
        // A shown result reveals the category panel. A locked one hides it and shows the unlock
        // overlay on top.
        if (bean.isShow == true) {
            mDataBinding.inResult.llUnlockShadow.visibility = View.GONE
            mDataBinding.clUnlockOverlay.visibility = View.GONE
            mDataBinding.llCategoryPanel.visibility = View.VISIBLE
            mDataBinding.llCategoryPanel.bringToFront()
            contentParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        } else {
            mDataBinding.inResult.llUnlockShadow.visibility = View.GONE
            mDataBinding.clUnlockOverlay.visibility = View.VISIBLE
            mDataBinding.llCategoryPanel.visibility = View.GONE
            mDataBinding.clUnlockOverlay.bringToFront()
            contentParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            TraceManager.trace("截图回复功能", "截图回复详情页会员按钮")
        }
        mDataBinding.ivBack.bringToFront()
        mDataBinding.inResult.llContent.layoutParams = contentParams
        // Only a fresh, unlocked result passes true to setList; buttons stay disabled until its
        // callback clears isBusy.
        if (!directlyShowResult && bean.isShow == true) {
            isBusy = true
            updateButtonsEnabled()
            mDataBinding.inResult.llContent.setList(speech, true) {
                isBusy = false
                updateButtonsEnabled()
            }
        } else {
            mDataBinding.inResult.llContent.setList(speech, false)
        }
        // Final sync so the button state matches isBusy whichever branch ran.
        updateButtonsEnabled()
    }

    private fun updateButtonsEnabled() {
        // Disabling the views also stops their clicks from reaching onClick, including the
        // preview, which onClick does not check against isBusy.
        val enabled = !isBusy
        mDataBinding.tvUpload.isEnabled = enabled
        mDataBinding.tvPreviewOriginal.isEnabled = enabled
        mDataBinding.llRegenerate.isEnabled = enabled
        mDataBinding.llRegenerate.alpha = if (enabled) 1f else 0.45f
        mDataBinding.tvUpload.alpha = if (enabled) 1f else 0.45f
        mDataBinding.tvPreviewOriginal.alpha = if (enabled) 1f else 0.45f
    }

    // =========================================================================
    // 图片查看、会员、读取Intent等零散方法
    // =========================================================================

    private fun bindClickListeners() {
        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvUpload.setOnClickListener(this)
        mDataBinding.tvPreviewOriginal.setOnClickListener(this)
        mDataBinding.ivPreview.setOnClickListener(this)
        mDataBinding.llRegenerate.setOnClickListener(this)
        mDataBinding.inError.rlError.setOnClickListener {
            // Tapping the error view restarts the whole flow as a fresh analysis without the mask.
            if (!isBusy) loadImageAndShow()
        }
        mDataBinding.inResult.llUnlockShadow.setOnClickListener(this)
        mDataBinding.inResult.rlUnlock.setOnClickListener(this)
        mDataBinding.clUnlockOverlay.setOnClickListener(this)
        mDataBinding.rlUnlockOverlay.setOnClickListener(this)
        // 无免费次数时拦截内容区的触摸
        mDataBinding.nsView.setOnTouchListener { _, _ -> pageState == PageState.NO_FREE_TIMES }
    }

    private fun showImageViewer(anchor: View) {
        // HTTP sources go to the viewer as a string and local paths as a File; any exception from
        // the viewer is only printed.
        if (imageUrl.isBlank()) return
        try {
            XPopup.Builder(this).asImageViewer(
                mDataBinding.ivImg,
                if (imageUrl.contains("http")) imageUrl else File(imageUrl),
                SmartGlideImageLoader()
            ).isShowSaveButton(false).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openVip() {
        // Uses its own checkAntiShake key, separate from the view ids checked in onClick.
        if (checkAntiShake("goSubActivity")) return
        VipActivity.start(this, "截图回复功能")
    }

    private fun readIntentExtras() {
        imageUrl = intent.getStringExtra("imgUrl") ?: ""
        // Both URLs start as the passed path and may be overridden by the stored bean below.
        fallbackUrl = imageUrl
        try {
            // as? yields null for any other object type, so the page then runs a fresh analysis;
            // exceptions are printed and leave the values set so far.
            resultBean = intent.getSerializableExtra("resultBean") as? ScreenShotAnalysisResultBean
            resultBean?.let {
                selectedCategory = it.categoryBean
                // For a stored result, the local imgPath is preferred for imageUrl and the server
                // imgUrl for fallbackUrl; blank values keep the passed path.
                imageUrl = it.imgPath?.takeIf { p -> p.isNotBlank() } ?: imageUrl
                fallbackUrl = it.imgUrl?.takeIf { p -> p.isNotBlank() } ?: fallbackUrl
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pickImages() {
        // Passes a limit of 1 and the shared selectedImages list; nothing happens if takePhoto is
        // null.
        takePhoto?.onPickMultiple(1, selectedImages)
    }

    private fun loadScreenshotExamples() {
        // Each configured example with a non-blank URL is added as a selectable image; entries
        // with a blank URL are skipped.
        GlobalConfig.getConfigBean()?.screenshotExamples?.forEach {
            if (!it.url.isNullOrBlank()) selectedImages.add(
                Image(
                    -101,
                    "",
                    it.url,
                    false
                )
            )
        }
    }

    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        // Picked local files use their compressed path when one exists; http paths (the example
        // images) are kept as they are.
        var imgPath = result.image.originalPath
        try {
            if (!imgPath.contains("http") && result.image.compressPath.isNotBlank()) {
                imgPath = result.image.compressPath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        imageUrl = imgPath
        fallbackUrl = imgPath
        // Clearing resultBean makes the next load a fresh analysis rather than a stored-result
        // display.
        resultBean = null
        loadImageAndShow(directlyShowResult = false)
        // Only the example screenshots are http URLs here, so this traces their use.
        if (imageUrl.contains("http")) {
            TraceManager.trace("截图回复功能", "截图回复的示例图", true)
        }
    }

}
