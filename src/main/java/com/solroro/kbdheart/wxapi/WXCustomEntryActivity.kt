/*
 * Receives the WeChat SDK's callbacks in an activity that WeChat opens after a login, share or pay
 * request. onCreate and onNewIntent pass the incoming intent to WXHolderHelp.handleIntent with
 * this activity as handler, which leads to onReq or onResp. onResp clears the pending request,
 * maps errCode and type onto the companion's mSuccessCallBack, and then closes the screen. The
 * companion fields are process-wide state that WXHolderHelp writes before each request and this
 * class reads back, so a newer request replaces the listener of an older one that is still
 * waiting.
 */
package com.solroro.kbdheart.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import com.ixrivio.base.utils.logI
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.json.JSONException

open class WXCustomEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {

        /**
         * Passed as the first argument of onSuccess. login sets 4, onBind sets the caller's type,
         * and pay leaves the last value in place.
         */
        var state = 0

        var mSuccessCallBack: WXCallBackListener? = null
        var cmd = 0

    }

    /**
     * Any exception while parsing counts as not handled, so the caller clears the pending request
     * and closes.
     */
    private fun handleWxIntent(intent: Intent): Boolean {
        return try {
            WXHolderHelp.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * If the intent was not handled, no onResp will follow, so the pending app id is cleared here
     * and the screen closes instead of waiting.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!handleWxIntent(intent)) {
            WXHolderHelp.completeRequest()
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so a later getIntent sees the newest one.
        setIntent(intent)
        if (!handleWxIntent(intent)) {
            WXHolderHelp.completeRequest()
            finish()
        }
    }

    override fun onReq(baseReq: BaseReq) {
        "onReq:的值为:${baseReq.type}"
        // Every branch is empty, so requests that WeChat starts are accepted but have no effect.
        when (baseReq.type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
            }
            else -> {
            }
        }

    }


    @Throws(JSONException::class)
    override fun onResp(baseResp: BaseResp) {

        "onResp: resp.errCode:" + baseResp.errCode
        "onResp: resp.type:" + baseResp.type
        // The pending id is cleared before any listener runs, so a listener that throws still
        // leaves no stale id behind.
        WXHolderHelp.completeRequest()
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                // A fixed message is used here instead of errStr.
                mSuccessCallBack?.onFailed(baseResp.errCode, "用户拒绝授权")
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                logI("wx pay error: code: ${baseResp.errCode}  msg: ${baseResp.errStr}")
                mSuccessCallBack?.onFailed(baseResp.errCode, "用户取消")
                "wx pay error: code: ${baseResp.errCode}  msg: ${baseResp.errStr}"
                finish()
            }
            BaseResp.ErrCode.ERR_OK -> {
                "onResp: type:" + baseResp.type
                // For a login, onSuccess(4, authCode) reaches the listener. For a pay, extData is
                // passed in the code slot.
                if (baseResp.type == ConstantsAPI.COMMAND_SENDAUTH) {
                    val resp = baseResp as SendAuth.Resp
                    "onResp: code:" + resp.code
                    "state的值为$state"
                    mSuccessCallBack?.onSuccess(state, resp.code)
                    finish()
                } else if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    // A successful share only shows a toast and does not call the listener.
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show()
                    finish()
                } else if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    val resp = baseResp as PayResp
                    mSuccessCallBack?.onSuccess(state, resp.extData)
                    finish()
                } else {
                    // Other successful response types, such as a mini program launch, close
                    // without calling the listener.
                    finish()
                }
            }
            // Share responses only close the screen for this errCode; other types also report failure.
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish()
                } else {
                    mSuccessCallBack?.onFailed(baseResp.errCode, baseResp.errStr ?: "不支持")
                    finish()
                }
            }

            else -> {
                // Any other errCode, such as a send failure, reports errStr, or a fixed text when
                // errStr is null.
                mSuccessCallBack?.onFailed(baseResp.errCode, baseResp.errStr ?: "请求失败")
                finish()
            }

        }

    }

}
