/*
 * Builds the reply-assist keyboard panel: it fills a RecyclerView with keyboard info entries from
 * GlobalConfig, fetching them through UserInfoManage when the cached list is empty, and sends taps
 * on entries to ReplayModel or, for the synthetic id -1 entry, to the store screen. A delete key,
 * a clear button and a send button act on InputService. The paste area follows the system
 * clipboard through a primary-clip listener and through explicit paste taps. A two-step guide
 * copies a configured reply to the clipboard, waits through pre-draw retries until list position 1
 * is laid out, then shows a send hint whose outcome calls the caller's finish listener. Guide
 * progress is shared state in guideActive, guideRetryCount and preDrawListener, which
 * cancelGuideView resets.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.view.rounded.RoundedTextView
import com.solroro.kbdheart.adapter.KvReplayAdapter
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.extend.copyContentToClipBoard
import com.solroro.kbdheart.extend.getClipBoardContent
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.RecycleOnTouchImpl
import com.solroro.kbdheart.service.model.ReplayModel
import com.solroro.kbdheart.ui.character.PersonalSettingActivity
import com.solroro.kbdheart.ui.guide.NewbieGuideKeyboardView
import com.solroro.kbdheart.utils.CustomToast
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.utils.SchemeUtil
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView

/**
 * Takes the InputService and InputView at construction because the model, the delete handler and
 * the guide anchors all call into them, which is why the lint check for standard view constructors
 * is suppressed.
 */
@SuppressLint("ViewConstructor")
class ReplayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var parseContentView: TextView
    private var pasteView: TextView
    private var recyclerView: RecyclerView
    private lateinit var replayModel: ReplayModel
    private var sendView: RoundedTextView
    private var deleteView: FrameLayout
    private var clearView: TextView
    /**
     * The manager and listener are kept so that bindListeners, which runs on every attach, can
     * unregister the previous listener before registering a new one.
     */
    private var clipboardManager: ClipboardManager? = null
    private var primaryClipListener: ClipboardManager.OnPrimaryClipChangedListener? = null
    /**
     * Holds at most one pending one-shot guide check; it is cleared by removePreDrawListener or by
     * the listener itself when it fires.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var guideActive = false
    /**
     * Counts failed attempts to place the second guide step; retryGuideShow gives up once it
     * reaches 12.
     */
    private var guideRetryCount = 0
    private var guideFinishListener: (() -> Unit)? = null

    /**
     * Created on first use by a guide show, send hint or clearGuide call.
     */
    private val guideView by lazy {
        NewbieGuideKeyboardView()
    }

    init {
        inflate(context, R.layout.kb_layout_replay, this)
        parseContentView = findViewById(R.id.tv_replay_parse_content)
        pasteView = findViewById(R.id.tv_paste)
        recyclerView = findViewById(R.id.rv_reply)
        // Item spacing is 6 dp converted to pixels with dpToPx.
        recyclerView.addItemDecoration(SpaceItemDecoration(dpToPx(6), 3, dpToPx(6)))
        replayModel = ReplayModel(kbView, parseContentView, inputService)
        sendView = findViewById(R.id.tv_send)
        deleteView = findViewById(R.id.fl_delete)
        clearView = findViewById(R.id.tv_clear)
    }

    // 帮回列表适配器
    private val vpReplyAdapter by lazy {
        // Starts with an empty list; populatePersonalSettingList swaps the data in with
        // setNewInstance.
        KvReplayAdapter(ArrayList())
    }

    /**
     * Every attach reassigns the adapter, reloads the entries and rebinds all listeners.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TraceManager.trace("键盘", "帮回键盘页面")

        // 设置
        recyclerView.adapter = vpReplyAdapter

        refreshKeyboardInfo()


        bindListeners()

        // Posting defers showSecondGuide until after the current message, so the list items can
        // lay out before a target view is looked up.
        vpReplyAdapter.guideShowListener = {
            recyclerView.post {
                showSecondGuide()
            }
        }
    }

    private fun refreshKeyboardInfo() {
        //第一次时需获取api
        val keyboardInfoList = GlobalConfig.keyboardInfoList
        if (keyboardInfoList.isNullOrEmpty()) {
            loadKeyboardInfo()
        } else {
            populatePersonalSettingList()
        }
    }

    private fun bindListeners() {
        // An empty click listener makes the panel clickable, so taps on blank areas are consumed
        // here instead of reaching views beneath.
        setOnClickListener { }

        // Holding past the long-press timeout plus 100 ms starts repeated deletion; a release
        // before repeating starts deletes once. Returning true consumes every event, so no click
        // fires here.
        deleteView.setOnTouchListener { _, event ->
            val longPressTime = ViewConfiguration.getLongPressTimeout()

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchTime = System.currentTimeMillis()
                    // With a 500 ms long-press timeout, the first repeated delete fires 600 ms
                    // after touch down.
                    deleteHandler.sendEmptyMessageDelayed(0, longPressTime + 100L)
                    deleteView.setBackgroundResource(R.drawable.bg_keyboard_panel_card_pressed)
                }

                MotionEvent.ACTION_UP -> {
                    deleteView.setBackgroundResource(R.drawable.selector_keyboard_panel_card)
                    val now = System.currentTimeMillis()
                    deleteHandler.removeMessages(0)
                    // A release at 300 ms deletes one character here; a release at 700 ms deletes
                    // nothing extra, because the handler has already started deleting.
                    if (now - lastTouchTime < longPressTime + 100L) {
                        InputUtil.delete(inputService)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    deleteView.setBackgroundResource(R.drawable.selector_keyboard_panel_card)
                    // A cancelled gesture only stops the pending repeat and deletes nothing.
                    deleteHandler.removeMessages(0)
                }
            }

            true
        }

        clearView.setOnClickListener {
            inputService.cleanEdit()
        }

        sendView.setOnClickListener {
            inputService.sendEditContent()
        }

        // 设置触摸监听
        recyclerView.setOnTouchListener(
            RecycleOnTouchImpl(
                { x, y ->
                    val child = recyclerView.findChildViewUnder(x, y) ?: return@RecycleOnTouchImpl
                    // Taps are ignored while the adapter has no data.
                    if (vpReplyAdapter.data.isEmpty())
                        return@RecycleOnTouchImpl

                    // The child dims for 72 ms as tap feedback.
                    child.alpha = 0.5f
                    child.postDelayed({
                        child.alpha = 1f
                    }, 72)
                    val position = recyclerView.getChildAdapterPosition(child)
                    if (position != RecyclerView.NO_POSITION) {
                        val item = vpReplyAdapter.getItem(position)
                        // Id -1 marks the "+" entry that populatePersonalSettingList appends when
                        // showCharacter is set; tapping it hides the keyboard, records two trace
                        // events and opens the store route through a login check.
                        if (item.id == -1) {
                            inputService.requestHideSelf(0x2)
                            TraceManager.trace("键盘", "键盘_人设市场入口", true, "帮回键盘页加号")
                            TraceManager.trace("键盘", "键盘_人设市场入口进人设市场主页", false, "帮回键盘页加号")
                            SchemeUtil.checkLoginGoActivity(
                                context,
                                "/store",
                                PersonalSettingActivity::class.java
                            )
                        } else {
                            replayModel.itemOnClick(vpReplyAdapter, position, item)
                        }
                    }

                }
            )
        )

        pasteView.setOnClickListener {
            // On the virtual keyboard, paste taps never read the clipboard, and the toast appears
            // only while the placeholder hint is still shown.
            if (inputService.isVirtualKb()) {
                if (isPasteHintShowing()) {
                    CustomToast.showShort("复制上方任意一句话再进行粘贴哦")
                }
                return@setOnClickListener
            }
            setParseContent()
        }

        parseContentView.setOnClickListener {
            if (inputService.isVirtualKb()) {
                if (isPasteHintShowing()) {
                    CustomToast.showShort("复制上方任意一句话再进行粘贴哦")
                }
                return@setOnClickListener
            }
            setParseContent()
        }

        // 2. 获取剪切板管理者
        primaryClipListener?.let { clipboardManager?.removePrimaryClipChangedListener(it) }
        clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 3. 创建剪切板监听事件
        primaryClipListener = ClipboardManager.OnPrimaryClipChangedListener {
            // Clipboard changes are ignored on the virtual keyboard, matching the paste-tap
            // handling.
            if (inputService.isVirtualKb()) {
                return@OnPrimaryClipChangedListener
            }

            val primaryClip = clipboardManager?.primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                val itemAt = primaryClip.getItemAt(0)
                val text = itemAt.text
                // A clip with no text, or with empty text, leaves the current content unchanged.
                if (!text.isNullOrEmpty()) {
                    parseContentView.text = text
                }
            }
        }
        // 4. 添加剪切板数据改变的监听事件
        clipboardManager?.addPrimaryClipChangedListener(primaryClipListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removePreDrawListener()
        // The isInitialized guard protects the cleanup if detach runs before replayModel has been
        // assigned.
        if (::replayModel.isInitialized) {
            replayModel.cleanRequest()
        }
        if (deleteHandler.hasMessages(0)) {
            deleteHandler.removeMessages(0)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            //第一次时需获取api
            val keyboardInfoList = GlobalConfig.keyboardInfoList
            if (keyboardInfoList.isNullOrEmpty()) {
                // Here the fetch runs only when user info is present, and the list is repopulated
                // whatever error code comes back.
                if (!GlobalConfig.userInfoIsEmpty()) {
                    UserInfoManage.getKeyboardInfo { pErrorCode ->
                        populatePersonalSettingList()
                    }
                }
            }else {
                populatePersonalSettingList()
            }
        }
    }

    /**
     * The listener is unregistered only while the observer is alive, but the field is always
     * cleared.
     */
    private fun removePreDrawListener() {
        val l = preDrawListener ?: return
        if (recyclerView.viewTreeObserver.isAlive) {
            recyclerView.viewTreeObserver.removeOnPreDrawListener(l)
        }
        preDrawListener = null
    }

    /**
     * Truncates toward zero: 6 dp at density 2.75 gives 16.5, which becomes 16 px.
     */
    private fun dpToPx(dpVal: Int): Int = (dpVal * resources.displayMetrics.density).toInt()

    /**
     * A single backing list, reused across refreshes, that is handed to the adapter.
     */
    private val personalSettingList: MutableList<KeyboardInfoBean> by lazy {
        mutableListOf()
    }

    private fun loadKeyboardInfo() {
        UserInfoManage.getKeyboardInfo { pErrorCode ->
            if (pErrorCode == 0) {
                populatePersonalSettingList()
            }
        }
    }

    private fun populatePersonalSettingList() {
        try {
            // A null cache becomes an empty list, so the panel may show only the "+" entry.
            val keyboardInfoList = GlobalConfig.keyboardInfoList ?: mutableListOf<KeyboardInfoBean>()
            // The adapter is detached from the shared list before that list is cleared and
            // refilled, and then the same instance is handed back.
            vpReplyAdapter.setNewInstance(null)
            personalSettingList.clear()
            personalSettingList.addAll(keyboardInfoList)
            if (GlobalConfig.showCharacter) {
                personalSettingList.add(KeyboardInfoBean().apply {
                    id = -1
                    name = "+"
                })
            }
            vpReplyAdapter.setNewInstance(personalSettingList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setParseContent() {
        pasteClipboardContent()
    }

    private fun pasteClipboardContent() {
        val clipBoardContent = getClipBoardContent(context)
        // Blank clipboard content shows a toast and keeps the current text.
        if (clipBoardContent.isBlank()) {
            inputService.showToast("请先复制内容到剪切板")
            return
        }
        parseContentView.text = getClipBoardContent(context)
    }

    /**
     * The hint counts as showing if the text equals either the string resource or the literal
     * placeholder.
     */
    private fun isPasteHintShowing(): Boolean {
        val txt = parseContentView.text?.toString()
        return txt == context.getString(R.string.str_click_parse_it_say) ||
            txt == "点击粘贴Ta说的话"
    }

    /**
     * Resets the retry count, drops any stale pre-draw check and marks the guide active; posting
     * to parseContentView defers the first step until that view's message queue runs.
     */
    fun showGuideView(guideFinishListener: () -> Unit) {
        this.guideFinishListener = guideFinishListener
        guideRetryCount = 0
        removePreDrawListener()
        guideActive = true

        // 第一步：复制第一条引导回复，并触发第二步定位
        parseContentView.post {
            copyGuideReply()
        }
    }

    private var lastTouchTime: Long = 0
    private val deleteHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper and re-posts itself every 45 ms, deleting one character per tick
        // until the field is empty or the message is removed on ACTION_UP, ACTION_CANCEL or detach.
        override fun handleMessage(msg: Message) {
            // When application is null, deletion checks the InputView's own editText instead of
            // the input connection, and repeating stops once that text is empty; an exception
            // falls through to the input-connection path below.
            if (inputService.application == null) {
                try {
                    if ((inputService.getMInputView().editText?.text?.toString()?.length
                            ?: 0) > 0
                    ) {
                        InputUtil.delete(inputService)
                        sendEmptyMessageDelayed(0, 45)
                    }
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val ic = inputService.currentInputConnection
            // Repeating stops when there is no character before the cursor.
            if (!TextUtils.isEmpty(ic.getTextBeforeCursor(1, 0))) {
                ic.deleteSurroundingText(1, 0)
                sendEmptyMessageDelayed(0, 45)
            }
        }
    }

    private fun copyGuideReply() {
        // A missing or blank first reply skips the clipboard copy, but the guide still moves on to
        // the second step.
        val reply = GlobalConfig.configBean?.guideAutoReply?.getOrNull(0).orEmpty()
        if (reply.isNotBlank()) {
            context?.let {
                it.copyContentToClipBoard(reply, false)
            }
        }
        scheduleSecondGuide()
    }

    private fun scheduleSecondGuide() {
        showSecondGuide()
    }

    /**
     * Needs a second adapter item, and looks for the view at position 1 through the layout manager
     * or the view holder. If showSecond returns true the retry loop ends; if it returns false, or
     * no attached view exists yet, the guide retries, scrolling to position 1 in the second case.
     */
    private fun showSecondGuide() {
        if (!guideActive) return
        val secondReply = vpReplyAdapter.data.getOrNull(1) ?: return
        val target = recyclerView.layoutManager?.findViewByPosition(1)
            ?: recyclerView.findViewHolderForAdapterPosition(1)?.itemView
        if (target != null && target.isAttachedToWindow) {
            if (guideView.showSecond(kbView.getFlGuideContainer(), target, secondReply) {
                    commitGuideReply()
                }
            ) {
                guideActive = false
                guideRetryCount = 0
                removePreDrawListener()
            } else {
                retryGuideShow()
            }
            return
        }
        recyclerView.scrollToPosition(1)
        retryGuideShow()
    }

    private fun retryGuideShow() {
        // Detach or 12 earlier retries end the guide both here and in the service; for example,
        // the thirteenth failed attempt cancels it.
        if (!isAttachedToWindow || guideRetryCount >= 12) {
            cancelGuideView()
            inputService.cancelExperienceGuide()
            return
        }
        guideRetryCount++
        removePreDrawListener()
        recyclerView.post {
            scheduleGuideTargetCheck()
        }
    }

    private fun scheduleGuideTargetCheck() {
        if (!guideActive || !recyclerView.isAttachedToWindow) return
        val observer = recyclerView.viewTreeObserver
        if (!observer.isAlive) {
            cancelGuideView()
            inputService.cancelExperienceGuide()
            return
        }
        // The listener removes itself before calling showSecondGuide, so each retry checks once;
        // the identity check keeps it from clearing a newer listener.
        preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(this)
                }
                if (preDrawListener === this) {
                    preDrawListener = null
                }
                showSecondGuide()
                return true
            }
        }
        observer.addOnPreDrawListener(preDrawListener)
        // Invalidating forces a draw pass, so the pre-draw callback actually fires.
        recyclerView.invalidate()
    }

    private fun commitGuideReply() {
        // Commits the second configured reply, or an empty string if it is missing, before showing
        // the send hint.
        val secondReply = GlobalConfig.configBean?.guideAutoReply?.getOrNull(1).orEmpty()
        inputService.commitText(secondReply)
        showSendGuide()
    }

    private fun showSendGuide() {
        guideView.showSend(
            kbView.getFlGuideContainer(),
            sendView,
            cancelListener = { finishGuide(false) },
            dismissListener = { finishGuide(true) }
        )
    }

    /**
     * The finish listener is cleared before use, so a repeated call does not invoke it again;
     * content is sent only on dismiss and only when the send view's text is not blank.
     */
    private fun finishGuide(sendContent: Boolean) {
        val onNoticeFinished = guideFinishListener
        guideFinishListener = null
        inputService.hideGuide()
        if (sendContent && sendView.text.toString().isNullOrBlank().not()) {
            InputUtil.sendText(inputService)
        }
        onNoticeFinished?.invoke()
    }

    /**
     * Resets all guide state and removes the guide views from the keyboard's guide container; the
     * caller's finish listener is dropped without being called.
     */
    fun cancelGuideView() {
        removePreDrawListener()
        guideActive = false
        guideRetryCount = 0
        guideFinishListener = null
        guideView.clearGuide(kbView.getFlGuideContainer())
    }

    companion object

}
