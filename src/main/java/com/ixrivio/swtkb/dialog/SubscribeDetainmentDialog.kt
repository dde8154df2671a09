/*
 * Shows a bottom-sliding offer that tries to keep a user from leaving the membership purchase
 * flow, using the discount data in GlobalConfig.homeBean.detainment. The companion show checks the
 * activity and that data, then adds the fragment, and reports 0 to the listener whenever the
 * dialog cannot be shown. initView fills in the prices and description and wires the close button
 * to 0 and the confirm button to 1. It can hold back the close button behind a 3-second countdown,
 * and it starts the offer countdown through SubscribeDiscountCountdownController. When the view is
 * torn down, the remaining offer time goes to the controller, and the main-page variant sets
 * GlobalConfig.detainmentDialogClose; onDestroy cancels both timers.
 */
package com.ixrivio.swtkb.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogSubscribeDetainmentBinding
import com.garsafen.chat.bean.HomeBean
import com.garsafen.chat.controller.SubscribeDiscountCountdownController

/**
 * 首页退出VIP开通挽留弹窗
 * **/
class SubscribeDetainmentDialog : AbstractFragmentDialog<DialogSubscribeDetainmentBinding>(dimEnable = false, cancelable = false) {

    /**
     * Selects the trace event name and whether closing sets GlobalConfig.detainmentDialogClose.
     */
    var isActivities: Boolean = false  //   是否活动页挽留
    /**
     * Gets 0 from the close button or when the dialog cannot be shown, and 1 from the confirm
     * button; it is called before the dismiss.
     */
    var btnListener: ((index: Int) -> Unit)? = null

    companion object {
        /**
         * 展示挽留优惠弹窗的公共方法
         * @param activity 上下文Activity
         * @param isActivities 是否为活动页挽留，默认为false
         * @param btnListener 按钮点击监听器，index: 0=关闭/取消，1=确认/去开通
         * @return 返回构建的弹窗实例，如果条件不满足则返回null
         */
        fun show(
            activity: FragmentActivity?,
            isActivities: Boolean = false,
            btnListener: ((index: Int) -> Unit)? = null,
        ): SubscribeDetainmentDialog? {
            // 校验Activity是否有效
            if (activity == null || activity.isFinishing) return null
            // 校验挽留数据是否存在
            val detainment = GlobalConfig.homeBean?.detainment
            // A blank productId counts as no offer, so the caller gets 0 and carries on as if the
            // user had closed the dialog.
            if (detainment == null || detainment.productId.isNullOrBlank()) {
                // 无有效挽留数据，直接触发关闭逻辑
                btnListener?.invoke(0)
                return null
            }
            // 构建并显示弹窗
            val dialog = SubscribeDetainmentDialog()
            dialog.isActivities = isActivities
            dialog.btnListener = btnListener
            val fm = activity.supportFragmentManager
            // FragmentTransaction.commit() throws once state is saved, so here 0 is reported
            // instead of adding the fragment.
            if (!fm.isStateSaved) {
                fm.beginTransaction().add(dialog, "detainmentDialog").commit()
            } else {
                // Activity状态已保存，触发关闭
                btnListener?.invoke(0)
            }
            return dialog
        }
    }

    override val layoutId: Int
        get() = R.layout.dialog_subscribe_detainment

    override var animType: FragmentDialogAnimType = FragmentDialogAnimType.BOTTOM_IN
    /**
     * These overrides turn on a 0.7 dim even though the constructor passes dimEnable = false.
     */
    override var isBackgroundDim: Boolean = true
    override var dimAmount: Float = 0.7f

    private var countdownTimer: CountDownTimer? = null

    // 通过controller管理挽留优惠倒计时
    private val countdownController by lazy { SubscribeDiscountCountdownController() }

    // 会员类型转价格后缀
    private fun vipTypeSuffix(vipType: Int): String = when (vipType) {
        // Codes 1 to 8 map to year, half-year, quarter, month, week, day, per use and lifetime;
        // any other code falls back to the per-day suffix, the same as 6.
        1 -> "/年"
        2 -> "/半年"
        3 -> "/季度"
        4 -> "/月"
        5 -> "/周"
        6 -> "/天"
        7 -> "/次"
        8 -> "/终身"
        else -> "/天"
    }

    private fun onCloseClick(view: View) {
        // The listener runs before the dismiss, while the fragment is still attached.
        btnListener?.invoke(0)
        disMissDialog()
    }

    private fun onBtnClick(view: View) {
        btnListener?.invoke(1)
        disMissDialog()
    }

    /**
     * 初始化并启动挽留优惠倒计时
     */
    private fun startDiscountCountdown(binding: DialogSubscribeDetainmentBinding, bean: HomeBean.Promotion) {
        // discountCountdown is in seconds; it is multiplied by 1000 before formatting, so 90
        // becomes 90000 ms.
        val countdown = bean.discountCountdown

        // 如果倒计时<=0，直接隐藏ll_layout倒计时布局并返回
        if (countdown <= 0) {
            binding.llDiscountCountdown.visibility = View.GONE
            return
        }

        binding.llDiscountCountdown.visibility = View.VISIBLE

        // 立即使用接口返回的countdown初始化UI，而不是等待Controller回调
        updateCountdownText(binding, countdown * 1000L)

        // 启动倒计时（使用Controller）
        countdownController.startCountdown(countdown, bean.price, true)

        // 注册UI回调，更新倒计时显示
        countdownController.registerCountdownTimeCallback { currentCountdown ->
            updateCountdownText(binding, currentCountdown.toLong())
        }
    }

    /**
     * 更新倒计时文本（格式化为时:分:秒）
     */
    private fun updateCountdownText(binding: DialogSubscribeDetainmentBinding, currentCountdown: Long) {
        // 格式化倒计时（格式HH:mm:ss）
        val formatStr = formatMilliseconds(currentCountdown)
        // If the formatted string has fewer than three parts, each missing field shows "00".
        val timeParts = formatStr.split(":")
        // 赋值到UI
        binding.tvCountdownHour.text = timeParts.getOrNull(0) ?: "00"
        binding.tvCountdownMinute.text = timeParts.getOrNull(1) ?: "00"
        binding.tvCountdownSecond.text = timeParts.getOrNull(2) ?: "00"
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun initView() {
        // With no binding, nothing is set up and no timers start.
        val binding = mDataBinding ?: return
        // 1. 数据质检
        val detainment = GlobalConfig.homeBean?.detainment ?: run {
            btnListener?.invoke(0)
            disMissDialog()
            return
        }
        // 2. 埋点
        if (isActivities) TraceManager.trace("会员活动页挽留弹窗")
        else TraceManager.trace("会员主页面退出后弹窗")

        // 3. 价格（两位小数）
        binding.tvCoupon.text = floatDecimalTwo(detainment.couponValue)
        // The original price is the discounted price plus the coupon, e.g. price 19.9 with coupon
        // 10 and vipType 1 gives ¥29.90/年 on the second line.
        binding.tvOriginPrice.text = "原价\n¥${floatDecimalTwo(detainment.price + detainment.couponValue)}${vipTypeSuffix(detainment.vipType)}"

        // 4. 按钮监听
        binding.ivClose.setOnClickListener(::onCloseClick)
        binding.ivBtn.setOnClickListener(::onBtnClick)

        // 5. 数据绑定
        binding.tvPrice.text = floatDecimalTwo(detainment.price)
        binding.tvDesc.text = detainment.description

        // 6. 关闭按钮倒计时
        when (GlobalConfig.configBean?.openDialogCountdown) {
            // When the flag is false or no config is loaded, the close button shows at once and
            // the countdown number is hidden.
            true -> {
                binding.ivClose.visibility = View.GONE
                countdownTimer = object : CountDownTimer(3000, 1000) {
                    // l is the milliseconds left, so l = 2999 shows 3 and l = 999 shows 1;
                    // onFinish then swaps the number for the close button.
                    override fun onTick(l: Long) { binding.tvCountdown.text = "${(l / 1000) + 1}" }
                    override fun onFinish() { binding.tvCountdown.visibility = View.GONE; binding.ivClose.visibility = View.VISIBLE }
                }.apply { start() }
            }
            else -> {
                binding.tvCountdown.visibility = View.GONE
                binding.ivClose.visibility = View.VISIBLE
            }
        }

        // 初始化并启动挽留优惠倒计时
        startDiscountCountdown(binding, detainment)
    }

    /**
     * Cancelling the timer stops onFinish from touching the views after the fragment is gone.
     */
    override fun onDestroy() {
        // 清理关闭倒计时定时器
        countdownTimer?.cancel()
        countdownTimer = null
        // 清理限时优惠倒计时定时器
        countdownController.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 存储倒计时时间
        countdownController.storeCountdownTime()

        // Only the main-page variant marks the dialog as closed; the activity-page variant leaves
        // the flag alone.
        if (!isActivities) {
            // 标记主页退出后弹窗已关闭
            GlobalConfig.detainmentDialogClose = true
        }
    }
}
