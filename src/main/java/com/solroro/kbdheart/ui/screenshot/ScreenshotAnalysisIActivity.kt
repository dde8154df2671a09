/*
 * Drives a screen that takes one screenshot, uploads it for analysis through ScreenshotViewModel
 * and shows the returned analysis list, with loading, error, regenerate and locked (no free uses)
 * states. initView reads the intent extras, then either renders a passed-in result at once or
 * loads the image, runs a scanning animation and uploads it. The LiveData reply flows through
 * handleAnalysisResult into showResult or showError. Image loads, a delayed render and a resize
 * animation all finish asynchronously, so each one checks the shared renderGeneration counter and
 * drops its work once a newer state has begun. Picked images re-enter the same path through
 * takeSuccess, and hasChanged is reported back to the caller on exit.
 */
package com.solroro.kbdheart.ui.screenshot

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.ScreenshotPermissionDeniedDialog
import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.extend.urlToDrawable
import com.solroro.kbdheart.ui.WrapTakePhotoActivity
import com.solroro.kbdheart.ui.screenshot.mode.ScreenshotHistoryDataManager
import com.solroro.kbdheart.ui.screenshot.mode.ScreenshotViewModel
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityScreenshotAnalysisBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import java.io.File
import kotlin.math.max
import org.devio.takephoto.model.TResult
import org.devio.takephoto.multselect.models.Image

/**
 * 截图回复详情页。
 */
class ScreenshotAnalysisIActivity() :
    WrapTakePhotoActivity<ActivityScreenshotAnalysisBinding, ScreenshotViewModel>(), View.OnClickListener {

    /**
     * Each fresh result is added here, and so is each result unlocked in onResume after the user
     * becomes VIP.
     */
    private val historyManager = ScreenshotHistoryDataManager()
    /**
     * Handed to the picker as its selection list; loadExampleImages fills it with entries built
     * from configured example URLs before the picker can open.
     */
    private val selectedImages = ArrayList<Image>()

    /**
     * Besides driving layout, this decides whether the scroll view swallows touches (see
     * bindClickListeners), and loadErrorImage only applies a late image while it is ERROR.
     */
    private var pageState = PageState.INITIAL_LOADING
    private var resultBean: ScreenShotAnalysisResultBean? = null
    /**
     * imagePath is what gets uploaded and previewed, either a local file path or an http URL;
     * imageUrl is the server image from the latest result. Both start from the intent's imgUrl
     * extra.
     */
    private var imagePath = ""
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * True from the start of a load or upload until a reply or error arrives; it dims the buttons
     * and makes the retry, reupload, upload and regenerate handlers return early.
     */
    private var isLoading = false
    private var loadingAnimator: ObjectAnimator? = null
    private var resizeAnimator: ValueAnimator? = null
    private var swipeAnimator: ObjectAnimator? = null
    /**
     * Set once a result has been produced or unlocked here, so finishWithResult tells the caller
     * to refresh.
     */
    private var hasChanged = false
    private var categoryBean: ScreenShotCategoryBean? = null
    /**
     * Bumped by showLoading, startRegeneration, showError and handleAnalysisResult. Async
     * callbacks capture the value when they start and do nothing if it has moved on.
     * renderedGeneration records the last value actually shown, so the delayed render and the
     * animation-end render cannot both call showResult for one result.
     */
    private var renderGeneration = 0
    private var renderedGeneration = 0
    /**
     * Last decoded image and the URL it came from; loadErrorImage reuses it only on an exact URL
     * match, which avoids a second download for the error page.
     */
    private var cachedDrawable: Drawable? = null
    private var cachedDrawableUrl = ""
    private var imageUrl = ""

    /**
     * NO_FREE_TIMES is chosen when the reply code is 201 or 202. The result is still rendered, but
     * under the unlock overlay.
     */
    enum class PageState {
        INITIAL_LOADING,
        ERROR,
        RESULT,
        REGENERATING,
        NO_FREE_TIMES
    }

    companion object {

        /**
         * @param bean 如果有 传入 应该是历史记录或者已经解析完成并传回原本数据
         * 如果传入 bean ，直接定位到结果详情，不会停留在加载中
         */
        fun start(context: Context?, imgPath: String, bean: ScreenShotAnalysisResultBean? = null) {
            if (context == null) {
                return
            }
            // The login check is skipped when a finished result is passed, because that path only
            // displays stored data; initView applies the same rule again.
            if (bean == null && GlobalConfig.checkLoginIntercept(context)) {
                return
            }
            val cls = ScreenshotAnalysisIActivity::class.java
            // The bean travels as a Serializable extra and is read back in readIntentExtras.
            val intent = Intent(context, cls).putExtra("imgUrl", imgPath).putExtra("resultBean", bean)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        // Each call also switches the status bar to dark icons through ImmersionBar.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_screenshot_analysis
    }

    override fun getPermissionDes(): String? {
        return "存储、相机、照片/媒体权限：用户选择相册图片、使用相机拍照等，便于使用截图回复功能"
    }

    override fun initView() {
        // Runs first so the example entries are already in selectedImages whenever the picker is
        // opened.
        loadExampleImages()
        readIntentExtras()
        bindClickListeners()
        // Without a passed-in result the user must be logged in; otherwise the page closes
        // immediately.
        if (resultBean == null && GlobalConfig.checkLoginIntercept(this)) {
            finish()
            return
        }
        // A passed-in result is redisplayed at once; without one, the image is uploaded for a
        // fresh analysis.
        startAnalysis(directlyShowResult = resultBean != null)
        TraceManager.trace("截图回复功能", "截图回复详情页")
    }

    private fun bindClickListeners() {
        mDataBinding.ivBack.setOnClickListener(this)
        mDataBinding.tvUpload.setOnClickListener(this)
        mDataBinding.tvPreviewOriginal.setOnClickListener(this)
        mDataBinding.ivPreview.setOnClickListener(this)
        mDataBinding.llRegenerate.setOnClickListener(this)
        mDataBinding.errorPage.llErrorRetry.setOnClickListener(this)
        mDataBinding.errorPage.llErrorReupload.setOnClickListener(this)
        mDataBinding.clUnlockOverlay.setOnClickListener(this)
        mDataBinding.rlUnlockOverlay.setOnClickListener(this)
        // Returning true consumes every touch, so the result cannot be scrolled while the unlock
        // overlay covers it.
        mDataBinding.nsView.setOnTouchListener { _, _ -> pageState == PageState.NO_FREE_TIMES }
    }

    private fun readIntentExtras() {
        val intentImgUrl = intent.getStringExtra("imgUrl") ?: ""
        imagePath = intentImgUrl
        imageUrl = intentImgUrl
        // If reading the extra throws, the error is printed and resultBean stays null, so the page
        // falls back to a fresh analysis of the intent URL. A bean of the wrong type also yields
        // null through the safe cast.
        try {
            resultBean = intent.getSerializableExtra("resultBean") as? ScreenShotAnalysisResultBean
            val parsedResultBean = resultBean
            if (parsedResultBean != null) {
                categoryBean = parsedResultBean.categoryBean
                // Non-blank paths stored in the bean take priority over the intent value. For
                // example, a bean with a blank imgPath but a set imgUrl uploads and previews from
                // the intent URL, while imageUrl takes the bean's URL.
                imagePath = parsedResultBean.imgPath?.takeIf { it.isNotBlank() } ?: intentImgUrl
                imageUrl = parsedResultBean.imgUrl?.takeIf { it.isNotBlank() } ?: intentImgUrl
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With directlyShowResult, the remote imageUrl is loaded and the stored result is rendered.
     * Otherwise the local imagePath is loaded, the scanning line starts and the upload begins.
     * regenerating only changes the loading layout.
     */
    private fun startAnalysis(directlyShowResult: Boolean = false, regenerating: Boolean = false) {
        // A blank path can be neither loaded nor uploaded, so the error page is shown instead.
        if (imagePath.isBlank()) {
            showError()
            return
        }
        // A direct display never uses the regenerating spinner position, whatever regenerating
        // says.
        if (directlyShowResult) {
            showLoading(regenerating = false)
        } else {
            showLoading(regenerating = regenerating)
        }
        val targetUrl = if (directlyShowResult) imageUrl else imagePath
        urlToDrawable(this, targetUrl) { drawable ->
            // 将其绘制出来
            if (drawable == null) {
                showError()
                return@urlToDrawable
            }
            // Caching here lets a later error page show the same image without loading it again.
            cachedDrawableUrl = targetUrl
            cachedDrawable = drawable
            // The compact layout (180dp high, cropped) is used when a result will sit below the
            // image; a first upload uses the tall, centred layout.
            val useCompactLayout = directlyShowResult || regenerating
            displayPreviewImage(drawable, compact = useCompactLayout)
            if (directlyShowResult) {
                resultBean?.let {
                    handleAnalysisResult(it, directlyShowResult = true, animateResultImage = true)
                }
                return@urlToDrawable
            }
            // displayPreviewImage has just set imageHeight, which the swipe animation reads for
            // its distance and duration, so this order matters.
            startSwipeAnimation()
            uploadImage()
        }
    }

    private fun showLoading(regenerating: Boolean) {
        // Makes pending image-load, delayed-render and error-image callbacks from the previous
        // state stale.
        renderGeneration++
        pageState = if (regenerating) PageState.REGENERATING else PageState.INITIAL_LOADING
        isLoading = true
        updateButtonStates()
        hideErrorPage()
        // When regenerating, the old rows stay in llContent; a fresh load clears them.
        hideResultViews(clearContent = !regenerating)
        mDataBinding.inLoading.rlLoading.visibility = View.VISIBLE
        startLoadingAnimation()
        val params = mDataBinding.inLoading.rlLoading.layoutParams as ConstraintLayout.LayoutParams
        // While regenerating, the spinner sits 365dp down, below the compact image; otherwise it
        // sits 91dp down, over the tall image.
        params.topMargin = dp2px(if (regenerating) 365 else 91)
        mDataBinding.inLoading.rlLoading.layoutParams = params
    }

    /**
     * Sets ivImg to the computed size and stores that size in imageWidth and imageHeight, which
     * the swipe and resize animations read later.
     */
    private fun displayPreviewImage(drawable: Drawable, compact: Boolean) {
        val (targetWidth, targetHeight) = if (compact) {
            calcCompactImageSize(drawable)
        } else {
            calcFullImageSize(drawable)
        }
        imageWidth = targetWidth
        imageHeight = targetHeight
        val imgParams = mDataBinding.ivImg.layoutParams as FrameLayout.LayoutParams
        imgParams.width = targetWidth
        imgParams.height = targetHeight
        mDataBinding.ivImg.layoutParams = imgParams
        mDataBinding.ivImg.scaleType = if (compact) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        mDataBinding.ivImg.setImageDrawable(drawable)
        val clParams = mDataBinding.clImg.layoutParams as ConstraintLayout.LayoutParams
        // The full layout pushes the image 141dp down and keeps the container at least 556dp tall;
        // the compact layout sizes the container to the image exactly.
        clParams.topMargin = dp2px(if (compact) 0 else 141)
        val containerHeight = if (compact) targetHeight else max(dp2px(556), targetHeight)
        clParams.height = containerHeight
        mDataBinding.clImg.layoutParams = clParams
    }

    /**
     * Width is fixed at 264dp and height follows the aspect ratio: a 1080×2340 drawable gives
     * 264×2340/1080 = 572dp. The multiply is done in Long so large pixel values cannot overflow
     * Int. A drawable without an intrinsic size falls back to a square.
     */
    private fun calcFullImageSize(drawable: Drawable): Pair<Int, Int> {
        val targetWidth = dp2px(264)
        var targetHeight = targetWidth
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            targetHeight = (targetWidth.toLong() * drawable.intrinsicHeight / drawable.intrinsicWidth).toInt()
                .coerceAtLeast(dp2px(1))
        }
        return targetWidth to targetHeight
    }

    /**
     * Height is fixed at 180dp and width follows the aspect ratio, capped at screen width minus
     * 32dp and kept at least 1dp. A 1080×2340 drawable gives 180×0.4615 ≈ 83dp wide. A drawable
     * whose intrinsic height is not positive uses the constant ratio in the else branch.
     */
    private fun calcCompactImageSize(drawable: Drawable): Pair<Int, Int> {
        val targetHeight = dp2px(180)
        val drawableRatio = if (drawable.intrinsicHeight > 0) {
            drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
        } else 1.0944444f
        var targetWidth = (targetHeight * drawableRatio).toInt()
        val maxWidth = ScreenUtils.getScreenWidth() - dp2px(32)
        targetWidth = targetWidth.coerceAtMost(maxWidth).coerceAtLeast(dp2px(1))
        return targetWidth to targetHeight
    }

    /**
     * The end size comes from calcCompactImageSize. Over 420ms the image and its container move
     * from their current size and top margin to that size, and then onComplete runs.
     */
    private fun animateImageToFullSize(drawable: Drawable, onComplete: () -> Unit) {
        val (fullWidth, fullHeight) = calcCompactImageSize(drawable)
        val imgParams = mDataBinding.ivImg.layoutParams as FrameLayout.LayoutParams
        // Non-positive params mean MATCH_PARENT or WRAP_CONTENT, and in that case the last size
        // stored by displayPreviewImage is the start point.
        val startWidth = if (imgParams.width > 0) imgParams.width else imageWidth
        val startHeight = if (imgParams.height > 0) imgParams.height else imageHeight
        val clParams = mDataBinding.clImg.layoutParams as ConstraintLayout.LayoutParams
        val startTopMargin = clParams.topMargin
        val endTopMargin = 0
        val startContainerHeight = if (clParams.height > 0) clParams.height else startHeight
        mDataBinding.ivImg.setImageDrawable(drawable)
        mDataBinding.ivImg.scaleType = ImageView.ScaleType.CENTER_CROP
        // Only one resize runs at a time. Cancelling a started animator still delivers its
        // onAnimationEnd, and the onComplete called there is then stopped by the generation check
        // in renderResultIfCurrent.
        resizeAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 420
        animator.interpolator = DecelerateInterpolator()
        // 按动画进度在起止尺寸之间插值图片与容器的布局
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            // Linear blend between the start and end values. For example, at progress 0.5 a width
            // going from 264dp to 83dp is about 173dp.
            imgParams.width = (startWidth + (fullWidth - startWidth) * progress).toInt()
            imgParams.height = (startHeight + (fullHeight - startHeight) * progress).toInt()
            mDataBinding.ivImg.layoutParams = imgParams
            clParams.topMargin = (startTopMargin + (endTopMargin - startTopMargin) * progress).toInt()
            clParams.height = (startContainerHeight + (fullHeight - startContainerHeight) * progress).toInt()
            mDataBinding.clImg.layoutParams = clParams
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            // Also reached after cancel(). It snaps every value to the end state, so rounding in
            // the update steps never leaves the layout a pixel off.
            override fun onAnimationEnd(animation: Animator) {
                imageWidth = fullWidth
                imageHeight = fullHeight
                imgParams.width = fullWidth
                imgParams.height = fullHeight
                mDataBinding.ivImg.layoutParams = imgParams
                clParams.topMargin = 0
                clParams.height = fullHeight
                mDataBinding.clImg.layoutParams = clParams
                mDataBinding.slImg.requestLayout()
                mDataBinding.clImg.requestLayout()
                onComplete()
            }
        })
        animator.start()
        resizeAnimator = animator
    }

    private fun cancelLoadingAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
        mDataBinding.inLoading.ivLoading.rotation = 0f
    }

    private fun startLoadingAnimation() {
        // Starting again from rotation 0 avoids a jump when showLoading or startRegeneration
        // restarts the spinner. It turns once every 900ms until cancelLoadingAnimation stops it.
        loadingAnimator?.cancel()
        mDataBinding.inLoading.ivLoading.rotation = 0f
        val animator = ObjectAnimator.ofFloat(mDataBinding.inLoading.ivLoading, View.ROTATION, 0f, 360f)
        animator.duration = 900
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.start()
        loadingAnimator = animator
    }

    private fun startSwipeAnimation() {
        mDataBinding.ivSwipe.visibility = View.VISIBLE
        swipeAnimator?.cancel()
        // Travel is the image height minus 47dp, with a 24dp minimum. Duration is 2.4ms per pixel
        // of image height, with a 900ms minimum, so a 1500px image takes 3600ms.
        val distance = (imageHeight - dp2px(47)).coerceAtLeast(dp2px(24)).toFloat()
        val animator = ObjectAnimator.ofFloat(mDataBinding.ivSwipe, "translationY", 0f, distance)
        animator.duration = (imageHeight * 2.4f).toLong().coerceAtLeast(900)
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Float
            val progress = animatedValue / distance
            // Fades in over the first 15% of travel (0.1 gives 0.66), stays opaque up to 90%, then
            // fades out: at 0.95 the alpha is (1−0.95)×10 = 0.5.
            mDataBinding.ivSwipe.alpha = when {
                progress in 0f..0.15f -> progress * 6.6f
                progress in 0.15f..0.90f -> 1f
                else -> (1f - progress).coerceAtLeast(0f) * 10f
            }
        }
        animator.start()
        swipeAnimator = animator
    }

    private fun stopSwipeAnimation() {
        swipeAnimator?.cancel()
        mDataBinding.ivSwipe.visibility = View.INVISIBLE
        // The translation is reset so the next swipe starts from the top.
        mDataBinding.ivSwipe.translationY = 0f
    }

    private fun hideLoading() {
        mDataBinding.inLoading.rlLoading.visibility = View.GONE
        cancelLoadingAnimation()
        stopSwipeAnimation()
    }

    private fun hideResultViews(clearContent: Boolean = true) {
        mDataBinding.llImageActions.visibility = View.GONE
        mDataBinding.inResult.clResult.visibility = View.GONE
        mDataBinding.resultWhiteFill.visibility = View.GONE
        mDataBinding.clUnlockOverlay.visibility = View.GONE
        mDataBinding.llResultActionPanel.visibility = View.GONE
        if (clearContent) {
            mDataBinding.inResult.llContent.removeAllViews()
        }
    }

    /**
     * Restarts the full analysis of the same image in the tall layout. It does nothing while a
     * request is in flight or when the login check intercepts.
     */
    private fun retryAnalysis() {
        if (isLoading) {
            return
        }
        if (GlobalConfig.checkLoginIntercept(this)) {
            return
        }
        TraceManager.trace("截图回复功能", "截图回复详情页重试按钮", true)
        startAnalysis()
    }

    private fun reuploadImage() {
        if (isLoading) {
            return
        }
        if (GlobalConfig.checkLoginIntercept(this)) {
            return
        }
        TraceManager.trace("截图回复功能", "截图回复详情页上传截图按钮", true)
        requestPickImage()
    }

    /**
     * Unlike retryAnalysis, this keeps the compact image and the action panel visible and goes
     * straight to the upload without reloading the preview.
     */
    private fun regenerateAnalysis() {
        if (imagePath.isBlank()) {
            showError()
            return
        }
        startRegeneration()
        // 不要动画？
        uploadImage(animateResultImage = false)
    }

    private fun openVipPage() {
        if (checkAntiShake("goSubActivity")) {
            return
        }
        VipActivity.start(this, "截图回复功能")
    }

    /**
     * An http path is passed to the viewer as a string and a local path as a File; any failure
     * from the viewer is printed and ignored.
     */
    private fun previewImage(anchor: View) {
        if (imagePath.isBlank()) {
            return
        }
        try {
            XPopup.Builder(this)
                .asImageViewer(mDataBinding.ivImg, if (imagePath.contains("http")) imagePath else File(imagePath), SmartGlideImageLoader())
                .isShowSaveButton(false)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If permission is already granted, the single-image picker opens. After an earlier denial, a
     * dialog leading to settings is shown. Otherwise permission is requested, and the picker opens
     * only if it is granted.
     */
    private fun requestPickImage() {
        if (!KbScreenshotPermissionActivity.hasPermission(this)) {
            if (KbScreenshotPermissionActivity.wasPermissionDenied(this)) {
                ScreenshotPermissionDeniedDialog.show(this) { openPermissionSettings() }
                return
            }
            KbScreenshotPermissionActivity.request(this) { granted ->
                if (granted) {
                    requestPhotoPicker()
                }
            }
            return
        }
        takePhoto?.onPickMultiple(1, selectedImages)
    }

    private fun openPermissionSettings() {
        KbScreenshotPermissionActivity.openSettings(this) { granted ->
            if (granted) {
                requestPhotoPicker()
            }
        }
    }

    /**
     * Called from permission callbacks. The lifecycle check is repeated inside runOnUiThread
     * because the activity may finish between scheduling and running.
     */
    private fun requestPhotoPicker() {
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                takePhoto?.onPickMultiple(1, selectedImages)
            }
        }
    }

    /**
     * Unlike showLoading, the image actions and the result action panel stay visible while the old
     * rows are cleared, and the spinner is placed 365dp down, below the image.
     */
    private fun startRegeneration() {
        renderGeneration++
        pageState = PageState.REGENERATING
        isLoading = true
        resizeAnimator?.cancel()
        stopSwipeAnimation()
        hideErrorPage()
        updateButtonStates()
        mDataBinding.llImageActions.visibility = View.VISIBLE
        mDataBinding.inResult.clResult.visibility = View.GONE
        mDataBinding.resultWhiteFill.visibility = View.GONE
        mDataBinding.clUnlockOverlay.visibility = View.GONE
        mDataBinding.inResult.llContent.removeAllViews()
        mDataBinding.llResultActionPanel.visibility = View.VISIBLE
        mDataBinding.inLoading.rlLoading.visibility = View.VISIBLE
        startLoadingAnimation()
        val params = mDataBinding.inLoading.rlLoading.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = dp2px(365)
        mDataBinding.inLoading.rlLoading.layoutParams = params
    }

    /**
     * When the login check intercepts, the page ends on the error screen rather than staying in
     * the loading state.
     */
    private fun uploadImage(animateResultImage: Boolean = true) {
        if (GlobalConfig.checkLoginIntercept(this)) {
            showError()
            return
        }
        isLoading = true
        updateButtonStates()
        TraceManager.trace("截图回复功能", "截图回复上传的图片请求", true)
        // Each call observes a new LiveData from the view model. The observer ends the loading
        // state first, then branches on the reply code.
        val liveData = mViewModel.uploadPicAnalysis(imagePath, categoryBean)
        liveData.observe(this) { bean ->
            isLoading = false
            hideLoading()
            updateButtonStates()
            // Codes 201 and 202 count as success, so the result can still appear behind the unlock
            // overlay. Any other non-zero code shows the error page, which uses the server message
            // directly unless the code is -1.
            if (bean.code != 0 && !isNoFreeTimesResult(bean)) {
                showError(bean.message, bean.code != -1)
                return@observe
            }
            TraceManager.trace("截图回复功能", "截图回复上传的图片答复", true)
            handleAnalysisResult(bean, directlyShowResult = false, animateResultImage = animateResultImage)
            hasChanged = true
        }
    }

    /**
     * @param animateResultImage true，图片要跑缩放动画
     */
    private fun handleAnalysisResult(
        bean: ScreenShotAnalysisResultBean,
        directlyShowResult: Boolean = false,
        animateResultImage: Boolean = true
    ) {
        // A success whose first analysis has blank speech is treated as a failure, and that
        // analysis's summary becomes the error text.
        val firstAnalyse = bean.analyseList?.firstOrNull()
        if (bean.code == 0 && firstAnalyse != null && firstAnalyse.speech.isBlank()) {
            showError(errorMsg = firstAnalyse.summary, showMessageDirectly = true)
            return
        }
        val resultImageUrl = bean.imgUrl
        val validAnalyseList = bean.validAnalyseList()
        // A result needs a server image URL and at least one valid analysis; without both it
        // becomes a generic error.
        if (resultImageUrl.isNullOrBlank() || validAnalyseList.isEmpty()) {
            showError()
            return
        }
        resultBean = bean
        this.imageUrl = resultImageUrl
        isLoading = false
        // A fresh result is stamped with the local path (http paths are not copied) and the
        // current category, then stored in history. Redisplayed results are not stored again.
        if (!directlyShowResult) {
            if (!imagePath.contains("http")) {
                bean.imgPath = imagePath
            }
            bean.categoryBean = categoryBean
            historyManager.add(bean)
        }
        pageState = if (isNoFreeTimesResult(bean)) PageState.NO_FREE_TIMES else PageState.RESULT
        hideErrorPage()
        hideLoading()
        // This is the current render's generation; anything started by an earlier state is now
        // stale.
        val generation = ++renderGeneration
        // For a fresh, animated result, a 1400ms delayed render races the image load plus resize,
        // and whichever reaches renderResultIfCurrent first shows the result. The other is dropped
        // by renderedGeneration. A failed image load renders at once, without the resize.
        if (!directlyShowResult && animateResultImage) {
            hideResultViews()
            scheduleRenderResult(bean, directlyShowResult = false, generation = generation)
            urlToDrawable(this, resultImageUrl) {
                if (generation != renderGeneration) {
                    return@urlToDrawable
                }
                if (it == null) {
                    renderResultIfCurrent(bean, directlyShowResult = false, generation = generation)
                    return@urlToDrawable
                }
                animateImageToFullSize(it) {
                    renderResultIfCurrent(bean, directlyShowResult = false, generation = generation)
                }
            }
            return
        }
        // On regeneration, the new image is shown in the compact layout whenever it loads, while
        // the result renders straight away.
        if (!directlyShowResult && !animateResultImage) {
            urlToDrawable(this, resultImageUrl) {
                if (it != null) {
                    displayPreviewImage(it, compact = true)
                }
            }
        }
        renderResultIfCurrent(bean, directlyShowResult = directlyShowResult, generation = generation)
    }

    /**
     * @param directlyShowResult 是否直接显示结果？（点开历史记录，直接显示图片 / 大模型已经回复的）
     */
    private fun renderResultIfCurrent(bean: ScreenShotAnalysisResultBean, directlyShowResult: Boolean, generation: Int) {
        // Skips a stale generation, a second render of the same generation, and a bean that is no
        // longer the current result (an identity check, not equality).
        if (generation != renderGeneration || renderedGeneration == generation || resultBean !== bean) {
            return
        }
        renderedGeneration = generation
        showResult(bean)
    }

    /**
     * @param directlyShowResult 是否直接显示结果？（点开历史记录，直接显示图片 / 大模型已经回复的）
     */
    private fun scheduleRenderResult(bean: ScreenShotAnalysisResultBean, directlyShowResult: Boolean, generation: Int) {
        // Fallback so the result still appears after 1400ms if the image load or the resize takes
        // longer.
        mDataBinding.root.postDelayed({
            renderResultIfCurrent(bean, directlyShowResult, generation)
        }, 1400)
    }

    /**
     * The rows come from validAnalyseList through llContent.setList. Either the unlock overlay or
     * the action panel is brought to the front, and the back button is kept on top of both.
     */
    private fun showResult(bean: ScreenShotAnalysisResultBean) {
        val analyses = bean.validAnalyseList()
        if (analyses.isEmpty()) {
            return
        }
        mDataBinding.llImageActions.visibility = View.VISIBLE
        mDataBinding.inResult.clResult.visibility = View.VISIBLE
        mDataBinding.resultWhiteFill.visibility = View.VISIBLE
        mDataBinding.inResult.tvAiJudgement.text = bean.aiTip ?: ""
        if (isNoFreeTimesResult(bean)) {
            // 没有免费次数 专用入口，开通会员
            mDataBinding.clUnlockOverlay.visibility = View.VISIBLE
            mDataBinding.llResultActionPanel.visibility = View.GONE
            mDataBinding.clUnlockOverlay.bringToFront()
            TraceManager.trace("截图回复功能", "截图回复详情页会员按钮")
        } else {
            mDataBinding.clUnlockOverlay.visibility = View.GONE
            mDataBinding.llResultActionPanel.visibility = View.VISIBLE
            mDataBinding.llResultActionPanel.bringToFront()
        }
        mDataBinding.ivBack.bringToFront()
        mDataBinding.inResult.llContent.setList(analyses)
        updateButtonStates()
    }

    /**
     * onResume turns such a result into code 0 once the user is VIP.
     */
    private fun isNoFreeTimesResult(bean: ScreenShotAnalysisResultBean): Boolean {
        return bean.code == 201 || bean.code == 202
    }

    /**
     * Every call bumps renderGeneration so that pending loads and renders for the failed attempt
     * are dropped, then swaps the scroll view for the error page.
     */
    private fun showError(errorMsg: String? = null, showMessageDirectly: Boolean = false) {
        val errorGeneration = ++renderGeneration
        pageState = PageState.ERROR
        isLoading = false
        resizeAnimator?.cancel()
        updateButtonStates()
        hideLoading()
        hideResultViews()
        mDataBinding.nsView.visibility = View.GONE
        mDataBinding.errorPage.root.visibility = View.VISIBLE
        // Because && binds tighter than ||, the message is shown when showMessageDirectly is set
        // and it is non-blank, or when it equals either network message whatever the flag.
        // Anything else, including null, gets the generic retry text.
        mDataBinding.errorPage.errorHeader.tvErrorMessage.text =
            if (showMessageDirectly && !errorMsg.isNullOrBlank() || errorMsg == "网络连接失败，请重试" || errorMsg == "网络请求超时，请重试") {
                errorMsg
            } else {
                "生成失败，请点空白区域重试"
            }
        mDataBinding.errorPage.root.scrollTo(0, 0)
        loadErrorImage(errorGeneration)
        mDataBinding.errorPage.root.bringToFront()
        mDataBinding.ivBack.bringToFront()
    }

    private fun hideErrorPage() {
        mDataBinding.errorPage.root.visibility = View.GONE
        mDataBinding.nsView.visibility = View.VISIBLE
    }

    // 异常状态要加载当前失败的截图
    private fun loadErrorImage(generation: Int) {
        // The image the user submitted is preferred; imageUrl is used only when imagePath is
        // blank.
        val errorImageUrl = imagePath.takeIf { it.isNotBlank() } ?: imageUrl
        if (errorImageUrl.isBlank()) {
            resetErrorImageLayout()
            return
        }
        val cachedErrorDrawable = cachedDrawable?.takeIf { cachedDrawableUrl == errorImageUrl }
        if (cachedErrorDrawable != null) {
            displayErrorImage(cachedErrorDrawable)
            return
        }
        // A late load is applied only if no newer state has started and the page is still in
        // ERROR.
        urlToDrawable(this, errorImageUrl) { drawable ->
            if (generation != renderGeneration || pageState != PageState.ERROR) {
                return@urlToDrawable
            }
            if (drawable == null) {
                resetErrorImageLayout()
                return@urlToDrawable
            }
            cachedDrawableUrl = errorImageUrl
            cachedDrawable = drawable
            displayErrorImage(drawable)
            mDataBinding.errorPage.root.bringToFront()
            mDataBinding.ivBack.bringToFront()
        }
    }

    /**
     * Same sizing as calcFullImageSize: 264dp wide, height from the aspect ratio, and a stage at
     * least 556dp tall.
     */
    private fun displayErrorImage(drawable: Drawable) {
        val targetWidth = dp2px(264)
        val targetHeight = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            (targetWidth.toLong() * drawable.intrinsicHeight / drawable.intrinsicWidth).toInt().coerceAtLeast(dp2px(1))
        } else targetWidth
        mDataBinding.errorPage.ivErrorImage.layoutParams = mDataBinding.errorPage.ivErrorImage.layoutParams.apply {
            width = targetWidth
            height = targetHeight
        }
        mDataBinding.errorPage.errorImageStage.layoutParams = mDataBinding.errorPage.errorImageStage.layoutParams.apply {
            height = max(dp2px(556), targetHeight)
        }
        mDataBinding.errorPage.ivErrorImage.scaleType = ImageView.ScaleType.FIT_CENTER
        mDataBinding.errorPage.ivErrorImage.setImageDrawable(drawable)
    }

    /**
     * Height 0 collapses the image, while the stage keeps its 556dp height.
     */
    private fun resetErrorImageLayout() {
        mDataBinding.errorPage.ivErrorImage.setImageDrawable(null)
        mDataBinding.errorPage.ivErrorImage.layoutParams = mDataBinding.errorPage.ivErrorImage.layoutParams.apply {
            width = dp2px(264)
            height = 0
        }
        mDataBinding.errorPage.errorImageStage.layoutParams = mDataBinding.errorPage.errorImageStage.layoutParams.apply {
            height = dp2px(556)
        }
    }

    /**
     * While loading, the three controls are disabled and dimmed to 45% opacity.
     */
    private fun updateButtonStates() {
        val alpha = if (isLoading) 0.45f else 1f
        mDataBinding.tvUpload.isEnabled = !isLoading
        mDataBinding.tvPreviewOriginal.isEnabled = !isLoading
        mDataBinding.llRegenerate.isEnabled = !isLoading
        mDataBinding.llRegenerate.alpha = if (isLoading) 0.45f else 1f
        mDataBinding.tvUpload.alpha = alpha
        mDataBinding.tvPreviewOriginal.alpha = alpha
    }

    private fun loadExampleImages() {
        val examples = GlobalConfig.configBean?.screenshotExamples ?: return
        examples.forEach { b ->
            val url = b.url
            // Only non-blank configured URLs become picker entries.
            if (!url.isNullOrBlank()) {
                selectedImages.add(Image(-101, "", url, false))
            }
        }
    }

    override fun onClick(v: View) {
        // Repeated taps on the same view are dropped whenever checkAntiShake reports true for its
        // id.
        if (checkAntiShake(v.id)) {
            return
        }
        when (v.id) {
            R.id.iv_back -> finishWithResult()
            R.id.tv_upload -> requestPickImageIfAllowed()
            R.id.tv_preview_original, R.id.iv_preview -> previewImage(v)
            R.id.ll_regenerate -> regenerateIfAllowed()
            R.id.ll_error_retry -> retryAnalysis()
            R.id.ll_error_reupload -> reuploadImage()
            R.id.cl_unlock_overlay, R.id.rl_unlock_overlay -> {
                TraceManager.trace("截图回复功能", "截图回复详情页会员按钮", true)
                openVipPage()
            }
        }
    }

    private fun finishWithResult() {
        if (hasChanged) {
            // Result code 101 with the hasChange extra is set only when something changed;
            // otherwise the caller gets the default result.
            setResult(101, Intent().putExtra("hasChange", "true"))
        }
        finish()
    }

    private fun requestPickImageIfAllowed() {
        if (isLoading || GlobalConfig.checkLoginIntercept(this)) {
            return
        }
        requestPickImage()
        TraceManager.trace("截图回复功能", "截图回复详情页上传截图按钮", true)
    }

    private fun regenerateIfAllowed() {
        if (isLoading || GlobalConfig.checkLoginIntercept(this)) {
            return
        }
        TraceManager.trace("截图回复功能", "截图回复详情页重试按钮", true)
        regenerateAnalysis()
    }

    override fun onDestroy() {
        resizeAnimator?.cancel()
        cancelLoadingAnimation()
        stopSwipeAnimation()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val bean = resultBean
        // After returning as a VIP, a locked result is marked code 0, added to history again and
        // re-rendered immediately.
        if (bean != null && isNoFreeTimesResult(bean) && GlobalConfig.isVip) {
            bean.code = 0
            historyManager.add(bean)
            hasChanged = true
            handleAnalysisResult(bean, directlyShowResult = true, animateResultImage = true)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through finishWithResult so the change flag reaches the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A picked image replaces the current one and clears resultBean, so a full fresh analysis
     * starts.
     */
    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        if (GlobalConfig.checkLoginIntercept(this)) {
            return
        }
        var selectedPath = result.image.originalPath
        try {
            // For a local file, the compressed copy is uploaded when one exists; an http entry
            // keeps its URL.
            if (!selectedPath.contains("http")) {
                val compressPath = result.image.compressPath
                if (compressPath.isNotBlank()) {
                    selectedPath = compressPath
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        imagePath = selectedPath
        imageUrl = selectedPath
        resultBean = null
        startAnalysis()
        // A path containing http is traced as an example image.
        if (imagePath.contains("http")) {
            TraceManager.trace("截图回复功能", "截图回复的示例图", true)
        }
    }
}
