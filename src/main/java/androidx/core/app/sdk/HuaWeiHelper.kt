/*
 * Entry point for Huawei mobile services. Every feature first checks the device brand, and the
 * object also checks whether in-app purchase is usable, initializes the app SDK, checks for
 * updates, and starts sign-in or purchase through HuaWeiAssistActivity. checkEnv writes its
 * outcome to envSupportPay, which isEnvReady exposes, so isEnvReady reads false until a check
 * succeeds. authAccount is set by HuaWeiAssistActivity after a successful sign-in.
 */
package androidx.core.app.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import com.ixrivio.base.utils.ContextHolder
import com.ixrivio.base.utils.logD
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

import java.util.Locale

object HuaWeiHelper {

    private var envSupportPay = false
    var authAccount: AuthAccount? = null

    /**
     * Runs the check without a callback, only to fill envSupportPay for later isEnvReady reads.
     */
    fun preCheckEnv() {
        checkEnv { }
    }


    /**
     * 应用升级
     */
    fun appUpdate(activity: Activity) {
        if (!isHuaWeiBrand()) {
            return
        }
        // 检测版本更新
        val client = JosApps.getAppUpdateClient(activity)
        client.checkAppUpdate(activity, object : CheckUpdateCallBack {
            override fun onUpdateInfo(intent: Intent?) {
                if (intent != null) {
                    // Only an ApkUpgradeInfo stored under this key leads to the update dialog; a
                    // null intent or any other extra shows nothing.
                    val serializableExtra = intent.getSerializableExtra("updatesdk_update_info")
                    if (serializableExtra != null && serializableExtra is ApkUpgradeInfo) {
                        val upgradeInfo = serializableExtra
                        client.showUpdateDialog(
                            activity,
                            upgradeInfo,
                            true
                        )
                    }
                }
            }

            // Store and market errors are ignored, so a failed check shows nothing.
            override fun onMarketInstallInfo(intent: Intent?) {}
            override fun onMarketStoreError(errCode: Int) {}
            override fun onUpdateStoreError(errCode: Int) {}
        })
    }

    /**
     * 初始化接入
     */
    fun initJoin(activity: Activity) {
        if (!isHuaWeiBrand()) {
            return
        }
        val huawei = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
        // The init result is only logged, and the outcome is never recorded.
        JosApps.getJosAppsClient(activity)
            .init(AppParams(huawei))
            .addOnSuccessListener { v: Void? -> logD("addOnSuccessListener") }
            .addOnFailureListener { e: Exception? -> logD("init error: ${e?.message}") }
    }

    fun checkEnv(evnCallback: (Int) -> Unit) {
        // On other brands the flag is cleared and the callback is never invoked.
        if (!isHuaWeiBrand()) {
            envSupportPay = false
            return
        }
        Iap.getIapClient(ContextHolder.application).isEnvReady()
            .addOnSuccessListener { result ->
                logD(" success:  code:  ${result.returnCode} country: ${result.country} errMsg:  ${result.errMsg} }")
                // The callback receives the IAP return code, and any successful response marks the
                // environment ready.
                evnCallback(result.returnCode)
                envSupportPay = true
            }
            .addOnFailureListener { e ->
                if (e is ApiException) {
                    val apiException = e
                    logD("addOnFailureListener  code :${apiException.statusCode} msg: ${apiException.message}")
                    evnCallback(apiException.statusCode)
                    // Not being signed in (60050) still sets the flag to true. Other ApiException
                    // codes leave it unchanged.
                    if (apiException.statusCode == STATUS_NOT_LOGIN) {
                        envSupportPay = true
                    }
                } else {
                    // Non-API failures are reported as -1, the STATUS_NOT_SUPPORT value, and clear
                    // the flag.
                    evnCallback(-1)
                    envSupportPay = false
                }
            }
    }

    /**
     * 登录
     */
    fun login(context: Context, loginCallback: (Int, AuthAccount?) -> Unit) {
        // This replaces any earlier listener, so only the most recent caller receives the sign-in
        // result.
        HuaWeiAssistActivity.huaweiLoginListener = { code, account ->
            loginCallback(code, account)
        }
        // The intent carries no extras, so fromType defaults to 0 and the activity runs sign-in.
        context.startActivity(Intent(context, HuaWeiAssistActivity::class.java))
    }

    /**
     * 购买
     */
    fun pay(context: Context, productId: String, orderNo: String) {
        HuaWeiAssistActivity.callPay(context, productId, orderNo)
    }

    val isEnvReady: Boolean
        get() = envSupportPay

    fun isHuaWeiBrand(): Boolean {
        // The comparison ignores case and accepts either brand or manufacturer; for example, a
        // brand of "huawei" uppercases to "HUAWEI" and matches.
        return "HUAWEI".uppercase(Locale.getDefault()) ==
                Build.BRAND.uppercase(Locale.getDefault()) || "HUAWEI".uppercase(
            Locale.getDefault()
        ) ==
                Build.MANUFACTURER.uppercase(Locale.getDefault())
    }

    /**
     * 60050 is checked in checkEnv, and 60051 matches the code HuaWeiAssistActivity forwards when
     * the product is already owned.
     */
    const val STATUS_NOT_LOGIN: Int = 60050
    const val STATUS_LOGIN_SUCCESS: Int = 0
    const val STATUS_NOT_SUPPORT: Int = -1
    const val STATUS_ALREADY_PAY: Int = 60051
}
