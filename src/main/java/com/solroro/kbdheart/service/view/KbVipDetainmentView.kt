/*
 * Shows a VIP discount offer inside the keyboard area. Its height matches the keyboard content
 * area, plus a bottom navigation-bar inset. On construction it inflates and sizes the layout,
 * listens for inset changes, binds any cached promotion from GlobalConfig and wires the close and
 * unlock buttons. Each time the window becomes visible it resizes, binds the cached promotion or
 * fetches home data, and returns to the keyboard once the user is VIP. The countdown controller is
 * shared: binding starts it, and close, detach or VIP status store its remaining time and destroy
 * it.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.clickKeyboardSwitchSubscribe
import androidx.core.app.datasupply.trace.TraceManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.sp2px
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.home.HomeModel
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.utils.SchemeUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.KeyboardViewToVipDetainmentBinding
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.singleton.EnvironmentSingleton

@SuppressLint("ViewConstructor")
class KbVipDetainmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val inputService: InputService,
    private val kbView: InputView
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: KeyboardViewToVipDetainmentBinding
    /**
     * Bottom space added under the content. It is zero for a virtual keyboard, otherwise the
     * system navbar bottom, and is replaced by observed insets.
     */
    private var navbarInset = if (inputService.isVirtualKb()) 0
    else EnvironmentSingleton.getInstance().systemNavbarWindowsBottom
    private var promotionBound = false
    /**
     * Set once handleVipStatus has returned to the keyboard, so later visibility changes don't
     * repeat it.
     */
    private var vipHandled = false
    /**
     * Blocks overlapping home-data fetches. It is cleared only inside the fetch callback.
     */
    private var requestInProgress = false
    /**
     * Lazy, so it is created the first time a countdown is bound or released; releaseCountdown
     * alone will create it.
     */
    private val countdownController by lazy { createCountdownController() }

    init {
        id = R.id.fl_kb_vip_detainment_container
        val inflate = LayoutInflater.from(context).inflate(R.layout.keyboard_view_to_vip_detainment, null)
        binding = KeyboardViewToVipDetainmentBinding.bind(inflate)
        // Starts at content plus inset height; updateLayoutHeight later moves the inset into
        // padding and gives the inflated root the content height alone.
        addView(inflate, LayoutParams(LayoutParams.MATCH_PARENT, getContentHeight()))
        scheduleLayoutUpdate()
        setBackgroundResource(R.drawable.bg_kb_detainment_new_root)
        observeKeyboardVipNavigationInsets(inputService.isVirtualKb()) { insets -> onNavbarInsetChanged(insets) }
        bindHomePromotion()
        setupClickListeners()
        TraceManager.trace("键盘挽留弹窗")
    }

    private fun setupClickListeners() {
        // Stores and stops the countdown, drops the pending screenshot unlock, then shows the
        // keyboard again.
        binding.ivClose.setOnClickListener {
            releaseCountdown()
            inputService.abandonPendingScreenshotUnlock()
            inputService.showKeyboard()
        }
        binding.flImmUnlock.setOnClickListener {
            // Returns early when checkAntiShake reports true for this view's id.
            if (it.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("键盘挽留弹窗", isClick = true)
            startUnlockFlow()
        }
    }

    private fun startUnlockFlow() {
        // Stays 0 when the VIP switch came from a key; otherwise becomes 1 and also logs a
        // tracking event.
        var sourceIsKey = 0
        clickKeyboardSwitchSubscribe = false
        if (!inputService.switchVipSourceIsKey) {
            sourceIsKey = 1
            TrackUtil.onEvent("vip_homepage", "keyboardbn_button")
        }
        // 收起键盘
        inputService.safeRequestHideSelf(2)
        // The VIP page opens 50 ms after the hide request, posted on the unlock button.
        binding.flImmUnlock.postDelayed({ openVipPage(sourceIsKey) }, 50)

    }

    private fun openVipPage(sourceIsKey: Int) {
        val to = "/vip_detainment_subscribe?sourceIsKey=$sourceIsKey"
        val bundle = Bundle().apply {
            putInt("sourceIsKey", sourceIsKey)
            putString("trace_type", "键盘挽留弹窗")
        }
        SchemeUtil.checkLoginGoActivity(context, to, VipActivity::class.java, bundle)
    }

    private fun bindHomePromotion() {
        // With no cached promotion nothing is bound and the views keep their previous content.
        val data = GlobalConfig.homeBean?.kbVipPayDetainment ?: return
        binding.tvCoupon.text = data.couponValue.floatDecimalTwo()
        binding.tvPrice.text = data.price.floatDecimalTwo()
        binding.tvDiscountDesc.text = "${getVipTypeName(data.vipType)}折后价"
        // Overwrites the plain price text set two lines above.
        setPriceSpan(data)
        bindCountdown(data)
        if (!promotionBound) promotionBound = true
    }

    /**
     * Uses dayPrice with the currency marks stripped when present, else the formatted price plus a
     * per-period unit. For vipType 4 and formatted price P the text is P followed by "/月", and the
     * span enlarges P alone.
     */
    private fun setPriceSpan(data: HomeBean.Promotion) {
        val dayPrice = data.dayPrice
        val priceText: String
        val priceUnit: String
        if (!dayPrice.isNullOrBlank()) {
            priceText = dayPrice
                .replace("￥", "")
                .replace("¥", "")
                .replace("元", "")
            priceUnit = ""
        } else {
            priceUnit = getVipTypeUnit(data.vipType)
            priceText = "${data.price.floatDecimalTwo()}${priceUnit}"
        }
        val indexOf = priceText.indexOf("/")
        // Only the dayPrice branch can give a blank unit, because getVipTypeUnit never returns
        // blank; such text without a slash is shown whole at 36sp.
        if (priceUnit.isBlank() && indexOf == -1) {
            binding.tvPrice.textSize = 36f
            binding.tvPrice.text = priceText
            binding.tvPrice.setPadding(0, 0, 0, 0)
        } else {
            val spannableString = SpannableString(priceText)
            val numIndex = if (indexOf != -1) indexOf else priceText.indexOf(priceUnit)
            // An index of 0 means nothing precedes the slash or unit, so no span is applied.
            if (numIndex != -1 && numIndex > 0) {
                val span = AbsoluteSizeSpan(36f.sp2px())
                spannableString.setSpan(span, 0, numIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvPrice.text = spannableString
        }
    }

    private fun bindCountdown(data: HomeBean.Promotion) {
        val countdownMs = data.discountCountdown
        // A zero or negative countdown hides the timer and never touches the controller.
        if (countdownMs <= 0) {
            binding.ctTime.visibility = GONE
            return
        }
        binding.ctTime.visibility = VISIBLE
        countdownController.startCountdown(countdownMs, data.price, true)
        // Each tick writes the remaining milliseconds, formatted, into the timer view.
        countdownController.registerCountdownTimeCallback { millis ->
            binding.ctTime.setText(millis.formatMilliseconds())
        }
    }

    private fun requestHomeData() {
        if (requestInProgress) return
        requestInProgress = true
        // The callback clears the guard and rebinds from the freshly stored GlobalConfig data.
        HomeModel().getHomeData(GlobalConfig.getInstalledAlipay(context)) {
            requestInProgress = false
            bindHomePromotion()
        }
    }

    /**
     * vipHandled is set only after both calls succeed, so an exception lets a later visibility
     * change retry.
     */
    private fun handleVipStatus() {
        if (vipHandled) return
        if (GlobalConfig.isVip) {
            try {
                releaseCountdown()
                inputService.showKeyboard()
                vipHandled = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves the remaining time before destroying the controller. Exceptions are printed, not
     * thrown, so close, detach and VIP paths can all call it.
     */
    fun releaseCountdown() {
        try {
            saveCountdownTime()
            countdownController.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getVipTypeUnit(vipType: Int): String {
        // Unlisted types, including 6, fall back to the per-day unit.
        var unit = "/天"
        when (vipType) {
            1 -> unit = "/年"
            2 -> unit = "/半年"
            3 -> unit = "/季度"
            4 -> unit = "/月"
            5 -> unit = "/周"
            7 -> unit = "/次"
            8 -> unit = "/终身"
        }
        return unit
    }

    private fun getVipTypeName(vipType: Int): String {
        // Unlisted types, including 8, fall back to the lifetime name.
        var name = "终身会员"
        when (vipType) {
            1 -> name = "年会员"
            2 -> name = "半年度会员"
            3 -> name = "季度会员"
            4 -> name = "月会员"
            5 -> name = "周会员"
            6 -> name = "天会员"
            7 -> name = "次会员"
        }
        return name
    }

    private fun saveCountdownTime() = countdownController.storeCountdownTime()

    private fun scheduleLayoutUpdate() = updateLayoutHeight()

    /**
     * Content height that KbVipView gives for the screen width and the AI-result flag, plus the
     * current inset.
     */
    private fun getContentHeight(): Int =
        KbVipView.contentHeightForWidth(resources.displayMetrics.widthPixels, inputService.vipViewShowsAiResult) + navbarInset

    /**
     * The whole view takes content plus inset, with the inset as bottom padding. The inflated root
     * gets the content height alone, and on a virtual keyboard the parent is resized too.
     */
    private fun updateLayoutHeight() {
        val targetHeight = getContentHeight()
        setPadding(paddingLeft, paddingTop, paddingRight, navbarInset)
        setViewHeight(this, targetHeight)
        if (inputService.isVirtualKb()) {
            (parent as? View)?.let { setViewHeight(it, targetHeight) }
        }
        setViewHeight(binding.root, targetHeight - navbarInset)
    }

    private fun setViewHeight(view: View, targetHeight: Int) {
        val lp = view.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, targetHeight)
        // Returns without reassigning params that already match, since assigning them requests a
        // new layout.
        if (view.layoutParams != null
            && lp.width == LayoutParams.MATCH_PARENT
            && lp.height == targetHeight
        ) return
        lp.width = LayoutParams.MATCH_PARENT
        lp.height = targetHeight
        view.layoutParams = lp
    }

    private fun onNavbarInsetChanged(insets: Int) {
        navbarInset = insets
        updateLayoutHeight()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLayoutHeight()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseCountdown()
    }

    /**
     * Each time the window shows: resize, bind the cached promotion or fetch it, then check VIP
     * status.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            updateLayoutHeight()
            val cached = GlobalConfig.homeBean?.kbVipPayDetainment
            if (cached == null) requestHomeData() else bindHomePromotion()
            handleVipStatus()
        }
    }

    private fun createCountdownController(): SubscribeDiscountCountdownController {
        return SubscribeDiscountCountdownController()
    }
}
