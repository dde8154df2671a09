/*
 * Builds the request bodies for the three POST calls behind the splash screen and returns each
 * result in a different way: a LiveData of 1 or -1 for the global config, an Int callback for
 * cancelling account closure, and a direct write to GlobalConfig.characters for the character
 * preload. Each body starts from JsonUtils.getCommonParamJSONObject() and then adds its own
 * fields. Config and character data reach GlobalConfig only after the matching request succeeds,
 * so code that reads them earlier sees the previous values.
 */
package com.solroro.kbdheart.ui.splash

import androidx.core.app.datasupply.GlobalConfig
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.DeviceUtils
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.androidId
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.manufacturer
import com.ixrivio.base.utils.model
import com.ixrivio.base.utils.sdkVersionName
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.GlobalConfigBean
import com.solroro.kbdheart.ui.settings.CloseAccountType

import org.json.JSONException
import org.json.JSONObject

class SplashModel : BaseModel() {

    /**
     * Each call returns a new LiveData that receives 1 when a non-null bean arrived and was
     * stored, or -1 when the bean was null or the request failed.
     */
    fun getGlobalConfig(isNew: Int? = 0): MutableLiveData<Int> {
        val result = MutableLiveData<Int>()
        val jsonObj = JsonUtils.getCommonParamJSONObject()
        // org.json removes a key whose value is null, so passing isNew = null leaves is_new out of
        // the body instead of sending 0.
        jsonObj.put("is_new", isNew)
        jsonObj.put("android_id", androidId())
        jsonObj.put("device_brand", manufacturer)
        jsonObj.put("device_model", model)
        jsonObj.put("device_os", sdkVersionName)
        jsonObj.put("device_osv", DeviceUtils.getSDKVersionCode().toString())
        jsonObj.put("oaid", MMKVUtil.getInformation("key_mm_kv_oa_id", ""))

        AppHttp.post("https://api.service.example/keyboard/common/config/v2")
            .upJson(jsonObj.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<GlobalConfigBean?>() {
                override fun onSuccess(configVean: GlobalConfigBean?) {
                    if (configVean != null) {
                        // The bean is kept both in memory and in MMKV under
                        // key_mm_cache_global_config, so it persists across restarts; postValue is
                        // used because it may be called from any thread.
                        GlobalConfig.configBean = configVean
                        MMKVUtil.setInformation("key_mm_cache_global_config", configVean)
                        result.postValue(1)
                    } else {
                        result.postValue(-1)
                    }
                }

                override fun onError(e: NetException) {
                    result.postValue(-1)
                    " error: ${e.msg}"
                }
            })
        return result
    }

    /**
     * The callback gets 0 only when the response JSON has code 0, and -1 for any other or missing
     * code, or a body that is not JSON. On a network error it is never called and only a toast is shown.
     */
    fun cancelCloseAccount(callback: (Int) -> Unit) {
        val paramObjJSONObject = JsonUtils.getCommonParamJSONObject()
        paramObjJSONObject.put("status", CloseAccountType.CANCEL_CLOSE_ACCOUNT.value)
        AppHttp.post("https://api.service.example/keyboard/user/logoff")
            .upJson(paramObjJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String>() {
                override fun onError(e: NetException) {
                    logD("onError $e")
                    ToastUtils.showShort("注销失败,请重试！")
                }

                override fun onSuccess(bean: String?) {
                    logD("onSuccess: $bean")
                    // A null body becomes an empty string, which JSONObject rejects, so it ends in
                    // the catch as -1; optInt also converts a string code such as "0" to 0.
                    val code = try {
                        JSONObject(bean.orEmpty()).optInt("code", -1)
                    } catch (e: JSONException) {
                        -1
                    }
                    if (code == 0) {
                        callback(0)
                    } else {
                        callback(-1)
                    }
                }
            })
    }

    /**
     * 预加载角色配置
     */
    fun preLoadCharacterData() {
        val jsonObj = JsonUtils.getCommonParamJSONObject()
        // If the user, its extra or the gender is missing, the value is null, and the gender key
        // is dropped from the body.
        jsonObj.put("gender", GlobalConfig.userBean?.extra?.gender)

        val resultJson = AppHttp.post("https://api.service.example/keyboard/persona/info")
            .upJson(jsonObj.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<List<CategoryBean>>() {
                override fun onCompleteOk() {
                    super.onCompleteOk()
                }

                override fun onSuccess(bean: List<CategoryBean>?) {
                    // A null list overwrites any earlier characters, while onError leaves the
                    // previous value in place.
                    GlobalConfig.characters = bean
                }

                override fun onError(e: NetException) {
                }
            })
        addRequest(resultJson)
    }
}
