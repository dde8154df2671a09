/*
 * Shows a VIP purchase panel inside the input method and launches the subscribe screen with the
 * chosen option. At construction it inflates the layout and sizes the panel from screen width plus
 * the bottom navigation inset. It then fills the option list from cached subscribe data and wires
 * the close, unlock and option-touch handlers. Each time the window becomes visible, the panel
 * re-lays itself out, hands a pending AI reply back to the keyboard for VIP users, and otherwise
 * requests fresh subscribe data. selectOption drives the discount countdown, whose remaining time
 * is stored whenever the selection changes or the panel is closed or detached.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.clickKeyboardSwitchSubscribe
import androidx.core.app.datasupply.trace.TraceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.formatMilliseconds
import com.solroro.kbdheart.adapter.KbVipOptionAdapter
import com.solroro.kbdheart.bean.SubscribeBean
import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResult
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResultStore
import com.solroro.kbdheart.service.model.RecycleOnTouchImpl
import com.solroro.kbdheart.ui.subscribe.SubscribeModel
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.utils.SchemeUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.KeyboardViewToVipBinding
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.singleton.EnvironmentSingleton

/**
 * @param autoPay 是否自动调用支付
 *
 */
@SuppressLint("ViewConstructor")
class KbVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val autoPay: Boolean = true,
    showAiResult: Boolean = false,
    private val inputService: InputService,
    private val kbView: InputView
) : FrameLayout(context, attrs, defStyleAttr) {

    private val aiResultEnabled = showAiResult
    private val countdownControllerLazy = lazy { SubscribeDiscountCountdownController() }
    private val countdownController by countdownControllerLazy
    private val optionList: ArrayList<SubscribeVipOptionBean> = ArrayList()
    // 底部系统导航条高度,虚拟键盘时为 0
    private var navInsetBottom = if (inputService.isVirtualKb()) {
        0
    } else {
        // This is only the starting value; the inset observer registered in init overwrites it and
        // calls updatePanelLayout again.
        EnvironmentSingleton.getInstance().systemNavbarWindowsBottom
    }
    /**
     * The result is peeked from the store and kept only when showAiResult is set, the keyboard
     * kind matches, and both texts are non-blank. Otherwise it is null, which makes hasAiResult
     * false and selects the shorter 300 design height.
     */
    private val aiResult: KeyboardAiUnlockResult? = KeyboardAiUnlockResultStore.peek()
        ?.takeIf {
            showAiResult &&
                it.isVirtualKeyboard == inputService.isVirtualKb() &&
                it.aiTip.isNotBlank() &&
                it.fullReply.isNotBlank()
        }
    private val hasAiResult = aiResult != null
    private val optionAdapterLazy = lazy { KbVipOptionAdapter() }
    private val optionAdapter by optionAdapterLazy
    /**
     * Blocks overlapping requestSubscribeData calls; it is cleared in the request callback whether
     * or not data arrived.
     */
    private var isLoading: Boolean = false
    private lateinit var binding: KeyboardViewToVipBinding
    private var selectedOption: SubscribeVipOptionBean? = null
    /**
     * Index into optionAdapter.data; it is also sent as selectedPos when the subscribe screen is
     * opened.
     */
    private var selectedPos: Int = 0

    companion object {
        /**
         * Set once by the global layout listener in initViews to the root height, which excludes
         * the navigation inset.
         */
        var kbViewHeight = 0

        // 面板总高度 = 内容高度 + 系统导航条高度(虚拟键盘不加)。
        fun panelHeightFor(
            screenWidth: Int,
            showAiResult: Boolean,
            isVirtualKeyboard: Boolean
        ): Int {
            // Unlike computePanelHeight, this reads the current environment inset rather than a
            // value updated by the inset observer.
            val navInset = if (isVirtualKeyboard) {
                0
            } else {
                EnvironmentSingleton.getInstance().systemNavbarWindowsBottom
            }
            return contentHeightForWidth(screenWidth, showAiResult) + navInset
        }

        // 按 375 宽的设计稿等比换算内容高度。
        fun contentHeightForWidth(screenWidth: Int, showAiResult: Boolean): Int {
            val baseWidth = 375f
            val baseHeight = if (showAiResult) 345f else 300f
            // For a 1080 px wide screen, the height is 1080 * 300 / 375 = 864, or 1080 * 345 / 375
            // = 993.6, truncated to 993, with the AI card.
            return (screenWidth * baseHeight / baseWidth).toInt()
        }
    }

    init {
        id = R.id.fl_kb_vip_container
        //加一层根视图,底部预留系统导航条高度,内容保持等比缩放
        LayoutInflater.from(context).inflate(R.layout.keyboard_view_to_vip, null)
            .also {
                // The view is inflated without a parent and added with an explicit height, because
                // updatePanelLayout later resizes it through its existing layout params.
                binding = KeyboardViewToVipBinding.bind(it)
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, computePanelHeight()))
            }
        // The gradient stop positions take effect only on API 29 and above (see
        // buildGradientBackground); older devices spread the four colours evenly.
        binding.headerBackground.background = buildGradientBackground(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(
                Color.parseColor("#FDEEA2"),
                Color.parseColor("#FFF1B1"),
                Color.parseColor("#FFFAF9"),
                Color.parseColor("#FFE9E2"),
            ),
            floatArrayOf(0f, 0.089f, 0.396f, 1f),
        )
        // initViews fills the AI card and cached options before updatePanelLayout sizes the panel,
        // the root and the design canvas.
        initViews()
        updatePanelLayout()
        setBackgroundColor(Color.parseColor("#FFF6F3"))
        // Every inset change is truncated to Int and triggers a relayout, so the bottom padding
        // follows the navigation bar.
        observeKeyboardVipNavigationInsets(inputService.isVirtualKb()) { insets ->
            navInsetBottom = insets.toInt()
            updatePanelLayout()
        }

        bindClickListeners()

        selectedPos = 0
        TraceManager.trace("键盘弹窗")
    }

    /**
     * Uses hasAiResult so the panel height matches whether the AI card is shown.
     */
    private fun computePanelHeight(): Int =
        contentHeightForWidth(resources.displayMetrics.widthPixels, hasAiResult) + navInsetBottom

    /**
     * aiResult is fixed at construction, so repeated calls reapply the same card state rather than
     * picking up a newer store entry.
     */
    private fun refreshAiResultCard() {
        val result = aiResult
        val visibility = if (result == null) View.GONE else View.VISIBLE
        binding.aiResultCard.visibility = visibility
        binding.ivAiCardBackground.visibility = visibility
        if (result == null) {
            binding.tvTitle.setText(R.string.str_to_vip_unlock_function)
            binding.tvTitle.setTextColor(Color.parseColor("#252525"))
            return
        }

        binding.tvTitle.text = "回复已生成，解锁即可发送"
        binding.tvTitle.setTextColor(Color.parseColor("#7F4E12"))
        binding.tvAiTip.text = result.aiTip
        // The preview shows the full reply followed by "...".
        binding.tvReplyPreview.text = "${result.fullReply}..."
    }

    private fun updatePanelLayout() {
        val panelHeight = computePanelHeight()
        val navInset = navInsetBottom
        // Bottom padding equals the inset, and the root gets panelHeight minus the inset, so the
        // content sits above the navigation bar.
        setPadding(paddingLeft, paddingTop, paddingRight, navInset)
        applyFullWidthHeight(this, panelHeight)
        // For the virtual keyboard, the parent container is resized to the same total height.
        if (inputService.isVirtualKb()) {
            (parent as? View)?.let { parentView ->
                applyFullWidthHeight(parentView, panelHeight)
            }
        }
        // root 高度不含底部导航条,设计稿画布按屏宽等比缩放。
        applyFullWidthHeight(binding.root, panelHeight - navInset)
        // Posted so it runs after layout. With 1080 px width and density 3, the scale is 1080 /
        // 1125 = 0.96, and the 300dp canvas is 900 px tall, drawing at 864 px, the same as
        // contentHeightForWidth.
        binding.designCanvas.post {
            val scale = resources.displayMetrics.widthPixels / (375f * resources.displayMetrics.density)
            val designHeight = if (hasAiResult) 345f else 300f
            setViewHeight(binding.designCanvas, (designHeight * resources.displayMetrics.density).toInt())
            // The pivot is the top-left corner, so scaling shrinks the canvas toward that corner
            // instead of its centre.
            binding.designCanvas.pivotX = 0f
            binding.designCanvas.pivotY = 0f
            binding.designCanvas.scaleX = scale
            binding.designCanvas.scaleY = scale
        }
    }

    private fun setViewHeight(view: View, height: Int) {
        // Params are reassigned only on a real change, so an unchanged height does not request
        // another layout.
        val lp = view.layoutParams ?: return
        if (lp.height != height) {
            lp.height = height
            view.layoutParams = lp
        }
    }

    /**
     * The position is clamped into the data range; for example, 5 with three options becomes 2. If
     * the old selectedPos is out of range, lastSelectedPos is -1 and only the new item is
     * refreshed.
     */
    private fun selectOption(position: Int) {
        try {
            if (optionAdapter.data.isEmpty()) {
                return
            }
            val optionPosition = position.coerceIn(optionAdapter.data.indices)
            val lastSelectedPos = selectedPos.takeIf { it in optionAdapter.data.indices } ?: -1
            val needsUpdate = lastSelectedPos != optionPosition
            if (needsUpdate) {
                // 保留当前选项的倒计时剩余时间
                storeCountdownTime2()
            }
            selectedPos = optionPosition
            optionAdapter.data.forEachIndexed { index, option ->
                if (index == optionPosition) {
                    selectedOption = option
                }
                option.selected = index == optionPosition
            }
            if (lastSelectedPos != -1 && needsUpdate) {
                optionAdapter.notifyItemChanged(lastSelectedPos)
            }
            optionAdapter.notifyItemChanged(optionPosition)
            // 只有在选择项目发生变化时才更新倒计时
            if (needsUpdate) {
                // Reselecting the same option leaves the running countdown untouched.
                refreshDiscountCountdown()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshDiscountCountdown() {
        // A null option or a non-positive duration hides the countdown views and starts nothing.
        val duration = selectedOption?.discountCountdown ?: 0
        if (duration <= 0) {
            setCountdownVisible(false)
            return
        }
        setCountdownVisible(true)
        selectedOption?.let {
            val final = it.price
            // The countdown starts with the selected option's duration and price, and each tick
            // writes the formatted milliseconds into ctTime.
            countdownController.startCountdown(duration, final, true)
            countdownController.registerCountdownTimeCallback {
                binding.ctTime.setText(it.toLong().formatMilliseconds())
            }
        }
    }

    private fun setCountdownVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvCountdownFont.visibility = visibility
        binding.ctTime.visibility = visibility
    }

    private fun bindClickListeners() {
        binding.ivClose.setOnClickListener {
            // Remaining time is saved and the controller destroyed before either branch below
            // runs.
            releaseCountdown()
            val detainmentProductId = GlobalConfig.homeBean?.kbVipPayDetainment?.productId
            // A configured detainment product shows the detainment view instead of returning to
            // the keyboard, but only for non-VIP users.
            if (!detainmentProductId.isNullOrBlank() && !GlobalConfig.isVip) {
                inputService.showVipDetainmentView()
                return@setOnClickListener
            }
            if (!GlobalConfig.isVip) {
                inputService.abandonPendingScreenshotUnlock()
            }
            // 关闭弹窗,返回键盘
            inputService.showKeyboard()
        }
        // 立即解锁,防止重复点击
        binding.flImmUnlock.setOnClickListener { v ->
            if (checkAntiShake(v.id)) {
                return@setOnClickListener
            }
            startUnlock()
        }
        // Touches are mapped to the child under the finger; a tap on the already selected item
        // does nothing.
        binding.recyclerViewBuyOption.setOnTouchListener(RecycleOnTouchImpl { x, y ->
            val childView = binding.recyclerViewBuyOption.findChildViewUnder(x, y) ?: return@RecycleOnTouchImpl
            if (optionAdapter.data.isEmpty()) {
                return@RecycleOnTouchImpl
            }
            val adapterPosition = binding.recyclerViewBuyOption.getChildAdapterPosition(childView)
            // -1 is RecyclerView.NO_POSITION, returned for a child that is being removed or not
            // yet bound.
            if (adapterPosition != -1) {  // 有效位置检查
                val itemData = optionAdapter.getItem(adapterPosition)
                if (itemData.selected) {
                    return@RecycleOnTouchImpl
                }
                selectOption(adapterPosition)
            }
        })
    }

    private fun releaseCountdown() {
        try {
            //保存参数
            storeCountdownTime2()
            // Also runs from onDetachedFromWindow, so after a close it can run a second time; any
            // exception is printed and swallowed.
            countdownController.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun storeCountdownTime2() {
        countdownController.storeCountdownTime()
    }

    private fun startUnlock() {
        clickKeyboardSwitchSubscribe = false
        // The value is 0 when switchVipSourceIsKey is set; otherwise it is 1 and a tracking event
        // is sent.
        var sourceIsKey = 1
        if (inputService.switchVipSourceIsKey) {
            sourceIsKey = 0
        } else {
            TrackUtil.onEvent("vip_homepage", "keyboardbn_button")
        }

        // The keyboard is hidden first; 50 ms later the subscribe screen opens with the same three
        // values in both the route query and the bundle.
        inputService.safeRequestHideSelf()
        binding.tvUnlockNow.postDelayed({
            val route = "/subscribe?sourceIsKey=$sourceIsKey&selectedPos=$selectedPos&fromVirtualKeyboard=${inputService.isVirtualKb()}"
            val bundle = Bundle()
            bundle.putInt("sourceIsKey", sourceIsKey)
            bundle.putInt("selectedPos", selectedPos)
            bundle.putBoolean("fromVirtualKeyboard", inputService.isVirtualKb())
            SchemeUtil.checkLoginGoActivity(context, route, VipActivity::class.java, bundle)
        },50)
    }

    private fun refreshOptionList() {
        // When the config type is 1, every item uses the daily-cost layout; the earlier layoutType
        // assignment in the loop is always overwritten.
        val isExchangePrice = GlobalConfig.configBean?.vipPriceExchangeType == 1
        // The first item is marked selected here, then selectOption(selectedPos) moves the flags
        // if selectedPos points elsewhere.
        optionList.forEachIndexed { index, item ->
            item.selected = index == 0
            item.layoutType = SubscribeVipOptionBean.ITEM_TYPE_PRICE
            if (index == 0) {
                selectedOption = item
            }
            item.layoutType = if (isExchangePrice) {
                SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST
            } else {
                SubscribeVipOptionBean.ITEM_TYPE_PRICE
            }
        }
        // Existing child views are cleared before the new list is bound.
        binding.recyclerViewBuyOption.removeAllViews()
        optionAdapter.setNewInstance(optionList)

        selectOption(selectedPos)
    }

    private fun applyFullWidthHeight(view: View, expectedHeight: Int) {
        // Missing params are replaced with new FrameLayout params; existing params are left alone
        // only if they already match the width and height.
        val layoutParams = view.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, expectedHeight)
        if (view.layoutParams != null &&
            layoutParams.width == LayoutParams.MATCH_PARENT &&
            layoutParams.height == expectedHeight
        ) {
            return
        }
        layoutParams.width = LayoutParams.MATCH_PARENT
        layoutParams.height = expectedHeight
        view.layoutParams = layoutParams
    }

    private fun applySubscribeData(subscribeBean: SubscribeBean) {
        subscribeBean.members?.let { members ->
            if (members.isNotEmpty()) {
                optionList.clear()
                optionList.addAll(members)
                binding.emptyViewKbVip.visibility = View.GONE
                refreshOptionList()
                // selectOption refreshes the countdown only when the index changes, so this call
                // starts it when selectedPos stays the same.
                refreshDiscountCountdown()
            }
        }
    }

    private fun requestSubscribeData() {
        if (isLoading) {
            return
        }
        isLoading = true
        binding.emptyViewKbVip.visibility = View.VISIBLE
        // The flag is 1 only when no activity is open and the launcher-times key has a stored
        // value.
        val reloadFlag = if (
            !ActivityManager.hasActivity() &&
            MMKVUtil.getInformation("key_mm_launcher_times", null as ByteArray?) != null
        ) {
            1
        } else {
            0
        }
        binding.emptyViewKbVip.showLoading()
        SubscribeModel().preSubscribeData(GlobalConfig.getInstalledAlipay(context), reloadFlag) { subscribeBean ->
            isLoading = false
            binding.emptyViewKbVip.dismissLoading()
            if (subscribeBean != null) {
                applySubscribeData(subscribeBean)
            }
        }
    }

    private fun buildGradientBackground(
        orientation: GradientDrawable.Orientation,
        colors: IntArray,
        positions: FloatArray,
    ): GradientDrawable {
        return GradientDrawable(orientation, colors).apply {
            // setColors with positions exists only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.setColors(colors, positions)
            }
        }
    }

    private fun initViews() {

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                kbViewHeight = binding.root.height
                // The listener removes itself, so kbViewHeight is captured from the first layout
                // pass only.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        refreshAiResultCard()

        binding.recyclerViewBuyOption.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = optionAdapter
        }
        (MMKVUtil.getInformation("cache_key_subscribe_data", null as ByteArray?) as SubscribeBean?)?.members?.let {
            if (it.isNotEmpty()) {
                optionList.clear()
                optionList.addAll(it)
                selectedPos = 0
                refreshOptionList()
                refreshDiscountCountdown()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saves the countdown's remaining time when the panel leaves the window.
        releaseCountdown()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            updatePanelLayout()
            // The store is read again here because aiResult only reflects the store at
            // construction.
            val pendingResult = KeyboardAiUnlockResultStore.peek()
            // 键盘来源一致且已是 VIP 时直接恢复 AI 回复,跳过订阅请求;否则刷新卡片并请求订阅数据.
            if (pendingResult != null &&
                pendingResult.isVirtualKeyboard == inputService.isVirtualKb() &&
                GlobalConfig.isVip
            ) {
                inputService.showKeyboard()
                inputService.restorePendingAiReply()
                return
            }
            refreshAiResultCard()
            requestSubscribeData()
        }
    }
}
