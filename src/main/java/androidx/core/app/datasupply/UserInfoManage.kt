/*
 * Holds the signed-in user's state and keyboard feature data for the app and fetches both by
 * posting common-parameter JSON to the backend through AppHttp. Each request writes its result
 * into GlobalConfig and MMKV through the cache helpers and then reports back through a callback,
 * LiveData or a registered listener. prepareKeyboardFeatureData gets the user first when none is
 * cached and then runs the keyboard and topics requests in parallel. The login paths show
 * LoginDialog, run a provider login, then post to a login or bind endpoint and go through
 * cacheUserInfo. cacheUserInfo notifies UserUpdateListeners only when the user xid changes.
 */
package androidx.core.app.datasupply

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.LoadingDialog
import androidx.core.app.dialog.LoginDialog
import androidx.core.app.sdk.HuaWeiHelper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCall
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.logI
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.analysis.TrackUtil
import com.solroro.kbdheart.bean.AppUpdateBean
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.IntimacyBean
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.bean.KeyboardListV2Bean
import com.solroro.kbdheart.bean.ReplayBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.bean.TopicsReplyBean
import com.solroro.kbdheart.bean.UserBean
import com.solroro.kbdheart.ui.feedback.FeedbackConfigBean
import com.solroro.kbdheart.utils.CustomToast
import com.solroro.kbdheart.wxapi.WXCallBackListener
import com.solroro.kbdheart.wxapi.WXHolderHelp
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object UserInfoManage {
    /**
     * Last user xid seen by cacheUserInfo, used only to tell whether a newly cached user differs
     * from the previous one; it starts null.
     */
    private var userXId: String? = null
    /**
     * The login dialog now on screen, or null; showLoginDialog and dismissDialog keep at most one
     * of them referenced.
     */
    private var mLoginDialog: LoginDialog? = null

    /**
     * Created on first use; registerUserUpdateListener skips a listener that is already present,
     * so each one is notified at most once per change.
     */
    private val userUpdateListenerList: ArrayList<UserUpdateListener> by lazy { ArrayList() }
    fun registerUserUpdateListener(listener: UserUpdateListener) {
        if (!userUpdateListenerList.contains(listener)) userUpdateListenerList.add(listener)
    }

    fun unregisterUserUpdateListener(listener: UserUpdateListener) {
        userUpdateListenerList.remove(listener)
    }

    /**
     * Called by cacheUserInfo after a user change is detected, in registration order.
     */
    private fun notifyUserUpdate() {
        userUpdateListenerList.forEach { it.update() }
    }

    /**
     * Invoked after every successful getKeyboardInfo response, once the new keyboards are cached.
     */
    internal var keyboardInfoListener: (() -> Unit)? = null
    internal var homeInfoListener: (() -> Unit)? = null

    /**
     * Runs getKeyboardInfo and getTopicsInfo at the same time. Both of them invoke their callbacks
     * on success and on error, so the counter reaches zero exactly once after the second one
     * completes, whichever finishes first.
     */
    private fun loadFeatureData(callback: (() -> Unit)?) {
        // The callback fires once both the keyboard and the topics request have finished
        var pendingRequests = 2

        fun onRequestFinished() {
            pendingRequests--
            if (pendingRequests == 0) callback?.invoke()
        }

        getKeyboardInfo {
            onRequestFinished()
        }

        getTopicsInfo {
            onRequestFinished()
        }
    }


    fun setHomeInfoListener(listener: (() -> Unit)?) {
        homeInfoListener = listener
    }

    fun getHomeInfoListener(): (() -> Unit)? {
        return homeInfoListener
    }

    fun setKeyboardInfoListener(listener: (() -> Unit)?) {
        keyboardInfoListener = listener
    }

    fun getKeyboardInfoListener(): (() -> Unit)? {
        return keyboardInfoListener
    }

    /**
     * Posts is_new as 1 when the key_is_first_open flag is set and 0 otherwise. On a non-null user
     * it caches the user and reports 0; a network error reports the error's code.
     */
    fun getUserInfo(callback: ((code: Int) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("is_new", if (MMKVUtil.getInformation("key_is_first_open", false)) 1 else 0)
        AppHttp.post("https://api.app-service.example/keyboard/user/info").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    bean?.let {
                        cacheUserInfo(it)
                        callback?.invoke(0)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    callback?.invoke(e.code)
                }

            })
    }

    fun getKeyboardInfo(callback: ((code: Int) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        // The gender comes from the cached user. With no user or no extra, the value is null, and
        // org.json's put then leaves the key out.
        jsonObject.put("gender", GlobalConfig.userBean?.extra?.gender)
        AppHttp.post("https://api.app-service.example/keyboard/user/keyboard/list/v2").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<KeyboardListV2Bean>() {
                override fun onSuccess(bean: KeyboardListV2Bean?) {
                    // A check taken before caching: when no keyboards had been cached when this
                    // response arrived, the screenshot categories load now, after the first list
                    // arrives.
                    if (GlobalConfig.keyboardInfoList.isNullOrEmpty()) loadScreenShotCategory()
                    // The plugs are assigned even when the bean is null, which clears any earlier
                    // value.
                    GlobalConfig.homePlugList = bean?.plugs
                    bean?.keyboards?.let { cacheKeyboardInfo(it) }
                    keyboardInfoListener?.invoke()
                    callback?.invoke(0)
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    // Errors report 1 rather than the exception's code, so callers can only tell
                    // success (0) from failure.
                    callback?.invoke(1)
                }
            })
        // Runs right after the request is sent. If keyboards are already cached, the screenshot
        // categories reload at once without waiting for the response, and the success check above
        // then finds the list non-empty and skips a second load.
        if (!GlobalConfig.keyboardInfoList.isNullOrEmpty()) loadScreenShotCategory()
    }


    fun getIntimacyList(callback: ((List<IntimacyBean>?) -> Unit)?) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://api.app-service.example/keyboard/close/list").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<List<IntimacyBean>>() {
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
     * A non-null list is cached before the callback gets it. Null is passed both for an empty body
     * and for a network error.
     */
    fun getTopicsInfo(callback: ((List<CategoryBean>?) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://api.app-service.example/keyboard/prologue/info").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<List<CategoryBean>>() {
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
     * The body is read as a raw String and parsed by hand, so a non-zero server code still yields
     * the data object when one is present. The NetCall is returned to the caller.
     */
    fun getTopicsReply(xid: String, callback: ((code: Int, error: NetException?, bean: TopicsReplyBean?) -> Unit)?): NetCall {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("xid", xid)
        return AppHttp.post("https://api.app-service.example/keyboard/prologue/speech").upJson(jsonObject.toString()).execute(object : NetCallback<String>() {
            override fun onSuccess(bean: String?) {
                try {
                    val root = JSONObject(bean ?: "")
                    // A missing code becomes -1. The message falls back from msg to message to a
                    // fixed text.
                    val code = root.optInt("code", -1)
                    val msg = root.optString("msg", root.optString("message", "网络异常"))
                    val dataJson = root.optJSONObject("data")?.toString()
                    val replyBean = dataJson?.let { GsonUtil.gson.fromJson(it, TopicsReplyBean::class.java) }
                    // Only code 0 counts as success. For example, code 1001 with a data object
                    // passes 1001, an exception carrying the message, and the parsed bean.
                    val netException = if (code == 0) null else NetException(code, msg)
                    callback?.invoke(code, netException, replyBean)
                } catch (e: Exception) {
                    // A body that isn't JSON, including a null body parsed as an empty string,
                    // lands here and is reported as code -1 with no bean.
                    callback?.invoke(-1, NetException(-1, e.message ?: "数据解析失败", e), null)
                }
            }

            override fun onError(e: NetException) {
                callback?.invoke(e.code, e, null)
            }
        })
    }

    /**
     * Parses the response the same way as getTopicsReply, but decodes ReplayBean. The request
     * carries the cached user's close level (0 when unknown), the user words (empty when null),
     * the id and the category.
     */
    fun getPasteReply(pasteMessage: String?, id: Int, category: String = "", callback: ((code: Int, error: NetException?, bean: ReplayBean?) -> Unit)?): NetCall {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("close", GlobalConfig.userBean?.extra?.close ?: 0)
        jsonObject.put("user_words", pasteMessage ?: "")
        jsonObject.put("id", id)
        jsonObject.put("category", category)
        return AppHttp.post("https://api.app-service.example/keyboard/persona/speech/v2").upJson(jsonObject.toString()).execute(object : NetCallback<String>() {
            override fun onSuccess(bean: String?) {
                try {
                    val root = JSONObject(bean ?: "")
                    val code = root.optInt("code", -1)
                    val msg = root.optString("msg", root.optString("message", "网络异常"))
                    val dataJson = root.optJSONObject("data")?.toString()
                    val replyBean = dataJson?.let { GsonUtil.gson.fromJson(it, ReplayBean::class.java) }
                    val netException = if (code == 0) null else NetException(code, msg)
                    callback?.invoke(code, netException, replyBean)
                } catch (e: Exception) {
                    callback?.invoke(-1, NetException(-1, e.message ?: "数据解析失败", e), null)
                }
            }

            override fun onError(e: NetException) {
                callback?.invoke(e.code, e, null)
            }
        })
    }


    /**
     * Reports -1 and shows a toast when the provider login fails or succeeds without an account.
     * Otherwise it forwards the account's ids, name and avatar to the backend and passes on that
     * step's result code.
     */
    fun huaweiLogin(context: Context, loginSuccessCallBack: ((code: Int) -> Unit)? = null) {
        HuaWeiHelper.login(context) { code, authAccount ->
            if (code == 0) {
                if (authAccount == null) {
                    loginSuccessCallBack?.invoke(-1)
                    ToastUtils.showShort("登录失败，请重试")
                } else huaweiLoginResult(authAccount.openId, authAccount.unionId, authAccount.displayName, authAccount.avatarUriString) {
                    loginSuccessCallBack?.invoke(it)
                }
            } else {
                loginSuccessCallBack?.invoke(-1)
                ToastUtils.showShort("登录失败，请重试")
            }
        }
    }

    private fun huaweiLoginResult(openId: String, unionId: String, userName: String, userAvatar: String, callback: ((Int) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("open_id", openId)
        jsonObject.put("union_id", unionId)
        jsonObject.put("display_name", userName)
        jsonObject.put("head_picture_url", userAvatar)
        // With no cached user xid, the account signs in. Otherwise it is bound to the existing
        // user.
        val url = if (GlobalConfig.userBean?.userXid.isNullOrEmpty()) "https://api.app-service.example/keyboard/user/login/huawei/v1"
        else
            "https://api.app-service.example/keyboard/user/bind/huawei/v1"
        AppHttp.post(url).upJson(jsonObject.toString()).cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    bean?.let {
                        if (!it.userXid.isNullOrBlank()) {
                            // The xid is written here before cacheUserInfo writes it again under
                            // the same key. The keyboards are then refetched, so the list matches
                            // the newly signed-in user's gender.
                            MMKVUtil.setInformation("key_mm_kv_user_xid", it.userXid)
                        }
                        cacheUserInfo(it)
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
     * A null context returns at once and never invokes the callback.
     */
    fun wxLogin(context: Context?, callback: ((code: Int) -> Unit)?) {
        context ?: return
        WXHolderHelp.login(object : WXCallBackListener {
            override fun onSuccess(state: Int, code: String?) {
                // A missing authorization code is sent as an empty string, and the backend decides
                // the outcome.
                wxLoginResult(code ?: "", callback)
            }

            override fun onFailed(code: Int, msg: String?) {
                when(code){
                    -100 -> {
                        CustomToast.showShort("登录失败，暂未安装微信！")
                    }
                    else ->{
                        callback?.invoke(-1)
                    }
                }
            }
        })
    }

    /**
     * Same flow as huaweiLoginResult: the login endpoint is used when no user xid is cached and
     * the bind endpoint otherwise, and a success event is tracked before the bean is checked.
     */
    internal fun wxLoginResult(code: String, callback: ((Int) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("code", code)
        val url = if (GlobalConfig.userBean?.userXid.isNullOrEmpty()) "https://api.app-service.example/keyboard/user/login/wechat/v3"
        else
            "https://api.app-service.example/keyboard/user/bind/wechat/v2"
        AppHttp.post(url).upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    TrackUtil.onEvent("sign_in", "wechat_success")
                    bean?.let {
                        if (!it.userXid.isNullOrBlank()) {
                            MMKVUtil.setInformation("key_mm_kv_user_xid", it.userXid)
                        }
                        cacheUserInfo(it)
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
     * A null signNo leaves sign_no out of the body. onCompleteOk reports 0 with no message,
     * onSuccess reports the returned Int or -1 when it is absent, and errors report their code
     * with the server message or a fixed fallback.
     */
    fun queryUserSign(signNo: String? = null, callback: ((Int, msg: String?) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("sign_no", signNo)
        AppHttp.post("https://api.app-service.example/keyboard/member/signQuery").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<Int>() {
                override fun onCompleteOk() {
                    super.onCompleteOk()
                    callback?.invoke(0, null)
                }

                override fun onSuccess(bean: Int?) {
                    callback?.invoke(bean ?: -1, null)
                }

                override fun onError(e: NetException) {
                    callback?.invoke(e.code, e.msg ?: "签约失败")
                }
            })
    }


    fun getFeedbackConfig(callback: ((FeedbackConfigBean?) -> Unit)? = null) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://api.app-service.example/keyboard/feedback/config").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<FeedbackConfigBean>() {
                override fun onSuccess(bean: FeedbackConfigBean?) {
                    bean?.let {
                        // The config is persisted under key_mm_feedback_config before the callback
                        // receives it.
                        MMKVUtil.setInformation("key_mm_feedback_config", it)
                        callback?.invoke(it)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                }
            })
    }

    /**
     * Sends the new close level. The returned user, when present, replaces the cached one, and
     * success is reported as 0 even when no user comes back.
     */
    fun modifyIntimacy(intimacy: Int, callback: ((code: Int) -> Unit)?) {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("close", intimacy)
        AppHttp.post("https://api.app-service.example/keyboard/user/close").upJson(jsonObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE).execute(object : NetCallback<UserBean>() {
                override fun onSuccess(bean: UserBean?) {
                    bean?.let {
                        cacheUserInfo(it)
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
     * The in-memory list is updated at once, while the JSON is written on a background executor.
     * Readers of GlobalConfig therefore see the new list before it is persisted.
     */
    fun cacheKeyboardInfo(list: List<KeyboardInfoBean>) {
        GlobalConfig.keyboardInfoList = list
        ThreadUtils.getExecutor().execute {
            MMKVUtil.setInformation("key_mm_keyboard_info", GsonUtil.gson.toJson(list))
        }
    }

    fun cacheTopicsInfo(list: List<CategoryBean>) {
        GlobalConfig.topicsList = list
        ThreadUtils.getExecutor().execute {
            MMKVUtil.setInformation("key_mm_topics", GsonUtil.gson.toJson(list))
        }
    }

    /**
     * Any earlier dialog is closed first. The callback gets -1 on cancel. A dialog code of 0 runs
     * wxLogin, 3 runs huaweiLogin, and any other code reports 0 directly.
     */
    fun showLoginDialog(activity: FragmentActivity, title: String? = null, toast: String? = null, loginSuccessCallBack: ((Int) -> Unit)? = null) {
        dismissDialog()
        if (!toast.isNullOrBlank()) ToastUtils.showShort(toast)
        mLoginDialog = LoginDialog.show(activity, title = title,
            btnCancelListener = { loginSuccessCallBack?.invoke(-1) },
            dismissListener = { if (mLoginDialog === it) mLoginDialog = null }) { code ->
            when (code) {
                0 -> {
                    wxLogin(activity) {
                        if (it == -1) {
                            // A failed login drops the stored start-page parameters before
                            // reporting -1.
                            MMKVUtil.remove("key_start_page_params")
                            TraceManager.trace("账户登录弹窗", "微信按钮", true, "登录失败")
                            loginSuccessCallBack?.invoke(it)
                        } else {
                            TraceManager.trace("账户登录弹窗", "微信按钮", true, "登录成功")
                            // Marks info setup as complete after a successful login.
                            MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
                            ToastUtils.showShort("登录成功！")
                            loginSuccessCallBack?.invoke(0)

                        }
                    }
                }

                3 -> {
                    // The loading dialog is closed whatever the result. The callback fires only on
                    // success, since huaweiLogin already shows a toast on failure.
                    val loadingDialog = LoadingDialog.show(activity, "登录中...")
                    huaweiLogin(activity) {
                        loadingDialog?.disMissDialog()
                        if (it == 0) {
                            loginSuccessCallBack?.invoke(0)
                        }
                    }
                }

                else -> {
                    loginSuccessCallBack?.invoke(0)
                }
            }
        }
    }

    fun dismissDialog() {
        try {
            val dialog = mLoginDialog
            // The field is cleared before dismissing, so the dialog's dismissListener finds null
            // and leaves it alone. Any throwable from dismissing is printed and swallowed.
            mLoginDialog = null
            dialog?.disMissDialogNow()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun clearUserInfo() {
        // Only the stored user bean is removed; the xid, id and in-memory GlobalConfig.userBean
        // keep their values.
        MMKVUtil.remove("key_mm_user_bean")
    }

    /**
     * Updates GlobalConfig, JsonUtils.userId and MMKV, and stores the xid only when it isn't
     * blank. Listeners are notified before userXId is updated, and only on a change: the first
     * user with xid "a" notifies, caching "a" again does not, and null followed by null does not.
     */
    fun cacheUserInfo(userBean: UserBean) {
        try {
            GlobalConfig.userBean = userBean
            JsonUtils.userId = userBean.userId
            if (!userBean.userXid.isNullOrBlank()) MMKVUtil.setInformation("key_mm_kv_user_xid", userBean.userXid)
            MMKVUtil.setInformation("key_mm_kv_user_id", userBean.userId)
            MMKVUtil.setInformation("key_mm_user_bean", userBean)
            if (userXId != userBean.userXid) notifyUserUpdate()
            userXId = userBean.userXid
        } catch (e: Exception) {
            logI(e.message)
        }
    }

    /**
     * When no user is cached, the user is fetched first and the feature data loads only if that
     * succeeds. On failure the callback runs at once without loading keyboards or topics.
     */
    fun prepareKeyboardFeatureData(callback: (() -> Unit)? = null) {
        val beforeLoadingFinished: () -> Unit = {
            if (GlobalConfig.userInfoIsEmpty()) {
                getUserInfo {
                    if (it == 0) loadFeatureData(callback)
                    else callback?.invoke()
                }
            } else loadFeatureData(callback)
        }
        beforeLoadingFinished()
    }

    fun loadScreenShotCategory() {
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        // Unlike the other requests, no cache mode is set here, so AppHttp's default applies.
        AppHttp.post("https://api.app-service.example/keyboard/screenshot/info").upJson(jsonObject.toString())
            .execute(object : NetCallback<ArrayList<ScreenShotCategoryBean>>() {
                // The shared list is cleared and refilled in place, so references to it held
                // elsewhere see the new categories. On error the earlier contents stay.
                override fun onSuccess(bean: ArrayList<ScreenShotCategoryBean>?) {
                    bean?.let {
                        with(GlobalConfig.screenShotCategoryList) {
                            clear()
                            addAll(it)
                        }
                    }
                }

                override fun onError(e: NetException) {

                }
            })
    }

    /**
     * The LiveData is returned before the request completes. postValue can be called from any
     * thread, and observers get a value only when a non-null update bean arrives; errors leave it
     * empty.
     */
    fun checkUpdate(): MutableLiveData<AppUpdateBean> {
        val data = MutableLiveData<AppUpdateBean>()
        AppHttp.post("https://api.app-service.example/keyboard/upgrade")
            .upJson(JsonUtils.getCommonParamJSONObject().toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<AppUpdateBean>() {
                override fun onSuccess(bean: AppUpdateBean?) {
                    bean?.let { data.postValue(it) }
                }

                override fun onError(e: NetException) {
                }

            })
        return data
    }
}
