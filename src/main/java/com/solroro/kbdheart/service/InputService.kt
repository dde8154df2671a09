/*
 * An Android input method service built on ImeService that switches the keyboard between its
 * normal keys, a VIP panel and a payment-detainment panel, and drives a newbie guide shown either
 * as a shape in the guide container or on the candidate bar. The guide state is held in guideFlag,
 * guideShapeShown and the companion's owner id. onStartInputView moves that state forward, and
 * onFinishInputView and finishKeyboardGuide reset it. A pending AI reply from
 * KeyboardAiUnlockResultStore is restored when input starts and again after layout when the window
 * is shown. Text goes through the InputConnection for a real editor, or through the input view's
 * editText when that path is chosen by isVirtualKb or by a null application.
 */
package com.solroro.kbdheart.service

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.app.datasupply.clickBackBreakGuide
import androidx.core.app.datasupply.trace.TraceManager

import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.logE
import com.ixrivio.base.utils.MMKVUtil
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResultStore
import com.solroro.kbdheart.service.view.CandidateBarView
import com.solroro.kbdheart.service.view.KbViewType
import com.solroro.kbdheart.service.view.KbVipDetainmentView
import com.solroro.kbdheart.service.view.KbVipView
import com.solroro.kbdheart.service.view.VoiceChangerSendPlaybackManager
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.guide.NewbieGuideKeyboardView
import com.solroro.kbdheart.ui.guide.NewbieGuideView
import com.solroro.kbdheart.utils.CustomToast
import com.valmetia.imemodule.service.ImeService
import com.valmetia.imemodule.singleton.EnvironmentSingleton
import com.valmetia.imemodule.utils.StringUtils

/**
 * 文件名称: InputService
 * 文件路径: com.solroro.kbdheart.service.InputService
 */

class InputService: ImeService(){

    /**
     * Set by sendEditContent so that the next onStartInputView skips kbStartListener once and
     * clears the flag again.
     */
    private var editSentPending = false
    /**
     * Keeps showExperienceGuideShape from adding the shape twice; only finishKeyboardGuide resets
     * it.
     */
    private var guideShapeShown = false
    /**
     * Handed to clearAbandonedScreenshot by abandonPendingScreenshotUnlock and cleared right
     * after.
     */
    var pendingScreenshotUnlockSessionId: String? = null
    private var candidateBar: CandidateBarView? = null
    /**
     * Used instead of swapping views when baseContext is null: 0 means keys, 1 means the VIP view
     * with its autoPay value, and 2 means the detainment view with autoPay true.
     */
    var kbViewSwitchListener: ((type: Int, autoPay: Boolean) -> Unit)? = null
    /**
     * 体验键盘引导图内联显示在 guide_container 里
     */
    private val guideKeyboardView: NewbieGuideKeyboardView by lazy {
        NewbieGuideKeyboardView()
    }
    var guideShowed = false
    var mActivityGuideView: NewbieGuideView? = null
    var mKeyType = KbViewType.HELP_REPLAY
    var switchVipSourceIsKey = true
    /**
     * True only when showVipView found a pending AI result for the same keyboard kind with both
     * aiTip and fullReply non-blank.
     */
    var vipViewShowsAiResult = false
        private set

    override fun onCreate() {
        super.onCreate()
        inputServiceGlobal = this
    }

    override fun onCreateInputView(): View {
        super.onCreateInputView()
        // Created after super has built mInputView, because the bar receives it as imView.
        candidateBar = CandidateBarView(baseContext, inputService = this, imView = mInputView)
        return mInputView
    }

    /**
     * 输入视图完成时调用
     */
    override fun onFinishInputView(finishingInput: Boolean) {
        // Cleared first so that a start listener posted by onStartInputView sees false if it runs
        // after the view has finished.
        hasStartInputView = false
        candidateBar?.onKeyboardHidden()
        // A candidate-bar guide (flag 1) that is still active when the keyboard closes is removed
        // and saved as shown, so it is not offered again.
        when (guideFlag) {
            1 -> {
                mActivityGuideView?.remove()
                finishKeyboardGuide()
                clickBackBreakGuide = true
                MMKVUtil.setInformation("key_new_bie_experience_showed", true)
                guideFlag = -1
            }
        }
        super.onFinishInputView(finishingInput)
    }

    /**
     * 窗口隐藏时结束键盘显示的跟踪
     */
    override fun onWindowHidden() {
        TraceManager.onKeyboardHidden()
        super.onWindowHidden()
    }

    /**
     * 服务销毁时结束键盘显示的跟踪并清除全局实例
     */
    override fun onDestroy() {
        TraceManager.onKeyboardHidden()
        inputServiceGlobal = null
        super.onDestroy()
    }

    /**
     * 候选词完成时调用
     */
    override fun onFinishCandidatesView(finishingInput: Boolean) {
        super.onFinishCandidatesView(finishingInput)
    }

    override fun onStartInputView(editorInfo: EditorInfo, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        VoiceChangerSendPlaybackManager.onInputViewStarted(editorInfo.packageName)
        candidateBar?.onKeyboardShownAgain()
        // The kept reply is written and cleared here, before the VIP panel becomes visible and
        // looks for it, so the panel turns back to the keys here.
        if (restorePendingAiReply()) showKeyboard()
        hasStartInputView = true
        // The listener is posted so it runs after layout, and hasStartInputView is checked again
        // in case the view finished in the meantime.
        if (!editSentPending) {
            mInputView.post {
                if (hasStartInputView) {
                    kbStartListener?.invoke()
                }
            }
        } else {
            editSentPending = false
        }
        // Flag 0 shows the inline shape on every start. Flag -1 may start a new guide.
        when (guideFlag) {
            0 -> {
                showExperienceGuideShape()
            }
            -1 -> {
                // Once guideShowed is true, later starts return here without reading storage.
                if (guideShowed) return
                guideShowed = MMKVUtil.getInformation("key_new_bie_experience_showed", false)
                if (guideShowed) return
                // While a guide owner is registered, the candidate-bar guide is not started. The
                // inline shape appears only if the current activity is a GuideExperienceActivity
                // whose guide is showing.
                if (experienceGuideOwnerId != null) {
                    try {
                        if (ActivityManager.hasActivity()) {
                            val activity = ActivityManager.currentActivity()
                            if (activity is GuideExperienceActivity && activity.guideShowing) {
                                guideFlag = 0
                                showExperienceGuideShape()
                            }
                        }
                    } catch (e: Exception) {
                        e.logE()
                    }
                    return
                }
                // With no owner, the candidate bar shows its guide, and flag 1 makes
                // onFinishInputView clean it up later.
                candidateBar?.refreshGuideView()
                guideFlag = 1
            }
        }
    }

    /**
     * 窗口显示时开始跟踪，并在视图布局后尝试恢复待处理的 AI 回复
     */
    override fun onWindowShown() {
        super.onWindowShown()
        TraceManager.onKeyboardShown()
        if (!hasInputView()) return
        // Posted so the restore runs after layout. Here the result is ignored, while
        // onStartInputView uses it to switch back to the keys.
        mInputView.post { restorePendingAiReply() }
    }

    private fun showExperienceGuideShape() {
        if (guideShapeShown) {
            return
        }
        guideShapeShown = true
        guideKeyboardView.showGuideShape(mInputView.flGuideContainer)
    }

    //取消引导键盘显示
    fun cancelExperienceGuide() {
        val guideView = mActivityGuideView
        mActivityGuideView = null
        guideView?.remove()
        candidateBar?.cancelGuideView()
        finishKeyboardGuide()
    }

    /**
     * 隐藏 guide_container（收起键盘体验引导图）
     */
    fun finishKeyboardGuide() {
        // mInputView access is wrapped because reading it can throw before the input view exists,
        // which hasInputView also relies on.
        try {
            mInputView.flGuideContainer.removeAllViews()
            mInputView.flGuideContainer.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        guideShapeShown = false
        guideFlag = -1
        mActivityGuideView = null
    }

    /**
     * 隐藏引导并记录体验引导已展示
     */
    fun hideGuide() {
        mActivityGuideView?.remove()
        finishKeyboardGuide()
        MMKVUtil.setInformation("key_new_bie_experience_showed", true)
    }

    /**
     * 显示引导：0 为键盘上的引导图，1 为候选栏上的引导
     */
    fun showGuide(guidVieParam: NewbieGuideView?, guideFlag: Int) {
        // A null guide changes no state.
        if (guidVieParam == null) return
        mActivityGuideView = guidVieParam
        this.guideFlag = guideFlag
        // Flag 0 set before the input view has started is only stored; the next onStartInputView
        // shows the shape through its flag-0 branch.
        if (guideFlag == 0 && hasStartInputView) {
            showExperienceGuideShape()
            return
        }
        if (guideFlag == 1) {
            candidateBar?.refreshGuideView()
        }
    }

    fun isHelpReplyMainViewVisible(): Boolean {
        return mKeyType == KbViewType.HELP_REPLAY && candidateBar?.isHelpReplyMainViewVisible() == true
    }

    fun refreshKeyboardFeatureData() {
        candidateBar?.refreshCurrentFeatureData()
    }

    fun restorePendingAiReply(): Boolean {
        return KeyboardAiUnlockResultStore.restoreIfEligible(this)
    }

    /**
     * 尝试将编辑后的文本写回输入框。
     * 对真实输入框使用 InputConnection，对虚拟键盘使用其 editText。
     */
    fun replaceContentToEdit(content: String): Boolean {
        // Blank content returns false without touching the editor.
        if (content.isBlank()) return false
        if (isVirtualKb()) {
            // On this path, success means the text read back equals the content exactly.
            val editText = runCatching { mInputView.editText }.getOrNull() ?: return false
            return runCatching {
                editText.setText(content)
                editText.setSelection(editText.text.length)
                editText.text.toString() == content
            }.getOrDefault(false)
        } else {
            val inputConnection = currentInputConnection ?: return false
            return runCatching {
                inputConnection.beginBatchEdit()
                try {
                    // Deleting Int.MAX_VALUE characters before and then after the cursor empties
                    // the whole field inside one batch edit. The return value is commitText's
                    // result for the typeface-converted text, or false if any call throws.
                    inputConnection.deleteSurroundingText(Int.MAX_VALUE, 0)
                    inputConnection.deleteSurroundingText(0, Int.MAX_VALUE)
                    inputConnection.commitText(StringUtils.converted2FlowerTypeface(content), 1)
                } finally {
                    inputConnection.endBatchEdit()
                }
            }.getOrDefault(false)
        }
    }

    /**
     * 放弃待处理的截图解锁会话，若有需要则重置截图回放
     */
    fun abandonPendingScreenshotUnlock() {
        // The store decides whether replay loading must be reset; the local session id is dropped
        // in every case.
        val shouldCancelPendingLoading = KeyboardAiUnlockResultStore.clearAbandonedScreenshot(
            sessionId = pendingScreenshotUnlockSessionId
        )
        pendingScreenshotUnlockSessionId = null
        if (shouldCancelPendingLoading) {
            candidateBar?.resetScreenshotReplay()
        }
    }

    /**
     * 显示会员视图；仅当待展示的 AI 结果与当前键盘类型一致且内容完整时才在视图中展示该结果
     */
    fun showVipView(autoPay: Boolean = true, showAiResult: Boolean = false) {
        // Without showAiResult the stored result is dropped and vipViewShowsAiResult ends up
        // false.
        if (!showAiResult) {
            KeyboardAiUnlockResultStore.clear()
        }
        val pendingAiError = KeyboardAiUnlockResultStore.peek()
        // Example: showAiResult is true and the pending result came from a virtual keyboard while
        // the current one is real, so the mismatch gives false.
        vipViewShowsAiResult = if (pendingAiError == null || !showAiResult) {
            false
        } else if (pendingAiError.isVirtualKeyboard != isVirtualKb()) {
            false
        } else {
            pendingAiError.aiTip.isNotBlank() && pendingAiError.fullReply.isNotBlank()
        }
        if (baseContext == null) {
            kbViewSwitchListener?.invoke(1, autoPay)
        } else {
            setInputView(KbVipView(baseContext, inputService = this, kbView = mInputView, autoPay = autoPay, showAiResult = vipViewShowsAiResult))
        }
    }
    /**
     * 显示支付挽留框
     */
    fun showVipDetainmentView() {
        if (baseContext == null) {
            kbViewSwitchListener?.invoke(2, true)
        } else {
            setInputView(KbVipDetainmentView(baseContext, inputService = this, kbView = mInputView))
        }
    }

    /**
     * 判断当前活动是否是虚拟键盘（简单状态）
     */
    fun isVirtualKb(): Boolean {
        // Any exception, for example mInputView not being set yet, counts as not virtual.
        return runCatching { mInputView.editText != null }.getOrDefault(false)
    }

    fun showKeyboard() {
        if (baseContext == null) {
            kbViewSwitchListener?.invoke(0, false)
        }else{
            setInputView(mInputView)
        }
    }

    /**
     * 输入视图存在且不是虚拟键盘时请求收起键盘，失败时返回 false
     */
    fun safeRequestHideSelf(flags: Int = 2): Boolean {
        // Returns true only when requestHideSelf ran without throwing. A virtual keyboard or a
        // missing input view gives false without a call.
        if (hasInputView() && !isVirtualKb()) {
            return runCatching {
                requestHideSelf(flags)
                true
            }.getOrDefault(false)
        }
        return false
    }

    companion object {
        var kbStartListener: (() -> Unit)? = null
        var hasStartInputView: Boolean = false
        private var experienceGuideOwnerId: Int? = null
        /**
         * The last caller wins. Release only clears the claim when the ids match, so an older
         * owner cannot release a newer owner's claim.
         */
        fun acquireExperienceGuide(ownerId: Int) {
            experienceGuideOwnerId = ownerId
        }
        fun hasExperienceGuideOwner(): Boolean = experienceGuideOwnerId != null
        fun releaseExperienceGuide(ownerId: Int) {
            if (experienceGuideOwnerId == ownerId) {
                experienceGuideOwnerId = null
            }
        }
        // 全局单例变量
        var inputServiceGlobal: InputService? = null
    }
    /**
     * -1 means no active guide, 0 means the inline shape in the guide container, and 1 means the
     * candidate-bar guide.
     */
    private var guideFlag = -1

    /**
     * 当前可见的键盘面板高度，键盘未显示时返回 0
     */
    fun visibleKeyboardPanelHeight(): Int {
        if (!hasStartInputView) return 0
        val inputView = runCatching { mInputView }.getOrNull() ?: return 0
        // If mSkbRoot has not been laid out yet (height 0), the fallback sums inputAreaHeight and
        // systemNavbarWindowsBottom, for example 800 + 48 = 848.
        val rootHeight = inputView.mSkbRoot.height
        if (rootHeight > 0) {
            return rootHeight
        }
        return EnvironmentSingleton.instance.inputAreaHeight + EnvironmentSingleton.instance.systemNavbarWindowsBottom
    }

    private fun hasInputView(): Boolean {
        // Checks only whether mInputView can be read without throwing.
        return runCatching { mInputView }.isSuccess
    }

    fun showToast(content: String, delayMillis: Long = 600, callback: (() -> Unit)? = null) {
        try {
            // With an Activity context, CustomToast is used and the callback runs at once,
            // ignoring delayMillis. Otherwise the input view's own toast receives the delay and
            // callback.
            if (mInputView.context is Activity) {
                CustomToast.showShort(content)
                callback?.invoke()
                return
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mInputView.showToast(content, delayMillis, callback)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun commitText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // A null application selects the editText path; cleanEdit and sendEditContent use the same
        // test, not isVirtualKb.
        if (application == null) {
            mInputView.editText?.append(text)
        } else {
            currentInputConnection?.commitText(
                StringUtils.converted2FlowerTypeface(text),
                1
            )
        }
    }

    fun cleanEdit() {
        if (application == null) {
            try {
                mInputView.editText?.setText("")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The InputConnection deletion runs on both paths. A missing connection or a failing call
        // is only printed.
        try {
            currentInputConnection.deleteSurroundingText(Int.MAX_VALUE, 0)
            currentInputConnection.deleteSurroundingText(0, Int.MAX_VALUE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendEditContent() {
        // The flag is set before the send check, so the next input start skips kbStartListener
        // even if no action is sent.
        editSentPending = true
        if (application == null) {
            mInputView.editText?.onEditorAction(EditorInfo.IME_ACTION_SEND)
        } else {
            currentInputConnection?.let { connection ->
                val beforeCur = connection.getTextBeforeCursor(1, 0)
                val afterCur = connection.getTextAfterCursor(1, 0)
                // Send is performed only when at least one character lies next to the cursor, so
                // an empty field is never sent.
                if (!TextUtils.isEmpty(beforeCur) || !TextUtils.isEmpty(afterCur)) {
                    connection.performEditorAction(EditorInfo.IME_ACTION_SEND)
                }
            }
        }
    }
}
