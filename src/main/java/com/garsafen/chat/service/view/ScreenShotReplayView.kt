/*
 * Turns a screenshot into suggested replies inside the keyboard panel. The screenshot button opens
 * MediaProjectionActivity, and the image-path callback on MediaProjectionService stores the
 * captured file. That file goes to ScreenShotReplayModel together with the selected category, and
 * the returned speech list fills the RecyclerView and the edit box. Categories come from
 * GlobalConfig, or from a network request when both lists are empty; they are drawn as tabs, and
 * choosing one updates the header and the shared cacheSceneShotBean, and can rerun the analysis.
 * The delete, clear and send controls edit text through InputService, and a first-run guide walks
 * through tabs, the screenshot button, demo replies and sending.
 */
package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.ContextHolder
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.logI
import com.ixrivio.base.view.rounded.RoundedConstraintLayout
import com.ixrivio.base.view.rounded.RoundedFrameLayout
import com.ixrivio.base.view.rounded.RoundedTextView
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.garsafen.chat.adapter.KvScreenShotAdapter
import com.garsafen.chat.bean.ScreenShotAnalysisResultBean
import com.garsafen.chat.bean.ScreenShotCategoryBean
import com.garsafen.chat.extend.mipmapResToFile
import com.garsafen.chat.service.InputService
import com.garsafen.chat.service.model.RecycleOnTouchImpl
import com.garsafen.chat.service.model.ScreenShotReplayModel
import com.garsafen.chat.service.screen.MediaProjectionActivity
import com.garsafen.chat.service.screen.MediaProjectionService
import com.garsafen.chat.ui.character.PersonalSettingActivity
import com.garsafen.chat.ui.guide.NewbieGuideScreenShot
import com.garsafen.chat.utils.InputUtil
import com.garsafen.chat.utils.SchemeUtil
import com.garsafen.chat.view.EmptyView
import com.valmetia.imemodule.keyboard.InputView
import org.libpag.PAGView

/**
 * Lint is suppressed because the constructor requires an InputService and InputView, so the view
 * can only be built in code and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ScreenShotReplayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Local path of the newest capture. A successful analysis sets it back to null, so later
     * refreshes send the uploaded imageUrl instead.
     */
    private var imagePath: String? = null
    private var userXid: String? = null
    private var gender: String? = null
    private var uploadImgUrl: String? = null
    /**
     * Stays null until a category is applied; renderTabs then highlights the first tab.
     */
    private var selectedCategory: ScreenShotCategoryBean? = null
    private lateinit var mEmptyView: EmptyView
    /**
     * Time of the delete key's ACTION_DOWN, compared at ACTION_UP to tell a tap from a long press.
     */
    private var lastTouchTime = 0L
    private val guideView by lazy { NewbieGuideScreenShot() }
    private val categoryList = ArrayList<ScreenShotCategoryBean>()

    /**
     * Shared by every instance and kept across detach: the last uploaded image URL, the in-memory
     * guide flag and the last chosen category, which selectDefaultCategory restores.
     */
    companion object {
        var imageUrl: String? = null
        var hasShowScreenShotGuide = false
        var cacheSceneShotBean: ScreenShotCategoryBean? = null
    }

    private val mAdapter by lazy {
        KvScreenShotAdapter(arrayListOf())
    }

    /**
     * Views are looked up before the model is built because the model receives loadingLayout and
     * loadingView, and initEmptyView needs recyclerView. The lateinit fields below have no
     * initializers, so declaring them after this block does not reset them.
     */
    init {
        inflate(context, R.layout.kb_layout_screen_shot, this)
        recyclerView = findViewById(R.id.rv_screen_shot_replay)
        screenShotButton = findViewById(R.id.tv_screen_shot)
        hintText = findViewById(R.id.tv_screen_shot_hint)
        sendButton = findViewById(R.id.tv_send)
        deleteButton = findViewById(R.id.iv_delete)
        clearButton = findViewById(R.id.tv_clear)
        nameText = findViewById(R.id.tv_name)
        emojiImage = findViewById(R.id.iv_emoji)
        tabScroll = findViewById(R.id.hsv_screen_shot_tabs)
        tabContainer = findViewById(R.id.ll_screen_shot_tabs)
        titleLayout = findViewById(R.id.cl_category_title)
        refreshIcon = findViewById(R.id.iv_refresh)
        refreshLayout = findViewById(R.id.rl_refresh)
        loadingLayout = findViewById(R.id.fl_loading)
        loadingView = findViewById(R.id.pag_loading)
        contentContainer = findViewById(R.id.cl_content_container)
        model = ScreenShotReplayModel(context, inputService, kbView, loadingLayout, loadingView)
        initEmptyView()
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var screenShotButton: RoundedTextView
    private lateinit var hintText: TextView
    private lateinit var sendButton: RoundedTextView
    private lateinit var deleteButton: ImageView
    private lateinit var clearButton: TextView
    private lateinit var nameText: TextView
    private lateinit var emojiImage: ImageView
    private lateinit var tabScroll: HorizontalScrollView
    private lateinit var tabContainer: LinearLayout
    private lateinit var titleLayout: RoundedConstraintLayout
    private lateinit var refreshIcon: ImageView
    private lateinit var refreshLayout: RelativeLayout
    private lateinit var loadingLayout: RoundedFrameLayout
    private lateinit var loadingView: PAGView
    private lateinit var contentContainer: ConstraintLayout
    private lateinit var model: ScreenShotReplayModel

    /**
     * The adapter shows the empty view while it has no replies; the refresh row stays hidden until
     * a result arrives.
     */
    private fun initEmptyView() {
        mEmptyView = EmptyView(context).apply {
            dismissLoading()
            setClickEnable(false)
            setEmptyIconSize(90.dp2px(), 67.dp2px())
        }
        mAdapter.setEmptyView(mEmptyView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter
        refreshLayout.setVisibility(View.GONE)
    }

    /**
     * Each attach re-reads gender and userXid and rebinds the listeners, replacing the earlier
     * ones. The persisted guide flag is read only while the in-memory flag is false, so once it
     * becomes true it stays true for the process.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        gender = GlobalConfig.gender
        userXid = GlobalConfig.userBean?.userXid
        if (!hasShowScreenShotGuide) {
            hasShowScreenShotGuide = MMKVUtil.getInformation("key_guide_screen_shot_showed", false)
        }
        bindListeners()
        loadCategories()
    }

    private fun bindListeners() {
        setOnClickListener {
            // 防止点击穿透
        }
        // ACTION_DOWN schedules message 0 after the long-press timeout plus 100 ms. ACTION_UP
        // before that point deletes one character; after it, the handler is already repeating and
        // UP only stops it. For example, with a 500 ms timeout the threshold is 600 ms: lifting at
        // 300 ms deletes one character, while lifting at 900 ms adds nothing here. Returning true
        // consumes the gesture so that ACTION_UP is delivered.
        deleteButton.setOnTouchListener { _, event ->
            val longPressAfterTime = ViewConfiguration.getLongPressTimeout()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchTime = System.currentTimeMillis()
                    handler.sendEmptyMessageDelayed(0, longPressAfterTime + 100L)
                    deleteButton.setBackgroundResource(R.drawable.bg_keyboard_panel_card_pressed)
                }

                MotionEvent.ACTION_CANCEL -> {
                    deleteButton.setBackgroundResource(R.drawable.selector_keyboard_panel_card)
                    handler.removeMessages(0)
                }

                MotionEvent.ACTION_UP -> {
                    deleteButton.setBackgroundResource(R.drawable.selector_keyboard_panel_card)
                    val currentTime = System.currentTimeMillis()
                    handler.removeMessages(0)
                    // 如果单次触摸，没触发长按
                    if ((currentTime - lastTouchTime) < longPressAfterTime + 100L) {
                        InputUtil.delete(inputService)
                    }
                }
            }
            true
        }
        clearButton.setOnClickListener { inputService.cleanEdit() }
        sendButton.setOnClickListener { inputService.sendEditContent() }
        // Checks run in order: login, anti-shake, then quota. A non-VIP user with screenShotFree
        // at or below 0 (a missing user counts as 0) gets a toast whose action opens the VIP view.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context.
        screenShotButton.setOnClickListener {
            // 点击截屏回复按钮，未登陆，拦截
            if (GlobalConfig.checkLoginIntercept(context)) return@setOnClickListener
            if (checkAntiShake(it.id)) return@setOnClickListener
            val screenShotFree = GlobalConfig.userBean?.screenShotFree ?: 0
            if (!GlobalConfig.isVip && screenShotFree <= 0) {
                inputService.showToast("您的免费次数已用完") { showVipDialog() }
                return@setOnClickListener
            }
            TraceManager.trace("截屏帮回键盘页面", "截屏按钮", true)
            val intent = Intent(this@ScreenShotReplayView.context, MediaProjectionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            ContextHolder.application?.startActivity(intent)
        }
        // On Android P and later, the keyboard asks to show itself again after capture. A null or
        // blank path ends the callback without analysing; any other path is stored and uploaded.
        MediaProjectionService.setImagePathCallback {
            logI("screen shot imagePath: $it")
            // 截屏完成，显示软键盘
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                inputService.requestShowSelf(InputMethodManager.SHOW_IMPLICIT)
            }
            if (it.isNullOrBlank()) return@setImagePathCallback
            this.imagePath = it
            uploadAnalysis()
        }
        // A tap is mapped to the child under the touch point and then to its adapter position.
        // That reply is marked selected and replaces the edit content. Taps outside a row, on an
        // empty list or on NO_POSITION are ignored.
        recyclerView.setOnTouchListener(RecycleOnTouchImpl { x, y ->
            val childView = recyclerView.findChildViewUnder(x, y)
            if (childView == null) return@RecycleOnTouchImpl
            if (mAdapter.data.isEmpty()) return@RecycleOnTouchImpl
            try {
                val selectPosition = recyclerView.getChildAdapterPosition(childView)
                if (selectPosition == RecyclerView.NO_POSITION) return@RecycleOnTouchImpl
                val item = mAdapter.getItem(selectPosition)
                mAdapter.notifySelectedPositionChanged(selectPosition)
                inputService.replaceContentToEdit(item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        // A refresh needs a local capture or a previously uploaded URL; isClick = true tells the
        // model that the user asked for it.
        refreshLayout.setOnClickListener { view ->
            if (checkAntiShake(view.id)) return@setOnClickListener
            if (imagePath == null && imageUrl.isNullOrBlank()) return@setOnClickListener
            uploadAnalysis(isClick = true)
        }
    }

    /**
     * Rebuilds every tab on each call. A tab is selected when its id matches selectedCategory, or
     * when it is the first tab and nothing is selected. The scroll is posted so that left and
     * width are measured. For example, a 360 px scroller and an 80 px tab at left 500 give 500 -
     * (360 - 80) / 2 = 360; negative targets clamp to 0.
     */
    private fun renderTabs() {
        if (categoryList.isEmpty()) {
            tabContainer.removeAllViews()
            return
        }
        tabContainer.removeAllViews()
        categoryList.forEachIndexed { index, category ->
            val selected = if (selectedCategory?.id == category.id) {
                true
            } else {
                selectedCategory == null && index == 0
            }
            val tabView = createTabView(category, selected)
            tabContainer.addView(tabView)
            if (selected) {
                tabScroll.post {
                    val target = tabView.left - (tabScroll.width - tabView.width) / 2
                    tabScroll.smoothScrollTo(target.coerceAtLeast(0), 0)
                }
            }
        }
    }

    /**
     * Builds a vertical tab: a weighted row holding an optional emoji and the name, above an
     * indicator that stays INVISIBLE rather than GONE, so selected and unselected tabs keep the
     * same height. A tap reruns the analysis for this category.
     */
    private fun createTabView(data: ScreenShotCategoryBean, selected: Boolean): LinearLayout {
        val tabRoot = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            setPadding(13.dp2px(), 0, 13.dp2px(), 0)
            setOnClickListener { onCategoryClick(data, isRefreshClick = true) }
        }
        val contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0, 1f
            )
        }
        if (!data.emoji.isNullOrBlank()) {
            val emojiView = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(16.dp2px(), 16.dp2px()).apply {
                    rightMargin = 2.dp2px()
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            GlideUtils.loadImageView(context, data.emoji ?: "", emojiView)
            contentLayout.addView(emojiView)
        }
        val textView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    18.dp2px()
                )
                gravity = android.view.Gravity.CENTER
                includeFontPadding = false
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                text = data.name ?: ""
                textSize = 13f
                setTextColor(if (selected) 0xFF333333.toInt() else 0xFF999999.toInt())
                typeface = android.graphics.Typeface.defaultFromStyle(
                    if (selected) Typeface.BOLD
                    else Typeface.NORMAL
                )
            }
        contentLayout.addView(textView)
        tabRoot.addView(contentLayout)
        val indicator = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                15.dp2px(),
                3.dp2px()
            ).apply { bottomMargin = 0.dp2px() }
            setBackgroundResource(R.drawable.bg_keyboard_category_indicator)
            visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
        tabRoot.addView(indicator)
        return tabRoot
    }

    /**
     * Runs when the panel becomes visible. It reloads only when the global list is empty or
     * differs in size or in the id at any index; the same ids in the same order keep the current
     * tabs and selection.
     */
    private fun checkCategoryChange() {
        val newList = GlobalConfig.screenShotCategoryList
        if (newList.isNotEmpty() && newList.size == categoryList.size) {
            val sameContent = newList.withIndex().all {
                it.value.id == categoryList[it.index].id
            }
            if (sameContent) {
                return
            }
        }
        loadCategories()
    }

    /**
     * The global list replaces the local one only when it is non-empty, so a previously fetched
     * list survives an empty global list. A fetch happens only when both are empty.
     */
    private fun loadCategories() {
        if (GlobalConfig.screenShotCategoryList.isNotEmpty()) {
            categoryList.clear()
            categoryList.addAll(GlobalConfig.screenShotCategoryList)
        }
        if (categoryList.isEmpty()) {
            fetchCategories()
            return
        }
        selectDefaultCategory()
    }

    /**
     * 获取场景列表
     */
    private fun fetchCategories() {
        // On success, a non-empty list replaces the categories and applies the default selection.
        // An empty response or an error leaves the panel unchanged.
        val object2Post = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://app.example/keyboard/screenshot/info")
            .upJson(object2Post.toString())
            .execute(object : NetCallback<ArrayList<ScreenShotCategoryBean>>() {
                override fun onSuccess(bean: ArrayList<ScreenShotCategoryBean>?) {
                    if (bean.isNullOrEmpty()) return
                    categoryList.clear()
                    categoryList.addAll(bean)
                    selectDefaultCategory()
                }

                override fun onError(e: NetException) {

                }
            })
    }

    /**
     * Prefers the cached category from the companion, otherwise the first one. Both paths call
     * refreshAnalysis without analysis, so only the header, flags and tabs change before the guide
     * check.
     */
    private fun selectDefaultCategory() {
        if (categoryList.isEmpty()) return
        try {
            if (cacheSceneShotBean != null) {
                selectedCategory = cacheSceneShotBean
                refreshAnalysis(cacheSceneShotBean!!)
            } else {
                refreshAnalysis(categoryList[0])
            }
            showGuideIfNeeded()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The anti-shake check is keyed by category id, so repeated taps on the same tab are filtered.
     */
    private fun onCategoryClick(item: ScreenShotCategoryBean, isRefreshClick: Boolean) {
        if (checkAntiShake(item.id)) return
        refreshAnalysis(item, isRefreshClick)
    }

    /**
     * An isAddType entry only opens PersonalSettingActivity through the login check and leaves the
     * selection unchanged. Otherwise the choice is stored both per instance and in the companion,
     * the selected flag is rewritten on every category, the header is updated, the analysis
     * optionally reruns, and the tabs are redrawn last so they reflect the new selection.
     */
    fun refreshAnalysis(bean: ScreenShotCategoryBean, isNeedAnaLysis: Boolean = false) {
        if (bean.isAddType == true) {
            SchemeUtil.checkLoginGoActivity(context, "/store", PersonalSettingActivity::class.java)
            return
        }
        selectedCategory = bean
        cacheSceneShotBean = bean
        categoryList.forEach { it.selected = it.id == bean.id }
        nameText.text = bean.name
        val emoji = bean.emoji
        if (!emoji.isNullOrBlank()) {
            emojiImage.visibility = View.VISIBLE
            GlideUtils.loadImageView(context, emoji, emojiImage)
        } else {
            emojiImage.visibility = View.GONE
        }
        if (isNeedAnaLysis) {
            uploadAnalysis(true)
        }
        renderTabs()
    }

    /**
     * The model receives both the local path and the uploaded URL and delivers its result to
     * applyAnalysisResult.
     */
    private fun uploadAnalysis(isClick: Boolean = false) {
        model.uploadPicAnalysis(imagePath, imageUrl, isClick, selectedCategory) { resultBean ->
            applyAnalysisResult(resultBean)
        }
    }

    /**
     * A null or empty speech list only hides the refresh row and leaves the old replies. On
     * success it stores the remaining free count and the image URL and clears imagePath. The first
     * reply is marked selected before the data is set and is copied into the edit box. An
     * exception partway through is printed and leaves the earlier steps applied.
     */
    private fun applyAnalysisResult(resultBean: ScreenShotAnalysisResultBean) {
        if (resultBean.speech.isNullOrEmpty()) {
            refreshLayout.visibility = View.GONE
            return
        }

        try {
            GlobalConfig.userBean?.screenShotFree = resultBean.free
            imageUrl = resultBean.imgUrl
            uploadImgUrl = resultBean.imgUrl
            logI(" screen imagePath uoload imgUrl: $uploadImgUrl")
            imagePath = null
            // 将第一个设置为选中状态
            mAdapter.setSelectedPosition(0)
            mAdapter.setNewInstance(resultBean.speech)
            inputService.replaceContentToEdit(mAdapter.data[0])
            refreshLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The guide runs as a chain: first tab, screenshot button, demo replies, first reply, then
     * send. The 72 ms delay gives the tabs time to lay out, and the guide is skipped when no tab
     * exists yet. The flag is set to true in memory once the first step completes.
     */
    private fun showGuideIfNeeded() {
        if (hasShowScreenShotGuide) {
            kbView.flGuideContainer.removeAllViews()
            kbView.flGuideContainer.visibility = View.GONE
            return
        }
        val firstTab = tabContainer.getChildAt(0) ?:  return
        postDelayed({
            try {
                guideView.showFirst(kbView.flGuideContainer, firstTab) {
                    hasShowScreenShotGuide = true
                    showSecondGuide()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 72)
    }

    private fun showSecondGuide() = guideView.showSecond(kbView.flGuideContainer, screenShotButton) {
        showDemoReplies()
    }

    /**
     * Three fixed sample replies replace the list, with a null set first to reset it. The next
     * guide step is posted 16 ms later so the RecyclerView has children to point at. A background
     * thread stores the bundled demo picture's path in imagePath, so a refresh after the guide has
     * an image to analyse.
     */
    private fun showDemoReplies() {
        val novicePagerData = arrayListOf(
            "上午想你，下午持续想你，受此情绪影响傍晚心情降低到零下5度，预计此类天气一直持续到见到你为止。",
            "天气预报说今天会下雨，原来是我的眼睛在抗议，每次想你它就下暴雨。",
            "今天天气有点冷，想偷你的心却还没有成功，在床上的我现在的心情就像天气预报说明天有雨，我都听成了明天有你。"
        )
        mAdapter.setNewInstance(null)
        mAdapter.setNewInstance(novicePagerData)
        refreshLayout.visibility = View.VISIBLE
        screenShotButton.postDelayed({ showGuideWithReplies(novicePagerData) }, 16)
        ThreadUtils.getExecutor().execute {
            imagePath = mipmapResToFile(context, R.mipmap.icon_keyboard_newbie_screen_shot_demo_pic,
                "icon_keyboard_newbie_screen_shot_demo_pic.webp")?.absolutePath ?: ""
        }
    }

    /**
     * Selects the first row and anchors the guide on it; with no laid-out child the chain stops
     * here. Completing this step commits the first reply and moves on to the send step.
     */
    private fun showGuideWithReplies(replies: List<String>) {
        mAdapter.notifySelectedPositionChanged(0)
        val firstChild = recyclerView.getChildAt(0) ?: return
        guideView.showContent(kbView.flGuideContainer, firstChild, contentContainer) {
            inputService.commitText(replies[0])
            showSendGuide()
        }
    }

    /**
     * Completing the last step sends the text and removes the guide overlay.
     */
    private fun showSendGuide() {
        guideView.showSend(kbView.flGuideContainer, sendButton) {
            InputUtil.sendText(inputService)
            kbView.flGuideContainer.removeAllViews()
            kbView.flGuideContainer.visibility = View.GONE
        }
    }

    private fun showVipDialog() {
        inputService.showVipView()
    }

    /**
     * Removes the guide overlay and any pending delete repeat, so deletion does not continue after
     * the panel leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        kbView.flGuideContainer.removeAllViews()
        kbView.flGuideContainer.visibility = View.GONE
        if (handler.hasMessages(0)) {
            handler.removeMessages(0)
        }
    }

    /**
     * Each time this view or an ancestor becomes visible, the category list is compared and
     * reloaded if it changed.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            checkCategoryChange()
        }
    }

    // 长按删除键时，每隔一段时间删除光标前的一个字符
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Runs first after the long-press timeout plus 100 ms. It then re-posts itself every 45 ms
        // until nothing is left before the cursor or ACTION_UP/ACTION_CANCEL removes message 0.
        override fun handleMessage(msg: Message) {
            // When application is null, deletion works on the keyboard's own edit box and repeats
            // only while it still has text. It falls through to the input connection only if that
            // branch throws.
            if (inputService.application == null) {
                try {
                    val editText = inputService.mInputView.editText
                    if ((editText?.text?.toString()?.length ?: 0) > 0) {
                        InputUtil.delete(inputService)
                        sendEmptyMessageDelayed(0, 45)
                    }
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Otherwise it deletes one character before the cursor in the host field, repeating
            // only while such a character exists.
            val inputConnection = inputService.currentInputConnection
            if (!TextUtils.isEmpty(inputConnection.getTextBeforeCursor(1, 0))) {
                inputConnection.deleteSurroundingText(1, 0)
                sendEmptyMessageDelayed(0, 45)
            }
        }
    }
}
