/*
 * Drives a discounted-price retention dialog around payment for one activity and observes that
 * activity's lifecycle. showPayDetainment stores the listener and refresh flag, records the VIP
 * type and shows the dialog after 144 ms. Paying from the dialog goes through PaymentManager,
 * whose result leads to the success flow, the retention dialog again, or an error. A resume more
 * than 2.5 seconds after pausing, with refreshUser set, reloads user info, and a changed VIP type
 * counts as a successful payment.
 */
package com.garsafen.chat.controller

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.logD
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.PaymentManager
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.dialog.CommonHintDialog
import com.ixrivio.swtkb.dialog.PayDetainmentDialog
import com.garsafen.chat.bean.HomeBean
import com.garsafen.chat.ui.subscribe.PayMode
import com.garsafen.chat.utils.CustomToast
import org.json.JSONObject

class SpecialPayAssist(val activity: FragmentActivity): DefaultLifecycleObserver {
    var paymentManager = PaymentManager(activity)
   private var payDetainmentDialog : PayDetainmentDialog? = null
    private var dialogListener : (()->Unit)?  = null
    /**
     * 上次进入后台的时间戳
     */
    private var pauseTime = 0L
    /**
     * Set by showPayDetainment and cleared on every resume, so the order check can run only on the
     * first resume after each call.
     */
    private var refreshUser = false

    init {
        activity.lifecycle.addObserver(this)
    }

    private fun showPayError(code: Int, message: String?) {
        // -100 shows a hint dialog asking the user to check later; any other code shows the
        // message, or a default text, as a toast.
        if (code == -100) {
            CommonHintDialog.show(
                activity,
                "温馨提示",
                "支付回调因网络原因可能较慢，稍后请重启app查看支付状态",
                rightBtn = "我知道了"
            ) {
            }
        } else {
            CustomToast.showShort(message?: "支付失败，请重试!")
        }
    }

    private fun startPay(
        type: PayMode,
        productId: String,
        pricePrice: Float,
        signType: Int,
    ) {
        if (activity == null) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        paymentManager.pay(type, productId, pricePrice, signType, {
        }) { i, message ->
            if (i == 0) {
                //成功pay
                onPaySuccess()
            } else if (i == 9001) {
                // 9001 reopens the retention dialog with refreshUser false and the current
                // listener.
                showPayDetainment(false, dialogListener)
            } else {
                showPayError(i, message)
            }
        }
    }

    private fun showDetainmentDialog(promotion : HomeBean.Promotion) {
        payDetainmentDialog = PayDetainmentDialog.show(activity){
            // A result of 0 only runs the listener; any other value starts payment for the
            // promotion's product.
            if (it == 0){
                dialogListener?.invoke()
            }else{
                paymentManager.initTrace("未支付并退出支付页返回应用_特价弹窗")
                startPay(
                    if (promotion.payType != PayMode.ALIPAY.value) {
                        PayMode.WECHAT
                    } else {
                        PayMode.ALIPAY
                    }, promotion.productId ?: "", promotion.price, promotion.signType
                )
            }
        }
    }

    /**
     * Reports 0 only when the server answers with code 0; network errors and every other code give
     * -100.
     */
    fun queryOrderState(prePayOrderId: String,payMode: PayMode,callback:(Int)->Unit){

        val commonParamJSONObject = JsonUtils.getCommonParamJSONObject()
        commonParamJSONObject.put("prepay_id",prePayOrderId)
        commonParamJSONObject.put("pay_type",payMode.value)
        AppHttp.post("https://heart.service.example/keyboard/android/pay/query")
            .upJson(commonParamJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String>(){
                override fun onError(e: NetException) {
                    callback.invoke(-100)
                }

                override fun onSuccess(bean: String?) {
                    // A null or unparsable body becomes an empty object, so code falls to -1 and
                    // the callback gets -100.
                    val jsonObject = runCatching { JSONObject(bean?:"") }.getOrElse { JSONObject() }
                    val code = jsonObject.optInt("code",-1)
                   if (code == 0){
                       callback.invoke(0)
                   }else{
                       callback.invoke(-100)
                   }
                }

            })
    }

    fun onPaySuccess() {
        logD("showPaySuccess payDetainmentDialog$payDetainmentDialog")
        payDetainmentDialog?.disMissDialog()
        val dismissListener = {
            dialogListener?.invoke()
        }
        PaySuccessDialogManager(activity,dismissListener).showPaySuccess()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        payDetainmentDialog?.disMissDialog()
        paymentManager.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseTime = System.currentTimeMillis()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        if (pauseTime != 0L){
            // Example: pausing at t=10000 and resuming at t=13000 gives 3000 > 2500, so the check
            // runs if refreshUser is set; resuming at t=12000 skips it.
            if (System.currentTimeMillis() - pauseTime > 2500L && refreshUser){
                // The query's result code is ignored; user info is reloaded either way.
                queryOrderState(paymentManager.mPreOrderId,paymentManager.mPayMode){
                    UserInfoManage.getUserInfo {
                        if (oldVipType != GlobalConfig.vipType){
                            // Updated before onPaySuccess so a later resume with the same VIP type
                            // does not show success twice.
                            oldVipType = GlobalConfig.vipType
                            onPaySuccess()
                        }
                    }
                }
            }
        }
        refreshUser = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun release() {
        payDetainmentDialog?.disMissDialog()
    }

    companion object{
        /**
         * Lives in the companion object, so all instances share the VIP type recorded last.
         */
        var oldVipType = 0
    }

    fun showPayDetainment(refreshUser: Boolean = true,dialogListener: (() -> Unit)? = null) {
        this.dialogListener = dialogListener
        this.refreshUser = refreshUser
        // Recorded before the early returns, so a later resume compares against this value even
        // when no dialog is shown.
        oldVipType = GlobalConfig.vipType
        logD("showPayDetainment ------------------ refreshUser: $refreshUser  dialogIsShowing: ${PayDetainmentDialog.dialogShowing}")
        var promotion = GlobalConfig.homeBean?.payDetainment ?: return
          if (GlobalConfig.isVip()){
            return
        }
        if (activity.isFinishing || PayDetainmentDialog.dialogShowing) {
            return
        }

        globalHandler.postDelayed({
            showDetainmentDialog(promotion = promotion)
        }, 144)
        logD(" payHashCode: ${payDetainmentDialog?.hashCode()}")
    }

}
