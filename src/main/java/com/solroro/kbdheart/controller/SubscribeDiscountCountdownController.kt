package com.solroro.kbdheart.controller

import android.os.CountDownTimer
import com.ixrivio.base.utils.MMKVUtil

/**
 * 会员优惠倒计时。The deadline is kept per price (and per home-dialog flag): after
 * storeCountdownTime(), a later startCountdown for the same price resumes it, so time spent away
 * still counts. An ended or never stored deadline starts a full countdown, and the countdown
 * starts over each time it ends.
 */
class SubscribeDiscountCountdownController {
    private var timer: CountDownTimer? = null
    private var callback: ((Long) -> Unit)? = null
    private var storeKey: String? = null
    private var deadline = 0L

    /**
     * @param countdown 倒计时时长，单位秒
     */
    fun startCountdown(countdown: Int, discountPrice: Float, isFromHomeDialog: Boolean) {
        timer?.cancel()
        timer = null
        if (countdown <= 0) return
        val key = "key_discount_countdown_${if (isFromHomeDialog) "home_" else ""}$discountPrice"
        storeKey = key
        val now = System.currentTimeMillis()
        val stored = MMKVUtil.getInformation(key, 0L)
        deadline = if (stored > now) stored else now + countdown * 1000L
        timer = object : CountDownTimer(deadline - now, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                callback?.invoke(millisUntilFinished)
            }

            override fun onFinish() {
                callback?.invoke(0L)
                startCountdown(countdown, discountPrice, isFromHomeDialog)
            }
        }.start()
    }

    /** 每次剩余时间变化时回调，参数为剩余毫秒数 */
    fun registerCountdownTimeCallback(callback: (Long) -> Unit) {
        this.callback = callback
    }

    /** 保存当前倒计时的截止时间，供下次同价格的倒计时接续 */
    fun storeCountdownTime() {
        val key = storeKey ?: return
        if (deadline > System.currentTimeMillis()) MMKVUtil.setInformation(key, deadline)
    }

    fun onDestroy() {
        timer?.cancel()
        timer = null
        callback = null
    }
}
