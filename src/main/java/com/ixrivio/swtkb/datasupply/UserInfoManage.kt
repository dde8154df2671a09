/*
 * Runs the app's account and content requests against the keyboard backend and caches the results
 * in GlobalConfig, in memory, and in MMKV on disk. Each request method starts from
 * commonParamJSONObject, adds its own keys, posts it through AppHttp, and reports back through a
 * callback, a LiveData or a listener. WeChat and Huawei logins end in cacheUserInfo followed by
 * getKeyboardInfo, so the keyboard request sees the new user's gender. Shared state is the login
 * dialog with its showing flag, the user-update listener list, and lastUserXid, which decides when
 * those listeners fire. showLoginDialog ties the pieces together by sending the chosen login type
 * to the matching login flow.
 */
package com.ixrivio.swtkb.datasupply

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.const_.JsonUtils.commonParamJSONObject
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCall
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.logI
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.LoadingDialog
import com.ixrivio.swtkb.dialog.LoginDialog
import com.ixrivio.swtkb.sdk.HuaWeiHelper
import com.garsafen.chat.bean.AppUpdateBean
import com.garsafen.chat.bean.CategoryBean
import com.garsafen.chat.bean.IntimacyBean
import com.garsafen.chat.bean.KeyboardInfoBean
import com.garsafen.chat.bean.KeyboardListV2Bean
import com.garsafen.chat.bean.ReplayBean
import com.garsafen.chat.bean.ScreenShotCategoryBean
import com.garsafen.chat.bean.TopicsReplyBean
import com.garsafen.chat.bean.UserBean
import com.garsafen.chat.ui.feedback.FeedbackConfigBean
import com.garsafen.chat.utils.CustomToast
import com.garsafen.chat.wxapi.WXCallBackListener
import com.garsafen.chat.wxapi.WXHolderHelp

/**
 * The singleton keeps a LoginDialog reference across calls, which is what this lint check flags.
 * That reference is cleared by dismissDialog and by the dialog's callbacks.
 */
@SuppressLint("StaticFieldLeak")
object UserInfoManage {

    /**
     * Set to true by showLoginDialog. It is reset to false by the close, WeChat and fallback
     * callbacks. dismissDialog only calls disMissDialog while it is true.
     */
    private var loginDialogShowing = false

    private var loginDialog: LoginDialog? = null

    var homeInfoListener: (() -> Unit)? = null

    /**
     * Invoked after every successful keyboard-list response, once the plug and keyboard globals
     * are updated, even when the response body is null.
     */
    var keyboardInfoListener: (() -> Unit)? = null

    /**
     * Listeners are called in the order they were registered. Duplicates are not filtered, so a
     * listener registered twice is called twice per change.
     */
    private val userUpdateListeners: MutableList<UserUpdateListener> = mutableListOf()

    /**
     * Holds the xid of the most recently cached user. It starts as null, so the first
     * cacheUserInfo call with a non-null xid counts as a change and notifies listeners.
     */
    private var lastUserXid: String? = null

    /**
     * Returns the LiveData at once; the update bean is posted later from the callback. A null body
     * or a network error leaves it with no value, so observers receive nothing.
     */
    fun checkUpdate() : MutableLiveData<AppUpdateBean>{
        val liveData = MutableLiveData<AppUpdateBean>()
        AppHttp.post("https://api.service.example/keyboard/upgrade")
            .upJson(commonParamJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<AppUpdateBean>() {
                override fun onSuccess(bean: AppUpdateBean?) {
                    if (bean != null) {
                        liveData.postValue(bean)
                    }
                }

                override fun onError(e: NetException) {
                }
            })

        return liveData
    }

    /**
     * A null context returns immediately without invoking the callback.
     */
    fun wxLogin(context: Context?, callback: ((Int) -> Unit)?) {
        if(null == context ){
            return
        }
        WXHolderHelp.login(object : WXCallBackListener {
            override fun onFailed(code: Int, msg: String?) {
                // Failure code -100 only shows a toast and leaves the callback uninvoked. Every
                // other failure code reports -1.
                if(code == -100){
                    CustomToast.showShort("登录失败，暂未安装微信！")
                }else{
                    callback?.invoke(-1)
                }
            }

            override fun onSuccess(state: Int, code: String?) {
                // A null auth code is sent as an empty string rather than aborting the login.
                postWxLogin(code ?: "", callback)
            }
        })
    }


    /**
     * Only result code 0 with a non-null account reaches the server. The callback then receives
     * postHuaweiLogin's result, which is 0 or -1. Every other path reports -1 and shows a retry
     * toast.
     */
    fun huaweiLogin(context: Context, loginSuccessCallBack: ((Int) -> Unit)? = null){
        HuaWeiHelper.login(context) { code, authAccount ->
            if(code == 0){
                if(null == authAccount){
                    loginSuccessCallBack?.invoke(-1)
                    ToastUtils.showShort("登录失败，请重试")
                }else{
                    postHuaweiLogin(authAccount.openId,authAccount.unionId,authAccount.displayName,authAccount.avatarUriString){code ->
                        loginSuccessCallBack?.invoke(code)
                    }
                }
            }else{
                loginSuccessCallBack?.invoke(-1)
                ToastUtils.showShort("登录失败，请重试")
            }
        }

    }

    /**
     * Chooses the endpoint by whether a user is already cached. If GlobalConfig.userBean is null
     * or its xid is empty, it calls the WeChat login endpoint. If an xid such as "abc" exists, it
     * calls the bind endpoint, which attaches WeChat to that account.
     */
    fun postWxLogin(code : String,callback: ((Int) -> Unit)?) {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("code", code)
         val path = if(isNullOrEmpty(GlobalConfig.userBean?.userXid)){
            "https://api.service.example/keyboard/user/login/wechat/v3"
         }else{
            "https://api.service.example/keyboard/user/bind/wechat/v2"
        }


        AppHttp.post(path)
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    // The tracking event fires on every HTTP success, before the body is checked
                    // for null.
                    TrackUtil.onEvent("sign_in","wechat_success")
                    if (bean != null) {
                        var userXid = bean.userXid
                        if(!userXid.isNullOrBlank()){
                            // Persisting the xid here is repeated inside cacheUserInfo with the
                            // same key and value.
                            MMKVUtil.setInformation("key_mm_kv_user_xid",userXid)
                        }
                        cacheUserInfo(bean)
                        // Called after cacheUserInfo so that the gender in the keyboard request
                        // comes from the freshly cached user.
                        getKeyboardInfo()
                        callback?.invoke(0)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    ToastUtils.showShort(e.msg ?: "登录失败，请重试")
                    callback?.invoke(-1)
                }
            })
    }

    /**
     * Follows the same login-or-bind pattern as postWxLogin. The Huawei profile fields are sent so
     * the server can create or link the account.
     */
    fun postHuaweiLogin(openId : String,unionId:String,userName:String,userAvatar:String,callback: ((Int) -> Unit)?) {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("open_id", openId)
        paramJSONObject.put("union_id", unionId)
        paramJSONObject.put("display_name", userName)
        paramJSONObject.put("head_picture_url",userAvatar)
        val path:String
        // An empty or absent cached xid selects login; an existing xid selects bind.
        if(isNullOrEmpty(GlobalConfig.userBean?.userXid)){
            path = "https://api.service.example/keyboard/user/login/huawei/v1"
        }else{
            path = "https://api.service.example/keyboard/user/bind/huawei/v1"

        }
        AppHttp.post(path)
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        var userXid = bean.userXid
                        if(!userXid.isNullOrBlank()){
                            MMKVUtil.setInformation("key_mm_kv_user_xid",userXid)
                        }
                        cacheUserInfo(bean)
                        getKeyboardInfo()
                        callback?.invoke(0)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    ToastUtils.showShort(e.msg ?: "登录失败，请重试")
                    callback?.invoke(-1)
                }
            })
    }

    /**
     * Sends the new intimacy value under "close". A returned user replaces the cached one. The
     * callback gets 0 on any HTTP success, even when the body is null.
     */
    fun modifyIntimacy(intimacy: Int, callback: ((Int) -> Unit)?) {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("close", intimacy)
        AppHttp.post("https://api.service.example/keyboard/user/close")
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        cacheUserInfo(bean)
                    }
                    callback?.invoke(0)
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                    callback?.invoke(-1)
                }
            })
    }

    /**
     * The callback receives null on error, and also on success when the body is null, so callers
     * cannot tell the two apart.
     */
    fun getIntimacyList(callback: ((List<IntimacyBean>?) -> Unit)?) {
        val paramJSONObject = commonParamJSONObject
        AppHttp.post("https://api.service.example/keyboard/close/list")
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<List<IntimacyBean>>() {
                override fun onSuccess(bean: List<IntimacyBean>?) {
                    callback?.invoke(bean)
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    callback?.invoke(null)
                }
            })
    }

    /**
     * The callback gets 0 on success and 1 on error.
     */
    fun getKeyboardInfo(callback: ((Int) -> Unit)? = null) {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("gender",GlobalConfig.userBean?.extra?.gender)
        AppHttp.post("https://api.service.example/keyboard/user/keyboard/list/v2")
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<KeyboardListV2Bean>() {
                override fun onSuccess(bean: KeyboardListV2Bean?) {
                    // This pairs with the check after the request is queued. If keyboards are
                    // already cached, screenshot categories load right away. Otherwise they load
                    // once the first keyboard response arrives.
                    if (GlobalConfig.keyboardInfoList.isNullOrEmpty()) {
                        loadScreenShotCategory()
                    }
                    // A null body sets homePlugList to null, clearing previously loaded plugs.
                    GlobalConfig.homePlugList = bean?.plugs
                    if (bean != null) {
                        bean.keyboards?.let { cacheKeyboardInfo(it) }
                    }
                    keyboardInfoListener?.invoke()
                    callback?.invoke(0)
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    callback?.invoke(1)
                }
            })

        // Runs as soon as execute returns, without waiting for the response, so a cached keyboard
        // list triggers the category load immediately.
        if (!GlobalConfig.keyboardInfoList.isNullOrEmpty()) {
            loadScreenShotCategory()
        }
    }

    /**
     * The config is persisted before being passed to the callback. On error it is only logged and
     * the callback is never called.
     */
    fun getFeedbackConfig(callback : ((FeedbackConfigBean) -> Unit)? = null){
        // This local shadows the imported name but reads the same JsonUtils property.
        val commonParamJSONObject = JsonUtils.commonParamJSONObject
        AppHttp.post("https://api.service.example/keyboard/feedback/config")
            .upJson(commonParamJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<FeedbackConfigBean>() {
                override fun onSuccess(bean: FeedbackConfigBean?) {
                    if (bean != null) {
                        MMKVUtil.setInformation("key_mm_feedback_config",bean)
                        callback?.invoke(bean)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                }
            })
    }

    fun registerUserUpdateListener(listener: UserUpdateListener) {
        getUserUpdateListeners().add(listener)
    }

    /**
     * Returns the backing list itself, not a copy, so callers can add or remove registrations
     * through it.
     */
    fun getUserUpdateListeners(): MutableList<UserUpdateListener> {
        return userUpdateListeners
    }

    /**
     * Iterates the live list, so a listener that modifies the list during update() may trigger a
     * concurrent-modification error.
     */
    fun notifyUserUpdate() {
        getUserUpdateListeners().forEach {
            it.update()
        }
    }

    /**
     * "is_new" is 1 when the stored key_is_first_open flag is true, and 0 otherwise, including
     * when the flag was never written. Errors pass the server's error code to the callback. A null
     * success body calls nothing.
     */
    fun getUserInfo(callback: ((Int) -> Unit)? = null) {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("is_new",if(MMKVUtil.getInformation("key_is_first_open",false)) 1 else 0)
        AppHttp.post("https://api.service.example/keyboard/user/info")
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        cacheUserInfo(bean)
                        callback?.invoke(0)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    callback?.invoke(e.code)
                }
            })
    }

    /**
     * No cacheMode is set, so AppHttp's default applies here. A null body keeps the old list, and
     * errors are ignored.
     */
    fun loadScreenShotCategory() {
        val paramJSONObject = commonParamJSONObject
        AppHttp.post("https://api.service.example/keyboard/screenshot/info")
            .upJson(paramJSONObject.toString())
            .execute(object : NetCallback<ArrayList<ScreenShotCategoryBean>>() {
                override fun onSuccess(bean: ArrayList<ScreenShotCategoryBean>?) {
                    bean ?: return
                    // Clearing and refilling keeps the same list instance, so code holding a
                    // reference to screenShotCategoryList sees the new contents.
                    GlobalConfig.screenShotCategoryList.clear()
                    GlobalConfig.screenShotCategoryList.addAll(bean)
                }

                override fun onError(e: NetException) {

                }
            })
    }

    /**
     * 获取问候列表
     */
    fun getTopicsInfo(callback: ((List<CategoryBean>?) -> Unit)? = null) {
        val paramJSONObject = commonParamJSONObject
        AppHttp.post("https://api.service.example/keyboard/prologue/info")
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<List<CategoryBean>>() {
                override fun onSuccess(bean: List<CategoryBean>?) {
                    bean?.let { cacheTopicsInfo(it) }
                    callback?.invoke(bean)
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    callback?.invoke(null)
                }
            })
    }

    /**
     * 获取问候消息结果
     */
    fun getTopicsReply(
        xid: String,
        callback: ((Int, NetException?, TopicsReplyBean?) -> Unit)?
    ): NetCall {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("xid", xid)
        return AppHttp.post("https://api.service.example/keyboard/prologue/speech")
            .upJson(paramJSONObject.toString())
            .execute(object : NetCallback<TopicsReplyBean>() {
                override fun onSuccess(bean: TopicsReplyBean?) {
                    bean?.let {
                        callback?.invoke(0, null, it)
                    }
                }

                override fun onError(e: NetException) {
                    callback?.invoke(e.code, e, null)
                }
            })
    }

    /**
     * 获取复制后消息结果
     */
    fun getPasteReply(
        pasteMessage: String?,
        id: Int,
        callback: ((code: Int, e: NetException?, replyBean: ReplayBean?) -> Unit)?
    ): NetCall {
        // Missing inputs fall back to defaults instead of failing. A user with no extra data sends
        // close = 0, and a null paste sends user_words as "".
        val paramJSONObject = commonParamJSONObject
        //亲密度
        paramJSONObject.put("close", GlobalConfig.userBean?.extra?.close ?: 0)
        paramJSONObject.put("user_words", pasteMessage ?: "")
        paramJSONObject.put("id", id)
        return AppHttp.post("https://api.service.example/keyboard/persona/speech/v2")
            .upJson(paramJSONObject.toString())
            .execute(object : NetCallback<ReplayBean>() {
                override fun onSuccess(bean: ReplayBean?) {
                    // Success is always reported as code 0, even when the reply bean is null.
                    callback?.invoke(0, null, bean)
                }

                override fun onError(e: NetException) {
                    callback?.invoke(e.code, e, null)
                }
            })
    }

    /**
     * The in-memory list is replaced synchronously, while the disk write runs on the shared
     * executor. Readers of GlobalConfig therefore see the new list before it is persisted.
     */
    fun cacheKeyboardInfo(list: List<KeyboardInfoBean>) {
        GlobalConfig.keyboardInfoList = list
        ThreadUtils.getExecutor().execute { saveKeyboardInfoCache(list) }
    }

    fun cacheTopicsInfo(list: List<CategoryBean>) {
        GlobalConfig.topicsList = list
        ThreadUtils.getExecutor().execute { saveTopicsCache(list) }
    }

    /**
     * Stored as a Gson JSON string, so reading it back requires Gson parsing into
     * List<KeyboardInfoBean>.
     */
    private fun saveKeyboardInfoCache(keyboardInfoList: List<KeyboardInfoBean>) {
        MMKVUtil.setInformation("key_mm_keyboard_info", GsonUtil.gson.toJson(keyboardInfoList))
    }

    private fun saveTopicsCache(topicsList: List<CategoryBean>) {
        MMKVUtil.setInformation("key_mm_topics", GsonUtil.gson.toJson(topicsList))
    }

    /**
     * Updates GlobalConfig and JsonUtils.userId first, then persists, then notifies only when the
     * xid changes. For example, lastUserXid null to "a" notifies, "a" to "a" does not, and "a" to
     * null notifies. If a step throws, the exception is only logged, and lastUserXid keeps its old
     * value.
     */
    fun cacheUserInfo(userBean: UserBean) {
        try {
            GlobalConfig.userBean = userBean
            JsonUtils.userId = userBean.userId
            var userXid = userBean.userXid
            if(!userXid.isNullOrBlank()){
                MMKVUtil.setInformation("key_mm_kv_user_xid",userXid)
            }
            MMKVUtil.setInformation("key_mm_kv_user_id", userBean.userId)
            MMKVUtil.setInformation("key_mm_user_bean", userBean)
            if(lastUserXid != userBean.userXid){
                notifyUserUpdate()
            }
            lastUserXid = userBean.userXid
        } catch (e: java.lang.Exception) {
            logI(e.message)
        }
    }

    /**
     * Removes only the persisted bean. GlobalConfig.userBean, the stored xid and id, and
     * lastUserXid stay as they are.
     */
    fun clearUserInfo() {
        MMKVUtil.remove("key_mm_user_bean")

    }

    /**
     * onSuccess reports the returned Int, or -1 when it is null. onError reports the error code
     * and message, with a fallback text. onCompleteOk separately reports 0 with no message.
     */
    fun queryUserSign(signNo: String? = null, callback: ((code: Int, msg: String?) -> Unit)? = null) {
        val paramJSONObject = commonParamJSONObject
        paramJSONObject.put("sign_no", signNo)
        AppHttp.post("https://api.service.example/keyboard/member/signQuery")
            .upJson(paramJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<Int>() {
                override fun onSuccess(bean: Int?) {
                    callback?.invoke(bean ?: -1, null)
                }

                override fun onError(e: NetException) {
                    callback?.invoke(e.code, e.msg ?: "签约失败")
                }

                override fun onCompleteOk() {
                    super.onCompleteOk()
                    callback?.invoke(0,null)
                }
            })
    }

    /**
     * 展示授权对话框
     */
    fun showLoginDialog(
        activity: FragmentActivity,
        title: String? = null,
        toast: String? = null,
        loginSuccessCallBack: ((Int) -> Unit)? = null
    ) {
        // Dismisses any dialog already tracked, so only one login dialog is referenced at a time.
        dismissDialog()
        loginDialogShowing = true
        if (!toast.isNullOrBlank()) {
            ToastUtils.showShort(toast)
        }
        // LoginDialog.show takes a close handler and a login-type handler, and the returned dialog
        // is kept for dismissDialog.
        loginDialog = LoginDialog.show(
            activity,
            title,
            {
                // Closing the dialog resets the tracking state and reports -1 to the caller.
                loginDialogShowing = false
                loginDialog = null
                loginSuccessCallBack?.invoke(-1)
            },
            { loginType ->
                when (loginType) {
                    //微信
                    0 -> {
                        // Type 0 starts the WeChat flow. Its callback clears the dialog state
                        // whatever the result, then records a trace for success or failure.
                        wxLogin(activity) { code ->
                            loginDialogShowing = false
                            loginDialog = null
                            if (code == -1) {
                                // On failure the saved start-page parameters are removed before
                                // the caller hears -1.
                                MMKVUtil.remove("key_start_page_params")
                                TraceManager.trace(
                                    "账户登录弹窗",
                                    "微信按钮",
                                    true,
                                    "登录失败"
                                )
                                loginSuccessCallBack?.invoke(code)
                            } else {
                                TraceManager.trace("账户登录弹窗", "微信按钮", true, "登录成功")
                                // On success the info-completion flag is stored and the caller
                                // receives 0.
                                MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
                                ToastUtils.showShort("登录成功！")
                                loginSuccessCallBack?.invoke(0)
                            }
                        }
                    }

                    3 -> {
                        // Type 3 shows a loading dialog during the Huawei login and dismisses it
                        // on any result. The caller is notified only when the code is 0.
                        val loadingDialog = LoadingDialog.show(activity,"登录中...")
                        huaweiLogin(activity){code ->
                            loadingDialog?.disMissDialog()
                            if(code == 0){
                                loginSuccessCallBack?.invoke(code)
                            }
                        }
                    }

                    else -> {
                        // Any other login type clears the dialog state and reports 0 immediately,
                        // without running a login.
                        loginDialogShowing = false
                        loginDialog = null
                        loginSuccessCallBack?.invoke(0)
                    }
                }
            })
    }

    /**
     * 关闭弹框
     */
    fun dismissDialog() {
        // The reference is cleared even when the flag is false. Any throwable from dismissing is
        // printed instead of propagating.
        try {
            if (loginDialogShowing) loginDialog?.disMissDialog()
            loginDialog = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
