/*
 * Runs one Huawei account sign-in or one in-app purchase and reports the outcome through the
 * companion's static callbacks. callPay starts it with fromType 1, which makes onCreate call
 * pay(); an intent without extras makes it call login(). Each flow opens the HMS screen with
 * startActivityForResult under its own request code, 8888 for sign-in and 6666 for purchase.
 * onActivityResult routes by that code, invokes huaweiLoginListener or huaweiPayCallback, and
 * finishes. Because the listeners are static, a caller must assign them before starting the
 * activity, or the result is dropped.
 */
package androidx.core.app.sdk

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.logI
import com.ixrivio.base.view.rounded.RoundedLinearLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.pelviro.kbdheart.R

class HuaWeiAssistActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts purchase mode. onCreate reads these three extras back, and fromType 1 is the only
         * value that selects pay().
         */
        fun callPay(context: Context, productId: String, orderNo: String) {
            context.startActivity(
                Intent(
                    context,
                    HuaWeiAssistActivity::class.java
                )
                    .putExtra("productId", productId)
                    .putExtra("orderNo", orderNo)
                    .putExtra("fromType", 1)
            )
        }

        /**
         * Receives the sign-in outcome: 0 with the account on success, otherwise the ApiException
         * status code with null. HuaWeiHelper.login sets it and onDestroy clears it.
         */
        var huaweiLoginListener: ((Int, AuthAccount?) -> Unit)? = null
        /**
         * Receives purchase outcomes with a message: 0 on success, -1 when result data is missing
         * or the user cancels, 60051 when the product is already owned, and -2 for every other
         * failure.
         */
        var huaweiPayCallback: ((Int, String?) -> Unit)? = null
    }

    private lateinit var llLoading: RoundedLinearLayout
    private var productId: String? = null
    private var orderNo: String? = null
    private var fromType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        window.setLayout(-1, -1)
        setContentView(R.layout.activity_huawei_login)
        llLoading = findViewById(R.id.rll_loading)
        val launcher = findViewById<FrameLayout>(R.id.fl_container)
        // Any exception while walking the view parents is only printed, so layout setup and the
        // chosen flow still run.
        try {
            // Hide the first child of the container's grandparent layout
            val launcherParent = launcher.parent.parent
            if (launcherParent is LinearLayout) {
                (launcherParent.getChildAt(0)).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        productId = intent.getStringExtra("productId")
        orderNo = intent.getStringExtra("orderNo")
        fromType = intent.getIntExtra("fromType", 0)
        // Tapping the container closes the activity without invoking either callback.
        launcher.setOnClickListener { finish() }
        // A missing fromType extra defaults to 0, so the plain intent from HuaWeiHelper.login
        // leads to login().
        if (fromType == 1) {
            pay()
        } else {
            login()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        huaweiLoginListener = null
    }

    private fun login() {
        val authParams = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .createParams()
        val service = AccountAuthManager.getService(this, authParams)
        // 8888 must match the sign-in branch in onActivityResult. The request asks for an
        // authorization code.
        startActivityForResult(service.signInIntent, 8888)
    }

    private fun pay() {

        val req = PurchaseIntentReq()
        req.productId = productId
        //The consumable product is 0 and the non-consumable product is 1
        req.setPriceType(1)
        // The order number goes in as the developer payload, which ties the IAP purchase to the
        // app's own order.
        req.developerPayload = orderNo
        logI("发起支付 productId: $productId  orderNo: $orderNo")
        Iap.getIapClient(this).createPurchaseIntent(req)
            .addOnSuccessListener { result ->
                val status = result.status
                // Only a status with a resolution opens the checkout screen, and its result
                // arrives in onActivityResult under 6666.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(this, 6666)
                    } catch (exp: IntentSender.SendIntentException) {
                        exp.printStackTrace()
                        payError(-2, "支付失败")
                    }
                }
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    // Every failure path reports -2 with the same message; only the logging
                    // differs between IAP and other exceptions.
                    val exception = e
                    val status = exception.status
                    val returnCode = exception.statusCode
                    logD("call Pay Exception code : ${exception.statusCode}" + " msg: ${status.statusMessage} ")
                    payError(-2, "支付失败")
                } else {
                    logD("payError: ${e.message} ")
                    payError(-2, "支付失败")
                }
            }
    }

    /**
     * payError and paySuccess both finish after invoking the callback, so each purchase attempt
     * ends the activity after reporting once.
     */
    private fun payError(code: Int, msg: String) {
        huaweiPayCallback?.invoke(code, msg)
        finish()
    }

    private fun paySuccess() {
        huaweiPayCallback?.invoke(0, "支付成功")
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hides the loading overlay before handling either kind of result.
        window.decorView.findViewById<RoundedLinearLayout>(R.id.rll_loading).visibility =
            View.GONE
        logI("activity Result requestCode: $requestCode")
        if (requestCode == 8888) {
            //登录处理
            val authAccountTask: Task<AuthAccount> =
                AccountAuthManager.parseAuthResultFromIntent(data)
            if (authAccountTask.isSuccessful()) {
                val authAccount = authAccountTask.result
                logD(
                    "name: ${authAccount.displayName}" +
                            " avatar : ${authAccount.avatarUriString}" +
                            " openId: ${authAccount.openId}"
                )
                // The account is kept on HuaWeiHelper so that other code can read it after this
                // activity finishes.
                HuaWeiHelper.authAccount = authAccount
                huaweiLoginListener?.invoke(0, authAccount)
                finish()
            } else {
                logD(
                    "sign in failed:" +
                            (authAccountTask.exception as ApiException).statusCode
                )
                // On failure the listener receives the ApiException status code as its code, with
                // no account.
                huaweiLoginListener?.invoke((authAccountTask.exception as ApiException).statusCode, null)
                finish()
            }
        }
        if (requestCode == 6666) {
            //支付处理
            if (data == null) {
                logD(" pay error data is null")
                // Missing result data is reported as -1, the same code used for a cancelled
                // payment.
                payError(-1, "支付失败")
            } else {
                val result = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data)
                logI(" HuaWeiPayResult: code: ${result.returnCode} message: ${result.errMsg}")
                // Mapping, for example: 0 becomes paySuccess; 60000 becomes -1 with a cancel
                // message; 60051 is forwarded unchanged and equals
                // HuaWeiHelper.STATUS_ALREADY_PAY; 1 and any other code become -2.
                when (result.returnCode) {
                    0 -> {
                        logD(
                            " HuaWeiPayResult  success : ${result.inAppPurchaseData}" +
                                    " inAppPurchaseDataSignature  " +
                                    "${result.inAppDataSignature}"
                        )
                        paySuccess()
                    }

                    60000 -> payError(-1, "取消支付")
                    //You have already owned this product
                    60051 -> payError(
                        60051,
                        "由于已经拥有该商品，购买失败"
                    )

                    1 -> payError(-2, "未获取到IAP返回支付结果")
                    else -> payError(-2, "支付失败")
                }
            }
        }
    }
}
