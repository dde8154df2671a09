/*
 * Builds the splash screen's network requests: remote config, cancelling account deregistration
 * and the persona list. Each starts from JsonUtils' common parameters, adds one field, posts JSON
 * with caching off, then reports through LiveData, a callback, or by storing into GlobalConfig.
 */
package com.garsafen.chat.ui.splash

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.garsafen.chat.bean.CategoryBean
import com.garsafen.chat.bean.GlobalConfigBean
import com.garsafen.chat.ui.settings.CloseAccountType
import org.json.JSONObject

class SplashModel: BaseModel() {
    /**
     * Returns a new LiveData per call: -1 on network error, 1 once a non-null config is stored; a
     * null body posts nothing. The default isNew is 0, and the splash sends 1 on first run.
     */
    fun getGlobalConfig(isNew: Int? = 0): MutableLiveData<Int> {
        val logData = MutableLiveData<Int>()
        val param: JSONObject = JsonUtils.getCommonParamJSONObject()
        param.put("is_new", isNew)
        val request = AppHttp.post<GlobalConfigBean>("https://api.service.example/keyboard/common/config")
            .upJson(param.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
        request.execute(object : NetCallback<GlobalConfigBean?>() {
            override fun onError(e: NetException) {
                logData.postValue(-1)
            }
            override fun onSuccess(configVean: GlobalConfigBean?) {
                if(configVean != null){
                    GlobalConfig.setConfigBean(configVean)
                    logData.postValue(1)
                    // The config is also kept in MMKV, after it is set in memory.
                    MMKVUtil.setInformation("key_mm_cache_global_config", configVean)
                }
            }
        })

        return logData
    }

    /**
     * Reduces the reply to 0 or -1: only a JSON body with "code":0 gives 0, so {"code":3}, a null
     * body or a missing code gives -1. A network error shows a toast and never calls the callback.
     */
    fun cancelCloseAccount(callback: (Int) -> Unit) {
        val param: JSONObject = JsonUtils.getCommonParamJSONObject()
        param.put("status", CloseAccountType.CANCEL_CLOSE_ACCOUNT.value)
        val request = AppHttp.post<String>("https://api.service.example/keyboard/user/logoff")
            .upJson(param.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
        request.execute(object : NetCallback<String?>() {

            override fun onError(e: NetException) {
                logD("onError $e")
                ToastUtils.showShort("注销失败,请重试！")
            }
            override fun onSuccess(bean: String?) {
                logD("onSuccess: $bean")
                // A null body becomes an empty string, which fails to parse and falls back to an
                // empty object.
                val json = runCatching { JSONObject(bean ?: "") }.getOrElse { JSONObject() }
                val code = json.optInt("code", -1)
                if (code == 0) {
                    callback.invoke(0)
                } else {
                    callback.invoke(-1)
                }
            }
        })
    }

    /**
     * Sends the stored user's gender, which is null when no user bean exists. Unlike the other
     * requests it is registered through addRequest. Success stores the list in GlobalConfig;
     * errors are ignored.
     */
    fun preLoadCharacterData(){
        val param: JSONObject = JsonUtils.getCommonParamJSONObject()
        param.put("gender", GlobalConfig.getUserBean()?.getExtra()?.getGender())
        val request =
            AppHttp.post<List<CategoryBean>>("https://api.service.example/keyboard/persona/info")
                .upJson(param.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)

        addRequest(request.execute(object : NetCallback<List<CategoryBean>?>() {
            override fun onCompleteOk() {
                super.onCompleteOk()
            }
            override fun onSuccess(bean: List<CategoryBean>?) {
                GlobalConfig.setCharacters(bean)
            }
            override fun onError(e: NetException) {

            }
        }))
    }
}
