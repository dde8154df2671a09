package androidx.core.app.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.FrameLayout

/**
 * Carrier one-click login. The carrier SDK is not served here, so this stands in for it: no
 * phone number is ever found, pre-login fails and the login screen keeps its SMS path.
 */
object JGHelper {

    /** Token-success code of the carrier SDK; anything else is a failure. */
    private const val CODE_NO_NUMBER = 6001

    private var preLoginOk = false

    fun preInit(context: Context) = Unit

    fun init(application: Application) = Unit

    fun preLogin(activity: Activity) {
        preLoginOk = false
    }

    fun checkPreLogin(): Boolean = preLoginOk

    fun obtainMobile(activity: Activity, callback: (mobile: String?, mobileService: String?) -> Unit) {
        callback(null, null)
    }

    fun getToken(activity: Activity, callback: (code: Int, token: String) -> Unit) {
        callback(CODE_NO_NUMBER, "")
    }

    fun prepareTokenAuthActivity(activity: Activity) = Unit

    fun resetView(activity: Activity, layout: FrameLayout) = Unit
}
