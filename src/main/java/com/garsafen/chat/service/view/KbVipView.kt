/*
 * A subscription panel shown inside the input method. It sizes itself to the input area plus the
 * navigation bar. It fills a horizontal option list from cached subscription data, then reloads
 * the options from the network each time its window becomes visible, and it runs a discount
 * countdown for the selected option. Tapping an option or the unlock button hides the keyboard and
 * opens the VIP screen 50 ms later. With autoPay set, the first options refresh schedules that
 * same jump after 500 ms. Closing cancels the pending jump, stores the countdown and returns to
 * the keyboard or the detainment view.
 */
package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.clickKeyboardSwitchSubscribe
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.KeyboardViewToVipBinding
import com.garsafen.chat.adapter.KbVipOptionAdapter
import com.garsafen.chat.bean.SubscribeBean
import com.garsafen.chat.bean.SubscribeVipOptionBean
import com.garsafen.chat.controller.SubscribeDiscountCountdownController
import com.garsafen.chat.service.InputService
import com.garsafen.chat.service.model.RecycleOnTouchImpl
import com.garsafen.chat.ui.WebViewActivity
import com.garsafen.chat.ui.subscribe.SubscribeModel
import com.garsafen.chat.ui.subscribe.VipActivity
import com.garsafen.chat.utils.InputUtil
import com.garsafen.chat.utils.SchemeUtil
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.singleton.EnvironmentSingleton

/**
 * @param autoPay 是否启动后自动弹出支付
 */
@SuppressLint("ViewConstructor")
class KbVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val autoPay: Boolean = true,
    private val inputService: InputService,
    private val kbView: InputView,
) : FrameLayout(context, attrs, defStyleAttr) {

    // 键盘视图高度缓存
    companion object {
        /**
         * Shared by all instances. It is written once, from the first global layout of a binding
         * root, and is not read in this class.
         */
        var kbViewHeight: Int = 0
    }

    /**
     * Inflated without a parent, so its layout params come from the addView call in init.
     */
    private val binding =
        KeyboardViewToVipBinding.bind(inflate(context, R.layout.keyboard_view_to_vip, null))
    /**
     * Holds the options on display; it is refilled from the cache or the network and handed to the
     * adapter in refreshOptions.
     */
    private val optionList = mutableListOf<SubscribeVipOptionBean>()
    /**
     * Its price and discountCountdown drive the countdown. It stays null until options arrive, so
     * the countdown stays hidden until then.
     */
    private var selectedOption: SubscribeVipOptionBean? = null

    // 倒计时
    private val countdownController by lazy { SubscribeDiscountCountdownController() }

    // 档位列表适配器
    private val optionAdapter by lazy { KbVipOptionAdapter(ArrayList()) }

    /**
     * Stops overlapping requests in loadSubscribeData; only the request callback clears it.
     */
    private var loading = false
    /**
     * Keeps the autoPay jump to one per view, even when a network load refreshes the options
     * again.
     */
    private var autoJumpDone: Boolean = false
    /**
     * The same instance is posted and later removed, so the close button can cancel a pending
     * jump.
     */
    private val autoJumpRunnable = Runnable { unlockNow() }

    /**
     * Snapshot taken at construction; each visibility change compares it to the current value to
     * detect a new VIP status.
     */
    private var vipType = GlobalConfig.vipType

    // 当前选中的档位位置
    private var selectedPos = 0

    /**
     * Order matters: the root is added before setupViews, which may fill the options from the
     * cache and start the countdown on binding views. selectedPos is reset last because
     * selectOption overwrites it.
     */
    init {
        id = R.id.fl_kb_vip_container
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, getLayoutHeight()))
        setupViews()
        refreshLayoutHeight()
        bindListeners()
        selectedPos = 0
        TraceManager.trace("键盘弹窗")
    }

    /**
     * 获取协议文本
     */
    private fun getAgreementSpan(): SpannableString {
        // The link range comes from indexOf. If the link text were absent, setSpan would throw and
        // the catch would return the text without a link.
        val agreementText = "已阅读并同意《会员协议》"
        val spannableString = SpannableString(agreementText)
        try {
            val linkText = "《会员协议》"
            val linkIndex = agreementText.indexOf(linkText)

            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Clears the highlight so a tap leaves no coloured background behind.
                        binding.tvVipAgreementHint.highlightColor = Color.TRANSPARENT
                        // In the foreground the web page opens directly; FLAG_ACTIVITY_NEW_TASK is
                        // needed because the context is not an Activity. Otherwise the page is
                        // reached through a custom scheme URI with agreement_type=1.
                        context?.let { ctx ->
                            if (InputUtil.isAppForeground(
                                    ctx,
                                    getPackageName()
                                )
                            ) {
                                Intent(
                                    ctx,
                                    WebViewActivity::class.java
                                ).apply {
                                    addCategory(Intent.CATEGORY_DEFAULT)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    putExtra("param_title", "付费会员协议")
                                    // With no config loaded, the URL is empty.
                                    val url = GlobalConfig.configBean?.vipExplainUrl ?: ""
                                    putExtra("param_url", url)
                                }.also { intent ->
                                    ctx.startActivity(intent)
                                }
                            } else {
                                val uri =
                                    "zhixin_kb://${getPackageName()}/webView_path?agreement_type=1"
                                SchemeUtil.skipStart(uri, ctx)
                            }
                        }
                    }

                    // Replaces the default link styling with a fixed colour, no bold and no
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = 0xFF14151A.toInt()
                        ds.isFakeBoldText = false
                        ds.isUnderlineText = false
                    }
                },
                linkIndex,
                linkIndex + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置倒计时显示/隐藏
     */
    private fun setCountdownVisible(visible: Boolean) {
        // GONE, so the hidden countdown takes up no space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvCountdownFont.visibility = visibility
        binding.ctTime.visibility = visibility
    }

    /**
     * 更新布局高度
     */
    fun updateLayoutHeight() {
        // The total height is zero or less before the environment has measured; in that case the
        // existing height is kept.
        val height = getTotalHeight()
        if (height <= 0) return

        // Both this frame and the inflated root are set, since the root was added with its own
        // params.
        setViewHeight(this, height)
        setViewHeight(binding.root, height)
    }

    /**
     * 保存倒计时时间
     */
    fun saveCountdownTime() {
        countdownController.storeCountdownTime()
    }

    /**
     * 释放资源（保存倒计时并销毁）
     */
    fun releaseResources() {
        // Exceptions from the controller are printed and swallowed, so close and detach still
        // finish.
        try {
            saveCountdownTime()
            countdownController.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 立即解锁
     */
    fun unlockNow() {
        clickKeyboardSwitchSubscribe = false
        // isKey is 1 only when the switch did not come from the key, and only then is the event
        // tracked. Example: switchVipSourceIsKey false gives an event and sourceIsKey=1.
        var isKey = 0
        if (!inputService.switchVipSourceIsKey) {
            TrackUtil.onEvent("vip_homepage", "keyboardbn_button")
            isKey = 1
        }
        // The keyboard hide is requested first, and the activity start is posted 50 ms after it.
        inputService.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
        binding.tvUnlockNow.postDelayed({
            openVipActivity(isKey)
        }, 50)
    }

    /**
     * 打开会员页
     */
    private fun openVipActivity(sourceIsKey: Int) {
        // The same values go into the scheme query and the bundle. Example: sourceIsKey 1 and
        // selectedPos 2 give "/subscribe?sourceIsKey=1&selectedPos=2".
        val scheme = "/subscribe?sourceIsKey=$sourceIsKey&selectedPos=$selectedPos"
        val bundle = Bundle()
        bundle.putInt("sourceIsKey", sourceIsKey)
        bundle.putInt("selectedPos", selectedPos)
        SchemeUtil.checkLoginGoActivity(context, scheme, VipActivity::class.java, bundle)
    }

    /**
     * 获取布局高度
     */
    private fun getLayoutHeight(): Int {
        val totalHeight = getTotalHeight()
        // Falls back to WRAP_CONTENT while the height is still unknown.
        return if (totalHeight <= 0) ViewGroup.LayoutParams.WRAP_CONTENT else totalHeight
    }


    private fun setupViews() {
        // Records the root height once, after the first layout, then unregisters.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 获取根视图的高度
                kbViewHeight = binding.root.height
                // 执行一次后移除监听器，避免重复执行
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Needed for the ClickableSpan to receive taps.
        binding.tvVipAgreementHint.movementMethod = LinkMovementMethod.getInstance()
        binding.tvVipAgreementHint.text = getAgreementSpan()

        binding.recyclerViewBuyOption.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = optionAdapter
        }

        // Cached data lets options appear before the network request. With no cache or an empty
        // member list, the list stays empty until loadSubscribeData runs.
        MMKVUtil.getInformation(
            "cache_key_subscribe_data",
            null as SubscribeBean?
        )?.apply {
            // 档位数据
            val options = members
            if (!options.isNullOrEmpty()) {
                optionList.clear()
                optionList.addAll(options)
                selectedPos = 0
                refreshOptions()
                startDiscountCountdown()
            }
        }
    }

    /**
     * 刷新布局高度（更新一次高度）
     */
    fun refreshLayoutHeight() {
        updateLayoutHeight()
    }

    /**
     * 键盘总高度（输入区高度 + 导航栏高度）
     */
    private fun getTotalHeight(): Int {
        // Example: an input area of 800 and a navigation bar of 120 give 920.
        return EnvironmentSingleton.instance.inputAreaHeight +
                EnvironmentSingleton.instance.systemNavbarWindowsBottom
    }

    /**
     * 加载订阅数据
     */
    private fun loadSubscribeData() {
        if (loading) return
        loading = true

        binding.emptyViewKbVip.visibility = View.VISIBLE
        // 1 only when no activity is open and the launcher-times key has been stored; otherwise 0.
        val sourceIsKey =
            if (!ActivityManager.hasActivity() &&
                MMKVUtil.getInformation("key_mm_launcher_times", null as ByteArray?) != null
            ) {
                1
            } else {
                0
            }
        binding.emptyViewKbVip.showLoading()
        val installedAlipay = GlobalConfig.getInstalledAlipay(context)
        // The callback clears loading even on a null result. Null keeps the previous options and
        // leaves the empty view visible.
        SubscribeModel().preSubscribeData(installedAlipay, sourceIsKey) { subscribeBean ->
            loading = false
            binding.emptyViewKbVip.dismissLoading()
            subscribeBean?.let { applySubscribeBean(it) }
        }
    }

    /**
     * 刷新档位
     */
    private fun refreshOptions() {
        // Marks index 0 as selected and forces the price layout type; selectOption then moves the
        // selection to selectedPos.
        optionList.forEachIndexed { index, optionBean ->
            if (index == 0) {
                optionBean.selected = true
                selectedOption = optionBean
            } else {
                optionBean.selected = false
            }
            optionBean.layoutType = SubscribeVipOptionBean.ITEM_TYPE_PRICE
        }
        selectOption(selectedPos)

        // Clears the current child views before the refreshed list goes to the adapter.
        binding.recyclerViewBuyOption.removeAllViews()
        optionAdapter.setNewInstance(optionList)

        // 500毫秒后自动跳转会员页（仅一次）
        if (autoPay && !autoJumpDone) {
            binding.recyclerViewBuyOption.postDelayed(autoJumpRunnable, 500)
            autoJumpDone = true
        }
    }

    /**
     * 开始折扣倒计时
     */
    private fun startDiscountCountdown() {
        // A missing or zero countdown hides the countdown views and starts nothing.
        val discountCountdown = selectedOption?.discountCountdown ?: 0
        if (discountCountdown <= 0) {
            setCountdownVisible(false)
            return
        }
        setCountdownVisible(true)
        selectedOption?.let { item ->
            val price = item.price
            // Each tick is formatted into ctTime.
            countdownController.startCountdown(discountCountdown, price, true)
            countdownController.registerCountdownTimeCallback { millis ->
                binding.ctTime.text = formatMilliseconds(millis)
            }
        }
    }

    /**
     * 选择套餐选项
     */
    private fun selectOption(position: Int) {
        try {
            // Clamps the stored position to the last adapter index before comparing. Example:
            // selectedPos 3 with two items becomes 1.
            selectedPos = minOf(selectedPos, optionAdapter.data.size - 1)
            // On a change, the countdown is stored and then restarted for the current
            // selectedOption, which the touch handler sets to the tapped item beforehand.
            if (selectedPos != position) {
                // 保存倒计时
                saveCountdownTime()
                startDiscountCountdown()
            }
            selectedPos = position
            // Only the item at position is flagged as selected. If position matches no item,
            // selectedOption keeps its value.
            optionAdapter.data.forEachIndexed { index, optionBean ->
                if (index == position) {
                    selectedOption = optionBean
                }
                optionBean.selected = index == position
            }
            optionAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 应用订阅数据
     */
    private fun applySubscribeBean(subscribeBean: SubscribeBean) {
        // 档位数据
        val options = subscribeBean.members
        if (!options.isNullOrEmpty()) {
            optionList.clear()
            optionList.addAll(options)
            binding.emptyViewKbVip.visibility = View.GONE
            refreshOptions()
            startDiscountCountdown()
        }
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        // Cancels the pending auto jump first, so the VIP screen cannot open after closing.
        binding.ivClose.setOnClickListener { view ->
            binding.recyclerViewBuyOption.removeCallbacks(autoJumpRunnable)
            releaseResources()
            val promotion = GlobalConfig.homeBean?.kbVipPayDetainment
            val productId = promotion?.productId
            // Returns to the keyboard when there is no detainment promotion, its productId is
            // blank, or the user is already VIP; otherwise it shows the detainment view.
            if (promotion == null || productId.isNullOrBlank() || GlobalConfig.isVip()) {
                inputService.showKeyboard()
            } else {
                inputService.showVipDetainmentView()
            }
        }
        binding.flImmUnlock.setOnClickListener { view ->
            if (view.id.checkAntiShake()) {
                return@setOnClickListener
            }
            unlockNow()
        }
        // 档位点击事件
        binding.recyclerViewBuyOption.setOnTouchListener(RecycleOnTouchImpl { x, y ->
            binding.recyclerViewBuyOption.findChildViewUnder(x.toFloat(), y.toFloat())?.let { view ->
                if (optionAdapter.data.isNullOrEmpty()) return@RecycleOnTouchImpl
                // Keyed by a fixed string, so the check is shared by taps on every item.
                if ("recyclerViewBuyOption".checkAntiShake()) return@RecycleOnTouchImpl
                val position =
                    binding.recyclerViewBuyOption.getChildAdapterPosition(view)
                // A tap maps to an item, selects it, then jumps to the VIP page just like the
                // unlock button.
                if (position != RecyclerView.NO_POSITION) {
                    val optionBean = optionAdapter.getItem(position)
                    optionAdapter.notifyItemChanged(position)
                    selectedOption = optionBean
                    selectOption(position)
                    unlockNow()
                }
            }
        })
    }

    /**
     * 设置视图高度
     */
    private fun setViewHeight(targetView: View, height: Int) {
        // Uses the existing params or new MATCH_PARENT ones. They are reassigned only when the
        // width or height differs, since setting layoutParams triggers a new layout.
        val params = targetView.layoutParams ?: LayoutParams(
            LayoutParams.MATCH_PARENT,
            height
        )
        if (params.width != LayoutParams.MATCH_PARENT || params.height != height) {
            params.width = LayoutParams.MATCH_PARENT
            params.height = height
            targetView.layoutParams = params
        }
    }

    /**
     * Detaching also stores the countdown and destroys the controller.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseResources()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Each time the window shows, the height is updated. If the VIP type changed and the user
        // is now VIP, the snapshot is updated and the keyboard returns; otherwise the options
        // reload, unless a load is already running.
        if (visibility == VISIBLE) {
            updateLayoutHeight()

            if ((vipType != GlobalConfig.vipType) && GlobalConfig.isVip()) {
                vipType = GlobalConfig.vipType
                inputService.showKeyboard()
            } else {
                loadSubscribeData()
            }
        }
    }
}
