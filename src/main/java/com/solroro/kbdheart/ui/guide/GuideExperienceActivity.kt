/*
 * Hosts a try-out chat screen: the user types into etBottom and the list answers with a canned
 * reply. Input comes from the real input service when it is added and selected, or from an in-page
 * VirtualKeyboard otherwise. uiState moves from INITIAL to KEYBOARD_OPEN when the open-keyboard
 * row is tapped or the IME becomes selected on resume, and to MESSAGE_SENT on send; the state and
 * the message list are restored from the saved Bundle. Insets, global-layout and layout-change
 * callbacks keep flBottom above the keyboard and scroll to the newest row, using scrollToken to
 * drop stale scrolls. The newbie guide on the first tip row is shown only after posted and
 * pre-draw checks find it fully visible, and the shared pending flags are reset whenever the
 * help-reply view is hidden or the activity pauses.
 */
package com.solroro.kbdheart.ui.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.NewSpecialOfferDialog
import androidx.core.app.dialog.NewSpecialOfferDialogEnum
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.logD
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.GuideTryOutAdapter
import com.solroro.kbdheart.bean.QuesExampleBean
import com.solroro.kbdheart.controller.PaySuccessDialogManager
import com.solroro.kbdheart.controller.SpecialPayAssist
import com.solroro.kbdheart.extend.hideKeyBoard
import com.solroro.kbdheart.extend.openWeChat
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.virtual.VirtualKeyboard
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.utils.InputUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityOpenKeyboardBinding
import com.valmetia.imemodule.singleton.EnvironmentSingleton
import java.util.ArrayList
import kotlin.math.max

/**
 * Most mutable fields below are flags shared between View.post, layout and pre-draw callbacks, all
 * of which run on the main thread.
 */
class GuideExperienceActivity : BaseActivity<ActivityOpenKeyboardBinding, GuideViewModel>() {

    /**
     * Only INITIAL versus the rest matters to hasUiStarted; KEYBOARD_OPEN and MESSAGE_SENT both
     * count as started.
     */
    enum class ExperienceUiState { INITIAL, KEYBOARD_OPEN, MESSAGE_SENT }

    /**
     * True when the IME was not both added and selected at initView; later decides whether the
     * virtual keyboard must be detached even if its container is already empty.
     */
    private var initialVirtualMode = false
    /**
     * Counts scrollToGuidePosition attempts; capped at 12 and reset to 0 when the guide appears or
     * the guide state is reset.
     */
    private var scrollRetryCount = 0
    /**
     * True while a NewbieGuideView is up; it blocks scrollToLatest and any new guide attempt.
     */
    var guideShowing = false
    /**
     * Keeps scheduleGuideCheck to a single pre-draw wait at a time.
     */
    private var guideScrollPending = false
    /**
     * IME bottom inset taken from window insets; stays 0 in virtual or legacy mode and is one
     * input of updateBottomMargin.
     */
    private var imeBottomInset = 0
    /**
     * Bumped by every scroll request; posted scrolls and guide checks compare against it and drop
     * work that a newer scroll replaced.
     */
    private var scrollToken = 0L
    /**
     * Tallest root height recorded while no real input view was started; computeKeyboardHeight
     * subtracts the current height from it.
     */
    private var maxRootHeight = 0
    private var guideView: NewbieGuideView? = null
    /**
     * Set by checkInputSwitchGuide so repeated calls schedule only one guide check until it
     * completes or is reset.
     */
    private var inputRequestPending = false
    /**
     * Number of 150 ms reload attempts made while the config list is still empty; at most 20.
     */
    private var loadRetryCount = 0
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var restoredMessages: ArrayList<QuesExampleBean>? = null
    /**
     * Set by kbStartCallback and consumed by showNewbieGuide once the keyboard is measurably
     * visible.
     */
    private var newbieGuidePending = false
    private var lastExample: QuesExampleBean? = null
    private var wasImeSelected = false
    /**
     * Becomes true once the special-offer flow is resolved or skipped; with fromType 102
     * showGuideIfNeeded waits on it.
     */
    private var specialOfferHandled = false
    private var fromType = 0
    private lateinit var specialPayAssist: SpecialPayAssist
    private var uiState: ExperienceUiState = ExperienceUiState.INITIAL

    val tryOutAdapter by lazy { GuideTryOutAdapter() }
    val virtualKeyboard by lazy { VirtualKeyboard() }
    /**
     * Identity hash of this instance; the same key is passed to
     * InputService.acquireExperienceGuide and releaseExperienceGuide.
     */
    private val identityKey = System.identityHashCode(this)

    // Called by the input service once its input view has started
    private val kbStartCallback: () -> Unit = {
        mDataBinding.root.post {
            // Re-checked inside the post because the activity or the IME selection may have
            // changed before it runs; the guide is queued only with the real IME, after start,
            // with no guide up and the shown flag still false.
            if (!isFinishing && !isDestroyed && !isVirtualMode() && hasUiStarted() && !guideShowing &&
                !MMKVUtil.getInformation("key_new_bie_experience_showed", false)
            ) {
                newbieGuidePending = true
                // The margin is recomputed first so the guide target is measured above the freshly
                // shown keyboard.
                updateBottomMargin()
                showNewbieGuide()
            }
        }
    }

    override fun getLayoutId(): Int {
        // Applies a dark status-bar font as a side effect every time the layout id is requested.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_open_keyboard
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are assigned before super.onCreate, so they are already set for anything
        // super runs. An unknown state name makes valueOf throw; runCatching turns that into null
        // and the state falls back to INITIAL.
        uiState = savedInstanceState?.getString(KEY_UI_STATE)?.let {
            runCatching { ExperienceUiState.valueOf(it) }.getOrNull()
        } ?: ExperienceUiState.INITIAL
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        restoredMessages = savedInstanceState?.getSerializable(KEY_MESSAGES) as? ArrayList<QuesExampleBean>
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initView() {
        // fromType picks entry-specific behaviour: 102 (GE_YPE_SUBSCRIBE_ACTIVITIES) runs the
        // offer flow, 1 calls InputUtil.toWechat after the guide was already shown, and 0 opens
        // MainActivity on exit.
        fromType = intent.getIntExtra("from_type", 0)
        // also() stores the current selection in wasImeSelected so onResume can detect a later
        // switch; virtual mode is the negation.
        initialVirtualMode = !isImeSelected().also { wasImeSelected = it }
        logStage("init_start")
        if (fromType == 102) {
            // specialPayAssist is lateinit and created only here, so paySuccess and the offer
            // callbacks that use it are reachable only on this path.
            specialPayAssist = SpecialPayAssist(this)
            showSpecialOfferIfNeeded()
        }
        TraceManager.trace("体验键盘页面", "带欢迎内容页面", false)
        TraceManager.trace("新体验键盘页")
        mDataBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@GuideExperienceActivity)
            adapter = tryOutAdapter
            // Without an item animator, appended rows take their final position at once, so
            // scroll-to-end and visibility checks measure settled layout.
            itemAnimator = null
        }
        // Keeps the back button above the list in both draw and touch order.
        mDataBinding.ivBack.bringToFront()
        // Any change to flBottom's bounds, such as a larger bottom margin for the keyboard,
        // re-scrolls to the newest message.
        mDataBinding.flBottom.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                scrollToLatest()
            }
        }

        // Insets and layout listeners are installed before content is added, so the first insets
        // pass already positions flBottom.
        setupInsetsAndLayout()
        attachVirtualKeyboard()

        val restored = restoredMessages
        // Restored rows are reused as-is; the first becomes lastExample for buildReplyMessage, and
        // restoredMessages is cleared so it is consumed once.
        if (!restored.isNullOrEmpty()) {
            tryOutAdapter.addData(restored)
            lastExample = restored.first()
            restoredMessages = null
        } else {
            loadGuideData()
        }
        setupListeners()
        // false only toggles the bar and the open-keyboard row by state; no keyboard is requested
        // yet.
        updateInputVisibility(false)
        mDataBinding.tvTitle.text = "体验" + getAppName()
        // Runs after the first layout pass, because the root height is 0 before that.
        mDataBinding.root.post {
            updateMaxRootHeight()
            logStage("init_laid_out")
        }

    }

    /**
     * Fills the list from GlobalConfig.configBean.quesExample, retrying through retryLoadGuideData
     * while that list is null or empty. When the adapter already has rows it only re-runs the
     * post-switch step. The first item is always LEFT_MORE_MESSAGE; later items become
     * LEFT_ONE_MESSAGE when they have no tips. For three items where only the third has tips, the
     * types become MORE, ONE, MORE. messageType is set on the config beans themselves.
     */
    fun loadGuideData() {
        if (tryOutAdapter.data.isNotEmpty()) {
            onInputSwitchSuccess()
            return
        }
        val quesList = GlobalConfig.configBean?.quesExample
        if (!quesList.isNullOrEmpty()) {
            loadRetryCount = 0
            lastExample = quesList.first()
            quesList.forEachIndexed { index, bean ->
                bean.messageType = if (index == 0) {
                    QuesExampleBean.LEFT_MORE_MESSAGE
                } else {
                    if (bean.tips.isNullOrEmpty()) QuesExampleBean.LEFT_ONE_MESSAGE else QuesExampleBean.LEFT_MORE_MESSAGE
                }
            }
            tryOutAdapter.addData(quesList)
            // Before start the list is pinned to its top instead of the newest row.
            if (hasUiStarted()) {
                onInputSwitchSuccess()
            } else {
                scrollToLatestIfNeeded()
            }
        } else {
            retryLoadGuideData()
        }
    }

    /**
     * Adds the virtual keyboard only when the IME is not selected and the container is still
     * empty, so repeated calls attach it once; tapping a message then copies its content into the
     * virtual keyboard.
     */
    fun attachVirtualKeyboard() {
        if (isVirtualMode() && mDataBinding.flVirtualKbContainer.childCount == 0) {
            virtualKeyboard.addKeyboardView(this, mDataBinding.flVirtualKbContainer, mDataBinding.etBottom)
            tryOutAdapter.msgClickListener = { content -> virtualKeyboard.copyContentToKb(content) }
        }
    }

    fun hasUiStarted(): Boolean = uiState != ExperienceUiState.INITIAL

    /**
     * Runs on every resume: rebinds the adapter if it was swapped, reloads when the list is empty,
     * and requests insets again so the margins are recomputed.
     */
    fun showChatInput() {
        mDataBinding.recyclerView.visibility = View.VISIBLE
        mDataBinding.etBottom.hint = "请粘贴问题后，选择回复方式"
        if (mDataBinding.recyclerView.adapter !== tryOutAdapter) mDataBinding.recyclerView.adapter = tryOutAdapter
        if (tryOutAdapter.data.isEmpty()) {
            loadRetryCount = 0
            loadGuideData()
        }
        updateInputVisibility(false)
        ViewCompat.requestApplyInsets(mDataBinding.root)
    }

    /**
     * The virtual branch keeps the system IME hidden and lets the on-page keyboard take input. The
     * real branch tears down the virtual host, focuses etBottom and asks InputMethodManager to
     * show the soft input.
     */
    fun popUpKeyboard() {
        val isGuideVirtual = isVirtualMode()
        val isAdded = InputUtil.isIMSAdded(this)
        val isSelected = InputUtil.isSelectedInputMethod(this)

        if (!isGuideVirtual && GlobalConfig.isVip && (!isAdded || !isSelected)) {
            GuidePermissionActivity.start(this)
            finish()
            return
        }

        if (isGuideVirtual) {
            if (mDataBinding.flVirtualKbContainer.childCount == 0) attachVirtualKeyboard()
            // Without this, touching etBottom would raise the system IME over the virtual
            // keyboard.
            mDataBinding.etBottom.showSoftInputOnFocus = false
            mDataBinding.etBottom.clearFocus()
            hideImeCompat()
        } else {
            resetVirtualKeyboardHost()
            mDataBinding.etBottom.showSoftInputOnFocus = true
            // Focus comes first because showSoftInput acts on the focused view.
            if (!mDataBinding.etBottom.hasFocus()) mDataBinding.etBottom.requestFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                mDataBinding.etBottom,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /**
     * Detaches the virtual keyboard only if one may have been attached, clears the container,
     * restores match_parent by wrap_content sizing and drops the message-click copy hook. After a
     * detach the root insets listener is installed again, which also re-runs applyInsets at once.
     */
    fun resetVirtualKeyboardHost() {
        val flVirtualKbContainer = mDataBinding.flVirtualKbContainer
        val hadKeyboard = initialVirtualMode || flVirtualKbContainer.childCount > 0
        if (hadKeyboard) virtualKeyboard.detach()
        flVirtualKbContainer.removeAllViews()
        val layoutParams = flVirtualKbContainer.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        flVirtualKbContainer.layoutParams = layoutParams
        flVirtualKbContainer.requestLayout()
        tryOutAdapter.msgClickListener = null
        if (hadKeyboard) setupInsetsListener()
    }

    /**
     * Acts only from INITIAL on a live activity, so repeated taps are ignored. It acquires the
     * experience guide while the shown flag is still false, then shows the input bar and requests
     * the keyboard.
     */
    fun startExperience() {
        if (hasUiStarted() || isFinishing || isDestroyed) return
        uiState = ExperienceUiState.KEYBOARD_OPEN
        if (!MMKVUtil.getInformation("key_new_bie_experience_showed", false)) {
            InputService.acquireExperienceGuide(identityKey)
        }
        updateInputVisibility(true)
    }

    fun setupListeners() {
        tryOutAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id.checkAntiShake()) return@setOnItemChildClickListener
            when (view.id) {
                R.id.tv_open_keyboard -> {
                    TraceManager.trace("新体验键盘页", "开始体验按钮", true)
                    startExperience()
                }
                R.id.tv_go_wx -> openWeChatFlow()
            }
        }
        mDataBinding.etBottom.imeOptions = EditorInfo.IME_ACTION_SEND
        mDataBinding.etBottom.inputType = InputType.TYPE_CLASS_TEXT

        // Send trims the text; blank input only clears guideShowing and consumes the action.
        // Otherwise the state becomes MESSAGE_SENT, the open-keyboard row is hidden, a
        // RIGHT_ONE_MESSAGE is appended and the field cleared, and the reply follows 700 ms later.
        mDataBinding.etBottom.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val bean = QuesExampleBean()
                bean.messageType = QuesExampleBean.RIGHT_ONE_MESSAGE
                val content = mDataBinding.etBottom.text.trim().toString()
                if (content.isEmpty()) {
                    guideShowing = false
                    return@setOnEditorActionListener true
                }
                uiState = ExperienceUiState.MESSAGE_SENT
                tryOutAdapter.setOpenKeyboardActionVisible(false)
                bean.title = content
                tryOutAdapter.addData(bean)
                scrollToLatest()
                mDataBinding.etBottom.setText("")
                // appendReplyMessage re-checks isFinishing and isDestroyed because the activity
                // may end during the delay.
                view.postDelayed({ appendReplyMessage() }, 700)
                return@setOnEditorActionListener true
            }
            false
        }
        mDataBinding.ivBack.setOnClickListener {
            TraceManager.trace("体验键盘页面", "带欢迎内容页面点返回按钮", true)
            TraceManager.trace("体验键盘页面", "欢迎内容_返回")
            exitGuide()
        }

        mDataBinding.tvLookTutorials.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TutorialsActivity.start(this@GuideExperienceActivity)
        }
    }

    /**
     * In the guideShowing branch the flag is cleared before appending, because scrollToLatest does
     * nothing while a guide is showing.
     */
    fun appendReplyMessage() {
        if (isFinishing || isDestroyed) return
        try {
            if (guideShowing) {
                guideShowing = false
                tryOutAdapter.addData(buildReplyMessage())
                scrollToLatest()
                return
            }
            tryOutAdapter.addData(buildReplyMessage())
            scrollToLatest()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A lastExample with tips is copied as LEFT_MORE_MESSAGE, its tips put into a new list by
     * toMutableList. A null lastExample or empty tips gives a LEFT_ONE_MESSAGE with the default
     * string formatted with the app name.
     */
    fun buildReplyMessage(): QuesExampleBean {
        val example = lastExample
        if (!example?.tips.isNullOrEmpty()) {
            val bean = QuesExampleBean()
            bean.messageType = QuesExampleBean.LEFT_MORE_MESSAGE
            bean.title = example?.title
            bean.prompt = example?.prompt
            bean.tips = example?.tips?.toMutableList()
            return bean
        }
        val bean = QuesExampleBean()
        bean.messageType = QuesExampleBean.LEFT_ONE_MESSAGE
        bean.title = getString(R.string.str_experience_keyboard_default_reply, getAppName())
        return bean
    }

    fun setupInsetsAndLayout() {
        configureSoftInputMode()
        setupInsetsListener()
        registerGlobalLayoutListener()
    }

    /**
     * The listener returns the insets unchanged so child views still receive them. The current
     * root insets are applied at once and a new pass is requested, since the listener alone only
     * fires on the next dispatch.
     */
    fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(mDataBinding.root) { _, insets ->
            applyInsets(insets)
            insets
        }
        ViewCompat.getRootWindowInsets(mDataBinding.root)?.let(::applyInsets)
        ViewCompat.requestApplyInsets(mDataBinding.root)
    }

    /**
     * The navigation-bar bottom is always written to EnvironmentSingleton. imeBottomInset is
     * non-zero only with a visible IME in real mode above API 29 (Q); legacy and virtual modes
     * rely on other measurements.
     */
    fun applyInsets(insets: WindowInsetsCompat) {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        EnvironmentSingleton.instance.systemNavbarWindowsBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        imeBottomInset = if (imeVisible && !shouldUseLegacyInsets() && !isVirtualMode()) imeBottom else 0
        updateBottomMargin()
    }

    /**
     * On each layout pass it records the root height, recomputes the margin and retries a pending
     * newbie guide; onDestroy removes it.
     */
    fun registerGlobalLayoutListener() {
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateMaxRootHeight()
            updateBottomMargin()
            showNewbieGuide()
        }
        mDataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Only non-VIP users with activitiesClose set can see the dialog; every other path just marks
     * the offer handled. Without homeBean.specialOfferActivitiesClose it also stops there.
     * Otherwise the dialog is shown, handled is set 300 ms later, and activitiesClose is cleared
     * so the dialog appears once per flag. The payment callback calls paySuccess; the other
     * callbacks lead back to showGuideIfNeeded.
     */
    fun showSpecialOfferIfNeeded() {
        if (!GlobalConfig.isVip && !specialOfferHandled) {
            if (GlobalConfig.activitiesClose) {
                if (GlobalConfig.homeBean?.specialOfferActivitiesClose == null) {
                    specialOfferHandled = true
                    return
                }
                mDataBinding.ivBack.postDelayed({
                    specialOfferHandled = true
                }, 300)
                NewSpecialOfferDialog.show(this, specialPayAssist.paymentManager, NewSpecialOfferDialogEnum.ACTIVITIES_CLOSE, { paySuccess() },
                    { _, pendingPayment -> specialPayAssist.showPayDetainment(pendingPayment) { showGuideIfNeeded() } }) { showed ->
                    if (showed) showGuideIfNeeded()
                }
                GlobalConfig.activitiesClose = false
            } else {
                specialOfferHandled = true
            }
        } else {
            specialOfferHandled = true
        }
    }

    /**
     * Before start it hides the bar, shows the open-keyboard row, drops focus, hides the IME and
     * pins the list to the top. After start it shows the bar, optionally attaches and pops the
     * keyboard, and after flBottom's next layout runs onInputSwitchSuccess.
     */
    fun updateInputVisibility(requestKeyboard: Boolean) {
        val hasStarted = hasUiStarted()
        tryOutAdapter.setOpenKeyboardActionVisible(!hasStarted)
        mDataBinding.flBottom.visibility = if (hasStarted) View.VISIBLE else View.GONE
        mDataBinding.recyclerView.visibility = View.VISIBLE
        if (!hasStarted) {
            mDataBinding.etBottom.clearFocus()
            hideImeCompat()
            scrollToLatestIfNeeded()
            return
        }
        if (requestKeyboard) {
            attachVirtualKeyboard()
            popUpKeyboard()
        }
        mDataBinding.flBottom.post {
            if (!isFinishing && !isDestroyed && hasUiStarted()) {
                onInputSwitchSuccess()
            }
        }
    }

    /**
     * Looks for the first LEFT_MORE_MESSAGE row with tips and anchors the guide on the first child
     * of its ll_tips. If the row is not bound, it scrolls to that index. If the child is
     * unmeasured or clipped, it retries through scrollToGuidePosition, which comes back here
     * through scheduleGuideCheck. A hidden help-reply view resets everything instead.
     */
    fun showGuideIfNeeded() {
        if (!hasUiStarted()) {return}
        if (!isHelpReplyVisible()) {
            resetGuideState()
            return
        }
        clearInputFocus()
        // With fromType 102 the guide waits for specialOfferHandled; the offer dialog callbacks
        // call this method again.
        if (fromType == 102 && !specialOfferHandled) return
        // Local to this call, so the guide is handed to a keyboard only on the first target
        // callback of this show.
        var found = false
        if (!MMKVUtil.getInformation("key_new_bie_experience_showed", false) && !guideShowing && tryOutAdapter.data.isNotEmpty()) {
            val index = tryOutAdapter.data.indexOfFirst {
                it.messageType == QuesExampleBean.LEFT_MORE_MESSAGE && it.tips?.isNotEmpty() == true
            }
            if (index < 0) return
            val layoutManager = mDataBinding.recyclerView.layoutManager as? LinearLayoutManager
            val firstChildTag = layoutManager?.findViewByPosition(index)
            if (firstChildTag != null) {
                val linearLayout = firstChildTag.findViewById<LinearLayout>(R.id.ll_tips)
                if (linearLayout != null && linearLayout.childCount != 0) {
                    val firstView = linearLayout.getChildAt(0)
                    if (firstView.width <= 0 || firstView.height <= 0) {
                        scrollToGuidePosition()
                        return
                    }
                    if (isTargetFullyVisible(firstView)) {
                        scrollRetryCount = 0
                        guideShowing = true
                        guideView = NewbieGuideView(this, firstView)
                        // With the real IME the input service gets the guide with 0 at once and
                        // with 1 on the first callback below.
                        if (!isVirtualMode()) InputService.inputServiceGlobal?.showGuide(guideView, 0)
                        guideView?.showExperienceGuide(
                            { guideShowing = false },
                            { _ ->
                                // 首次回调时才弹出
                                if (!found) {
                                    if (isVirtualMode()) {
                                        virtualKeyboard.showGuide(guideView)
                                    } else {
                                        InputService.inputServiceGlobal?.showGuide(guideView, 1)
                                    }
                                    found = true
                                }
                            }
                        )
                    } else {
                        scrollToGuidePosition()
                    }
                } else {
                    scrollToGuidePosition()
                }

            } else {
                scrollToGuidePosition(index)
            }
        }
    }

    /**
     * Works in window coordinates: the list's top and bottom, each pulled in by dp_8, form the
     * allowed band. If the margin were 16 px and the list sat at y=200 with height 1000, the band
     * is 216 to 1184. A target at 1150 with height 80 ends at 1230, so delta is 46: the list
     * scrolls 46 and false is returned. Only when no scroll is needed is the global visible rect
     * compared with the full size.
     */
    fun isTargetFullyVisible(target: View): Boolean {
        if (!target.isAttachedToWindow || !target.isShown) return false

        val rvLoc = IntArray(2)
        val tLoc = IntArray(2)
        mDataBinding.recyclerView.getLocationInWindow(rvLoc)
        target.getLocationInWindow(tLoc)

        val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
        val rvTop = rvLoc[1] + margin
        val rvBottom = rvLoc[1] + mDataBinding.recyclerView.height - margin
        val tTop = tLoc[1]
        val tBottom = tLoc[1] + target.height

        // 先把需要补滚的距离量化为 scrollBy 用的 delta：
        // >0 表示需要向下滚（内容往上走），<0 表示需要向上滚。
        val delta = when {
            tTop < rvTop -> tTop - rvTop            // 顶部被遮挡：向上滚
            tBottom > rvBottom -> tBottom - rvBottom // 底部被遮挡：向下滚
            else -> 0                               // 否则不用滚
        }

        // 需要滚就只做一次相对滚动并返回 false，等下次布局后再检测
        if (delta != 0) {
            mDataBinding.recyclerView.scrollBy(0, delta)
            return false
        }

        // 既没有被顶/底遮挡，也没有被 RV 边界裁成别的尺寸，才算可见
        val vr = Rect()
        return target.getGlobalVisibleRect(vr) &&
                vr.width() == target.width &&
                vr.height() == target.height
    }


    /**
     * A bounded retry of at most 12 attempts between resets. With a position, that adapter index
     * is scrolled to the top padding so its row gets bound; a fresh guide check is then scheduled
     * after layout.
     */
    fun scrollToGuidePosition(position: Int? = null) {
        if (!isHelpReplyVisible()) {
            resetGuideState()
            return
        }
        if (scrollRetryCount >= 12 || isFinishing || isDestroyed) return
        scrollRetryCount++
        mDataBinding.recyclerView.post {
            if (!isHelpReplyVisible()) {
                resetGuideState()
                return@post
            }
            if (position != null) {
                val layoutManager = mDataBinding.recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(position, mDataBinding.recyclerView.paddingTop)
            }
            scheduleGuideCheck()
        }
    }

    /**
     * Clears all pending flags and the retry count and removes any guide, so the next attempt
     * starts from scratch.
     */
    fun resetGuideState() {
        newbieGuidePending = false
        guideScrollPending = false
        inputRequestPending = false
        scrollRetryCount = 0
        dismissGuide()
    }

    /**
     * Acts only in virtual mode, where the on-page keyboard replaces the system IME; with the real
     * IME, focus is kept.
     */
    fun clearInputFocus() {
        if (isVirtualMode()) {
            mDataBinding.etBottom.clearFocus()
            hideImeCompat()
        }
    }

    /**
     * Virtual mode uses 0 because the virtual keyboard is laid out in the page; legacy mode uses
     * computeKeyboardHeight; otherwise the larger of the inset and the frame estimate, so an inset
     * of 0 with 900 px hidden gives 900. Layout params are written only on change; the
     * global-layout listener calls this method, so writing them every time would trigger layout
     * after layout.
     */
    fun updateBottomMargin() {
        val bottomMargin = if (isVirtualMode()) 0 else if (shouldUseLegacyInsets()) computeKeyboardHeight() else max(imeBottomInset, getImeHeight())
        val lp = mDataBinding.flBottom.layoutParams as ViewGroup.MarginLayoutParams
        if (lp.bottomMargin != bottomMargin) {
            lp.bottomMargin = bottomMargin
            mDataBinding.flBottom.layoutParams = lp
            scrollToLatest()
        }
    }

    /**
     * Legacy mode lets the decor fit system windows with ADJUST_RESIZE so the window shrinks.
     * Other modes go edge-to-edge with ADJUST_NOTHING, and margins follow the insets. The system
     * IME state is ALWAYS_HIDDEN in virtual mode and ALWAYS_VISIBLE otherwise.
     */
    private fun configureSoftInputMode() {
        val useLegacy = shouldUseLegacyInsets()
        WindowCompat.setDecorFitsSystemWindows(window, useLegacy)
        val baseMode = if (isVirtualMode()) WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN else WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        val adjustMode = if (useLegacy) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        window.setSoftInputMode(adjustMode or baseMode)
        mDataBinding.root.requestLayout()
        ViewCompat.requestApplyInsets(mDataBinding.root)
    }

    fun shouldUseLegacyInsets(): Boolean = !isVirtualMode() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q

    /**
     * Measures the gap between the root's bottom in the window and the bottom of the visible
     * display frame. Gaps up to a quarter of the root height count as 0, so the result is either 0
     * or above that quarter. With the root at 0 and height 2000, a frame bottom of 1200 gives 800
     * (over 500), while 1900 gives 100 and returns 0.
     */
    fun getImeHeight(): Int {
        val root = mDataBinding.root
        val rootRect = Rect()
        root.getWindowVisibleDisplayFrame(rootRect)
        val rootLocation = IntArray(2)
        root.getLocationInWindow(rootLocation)
        val imeHeight = rootLocation[1] + root.height - rootRect.bottom
        return if (imeHeight <= root.height / 4) 0 else imeHeight
    }

    /**
     * Prefers the frame measurement; if that is 0, falls back to the input service's visible panel
     * height, capped at the root height. If the root has already lost at least half the panel
     * height against maxRootHeight, the window is treated as resized and 0 (imeHeight here) is
     * returned. With a max of 2000 and a panel of 800, a root of 1400 loses 600 and returns 0,
     * while a root of 1900 loses 100 and returns 800.
     */
    fun computeKeyboardHeight(): Int {
        val imeHeight = getImeHeight()
        if (imeHeight > 0) return imeHeight
        val panelHeight = InputService.inputServiceGlobal?.visibleKeyboardPanelHeight()?.coerceAtMost(mDataBinding.root.height) ?: 0
        if (panelHeight <= 0) return 0
        val nonMainVisibleHeight = (maxRootHeight - mDataBinding.root.height).coerceAtLeast(0)
        return when {
            nonMainVisibleHeight >= panelHeight / 2 -> imeHeight
            else -> panelHeight
        }
    }

    fun isHelpReplyVisible(): Boolean = if (isVirtualMode()) virtualKeyboard.isHelpReplyMainViewVisible() else InputService.inputServiceGlobal?.isHelpReplyMainViewVisible() == true

    /**
     * Hides the input service first. openWeChat is called only when the IME is added and selected;
     * otherwise GuidePermissionActivity starts with 104.
     */
    fun openWeChatFlow() {
        InputService.inputServiceGlobal?.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
        TraceManager.trace("体验键盘页面", "打开微信按钮", true)
        TraceManager.trace("新体验键盘页", "打开微信按钮", true)
        if (InputUtil.isIMSAdded(this) && InputUtil.isSelectedInputMethod(this)) {
            openWeChat()
        } else {
            GuidePermissionActivity.start(this, 104)
        }
    }

    /**
     * Reached after a successful payment: pops the keyboard if the IME is ready, or sends the user
     * to the permission screen with 103 and finishes.
     */
    fun checkPermissionAndShow() {
        if (isImeSelected()) popUpKeyboard()
        else {
            GuidePermissionActivity.start(this, 103)
            finish()
        }
    }

    /**
     * Called from the global-layout listener and kbStartCallback. Conditions that rule the guide
     * out clear the pending flag, but an invisible keyboard leaves it set so the next layout pass
     * tries again.
     */
    fun showNewbieGuide() {
        if (!newbieGuidePending) return
        if (isFinishing || isDestroyed || isVirtualMode() || !hasUiStarted() || guideShowing || MMKVUtil.getInformation("key_new_bie_experience_showed", false)) {
            newbieGuidePending = false
            return
        }
        if (!isKeyboardVisible()) return
        newbieGuidePending = false
        mDataBinding.flBottom.post { retryGuideShow() }
    }

    /**
     * Needs at least one keyboard signal (IME insets, a frame gap or a started input view), then
     * returns true only if etBottom's visible bottom is at or above the keyboard top. That top is
     * the frame bottom when a gap is measured, or else the root bottom minus the legacy height or
     * the IME inset.
     */
    fun isKeyboardVisible(): Boolean {
        val rootInsets = ViewCompat.getRootWindowInsets(mDataBinding.root)
        val insetsVisible = rootInsets?.isVisible(WindowInsetsCompat.Type.ime()) == true
        if (!insetsVisible && getImeHeight() <= 0 && !InputService.hasStartInputView) return false
        if (!mDataBinding.etBottom.isShown) return false

        val etRect = Rect()
        if (!mDataBinding.etBottom.getGlobalVisibleRect(etRect)) return false

        val rootRect = Rect()
        mDataBinding.root.getWindowVisibleDisplayFrame(rootRect)
        val imeHeight = getImeHeight()
        val loc = IntArray(2)
        mDataBinding.root.getLocationInWindow(loc)
        val rootBottom = loc[1] + mDataBinding.root.height

        val keyboardTop = if (imeHeight > 0) rootRect.bottom else rootBottom - (if (shouldUseLegacyInsets()) computeKeyboardHeight() else imeBottomInset)
        return etRect.bottom <= keyboardTop
    }

    /**
     * Clears the pending flags and the retry count so checkInputSwitchGuide can schedule a fresh
     * check after scrolling to the newest row.
     */
    fun retryGuideShow() {
        if (isFinishing || isDestroyed || isVirtualMode() || guideShowing) return
        guideScrollPending = false
        inputRequestPending = false
        scrollRetryCount = 0
        scrollToLatest()
        checkInputSwitchGuide()
    }

    /**
     * Up to 20 retries 150 ms apart, about 3 s in total, then it stops silently.
     */
    fun retryLoadGuideData() {
        if (loadRetryCount < 20 && !isFinishing && !isDestroyed) {
            loadRetryCount++
            mDataBinding.root.postDelayed({ loadGuideData() }, 150)
        }
    }

    /**
     * Runs only after start; it removes any stale guide, restores the hint, scrolls to the newest
     * row and re-evaluates the guide.
     */
    fun onInputSwitchSuccess() {
        if (!hasUiStarted()) return
        if (guideShowing) dismissGuide()
        TrackUtil.onEvent("guide", "shurufa")
        mDataBinding.etBottom.hint = "请粘贴问题后，选择回复方式"
        mDataBinding.recyclerView.visibility = View.VISIBLE
        TrackUtil.onEventSC(true, "启用键盘体验页面", "切换输入法成功")
        scrollToLatest()
        checkInputSwitchGuide()
    }

    /**
     * With the guide not yet shown, it schedules one guide check. With the guide already shown and
     * fromType 1, fromType is set to -1 so InputUtil.toWechat runs once, after the input service
     * is hidden.
     */
    fun checkInputSwitchGuide() {
        if (tryOutAdapter.data.isEmpty()) return
        if (!MMKVUtil.getInformation("key_new_bie_experience_showed", false)) {
            if (inputRequestPending) return
            inputRequestPending = true
            scheduleGuideCheck()
        } else if (fromType == 1) {
            fromType = -1
            InputService.inputServiceGlobal?.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
            InputUtil.toWechat(this)
        }
    }

    /**
     * Releases the payment helper, then shows the success dialog, whose callback runs
     * checkPermissionAndShow.
     */
    fun paySuccess() {
        specialPayAssist.release()
        logD(" _______________- *********************  paySuccessListener ")
        PaySuccessDialogManager(this, { checkPermissionAndShow() }).showPaySuccess()
    }

    fun scheduleGuideCheck() {
        if (!isHelpReplyVisible()) {
            // Virtual mode does a full reset; with the real IME only the pending flags are
            // dropped, so a guide already showing stays.
            if (isVirtualMode()) resetGuideState() else {
                guideScrollPending = false
                inputRequestPending = false
            }
            return
        }
        if (guideScrollPending || guideShowing || isFinishing || isDestroyed) return
        guideScrollPending = true
        waitForGuidePreDraw()
    }

    /**
     * Two stages: a post, then a one-shot pre-draw listener, so visibility is judged after the
     * pending layout and before the frame is drawn.
     */
    fun waitForGuidePreDraw() {
        // Capture current scroll token so we can detect if scrollToLatest() was called
        // while the PreDraw listener was pending, and cancel the stale check.
        val tokenAtStart = scrollToken
        mDataBinding.recyclerView.post {
            if (!isHelpReplyVisible()) {
                resetGuideState(); return@post
            }
            if (!guideScrollPending || guideShowing || isFinishing || isDestroyed) return@post
            if (tokenAtStart != scrollToken) {
                guideScrollPending = false
                scheduleGuideCheck()
                return@post
            }
            val observer = mDataBinding.recyclerView.viewTreeObserver
            // A dead observer cannot take listeners, so the state is reset to let later calls
            // schedule again.
            if (!observer.isAlive) return@post resetGuideState()
            observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed on the first callback, so the check runs once per scheduling.
                    if (observer.isAlive) observer.removeOnPreDrawListener(this)
                    if (!isHelpReplyVisible()) {
                        resetGuideState(); return true
                    }
                    if (!guideScrollPending || guideShowing) return true
                    if (tokenAtStart != scrollToken) {
                        guideScrollPending = false
                        scheduleGuideCheck()
                        return true
                    }
                    guideScrollPending = false
                    inputRequestPending = false
                    showGuideIfNeeded()
                    return true
                }
            })
        }
    }

    /**
     * Cancels the guide on both the virtual keyboard and the input service, whichever mode showed
     * it.
     */
    fun dismissGuide() {
        val view = guideView
        guideView = null
        view?.remove()
        virtualKeyboard.cancelGuide()
        InputService.inputServiceGlobal?.cancelExperienceGuide()
        guideShowing = false
    }

    fun updateMaxRootHeight() {
        // With the real input view started, the root may already be shrunk by the keyboard, so no
        // height is recorded.
        if (!isVirtualMode() && InputService.hasStartInputView) return
        if (mDataBinding.root.height > maxRootHeight) maxRootHeight = mDataBinding.root.height
    }

    fun exitGuide() {
        hideKeyBoard(mDataBinding.etBottom)
        dismissGuide()
        // Only fromType 0 goes back to MainActivity before finishing.
        if (fromType == 0) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun isImeSelected(): Boolean = InputUtil.isIMSAdded(this) && InputUtil.isSelectedInputMethod(this)

    fun isVirtualMode(): Boolean = !isImeSelected()

    /**
     * Before start the list is pinned to the top, and the token bump drops any pending
     * scrollToLatest post.
     */
    fun scrollToLatestIfNeeded() {
        if (tryOutAdapter.data.isEmpty()) return
        if (hasUiStarted()) scrollToLatest() else {
            scrollToken++
            mDataBinding.recyclerView.post {
                (mDataBinding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * scrollBy with Int.MAX_VALUE scrolls as far as the content allows. The token check lets only
     * the most recently posted scroll run, and a guide shown meanwhile cancels it.
     */
    fun scrollToLatest() {
        if (tryOutAdapter.data.size - 1 < 0) return
        if (guideShowing || !hasUiStarted()) return
        val token = ++scrollToken
        mDataBinding.recyclerView.post { if (!guideShowing && token == scrollToken) mDataBinding.recyclerView.scrollBy(0, Int.MAX_VALUE) }
    }

    fun logStage(stage: String) {}

    /**
     * In legacy mode the decor-fit and soft-input mode are applied again once creation is
     * complete.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (shouldUseLegacyInsets()) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            configureSoftInputMode()
        }
    }

    override fun shouldApplyNavigationBarInsets(): Boolean = false

    /**
     * Registers kbStartCallback. If the IME became selected since the last check, the state jumps
     * to KEYBOARD_OPEN and keyboard feature data is prepared. While started and not yet shown, the
     * experience guide is acquired again on every resume.
     */
    override fun onResume() {
        super.onResume()
        InputService.kbStartListener = kbStartCallback
        val selected = isImeSelected()
        val pendingImeSwitch = selected && !wasImeSelected
        wasImeSelected = selected
        if (pendingImeSwitch) {
            uiState = ExperienceUiState.KEYBOARD_OPEN
            UserInfoManage.prepareKeyboardFeatureData { InputService.inputServiceGlobal?.refreshKeyboardFeatureData() }

        }
        if (hasUiStarted() && !MMKVUtil.getInformation("key_new_bie_experience_showed", false)) {
            InputService.acquireExperienceGuide(identityKey)

        }
        logStage("resume_before_restore")
        configureSoftInputMode()
        if (!isFinishing && !isDestroyed) {
            showChatInput()
            if (hasUiStarted()) {
                attachVirtualKeyboard()
                popUpKeyboard()
                // An input view that started before the listener was registered would never call
                // it, so the callback is invoked directly.
                if (!isVirtualMode() && InputService.hasStartInputView) {
                    kbStartCallback.invoke()
                }
            }
            mDataBinding.root.post { logStage("resume_after_restore") }
        }
        if (!InputUtil.isSelectedInputMethod(this) && guideShowing) resetGuideState()
    }

    /**
     * The listener is cleared only if it is still this instance's callback; guide state is reset
     * so no guide outlives the pause.
     */
    override fun onPause() {
        logStage("pause")
        super.onPause()
        if (InputService.kbStartListener == kbStartCallback) InputService.kbStartListener = null
        resetGuideState()
        if (isVirtualMode()) {
            mDataBinding.etBottom.clearFocus()
            hideImeCompat()
        }
    }

    override fun onDestroy() {
        logStage("destroy")
        if (InputService.kbStartListener == kbStartCallback) InputService.kbStartListener = null
        InputService.releaseExperienceGuide(identityKey)
        // The same condition as resetVirtualKeyboardHost decides whether a virtual keyboard needs
        // detaching.
        if (initialVirtualMode || mDataBinding.flVirtualKbContainer.childCount > 0) virtualKeyboard.detach()
        globalLayoutListener?.let { listener ->
            if (mDataBinding.root.viewTreeObserver.isAlive) mDataBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        super.onDestroy()
    }

    fun hideImeCompat() {
        WindowInsetsControllerCompat(window, mDataBinding.root).hide(WindowInsetsCompat.Type.ime())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always goes through exitGuide. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGuide(); return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_UI_STATE, uiState.name)
        // The adapter data is copied into an ArrayList so it can be stored as a Serializable and
        // cast back in onCreate.
        outState.putSerializable(KEY_MESSAGES, ArrayList(tryOutAdapter.data))
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val GE_YPE_SUBSCRIBE_ACTIVITIES = 102
        const val GE_TYPE_FREE_EXPERIENCE_PROMPT = 103
        private const val KEY_UI_STATE = "state_experience_ui"
        private const val KEY_MESSAGES = "state_experience_data"

        /**
         * A null context is ignored; fromType travels as the from_type extra read in initView.
         */
        fun start(context: Context?, fromType: Int = 0) {
            if (context == null) return
            context.startActivity(Intent(context, GuideExperienceActivity::class.java).putExtra("from_type", fromType))
        }
    }
}
