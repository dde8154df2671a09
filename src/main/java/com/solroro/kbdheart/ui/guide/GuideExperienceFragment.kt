/*
 * Runs a scripted chat walkthrough in rounds. In each round the user is shown a chat message to
 * copy, then the reply entry at keyboard slot 1, then the next scripted message is typed into the
 * keyboard and the send button is highlighted, after which the next pair of messages is appended.
 * Start-up loads user info and then keyboard info, showing emptyView with a retry hint if either
 * load fails, and only after both succeed does it fill the keyboard list and highlight the first
 * message. Taps on the chat, keyboard list, send button, container and highlight overlay all go to
 * advanceStep. advanceStep dispatches on stage and is gated by awaitingTap, a scroll-block
 * deadline, an anti-shake check and the completionShown, typing and stepBusy flags. The completion
 * dialog's result callback and the skip button both call finishGuide, which opens MainActivity and
 * finishes the host activity at most once.
 */
package com.solroro.kbdheart.ui.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.RectF
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.expand.locationInWindow
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.adapter.GuideExperienceAdapter
import com.solroro.kbdheart.adapter.GuideKbCategoryAdapter
import com.solroro.kbdheart.bean.GuideExampleBean
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.bean.UserBean
import com.solroro.kbdheart.extend.copyContentToClipBoard
import com.solroro.kbdheart.extend.smoothToPosition
import com.ixrivio.base.expand.unDisplayHeight
import com.ixrivio.base.expand.unDisplayWidth
import com.solroro.kbdheart.view.CustomGuideLayout
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentGuideExperienceBinding

/**
 * All setup runs from onFragmentFirstVisible. The view model and binding it uses come from the
 * base class as mViewModel and mDataBinding.
 */
class GuideExperienceFragment : BaseLazyFragment<FragmentGuideExperienceBinding, GuideViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_guide_experience

    private val kbCategoryAdapter by lazy { createKbCategoryAdapter() }
    private val chatAdapter by lazy { GuideExperienceAdapter() }
    /**
     * This is the list handed to chatAdapter, holding only the first scripted message at start.
     * Later messages are added through chatAdapter.addData, and the rest of the code reads
     * chatAdapter.data rather than this list.
     */
    private val visibleMessages = mutableListOf<GuideExampleBean>()
    /**
     * Holds the full script for the chosen gender. Messages are appended to the chat strictly in
     * order, so chat position i always shows allMessages[i].
     */
    private val allMessages = mutableListOf<GuideExampleBean>()
    /**
     * Holds the current step of a round, which cycles COPY, SELECT_REPLY, SEND and back to COPY.
     */
    private var stage = GuideStage.COPY
    private var isMale = false
    /**
     * Adapter position of the message the user copies this round. It is 0 at start and then 2, 4
     * and so on, because each finished round appends two messages.
     */
    private var currentIndex = 0
    private var personaId = 0
    private var typingAnimator: ValueAnimator? = null
    /**
     * Container-local rect of the COPY-stage highlight. In SELECT_REPLY it keeps the copied
     * message lit and places the judgement bubble below it.
     */
    private var copyHighlightRect: RectF? = null
    /**
     * Becomes true only once the highlight for the current stage is on screen, and every stage
     * change clears it. advanceStep ignores all taps while it is false.
     */
    private var awaitingTap = false
    private var typing = false
    /**
     * Set only when the typing animator ends or is cancelled. advanceToNextMessage refuses to move
     * on without it.
     */
    private var replyReady = false
    private var finishing = false
    /**
     * Holds the return value of GuideExperienceCompletionDialog.show. Once it is true, advanceStep
     * and showCompletionDialog do nothing.
     */
    private var completionShown = false
    /**
     * An elapsedRealtime deadline. Until it passes, advanceStep drops taps and the touch blockers
     * consume ACTION_DOWN.
     */
    private var scrollBlockUntil = 0L
    /**
     * advanceStep sets this flag. It is cleared by resetStepRunnable a short delay after the next
     * highlight appears, or at once by cancelFingerAnimation on failure paths. While it is set,
     * further steps are ignored.
     */
    private var stepBusy = false

    // Keeps the user from dragging the chat list while the guide runs
    private val chatScrollBlocker = object : RecyclerView.SimpleOnItemTouchListener() {
        // Only ACTION_MOVE is intercepted, so a tap without movement still reaches the item click
        // listeners. After interception, the rest of the gesture goes to this listener's empty
        // onTouchEvent and is lost.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return e.actionMasked == MotionEvent.ACTION_MOVE
        }
    }

    /**
     * scheduleFingerAnimation posts this on ivFinger. cancelFingerAnimation and onDestroyView
     * remove it again.
     */
    private val resetStepRunnable = Runnable {
        stepBusy = false
    }

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        (activity as? GuideSetInfoActivity)?.let { isMale = it.selectGender != "女" }

        // This must run after isMale is set, because both this call and resetMessages pick the
        // script by getGenderLabel.
        val content = GuideExperienceContent.sessionFor(getGenderLabel())
        mDataBinding.tvChatName.text = content.chatName
        personaId = content.personaId
        resetMessages()

        with(mDataBinding.includeKb) {
            rvReply.adapter = kbCategoryAdapter
            rvReply.addItemDecoration(
                SpaceItemDecoration(
                    dp2px(6),
                    3,
                    dp2px(6),
                )
            )
        }

        mDataBinding.rvChats.adapter = chatAdapter
        mDataBinding.rvChats.addOnItemTouchListener(chatScrollBlocker)
        chatAdapter.setNewInstance(visibleMessages)
        updateSkipVisibility()
        // Starts the load chain: fetchUserInfo, then fetchKeyboardInfo, then loadKeyboardList,
        // then awaitRecyclerItem, then onCopyStageClick. The first highlight appears only at the
        // end of that chain.
        fetchUserInfo()
        setupListeners()
        TraceManager.trace("新人流程第四步对话_分素材")
    }

    private fun setupListeners() = with(mDataBinding) {
        // While the guide runs, these views consume multi-touch events and any ACTION_DOWN inside
        // the scroll-block window before the click handlers see them.
        setTouchBlockers(clContainer, flGuideContainer, rvChats, includeKb.rvReply, includeKb.tvSend)
        // Each tap source passes its own anti-shake check and then calls advanceStep. advanceStep
        // decides whether the tap counts for the current stage.
        chatAdapter.setOnItemClickListener { adapter, view, position ->
            if (checkAntiShake(kbCategoryAdapter.hashCode(), 500)) return@setOnItemClickListener
            advanceStep()
        }
        kbCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            if (checkAntiShake(kbCategoryAdapter.hashCode())) return@setOnItemClickListener
            advanceStep()
        }
        includeKb.tvSend.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener
            advanceStep()
        }
        clContainer.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener
            advanceStep()
        }
        // Retrying restarts from user info, even when only the keyboard load had failed.
        emptyView.registerOnClickListener { fetchUserInfo() }
        includeKb.tvPaste.setOnClickListener { noOpClick(it) }
        tvSkip.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener
            TraceManager.trace("新人流程第四步对话_分素材", "跳过按钮", true)
            finishGuide()
        }
    }

    private fun noOpClick(it: View) {
    }

    /**
     * Traces one of two labels depending on result, then finishes the guide either way.
     */
    private fun onCompletionResult(result: Boolean) {
        TraceManager.trace(
            "新人流程第四步对话_分素材",
            "结束弹窗",
            true,
            if (result) "自动跳转" else "手动点击按钮"
        )
        finishGuide()
    }

    private fun onCompletionDismiss() {
        TraceManager.trace("新人流程第四步对话_分素材", "结束弹窗")
    }

    private fun advanceStep() {
        try {
            // awaitingTap is false while data loads, during stage changes and before a highlight
            // has been drawn. This keeps early taps from skipping steps.
            if (!awaitingTap || isScrollBlocked()) return
            if (checkAntiShake("GuideExperienceFragment_next_step", 350)) return
            if (completionShown || typing || stepBusy) return
            // Pushes the block at least 350 ms ahead and marks the step busy. Taps in the gap
            // before the next highlight are therefore rejected.
            extendScrollBlock()
            stepBusy = true
            try {
                // Slot 1 is deselected before every dispatch and enterCopyStage reselects it. As a
                // result it shows as selected only while SELECT_REPLY waits for a tap. An
                // out-of-range index when the list has fewer than two entries is caught here.
                val item = kbCategoryAdapter.data[1]
                item.isSelected = false
                kbCategoryAdapter.notifyItemChanged(1, item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (stage) {
                GuideStage.COPY -> {
                    enterCopyStage()
                }

                GuideStage.SELECT_REPLY -> {
                    enterSendStage()
                }

                GuideStage.SEND -> {
                    // This returns false while the reply is still not ready. Releasing stepBusy
                    // then lets a later tap try again.
                    if (!trackSendAndNext()) {
                        cancelFingerAnimation()
                    }
                }
            }
        } catch (e: Exception) {
            cancelFingerAnimation()
            e.printStackTrace()
        }
    }

    private fun loadKeyboardList() {
        try {
            // Taps stay disabled until the first message has been highlighted.
            awaitingTap = false
            val list = GlobalConfig.keyboardInfoList?.toMutableList() ?: mutableListOf()
            arrangeKeyboardList(list)
            // The list is reordered before truncation, so the persona moved to slot 1 survives the
            // cut. For example, with 12 entries only the first 9 are shown.
            val shownList = if (list.size > 9) list.take(9).toMutableList() else list
            kbCategoryAdapter.setNewInstance(null)
            kbCategoryAdapter.setNewInstance(shownList)
            // The copy highlight can only be measured once the chat item at currentIndex has been
            // laid out.
            awaitRecyclerItem(mDataBinding.rvChats, currentIndex, ::onChatItemReady)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onChatItemReady(itemView: View) {
        // Waits another 165 ms after layout before measuring and highlighting the item.
        itemView.postDelayed({ onCopyStageClick(itemView) }, 165)
    }

    fun markReplySelected() {
        try {
            val item = kbCategoryAdapter.data[1]
            item.isSelected = true
            kbCategoryAdapter.notifyItemChanged(1, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the entry whose id equals personaId to index 1 and marks only index 1 as selected. For
     * ids [9,5,7] with personaId 9, removeAt(0) leaves [5,7] and add(1) gives [5,9,7]. Lists with
     * fewer than two entries are left untouched, and so is their selection.
     */
    fun arrangeKeyboardList(list: MutableList<KeyboardInfoBean>) {
        if (list.size < 2) return

        val personaIndex = list.indexOfFirst { it.id == personaId }
        if (personaIndex >= 0 && personaIndex != 1) {
            list.add(1, list.removeAt(personaIndex))
        }
        list.forEachIndexed { index, item -> item.isSelected = index == 1 }
    }

    fun getGenderLabel(): String = if (isMale) "男" else "女"

    fun fetchUserInfo() {
        mDataBinding.emptyView.isVisible = true
        mDataBinding.emptyView.showLoading()
        // Observed with viewLifecycleOwner, so results stop arriving once the view is destroyed.
        mViewModel.getCreateUserInfo(
            getGenderLabel(),
            "2006-05-05",
            18,
            "",
            "",
            intArrayOf()
        ).observe(viewLifecycleOwner) { user -> onUserInfoLoaded(user) }
    }

    private fun onUserInfoLoaded(user: UserBean?) {
        // A null user means failure. It shows the retry hint and never reaches the keyboard load.
        if (user != null) {
            fetchKeyboardInfo()
        } else {
            mDataBinding.emptyView.dismissLoading()
            mDataBinding.emptyView.setNoDataHint("加载失败，点击重试")
        }
    }

    private fun fetchKeyboardInfo() {
        mDataBinding.emptyView.isVisible = true
        mDataBinding.emptyView.showLoading()
        // The callback result is converted to Int, and onKeyboardInfoLoaded treats 0 as success.
        UserInfoManage.getKeyboardInfo { result -> onKeyboardInfoLoaded(result.toInt()) }
    }

    private fun onKeyboardInfoLoaded(resultCode: Int) {
        // This callback is not bound to the view lifecycle, so a result that arrives after the
        // view is gone is dropped here.
        if (!isViewReady()) return
        mDataBinding.emptyView.dismissLoading()
        if (resultCode == 0) {
            mDataBinding.emptyView.isVisible = false
            loadKeyboardList()
        } else {
            mDataBinding.emptyView.setNoDataHint("加载失败，点击重试")
        }
    }

    private fun onCopyStageClick(itemView: View) {
        // The call arrives after a delay, so it bails out if a tap has already moved the stage on.
        if (stage != GuideStage.COPY || !isViewReady()) return
        showHighlightFor(itemView, computeItemRect(itemView))
        awaitingTap = true
    }

    private fun onReplyItemClick(itemView: View) {
        if (stage != GuideStage.SELECT_REPLY || !isAdded) return
        showHighlightFor(itemView)
        awaitingTap = true
    }

    /**
     * The stage is switched to SELECT_REPLY before the highlight is requested. That way
     * showHighlightFor picks the reply instruction and showGuideHighlight also redraws the stored
     * copy rect.
     */
    fun enterCopyStage() {
        try {
            awaitingTap = false
            stage = GuideStage.SELECT_REPLY
            markReplySelected()
            val message = chatAdapter.data[currentIndex]
            mDataBinding.ivFinger.context.copyContentToClipBoard(message.message, false)
            mDataBinding.includeKb.tvParseContent.text = message.message
            showCopiedMessage()
            TraceManager.trace("新人流程第四步对话_分素材", "复制对话", true, getRoundLabel())
        } catch (e: Exception) {
            cancelFingerAnimation()
            // Releases stepBusy and then rethrows, leaving logging to advanceStep's catch.
            throw e
        }
    }

    fun showCopiedMessage() {
        val messageContent = chatAdapter.data.getOrNull(currentIndex)?.message
        context?.copyContentToClipBoard(messageContent, false)
        mDataBinding.includeKb.tvParseContent.text = messageContent
        // With fewer than two keyboard entries slot 1 does not exist, so the whole reply list is
        // highlighted immediately instead.
        if (kbCategoryAdapter.data.size < 2) {
            onReplyItemClick(mDataBinding.includeKb.rvReply)
        } else {
            awaitRecyclerItem(mDataBinding.includeKb.rvReply, 1, ::onReplyItemClick)
        }
    }

    /**
     * Returns the union of the avatar and message views in window coordinates, or the whole item
     * when either view is missing. For example, an avatar at (30,400) sized 120x120 and a message
     * at (170,410) sized 600x90 give (30,400,770,520).
     */
    fun computeItemRect(itemView: View): RectF {
        val iconView = itemView.findViewById<View>(R.id.iv_ai_avatar)
        val messageView = itemView.findViewById<View>(R.id.tv_message)
        if (iconView == null || messageView == null) {
            val location = itemView.locationInWindow()
            return RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + itemView.width).toFloat(),
                (location[1] + itemView.height).toFloat()
            )
        }
        val iconLoc = iconView.locationInWindow()
        val msgLoc = messageView.locationInWindow()
        return RectF(
            minOf(iconLoc[0], msgLoc[0]).toFloat(),
            minOf(iconLoc[1], msgLoc[1]).toFloat(),
            maxOf(iconLoc[0] + iconView.width, msgLoc[0] + messageView.width).toFloat(),
            maxOf(iconLoc[1] + iconView.height, msgLoc[1] + messageView.height).toFloat()
        )
    }

    fun enterSendStage() {
        try {
            awaitingTap = false
            // SEND is set before typing starts, so the send-button highlight shown when typing
            // ends uses the SEND instruction.
            stage = GuideStage.SEND
            TraceManager.trace("新人流程第四步对话_分素材", "点击人设", true, getRoundLabel())
            beginTypingStage()
        } catch (e: Exception) {
            cancelFingerAnimation()
            throw e
        }
    }

    fun beginTypingStage() {
        startTypingAnimation()
    }

    fun trackSendAndNext(): Boolean {
        // Traces before replyReady is checked, so a send tap during typing is traced as well.
        TraceManager.trace("新人流程第四步对话_分素材", "发送按钮", true, getRoundLabel())
        return advanceToNextMessage()
    }

    private fun onHighlightTouch(x: Float, y: Float) {
        advanceStep()
    }

    private fun onHighlightOutsideTouch(x: Float, y: Float) {
        advanceStep()
    }

    private fun retryHighlight() {
        if (!isViewReady()) return
        highlightLastMessage()
    }

    /**
     * For a four-message script at currentIndex 0, nextIndex 1 is added here and appendNextMessage
     * then adds index 2, moving currentIndex to 2. For a two-message script, index 1 is added
     * here, appendNextMessage finds nextSize 2 out of range and shows the completion dialog.
     */
    fun advanceToNextMessage(): Boolean {
        if (!replyReady) return false
        val nextIndex = currentIndex + 1
        if (nextIndex !in allMessages.indices) {
            showCompletionDialog()
            return true
        }
        replyReady = false
        awaitingTap = false
        stage = GuideStage.COPY
        // Adds the reply whose text startTypingAnimation just typed, allMessages[currentIndex +
        // 1].
        chatAdapter.addData(allMessages[nextIndex])
        mDataBinding.includeKb.tvContent.text = ""
        mDataBinding.ivFinger.clearAnimation()
        mDataBinding.ivFinger.isVisible = false
        mDataBinding.clDialog.isVisible = false
        clearGuideOverlay()
        appendNextMessage()
        return true
    }

    /**
     * Uses the adapter size as the next script index. After adding, currentIndex moves to the last
     * item, and the highlight is scheduled only once the smooth scroll to that item has finished.
     */
    fun appendNextMessage() {
        val nextSize = chatAdapter.data.size
        if (nextSize in 0 until allMessages.size) {
            chatAdapter.addData(allMessages[nextSize])
            chatAdapter.notifyDataSetChanged()
            currentIndex = chatAdapter.data.size - 1
            updateSkipVisibility()
            mDataBinding.rvChats.smoothToPosition(chatAdapter.data.size - 1) {
                scheduleHighlight()
            }
        } else {
            showCompletionDialog()
        }
    }

    /**
     * The adapter keeps the first message visible, while allMessages keeps the whole script for
     * later rounds.
     */
    fun resetMessages() {
        visibleMessages.clear()
        allMessages.clear()
        allMessages += GuideExperienceContent.sessionFor(getGenderLabel()).messages
        visibleMessages += allMessages.take(1)
    }

    /**
     * Any earlier pending release is removed so only the latest delay counts. The scroll block is
     * extended by the same delay, so both stepBusy and the block end about delay ms after the
     * highlight.
     */
    fun scheduleFingerAnimation(delay: Long = 220L) {
        mDataBinding.ivFinger.removeCallbacks(resetStepRunnable)
        extendScrollBlock(delay)
        mDataBinding.ivFinger.postDelayed(resetStepRunnable, delay)
    }

    private fun scheduleHighlight() {
        // Waits 144 ms after the smooth scroll completes and then highlights, if the view still
        // exists.
        mDataBinding.ivFinger.postDelayed({ retryHighlight() }, 144)
    }

    /**
     * Never shortens an existing block. With now at 1000 and the block until 1200, a 350 ms
     * extension moves it to 1350.
     */
    fun extendScrollBlock(duration: Long = 350L) {
        scrollBlockUntil = maxOf(scrollBlockUntil, SystemClock.elapsedRealtime() + duration)
    }

    fun isScrollBlocked(): Boolean = SystemClock.elapsedRealtime() < scrollBlockUntil

    /**
     * Scrolls to [position] and hands the item view to [onReady] once it has been laid out.
     */
    fun awaitRecyclerItem(
        recyclerView: RecyclerView,
        position: Int,
        onReady: (View) -> Unit,
    ) {
        // Scrolling first makes the layout manager create the view for position.
        recyclerView.scrollToPosition(position)
        var pendingDraws = 0
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Unregisters and lets drawing continue if the list or fragment view went away
                // before the item appeared.
                if (!recyclerView.isAttachedToWindow || !isViewReady()) {
                    recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
                val lm = recyclerView.layoutManager
                val view = lm?.findViewByPosition(position)
                if (view != null) {
                    // The first pre-draw that finds the view only counts it, and the second one
                    // delivers it. onReady therefore sees a view that has gone through one further
                    // layout.
                    if (pendingDraws++ >= 1) {
                        recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                        onReady(view)
                    }
                    // Returning false cancels this draw pass while the item is still settling.
                    return false
                }
                return true
            }
        }
        recyclerView.viewTreeObserver.addOnPreDrawListener(listener)
        // Forces a layout pass so the listener fires even if nothing else invalidates the list.
        recyclerView.requestLayout()
    }

    /**
     * Requires both the view lifecycle owner and the root view to exist, so callbacks arriving
     * after onDestroyView do nothing.
     */
    fun isViewReady(): Boolean = viewLifecycleOwnerLiveData.value != null && view != null

    fun showHighlightFor(referToView: View, highlightRectInWindow: RectF? = null) {
        // Falls back to unDisplayWidth and unDisplayHeight when the view has not been measured
        // yet.
        val width = referToView.width.takeIf { it != 0 } ?: referToView.unDisplayWidth()
        val height = referToView.height.takeIf { it != 0 } ?: referToView.unDisplayHeight()
        mDataBinding.ivFinger.clearAnimation()
        mDataBinding.ivFinger.isVisible = false
        mDataBinding.clDialog.isVisible = false
        val location = referToView.locationInWindow()
        val rect = highlightRectInWindow ?: RectF(
            location[0].toFloat(),
            location[1].toFloat(),
            (location[0] + width).toFloat(),
            (location[1] + height).toFloat()
        )
        // The instruction reflects the stage at call time, which is why callers switch stage
        // before highlighting.
        val instruction = when (stage) {
            GuideStage.COPY -> "点击复制箭头指示的对话"
            GuideStage.SELECT_REPLY -> "AI判断完成，点击“${getPersonaName()}”生成回复"
            GuideStage.SEND -> "回复已完成，点击发送"
        }
        showGuideHighlight(referToView, rect, instruction)
        // Releases stepBusy 220 ms after the new highlight appears.
        scheduleFingerAnimation()
    }

    fun cancelTypingAnimation() {
        // Listeners are removed before cancel, so onAnimationCancel does not run for this animator
        // and replyReady stays false. typing is reset here instead.
        typingAnimator?.run {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        typingAnimator = null
        typing = false
    }

    fun startTypingAnimation() {
        val expectedIndex = currentIndex + 1
        cancelTypingAnimation()
        clearGuideOverlay()
        mDataBinding.ivFinger.clearAnimation()
        mDataBinding.ivFinger.isVisible = false
        mDataBinding.clDialog.isVisible = false
        replyReady = false
        mDataBinding.includeKb.tvContent.startBlinking()

        // Types the message that advanceToNextMessage will add next. It falls back to the copied
        // text when the script has no such message.
        val fullText = allMessages.getOrNull(expectedIndex)?.message
            ?: mDataBinding.includeKb.tvParseContent.text?.toString() ?: ""
        // Each character takes 100 ms, so a 24-character reply types in 2400 ms. Empty text gives
        // a zero-length animation that ends at once.
        val totalDuration = fullText.length * 100L
        // Callbacks write through the binding captured at start time.
        val bindingSnapshot = mDataBinding

        val animator = ValueAnimator.ofInt(0, fullText.length)
        typingAnimator = animator
        typing = true
        animator.apply {
            addUpdateListener { updated ->
                if (!isViewReady()) return@addUpdateListener
                val charCount = updated.animatedValue as Int
                bindingSnapshot.includeKb.tvContent.text = fullText.take(charCount)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    // Events from an animator that has since been replaced or cleared are ignored.
                    if (typingAnimator !== animation || !isViewReady()) return
                    typingAnimator = null
                    replyReady = true
                    typing = false
                    bindingSnapshot.includeKb.tvContent.stopBlinking()
                    cancelFingerAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (typingAnimator !== animation || !isViewReady()) return
                    typingAnimator = null
                    replyReady = true
                    typing = false
                    bindingSnapshot.includeKb.tvContent.stopBlinking()
                    val sendView = bindingSnapshot.includeKb.tvSend
                    // The stage is already SEND, so this highlight gets the send instruction. The
                    // next tap then goes through trackSendAndNext.
                    showHighlightFor(sendView)
                    awaitingTap = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            duration = totalDuration
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun updateSkipVisibility() {
        // A missing config counts as enabled. When enabled, the skip button appears from the
        // second round, when currentIndex reaches 2.
        val show = GlobalConfig.configBean?.newbieGuideLastStepSkipEnable ?: true
        if (!show) {
            mDataBinding.tvSkip.isVisible = false
            return
        }
        mDataBinding.tvSkip.isVisible = currentIndex >= 2
    }

    fun finishGuide() {
        // The finishing guard stops a skip tap and the dialog result from both opening
        // MainActivity.
        if (finishing) return
        finishing = true
        openMainActivity()
        activity?.finish()
    }

    private fun openMainActivity() {
        val hostActivity = activity ?: return
        startActivity(Intent(hostActivity, MainActivity::class.java).apply {
            putExtra("typeTrace", "newbie_guide_go_activities")
        })
    }

    /**
     * Releases stepBusy right away on paths where no new highlight will schedule the release.
     */
    fun cancelFingerAnimation() {
        mDataBinding.ivFinger.removeCallbacks(resetStepRunnable)
        stepBusy = false
    }

    /**
     * Returns the name of the slot-1 entry, which arrangeKeyboardList puts there as the persona. A
     * fixed label is used when that entry is missing or blank.
     */
    fun getPersonaName(): String {
        return kbCategoryAdapter.data.getOrNull(1)?.name?.takeIf { it.isNotBlank() } ?: "人设"
    }

    /**
     * Returning true consumes the event: always for multi-touch, and for ACTION_DOWN while the
     * scroll block is active.
     */
    fun setTouchBlockers(vararg views: View) {
        val blocker = View.OnTouchListener { _, event ->
            when {
                event == null -> false
                event.pointerCount > 1 -> true
                isScrollBlocked() && event.actionMasked == MotionEvent.ACTION_DOWN -> true
                else -> false
            }
        }
        views.forEach { it.setOnTouchListener(blocker) }
    }

    /**
     * Each round adds two messages, so currentIndex 4 gives round number 3.
     */
    fun getRoundLabel(): String = "第${currentIndex / 2 + 1}轮"

    /**
     * Converts rectF from window coordinates to container-local ones in place, which also changes
     * the caller's rect. For example, a top of 500 with the container at window y 80 becomes 420.
     */
    fun showGuideHighlight(referToView: View, rectF: RectF, text: String?) {
        mDataBinding.flGuideContainer.isVisible = true
        mDataBinding.flGuideContainer.removeAllViews()
        val container = mDataBinding.flGuideContainer
        val windowLocation = container.locationInWindow()
        rectF.left -= windowLocation[0]
        rectF.right -= windowLocation[0]
        rectF.top -= windowLocation[1]
        rectF.bottom -= windowLocation[1]
        // Stores a copy of the COPY-stage rect so it survives later changes to the mutable rect.
        if (stage == GuideStage.COPY) copyHighlightRect = RectF(rectF)
        val guidePage = GuidePage.newInstance()
            .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, dp2px(10))
        // In SELECT_REPLY both the reply entry and the copied message stay lit.
        if (stage == GuideStage.SELECT_REPLY) {
            copyHighlightRect?.let { guidePage.addHighLight(it, HighLight.Shape.ROUND_RECTANGLE, dp2px(10)) }
        }
        CustomGuideLayout(referToView.context, guidePage.setBackgroundColor(0xb3000000.toInt()))
            .apply {
                // Touches both inside and outside the highlight go to advanceStep, which applies
                // the usual gates.
                this.setHighTouchListener(::onHighlightTouch)
                this.setHighOutTouchListener(::onHighlightOutsideTouch)
            }
            .let { mDataBinding.flGuideContainer.addView(it, FrameLayout.LayoutParams(-1, -1)) }
        // The judgement bubble is added after the overlay layout, so it is drawn above the dimmed
        // background.
        if (stage == GuideStage.SELECT_REPLY) {
            showAiJudgementBubble()
        }
        text?.let { showInstructionBubble(rectF, it) }
    }

    fun showAiJudgementBubble() {
        val bubbleView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_guide_ai_judgement, mDataBinding.flGuideContainer, false)
        bubbleView.findViewById<TextView>(R.id.tv_ai_content).text =
            GuideExperienceContent.sessionFor(getGenderLabel())
                .aiJudgmentForMessageIndex(currentIndex)

        // The bubble is placed 12 dp below the copied message, or 12 dp below a fixed 165 dp when
        // no copy rect is stored.
        val top = copyHighlightRect?.bottom?.toInt() ?: dp2px(165)
        val top1 = top + dp2px(12)
        mDataBinding.flGuideContainer.addView(
            bubbleView,
            FrameLayout.LayoutParams(dp2px(345), -2).apply {
                leftMargin = dp2px(15)
                topMargin = top1
            }
        )
    }

    fun showInstructionBubble(targetRect: RectF, text: String) {
        val bubbleView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_guide_instruction, mDataBinding.flGuideContainer, false)
        bubbleView.findViewById<TextView>(R.id.tv_guide_instruction).text = text
        val bubbleWidth = dp2px(56)
        // Only the arrow's x position follows the target, while the bubble itself spans the
        // container width. COPY places the arrow under the target's right edge, SELECT_REPLY
        // places it right of the target, and SEND places it left of and above the target. x is
        // clamped to fit the container, so with a 1080-px container and a 150-px bubble width,
        // 1100 becomes 930.
        val (bubbleX, bubbleY) = when (stage) {
            GuideStage.COPY -> Pair(
                (targetRect.right.toInt() - bubbleWidth).coerceIn(
                    0,
                    mDataBinding.flGuideContainer.width - bubbleWidth
                ), targetRect.bottom.toInt() + dp2px(8)
            )

            GuideStage.SELECT_REPLY -> Pair(
                (targetRect.right.toInt() + dp2px(10)).coerceIn(
                    0,
                    mDataBinding.flGuideContainer.width - bubbleWidth
                ), targetRect.top.toInt() + dp2px(8)
            )

            GuideStage.SEND -> Pair(
                (targetRect.left.toInt() - dp2px(10) - bubbleWidth).coerceIn(
                    0,
                    mDataBinding.flGuideContainer.width - bubbleWidth
                ), targetRect.top.toInt() - dp2px(40)
            )
        }

        // For SEND the arrow image is swapped and moved down 24 dp, and the text loses its top
        // margin, so the text sits above the arrow.
        if (stage == GuideStage.SEND) {
            bubbleView.findViewById<ImageView>(R.id.iv_guide_arrow).run {
                setImageResource(R.mipmap.icon_guide_send_instruction_arrow)
                (layoutParams as FrameLayout.LayoutParams).apply {
                    width = dp2px(56)
                    height = dp2px(56)
                    topMargin = dp2px(24)
                }
            }
            bubbleView.findViewById<TextView>(R.id.tv_guide_instruction)
                .layoutParams.let {
                    (it as FrameLayout.LayoutParams).topMargin = 0
                }
        }

        (bubbleView.findViewById<View>(R.id.iv_guide_arrow).layoutParams as FrameLayout.LayoutParams).leftMargin =
            bubbleX
        // Re-lays out the arrow so the margin set just above takes effect.
        bubbleView.findViewById<View>(R.id.iv_guide_arrow).requestLayout()
        mDataBinding.flGuideContainer.addView(
            bubbleView,
            FrameLayout.LayoutParams(-1, -2).apply { topMargin = bubbleY })
    }

    /**
     * Removes the overlay and all bubbles, and hides the container so it no longer covers the
     * screen.
     */
    fun clearGuideOverlay() {
        mDataBinding.flGuideContainer.removeAllViews()
        mDataBinding.flGuideContainer.isVisible = false
    }

    fun highlightLastMessage() {
        try {
            val rv = mDataBinding.rvChats
            // Falls back to the adapter's view lookup when the layout manager has no view at that
            // position.
            val target =
                rv.layoutManager?.findViewByPosition(currentIndex)
                    ?: chatAdapter.getViewByPosition(currentIndex, R.id.tv_message)
            if (target != null) {
                showHighlightFor(target, computeItemRect(target))
                awaitingTap = true
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Nothing could be highlighted, so stepBusy is released. awaitingTap stays false, and taps
        // keep being ignored until another highlight is shown.
        cancelFingerAnimation()
    }

    /**
     * The animator, the pending stepBusy release and the blinking are all stopped before super,
     * while mDataBinding is still usable.
     */
    override fun onDestroyView() {
        mDataBinding.run {
            cancelTypingAnimation()
            ivFinger.removeCallbacks(resetStepRunnable)
            ivFinger.clearAnimation()
            includeKb.tvContent.stopBlinking()
        }
        super.onDestroyView()
    }

    private fun createKbCategoryAdapter(): GuideKbCategoryAdapter {
        return GuideKbCategoryAdapter(mutableListOf())
    }

    /**
     * Scrolls to the last message before showing the dialog.
     */
    fun showCompletionDialog() {
        if (completionShown) return
        clearGuideOverlay()
        if (chatAdapter.data.isNotEmpty()) {
            mDataBinding.rvChats.smoothToPosition(chatAdapter.data.size - 1)
        }
        completionShown = GuideExperienceCompletionDialog.show(
            activity,
            ::onCompletionDismiss,
            ::onCompletionResult,
        )
        // If the dialog could not be shown, stepBusy is released so a later send tap can call this
        // again.
        if (!completionShown) {
            cancelFingerAnimation()
        }
    }

    /**
     * The order of the stages is COPY, SELECT_REPLY, SEND. Each stage decides the instruction text
     * and bubble placement, and advanceStep decides which transition a tap triggers.
     */
    enum class GuideStage {
        COPY,
        SELECT_REPLY,
        SEND
    }

    companion object
}
