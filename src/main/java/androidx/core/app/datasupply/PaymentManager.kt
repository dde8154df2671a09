/*
 * Runs an in-app purchase for a FragmentActivity. pay() checks a busy flag and an optional login,
 * prePayOrder asks the server for an order, and sendPay hands that order to the ALIPAY, WECHAT or
 * HUAWEI branch. A successful SDK result starts polling of the pay/query endpoint. Results reach
 * the caller through the one payCallback stored by pay(): success at most once via
 * successResultReported, and the 9001 incomplete code at most once via incompleteResultReported.
 * As a lifecycle observer it reports abandoned payments on resume and re-queries the order after a
 * pause of 1.5 s or more.
 */
package androidx.core.app.datasupply

import androidx.core.app.datasupply.trace.SubscribeTrace
import androidx.core.app.sdk.HuaWeiAssistActivity
import androidx.core.app.sdk.HuaWeiHelper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.PayPreOrderBean
import com.solroro.kbdheart.ui.subscribe.PayMode
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.utils.CustomToast
import com.solroro.kbdheart.wxapi.WXCallBackListener
import com.solroro.kbdheart.wxapi.WXHolderHelp

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

class PaymentManager(private val activity: FragmentActivity) : BaseModel(), DefaultLifecycleObserver {
    /**
     * Set by release(). Both polling methods return early when it is true, so a pending query
     * chain stops and its callback is never invoked.
     */
    private var isDestroy = false
    /**
     * Wall-clock time of the last onPause. It stays 0 until the first pause, which keeps onResume
     * from querying before any pause has happened.
     */
    private var pauseTime: Long = 0
    private var isPause = false
    /**
     * Replaced by each pay() call, so only the most recent caller hears results, including results
     * of a payment started earlier.
     */
    private var payCallback: ((code: Int, errorMsg: String?) -> Unit)? = null
    private var isPaying = false // 正在支付中
    /**
     * True while an external payment screen is open and no result has come back. onResume uses it
     * together with isPause to report an abandoned payment.
     */
    private var isShouldShowPayDetainment = false // 也要判断有没有回调到结果
    /**
     * Guards the ALIPAY_PAY_DETAINMENT_CODE report. Each pay() resets it to false, and either that
     * report or markExternalPaymentCompleted sets it to true, so at most one incomplete report
     * follows a pay() and none follows an SDK success.
     */
    private val incompleteResultReported = AtomicBoolean(false)
    /**
     * Reset only when pay() gets past the busy check. payCallback therefore sees code 0 at most
     * once per accepted pay(), even when both the order query and the vip check in onResume report
     * success.
     */
    private val successResultReported = AtomicBoolean(false)

    private var upTraceSuccessTime = 0L
    private var traceType = ""

    // 标识订单唯一ID
    var mPreOrderId: String = ""

    // 充值模式
    var mPayMode = PayMode.ALIPAY

    // 支付情况上报
    private var subscribeTrace: SubscribeTrace = SubscribeTrace("")

    /**
     * Registers on the activity lifecycle at construction, so onPause and onResume below run
     * without the caller wiring them up.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Posts product_id and pay_type to the prepay endpoint. On error it clears isPaying and passes
     * the server message, or a default one, to callback. On success it also clears isPaying and
     * forwards the order to sendPay; isPaying is set again later when polling starts. A null body
     * reports -1 with no message.
     */
    private fun prePayOrder(
        payMode: PayMode,
        productId: String,
        signType: Int = 0,
        callback: (Int, String?) -> Unit
    ) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("product_id", productId)
        jsonObject.put("pay_type", payMode.value)
        addRequest(AppHttp.post(BASE_URL + "prepay")
            .upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<PayPreOrderBean>() {
                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    isPaying = false
                    callback.invoke(-1, e.msg ?: "下单失败,请重试")
                    subscribeTrace.payFailed(-1, "下单失败")
                }

                override fun onSuccess(bean: PayPreOrderBean?) {
                    subscribeTrace.createOrder()
                    isPaying = false
                    if (bean == null) {
                        callback.invoke(-1, null)
                    } else {
                        // 下单成功, 移除本地的倒计时信息
                        MMKVUtil.setInformation(MMKV_KEY_UN_PAID_COUNTDOWN, byteArrayOf())
                        UserInfoManage.homeInfoListener?.invoke()
                        sendPay(payMode, productId, bean, signType)
                    }
                }
            })
        )
    }

    /**
     * @param productId 唯一商品ID
     */
    private fun sendPay(payMode: PayMode, productId: String, bean: PayPreOrderBean, signType: Int = 0) {
        // Stored so onResume can re-query this order after the user returns. payResultCallBack
        // clears it on success.
        mPreOrderId = bean.orderId

        subscribeTrace.skipPay()

        // Each branch owns the rest of the flow, including the final payResultCallBack or
        // incomplete report.
        when (payMode) {
            PayMode.ALIPAY -> {
                aliPay(payMode, bean, signType)
            }

            PayMode.WECHAT -> {
                wxPay(payMode, bean)
            }

            PayMode.HUAWEI -> {
                huaWeiPay(payMode ,productId, bean)
            }
        }
    }

    /**
     * Rejects a blank payParam at once with -1. Otherwise it takes one of two paths chosen by
     * signType, and both end in queryPayOrderState on success or reportIncompletePaymentOnce on
     * failure.
     */
    private fun aliPay(payMode: PayMode, bean: PayPreOrderBean, signType: Int) {
        if (bean.payParam.isBlank()) {
            isPaying = false
            payResultCallBack(-1, "支付失败，请重试")
            subscribeTrace.payFailed(-1, "支付参数为空")
            return
        }

        isPause = false
        logD("payMode $payMode signType: $signType" + "  bean: $bean")
        // signType 2 takes the agreement-signing path through OpenAuthTask. Any other value runs a
        // one-off PayTask payment.
        if (signType == 2) {
            // Saves the order id and pay type under the same key as MMKV_KEY_PAY_ORDER, so
            // noticeServer can query this order later if it is still stored. looperQueryOrderState
            // removes the entry when polling starts.
            MMKVUtil.setInformation("key_pay_order", Pair(bean.orderId, mPayMode.value))
            val authTask = OpenAuthTask(activity)
            isShouldShowPayDetainment = true
            var sign = bean.payParam
            // Keeps only the part of payParam from the first "alipay_sdk" onward. For example,
            // "a=1&alipay_sdk=x" becomes "alipay_sdk=x". With no match, the whole string is sent.
            val index = bean.payParam.indexOf("alipay_sdk")
            if (index != -1) {
                sign = bean.payParam.substring(index)
            }
            val map = HashMap<String, String>()
            map["sign_params"] = sign
            authTask.execute(APP_SCHEME, OpenAuthTask.BizType.Deduct, map, { resultCode, memo, result ->
                isPaying = false
                if (result != null) {
                    var msg = String.format(
                        "业务失败，结果码: %s\n" +
                                "结果信息: %s\n" +
                                "结果数据: %s ",
                        resultCode,
                        memo,
                        result.toString()
                    )
                    logD(msg)
                    var code: String? = null
                    val alipayUserAgreementPageSignResponse =
                        result.getString("alipay_user_agreement_page_sign_response")
                    // 用于判断是否签约成功
                    if (resultCode == 9000 && !alipayUserAgreementPageSignResponse.isNullOrBlank()) {
                        code = JSONObject(alipayUserAgreementPageSignResponse).get("code") as String
                        logD("code: $code" + "  ThreadName:" + Thread.currentThread().name)
                        if (code == "10000") {
                            markExternalPaymentCompleted()
                            queryPayOrderState(bean.orderId, payMode)
                            // 支付成功在compare有上报
                        } else {
                            reportIncompletePaymentOnce("签约失败")
                            // A non-numeric inner code is traced as -1.
                            subscribeTrace.payFailed(code.toIntOrNull() ?: -1, memo)
                        }
                    } else {
                        reportIncompletePaymentOnce("签约失败")
                        subscribeTrace.payFailed(resultCode, memo)
                    }
                } else {
                    var msg = String.format(
                        "业务失败，结果码: %s\n" +
                                "结果信息: %s\n" +
                                "结果数据: null ",
                        resultCode,
                        memo
                    )
                    logD(msg)
                    reportIncompletePaymentOnce("签约失败")
                    subscribeTrace.payFailed(resultCode, memo)
                }
            }, true)
        } else {
            // payV2 blocks until the payment UI finishes, so it runs on the ThreadUtils executor.
            // Result handling then switches back to the UI thread, where the shared fields are
            // changed.
            val payThread = Runnable {
                val map = PayTask(activity).payV2(bean.payParam, true)
                activity.runOnUiThread {
                    isShouldShowPayDetainment = true
                    logD(" payParam: ${bean.payParam}")

                    var code = map["resultStatus"]
                    // Only resultStatus 6001 records a cancel trace. It still falls through to the
                    // failure report below.
                    if (code == "6001") {
                        subscribeTrace.cancelPay()
                    }

                    // Maps resultStatus to a success flag: "9000" becomes "0", and anything else,
                    // including a missing key, becomes "-1".
                    code = if (code == "9000") "0" else "-1"
                    logD(" aliPay  result: $map")
                    if (code == "0") {
                        markExternalPaymentCompleted()
                        cacheMentorBg()
                        queryPayOrderState(bean.orderId, payMode)
                    } else {
                        reportIncompletePaymentOnce(map["memo"])
                        var code = map["resultStatus"]
                        subscribeTrace.payFailed(
                            code?.toIntOrNull() ?: -1,
                            map["memo"] ?: "支付宝支付未返会错误描述"
                        )
                    }
                }
            }
            ThreadUtils.getExecutor().execute(payThread)
        }
    }

    /**
     * Refuses the order when the app id, partner id or payParam is missing, reporting -1 right
     * away. Otherwise the listener sends success to polling and failures to the incomplete report.
     */
    private fun wxPay(payMode: PayMode, bean: PayPreOrderBean) {
        if (bean.wxPayAppId.isNullOrBlank() || bean.partnerId.isBlank() || bean.payParam.isBlank()) {
            isPaying = false
            payResultCallBack(-1, "支付失败，请重试")
            return
        }

        isShouldShowPayDetainment = true
        WXHolderHelp.pay(bean, false, object : WXCallBackListener {
            override fun onSuccess(state: Int, code: String?) {
                markExternalPaymentCompleted()
                cacheMentorBg()
                queryPayOrderState(bean.orderId, payMode)
            }

            override fun onFailed(code: Int, msg: String?) {
                logD("onFailed: $code" + " ---- msg: $msg")
                // Every failure is traced and reported as incomplete. On top of that, -2 adds a
                // cancel trace and -100 adds a toast.
                if (code == -2) {
                    subscribeTrace.cancelPay()
                }
                subscribeTrace.payFailed(code, msg ?: "微信支付失败错误描述为NULL")
                reportIncompletePaymentOnce(msg ?: "支付失败")
                if (code == -100) {
                    CustomToast.showShort("支付失败，微信未安装")
                }
            }
        })
    }

    /**
     * Returns silently when the activity is finishing. With no signed-in account it calls
     * HuaWeiHelper.checkEnv first: 0 pays directly, 60050 runs login and pays 300 ms after a
     * successful login, and -1 reports that this environment cannot pay.
     */
    private fun huaWeiPay(payMode: PayMode, productId: String, bean: PayPreOrderBean) {
        if (activity.isFinishing) return
        // 先检测华为账号是否登录，如果没有登录则登录
        if (HuaWeiHelper.authAccount == null) {
            HuaWeiHelper.checkEnv {
                when (it) {
                    0 -> {
                        callHuaWeiPay(payMode, productId, bean)
                    }
                    60050 -> {
                        HuaWeiHelper.login(activity) { code, _ ->
                            if (code == 0) {
                                isShouldShowPayDetainment = false
                                globalHandler.postDelayed({
                                    callHuaWeiPay(payMode, productId, bean)
                                }, 300)
                            } else {
                                isShouldShowPayDetainment = false
                                subscribeTrace.payFailed(-1, "华为账号未登录")
                                payResultCallBack(-1, "华为账号登录失败")
                            }
                        }
                    }
                    -1 -> {
                        isShouldShowPayDetainment = false
                        subscribeTrace.payFailed(-1, "不支持华为支付")
                        payResultCallBack(-1, "支付失败，当前环境不支持华为支付，请切换支付方式并重试")
                    }
                }
            }
        } else {
            callHuaWeiPay(payMode, productId, bean)
        }
    }

    /**
     * The result handler is a static field on HuaWeiAssistActivity, set before HuaWeiHelper.pay
     * starts. A later payment replaces the previous handler.
     */
    private fun callHuaWeiPay(payMode: PayMode, productId: String, bean: PayPreOrderBean) {
        if (activity.isFinishing) return
        HuaWeiAssistActivity.huaweiPayCallback = { code, errorMsg ->
            isShouldShowPayDetainment = false
            when (code) {
                0 -> {
                    markExternalPaymentCompleted()
                    cacheMentorBg()
                    queryPayOrderState(bean.orderId, payMode)
                }
                -1 -> {
                    subscribeTrace.cancelPay()
                    reportIncompletePaymentOnce(errorMsg)
                }
                // 60051 goes straight to payCallback with its own message and does not touch the
                // incomplete or trace reports.
                60051 -> {
                    payResultCallBack(
                        60051,
                        "检测您当前支付使用的华为账户已经购买此会员，可以更换其他华为账户进行支付"
                    )
                }
                else -> {
                    subscribeTrace.payFailed(code, errorMsg.toString())
                    reportIncompletePaymentOnce(errorMsg)
                }
            }
        }

        HuaWeiHelper.pay(activity, productId, bean.orderId)
    }

    /**
     * Polls the order up to five times, then passes the final code through payResultCallBack. The
     * same slow-network message is sent with both a success and a -100 result.
     */
    private fun queryPayOrderState(prePayOrderId: String, payMode: PayMode) {
        // A second pay() is refused until the query below has reported.
        isPaying = true
        looperQueryOrderState(prePayOrderId, payMode, 5) { code ->
            isPaying = false
            payResultCallBack(
                code,
                "支付回调因网络原因可能较慢，稍后请重启app查看支付状态"
            )
        }
    }

    /**
     * Makes one attempt per call. A server code of 0 ends with callback(0); network errors or any
     * other code wait through nextLooper and retry with one attempt fewer. Starting from 5, that
     * is at most five requests about a second apart, and the sixth call, with looperTimes 0,
     * reports -100. A blank order id reports -100 at once.
     */
    private fun looperQueryOrderState(
        prePayOrderId: String,
        payMode: PayMode,
        looperTimes: Int,
        callback: (Int) -> Unit
    ) {
        if (isDestroy) return
        if (looperTimes <= 0 || prePayOrderId.isBlank()) {
            callback.invoke(-100)
            return
        }
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("prepay_id", prePayOrderId)
        jsonObject.put("pay_type", payMode.value)
        // Removes the order saved by the signing path, because this query takes the place of the
        // one noticeServer would send.
        MMKVUtil.remove(MMKV_KEY_PAY_ORDER)
        addRequest(
            AppHttp.post(BASE_URL + "pay/query")
                .upJson(jsonObject.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
                .execute(object : NetCallback<String>() {
                    override fun onError(e: NetException) {
                        nextLooper(prePayOrderId, payMode, looperTimes, callback)
                    }

                    override fun onSuccess(bean: String?) {
                        // A null or malformed body parses as an empty object, so optInt yields -1
                        // and the loop retries instead of throwing.
                        val jsonObject = runCatching { JSONObject(bean ?: "") }.getOrElse { JSONObject() }
                        val code = jsonObject.optInt("code", -1)
                        if (code == 0) {
                            callback.invoke(0)
                        } else {
                            nextLooper(prePayOrderId, payMode, looperTimes, callback)
                        }
                    }
                })
        )
    }

    private fun nextLooper(
        prePayOrderId: String,
        payMode: PayMode,
        looperTimes: Int,
        callback: (Int) -> Unit
    ) {
        // Checked again here, so a release() between the response and this scheduling still stops
        // the chain.
        if (isDestroy) return
        // 等待一秒后再次查询
        globalHandler.postDelayed({
            looperQueryOrderState(prePayOrderId, payMode, looperTimes - 1, callback)
        }, 1000)
    }

    /**
     * Prefetches the configured image URL through GlideUtils after a successful SDK result.
     * Nothing happens when the config or the URL is missing.
     */
    private fun cacheMentorBg() {
        // 缓存一下导师背景
        val mentorBgUrl = GlobalConfig.configBean?.mentorBgUrl
        if (!mentorBgUrl.isNullOrBlank()) {
            GlideUtils.downLoadUrl(mentorBgUrl)
        }
    }

    /**
     * Called on every SDK success before polling. It blocks both the abandoned-payment report in
     * onResume and any later incomplete report for this pay().
     */
    private fun markExternalPaymentCompleted() {
        isShouldShowPayDetainment = false
        incompleteResultReported.set(true)
    }

    /**
     * Clears both flags on every call, but payCallback gets ALIPAY_PAY_DETAINMENT_CODE only on the
     * first call after pay(). Later calls only reset state.
     */
    private fun reportIncompletePaymentOnce(errorMsg: String?) {
        isShouldShowPayDetainment = false
        isPaying = false
        if (incompleteResultReported.compareAndSet(false, true)) {
            payResultCallBack(ALIPAY_PAY_DETAINMENT_CODE, errorMsg)
        }
    }

    private fun reportPaySuccessOnce(errorMsg: String?) {
        if (successResultReported.compareAndSet(false, true)) {
            payCallback?.invoke(0, errorMsg)
        } else {
            logD("忽略重复的支付成功回调")
        }
    }

    /**
     * Code 0 goes through the once-only success report and the throttled trace, then clears
     * mPreOrderId. Every other code reaches payCallback each time it is called.
     */
    private fun payResultCallBack(code: Int, errorMsg: String?) {
        if (code == 0) {
            reportPaySuccessOnce(errorMsg)
            subscribeTraceSuccess()
            mPreOrderId = ""
        } else {
            payCallback?.invoke(code, errorMsg)
        }
    }

    private fun subscribeTraceSuccess() {
        // Traces success at most once per 25 s. A success at 0 s is traced, a second one at 10 s
        // is skipped, and one at 26 s is traced again.
        if (System.currentTimeMillis() - upTraceSuccessTime > 25000) {
            subscribeTrace.paySuccess()
            upTraceSuccessTime = System.currentTimeMillis()
        }
    }

    companion object {

        /**
         * Public so callers can recognise the incomplete-payment result sent by
         * reportIncompletePaymentOnce.
         */
        const val ALIPAY_PAY_DETAINMENT_CODE = 9001

        private const val BASE_URL = "https://api.example/keyboard/android/"
        private const val MMKV_KEY_PAY_ORDER = "key_pay_order"
        private const val MMKV_KEY_UN_PAID_COUNTDOWN = "key_unpaid_countdown"
        private const val APP_SCHEME = "zhixin_kb"

        /**
         * Membership level captured when pay() starts or after login. onResume compares it with
         * GlobalConfig.vipType to detect a purchase the order query missed, then updates it so
         * that change is reported once.
         */
        var oldVipType = 0

        /**
         * Sends one pay/query for the order saved by the signing path, removing it from storage
         * first. The callback receives 0 whether nothing is saved, the request fails or it
         * succeeds, so callers only learn that the attempt is over.
         */
        fun noticeServer(callback: (Int) -> Unit) {
            val pair = MMKVUtil.getInformation(MMKV_KEY_PAY_ORDER, null)
                    as Pair<String, Int>?
            if (pair == null) {
                callback.invoke(0)
                return
            }
            val jsonObject = JsonUtils.getCommonParamJSONObject()
            jsonObject.put("prepay_id", pair.first)
            jsonObject.put("pay_type", pair.second)
            MMKVUtil.remove(MMKV_KEY_PAY_ORDER)
            AppHttp.post(BASE_URL + "pay/query")
                .upJson(jsonObject.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
                .execute(object : NetCallback<String>() {
                    override fun onError(e: NetException) {
                        callback.invoke(0)
                    }

                    override fun onSuccess(bean: String?) {
                        callback.invoke(0)
                    }
                })
        }
    }

    /**
     * pay() fills in mode, product and price on whichever trace is current. Calling this after
     * pay() starts a fresh trace without those values.
     */
    fun initTrace(type: String) {
        traceType = type
        subscribeTrace = SubscribeTrace(type)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // isPause is true only after a real onPause. Together with the detainment flag, it means
        // the user left and came back from the payment UI without a result.
        if (isPause && isShouldShowPayDetainment) {
            logD("处理挽留支付")
            reportIncompletePaymentOnce("支付未完成")
        }

        // After a pause of at least 1500 ms, one query of mPreOrderId runs. A blank id reports
        // -100 right away, and user info is refreshed whatever the code is.
        if (pauseTime != 0L && System.currentTimeMillis() - pauseTime >= 1500) {
            looperQueryOrderState(mPreOrderId, mPayMode, 1) { code ->
                if (code == 0) {
                    subscribeTraceSuccess()
                    mPreOrderId = ""
                }
                UserInfoManage.getUserInfo {
                    if (GlobalConfig.vipType != oldVipType && GlobalConfig.isVip) {
                        oldVipType = GlobalConfig.vipType
                        reportPaySuccessOnce("")
                    }
                }
            }
        }
        // Cleared last, so the check above still sees the pause that just ended.
        isPause = false
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        isPause = true
        pauseTime = System.currentTimeMillis()
    }

    /**
     * Each call replaces payCallback and resets the incomplete flag and trace data before the busy
     * check. A second call refused with the frequency toast therefore still redirects results of
     * the running payment to its own callback.
     */
    fun pay(
        payMode: PayMode,
        productId: String,
        payPrice: Float,
        signType: Int = 0,
        loginCallback: (() -> Unit)? = null,
        payCallback: (code: Int, errorMsg: String?) -> Unit
    ) {
        this.payCallback = payCallback
        incompleteResultReported.set(false)
        isShouldShowPayDetainment = false

        subscribeTrace.payModel = payMode
        subscribeTrace.productId = productId
        subscribeTrace.price = payPrice
        subscribeTrace.enterSubscribe()
        subscribeTrace.click()
        if (isPaying) {
            ToastUtils.showShort("支付频繁")
            return
        }
        successResultReported.set(false)
        isPaying = true
        mPayMode = payMode
        oldVipType = GlobalConfig.vipType
        // With login interception on and no login, the order is placed only after the dialog
        // reports success. A result of -1 from the dialog ends with a -1 result.
        if (GlobalConfig.payLoginIntercept() && !GlobalConfig.isLogin()) {
            // 如果打开了登录拦截
            UserInfoManage.showLoginDialog(activity, loginSuccessCallBack = { cancel ->
                when (cancel) {
                    -1 -> {
                        isPaying = false
                        payCallback.invoke(-1, "取消登录")
                    }
                    else -> {
                        oldVipType = GlobalConfig.vipType
                        // vipType 8 after login ends the flow. Inside VipActivity or
                        // VipActivitiesActivity the activity is closed; elsewhere payCallback gets
                        // -1 with a message.
                        if (GlobalConfig.vipType == 8) {
                            isPaying = false
                            if (activity is VipActivity || activity is VipActivitiesActivity) {
                                activity.finish()
                            } else {
                                payCallback.invoke(-1, "您已经开通终身会员")
                            }
                        } else {
                            loginCallback?.invoke()
                            prePayOrder(payMode, productId, signType, payCallback)
                        }
                    }
                }
            })
        } else {
            loginCallback?.invoke()
            prePayOrder(payMode, productId, signType, payCallback)
        }
    }

    /**
     * Stops any polling chain at its next step, allows a new pay(), and calls
     * BaseModel.cleanRequest for the requests added through addRequest.
     */
    fun release() {
        isDestroy = true
        isPaying = false
        super.cleanRequest()
    }
}
