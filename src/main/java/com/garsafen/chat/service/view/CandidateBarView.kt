/*
 * Draws the keyboard's top bar (three tabs, an input-method toggle and a settings icon) and swaps
 * the matching content view into the input view's content container. Every switch goes through
 * setKeyType. It clears the container, records the type on the input service, restyles the tabs,
 * and then shows either the login prompt or a cached tab view. The chosen type lives in companion
 * fields, so it is shared by all instances and survives re-creation of the bar. After the first
 * layout pass, refreshLayout resizes the bar and runs setKeyType again. Guide bubbles are chained
 * so that each one shows only after the previous one is dismissed.
 */
package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.garsafen.chat.service.InputService
import com.garsafen.chat.view.TriangleView
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.keyboard.KeyboardManager

/**
 * The constructor needs the input service and input view, so the bar can only be built in code,
 * not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CandidateBarView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val inputService: InputService, private val imView: InputView
) : FrameLayout(context, attrs, defStyleAttr) {
  /**
   * Holds one content view per type, keyed by the enum name, so that switching tabs reuses a view
   * instead of rebuilding it.
   */
  private val viewCache by lazy { HashMap<String, View>() }

  private lateinit var helpReplyLayout: LinearLayout
  private lateinit var switchSettingIcon: ImageView
  private lateinit var changeImIcon: ImageView
  private lateinit var inputMethodIcon: ImageView
  private lateinit var replyTab: FrameLayout
  private lateinit var prologueTab: FrameLayout
  private lateinit var screenShotTab: FrameLayout
  private lateinit var replyTabText: TextView
  private lateinit var prologueTabText: TextView
  private lateinit var screenShotTabText: TextView
  private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  companion object {
    /**
     * Held at class level, so a new bar re-opens on the last chosen type; resetKeyType sets it
     * back to HELP_REPLAY.
     */
    private var currentKeyType: KbViewType = KbViewType.HELP_REPLAY
    /**
     * Only the three tab types are ever saved here, so leaving INPUTMETHOD returns the user to the
     * tab they used last.
     */
    private var savedKeyType = KbViewType.HELP_REPLAY
  }

  init {
    View.inflate(context, R.layout.include_candidates_view, this)
    imView.addCandidateToolBarView(this)
    // The cast relies on addCandidateToolBarView having already attached this view with
    // LinearLayout params, so these two steps must stay in this order.
    val lp = layoutParams as LinearLayout.LayoutParams
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams = lp
    initView()
  }

  private fun initView() {
    helpReplyLayout = findViewById(R.id.ll_help_reply)

    switchSettingIcon = findViewById(R.id.iv_switch_setting)
    changeImIcon = findViewById(R.id.iv_change_im)
    inputMethodIcon = findViewById(R.id.iv_show_input_method_view)
    replyTab = findViewById(R.id.fl_tab_reply)
    prologueTab = findViewById(R.id.fl_tab_prologue)
    screenShotTab = findViewById(R.id.fl_tab_screen_shot)
    replyTabText = findViewById(R.id.tv_reply)
    prologueTabText = findViewById(R.id.tv_prologue)
    screenShotTabText = findViewById(R.id.tv_tab_screen_shot)
    bindClickListeners()
  }

  fun noticeChangeViewType(keyType: KbViewType) {
    setKeyType(keyType)
  }

  private fun bindClickListeners() {
    switchSettingIcon.setOnClickListener { //跳转设置
      KbSettingView(context, null, 0, inputService, imView, this@CandidateBarView)
    }

    replyTab.setOnClickListener {
      switchTab(it, KbViewType.HELP_REPLAY)
    }
    prologueTab.setOnClickListener {
      switchTab(it, KbViewType.HELP_PROLOGUE)
    }
    screenShotTab.setOnClickListener {
      switchTab(it, KbViewType.SCREEN_SHOT_REPLAY)
    }
    // A GONE container means the keyboard is showing, so a tap goes back to the saved tab;
    // otherwise the tap switches to the keyboard.
    inputMethodIcon.setOnClickListener {
      if (imView.flContentContainer.visibility == View.GONE) {
        setKeyType(savedKeyType)
      } else {
        setKeyType(KbViewType.INPUTMETHOD)
      }
    }
  }

  private fun switchTab(it: View, type: KbViewType) {
    // Returns early when checkAntiShake reports true for this view id with 500, and also when the
    // tab is already selected.
    if (checkAntiShake(it.id, 500)) return
    if (currentKeyType == type) return
    setKeyType(type)
  }

  fun setKeyType(keyType: KbViewType) {
    currentKeyType = keyType
    var tabPosition = 0
    imView.flContentContainer.removeAllViews()
    inputService.mKeyType = keyType
    // The container is made visible before the branch; the INPUTMETHOD case hides it again.
    if (keyType != KbViewType.INPUTMETHOD) {
      imView.flContentContainer.visibility = View.VISIBLE
    }
    imView.hideInputMethodView()
    inputMethodIcon.setImageResource(R.mipmap.icon_keyboard_top_input_method)
    KeyboardManager.instance.cleanCandidate()
    when (currentKeyType) {
      KbViewType.HELP_REPLAY -> {
        savedKeyType = KbViewType.HELP_REPLAY
        currentKeyType = KbViewType.HELP_REPLAY
        tabPosition = 0
      }

      KbViewType.HELP_PROLOGUE -> {
        savedKeyType = KbViewType.HELP_PROLOGUE
        currentKeyType = KbViewType.HELP_PROLOGUE
        tabPosition = 1
      }

      KbViewType.SCREEN_SHOT_REPLAY -> {
        savedKeyType = KbViewType.SCREEN_SHOT_REPLAY
        currentKeyType = KbViewType.SCREEN_SHOT_REPLAY
        tabPosition = 2
      }

      KbViewType.INPUTMETHOD -> {
        imView.showInputMethodView()
        inputMethodIcon.setImageResource(R.mipmap.icon_keyboard_top_input_method_selected)
        imView.flContentContainer.visibility = View.GONE
        imView.flContentContainer.removeAllViews()
        // A position of -1 matches no tab, so all three tabs are drawn unselected and no content
        // view is built.
        tabPosition = -1
        currentKeyType = KbViewType.INPUTMETHOD
      }
    }
    updateTabSelection(tabPosition)
    // A logged-out user gets the login prompt in place of any tab content, and this happens even
    // in INPUTMETHOD mode.
    if (GlobalConfig.userInfoIsEmpty()) { //未登录
      imView.flContentContainer.removeAllViews()
      imView.flContentContainer.addView(EmptyLoginView(context))
    } else if (tabPosition != -1) {
      showCurrentView()
    }
  }

  private fun updateTabSelection(tabPosition: Int) {
    val tabBgArray = arrayOf(replyTab, prologueTab, screenShotTab)
    val colorArray = arrayOf(replyTabText, prologueTabText, screenShotTabText)

    // The position counter moves in step with index. For example, tabPosition 1 gives the prologue
    // tab the selected background and white text, while the other two get the normal background
    // and 0xFF666666.
    var position = 0
    for (index in tabBgArray.indices) {
      val isChecked = position++ == tabPosition
      tabBgArray[index].setBackgroundResource(
        if (isChecked) R.mipmap.bg_keyboard_tab_selected else R.mipmap.bg_keyboard_tab_normal
      )
      colorArray[index].setTextColor(
        if (isChecked) Color.WHITE else 0xFF666666.toInt()
      )
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The listener removes itself on its first callback, so refreshLayout runs once per attach,
    // after setKeyType has already run just below.
    globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
      refreshLayout()
      viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

    setKeyType(currentKeyType)
  }

  /**
   * Sets the bar height to 50dp, sets the two icons to 52x50dp, hides the change icon, and then
   * rebuilds the content at the final size.
   */
  private fun refreshLayout() {
    val params = helpReplyLayout.layoutParams as RelativeLayout.LayoutParams
    params.height = 50.dp2px()
    helpReplyLayout.layoutParams = params

    setLayoutParams(inputMethodIcon, 52.dp2px(), 50.dp2px(), 0, 2.dp2px())
    setLayoutParams(switchSettingIcon, 52.dp2px(), 50.dp2px(), 0, 0)
    changeImIcon.visibility = View.GONE
    setKeyType(currentKeyType)
  }

  private fun showCurrentView() {
    // INPUTMETHOD falls into else and gives null, so the container is left empty.
    val currentView = viewCache[currentKeyType.name] ?: run {
      when (currentKeyType) {
        KbViewType.HELP_REPLAY -> ReplayView(context, null, 0, inputService, imView)
        KbViewType.HELP_PROLOGUE -> PrologueView(context, null, 0, inputService, imView)
        KbViewType.SCREEN_SHOT_REPLAY -> ScreenShotReplayView(context, null, 0, inputService, imView)
        else -> null
      }
    }

    // Clearing the container first detaches a cached view, because addView throws if the child
    // still has a parent.
    imView.flContentContainer.removeAllViews()
    currentView?.let {
      imView.flContentContainer.addView(it)
      viewCache[currentKeyType.name] = it
    }
  }

  private fun setLayoutParams(view: View, width: Int, height: Int, leftMargin: Int, rightMargin: Int) {
    val params = view.layoutParams as RelativeLayout.LayoutParams
    params.width = width
    params.height = height
    params.leftMargin = leftMargin
    params.rightMargin = rightMargin
    view.layoutParams = params
  }

  /**
   * Adds a bubble to the RelativeLayout parent of the content container and removes it after 3
   * seconds before calling dismissCallBack. Any failure, such as the parent cast, is only printed,
   * and in that case the callback never runs.
   */
  private fun showBubble(targetView: View, content: String, rightMargin: Int, dismissCallBack: (() -> Unit)? = null) {
    try {
      val rlParent = (imView.flContentContainer.parent) as RelativeLayout
      val view: View = LayoutInflater.from(context).inflate(R.layout.keyboard_screen_shot_bubble, null)
      val vwTriangle = view.findViewById<TriangleView>(R.id.vw_triangle)

      val replayGuideViewLoc = IntArray(2)
      targetView.getLocationInWindow(replayGuideViewLoc)
      val rllp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // Places the bubble so that it overlaps this bar's bottom edge by 12dp.
      rllp.topMargin = measuredHeight - 12.dp2px()
      rlParent.addView(view, rllp)

      val vwLayoutParams = vwTriangle.layoutParams as RelativeLayout.LayoutParams
      // Centres the triangle under the target. For example, a target at window x 300 with width
      // 100 gives 350 minus 6dp.
      vwLayoutParams.leftMargin = replayGuideViewLoc[0] + targetView.width / 2 - 6.dp2px()
      vwTriangle.layoutParams = vwLayoutParams

      val flBubbleContent = view.findViewById<FrameLayout>(R.id.fl_bubble_content)
      val flBubbleContentParams = flBubbleContent.layoutParams as RelativeLayout.LayoutParams
      flBubbleContentParams.rightMargin = rightMargin
      flBubbleContent.layoutParams = flBubbleContentParams

      val tvBubbleContent = view.findViewById<TextView>(R.id.tv_bubble_content)
      tvBubbleContent.text = content

      inputMethodIcon.postDelayed({
        rlParent.removeView(view)
        dismissCallBack?.invoke()
      }, 3_000)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    // When the window returns and a user is now present but the login prompt is still showing,
    // rebuild the content for the current type.
    if (visibility == VISIBLE) {
      try {
        val curView = imView.flContentContainer.getChildAt(0)
        if (curView != null && GlobalConfig.userBean != null) {
          if (curView is EmptyLoginView) { //未登录
            setKeyType(currentKeyType)
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private fun showInputMethodTip() {
    showBubble(inputMethodIcon, "点击键盘图标切换输入法", -30.dp2px()) {
      showDeepseekTip()
    }
  }

  private fun showDeepseekTip() {
    showBubble(screenShotTab, "使用Deepseek模型，回复质量提升100%", -80.dp2px())
  }

  /**
   * Acts only when the reply tab is current and its view is already cached. After that view's
   * guide finishes, it records a trace and starts the two chained bubbles.
   */
  fun refreshGuideView() {
    if (currentKeyType == KbViewType.HELP_REPLAY) {
      viewCache[currentKeyType.name]?.let {
        if (it is ReplayView) {
          it.showGuideView {
            TraceManager.trace("键盘内截图帮回", "气泡引导")
            showInputMethodTip()
          }
        }
      }
    }
  }

  fun resetKeyType() {
    currentKeyType = KbViewType.HELP_REPLAY
  }

  fun intimacyNotify() {

  }
}
