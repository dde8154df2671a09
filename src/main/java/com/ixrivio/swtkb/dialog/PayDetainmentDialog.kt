/*
 * Shows a promotional offer dialog built from GlobalConfig.homeBean?.payDetainment, with a title,
 * price, coupon and an hour/minute/second countdown driven by
 * SubscribeDiscountCountdownController. The companion show() blocks duplicates with the shared
 * dialogShowing flag. Whenever no dialog ends up on screen, show() calls btnListener with 0. In
 * initView, the close icon reports 0 and the pay button reports 1. onStart makes the navigation
 * bars of the activity and dialog windows transparent, saving the activity's previous values once,
 * and onDismiss puts them back. The countdown state is stored in onDestroyView, and the controller
 * is destroyed in onDestroy.
 */
package com.ixrivio.swtkb.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogPayDetainmentBinding
import com.garsafen.chat.bean.HomeBean
import com.garsafen.chat.controller.SubscribeDiscountCountdownController

/**
 * 支付挽留弹窗
 */
class PayDetainmentDialog : AbstractFragmentDialog<DialogPayDetainmentBinding>(
    isBackgroundDim = false,
    gravityCenter = false,
) {
    override val layoutId = R.layout.dialog_pay_detainment
    /**
     * Created on first access, which is bindPromotion when a countdown runs; otherwise it is
     * onDestroy, which then builds a controller only to destroy it.
     */
    private val countdownController by lazy { createCountdownController() }
    /**
     * A null here means nothing is saved. applyNavigationBarStyle captures values only while this
     * is null, and restoreNavigationBar nulls it again.
     */
    private var savedNavBarColor: Int? = null
    private var savedNavBarContrastEnforced: Boolean? = null
    private var savedNavBarDividerColor: Int? = null
    /**
     * Receives 0 when the dialog is closed, skipped or not shown, and 1 when the pay button is
     * pressed.
     */
    private var btnListener: ((Int) -> Unit)? = null
    override var animType = FragmentDialogAnimType.BOTTOM_IN
    override var dimAmount = 0.7f
    override var isBackgroundDim = true
    companion object {
        /**
         * Shared by every instance. show() sets it before committing, and it is cleared on each
         * early exit and in onDestroyView, so a second show() is refused until the current view is
         * torn down.
         */
        @Volatile
        var dialogShowing: Boolean = false

        fun show(
            activity: FragmentActivity?,
            btnListener: ((Int) -> Unit)? = null,
        ): PayDetainmentDialog? {
            if (activity == null || activity.isFinishing) return null
            if (dialogShowing) return null
            dialogShowing = true
            val promotion = GlobalConfig.homeBean?.payDetainment
            // A missing promotion or blank productId is reported as 0, so the caller continues as
            // if the user had closed the dialog.
            if (promotion == null || promotion.productId.isNullOrBlank()) {
                btnListener?.invoke(0)
                dialogShowing = false
                return null
            }
            val dialog = PayDetainmentDialog()
            dialog.btnListener = btnListener
            val fm = activity.supportFragmentManager
            // FragmentTransaction.commit() throws once state is saved, so this branch skips adding
            // and reports 0 instead.
            if (!fm.isStateSaved) {
                fm.beginTransaction().add(dialog, "pay_detainmentDialog").commit()
            } else {
                dialogShowing = false
                btnListener?.invoke(0)
            }
            // The instance is returned in both branches, so a non-null result alone does not show
            // that it was added.
            return dialog
        }

        private fun createCountdownController(): SubscribeDiscountCountdownController {
            return SubscribeDiscountCountdownController()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it goes here rather than in
        // initView.
        setStyle(STYLE_NO_TITLE, R.style.MyKeyboardSortDialogStyle)
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun initView() {
        // Set again here so the flag is also true when the fragment is recreated by its manager
        // without passing through show().
        dialogShowing = true
        val binding = mDataBinding ?: return
        val promotion = GlobalConfig.homeBean?.payDetainment
        // The promotion is read again because GlobalConfig can change between show() and view
        // creation.
        if (promotion == null) {
            dialogShowing = false
            btnListener?.invoke(0)
            disMissDialog()
            return
        }
        
        TraceManager.trace("未支付并退出支付页返回应用_特价弹窗")
        binding.tvOfferTitle.text = buildOfferTitle()
        binding.tvPriceLabel.text = "${vipTypeUnit(promotion.vipType)}会员折后价"
        binding.tvPrice.text = promotion.price.floatDecimalTwo()
        binding.tvCoupon.text = promotion.couponValue.floatDecimalTwo()
        bindPromotion(binding, promotion)
        binding.ivClose.setOnClickListener {
            btnListener?.invoke(0)
            disMissDialog()
        }
        binding.ivBtn.setOnClickListener {
            TraceManager.trace("未支付并退出支付页返回应用_特价弹窗", "未支付并退出支付页返回应用_弹窗支付按钮", true)
            btnListener?.invoke(1)
            disMissDialog()
        }
    }

    /**
     * discountCountdown is treated as seconds. With 90, the views show 90000 ms right away, before
     * the controller's first callback, and later ticks arrive as milliseconds.
     */
    fun bindPromotion(binding: DialogPayDetainmentBinding, promotion: HomeBean.Promotion) {
        val endTime = promotion.discountCountdown
        // Zero or negative shows the zeroed countdown and starts no controller.
        if (endTime <= 0) {
            updateCountdownViews(binding, 0L)
            return
        }
        updateCountdownViews(binding, endTime * 1000L)
        countdownController.startCountdown(endTime, promotion.price, true)
        // The callback is registered after startCountdown, so any value emitted during that call
        // would not reach the views.
        countdownController.registerCountdownTimeCallback { timeLong ->
            updateCountdownViews(binding, timeLong)
        }
    }

    fun buildOfferTitle(): SpannableString {
        val text = "超值会员, 限时抢购"
        val spannable = SpannableString(text)
        val keyword = "限时"
        // The keyword is a literal inside text, so start is found. The span colours exactly its
        // characters, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to inserted text.
        val start = text.indexOf(keyword, 0)
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(android.graphics.Color.parseColor("#FF4800")),
                start,
                start + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    fun updateCountdownViews(binding: DialogPayDetainmentBinding, millis: Long) {
        // The fields are filled by position from the colon-split string, and any missing position
        // shows "00".
        val parts = formatMilliseconds(millis).split(":")
        binding.tvCountdownHour.text = parts.getOrNull(0) ?: "00"
        binding.tvCountdownMinute.text = parts.getOrNull(1) ?: "00"
        binding.tvCountdownSecond.text = parts.getOrNull(2) ?: "00"
    }

    /**
     * Any code outside 1–4 and 6–8, such as 0 or 5, falls to the else label.
     */
    fun vipTypeUnit(vipType: Int): String {
        return when (vipType) {
            6 -> "天"
            4 -> "月"
            3 -> "季度"
            2 -> "半年"
            1 -> "年"
            7 -> "次"
            8 -> "终身"
            else -> "周"
        }
    }

    override fun onDestroy() {
        // The controller is released before the base class finishes destruction.
        countdownController.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, and the flag reset that follows lets show() open the
        // dialog again.
        countdownController.storeCountdownTime()
        dialogShowing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Restoring on dismissal returns the activity's bar to its pre-dialog state even if the
        // fragment lives on.
        restoreNavigationBar()
    }

    override fun onStart() {
        super.onStart()
        // onStart can run more than once. The null check in applyNavigationBarStyle keeps a second
        // call from saving the already transparent colour as the original.
        activity?.window?.let { applyNavigationBarStyle(it, true) }
        dialog?.window?.let { applyNavigationBarStyle(it, false) }
    }

    private fun applyNavigationBarStyle(window: Window, rememberPrevious: Boolean) {
        if (rememberPrevious && savedNavBarColor == null) {
            savedNavBarColor = window.navigationBarColor
            // 安卓 10+（API 29）：记录系统对导航栏对比的自动处理设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                savedNavBarContrastEnforced = window.isNavigationBarContrastEnforced
            }
            // 安卓 9+（API 28）：记录导航栏分隔线颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                savedNavBarDividerColor = window.navigationBarDividerColor
            }
        }
        // Only the dialog window is laid out edge-to-edge, so its content can draw behind the
        // now-transparent navigation bar. The activity window's insets are left alone.
        if (!rememberPrevious) WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT

        // 处理导航栏分隔颜色（透明分隔线）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = Color.TRANSPARENT
        }

        // 取消系统对导航栏对比的自动处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    private fun restoreNavigationBar() {
        // Without an activity window, the saved values are kept rather than cleared.
        val window = activity?.window ?: return
        // 恢复导航栏颜色
        savedNavBarColor?.let { window.navigationBarColor = it }

        // 恢复系统对比控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savedNavBarContrastEnforced?.let { window.isNavigationBarContrastEnforced = it }
        }

        // 恢复导航栏分隔颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            savedNavBarDividerColor?.let { window.navigationBarDividerColor = it }
        }
        // Cleared so the next onStart captures fresh values instead of reusing stale ones.
        savedNavBarColor = null
        savedNavBarContrastEnforced = null
        savedNavBarDividerColor = null
    }

}
