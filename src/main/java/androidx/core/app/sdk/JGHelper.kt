package androidx.core.app.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import cn.jiguang.verifysdk.api.JVerificationInterface

/**
 * Carrier one-click login over JVerification (a stand-in here that reads the SIM's number: with
 * none, pre-login fails and the login screen keeps its SMS path).
 */
object JGHelper {

    private const val CODE_PRE_LOGIN_OK = 7000

    private var preLoginOk = false

    fun preInit(context: Context) = JVerificationInterface.init(context)

    fun init(application: Application) = Unit

    fun preLogin(activity: Activity) {
        JVerificationInterface.preLogin(activity, 5000) { code, _ -> preLoginOk = code == CODE_PRE_LOGIN_OK }
    }

    fun checkPreLogin(): Boolean = preLoginOk

    fun obtainMobile(activity: Activity, callback: (mobile: String?, mobileService: String?) -> Unit) {
        JVerificationInterface.getMaskedNumber(activity) { code, mobile, operator ->
            if (code == CODE_PRE_LOGIN_OK) callback(mobile, operator) else callback(null, null)
        }
    }

    fun getToken(activity: Activity, callback: (code: Int, token: String) -> Unit) {
        JVerificationInterface.loginAuth(activity, true) { code, token, _ -> callback(code, token) }
    }

    fun prepareTokenAuthActivity(activity: Activity) = Unit

    fun resetView(activity: Activity, layout: FrameLayout) = Unit
}
