/*
 * Runs a single Huawei HMS operation, either an IAP purchase or an account sign-in, inside a
 * borderless activity and then finishes. callPay launches it with fromType 1 to start a purchase,
 * and any other launch, where fromType defaults to 0, starts sign-in. Both flows start an HMS
 * screen for a result, using request code 6666 for payment and 8888 for sign-in. onActivityResult
 * parses that result and reports it through the static companion callbacks. Callers must assign
 * huaweiPayCallback or huaweiLoginListener before launching, because the activity reads them only
 * when a result arrives.
 */
package com.ixrivio.swtkb.sdk

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.logI
import com.ixrivio.base.view.rounded.RoundedLinearLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.solroro.kbdheart.R

class HuaWeiAssistActivity : AppCompatActivity() {

    private lateinit var loadingLayout: RoundedLinearLayout
    private var productId : String? = null
    private var orderNo : String? = null
    private var fromType : Int = 0

    companion object{
        /**
         * On success this is called with 0 and the account, and on failure with the ApiException
         * status code and null.
         */
        var huaweiLoginListener : ((Int, AuthAccount?) -> Unit)? = null
        /**
         * Codes used below: 0 for success, -1 for cancel or missing data, -2 for failure, and
         * 60051 for an item that is already owned.
         */
        var huaweiPayCallback : ((code : Int, message : String) -> Unit)? = null
        /**
         * Only puts the extras and starts the activity; it does not set huaweiPayCallback.
         */
        fun callPay(context: Context, productId: String, orderNo: String){
            val intent = Intent(context, HuaWeiAssistActivity::class.java).putExtra("productId",productId).putExtra("orderNo",orderNo).putExtra("fromType",1)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.activity_huawei_login)
        loadingLayout = findViewById(R.id.rll_loading)
        val fl_container = findViewById<FrameLayout>(R.id.fl_container)
        // Hides the first child of the LinearLayout two levels above fl_container, and any
        // exception from that layout lookup is caught so onCreate continues.
        try {
            val rootView = fl_container.parent.parent
            if(rootView is LinearLayout) {
                rootView.getChildAt(0).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        productId = intent.getStringExtra("productId")
        orderNo = intent.getStringExtra("orderNo")
        fromType = intent.getIntExtra("fromType",0)
        // Tapping outside the content finishes the activity without calling either callback.
        fl_container.setOnClickListener {
            finish()
        }
        if(fromType == 1){
            startPurchase()
        }else{
            startLogin()
        }
    }

    private fun startPurchase() {
        val request = PurchaseIntentReq().apply {
            this.productId = this@HuaWeiAssistActivity.productId
            this.priceType = 1
            // The order number is attached to the purchase request as its developer payload.
            developerPayload = orderNo
        }
        logI("发起支付 productId: $productId  orderNo: $orderNo")
        Iap.getIapClient(this)
            .createPurchaseIntent(request)
            .addOnSuccessListener { result ->
                val status = result.status
                // The payment screen opens only when the status has a resolution, and its outcome
                // comes back to onActivityResult under 6666.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(this, 6666)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                        deliverResult(-2, "支付失败")
                    }
                }
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    val errorStatus = e.status
                    val errorCode = e.statusCode
                    logD("call Pay Exception code : $errorCode msg: ${errorStatus.statusMessage} ")
                    deliverResult(-2, "支付失败")
                } else {
                    logD("payError: ${e.message} ")
                    deliverResult(-2, "支付失败")
                }
            }
    }

    private fun startLogin(){
        val authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .createParams()
        val service = AccountAuthManager.getService(this, authParams)
        // The sign-in result returns to onActivityResult under 8888, with an authorization code
        // requested.
        startActivityForResult(service.signInIntent, 8888)
    }

    /**
     * Every payment outcome goes through here, so the callback runs and then the activity closes.
     */
    private fun deliverResult(code: Int, message: String) {
        huaweiPayCallback?.invoke(code, message)
        finish()
    }

    private fun notifyPaySuccess() {
        deliverResult(0, "支付成功")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The loading view is hidden for every request code before the result is routed.
        findViewById<RoundedLinearLayout>(R.id.rll_loading).visibility = View.GONE
        logI("activity Result requestCode: $requestCode")
        if (requestCode == 8888) {
            val authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful) {
                val authAccount = authAccountTask.result
                logD( "name: ${authAccount.displayName} " +
                        "avatar : ${authAccount.avatarUriString} " +
                        "openId: ${authAccount.openId}")
                // The account is stored on HuaWeiHelper before the listener is notified, so the
                // listener can read it from there.
                HuaWeiHelper.authAccount = authAccount
                huaweiLoginListener?.invoke(0, authAccount)
                finish()
            } else {
                logD("sign in failed:" + (authAccountTask.exception as ApiException).statusCode)
                huaweiLoginListener?.invoke((authAccountTask.exception as ApiException).statusCode, null)
                finish()
            }
        }

        // The two request codes differ, so at most one of these branches runs for a given result.
        if (requestCode == 6666) {
            if (data == null) {
                logD(" pay error data is null")
                deliverResult(-1, "支付失败")
                return
            }
            val payResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data)
            logI(" HuaWeiPayResult: code: ${payResultInfo.returnCode} message: ${payResultInfo.errMsg}")
            val payResultCode = payResultInfo.returnCode
            // Maps the IAP return code to the callback code; for example 60000 gives -1 with a
            // cancel message, 60051 is passed through unchanged, 0 gives success, and -1, 1 or any
            // other code gives -2.
            when (payResultCode) {
                60000 -> {
                    // 取消支付
                    deliverResult(-1, "取消支付")

                }
                60051 -> {
                    deliverResult(60051, "由于已经拥有该商品，购买失败")
                }
                -1 -> {
                    deliverResult(-2, "支付失败")
                }
                1 -> {
                    deliverResult(-2, "未获取到IAP返回支付结果")
                }
                0 -> { //paySuccess
                    logD(" HuaWeiPayResult  success : " + payResultInfo.inAppPurchaseData
                            + " inAppPurchaseDataSignature  "
                            + payResultInfo.inAppDataSignature)
                    // The callback receives only the code and message; the purchase data and
                    // signature go to the log only.
                    notifyPaySuccess()
                }
                else -> {
                    deliverResult(-2, "支付失败")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the login listener is cleared, so callers must set it again before each sign-in
        // launch.
        huaweiLoginListener = null
    }
}
