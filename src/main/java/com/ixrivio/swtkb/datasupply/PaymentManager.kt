/*
 * Runs one purchase flow per activity. pay() uses the paying flag to refuse overlapping attempts,
 * may first show a login dialog, then posts a prepay request and hands the returned order to the
 * channel that PayMode selects: Alipay payment or agreement signing, WeChat, or the HuaWeiHelper
 * flow. A reported channel success leads to server status queries, up to five of them one second
 * apart, and the outcome goes to the stored payCallback. As a lifecycle observer, the class
 * reports ALIPAY_PAY_DETAINMENT_CODE when the activity resumes while a channel flow is still
 * marked in progress. After a pause of at least 2.5 s it makes a single status query and refreshes
 * user info.
 */
package com.ixrivio.swtkb.datasupply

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
import com.ixrivio.swtkb.datasupply.trace.SubscribeTrace
import com.ixrivio.swtkb.sdk.HuaWeiAssistActivity
import com.ixrivio.swtkb.sdk.HuaWeiHelper
import com.garsafen.chat.bean.PayPreOrderBean
import com.garsafen.chat.ui.subscribe.PayMode
import com.garsafen.chat.ui.subscribe.VipActivitiesActivity
import com.garsafen.chat.ui.subscribe.VipActivity
import com.garsafen.chat.utils.CustomToast
import com.garsafen.chat.wxapi.WXCallBackListener
import com.garsafen.chat.wxapi.WXHolderHelp
import org.json.JSONObject

class PaymentManager(private val activity: FragmentActivity) : BaseModel(), DefaultLifecycleObserver {

    /**
     * Replaced on each pay() call, even one that is then refused. Every channel result goes
     * through it, so a newer pay() also receives results still pending from an older one.
     */
    private var payCallback: ((code: Int, msg: String?) -> Unit)? = null
    /**
     * True while an external payment or signing screen is expected in front. onResume combines it
     * with paused to detect a return that had no channel callback.
     */
    private var payInProgress = false
    /**
     * Blocks overlapping pay() calls. It is cleared on each failure path, when the prepay response
     * arrives, when status polling ends, and in release().
     */
    private var paying = false
    /**
     * Set by onPause and cleared in dispatchPay and at the end of onResume.
     */
    private var paused = false
    /**
     * Stays zero until the first pause and is never reset afterwards. Every later resume after a
     * long pause therefore runs the status check.
     */
    private var lastPauseTime = 0L
    /**
     * Once true, queryPayStatus and scheduleRetryQuery return at once, so pending polling stops
     * without ever invoking its callback.
     */
    private var released = false
    private var traceType = ""
    /**
     * Until initTrace replaces it, events go to a trace created with an empty type.
     */
    private var trace = SubscribeTrace("")
    /**
     * Holds the order id of the latest prepay response, which onResume queries. While it is blank,
     * queryPayStatus ends with -100.
     */
    var mPreOrderId =""

    var mPayMode = PayMode.ALIPAY

    init {
        // Registering here means onPause and onResume arrive for as long as the activity's
        // lifecycle runs.
        activity.lifecycle.addObserver(this)
    }

    /**
     * Sends the common parameters plus product_id and pay_type with caching off. paying is cleared
     * as soon as any response arrives, and queryPayStatusDelayed sets it again if polling starts
     * later.
     */
    private fun requestPrepay(payMode: PayMode, productId: String, signType: Int, payCallback: (Int, String?) -> Unit) {
        val prepayParam = JsonUtils.getCommonParamJSONObject().apply {
            put("product_id", productId)
            put("pay_type", payMode.value)
        }.let { it.toString() }
        val request = AppHttp.post("https://pay.example/keyboard/android/prepay")
            .upJson(prepayParam)
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<PayPreOrderBean>() {
                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    paying = false
                    // A NetException without msg falls back to the default order-failure message.
                    payCallback(-1, e.msg ?: "下单失败,请重试")
                    trace.payFailed()
                }

                override fun onSuccess(bean: PayPreOrderBean?) {
                    trace.createOrder()
                    paying = false
                    // A null body reports -1 with no message, and no channel step runs.
                    if (bean == null) {
                        payCallback(-1, null)
                        return
                    }
                    MMKVUtil.setInformation("key_unpaid_countdown", byteArrayOf())//移除支付倒计时
                    UserInfoManage.homeInfoListener?.invoke()
                    onPrepaySuccess(payMode, productId, bean, signType)
                }
            })
        // Registers the request with BaseModel, whose cleanRequest() release() calls.
        addRequest(request)
    }

    private fun onPrepaySuccess(payMode: PayMode, productId: String, bean: PayPreOrderBean, signType: Int) {
        // Stored before the channel starts, so onResume can query this order even if the channel
        // never reports back.
        mPreOrderId = bean.orderId
        trace.skipPay()
        when (payMode) {
            PayMode.ALIPAY -> {
                dispatchPay(payMode, bean, signType)
            }
            PayMode.WECHAT -> {
                payWechat(payMode, bean)
            }
            PayMode.HUAWEI -> {
                payHuawei(payMode, productId, bean)
            }
        }
    }

    private fun dispatchPay(payMode: PayMode, bean: PayPreOrderBean, signType: Int) {
        // A blank payParam fails at once, before any payment UI opens.
        if (bean.payParam.isBlank()) {
            paying = false
            notifyPayCallback(-1, "支付失败，请重试")
            trace.payFailed()
            return
        }
        // Clears any earlier pause so that it cannot combine with payInProgress and trigger the
        // detainment report in onResume.
        paused = false
        logD("payMode $payMode signType: $signType  bean: $bean")
        // signType 2 selects agreement signing through OpenAuthTask. Any other value runs a plain
        // PayTask payment.
        if (signType == 2) {
            // Persists the order id and pay type so noticeServer can query this order later.
            // queryPayStatus removes the entry again.
            MMKVUtil.setInformation(
                "key_pay_order",
                Pair(bean.orderId, mPayMode.value)
            )
            OpenAuthTask(activity).apply {
                // Set before the signing screen opens. If the activity resumes before the callback
                // runs, onResume reports ALIPAY_PAY_DETAINMENT_CODE.
                payInProgress = true
                execute(
                    "zhixin_kb",
                    OpenAuthTask.BizType.Deduct,
                    hashMapOf<String, String>().apply {
                        // Passes payParam from the first "alipay_sdk" onward. For example,
                        // "a=1&alipay_sdk=x" becomes "alipay_sdk=x". Without the marker, the whole
                        // string is sent.
                        val iIndex = bean.payParam.indexOf("alipay_sdk")
                        put(
                            "sign_params",
                            if (iIndex == -1) bean.payParam else bean.payParam.substring(iIndex)
                        )
                    }, { code, memo, result ->
                    payInProgress = false
                    paying = false
                    result?.let {
                        val resultInfo = String.format(
                            "业务失败，结果码: %s" + "\n" + "结果信息: %s" + "\n" + "结果数据: %s ",
                            code, memo, it.toString()
                        )
                        logD(resultInfo)
                        val alipayUserAgreementPageSignResponse: String? =
                            it.getString("alipay_user_agreement_page_sign_response")
                        // Success needs code 9000 plus a non-blank sign response whose inner code
                        // is "10000". Every other combination, including a null result, reports
                        // ALIPAY_PAY_DETAINMENT_CODE.
                        if (code == 9000 && alipayUserAgreementPageSignResponse?.isNotBlank() == true) {
                            // This local shadows the callback's numeric code and holds the string
                            // code from inside the sign response.
                            val code: String =
                                JSONObject(alipayUserAgreementPageSignResponse).get("code") as String
                            logD("code: $code  ThreadName:" + Thread.currentThread().name)
                            if (code == "10000") {
                                queryPayStatusDelayed(bean.orderId, payMode)
                            } else {
                                notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, "签约失败")
                            }
                        } else {
                            notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, "签约失败")
                        }
                    } ?: let {
                        val resultInfo = String.format(
                            "业务失败，结果码: %s" + "\n" + "结果信息: %s" + "\n" + "结果数据: null ",
                            code, memo
                        )
                        logD(resultInfo)
                        notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, "签约失败")
                    }
                }, true)
            }
        } else {
            // payV2 blocks until the cashier closes, so it runs on the executor, and runAlipayTask
            // brings its result back to the UI thread.
            ThreadUtils.executor.execute {
                runAlipayTask(bean, payMode)
            }
        }
    }

    private fun runAlipayTask(bean: PayPreOrderBean, payMode: PayMode) {
        val alipay = PayTask(activity)
        val result = alipay.payV2(bean.payParam, true)
        activity.runOnUiThread {
            payInProgress = true
            onAlipayResult(bean, result, payMode)
        }
    }

    private fun scheduleRetryQuery(prePayOrderId: String, payMode: PayMode, looperTimes: Int, callback: (Int) -> Unit) {
        // After release() nothing is posted, so the callback passed to queryPayStatus is never
        // invoked.
        if (released) return
        // Waits 1 s on the main looper, then queries again with one attempt fewer.
        globalHandler.postDelayed({
            queryPayStatus(prePayOrderId, payMode, looperTimes - 1, callback)
        }, 1000)
    }

    /**
     * Sets paying and starts five attempts, the first sent immediately. The callback gets 0 on the
     * first success or -100 after the fifth failure. For example, if all five attempts fail,
     * queries go out at about 0, 1, 2, 3 and 4 s plus network time, and the last retry then
     * reaches looperTimes 0. Either code is forwarded with the same slow-network message.
     */
    private fun queryPayStatusDelayed(prePayOrderId: String, payMode: PayMode) {
        paying = true
        queryPayStatus(prePayOrderId, payMode, looperTimes = 5) { code ->
            paying = false
            notifyPayCallback(code, "支付回调因网络原因可能较慢，稍后请重启app查看支付状态")
        }
    }

    private fun queryPayStatus(prepayId: String, payMode: PayMode, looperTimes: Int, callback: (Int) -> Unit) {

        if (released) {
            return
        }
        // Runs out of attempts, or has no order to query; both cases end the chain with -100.
        if (looperTimes <= 0 || prepayId.isBlank()) {
            callback(-100)
            return
        }

        val prepayParam = JsonUtils.getCommonParamJSONObject().apply {
            put("prepay_id", prepayId)
            put("pay_type", payMode.value)
        }.let { it.toString() }

        // Removed before every query, so noticeServer does not query again an order this poll has
        // already handled.
        MMKVUtil.remove("key_pay_order")
        val request = AppHttp.post("https://pay.example/keyboard/android/pay/query")
            .upJson(prepayParam)
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String>() {
                override fun onError(e: NetException) {
                    scheduleRetryQuery(prepayId, payMode, looperTimes, callback)
                }

                override fun onSuccess(bean: String?) {
                    // Counts as paid only when the body parses as JSON with code 0. A null or
                    // unparsable body, or a missing code, yields -1 and leads to a retry.
                    val result = runCatching { JSONObject(bean ?: "") }.getOrElse { JSONObject() }.optInt("code", -1) == 0
                    if (result) {
                        callback(0)
                    } else {
                        scheduleRetryQuery(prepayId, payMode, looperTimes, callback)
                    }
                }
            })
        addRequest(request)
    }


    private fun onAlipayResult(bean: PayPreOrderBean, result: MutableMap<String, String>, payMode: PayMode) {
        logD(" payParam: ${bean.payParam}")
        val resultStatus = result["resultStatus"]
        payInProgress = false
        // Status 6001 or 6002 is traced as a cancellation but is still reported as a failure
        // below.
        if (resultStatus == "6001" || resultStatus == "6002") {
            trace.cancelPay()
        }
        // resultStatus 为 “9000” 则代表支付成功
        val code = if (resultStatus == "9000") 0 else -1
        logD(" aliPay  result: $result")
        if (code == 0) {
            // Preloads the mentor background image once the channel reports success, in parallel
            // with polling.
            loadMentorBackground()
            queryPayStatusDelayed(bean.orderId, payMode)
        } else {
            paying = false
            notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, result["memo"])
            trace.payFailed()
        }
    }

    private fun loadMentorBackground() {
        // Downloads only when the config exists and its URL is not blank.
        val mentorBgUrl = GlobalConfig.configBean?.mentorBgUrl
        mentorBgUrl?.takeIf { it.isNotBlank() }?.let { GlideUtils.downLoadUrl(it) }
    }

    private fun notifyPayCallback(code: Int, errorMsg: String?) {
        // Does nothing when no callback has been set yet.
        payCallback?.invoke(code, errorMsg)
    }

    private fun payWechat(payMode: PayMode, bean: PayPreOrderBean) {
        // Both partnerId and payParam are required. Otherwise -1 is reported without any trace
        // event.
        if (bean.partnerId.isBlank() || bean.payParam.isBlank()) {
            paying = false
            notifyPayCallback(-1, "支付失败，请重试")
            return
        }
        payInProgress = true
        WXHolderHelp.pay(bean, false, object : WXCallBackListener {
            override fun onFailed(errorCode: Int, msg: String?) {
                logD("onFailed: $errorCode ---- msg: $msg")
                paying = false
                // errorCode -2 is traced as a cancellation as well as a failure.
                if (errorCode == -2) {
                    trace.cancelPay()
                }
                trace.payFailed()
                payInProgress = false
                notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, msg ?: "支付失败")
                // -100 also shows a toast, on top of the callback report.
                if (errorCode == -100) {
                    CustomToast.showShort("支付失败，微信未安装")
                }
            }

            override fun onSuccess(state: Int, code: String?) {
                loadMentorBackground()
                queryPayStatusDelayed(bean.orderId, payMode)
                payInProgress = false
            }
        })
    }

    private fun payHuawei(payMode: PayMode, productId: String, bean: PayPreOrderBean) {
        if (activity.isFinishing) return
        // Without an account, checkEnv decides: 0 starts payment, 60050 asks for login first, and
        // -1 fails. Any other code has no branch, so nothing is reported.
        if (HuaWeiHelper.authAccount == null) {
            HuaWeiHelper.checkEnv { code ->
                when (code) {
                    0 -> {
                        launchHuaweiPay(payMode, productId, bean)
                    }

                    // 需要先登录华为账号
                    60050 -> {
                        loginForHuaweiPay(payMode, productId, bean)
                    }

                    -1 -> {
                        payInProgress = false
                        trace.payFailed()
                        notifyPayCallback(-1, "支付失败，当前环境不支持华为支付，请切换支付方式并重试")
                    }
                }
            }
        } else {
            launchHuaweiPay(payMode, productId, bean)
        }
    }

    private fun loginForHuaweiPay(payMode: PayMode, productId: String, bean: PayPreOrderBean) {
        // After a successful login, payment starts 300 ms later on globalHandler rather than
        // directly inside the login callback.
        HuaWeiHelper.login(activity) { code, _ ->
            if (code == 0) {
                payInProgress = false
                globalHandler.postDelayed({
                    launchHuaweiPay(payMode, productId, bean)
                }, 300L)
            } else {
                payInProgress = false
                trace.payFailed()
                notifyPayCallback(-1, "华为账号登录失败")
            }
        }
    }

    private fun launchHuaweiPay(payMode: PayMode, productId: String, bean: PayPreOrderBean) {
        if (activity.isFinishing) return
        // The result handler is kept in a static field on HuaWeiAssistActivity, so a later launch
        // replaces the receiver for this order.
        HuaWeiAssistActivity.huaweiPayCallback = { code, result ->
            onHuaweiPayResult(bean, payMode, code, result)
        }
        HuaWeiHelper.pay(activity, productId, bean.orderId)
    }

    private fun onHuaweiPayResult(bean: PayPreOrderBean, payMode: PayMode, code: Int, result: String) {
        payInProgress = false
        // 0 starts polling, -1 is traced as a cancellation, and 60051 is passed through with its
        // own code. Every other code is traced as a failure and reported as
        // ALIPAY_PAY_DETAINMENT_CODE.
        when (code) {
            0 -> {
                loadMentorBackground()
                queryPayStatusDelayed(bean.orderId, payMode)
            }

            -1 -> {
                trace.cancelPay()
                notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, result)
            }

            60051 -> {
                notifyPayCallback(60051, "检测您当前支付使用的华为账户已经购买此会员，可以更换其他华为账户进行支付")
            }

            else -> {
                trace.payFailed()
                notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, result)
            }
        }
    }

    /**
     * Public entry point. price and click are traced before the duplicate check, so refused taps
     * are recorded too. oldVipType keeps the vip type from before payment, which onResume compares
     * against.
     */
    fun pay(payMode: PayMode, productId: String, payPrice: Float, signType: Int = 0, loginCallback: (() -> Unit)? = null, payCallback: (code: Int, msg: String?) -> Unit) {
        this.payCallback = payCallback
        trace.price = payPrice
         trace.click()
        if (paying) {
            ToastUtils.showShort("支付频繁")
            return
        }
        paying = true
        this.mPayMode = payMode
        oldVipType = GlobalConfig.getVipType()
        // Login is demanded only when the config enables the intercept and the user is logged out.
        // The prepay then waits for the dialog result.
        if (GlobalConfig.payLoginIntercept() && !GlobalConfig.isLogin()) {
            UserInfoManage.showLoginDialog(activity) {
                onLoginDialogResult(payCallback, loginCallback, payMode, productId, signType, it)
            }
        } else {
            loginCallback?.invoke()
            requestPrepay(payMode, productId, signType, payCallback)
        }
    }

    /**
     * code -1 means the login was cancelled. Any other code continues, with the vip type read
     * again because login may have switched accounts.
     */
    private fun onLoginDialogResult(payCallback: (code: Int, msg: String?) -> Unit, loginCallback: (() -> Unit)?, payMode: PayMode, productId: String, signType: Int, code:Int) {
        if(code == -1) {
            paying = false
            payCallback(-1, "取消登录")
        } else {
            oldVipType = GlobalConfig.getVipType()
            // For vip type 8 no order is placed. A VipActivity or VipActivitiesActivity closes
            // itself, and any other activity reports that lifetime membership is already active.
            if (GlobalConfig.getVipType() == 8) {
                paying = false
                if(activity is VipActivity || activity is VipActivitiesActivity) {
                    activity.finish()
                } else {
                    payCallback(-1, "您已经开通终身会员")
                }
            } else {
                loginCallback?.invoke()
                requestPrepay(payMode, productId, signType, payCallback)
            }
        }
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        paused = true
        // Records the pause time so onResume can measure how long the activity stayed in the
        // background.
        lastPauseTime = System.currentTimeMillis()
    }

    /**
     * Example: paused at 10,000 ms and resumed at 12,600 ms gives 2,600 ≥ 2,500, so one query
     * runs. Its callback runs on success and also after the single retry fails, and in both cases
     * it refreshes user info. Success is reported only when the vip type changed and the user is
     * now vip.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (paused && payInProgress) {
            logD("处理挽留支付")
            paying = false
            notifyPayCallback(ALIPAY_PAY_DETAINMENT_CODE, "签约失败")
            payInProgress = false
        }
        if (lastPauseTime != 0L) {
            if (System.currentTimeMillis() - lastPauseTime >= 2500L) {
                queryPayStatus(mPreOrderId, mPayMode, looperTimes = 1) {
                    UserInfoManage.getUserInfo { _ ->
                        if(oldVipType != GlobalConfig.getVipType() && GlobalConfig.isVip()) {
                            oldVipType = GlobalConfig.getVipType()
                            trace.paySuccess()
                            payCallback?.invoke(0, "")
                        }
                    }
                }
            }
        }
        // Cleared last, after both checks have read the paused state.
        paused = false
    }

    fun initTrace(type: String) {
        // Must be called before pay() for events to carry this type; the old trace is simply
        // replaced.
        this.traceType = type
        trace = SubscribeTrace(type)
    }

    /**
     * Sets released first so pending retries stop, then clears paying so pay() works again, then
     * drops the requests registered through addRequest.
     */
    fun release() {
        released = true
        paying = false
        super.cleanRequest()
    }

    companion object {
        /**
         * Code reported when a channel fails or the user returns without a result, as distinct
         * from the plain -1 of setup failures.
         */
        const val ALIPAY_PAY_DETAINMENT_CODE = 9001
        /**
         * Lives in the companion, so every PaymentManager instance shares one snapshot.
         */
        var oldVipType:Int = 0

        /**
         * Queries the order stored during agreement signing, once, removing the entry first. The
         * callback always receives 0, whether nothing was stored, the query failed or it
         * succeeded, so callers learn only that this step has ended.
         */
        fun noticeServer(callback:(Int) -> Unit) {
            val pair = MMKVUtil.getInformation("key_pay_order", null) as Pair<String, Int>?
                ?: let {
                    callback(0)
                    return
                }
            val params = JsonUtils.getCommonParamJSONObject().apply {
                put("prepay_id", pair.first)
                put("pay_type", pair.second)
            }
            MMKVUtil.remove("key_pay_order")
            AppHttp.post("https://pay.example/keyboard/android/pay/query")
                .upJson(params.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
                .execute(object : NetCallback<String>() {
                    override fun onError(e: NetException) {
                        callback(0)
                    }

                    override fun onSuccess(bean: String?) {
                        callback(0)
                    }
                })
        }
    }
}
