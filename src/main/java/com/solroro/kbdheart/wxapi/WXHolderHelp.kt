/*
 * Wraps the WeChat OpenSDK for login, account binding and payment. Each public call validates an
 * app id through prepareRequest, gets a cached IWXAPI, checks that WeChat is installed, records
 * the app id as pending in memory and through MMKVUtil, sets WXCustomEntryActivity's companion
 * state and listener, and then sends the request. When WeChat answers, the entry activity calls
 * handleIntent, which resolves the same app id so the response is parsed by a matching API
 * instance. completeRequest then clears that id. Only one IWXAPI is kept, and it is rebuilt
 * whenever the requested app id changes.
 */
package com.solroro.kbdheart.wxapi

import android.content.Intent

import androidx.core.app.datasupply.GlobalConfig

import com.ixrivio.base.utils.ContextHolder
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.solroro.kbdheart.bean.PayPreOrderBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXHolderHelp {

    const val STATE_BINDING = 3

    private const val KEY_PENDING_WX_REQUEST_APP_ID = "key_mm_pending_wx_request_app_id"

    /**
     * The in-memory copy of the pending id. The persisted copy is consulted when this one is null,
     * for example after the process restarts.
     */
    private var pendingAppId: String? = null
    private var api: IWXAPI? = null
    private var apiAppId: String? = null

    private fun savePendingAppId(appId: String?) {
        pendingAppId = appId
        MMKVUtil.setInformation(KEY_PENDING_WX_REQUEST_APP_ID, appId)
    }

    /**
     * Synchronized so that two threads cannot both detach and recreate the instance. Example:
     * cached for id A and asked for B, it detaches A, creates and registers B, and records B.
     */
    @Synchronized
    private fun obtainApi(appId: String): IWXAPI {
        if (api == null || apiAppId != appId) {
            api?.detach()
            api = WXAPIFactory.createWXAPI(ContextHolder.application, appId, true).also {
                it.registerApp(appId)
            }
            apiAppId = appId
        }
        return requireNotNull(api)
    }

    private fun prepareRequest(
        appId: String?,
        callback: WXCallBackListener?
    ): Pair<String, IWXAPI>? {
        // An input of "  " trims to empty and becomes null, which triggers onFailed(-101) and a
        // null return. Otherwise the trimmed id is used.
        val formalAppId = appId?.trim()?.takeIf { it.isNotEmpty() }
        if (formalAppId == null) {
            callback?.onFailed(-101, "微信配置加载失败，请稍后重试")
            return null
        }
        return formalAppId to obtainApi(formalAppId)
    }

    internal fun completeRequest() {
        pendingAppId = null
        MMKVUtil.remove(KEY_PENDING_WX_REQUEST_APP_ID)
    }

    internal fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
        // The lookup order is the memory copy, then the persisted non-blank copy, then the login
        // app id. If a pay response arrives after a restart, the persisted pay id is used, so the
        // pay-registered instance parses it.
        val appId = pendingAppId
            ?: MMKVUtil.getInformation(KEY_PENDING_WX_REQUEST_APP_ID, "")
                ?.takeIf { it.isNotBlank() }
            ?: GlobalConfig.wxLoginAppId()
            ?: return false
        return obtainApi(appId).handleIntent(intent, handler)
    }

    fun login(successCallBack: WXCallBackListener?) {
        val config = prepareRequest(GlobalConfig.wxLoginAppId(), successCallBack) ?: return
        val appId = config.first
        val api = config.second
        "login app_id: $appId"
        // The install check runs before savePendingAppId, so an early failure leaves no pending
        // id.
        if (!api.isWXAppInstalled) {
            successCallBack?.onFailed(-100, "微信没安装")
            return
        }
        savePendingAppId(appId)
        ToastUtils.showShort("启动微信中")
        WXCustomEntryActivity.state = 4
        WXCustomEntryActivity.mSuccessCallBack = successCallBack
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The SDK sends this value back in SendAuth.Resp, but onResp does not compare it.
        req.state = "wechat_sdk_launcher"
        api.sendReq(req)


    }

    /**
     * Works like login, except that state comes from the caller's type, such as STATE_BINDING, and
     * a toast is shown when WeChat is missing.
     */
    fun onBind(type: Int, successCallBack: WXCallBackListener?) {
        val config = prepareRequest(GlobalConfig.wxLoginAppId(), successCallBack) ?: return
        val appId = config.first
        val api = config.second
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("微信没有安装！")
            successCallBack?.onFailed(-100, "微信没安装")
            return
        }
        savePendingAppId(appId)

        WXCustomEntryActivity.state = type
        WXCustomEntryActivity.mSuccessCallBack = successCallBack
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_on_bind"
        api.sendReq(req)
    }

    fun pay(bean: PayPreOrderBean, isSignRenew: Boolean = false, wxPayCallback: WXCallBackListener? = null) {
        // Payment uses the order's app id rather than the login id, so obtainApi may swap the
        // cached instance.
        val config = prepareRequest(bean.wxPayAppId, wxPayCallback) ?: return
        val appId = config.first
        val api = config.second
        "pay appid: $appId"
        if (!api.isWXAppInstalled) {
            wxPayCallback?.onFailed(-100, "微信未安装")
            return
        }
        savePendingAppId(appId)
        // This branch returns before mSuccessCallBack is assigned, so its response reaches
        // whichever listener was set last.
        if (isSignRenew) {

            val signReq = WXLaunchMiniProgram.Req().apply {
                userName = "YOUR_MINI_PROGRAM_USER_NAME"
                path = "pages/index/index?sign_scene=app&domain_type=cn&pre_entrustweb_id=YOUR_PRE_ENTRUSTWEB_ID"
                miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }
            api.sendReq(signReq)
            return
        }

        val request = PayReq()
        request.appId = appId
        request.partnerId = bean.partnerId
        // The SDK's prepayId field is filled from the order's payParam.
        request.prepayId = bean.payParam
        request.packageValue = "Sign=WXPay"   // 这里固定写这个字符串,不要改, 不可改, 不要改
        request.nonceStr = bean.nonceStr
        request.timeStamp = bean.timestamp
        request.sign = bean.sign

        // state is not touched here, so onSuccess receives whatever the last login or bind set, or
        // 0 if neither ran.
        WXCustomEntryActivity.mSuccessCallBack = wxPayCallback
        api.sendReq(request)
    }

}
