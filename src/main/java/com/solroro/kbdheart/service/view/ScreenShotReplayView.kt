/*
 * Turns a screenshot the user picks into candidate reply texts inside the keyboard, showing one of
 * four panels (initial, analyzing, result, empty) at a time. An upload tap passes the login and
 * photo permission checks, adds a picker overlay to the keyboard container, and the chosen image
 * is stored as either a local path or a remote URL before startAnalysis hands it to the model. The
 * model's callbacks fill the reply list and write the first reply into the edit field, or show the
 * empty panel with a message. Every async callback is re-checked with isActive, and replies
 * produced while the page was away are reclaimed on attach or when the view becomes visible.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.utils.checkAntiShake
import com.solroro.kbdheart.adapter.KvScreenShotAdapter
import com.solroro.kbdheart.bean.ScreenShotAnalyseBean
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResultStore
import com.solroro.kbdheart.service.model.RecycleOnTouchImpl
import com.solroro.kbdheart.service.model.ScreenShotReplayModel
import com.solroro.kbdheart.ui.character.PersonalSettingActivity
import com.solroro.kbdheart.ui.screenshot.KbScreenshotPermissionActivity
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.utils.SchemeUtil
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView
import org.libpag.PAGFile
import org.libpag.PAGView

/** 截图回复视图，负责选图、分析和展示候选回复。 */
@SuppressLint("ViewConstructor")
class ScreenShotReplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val inputService: InputService,
    private val kbView: InputView
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Each state maps to exactly one of the four panels toggled in setUiState, so only one panel
     * is visible at a time.
     */
    enum class UiState { INITIAL, ANALYZING, RESULT, EMPTY }

    private val initialStateView: View
    private val analyzingStateView: View
    private val resultStateView: View
    private val emptyStateView: View
    private val emptyMainContent: ViewGroup
    /**
     * Looked up in kbView, not in this layout; its on-screen top is used as the lower limit when
     * the empty panel's room is measured.
     */
    private val keyboardHolder: View
    private val analysisAnimView: PAGView
    private val aiTipView: TextView
    private val emptyMessageView: TextView
    private val resultScrollView: NestedScrollView
    private val replayRecyclerView: RecyclerView
    private val resultScreenShotText: TextView
    private val resultDeleteButton: FrameLayout
    private val resultClearButton: TextView
    private val resultSendButton: TextView
    private val emptyScreenShotText: TextView
    private val emptyDeleteButton: FrameLayout
    private val emptyClearButton: TextView
    private val emptySendButton: TextView
    private val changeButton: TextView
    private val permissionPrompt: View
    /**
     * Starts with an empty list; contents are only ever swapped whole with setNewInstance.
     */
    private val adapter =
        KvScreenShotAdapter(arrayListOf<ScreenShotAnalyseBean>())
    private val model = ScreenShotReplayModel(context, inputService, kbView)
    private var picker: KbScreenshotPickerView? = null
    /**
     * Starts as INITIAL and is applied in init, so the initial panel shows before any upload.
     */
    private var uiState = UiState.INITIAL
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; it is one of the three
     * conditions in isActive.
     */
    private var windowActive = false
    private var categoryBean: ScreenShotCategoryBean? = null
    /**
     * Path of a locally picked image; set to null whenever a remote URL becomes the image source,
     * so at most one source is filled after a selection.
     */
    private var localImagePath: String? = null
    /**
     * Time of the last ACTION_DOWN on a delete button, compared on release to tell a tap from a
     * hold.
     */
    private var lastTouchTime = 0L
    /**
     * Last state sent to TraceManager; null lets the next state change report again even if the
     * state is unchanged.
     */
    private var traceState: UiState? = null
    /**
     * Each message deletes one character before the cursor and re-posts itself after 45 ms, so
     * holding the button keeps deleting until the text before the cursor is empty, the input
     * connection is null, or the messages are removed.
     */
    private val deleteHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val ic = inputService.currentInputConnection ?: return
            if (!TextUtils.isEmpty(ic.getTextBeforeCursor(1, 0))) {
                ic.deleteSurroundingText(1, 0)
                sendEmptyMessageDelayed(0, 45)
            }
        }
    }

    init {
        inflate(context, R.layout.kb_layout_screen_shot, this)
        initialStateView = findViewById(R.id.state_initial)
        analyzingStateView = findViewById(R.id.state_analyzing)
        resultStateView = findViewById(R.id.state_result)
        emptyStateView = findViewById(R.id.state_empty)
        emptyMainContent = findViewById(R.id.ll_empty_main_content)
        keyboardHolder = kbView.findViewById(com.valmetia.imemodule.R.id.iv_keyboard_holder)
        // Rescales the empty content whenever the empty panel itself changes size.
        emptyStateView.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            scaleEmptyContent(right - left, bottom - top)
        }
        // Rescales when the inner content changes, such as a new message, using the outer panel's
        // current size.
        emptyMainContent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scaleEmptyContent(emptyStateView.width, emptyStateView.height)
        }
        analysisAnimView = findViewById<PAGView>(R.id.pag_screen_shot_analysis).apply {
            setComposition(PAGFile.Load(context.assets, "kb_screen_shot_analysis.pag"))
            setScaleMode(3)
            setRepeatCount(-1)
        }
        aiTipView = findViewById(R.id.tv_ai_tip)
        emptyMessageView = findViewById(R.id.tv_empty_message)
        resultScrollView = findViewById(R.id.result_scroll_view)
        replayRecyclerView = findViewById(R.id.rv_screen_shot_replay)
        resultScreenShotText = resultStateView.findViewById(R.id.tv_screen_shot)
        resultDeleteButton = resultStateView.findViewById(R.id.fl_delete)
        resultClearButton = resultStateView.findViewById(R.id.tv_clear)
        resultSendButton = resultStateView.findViewById(R.id.tv_send)
        emptyScreenShotText = emptyStateView.findViewById(R.id.tv_screen_shot)
        emptyDeleteButton = emptyStateView.findViewById(R.id.fl_delete)
        emptyClearButton = emptyStateView.findViewById(R.id.tv_clear)
        emptySendButton = emptyStateView.findViewById(R.id.tv_send)
        changeButton = findViewById(R.id.tv_change)
        permissionPrompt = findViewById(R.id.permission_denied_prompt)
        replayRecyclerView.layoutManager = LinearLayoutManager(context)
        replayRecyclerView.adapter = adapter
        bindClickListeners()
        // Applies the INITIAL visibility; no exposure is reported here because isActive is false
        // before the view is attached.
        setUiState(uiState)
    }

    /** 离开截图页时释放选择器并取消分析任务。 */
    fun onFeatureScreenHidden() {
        cancelAndRelease(false)
    }

    /** 可见时补领已生成的截图回复结果。 */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Both attaching and becoming visible try to reclaim replies produced while this page was
        // not shown.
        if (visibility == View.VISIBLE) restorePendingReplies()
    }

    /** 更新当前分类，需要时用已选图片重新分析。 */
    fun refreshAnalysis(bean: ScreenShotCategoryBean, isNeedAnaLysis: Boolean = false) {
        // 添加类型的条目跳转页面，不进入选图和分析。
        if (bean.isAddType) {
            SchemeUtil.checkLoginGoActivity(context, "/store", PersonalSettingActivity::class.java)
            return
        }
        categoryBean = bean
        // Also stored in the companion, so the category is shared with other instances of this
        // view.
        cacheSceneShotBean = bean
        // Re-analysis runs only when asked for and an image from either source exists;
        // startAnalysis then also requires isActive.
        if (isNeedAnaLysis && (localImagePath != null || !imageUrl.isNullOrBlank())) startAnalysis()
    }

    /** 清空本轮结果并回到初始状态。 */
    fun resetToInitialState() {
        resetState(true)
    }

    /** 取消分析并清空图片和结果，回到初始状态。 */
    private fun resetState(notify: Boolean) {
        // Cancels first so a late callback from the old request cannot fill the cleared list.
        model.cancelAnalysis()
        localImagePath = null
        imageUrl = null
        adapter.setNewInstance(null)
        setUiState(UiState.INITIAL, notify)
    }

    /**
     * isButtonClick is true only from the change button and is passed on to the model unchanged;
     * both callbacks recheck isActive because the answer may arrive after the page was left.
     */
    private fun startAnalysis(isButtonClick: Boolean = false) {
        if (!isActive()) return
        setUiState(UiState.ANALYZING)
        model.uploadPicAnalysis(
            localImagePath,
            imageUrl,
            isButtonClick,
            categoryBean,
            { if (isActive()) showAnalysisResult(it) },
            { if (isActive()) showEmptyMessage(it) }
        )
    }

    private fun showAnalysisResult(bean: ScreenShotAnalysisResultBean) {
        // If the first entry has blank speech, its summary becomes the empty message; for example,
        // speech "" with summary "no chat found" shows the EMPTY panel with that summary.
        if (bean.analyseList.orEmpty().firstOrNull()?.speech?.isBlank() == true) {
            showEmptyMessage(bean.analyseList.orEmpty().first().summary)
            return
        }
        val replies = bean.validAnalyseList()
        if (replies.isEmpty()) {
            // Falls back to the bean's message, and showEmptyMessage swaps a blank one for the
            // default text.
            showEmptyMessage(bean.message ?: "")
            return
        }
        // Keeps the previous URL if the server returns none; when it returns one, the local path
        // is dropped so the change button re-analyzes by URL.
        imageUrl = bean.imgUrl ?: imageUrl
        if (!bean.imgUrl.isNullOrBlank()) localImagePath = null
        aiTipView.text = bean.aiTip ?: ""
        // 默认选中第一条回复。
        adapter.setSelectedPosition(0)
        adapter.setNewInstance(ArrayList(replies))
        // Matches the selection set to 0 above, so the edit field and the highlighted row agree.
        inputService.replaceContentToEdit(replies.first().speech)
        setUiState(UiState.RESULT)
        scrollResultToTop()
    }

    /** 显示空态，消息为空时使用默认文案。 */
    private fun showEmptyMessage(message: String) {
        emptyMessageView.text = message.ifBlank { "对方无任何发言，换一张~" }
        // The height fixed for the last message is let go, so the new message is measured whole.
        emptyMainContent.layoutParams = emptyMainContent.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        setUiState(UiState.EMPTY)
        // Posted so scaling runs after the panel has been laid out with its new visibility and
        // text.
        emptyStateView.post { scaleEmptyContent(emptyStateView.width, emptyStateView.height) }
    }

    /** 空间不足时将空态内容整体等比缩小。 */
    private fun scaleEmptyContent(viewWidth: Int, viewHeight: Int) {
        // A zero or negative size means the panel has not been laid out yet, so no scale is
        // computed.
        if (viewWidth <= 0 || viewHeight <= 0) return
        val contentHeight = measureContentHeight(emptyMainContent)
        if (contentHeight <= 0) return
        val params = emptyMainContent.layoutParams
        // Pins the content to its summed child height so the scale is based on the whole content,
        // not on a clipped size.
        if (params.height != contentHeight) {
            params.height = contentHeight
            emptyMainContent.layoutParams = params
        }

        val availableHeight = measureAvailableHeight(viewHeight)
        // Scale is available height over content height, capped at 1; for example, 300 px
        // available over 400 px of content gives 0.75, while 500 px available gives 1 and no
        // shrinking.
        val scale = (availableHeight.toFloat() / contentHeight).coerceAtMost(1f)
        // Top-center pivot keeps the top edge in place and the content horizontally centered as it
        // shrinks.
        emptyMainContent.pivotX = emptyMainContent.width / 2f
        emptyMainContent.pivotY = 0f
        emptyMainContent.scaleX = scale
        emptyMainContent.scaleY = scale
        emptyMainContent.translationX = 0f
        emptyMainContent.translationY = 0f
    }

    /** 累加可见子 View 的测量高度和上下 margin。 */
    private fun measureContentHeight(container: ViewGroup): Int {
        // Uses measuredHeight from the last measure pass; GONE children are skipped, and children
        // without MarginLayoutParams add no margin.
        var height = container.paddingTop + container.paddingBottom
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child.visibility == View.GONE) continue
            val margin = child.layoutParams as? MarginLayoutParams
            height += child.measuredHeight + (margin?.topMargin ?: 0) + (margin?.bottomMargin ?: 0)
        }
        return height
    }

    /** 可用高度为空态容器顶部到键盘顶部的距离，最小为 1px。 */
    private fun measureAvailableHeight(containerHeight: Int): Int {
        val rect = Rect()
        // If the panel is not on screen at all, the whole container height counts as available.
        if (!emptyStateView.getGlobalVisibleRect(rect)) return containerHeight
        var bottom = rect.bottom
        val keyboardRect = Rect()
        // The keyboard top only cuts the room when it lies strictly inside the panel: at least 1
        // px below its top and above its bottom. For example, panel top 100, bottom 700 and
        // keyboard top 500 give 400 px.
        if (keyboardHolder.visibility == View.VISIBLE &&
            keyboardHolder.getGlobalVisibleRect(keyboardRect) &&
            keyboardRect.top >= rect.top + 1 && keyboardRect.top < bottom
        ) {
            bottom = keyboardRect.top
        }
        // Clamped to at least 1 so the scale never drops to zero or below, and to at most the
        // container height.
        return (bottom - rect.top).coerceIn(1, containerHeight)
    }

    private fun bindClickListeners() {
        // All four upload entries share startUpload; only the trace label differs.
        findViewById<View>(R.id.tv_upload_initial).setOnClickListener { traceClick("截图回复宣传主页_上传按钮"); startUpload() }
        findViewById<View>(R.id.tv_reupload).setOnClickListener { traceClick("截图回复结果页_上传截图按钮"); startUpload() }
        resultScreenShotText.setOnClickListener { traceClick("截图回复结果页_上传截图按钮"); startUpload() }
        emptyScreenShotText.setOnClickListener { traceClick("截图回复结果页_上传截图按钮"); startUpload() }
        // Proceeds only when checkAntiShake returns false and an image from either source exists.
        changeButton.setOnClickListener { if (!checkAntiShake(it.id) && (localImagePath != null || !imageUrl.isNullOrBlank())) { traceClick("截图回复结果页_换一批按钮"); startAnalysis(true) } }
        replayRecyclerView.setOnTouchListener(
            RecycleOnTouchImpl { x: Float, y: Float ->
                val view = replayRecyclerView.findChildViewUnder(x, y) ?: return@RecycleOnTouchImpl
                val position = replayRecyclerView.getChildAdapterPosition(view)
                if (position in adapter.data.indices) {
                    adapter.notifySelectedPositionChanged(position)
                    inputService.replaceContentToEdit(adapter.data[position].speech)
                }
            }
        )
        listOf(resultClearButton, emptyClearButton).forEach { button -> button.setOnClickListener { inputService.cleanEdit() } }
        listOf(resultSendButton, emptySendButton).forEach { button ->
            button.setOnClickListener {
                traceClick("截图回复结果页_发送按钮")
                inputService.sendEditContent()
            }
        }
        // Both delete buttons share lastTouchTime and deleteHandler, so a press on either one
        // drives the same repeat loop.
        listOf(resultDeleteButton, emptyDeleteButton).forEach(::bindDeleteTouch)
        permissionPrompt.findViewById<View>(R.id.iv_permission_prompt_close).setOnClickListener { hidePermissionPrompt() }
        permissionPrompt.findViewById<View>(R.id.tv_permission_prompt_open).setOnClickListener {
            hidePermissionPrompt()
            // Settings may return with permission granted; the picker is posted and shows only if
            // this page is still active.
            KbScreenshotPermissionActivity.openSettings(context) { hasPermission ->
                if (hasPermission && isActive()) post { showPickerIfReady() }
            }
        }
    }

    private fun bindDeleteTouch(deleteButton: View) {
        deleteButton.setOnTouchListener { _, event ->
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchTime = System.currentTimeMillis()
                    // The first repeat fires after the long-press timeout plus 100 ms; for
                    // example, a 500 ms timeout gives the first repeat at 600 ms, then one every
                    // 45 ms.
                    deleteHandler.sendEmptyMessageDelayed(0, longPressTimeout + 100L)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    deleteHandler.removeMessages(0)
                    // A press released before the first repeat counts as a tap and deletes once.
                    if (System.currentTimeMillis() - lastTouchTime < longPressTimeout + 100L) InputUtil.delete(inputService)
                }
            }
            // Consumes every event, so the buttons rely on this touch logic and not on click
            // handling.
            true
        }
    }


    private fun traceClick(positionName: String) {
        TraceManager.trace("键盘", positionName, true)
    }

    /** 仅在截图页激活时上报页面曝光，同一状态不重复上报。 */
    private fun traceStateChange() {
        // Inactive pages report nothing, and a state already reported is not reported twice in a
        // row.
        if (!isActive() || traceState == uiState) return
        traceState = uiState
        when (uiState) {
            UiState.INITIAL -> TraceManager.trace("键盘", "截图回复宣传主页")
            UiState.ANALYZING -> TraceManager.trace("键盘", "截图回复扫描页")
            UiState.RESULT -> TraceManager.trace("键盘", "截图回复结果页", false, "有结果")
            UiState.EMPTY -> TraceManager.trace("键盘", "截图回复结果页", false, "无结果")
        }
    }

    /** 补领已生成的截图回复结果。 */
    private fun restorePendingReplies() {
        // Peeked before consuming so the session id, tip and image URL are read while they are
        // still in the store.
        val latest = KeyboardAiUnlockResultStore.peek()
        val sessionId = latest?.sessionId
        val aiTip = latest?.aiTip ?: ""
        val imageUrl = KeyboardAiUnlockResultStore.peekScreenshotImageUrl()
        // The lambda shows the replies; acknowledgement is scheduled only when this call returns
        // true.
        if (KeyboardAiUnlockResultStore.consumeScreenshotRepliesIfEligible(inputService) {
            applyReplies(imageUrl, aiTip, it)
        }) {
            // 结果页已展示时再确认恢复。
            post {
                // Posted so the check runs after the state change; acknowledgement is sent only if
                // the page is still active and showing results.
                if (isActive() && uiState == UiState.RESULT) {
                    KeyboardAiUnlockResultStore.acknowledgeScreenshotRestore(sessionId)
                }
            }
        }
    }

    /** 将回复列表展示到结果页，列表为空时返回 false。 */
    private fun applyReplies(
        imageUrl: String?,
        aiTip: String,
        replies: List<ScreenShotAnalyseBean>
    ): Boolean {
        if (replies.isEmpty()) return false
        // Qualified because the parameter shadows the companion property.
        Companion.imageUrl = imageUrl
        localImagePath = null
        aiTipView.text = aiTip
        adapter.setSelectedPosition(0)
        adapter.setNewInstance(ArrayList(replies))
        inputService.replaceContentToEdit(replies.first().speech)
        // Clears the service's pending unlock session once its replies are on screen.
        inputService.pendingScreenshotUnlockSessionId = null
        setUiState(UiState.RESULT)
        return true
    }

    /** 切换页面状态并按需上报曝光。 */
    private fun setUiState(state: UiState, shouldReportState: Boolean = true) {
        // Visibility is switched first so the trace sees the new state.
        uiState = state
        initialStateView.isVisible = state == UiState.INITIAL
        analyzingStateView.isVisible = state == UiState.ANALYZING
        resultStateView.isVisible = state == UiState.RESULT
        emptyStateView.isVisible = state == UiState.EMPTY
        // PAG 动画只在分析态播放。
        if (state == UiState.ANALYZING) analysisAnimView.play() else analysisAnimView.stop()
        // 不上报时清空已上报状态，之后可重新上报。
        if (shouldReportState) traceStateChange() else traceState = null
    }

    /**
     * All three must hold: attached flag, real window attachment, and the service's current
     * keyboard type being the screenshot page.
     */
    private fun isActive(): Boolean = windowActive &&
        isAttachedToWindow &&
        inputService.mKeyType == KbViewType.SCREEN_SHOT_REPLAY

    /** 检查登录和相册权限后展示选图面板。 */
    private fun startUpload() {
        // A true result from the login check stops the upload.
        if (GlobalConfig.checkLoginIntercept(context)) return
        if (!KbScreenshotPermissionActivity.hasPermission(context)) {
            // 权限被拒绝过时显示自定义提示，否则发起权限请求。
            if (KbScreenshotPermissionActivity.wasPermissionDenied(context)) showPermissionPrompt() else
                KbScreenshotPermissionActivity.request(context) { granted ->
                    if (granted && isActive()) post { showPickerIfReady() }
                }
            return
        }
        showPicker()
    }

    /** 仍处于截图页时展示选图面板。 */
    private fun showPickerIfReady() {
        if (isActive()) showPicker()
    }

    private fun showPermissionPrompt() {
        permissionPrompt.isVisible = true
        permissionPrompt.bringToFront()
    }

    private fun hidePermissionPrompt() {
        permissionPrompt.isGone = true
    }

    private fun showPicker() {
        // Only one picker may exist, and none is shown if the page is no longer active.
        if (picker != null || !isActive()) return
        val keyboardContainer = kbView.findViewById<ViewGroup>(
            com.valmetia.imemodule.R.id.ll_input_keyboard_container
        )
        // The picker receives the partial-permission flag and three callbacks: release, request
        // more photos, and selection, which fills exactly one source, removes the picker and
        // starts analysis.
        picker = KbScreenshotPickerView(
            context,
            KbScreenshotPermissionActivity.hasPartialPermission(context),
            ::releasePicker,
            ::requestMorePhotos,
            { selected ->
                when (selected) {
                    is KbScreenshotPickerView.SelectedImage.Local -> { localImagePath = selected.path; imageUrl = null }
                    is KbScreenshotPickerView.SelectedImage.Remote -> { imageUrl = selected.url; localImagePath = null }
                }
                releasePicker()
                startAnalysis()
            }
        ).also { keyboardContainer.addView(it, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )); it.bringToFront() }
    }

    private fun requestMorePhotos() {
        KbScreenshotPermissionActivity.requestMorePhotos(context) { hasPartialPermission ->
            if (hasPartialPermission) {
                // Re-reads the partial-permission flag before reloading, since the user may have
                // changed the allowed photos.
                post { picker?.updatePartialPermission(KbScreenshotPermissionActivity.hasPartialPermission(context)); picker?.reloadPhotos() }
            }
        }
    }

    private fun releasePicker(deferRemove: Boolean = false) {
        picker?.let { view ->
            picker = null
            view.release()
            val container = view.parent as? ViewGroup
            // Deferred removal is posted to the picker and only removes it if it still has the
            // same parent when the post runs.
            if (deferRemove && container != null) view.post { if (view.parent == container) container.removeView(view) }
            else container?.removeView(view)
        }
    }

    private fun cancelAndRelease(deferRemove: Boolean) {
        releasePicker(deferRemove)
        // An unfinished analysis is fully reset to INITIAL without a report, so returning shows no
        // stuck spinner; result and empty panels are kept and only the model call is cancelled.
        if (uiState == UiState.ANALYZING) resetState(false) else model.cancelAnalysis()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        windowActive = true
        // Restores first so the exposure reported next reflects a reclaimed result page.
        restorePendingReplies()
        traceStateChange()
    }
    override fun onDetachedFromWindow() {
        windowActive = false
        // Cleared so the next attach reports the current state again.
        traceState = null
        cancelAndRelease(true)
        // Stops any running delete repeat, which would otherwise keep deleting after detach.
        deleteHandler.removeCallbacksAndMessages(null)
        analysisAnimView.stop()
        super.onDetachedFromWindow()
    }

    /** 将结果列表滚动到顶部，并在下一次绘制前再校正一次。 */
    private fun scrollResultToTop() {
        val layoutManager = replayRecyclerView.layoutManager as? LinearLayoutManager ?: return
        replayRecyclerView.stopScroll()
        layoutManager.scrollToPositionWithOffset(0, 0)
        resultScrollView.scrollTo(0, 0)
        // Runs once, because the listener removes itself, and re-applies the top position after
        // the new rows are laid out, but only if results are still shown; returning true lets the
        // frame draw.
        resultScrollView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                resultScrollView.viewTreeObserver.removeOnPreDrawListener(this)
                if (uiState == UiState.RESULT && adapter.data.isNotEmpty()) {
                    resultScrollView.scrollTo(0, 0)
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
                return true
            }
        })
    }

    companion object {
        // 跨视图实例共享的图片地址和分类缓存。
        var imageUrl: String? = null
        /**
         * Category last passed to refreshAnalysis, shared across instances like imageUrl.
         */
        var cacheSceneShotBean: ScreenShotCategoryBean? = null
    }
}
