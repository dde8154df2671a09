/*
 * Builds JSON requests on top of the common parameters and posts them with AppHttp to fetch the
 * membership config, create a prepay order and poll an order's payment state. Results reach
 * callers through a new MutableLiveData per call or, in preSubscribeData, through a callback. Both
 * config fetches pass the returned payDetainments to GlobalConfig before handing the bean on.
 * Polling is a recursive chain: queryPayOrderState starts looperQueryOrderState with five
 * attempts, and each network error schedules the next attempt on globalHandler.
 */
package com.solroro.kbdheart.ui.subscribe

import androidx.core.app.datasupply.GlobalConfig
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.logD
import com.solroro.kbdheart.bean.PayPreOrderBean
import com.solroro.kbdheart.bean.SubscribeBean
import org.json.JSONException
import org.json.JSONObject

class SubscribeModel : BaseModel() {

    /**
     * status = -1 查询失败
     * status = 0 支付成功
     */
    fun queryPayOrderState(
        prePayOrderId: String,
        payMode: PayMode
    ): MutableLiveData<Int> {
        // A new LiveData per call gives each order check its own result, and postValue lets the
        // network callback deliver from any thread.
        val data: MutableLiveData<Int> = MutableLiveData<Int>()
        // Five is the attempt budget, and only network errors use it up, since any server reply
        // ends the chain at once.
        looperQueryOrderState(prePayOrderId, payMode, 5) {
            data.postValue(it)
        }
        return data
    }

    fun looperQueryOrderState(
        prePayOrderId: String,
        payMode: PayMode,
        looperTimes: Int,
        callback: (status: Int) -> Unit
    ) {
        // At zero attempts this calls callback with -1 and returns. So after five errors
        // queryPayOrderState posts -1. Example: five errors mean five requests and five
        // one-second waits.
        if (looperTimes <= 0) {
            callback(-1)
            return
        }
        val json = JsonUtils.getCommonParamJSONObject()
        json.put("prepay_id", prePayOrderId)
        json.put("pay_type", payMode.value)
        AppHttp.post("https://api.example/keyboard/android/pay/query")
            .upJson(json.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String>() {
                override fun onSuccess(bean: String?) {
                    // A null or non-JSON body, or one without a code field, counts as -1, and only
                    // code 0 is treated as paid.
                    val code = try {
                        JSONObject(bean.orEmpty()).optInt("code", -1)
                    } catch (e: JSONException) {
                        -1
                    }
                    // A non-zero code ends polling without a retry. For example, a reply with code
                    // 1 makes the caller see -1 after a single request.
                    if (code == 0) {
                        callback(0)
                    } else {
                        callback(-1)
                    }
                }

                override fun onError(e: NetException) {
                    // The next attempt is posted to the main thread one second later.
                    globalHandler.postDelayed({
                        // The same callback is passed down, and each branch ends in one callback
                        // call or one retry, so the LiveData from queryPayOrderState receives a
                        // single value.
                        looperQueryOrderState(prePayOrderId, payMode, looperTimes - 1, callback)
                    }, 1 * 1000L)
                }
            })
    }

    /**
     * 查询订阅信息
     *
     * @param isInstallAlipay    1安装了支付宝
     * @param addLauncherCount   累加到启动次数上的值
     */
    fun getSubscribeData(
        isInstallAlipay: Int,
        addLauncherCount: Int,
    ): MutableLiveData<SubscribeBean> {
        val data: MutableLiveData<SubscribeBean> = MutableLiveData<SubscribeBean>()
        val json = JsonUtils.getCommonParamJSONObject()
        // is_new is 1 when the stored key_is_first_open flag is true, and 0 when it is false or
        // was never stored.
        json.put("is_new", if (MMKVUtil.getInformation("key_is_first_open", false)) 1 else 0)
        json.put("is_install_alipay", isInstallAlipay)
        // The sent start count is the stored count plus the caller's offset. For example, 3 stored
        // launches with addLauncherCount 1 send 4.
        json.put("app_start_num", GlobalConfig.getEventSingleTimes("key_mm_launcher_times") + addLauncherCount)
        AppHttp.post("https://api.example/keyboard/member/config")
            .upJson(json.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<SubscribeBean>() {
                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    // Observers get null on failure, so they must handle a null SubscribeBean.
                    data.postValue(null)
                }

                override fun onSuccess(bean: SubscribeBean?) {
                    if (bean != null) {
                        // The global detainment config is updated before observers are notified,
                        // and only for a non-null bean.
                        GlobalConfig.updatePayDetainments(bean.payDetainments)
                    }
                    data.postValue(bean)
                }
            })
        return data
    }

    /**
     * 查询支付订单
     *
     * @param payMode 请求支付来源
     */
    @Throws(JSONException::class)
    fun prePayOrder(payMode: PayMode, productId: String): MutableLiveData<PayPreOrderBean> {
        val data: MutableLiveData<PayPreOrderBean> = MutableLiveData<PayPreOrderBean>()
        val json = JsonUtils.getCommonParamJSONObject()
        // JSONObject.put declares JSONException, which is why this method carries @Throws.
        json.put("product_id", productId)
        json.put("pay_type", payMode.value)
        AppHttp.post("https://api.example/keyboard/android/prepay")
            .upJson(json.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<PayPreOrderBean>() {
                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    // A network failure posts null, so observers see the same null as from
                    // getSubscribeData.
                    data.postValue(null)
                }

                override fun onSuccess(bean: PayPreOrderBean?) {
                    // A successful call with a null bean posts nothing, so observers receive no
                    // value in that case.
                    bean?.let {
                        data.postValue(it)
                    }
                }
            })
        return data
    }


    /**
     * Sends the same request and makes the same GlobalConfig update as getSubscribeData, but hands
     * the result to the callback instead of a LiveData, with null on error.
     */
    fun preSubscribeData(
        isInstallAlipay: Int,
        addLauncherCount: Int,
        callback: (data: SubscribeBean?) -> Unit
    ) {
        val json = JsonUtils.getCommonParamJSONObject()
        json.put("is_new", if (MMKVUtil.getInformation("key_is_first_open", false)) 1 else 0)
        json.put("is_install_alipay", isInstallAlipay)
        json.put("app_start_num", GlobalConfig.getEventSingleTimes("key_mm_launcher_times") + addLauncherCount)
        AppHttp.post("https://api.example/keyboard/member/config")
            .upJson(json.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<SubscribeBean>() {
                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    callback(null)
                }

                override fun onSuccess(bean: SubscribeBean?) {
                    if (bean != null) {
                        GlobalConfig.updatePayDetainments(bean.payDetainments)
                    }
                    callback(bean)
                }
            })
    }
}
