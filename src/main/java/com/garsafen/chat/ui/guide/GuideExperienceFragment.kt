/*
 * Runs the final onboarding screen as a scripted demo chat that the user moves through by tapping,
 * three steps per round: copy the contact's message, tap a keyboard item, then send the typed
 * reply. stepIndex chooses the step in advanceStep and the hint in showFingerAt. currentIndex
 * marks the chat row being answered, and messageQueue holds the whole script. Each tap goes
 * through advanceStep, which sets isStepRunning and a time-based input block; showFingerAt or
 * stopFingerAnimation later releases it, so taps during animations are dropped. Nothing is pointed
 * at until user creation and keyboard info loading succeed, and when the script runs out
 * finishGuide opens MainActivity and finishes the host activity.
 */
package com.garsafen.chat.ui.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.expand.locationInWindow
import com.ixrivio.base.expand.setMargin
import com.ixrivio.base.expand.setSize
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.view.rounded.RoundedTextView
import com.ixrivio.swtkb.MainActivity
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.FragmentGuideExperienceBinding
import com.garsafen.chat.adapter.GuideExperienceAdapter
import com.garsafen.chat.adapter.GuideKbCategoryAdapter
import com.garsafen.chat.bean.GuideExampleBean
import com.garsafen.chat.bean.KeyboardInfoBean
import com.garsafen.chat.extend.copyContentToClipBoard
import com.garsafen.chat.extend.smoothToPosition
import com.garsafen.chat.extend.unDisplayHeight
import com.garsafen.chat.extend.unDisplayWidth
import com.garsafen.chat.utils.AnimUtil
import com.garsafen.chat.view.CustomGuideLayout
import com.garsafen.chat.view.RecyclerItemObserve
import com.garsafen.chat.view.SpaceItemDecoration

import kotlin.math.max

/**
 * 引导体验页：展示示例聊天流程、指导用户使用键盘相关功能。
 * 主要负责：
 * - 控制整体引导步骤（复制、人设、发送等会话引导）。
 * - 加载键盘信息、驱动动画与监听。
 *
 */
class GuideExperienceFragment : BaseLazyFragment<FragmentGuideExperienceBinding, GuideViewModel>() {
    override val layoutId: Int = R.layout.fragment_guide_experience
    /**
     * Keyboard item list; item 1 is the one the demo selects and points at, so several steps index
     * data[1] directly and catch the exception when fewer items exist.
     */
    val kbAdapter by lazy { GuideKbCategoryAdapter(ArrayList()) }
    val chatAdapter by lazy { GuideExperienceAdapter() }

    /**
     * Holds only the first two script entries; chatAdapter starts from this list and then grows in
     * script order, so its size counts how much of the script is shown.
     */
    private val initialMessages = ArrayList<GuideExampleBean>()
    /**
     * Whole script in order, eight entries per gender; script indices match adapter positions.
     */
    private val messageQueue = ArrayList<GuideExampleBean>()
    /**
     * Adapter position of the contact message being answered; starts at 1 and moves to 3, then 5,
     * as rounds complete.
     */
    private var currentIndex = 1
    /**
     * True while the typing animator runs; advanceStep ignores taps meanwhile.
     */
    private var isTyping = false
    private var isMale = false
    /**
     * Finger size in px; width and height are swapped when the downward finger icon is used.
     */
    private var fingerWidth = 0
    private var fingerHeight = 0
    /**
     * Incremented once per showFingerAt call; advanceStep uses stepIndex % 3 to pick copy (1),
     * role tap (2) or send (0), and only values 0 to 2 show the hint bubble.
     */
    private var stepIndex = 0 // 步骤
    /**
     * Set by advanceStep and cleared 220 ms after the finger reappears, or at once by
     * stopFingerAnimation.
     */
    private var isStepRunning = false // 是否正在执行步骤
    /**
     * elapsedRealtime deadline before which taps are swallowed; only ever moved later by
     * extendBlockUntil.
     */
    private var blockUntilMillis = 0L
    /**
     * Lets finishGuide run once even though several paths reach the end of the script.
     */
    private var hasFinished = false // 引导流程是否已结束
    /**
     * Set when typing ends or is cancelled; showNextMessage does nothing until it is true, so a
     * send tap only counts after the reply is typed.
     */
    private var waitingForNext = false // 是否等待下一条消息

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        fingerWidth = 64.dp2px()
        fingerHeight = 74.dp2px()
        // Any selection other than "女" counts as male; outside GuideSetInfoActivity isMale stays
        // false.
        activity?.let { if (it is GuideSetInfoActivity) isMale = it.getSelectGender() != "女" }

        mDataBinding.tvChatName.text = if (isMale) "小王公主" else "190 帅哥（拿下）"

        // 加载示例对话
        loadDemoMessages()

        mDataBinding.includeKb.rvReply.adapter = kbAdapter
        mDataBinding.includeKb.rvReply.addItemDecoration(SpaceItemDecoration(6.dp2px(), 3, 6.dp2px()))
        mDataBinding.rvChats.adapter = chatAdapter
        chatAdapter.setNewInstance(initialMessages)

        // The keyboard list and the first finger hint appear only after user creation finishes and
        // keyboard info loads.
        saveAndCreateUser()
        setupListeners()

        // 引导手指呼吸动画
        AnimUtil.breathAnim(mDataBinding.ivFinger)

        TraceManager.trace("新人流程第五步键盘体验")
    }

    /**
     * Marks info setup complete in MMKV, then creates the user with a gender taken from isMale and
     * fixed values for the other fields; each result the observer receives triggers fetchUserInfo.
     */
    fun saveAndCreateUser() {
        MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
        mViewModel.getCreateUserInfo(
            if (isMale) "男" else "女",
            "2006-05-05",
            18,
            "",
            "",
            intArrayOf()
        ).observe(this) {
            fetchUserInfo()
        }
    }

    private fun setupListeners() {
        // Shares one blocker, so multi-touch and taps inside the block window never reach these
        // views' click listeners.
        setTouchBlockers(
            mDataBinding.clContainer,
            mDataBinding.flGuideContainer,
            mDataBinding.ivFinger,
            mDataBinding.rvChats,
            mDataBinding.includeKb.rvReply,
            mDataBinding.includeKb.tvSend
        )

        // Uses kbAdapter's hash as the debounce key with 500 ms, so chat-row clicks and
        // keyboard-item clicks share one debounce slot.
        chatAdapter.setOnItemClickListener { _, _, _ -> if (checkAntiShake(kbAdapter.hashCode(), 500)) return@setOnItemClickListener;advanceStep() }
        kbAdapter.setOnItemClickListener { _, _, _ ->
            if (checkAntiShake(kbAdapter.hashCode())) return@setOnItemClickListener; advanceStep()
        }
        // Send, finger and container taps all land in advanceStep; the current stepIndex, not the
        // tapped view, decides what happens.
        mDataBinding.includeKb.tvSend.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener; advanceStep()
        }
        mDataBinding.ivFinger.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener; advanceStep()
        }
        mDataBinding.clContainer.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener; advanceStep()
        }
        // Retry from the empty view reloads keyboard info only and does not recreate the user.
        mDataBinding.emptyView.registerOnClickListener {
            fetchUserInfo()
        }
        mDataBinding.includeKb.tvPaste.setOnClickListener {
        }

    }

    /**
     * 统一的触摸事件分发：
     * - 多指事件统一拦截，防止层级穿透；
     * - 在输入阻塞期内拦截按下事件，保持引导节流。
     */
    fun setTouchBlockers(vararg views: View) {
        // Returning true consumes the event, so the view's own click handling never sees it.
        val blocker = View.OnTouchListener { _, ev ->
            when {
                ev == null -> false
                ev.pointerCount > 1 -> true         // multi-touch
                // Only the down event is consumed; without its down event a gesture produces no
                // click, so the whole tap is dropped.
                isInputBlocked() && ev.actionMasked == MotionEvent.ACTION_DOWN -> true
                else -> false
            }
        }
        views.forEach { it.setOnTouchListener(blocker) }
    }

    /**
     * 点击“下一步”的统一调度。
     * - 若处于输入阻塞期、防抖期、打字中或步骤执行中，直接忽略。
     * - stepIndex % 3 == 1：复制示例对话。
     * - stepIndex % 3 == 2：点击人设，开始打字动画。
     * - stepIndex % 3 == 0：发送，若未展示下一条消息则结束当前步骤。
     */
    private fun advanceStep() {
        try {
            // Checks run in order: time block, a 350 ms debounce, then the typing and step flags.
            // Any hit drops the tap with no side effects.
            if (isInputBlocked()) return
            if (checkAntiShake("GuideExperienceFragment_next_step", 350)) return
            if (isTyping || isStepRunning) return

            // Blocks input for 350 ms and marks the step busy before dispatching, so a second tap
            // that arrives while the step starts is ignored.
            extendBlockUntil()
            isStepRunning = true
            // 取消复制后的选中样式
            try {
                // Clears the selection the copy step put on keyboard item 1; a list with fewer
                // than two items only prints the exception.
                val kb1 = kbAdapter.data[1] as KeyboardInfoBean
                kb1.isSelected = false
                kbAdapter.notifyItemChanged(1, kb1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            when {
                (stepIndex % 3) == 1 -> {
                    onCopyDemoStep()
                }

                (stepIndex % 3) == 2 -> {
                    onTapRoleStep()
                }

                (stepIndex % 3) == 0 -> {
                    // showNextMessage returns false while typing has not finished, for example on
                    // a tap at stepIndex 0 before the first hint. The busy flag is then released
                    // here, because showFingerAt will not run.
                    if (!onSendDemoStep()) stopFingerAnimation()
                }
            }

        } catch (e: Exception) {
            // Any failure releases the step so later taps still work.
            stopFingerAnimation()
            e.printStackTrace()
        }
    }

    private fun fetchUserInfo() {
        // Only a callback value of 0 continues; otherwise the empty view stays visible for a
        // retry.
        UserInfoManage.getKeyboardInfo {
            mDataBinding.emptyView.dismissLoading()
            if (it == 0) {
                mDataBinding.emptyView.visibility = View.GONE
                loadKeyboardChats()
            }
        }
    }

    /**
     * 从全局配置中取键盘信息填充键盘列表，并在聊天项可见后显示手指提示。
     */
    private fun loadKeyboardChats() {
        try {
            val keyboardInfoList = GlobalConfig.keyboardInfoList?:ArrayList()
            // 最多 9 项
            val list = if (keyboardInfoList.size > 9) keyboardInfoList.take(9).toMutableList() else keyboardInfoList
            kbAdapter.setNewInstance(null)
            kbAdapter.setNewInstance(list)

            // Waits for the row at currentIndex (1 on first load) to appear in rvChats, then
            // points at its message bubble; this is the first showFingerAt call, at stepIndex 0.
            RecyclerItemObserve(mDataBinding.rvChats, currentIndex) { child ->
                val message =  child.findViewById<RoundedTextView>(R.id.tv_message)
                // 聊天项可见后延迟显示手指提示
                message.postDelayed({
                    showFingerAt(message)
                    TraceManager.trace("新人流程第一步")
                }, 165L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 复制示例回复到剪贴板并定位手指。
     * 1. 取出当前消息文本，有上下文时复制到剪贴板；
     * 2. 更新解析面板内容显示；
     * 3. 定位到键盘列表的第二项并显示手指提示。
     */
    fun copyMessageToClipboard() {
        try {
            // Child 1 of the keyboard list is the role-step target; if that child is absent, the
            // whole list is used as the target.
            val pasteView = mDataBinding.includeKb.rvReply.getChildAt(1) ?: mDataBinding.includeKb.rvReply
            // currentIndex is this round's contact message: 1, then 3, then 5.
            val demoContent = (chatAdapter.data[currentIndex] as GuideExampleBean).message
            context?.let { copyContentToClipBoard(it, demoContent, false) }
            mDataBinding.includeKb.tvParseContent.text = demoContent
            // stepIndex is 1 at this point on the first round, so the hint names the keyboard
            // item.
            showFingerAt(pasteView)
        } catch (e: Exception) {
            stopFingerAnimation()
            e.printStackTrace()
        }
    }

    /**
     * Selects keyboard item 1 and writes message 1 to the clipboard and parse panel.
     * copyMessageToClipboard then writes the message at currentIndex to both, and on the first
     * round both are index 1. Errors release the step and are rethrown to advanceStep.
     */
    fun onCopyDemoStep() {
        try {
            setKbItemSelected()
            val demoKbItem = chatAdapter.data[1] as GuideExampleBean
            copyContentToClipBoard(mDataBinding.ivFinger.context, demoKbItem.message, false)
            mDataBinding.includeKb.tvParseContent.text = demoKbItem.message
            copyMessageToClipboard()
            TraceManager.trace("新人流程第五步键盘体验", "复制对话", true)
        } catch (e: Exception) {
            stopFingerAnimation()
            throw e
        }
    }

    /**
     * Starts typing the reply; an error releases the step and is rethrown to advanceStep's
     * handler.
     */
    fun onTapRoleStep() {
        try {
            TraceManager.trace("新人流程第五步键盘体验", "点击人设", true)
            startTypingDemo()
        } catch (e: Exception) {
            stopFingerAnimation()
            throw e
        }
    }

    /**
     * Logs the send tap even when showNextMessage ignores it.
     */
    fun onSendDemoStep(): Boolean {
        TraceManager.trace("新人流程第五步键盘体验", "发送按钮", true)
        return showNextMessage()
    }

    /**
     * 手指定位到目标控件，并显示提示气泡与高亮引导。
     */
    fun showFingerAt(referToView: View) {
        // When the view reports zero width or height, unDisplayWidth and unDisplayHeight supply
        // the size instead.
        var rawWidth = referToView.width
        var rawHeight = referToView.height
        if (rawWidth == 0) rawWidth = referToView.unDisplayWidth()
        if (rawHeight == 0) rawHeight = referToView.unDisplayHeight()

        AnimUtil.breathAnim(mDataBinding.ivFinger)
        mDataBinding.ivFinger.visibility = View.VISIBLE
        mDataBinding.clDialog.visibility = View.GONE

        val fingerLayoutParams = mDataBinding.ivFinger.layoutParams as ConstraintLayout.LayoutParams
        // In the normal sequence, stepIndex % 3 == 2 is the call from the typing animator's end,
        // whose target is tvSend; this selects the downward finger.
        val isCopyStep = (stepIndex % 3) == 2
        // 按步骤切换手指图标与尺寸
        if (isCopyStep) {
            mDataBinding.ivFinger.setImageResource(R.mipmap.icon_guide_finger_down)
            mDataBinding.ivFinger.setSize(fingerHeight,fingerWidth)
        } else {
            mDataBinding.ivFinger.setImageResource(R.mipmap.icon_guide_finger)
            mDataBinding.ivFinger.setSize(fingerWidth,fingerHeight)
        }
        val locationInWindow = referToView.locationInWindow()
        if (isCopyStep) {
            // The downward finger sits above the target, one target width to the left; e.g. target
            // x=900, width 120 gives leftMargin 780.
            fingerLayoutParams.leftMargin = locationInWindow[0] - rawWidth
            fingerLayoutParams.topMargin = locationInWindow[1] - mDataBinding.ivFinger.height
        } else {
            // Other steps put the finger just below the target's bottom edge, 65 px left of its
            // right edge; e.g. x=200, width 300, y=500, height 80 gives margins 435 and 580.
            fingerLayoutParams.leftMargin = locationInWindow[0] + rawWidth - 65
            fingerLayoutParams.topMargin = locationInWindow[1] + rawHeight
        }
        mDataBinding.ivFinger.layoutParams = fingerLayoutParams

        // Highlight rectangle in window coordinates; showGuideHighlight shifts it into the overlay
        // container's coordinates.
        val rectF =
            RectF(locationInWindow[0].toFloat(), locationInWindow[1].toFloat(), (locationInWindow[0] + rawWidth).toFloat(), (locationInWindow[1] + rawHeight).toFloat())

        // Hint text follows the raw stepIndex, but the bubble is shown only when stepIndex is
        // below 3, so only the first round gets hints.
        mDataBinding.tvDialogHint.text = when (stepIndex) {
            0 -> "点击复制小手指指示的对话"
            1 -> "点击键盘上小手指指示的人设"
            else -> "点击键盘上的发送按钮"
        }

        val clDialog = mDataBinding.clDialog
        val diaWidth = clDialog.unDisplayWidth()
        if (stepIndex < 3) {
            mDataBinding.clDialog.visibility = View.VISIBLE
            when (stepIndex % 3) {
                0 -> {
                    mDataBinding.setTriangleType(0)
                    // Aligns the bubble's right edge with the target's: left = x - (diaWidth -
                    // rawWidth). Example: diaWidth 600 and a target at x=300 with width 400 give
                    // left 100 and right edge 700; the bubble sits 15 px below the target.
                    val startX = diaWidth - rawWidth
                    val startY = locationInWindow[1] + rawHeight + 15
                    mDataBinding.triangleUp.setMargin(startX+60)
                    mDataBinding.clDialog.setMargin(locationInWindow[0] - startX, startY)
                }

                1 -> {
                    mDataBinding.setTriangleType(1)
                    // Centers the bubble horizontally over the keyboard item, 10 px above it, with
                    // the down triangle at the bubble's middle.
                    val dialogOffsetX = (diaWidth - rawWidth) / 2
                    val left = locationInWindow[0] - dialogOffsetX
                    val dialogTop = locationInWindow[1] - mDataBinding.clDialog.unDisplayHeight() - 10
                    val centerOffsetX = diaWidth/2 - mDataBinding.triangleDown.width / 2
                    mDataBinding.triangleDown.setMargin(centerOffsetX)
                    mDataBinding.clDialog.setMargin(left, dialogTop)
                }

                else -> {
                    mDataBinding.setTriangleType(2)
                    // Places the bubble 30 px left of the send button, top-aligned with it.
                    val left = locationInWindow[0] - diaWidth - 30
                    val top = locationInWindow[1] ;
                    mDataBinding.clDialog.setMargin(left, top)
                }
            }
        }


        // stepIndex advances only here, after the finger and overlay are shown; postponeStep then
        // releases isStepRunning 220 ms later.
        showGuideHighlight(referToView, rectF)
        stepIndex++
        postponeStep()
    }

    /**
     * 取消待执行的步骤复位，并结束当前步骤。
     */
    fun stopFingerAnimation() {
        // Cancels a pending release and releases the step at once; used wherever a step ends
        // without a new finger.
        mDataBinding.ivFinger.removeCallbacks(nextStepRunnable)
        isStepRunning = false
    }

    /**
     * Only clears the busy flag; the finger and overlay stay until the next step hides them.
     */
    private val nextStepRunnable = Runnable {
        isStepRunning = false
    }

    /**
     * Replaces any pending release instead of stacking it. extendBlockUntil only makes the block
     * longer: with a block until 1350 ms at 1000 ms now, delay 220 gives max(1350, 1220) = 1350.
     */
    fun postponeStep(delay: Long = 220L) {
        mDataBinding.ivFinger.removeCallbacks(nextStepRunnable)
        extendBlockUntil(delay)
        mDataBinding.ivFinger.postDelayed(nextStepRunnable, delay)
    }

    fun showGuideHighlight(referToView: View, rectF: RectF) {
        mDataBinding.flGuideContainer.visibility = View.VISIBLE
        mDataBinding.flGuideContainer.removeAllViews()
        val location = mDataBinding.flGuideContainer.locationInWindow()
        // Changes the caller's RectF in place, from window coordinates to container coordinates.
        val drawLayoutPage = rectF.apply {
            left -= location[0]
            right -= location[0]
            top -= location[1]
            bottom -= location[1]
        }

        // 0x33000000 is ARGB black at low alpha, dimming everything outside the rounded highlight.
        val guide = GuidePage.newInstance()
            .addHighLight(
                drawLayoutPage,
                HighLight.Shape.ROUND_RECTANGLE,
                4.dp2px()
            )
            .setBackgroundColor(0x33000000)

        val customGuideLayout = CustomGuideLayout(referToView.context, guide)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Taps inside and outside the highlight both call advanceStep, where the usual guards
        // filter them.
        customGuideLayout.setHighTouchListener { _, _ ->
            advanceStep()
        }
        customGuideLayout.setHighOutTouchListener { _,_ -> advanceStep() }
        mDataBinding.flGuideContainer.addView(customGuideLayout, lp)
    }

    fun hideGuideOverlay() {
        mDataBinding.flGuideContainer.removeAllViews()
        mDataBinding.flGuideContainer.visibility = View.GONE
    }

    fun startTypingDemo() {
        startTypingAnimation()
    }

    /**
     * 核心打字机效果：
     * - 使用 ValueAnimator 控制字符数量递增；
     * - 输入阻塞期内不可触发其他交互。
     */
    fun startTypingAnimation() {
        // The reply typed is the entry after currentIndex, e.g. index 2 when currentIndex is 1;
        // with no such entry the guide ends instead.
        val nextIndex = currentIndex + 1
        if (nextIndex !in messageQueue.indices) {
            finishGuideFlow()
            return
        }

        hideGuideOverlay()
        mDataBinding.ivFinger.clearAnimation()
        mDataBinding.ivFinger.visibility = View.GONE
        mDataBinding.clDialog.visibility = View.GONE
        waitingForNext = false

        mDataBinding.includeKb.tvContent.startBlinking()

        val fullText = messageQueue[nextIndex].message.orEmpty()
        // 100 ms per character with linear interpolation: a 20-character reply types in 2 seconds,
        // and an empty reply gives duration 0.
        val duration = fullText.length * 100L

        ValueAnimator.ofInt(0, fullText.length).apply {
            // Set before start so advanceStep ignores taps while typing; cleared in both the end
            // and cancel callbacks.
            isTyping = true
            addUpdateListener { animator ->
                val rawNumber = animator.animatedValue as Int
                // The animated int is the number of characters shown.
                mDataBinding.includeKb.tvContent.text = fullText.take(rawNumber)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    // Cancellation also allows sending, but it shows no finger and only releases
                    // the step.
                    waitingForNext = true
                    isTyping = false
                    mDataBinding.includeKb.tvContent.stopBlinking()
                    stopFingerAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {
                    waitingForNext = true
                    isTyping = false
                    mDataBinding.includeKb.tvContent.stopBlinking()
                    // 打字完成后指向发送按钮，等待用户确认发送
                    showFingerAt(mDataBinding.includeKb.tvSend)
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            this.duration = duration
            this.interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * 发送步骤时调用，展示下一条消息。
     */
    fun showNextMessage(): Boolean {
        // A send tap before typing has finished returns false, so advanceStep releases the step.
        if (!waitingForNext) return false
        val nextIndex = currentIndex + 1
        // When the script runs out the guide ends, and true is returned so advanceStep skips
        // stopFingerAnimation.
        if (nextIndex !in messageQueue.indices) {
            finishGuideFlow()
            return true
        }

        waitingForNext = false
        // The typed reply joins the chat (entry 2 after round one) and the keyboard input is
        // cleared.
        chatAdapter.addData(messageQueue[nextIndex])
        mDataBinding.includeKb.tvContent.text = ""
        mDataBinding.ivFinger.clearAnimation()
        mDataBinding.ivFinger.visibility = View.GONE
        mDataBinding.clDialog.visibility = View.GONE
        hideGuideOverlay()
        if (allMessagesShown()) {
            finishGuideFlow()
        } else {
            appendNextMessage()
        }
        return true
    }

    /**
     * 将下一条消息加入适配器并等待进一步交互。
     */
    fun appendNextMessage() {

        // The adapter holds a prefix of messageQueue in order, so its size is the next script
        // index; e.g. size 3 appends entry 3.
        val nextIndex = chatAdapter.data.size
        if (nextIndex !in messageQueue.indices) {
            finishGuideFlow()
            return
        }
        chatAdapter.addData(messageQueue[nextIndex])
        chatAdapter.notifyDataSetChanged()
        // Computed right after adding and before scrolling; with eight entries it becomes true
        // once entry 7 is added.
        val isLatest = allMessagesShown()
        mDataBinding.rvChats.smoothToPosition(chatAdapter.data.size - 1) {
            if (isLatest) {
                finishGuideFlow()
            } else {
                // After the scroll, the finger points at the new contact message, which starts the
                // next copy step.
                mDataBinding.ivFinger.postDelayed({
                    locateFingerOnMessage()
                }, 144L)
            }
        }
        // Set before the delayed locateFingerOnMessage runs, so that call targets the new row,
        // e.g. 3 after round one.
        currentIndex = chatAdapter.data.size - 1
    }

    fun allMessagesShown(): Boolean {
        // An empty script never counts as complete.
        if (messageQueue.isEmpty()) return false
        return chatAdapter.data.size >= messageQueue.size
    }

    fun finishGuideFlow() {
        // Scrolls to the last row before leaving; finishGuide still runs when the list is empty.
        if (chatAdapter.data.isNotEmpty()) {
            mDataBinding.rvChats.smoothToPosition(chatAdapter.data.size - 1)
        }
        finishGuide()
        TraceManager.trace("新人流程第五步键盘体验", "去微信使用按钮")
    }

    fun locateFingerOnMessage() {
        try {
            // Null when the row at currentIndex is not bound; the step is then released with no
            // finger shown.
            val targetView = chatAdapter.getViewByPosition(currentIndex, R.id.tv_message)
            if (targetView != null) {
                showFingerAt(targetView)
            } else {
                stopFingerAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            stopFingerAnimation()
        }
    }

    fun setKbItemSelected() {
        try {
            // Item 1 is marked selected, and advanceStep clears it on the next tap.
            val demoKbItem = kbAdapter.data[1] as KeyboardInfoBean
            demoKbItem.isSelected = true
            kbAdapter.notifyItemChanged(1, demoKbItem)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun extendBlockUntil(durationMs: Long = 350) {
        // max keeps the later deadline, so a shorter request never cuts an active block short.
        blockUntilMillis = max(blockUntilMillis, SystemClock.elapsedRealtime() + durationMs)
    }

    /**
     * elapsedRealtime is monotonic, so wall-clock changes do not affect the block.
     */
    fun isInputBlocked(): Boolean = SystemClock.elapsedRealtime() < blockUntilMillis

    fun finishGuide() {
        // Later calls return at once, so MainActivity is started only once.
        if (hasFinished) return
        hasFinished = true
        openMainActivity()
        activity?.finish()
    }

    private fun openMainActivity() {
        val activity = activity ?: return
        val intent = Intent(activity, MainActivity::class.java)
        // Tags the launch with the typeTrace extra.
        intent.putExtra("typeTrace", "newbie_guide_go_activities")
        startActivity(intent)
    }

    /** 提供新手指引的示例消息序列 */
    fun loadDemoMessages() {
        // Clearing first keeps repeated calls from duplicating the script.
        initialMessages.clear()
        messageQueue.clear()
        if (isMale) {
            // 男性视角示例对话（用户 -> 女伴回复）
            messageQueue.add(GuideExampleBean("我好困，准备睡了", R.mipmap.icon_guide_m_male_avatar, 1))
            messageQueue.add(GuideExampleBean("是困了嘛？要不要我给你讲个睡前故事", R.mipmap.icon_guide_m_female_avatar))
            messageQueue.add(GuideExampleBean("啥故事，还想哄睡我？", R.mipmap.icon_guide_m_male_avatar, 1))
            messageQueue.add(GuideExampleBean("从你闭上眼开始，到我变成你女朋友结束的那个故事", R.mipmap.icon_guide_m_female_avatar))
            messageQueue.add(GuideExampleBean("嘴挺甜啊", R.mipmap.icon_guide_m_male_avatar, 1))
            messageQueue.add(GuideExampleBean("怪你啊，谁让你长成我喜欢的样子，还不让我多说两句甜的哄你睡啊", R.mipmap.icon_guide_m_female_avatar))
            messageQueue.add(GuideExampleBean("那你就只是负责哄睡就行了？", R.mipmap.icon_guide_m_male_avatar, 1))
            messageQueue.add(GuideExampleBean("不止，我还负责你醒来第一眼看到的那条消息，负责以后每个早安", R.mipmap.icon_guide_m_female_avatar))
        } else {
            // 女性视角示例对话（用户 -> 男伴回复）
            messageQueue.add(GuideExampleBean("你又在打游戏？我给你发消息都不回", R.mipmap.icon_guide_f_female_avatar, 1))
            messageQueue.add(GuideExampleBean("哪敢不回你，就是一边打怪一边想你，有点忙不过来", R.mipmap.icon_guide_f_male_avatar))
            messageQueue.add(GuideExampleBean("哼，游戏这么重要？", R.mipmap.icon_guide_f_female_avatar, 1))
            messageQueue.add(GuideExampleBean("游戏最多算日常任务，你才是主线剧情", R.mipmap.icon_guide_f_male_avatar))
            messageQueue.add(GuideExampleBean("你说话能再正经点吗", R.mipmap.icon_guide_f_female_avatar, 1))
            messageQueue.add(GuideExampleBean("我可以下线不打游戏，但我不想下线不跟你聊天", R.mipmap.icon_guide_f_male_avatar))
            messageQueue.add(GuideExampleBean("那我生气了，你要怎么办吧", R.mipmap.icon_guide_f_female_avatar, 1))
            messageQueue.add(GuideExampleBean("那我删游认错，顺便申请一个新身份——你的小号男朋友", R.mipmap.icon_guide_f_male_avatar))
        }
        // 初始只显示 2 条，后续逐条追加
        initialMessages.add(messageQueue.first())
        initialMessages.add(messageQueue[1])
    }

    companion object
}
