/*
 * Runs a practice chat screen: example questions from GlobalConfig fill a list, the user sends
 * text from a bottom field, and a scripted reply plus an open-WeChat row is appended 700 ms later.
 * initView reads from_type, may show a special-offer dialog for 102, sets up insets and either the
 * in-app VirtualKeyboard or the system IME, then calls loadExamples, which retries until config
 * arrives and then calls onKeyboardReady. onKeyboardReady arms a one-shot layout listener that
 * calls showKeyboardGuide, which finds the first tip view of the last multi-option message and
 * shows NewbieGuideView over it. needsVirtualKeyboard picks the keyboard mode on every call, and
 * exitGuide, the back key and lifecycle callbacks tear the guide down.
 */
package com.garsafen.chat.ui.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.logD
import com.ixrivio.swtkb.MainActivity
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.NewSpecialOfferDialog
import com.ixrivio.swtkb.dialog.NewSpecialOfferDialogEnum
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityOpenKeyboardBinding
import com.garsafen.chat.adapter.GuideTryOutAdapter
import com.garsafen.chat.bean.QuesExampleBean
import com.garsafen.chat.controller.PaySuccessDialogManager
import com.garsafen.chat.controller.SpecialPayAssist
import com.garsafen.chat.extend.hideKeyBoard
import com.garsafen.chat.service.InputService
import com.garsafen.chat.service.virtual.VirtualKeyboard
import com.garsafen.chat.ui.subscribe.VipActivity
import com.garsafen.chat.ui.tutorials.TutorialsActivity
import com.garsafen.chat.utils.InputUtil

class GuideExperienceActivity : BaseActivity<ActivityOpenKeyboardBinding, GuideViewModel>() {
    /**
     * Launch source from the intent: 0 is a normal launch, 102 the offer flow, and 101 and 1 are
     * also checked. It is set to -1 after the one-time WeChat jump so that jump does not repeat.
     */
    private var fromType: Int = 0
    /**
     * True from the moment the guide view is created until its animation starts, when onAnimStart
     * clears it. An empty send also clears it.
     */
    var guideShowing: Boolean = false

    /**
     * Holds the most recent guide view. onPause, exitGuide and onKeyboardReady (while the guide is
     * showing) remove it.
     */
    private var guideView: NewbieGuideView? = null
    /**
     * Holds the first configured example and serves as the template for every scripted reply.
     */
    private var currentExample: QuesExampleBean? = null
    private val adapter by lazy { GuideTryOutAdapter() }
    private val virtualKeyboard by lazy { VirtualKeyboard() }
    
    // 特惠浮窗（from_type 为 102 时）的支付管理
    private lateinit var specialPayAssist: SpecialPayAssist
    /**
     * Gates the guide only in the 102 flow. Every other path sets it true at once.
     */
    private var offerHandled = false  // 浮窗是否已处理（102 时处理后才显示引导）
    /**
     * Keeps more than one global-layout listener from being registered. It is reset when the
     * listener fires.
     */
    private var layoutListenerAdded = false
    /**
     * onKeyboardReady runs from initView and again from loadExamples. This flag keeps the
     * guide/shurufa event to one per activity instance.
     */
    private var readyTracked = false
    /**
     * At most 20 retries at 150 ms each, about 3 s of waiting for config.
     */
    private var examplesRetryCount = 0
    /**
     * At most 12 retries at 150 ms each, about 1.8 s of waiting for the target item to lay out.
     */
    private var scrollRetryCount = 0

    /**
     * Sets dark status-bar icons as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int {
        // 状态栏图标深色。
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_open_keyboard
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initView() {
        // If the extra is missing, fromType is 0, the normal-launch path.
        fromType = intent.getIntExtra("from_type", 0)
        if (fromType == GE_YPE_SUBSCRIBE_ACTIVITIES) {
            // specialPayAssist is lateinit and is only created here. showSpecialOffer reads it, so
            // it must be built first.
            specialPayAssist = SpecialPayAssist(this)
            showSpecialOffer()
        }

        TraceManager.trace("体验键盘页面", "带欢迎内容页面", openWXTime = false)

        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mDataBinding.recyclerView.adapter = adapter
        // ivBack 压在 recyclerView 内容之上，放到最上层。
        mDataBinding.ivBack.bringToFront()

        // flBottom 布局变化时保持列表滚到底部
        mDataBinding.flBottom.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scrollToBottom()
        }

        // 手动处理 IME insets：IME 抬起时给 flBottom 补 bottomMargin。
        setupInsetsListener()

        // Order matters here. On the first onKeyboardReady call the list is still empty, so the
        // success event is logged and setupGuideLayoutListener returns early. loadExamples then
        // fills the list and calls onKeyboardReady again to arm the guide.
        setupVirtualKeyboard()
        checkAndShowKeyboard()
        onKeyboardReady()
        loadExamples()

        initListeners()

        // The title is 体验 followed by the app name.
        mDataBinding.tvTitle.text="体验"+ getAppName()
    }

    private fun initListeners() {
        // 列表项子控件点击：打开微信
        adapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id.checkAntiShake()) return@setOnItemChildClickListener
            // Asks the input service to hide its keyboard before handing off to
            // InputUtil.toWechat.
            InputService.inputServiceGlobal?.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
            TraceManager.trace("体验键盘页面", "打开微信按钮", openWXTime = true)
            InputUtil.toWechat(this)
        }
        mDataBinding.etBottom.imeOptions = EditorInfo.IME_ACTION_SEND
        mDataBinding.etBottom.inputType = InputType.TYPE_CLASS_TEXT
        // On send, the trimmed text becomes a right-side bubble and the field is cleared. Other
        // editor actions return false so the default handling still runs.
        mDataBinding.etBottom.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val item = QuesExampleBean()
                item.messageType = QuesExampleBean.RIGHT_ONE_MESSAGE
                val content = mDataBinding.etBottom.text.toString().trim()
                // Blank input is consumed without adding anything, and a pending guide flag is
                // dropped.
                if (content.isEmpty()) {
                    guideShowing = false
                    return@setOnEditorActionListener true
                }
                // Removes the trailing open-WeChat row so the user bubble follows the last real
                // message.
                if (adapter.data.lastOrNull()?.messageType == QuesExampleBean.OPEN_WX_TRY) {
                    adapter.removeAt(adapter.data.lastIndex)
                }
                item.title = content
                adapter.addData(item)
                scrollToBottom()
                mDataBinding.etBottom.setText("")

                // The reply arrives 700 ms later. The trailing row is checked again because a
                // second quick send may have added one in the meantime.
                v.postDelayed({
                    try {
                        if (adapter.data.lastOrNull()?.messageType == QuesExampleBean.OPEN_WX_TRY) {
                            adapter.removeAt(adapter.data.lastIndex)
                        }
                        // Both branches append the same reply and open-WeChat row. The guide
                        // branch only clears guideShowing first.
                        if (guideShowing) {
                            guideShowing = false
                            adapter.addData(buildGuideMessage())
                            addOpenWxTryMessage()
                            scrollToBottom()
                            return@postDelayed
                        }
                        adapter.addData(buildGuideMessage())
                        addOpenWxTryMessage()
                        scrollToBottom()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 700)
                true
            } else {
                false
            }
        }
        // Logs two trace events, then leaves through the same path as the hardware back key.
        mDataBinding.ivBack.setOnClickListener {
            TraceManager.trace("体验键盘页面", "带欢迎内容页面点返回按钮", openWXTime = true)
            TraceManager.trace("体验键盘页面", "欢迎内容_返回_会员主页面")
            exitGuide()
        }
        mDataBinding.tvLookTutorials.setOnClickListener {
            if (it.id.checkAntiShake()) return@setOnClickListener
            TutorialsActivity.start(this)
        }
    }

    private fun loadExamples() {
        // Once data is present, a repeat call only re-runs onKeyboardReady, so examples are never
        // added twice.
        if (adapter.data.isNotEmpty()) {
            onKeyboardReady()
            return
        }

        val examples = GlobalConfig.configBean?.quesExample
        // A null config or an empty list schedules a retry instead of showing an empty chat.
        if (examples.isNullOrEmpty()) {
            retryLoadExamples()
            return
        }

        examplesRetryCount = 0
        currentExample = examples[0]
        // Marks the config beans in place: items with tips render as multi-option messages, the
        // rest as single messages.
        examples.forEach {
            it.messageType = if (!it.tips.isNullOrEmpty()) {
                QuesExampleBean.LEFT_MORE_MESSAGE
            } else {
                QuesExampleBean.LEFT_ONE_MESSAGE
            }
        }
        // Examples go in first, then one open-WeChat row at the end.
        adapter.addData(examples)
        addOpenWxTryMessage()
        scrollToBottom()
        onKeyboardReady()
    }

    private fun retryLoadExamples() {
        // After 20 attempts, or once the activity is finishing or destroyed, retrying stops and
        // the list stays empty.
        if (examplesRetryCount >= 20 || isFinishing || isDestroyed) return
        examplesRetryCount++
        mDataBinding.root.postDelayed({ loadExamples() }, 150L)
    }

    private fun onKeyboardReady() {
        if (guideShowing) {
            // Tears down any guide that is already showing, both in this activity and in the input
            // service, before a new one can be armed.
            guideView?.remove()
            InputService.inputServiceGlobal?.finishKeyboardGuide()
        }
        if (!readyTracked) {
            readyTracked = true
            TrackUtil.onEvent("guide", "shurufa")
        }
        mDataBinding.etBottom.hint = "请粘贴问题后，选择回复方式"
        mDataBinding.recyclerView.visibility = View.VISIBLE
        // This is true only on the first call from initView, before the examples load.
        if (adapter.data.isEmpty()) {
            TrackUtil.onEventSC(success = true, eventCode = "启用键盘体验页面", msg = "切换输入法成功")
        }
        scrollToBottom()
        setupGuideLayoutListener()
    }

    private fun setupGuideLayoutListener() {
        if (adapter.data.isEmpty()) return

        // The newbie-guide flag is read from MMKV and decides between showing the guide and
        // jumping to WeChat.
        val showed = MMKVUtil.getInformation("key_new_bie_experience_showed", false)
        if (!showed) {
            if (layoutListenerAdded) return
            layoutListenerAdded = true

            // The listener removes itself on its first callback and posts showKeyboardGuide, so
            // the guide is measured after that layout pass.
            mDataBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mDataBinding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    layoutListenerAdded = false
                    mDataBinding.recyclerView.post {
                        showKeyboardGuide()
                    }
                }
            })
        } else if (fromType == 1) {
            fromType = -1
            InputService.inputServiceGlobal?.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
            InputUtil.toWechat(this)
        }
    }

    private fun showKeyboardGuide() {
        // In virtual mode this drops focus and the system keyboard so the guide is not covered.
        hideKeyboard()
        // 102 时引导须等特惠浮窗处理后再弹出
        if (fromType == GE_YPE_SUBSCRIBE_ACTIVITIES && !offerHandled) return
        // 未展示过新手引导、未在展示中且列表有数据
        if (MMKVUtil.getInformation("key_new_bie_experience_showed", false)
            || guideShowing || adapter.data.isEmpty()
        ) return

        // Picks the last multi-option message. For [LEFT_ONE, LEFT_MORE, LEFT_MORE, OPEN_WX_TRY],
        // index becomes 2. If there is none, index stays 0.
        var index = 0
        adapter.data.forEachIndexed { i, bean ->
            if (bean.messageType == QuesExampleBean.LEFT_MORE_MESSAGE) {
                index = i
            }
        }
        val layoutManager = mDataBinding.recyclerView.layoutManager as? LinearLayoutManager
        val itemView = layoutManager?.findViewByPosition(index)
        // If the item is not laid out yet, it is scrolled to the top and the method is retried up
        // to 12 times.
        if (itemView == null) {
            layoutManager?.scrollToPositionWithOffset(index, 0)
            retryScrollToGuide()
            return
        }
        // The first child of the item's ll_tips container is the view the guide highlights. A
        // missing or empty container, or a zero-sized view, triggers a retry.
        val container = itemView.findViewById<LinearLayout>(R.id.ll_tips)
        if (container == null || container.childCount == 0) {
            retryScrollToGuide()
            return
        }
        val fistTextView = container.getChildAt(0)
        if (fistTextView.width <= 0 || fistTextView.height <= 0) {
            retryScrollToGuide()
            return
        }
        // A successful lookup resets the counter so a later guide gets its full 12 retries.
        scrollRetryCount = 0
        val locations = IntArray(2)
        fistTextView.getLocationInWindow(locations)
        // The view's window coordinates plus its size give the highlight rectangle passed to
        // NewbieGuideView.
        val windowRect = Rect(locations[0], locations[1],
            locations[0] + fistTextView.width, locations[1] + fistTextView.height)

        guideShowing = true
        // Makes sure the input-animation callback forwards the guide to a keyboard only once.
        var inputStartMove = false
        guideView = NewbieGuideView(this, fistTextView, windowRect)
        // In system-IME mode the service shows guide stage 0 immediately. In virtual mode nothing
        // is shown until the input animation starts.
        if (!needsVirtualKeyboard()) {
            InputService.inputServiceGlobal?.showGuide(guideView, 0)
        }
        guideView?.showExperienceGuide(onAnimStart = { guideShowing = false }, onStartInputAnimation = { _ ->
            if (!inputStartMove) {
                if (needsVirtualKeyboard()) {
                    virtualKeyboard.showGuide(guideView)
                } else {
                    InputService.inputServiceGlobal?.showGuide(guideView, 1)
                }
                inputStartMove = true
            }
        })
    }

    private fun buildGuideMessage(): QuesExampleBean {
        // When the first example has tips, the reply repeats its title, prompt and a new copy of
        // its tips list. Otherwise it is a default text containing the app name.
        return if (currentExample?.tips?.isNotEmpty() == true) {
            val options = QuesExampleBean()
            options.messageType = QuesExampleBean.LEFT_MORE_MESSAGE
            options.title = currentExample?.title
            options.prompt = currentExample?.prompt
            options.tips = currentExample?.tips?.toMutableList()
            options
        } else {
            val reply = QuesExampleBean()
            reply.messageType = QuesExampleBean.LEFT_ONE_MESSAGE
            reply.title = getString(R.string.str_experience_keyboard_default_reply, getAppName())
            reply
        }
    }

    private fun setupVirtualKeyboard() {
        // Virtual mode only: the keyboard view goes into flVirtualKbContainer, bound to etBottom,
        // and tapping a message copies its text into that keyboard.
        if (needsVirtualKeyboard()) {
            virtualKeyboard.addKeyboardView(this, mDataBinding.flVirtualKbContainer, mDataBinding.etBottom)
            adapter.setMsgClickListener { text -> virtualKeyboard.copyContentToKb(text) }
        }
    }

    private fun checkAndShowKeyboard() {
        // A VIP whose IME is not added or not selected is sent to GuidePermissionActivity and this
        // screen finishes. onResume runs this again after the user returns.
        if (GlobalConfig.isVip) {
            // 会员但输入法未添加或未选中：跳转引导页添加输入法
            if (!InputUtil.isIMSAdded(this) || !InputUtil.isSelectedInputMethod(this)) {
                GuidePermissionActivity.start(this)
                finish()
                return
            }
        }
        // Virtual mode keeps the system keyboard hidden. System mode removes the virtual keyboard
        // views, focuses the field and asks for the soft input.
        if (needsVirtualKeyboard()) {
            mDataBinding.etBottom.clearFocus()
            this.hideKeyBoard(mDataBinding.etBottom)
        } else {
            try {
                mDataBinding.flVirtualKbContainer.removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mDataBinding.etBottom.showSoftInputOnFocus = true
            if (!mDataBinding.etBottom.hasFocus()) {
                mDataBinding.etBottom.requestFocus()
            }
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(mDataBinding.etBottom, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun showSpecialOffer() {
        // 会员不弹、不阻断引导
        if (GlobalConfig.isVip || offerHandled) {
            offerHandled = true
            return
        }
        // 未开启关闭活动弹窗或无对应配置时不弹，直接允许引导
        if (!GlobalConfig.activitiesClose || GlobalConfig.homeBean?.specialOfferActivitiesClose == null) {
            offerHandled = true
            return
        }
        // offerHandled flips to true 300 ms after the dialog opens, whatever the user does with
        // it.
        mDataBinding.ivBack.postDelayed({ offerHandled = true }, 300L)
        NewSpecialOfferDialog.show(
            this,
            specialPayAssist.paymentManager,
            NewSpecialOfferDialogEnum.ACTIVITIES_CLOSE,
            paySuccessListener = {
                specialPayAssist.release()
                logD(" _______________- *********************  paySuccessListener ")
                // 购买成功关闭弹窗后展示购买成功弹窗
                PaySuccessDialogManager(this) { checkAndShowKeyboard() }.showPaySuccess()
            },
            paymentListener = { _ ->
                specialPayAssist.showPayDetainment {
                    // After the pay-detainment prompt, the guide is attempted again.
                    showKeyboardGuide()
                }
            },
            closeListener = { pay ->
                if (pay) {
                    // 补拉未完成的引导
                    showKeyboardGuide()
                }
            }
        )
        // Clears the global flag so this offer does not show again in the flow.
        GlobalConfig.activitiesClose = false
    }

    private fun retryScrollToGuide() {
        // Stops after 12 attempts, or once the activity is finishing or destroyed.
        if (scrollRetryCount >= 12 || isFinishing || isDestroyed) return
        scrollRetryCount++
        mDataBinding.recyclerView.postDelayed({ showKeyboardGuide() }, 150L)
    }

    private fun hideKeyboard() {
        // Only acts in virtual mode. In system mode the IME stays up for typing.
        if (needsVirtualKeyboard()) {
            mDataBinding.etBottom.clearFocus()
            this.hideKeyBoard(mDataBinding.etBottom)
        }
    }

    private fun needsVirtualKeyboard(): Boolean {
        // VIP users never get the virtual keyboard. Non-VIP users get it when the IME is not added
        // or not selected. The result is computed live, so it changes after the user switches IME.
        return !GlobalConfig.isVip && (!InputUtil.isSelectedInputMethod(this) || !InputUtil.isIMSAdded(this))
    }

    private fun scrollToBottom() {
        // The last index is captured now, and the scroll is posted so it happens after pending
        // adapter changes have laid out.
        val lastIndex = adapter.data.lastIndex
        if (lastIndex < 0) return
        mDataBinding.recyclerView.post {
            mDataBinding.recyclerView.scrollToPosition(lastIndex)
        }
    }

    /**
     * 手动处理 IME insets：按 IME 高度给 flBottom 补 bottomMargin，不靠系统自动调整窗口。
     */
    @Suppress("DEPRECATION")
    private fun setupInsetsListener() {
        // adjustNothing：IME 出现时系统不调整窗口，由下方监听自行处理底部位置。
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // In system mode, a visible 800 px IME gives flBottom an 800 px bottom margin. In virtual
        // mode the margin is 0. The margin is written only when it changes, which keeps layout
        // passes from looping through flBottom's layout listener.
        ViewCompat.setOnApplyWindowInsetsListener(mDataBinding.root) { _, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // 虚拟键盘模式下不随 IME 抬起，margin 为 0
            val kbHeight = if (imeVisible && !needsVirtualKeyboard()) imeHeight else 0
            val bottomLp = mDataBinding.flBottom.layoutParams as ViewGroup.MarginLayoutParams
            if (bottomLp.bottomMargin != kbHeight) {
                bottomLp.bottomMargin = kbHeight
                mDataBinding.flBottom.layoutParams = bottomLp
                scrollToBottom()
            }
            insets
        }
        // Requests an insets dispatch so the margin is correct before the first IME change.
        ViewCompat.requestApplyInsets(mDataBinding.root)
    }

    private fun addOpenWxTryMessage() {
        val item = QuesExampleBean()
        // This row type is what the send handler removes before appending new messages.
        item.messageType = QuesExampleBean.OPEN_WX_TRY
        adapter.addData(item)
    }

    private fun startVipIfNeeded() {
        // Opens the VIP page only for non-VIP users, tagged with this page as the source.
        if (GlobalConfig.isVip) return
        VipActivity.start(this, "体验键盘页面")
    }

    private fun exitGuide() {
        this.hideKeyBoard(mDataBinding.etBottom)
        guideView?.remove()
        InputService.inputServiceGlobal?.finishKeyboardGuide()
        // fromType 0 opens MainActivity. 102 and 101 may open the VIP page. Any other value just
        // finishes.
        if (fromType == 0) {
            // 普通启动 → 去主页
            startActivity(Intent(this, MainActivity::class.java))
            if (GlobalConfig.isVip) {
                startVipIfNeeded()
            }
        } else if (fromType == GE_YPE_SUBSCRIBE_ACTIVITIES || fromType == 101) {
            // 引导流程：非会员时拉起会员页
            startVipIfNeeded()
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the IME state each time the screen returns, which may redirect or finish it.
        // The guide is removed if this IME is no longer selected.
        checkAndShowKeyboard()
        if (!InputUtil.isSelectedInputMethod(this) && guideShowing) {
            guideView?.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        // The guide is always removed when leaving, in the activity and in the input service. In
        // virtual mode the field also loses focus.
        guideView?.remove()
        if (needsVirtualKeyboard()) {
            mDataBinding.etBottom.clearFocus()
        }
        InputService.inputServiceGlobal?.finishKeyboardGuide()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and routed to exitGuide. Other keys return false without calling super.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGuide()
            true
        } else {
            false
        }
    }

    companion object {
        /**
         * The from_type value for the special-offer flow.
         */
        const val GE_YPE_SUBSCRIBE_ACTIVITIES = 102

        fun start(context: Context?, fromType: Int = 0) {
            // A null context is ignored. The default fromType of 0 selects the normal-launch exit
            // to MainActivity.
            if (context == null) return
            val intent = Intent(context, GuideExperienceActivity::class.java)
            intent.putExtra("from_type", fromType)
            context.startActivity(intent)
        }
    }
}
