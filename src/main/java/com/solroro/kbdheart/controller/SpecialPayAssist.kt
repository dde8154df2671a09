/*
 * Drives the dialogs that follow a payment for one FragmentActivity, and registers itself as that
 * activity's lifecycle observer when constructed. startPay hands the payment to PaymentManager.
 * Result 0 opens the success flow, 9001 opens a retry dialog, and any other code shows a hint or a
 * toast. The retry dialog can pay again, open service, or lead to a promotion dialog matched from
 * GlobalConfig.payDetainments, whose paying branch starts a new payment. A 9001 payment whose
 * dialog could not be shown is replayed on resume, and a resume after a long pause may query the
 * order and refresh the user to detect a VIP change.
 */
package com.solroro.kbdheart.controller

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.PaymentManager
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.dialog.CommonHintDialog
import androidx.core.app.dialog.PayDetainmentDialog
import androidx.core.app.dialog.SubscribeRetryDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.logD
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.extend.goOnLineService
import com.solroro.kbdheart.ui.subscribe.PayMode
import com.solroro.kbdheart.ui.subscribe.PendingPayment
import com.solroro.kbdheart.utils.CustomToast
import org.json.JSONObject

class SpecialPayAssist(val activity: FragmentActivity) : DefaultLifecycleObserver {
    var paymentManager = PaymentManager(activity)
    private var subscribeRetryDialog: SubscribeRetryDialog? = null
    private var payDetainmentDialog: PayDetainmentDialog? = null
    /**
     * Holds a 9001 payment until its retry dialog is actually created. It is cleared by startPay,
     * by dismissAllAndShowSuccess, by release and by onDestroy.
     */
    private var pendingPayment: PendingPayment? = null
    /**
     * Stays 0 until the first onPause, which keeps onResume from querying the order on the very
     * first resume.
     */
    private var lastPauseTime: Long = 0
    /**
     * Set by showPayDetainment. It is invoked when the detainment dialog reports code 0, and when
     * the success flow needs a login.
     */
    private var dialogListener: (() -> Unit)? = null
    /**
     * Armed by showPayDetainment and reset on every onResume, so it only affects the next resume.
     */
    private var refreshUser: Boolean = false

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Same cleanup as onDestroy, except that paymentManager.release() is not called here.
     */
    fun release() {
        pendingPayment = null
        subscribeRetryDialog?.disMissDialog()
        subscribeRetryDialog = null
        payDetainmentDialog?.disMissDialog()
    }

    /**
     * 处理 code=9001：展示续费重试弹窗，并缓存 pendingPayment。
     */
    fun showSubscribeRetry(payment: PendingPayment) {
        this.pendingPayment = payment
        // The dialog is not shown once the activity is finishing or destroyed, or after its
        // fragment state has been saved. In those cases pendingPayment stays set.
        if (!activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
            val result = SubscribeRetryDialog.show(
                activity,
                {
                    subscribeRetryDialog = null
                    showPayDetainment(payment, false, dialogListener)
                },
                { openOnlineService(activity) },
                {
                    subscribeRetryDialog = null
                    paymentManager.initTrace("未完成购买弹窗")
                    startPay(
                        payment.payMode,
                        payment.productId,
                        payment.price,
                        payment.signType,
                        payment.vipType,
                    )
                },
            )
            // A null result keeps pendingPayment, so showPendingPaymentIfResumed can try again on
            // a later resume.
            if (result != null) {
                this.subscribeRetryDialog = result
                //重置
                this.pendingPayment = null
            }
        }
    }

    private fun openOnlineService(activity: FragmentActivity) = goOnLineService(activity)

    private fun startPay(
        payMode: PayMode,
        productId: String,
        payPrice: Float,
        signType: Int,
        vipType: Int,
    ) {
        val mActivity = (activity ?: return)
        if (mActivity.isFinishing) {
            return
        }
        // Cleared before paying, so a previously cached 9001 payment is not replayed during this
        // attempt.
        pendingPayment = null
        paymentManager.pay(
            payMode,
            productId,
            payPrice,
            signType,
            ::onPayCancelled
        ) { code: Int, message: String? ->
            onPayResult(
                vipType,
                payMode,
                productId,
                payPrice,
                signType,
                code,
                message
            )
        }
    }

    /**
     * For example, code 9001 for product P rebuilds a PendingPayment with the same vipType, mode,
     * product, price and sign type. The retry dialog can then start that identical payment again.
     */
    private fun onPayResult(
        vipType: Int,
        payMode: PayMode,
        productId: String,
        payPrice: Float,
        signType: Int,
        code: Int,
        message: String?,
    ) {
        when (code) {
            0 -> dismissAllAndShowSuccess()
            9001 -> showSubscribeRetry(
                PendingPayment(
                    vipType,
                    payMode,
                    productId,
                    payPrice,
                    signType,
                ),
            )

            else -> onPayError(code, message)
        }
    }


    private fun onPayCancelled() {
        //支付取消
    }

    /**
     * Code -100 gets a hint dialog saying the callback may be slow. Any other code shows the
     * message, or a default text when the message is null.
     */
    private fun onPayError(code: Int, message: String?) {
        when (code) {
            -100 -> CommonHintDialog.show(
                activity,
                "温馨提示",
                "支付回调因网络原因可能较慢，稍后请重启app查看支付状态",
                sureBtnText = "我知道了",
            ) {
                onHintConfirmed()
            }

            else -> CustomToast.showShort(message ?: "支付失败，请重试!")
        }
    }

    private fun onHintConfirmed() {
        //不做任何操作
    }

    /**
     * Also reached from onResume when vipType has changed. Only loginRequiredListener is passed,
     * so a logged-out user gets notifyDialogListener instead of the login dialog.
     */
    fun dismissAllAndShowSuccess() {
        pendingPayment = null
        subscribeRetryDialog?.disMissDialog()
        subscribeRetryDialog = null
        logD("showPaySuccess payDetainmentDialog$payDetainmentDialog")
        payDetainmentDialog?.disMissDialog()
        //显示支付成功弹窗
        PaySuccessDialogManager(activity, loginRequiredListener = {
            notifyDialogListener()
        }).showPaySuccess()
    }

    /**
     * A vipType match always wins over a productId match. For example, with [A(vip 2, prod x),
     * B(vip 1, prod y)] and a payment (vip 1, prod x), B is returned. A null or empty list returns
     * null.
     */
    fun findPromotion(payment: PendingPayment): HomeBean.Promotion? {
        val promotions = GlobalConfig.payDetainments ?: emptyList()
        // 1) 优先按 vipType 匹配
        promotions.firstOrNull { it.vipType == payment.vipType }?.let { return it }

        // 2) 若 vipType 无法匹配（或配置缺失），退化为按 productId 匹配
        promotions.firstOrNull { it.productId == payment.productId }?.let { return it }

        return null
    }

    /**
     * 轮询查询订单结果。
     * @param callback 仅返回结果码：0 表示已支付成功；-100 表示查询失败/网络异常（不视为已支付）。
     */
    fun looperQueryOrderState(prePayOrderId: String, payMode: PayMode, callback: (code: Int) -> Unit) {
        // A network error, a null or non-JSON body, a missing code (read as -1) and any nonzero
        // code all map to -100. Only code 0 maps to 0.
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("prepay_id", prePayOrderId)
        jsonObject.put("pay_type", payMode.value)

        AppHttp.post("https://backend.example/keyboard/android/pay/query")
            .upJson(jsonObject.toString()).cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String>() {
                override fun onError(e: NetException) {
                    callback(-100)
                }

                override fun onSuccess(bean: String?) {
                    val code = runCatching { JSONObject(bean ?: "") }.getOrElse { JSONObject() }.optInt("code", -1)
                    // -100 为客户端约定码：查询失败/网络异常，不应视为已支付
                    if (code == 0) {
                        callback(0)
                    } else {
                        callback(-100)
                    }
                }
            })
    }

    private fun showDetainmentDialog(promotion: HomeBean.Promotion) {
        // The new dialog replaces the stored reference. dismissAllAndShowSuccess and onDestroy
        // dismiss whichever dialog is stored here.
        payDetainmentDialog = PayDetainmentDialog.show(
            activity,
            promotion,
        ) { code ->
            onDetainmentResult(promotion, code)
        }
    }

    private fun onDetainmentResult(promotion: HomeBean.Promotion, code: Int) {
        // Code 0 only notifies dialogListener. Any other code pays for the promotion.
        if (code == 0) {
            dialogListener?.invoke()
            return
        }
        paymentManager.initTrace("未支付并退出支付页返回应用_特价弹窗")
        // A payType equal to ALIPAY's value picks ALIPAY, and every other value falls back to
        // WECHAT. A null productId becomes an empty string.
        val payMode = if (promotion.payType == PayMode.ALIPAY.value) {
            PayMode.ALIPAY
        } else {
            PayMode.WECHAT
        }
        startPay(
            payMode,
            promotion.productId ?: "",
            promotion.price,
            promotion.signType,
            promotion.vipType,
        )
    }

    fun showPayDetainment(
        payment: PendingPayment,
        refreshUser: Boolean = true,
        dialogListener: (() -> Unit)? = null,
    ) {
        // The listener, refreshUser and the oldVipType snapshot are all stored before any early
        // return. So even when no promotion matches or the user is already VIP, the next resume
        // can still run the order query.
        this.dialogListener = dialogListener
        this.refreshUser = refreshUser
        //旧数据
        oldVipType = GlobalConfig.vipType
        logD("showPayDetainment ------------------ refreshUser: $refreshUser  dialogIsShowing: ${PayDetainmentDialog.dialogShowing}")
        val promotion = findPromotion(payment) ?: return
        //查找是否已经是vip，如果是就不需要显示续费弹窗
        if (GlobalConfig.isVip) {
            return
        }
        //避免重复先弹
        if (!activity.isFinishing && !PayDetainmentDialog.dialogShowing) {
            // Showing is delayed 144 ms through globalHandler, so the log below still prints the
            // previous dialog reference, not the new one.
            globalHandler.postDelayed({
                showDetainmentDialog(promotion)
            }, 144)
            logD(" payHashCode: ${payDetainmentDialog?.hashCode()}")
        }
    }

    private fun notifyDialogListener() {
        dialogListener?.invoke()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // 延迟下放到消息队列
            activity.window.decorView.post {
                showPendingPaymentIfResumed()
            }
            //刷新个人中心
            if (lastPauseTime != 0L && System.currentTimeMillis() - lastPauseTime > 2500) {
                if (refreshUser) {
                    looperQueryOrderState(
                        paymentManager.mPreOrderId,
                        paymentManager.mPayMode
                    ) {
                        UserInfoManage.getUserInfo {
                            if (oldVipType != GlobalConfig.vipType) {
                                oldVipType = GlobalConfig.vipType
                                dismissAllAndShowSuccess()
                            }
                        }
                    }
                }
            }
            refreshUser = false
    }

    private fun showPendingPaymentIfResumed() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)){
            pendingPayment?.let {
                showSubscribeRetry(it)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pendingPayment = null
        subscribeRetryDialog?.disMissDialog()
        subscribeRetryDialog = null
        payDetainmentDialog?.disMissDialog()
        paymentManager.release()
    }

    companion object {
        /**
         * Shared by every instance in the process. It is written by showPayDetainment and after a
         * detected change in onResume.
         */
        var oldVipType = 0
    }
}
