/*
 * Builds the strip above the keyboard that switches the content area of an InputView between
 * reply, prologue, screenshot and voice-changer feature views and the plain input-method keyboard.
 * Every tab click, keyboard-icon tap, attach, login refresh and outside call to
 * noticeChangeViewType ends in switchKeyType. switchKeyType updates the shared companion state,
 * button icons and tab highlight, then shows either a login placeholder or a cached feature view.
 * Feature views are created lazily by showCurrentFeature and kept in featureViewCache under the
 * enum name. Layout sizes are applied once, by a global-layout listener that waits until the bar
 * has a usable width.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager

import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.view.TriangleView
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.keyboard.KeyboardManager

import kotlin.ranges.coerceAtMost

/**
 * 键盘上方的候选工具条：功能 Tab（回复/开场/截图）切换，以及输入法、变声、设置入口
 */
@SuppressLint("ViewConstructor")
class CandidateBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val inputService: InputService,
    imView: InputView
) : FrameLayout(context, attrs, defStyleAttr) {

    private val inputView: InputView = imView

    /** inputView 中原有的子 View，用于在判断可见性时排除这些视图。 */
    private val originalChildViews = HashSet<View>()

    // ============ View 引用（延迟初始化，避免 !! 运算符） ============
    private lateinit var helpReplyContainer: LinearLayout
    private lateinit var imeToggleBtn: ImageView
    private lateinit var audioToggleBtn: ImageView
    private lateinit var settingBtn: ImageView
    private lateinit var changeImBtn: ImageView
    private lateinit var tabReply: FrameLayout
    private lateinit var tabPrologue: FrameLayout
    private lateinit var tabScreenShot: FrameLayout
    private lateinit var tvReply: TextView
    private lateinit var tvPrologue: TextView
    private lateinit var tvScreenShot: TextView

    // ============ 业务状态 ============
    /**
     * Feature 视图缓存，按 KbViewType 名复用，避免重复创建
     */
    private val featureViewCache = HashMap<String, View>()

    /**
     * Kept in a field so the listener can unregister itself after its first successful run.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The bar must already be added to inputView before getLayoutParams is read below, because
     * that cast assumes a LinearLayout parent.
     */
    init {
        View.inflate(context, R.layout.include_candidates_view, this)
        inputView.addCandidateToolBarView(this)

        // 记录 inputView 中已存在的原始子视图，用于后续可见性判断
        run {
            // The snapshot is taken after addCandidateToolBarView, so whatever that call added
            // counts as original; anything added to inputView later counts as an overlay in
            // isHelpReplyMainViewVisible.
            var i = 0
            val n = inputView.getChildCount()
            while (i < n) {
                originalChildViews.add(inputView.getChildAt(i))
                i++
            }
        }

        // 高度撑满父布局
        val lp = getLayoutParams() as LinearLayout.LayoutParams
        // Sets MATCH_PARENT so the bar fills its parent's height instead of wrapping its content.
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT
        setLayoutParams(lp)

        // 初始化 View 引用
        helpReplyContainer = findViewById<LinearLayout>(R.id.ll_help_reply)
        settingBtn = findViewById<ImageView>(R.id.iv_switch_setting)
        changeImBtn = findViewById<ImageView>(R.id.iv_change_im)
        imeToggleBtn = findViewById<ImageView>(R.id.iv_show_input_method_view)
        audioToggleBtn = findViewById<ImageView>(R.id.iv_voice_changer)
        tabReply = findViewById<FrameLayout>(R.id.fl_tab_reply)
        tabPrologue = findViewById<FrameLayout>(R.id.fl_tab_prologue)
        tabScreenShot = findViewById<FrameLayout>(R.id.fl_tab_screen_shot)
        tvReply = findViewById<TextView>(R.id.tv_reply)
        tvPrologue = findViewById<TextView>(R.id.tv_prologue)
        tvScreenShot = findViewById<TextView>(R.id.tv_tab_screen_shot)

        // Listeners are bound only after every lateinit view is assigned, since the handlers
        // reference them.
        bindListeners()
    }

    /**
     * 绑定全部点击事件
     */
    private fun bindListeners() {
        // Constructing KbSettingView is the only step here; the screenshot feature is told first
        // that it is being covered.
        settingBtn.setOnClickListener {
            notifyScreenShotHidden()
            KbSettingView(getContext(), null, 0, inputService, inputView, this)
        }
        // The voice-changer button goes through the same debounce and same-type check as the tabs.
        audioToggleBtn.setOnClickListener {view: View -> onTabClicked(view, KbViewType.VOICE_CHANGER)}
        // 回复标签
        tabReply.setOnClickListener {view: View -> onTabClicked(view, KbViewType.HELP_REPLAY) }

        // 开场标签
        tabPrologue.setOnClickListener {view: View -> onTabClicked(view, KbViewType.HELP_PROLOGUE) }

        // 截图标签
        tabScreenShot.setOnClickListener {view: View -> onTabClicked(view, KbViewType.SCREEN_SHOT_REPLAY) }

        // A GONE content container means the keyboard is showing, so the tap returns to
        // defaultKeyType, the last feature tab chosen; otherwise it switches to the keyboard.
        imeToggleBtn.setOnClickListener {
            if (inputView.getFlContentContainer().getVisibility() == GONE) {
                switchKeyType(defaultKeyType)
            } else {
                switchKeyType(KbViewType.INPUTMETHOD)
            }
        }
    }

    /**
     * 在 flContentContainer 中按需创建/展示对应 Feature 视图
     */
    private fun showCurrentFeature() {
        // Looks up the cache by enum name, so each feature type is built at most once until
        // refreshCurrentFeatureData evicts it.
        var feature: View? = featureViewCache.get(currentKeyType.name)
        if (feature == null) {
            val featureContext = KeyboardFeatureContext.create(getContext(), inputService, inputView)
            when (currentKeyType) {
                KbViewType.HELP_REPLAY -> feature = ReplayView(featureContext, null, 0, inputService, inputView)
                KbViewType.HELP_PROLOGUE -> feature = PrologueView(featureContext, null, 0, inputService, inputView)
                KbViewType.SCREEN_SHOT_REPLAY -> feature = ScreenShotReplayView(featureContext, null, 0, inputService, inputView)
                KbViewType.VOICE_CHANGER -> feature = KbVoiceChangerView(featureContext, inputService, inputView, this)
                // INPUTMETHOD has no feature view, so feature stays null and the container is only
                // cleared below.
                KbViewType.INPUTMETHOD -> {}
            }
        }
        // Clearing first means the container holds at most one feature view; the put below
        // re-stores the same instance on a cache hit.
        inputView.getFlContentContainer().removeAllViews()
        feature?.let {
            inputView.getFlContentContainer().addView(it)
            featureViewCache.put(currentKeyType.name, it)
        }
    }

    // ============ 提示气泡 ============
    private fun showScreenShotBubble(){
        // No bubble is shown for a hidden screenshot tab, which also ends the bubble chain started
        // by showSwitchIMBubble.
        if (!GlobalConfig.isScreenShotReplayTabEnabled()) {
            return
        }
        showBubble(tabScreenShot, "上传截图，读懂TA，生成更会聊的回复", -dp2px(80))
    }

    private fun showSwitchIMBubble(){
        // When this bubble is dismissed, the callback shows the screenshot bubble, so the two
        // appear one after the other.
        showBubble(imeToggleBtn, "点击键盘图标切换输入法", -dp2px(30), {this.showScreenShotBubble()})
    }

    /**
     * Adds a temporary bubble to the RelativeLayout that holds the content container, points its
     * triangle at targetView and removes it after 3000 ms on imeToggleBtn's handler, then runs
     * dismissCallBack.
     */
    private fun showBubble(targetView :View, content :String, rightMargin :Int, dismissCallBack: (() -> Unit)?=null){
        try {
            val flOutPutBar: RelativeLayout = inputView.getFlContentContainer().getParent() as RelativeLayout
            val bubbleContainer: View = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_screen_shot_bubble, null)
            val bubbleTriangle = bubbleContainer.findViewById<TriangleView>(R.id.vw_triangle)
            val bubbleContentContainer = bubbleContainer.findViewById<FrameLayout>(R.id.fl_bubble_content)
            val bubbleContent = bubbleContainer.findViewById<TextView>(R.id.tv_bubble_content)

            val locationArr = IntArray(2)
            targetView.getLocationInWindow(locationArr)

            val containerLp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The bubble is placed 12dp above the bottom edge of this bar, so it slightly overlaps
            // the bar.
            containerLp.topMargin = getMeasuredHeight() - dp2px(12)
            flOutPutBar.addView(bubbleContainer, containerLp)

            // 三角标识定位到目标视图下方
            val triangleLp = bubbleTriangle.getLayoutParams() as RelativeLayout.LayoutParams
            // Horizontal center of the target in window coordinates, shifted left by 6dp; for a
            // target at x=300 px and 100 px wide with 6dp equal to 18 px, leftMargin is
            // 300+50-18=332.
            triangleLp.leftMargin = locationArr[0] + targetView.getWidth() / 2 - dp2px(6)
            bubbleTriangle.setLayoutParams(triangleLp)

            val bubbleContentContainerLp = bubbleContentContainer.getLayoutParams() as RelativeLayout.LayoutParams
            bubbleContentContainerLp.rightMargin = rightMargin
            bubbleContentContainer.setLayoutParams(bubbleContentContainerLp)

            bubbleContent.setText(content)

            // 3秒后自动隐藏
            imeToggleBtn.postDelayed({
                flOutPutBar.removeView(bubbleContainer)
                dismissCallBack?.invoke()
            }, 3000)

        } catch (e: Exception) {
            // Any failure, such as a parent that is not a RelativeLayout, is printed and the
            // bubble is skipped.
            e.printStackTrace()
        }
    }

    // ============ Tab 切换 ============
    private fun onTabClicked(view: View, targetType: KbViewType) {
        // A repeat click on the same view within 500 ms is dropped.
        if (checkAntiShake(view.getId(), 500)) {
            return
        }
        // Reselecting the active tab does nothing, so the feature view is not rebuilt.
        if (currentKeyType == targetType) {
            return
        }
        switchKeyType(targetType)
    }


    /**
     * 切换 flContentContainer 中的 Feature 视图
     */
    private fun switchKeyType(targetKeyType: KbViewType) {
        // Requests for a disabled screenshot tab are redirected; for example, SCREEN_SHOT_REPLAY
        // with the tab off becomes HELP_REPLAY, selectIndex 0.
        val selectedKeyType = if (targetKeyType == KbViewType.SCREEN_SHOT_REPLAY && !GlobalConfig.isScreenShotReplayTabEnabled()) {
            KbViewType.HELP_REPLAY
        } else {
            targetKeyType
        }
        // Leaving the screenshot tab notifies its cached view before the container is cleared.
        if (currentKeyType == KbViewType.SCREEN_SHOT_REPLAY && selectedKeyType != KbViewType.SCREEN_SHOT_REPLAY) {
            notifyScreenShotHidden()
        }
        if (currentKeyType == KbViewType.VOICE_CHANGER && targetKeyType != KbViewType.VOICE_CHANGER) {
            val featureView =featureViewCache.get(KbViewType.VOICE_CHANGER.name)  as? KbVoiceChangerView
            featureView?.onKeyboardHidden()
        }
        // Set before the when block, which branches on this new value and may reassign it.
        currentKeyType = selectedKeyType
        inputView.getFlContentContainer().removeAllViews()
        // Mirrors the selection into the service, which isHelpReplyMainViewVisible reads.
        inputService.mKeyType = selectedKeyType
        if (selectedKeyType != KbViewType.INPUTMETHOD) {
            inputView.getFlContentContainer().visibility = View.VISIBLE
        }
        // Hides the keyboard on every switch; only the INPUTMETHOD branch shows it again. The icon
        // resets below likewise leave only the selected button highlighted.
        inputView.hideInputMethodView()
        imeToggleBtn.setImageResource(R.mipmap.icon_keyboard_top_input_method)
        audioToggleBtn.setImageResource(R.mipmap.icon_kb_tab_voice_changer_normal)
        // -1 marks no highlighted tab and, except for VOICE_CHANGER, no feature view to show.
        var selectIndex = -1
        // 清空候选词
        KeyboardManager.getInstance().cleanCandidate()
        // Each feature branch also records defaultKeyType; INPUTMETHOD leaves it unchanged so the
        // keyboard toggle can return to the last feature.
        when (currentKeyType) {
            KbViewType.HELP_REPLAY -> {
                currentKeyType = KbViewType.HELP_REPLAY
                defaultKeyType = KbViewType.HELP_REPLAY
                selectIndex = 0
            }

            KbViewType.HELP_PROLOGUE -> {
                currentKeyType = KbViewType.HELP_PROLOGUE
                defaultKeyType = KbViewType.HELP_PROLOGUE
                selectIndex = 1
            }

            KbViewType.SCREEN_SHOT_REPLAY -> {
                currentKeyType = KbViewType.SCREEN_SHOT_REPLAY
                defaultKeyType = KbViewType.SCREEN_SHOT_REPLAY
                selectIndex = 2
            }
            KbViewType.VOICE_CHANGER -> {
                currentKeyType = KbViewType.VOICE_CHANGER
                defaultKeyType = KbViewType.VOICE_CHANGER
                selectIndex = -1
                audioToggleBtn.setImageResource(R.mipmap.icon_kb_tab_voice_changer_selected)
            }
            KbViewType.INPUTMETHOD -> {
                inputView.showInputMethodView()
                imeToggleBtn.setImageResource(R.mipmap.icon_keyboard_top_input_method_selected)
                inputView.getFlContentContainer().visibility = View.GONE
                inputView.getFlContentContainer().removeAllViews()
                currentKeyType = KbViewType.INPUTMETHOD
                selectIndex = -1
            }
        }
        // Index order is reply 0, prologue 1, screenshot 2, matching updateTabSelection's lists.
        updateTabSelection(selectIndex)

        // With no user info, every type except VOICE_CHANGER shows EmptyLoginView instead of its
        // feature; onWindowVisibilityChanged replaces it after login.
        if (selectedKeyType != KbViewType.VOICE_CHANGER && GlobalConfig.userInfoIsEmpty()) {
            inputView.getFlContentContainer().removeAllViews()
            inputView.getFlContentContainer().addView(EmptyLoginView(getContext(), null, 0))
        } else if(selectIndex != -1|| selectedKeyType == KbViewType.VOICE_CHANGER){
            // Reached for the three feature tabs and voice changer, not for INPUTMETHOD.
            showCurrentFeature()
        }
    }

    private fun notifyScreenShotHidden() {
        // The literal equals KbViewType.SCREEN_SHOT_REPLAY.name, the key under which
        // showCurrentFeature caches that view.
        val cacheKey = "SCREEN_SHOT_REPLAY"
        val screenShotView = featureViewCache.get(cacheKey) as? ScreenShotReplayView
        screenShotView?.onFeatureScreenHidden()
    }

    private fun syncScreenShotTabVisibility() {
        // Without this reset, a disabled screenshot tab would remain the current and default
        // selection.
        tabScreenShot.setVisibility(if (GlobalConfig.isScreenShotReplayTabEnabled()) VISIBLE else GONE)
        if (!GlobalConfig.isScreenShotReplayTabEnabled() && currentKeyType == KbViewType.SCREEN_SHOT_REPLAY) {
            currentKeyType = KbViewType.HELP_REPLAY
            defaultKeyType = KbViewType.HELP_REPLAY
        }
    }

    private fun updateTabSelection(selectIndex: Int) {
        // The screenshot tab is included only when enabled, so index 2 highlights nothing when it
        // is off.
        val tabContainers = mutableListOf(tabReply, tabPrologue)
        val labels = mutableListOf(tvReply, tvPrologue)
        if (GlobalConfig.isScreenShotReplayTabEnabled()) {
            tabContainers.add(tabScreenShot)
            labels.add(tvScreenShot)
        }
        for (i in tabContainers.indices) {
            val isSelected = i == selectIndex
            tabContainers[i].setBackgroundResource(
                if (isSelected) R.mipmap.bg_keyboard_tab_selected
                else R.mipmap.bg_keyboard_tab_normal
            )
            labels[i].setTextColor(if (isSelected) -0x1 else -0x99999A)
        }
    }

    /**
     * Called once from the layout listener after the width exceeds the reserved space; it sizes
     * the reply row, tabs and buttons, hides changeImBtn and then re-runs switchKeyType.
     */
    private fun applyCompactLayoutIfWidthReady() {
        val helpReplyContainerLp = helpReplyContainer.getLayoutParams() as RelativeLayout.LayoutParams
        helpReplyContainerLp.height = dp2px(50)
        helpReplyContainer.setLayoutParams(helpReplyContainerLp)

        layoutTabs()
        setLayoutSize(imeToggleBtn, dp2px(52), dp2px(50), 0, -dp2px(8))
        setLayoutSize(audioToggleBtn, dp2px(52), dp2px(50), 0, -dp2px(10))
        setLayoutSize(settingBtn, dp2px(52), dp2px(50), 0, 0)
        changeImBtn.setVisibility(View.GONE)
        // Re-applying the current type rebuilds the content after the sizes change.
        switchKeyType(currentKeyType)
    }

    private fun setLayoutSize(view: View, width: Int, height: Int, leftMargin: Int, rightMargin: Int) {
        val lp = view.getLayoutParams() as RelativeLayout.LayoutParams
        lp.width = width
        lp.height = height
        lp.leftMargin = leftMargin
        lp.rightMargin = rightMargin
        view.setLayoutParams(lp)
    }

    /**
     * 自适应等宽 Tab：根据可用宽度动态计算，屏幕宽时不放大、窄屏时自动缩小避免溢出
     */
    private fun layoutTabs() {
        // Each tab is the shorter of its share of the available width and 88dp.
        val maxTabWidth = dp2px(88)
        val gap = dp2px(13)
        val reservedWidth = dp2px(138)
        // The 138dp reserved here matches the width check in onAttachedToWindow, so available is
        // positive when this runs.
        val available = getWidth() - reservedWidth
        val tabs: MutableList<FrameLayout> = mutableListOf(tabReply, tabPrologue)
        if (GlobalConfig.isScreenShotReplayTabEnabled()) {
            tabs.add(tabScreenShot)
        }
        val tabCount = tabs.size
        // If dp2px scales by 3 and the width is 1080 px: available=1080-414=666; with 3 tabs,
        // total=666+2*39=744 and width=min(248,264)=248; with 2 tabs, min(352,264)=264.
        val totalWidth = available + (gap * (tabCount - 1))
        val baseTabWidth = (totalWidth / tabCount).coerceAtMost(maxTabWidth)
        for (tab in tabs) {
            val lp = tab.getLayoutParams() as LinearLayout.LayoutParams
            lp.width = baseTabWidth
            tab.setLayoutParams(lp)
        }
    }

    fun cancelGuideView() {
        // Acts only if a ReplayView has already been created and cached.
        val replayView = featureViewCache.get("HELP_REPLAY") as? ReplayView
        replayView?.cancelGuideView()
    }

    /**
     * 回复主视图是否正在显示，且没有其他后加入的视图遮挡
     */
    fun isHelpReplyMainViewVisible(): Boolean {
        // True only when the service type is HELP_REPLAY, this bar and inputView are shown, and
        // the visible content container holds exactly one child.
        if (inputService.mKeyType == KbViewType.HELP_REPLAY && isAttachedToWindow() && isShown()
            && inputView.isAttachedToWindow() && inputView.isShown()
            && inputView.getFlContentContainer().visibility == View.VISIBLE
            && inputView.getFlContentContainer().getChildCount() == 1
        ) {
            // That single child must be a ReplayView; a login placeholder returns false.
            val replayView = inputView.getFlContentContainer().getChildAt(0) as? ReplayView ?: return false
            if (replayView.isAttachedToWindow() && replayView.isShown()) {
                // Any inputView child added after construction that is attached and shown counts
                // as covering the reply view.
                return (0 until inputView.getChildCount()).none { index ->
                    val child = inputView.getChildAt(index)
                    !originalChildViews.contains(child) && child.isAttachedToWindow() && child.isShown()
                }
            }
        }
        return false
    }

    // ============ 生命周期 ============
    override fun onAttachedToWindow() {
        // Syncing the tab first lets the switchKeyType call below redirect a disabled screenshot
        // selection.
        super.onAttachedToWindow()
        syncScreenShotTabVisibility()
        // One-shot listener: it ignores layouts at 138dp width or less and unregisters after the
        // first wider layout.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 宽度足够后才应用紧凑布局，之后移除监听
            if (getWidth() <= dp2px(138)) {
                return@OnGlobalLayoutListener
            }
            applyCompactLayoutIfWidthReady()
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListener = null
        }
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener)
        // Restores the content for the shared currentKeyType each time the bar is attached.
        switchKeyType(currentKeyType)
    }

    /**
     * 键盘收起时由外层通知
     */
    fun onKeyboardHidden() {
        // Forwards to the voice-changer view only if one has been created.
        val voiceChangerView = featureViewCache.get("VOICE_CHANGER") as? KbVoiceChangerView
        voiceChangerView?.onKeyboardHidden()
    }

    /**
     * 键盘重新显示时由外层通知
     */
    fun onKeyboardShownAgain() {
        // Same lookup as onKeyboardHidden, forwarding the re-show event.
        val voiceChangerView = featureViewCache.get("VOICE_CHANGER") as? KbVoiceChangerView
        voiceChangerView?.onKeyboardShownAgain()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // 键盘窗口重新可见时，若已登录但仍显示登录引导，则刷新当前视图
        if (visibility == VISIBLE) {
            try {
                // getChildAt returns null for an empty container, which the check below handles.
                val child = inputView.getFlContentContainer().getChildAt(0)
                if (child != null) {
                    // Rebuilds only when a user exists and the placeholder is still shown.
                    if (GlobalConfig.userBean != null && child is EmptyLoginView) {
                        switchKeyType(currentKeyType)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 刷新当前 tab 的数据和UI
     */
    fun refreshCurrentFeatureData() {
        // Posted so the work runs on the view's message queue, and skipped if the view has been
        // detached by then.
        post {
            if (!isAttachedToWindow()) {
                return@post
            }
            if (currentKeyType != KbViewType.INPUTMETHOD) {
                // 非输入法 tab 则移除旧视图并重新创建
                if (currentKeyType != KbViewType.SCREEN_SHOT_REPLAY) {
                    // Evicts every non-screenshot cached view so switchKeyType creates a new one;
                    // only a voice-changer view gets onKeyboardHidden, since the cast yields null
                    // for other types.
                    val cachedView = featureViewCache.remove(currentKeyType.name) as? KbVoiceChangerView
                    cachedView?.onKeyboardHidden()
                }
                switchKeyType(currentKeyType)
            }
        }
    }

    /**
     * 入口-气泡引导
     */
    fun refreshGuideView() {
        // The guide exists only on the reply tab; otherwise the service's experience guide is
        // cancelled.
        if (currentKeyType != KbViewType.HELP_REPLAY) {
            inputService.cancelExperienceGuide()
            return
        }
        // With currentKeyType HELP_REPLAY, this key is "HELP_REPLAY".
        val cacheKey = currentKeyType.name
        val feature = featureViewCache.get(cacheKey)
        if (feature is ReplayView) {
            feature.showGuideView({
                TraceManager.trace("键盘内截图帮回", "气泡引导")
                showSwitchIMBubble()
            })
        } else {
            // If the reply view isn't cached yet, retries once after 100 ms and cancels the guide
            // if it is still missing or the tab changed.
            postDelayed({
                val replyVoiceView = featureViewCache.get("HELP_REPLAY") as? ReplayView
                if (!(currentKeyType != KbViewType.HELP_REPLAY || replyVoiceView == null)) {
                    replyVoiceView.showGuideView({showSwitchIMBubble()})
                } else {
                    inputService.cancelExperienceGuide()
                }
            }, 100)
        }
    }


    /**
     * Public entry for outside callers; it skips the debounce and same-type checks used by tab
     * clicks.
     */
    fun noticeChangeViewType(keyType: KbViewType){
        switchKeyType(keyType)
    }




    fun intimacyNotify(){

    }

    fun resetKeyType(){
        // Changes only currentKeyType; no view is updated until the next switchKeyType call.
        currentKeyType = KbViewType.HELP_REPLAY
    }

    fun resetScreenshotReplay() {
        // Resets the cached screenshot view, if any, without switching tabs.
        val cacheKey = "SCREEN_SHOT_REPLAY"
        val screenShotView = featureViewCache.get(cacheKey) as? ScreenShotReplayView
        screenShotView?.resetToInitialState()
    }

    /**
     * These values live in the companion object, so every instance shares them and they survive
     * when the bar is recreated.
     */
    companion object {
        @JvmField
        var currentKeyType = KbViewType.HELP_REPLAY
        @JvmField
        var defaultKeyType = KbViewType.HELP_REPLAY

    }
}
