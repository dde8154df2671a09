/*
 * Sends login-related requests as JSON POSTs and hands each result back through a new
 * MutableLiveData created for that call. Each method starts from the common parameter object from
 * JsonUtils, adds its own fields, and posts the outcome from its NetCallback. Failures show a
 * toast, using the server's message when there is one and a fixed fallback text otherwise.
 * Successful logins also save user data locally: the mobile login keeps only the user id, the
 * token login caches the whole user.
 */
package com.solroro.kbdheart.ui.login

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.solroro.kbdheart.bean.UserBean
import org.json.JSONObject

class LoginModel :BaseModel(){


    /**
     * 获取验证码
     */
    fun getVerifyCode(mobile :String) :MutableLiveData<Int>{
        // Each call creates a fresh LiveData, so every request has its own result stream, and
        // callers must observe the instance returned to them.
        val liveData = MutableLiveData<Int>()
        val jsonObject :JSONObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("mobile",mobile)
        AppHttp.post("https://service.example/keyboard/user/code")
            .upJson(jsonObject.toString())
            .execute(object :NetCallback<Int?>(){

                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    e.msg?.let { ToastUtils.showShort(it) }?:let { ToastUtils.showShort("网络异常") }
                    // Errors map to 1. postValue is used because it can be called from any thread,
                    // and observers still receive the value on the main thread.
                    liveData.postValue(1)
                }

                override fun onSuccess(bean: Int?) {
                    liveData.postValue(0)
                }

                // 0 is posted from both onSuccess and onCompleteOk, so an observer may get 0 more
                // than once for one request and should treat repeats the same way.
                override fun onCompleteOk() {
                    super.onCompleteOk()
                    liveData.postValue(0)
                }

            })
        return liveData
    }

    /**
     *  绑定手机号
     */

    fun bindPhone(mobile: String, verifyCode: String) :MutableLiveData<UserBean>{
        val liveData = MutableLiveData<UserBean>()
        val jsonObject :JSONObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("mobile", mobile)
        jsonObject.put("code", verifyCode)
        AppHttp.post("https://service.example/keyboard/user/bind/mobile")
            .upJson(jsonObject.toString())
            .execute(object : NetCallback<UserBean>(){
                // Nothing is posted on error, or when onSuccess gets null, so observers of
                // bindPhone receive no value at all when a bind fails.
                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    e.msg?.let { ToastUtils.showShort(it) }?:let { ToastUtils.showShort("数据出错，请重试") }
                }

                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        liveData.postValue(bean)
                    }
                }

            })
        return liveData
    }

    /**
     * 电话登陆
     */

    fun loginOfMobile(mobile :String,verifyCode :String) :MutableLiveData<UserBean>{
        val liveData = MutableLiveData<UserBean>()
        val jsonObject :JSONObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("mobile", mobile)
        jsonObject.put("code", verifyCode)
        // If there is no cached user or gender, the value is null, and the org.json put with a
        // null value removes the key, so the request simply leaves out gender.
        jsonObject.put("gender", GlobalConfig.userBean?.extra?.gender)
        AppHttp.post("https://service.example/keyboard/user/login/mobile/v4")
            .upJson(jsonObject.toString())
            .execute(object :NetCallback<UserBean?>(){
                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    e.msg?.let { ToastUtils.showShort(it) }?:let { ToastUtils.showShort("登录失败，请重试") }
                    // null is posted on failure even though the declared type is UserBean, so
                    // observers must null-check before use.
                    liveData.postValue(null)
                }

                override fun onSuccess(bean: UserBean?) {
                    bean?.let {
                        // Only a non-null, non-blank userXid is stored. A blank id leaves any
                        // previously saved id in place.
                        it.userXid?.let { uid->
                            if(uid.isNotBlank()){
                                //记录我当前的uid
                                MMKVUtil.setInformation("key_mm_kv_user_xid",uid)
                            }
                        }
                    }
                    // The bean is posted even when it is null, which observers see as a failed
                    // login.
                    liveData.postValue(bean)
                }

            })
        return liveData
    }


    /**
     *      使用授权的 login_token 登录，成功后缓存用户信息
     */
    fun oauthLogin(token :String) :MutableLiveData<UserBean>{
        val liveData = MutableLiveData<UserBean>()
        val jsonObject :JSONObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("login_token", token)
        AppHttp.post("https://service.example/keyboard/user/login/mobile/v5")
            .upJson(jsonObject.toString())
            .execute(object :NetCallback<UserBean?>(){
                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    e.msg?.let { ToastUtils.showShort(it) }?:let {
                        ToastUtils.showShort("登录失败，请重试")
                    }
                    liveData.postValue(null)
                }

                override fun onSuccess(bean: UserBean?) {
                    bean?.let {
                        // The whole user object is cached before the result is posted, whereas
                        // loginOfMobile saves only the id.
                        UserInfoManage.cacheUserInfo(it)
                    }
                    liveData.postValue(bean)
                }

            })
        return liveData
    }
}
