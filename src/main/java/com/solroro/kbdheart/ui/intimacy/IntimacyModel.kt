/*
 * Wraps two POST requests for intimacy data and returns each result through a new MutableLiveData
 * per call. Both requests send the common parameter JSON with caching disabled. The list call
 * posts the parsed beans. The modify call adds the chosen value under "close", caches the returned
 * user, and posts 0 on success or 1 on failure. The LiveData is returned before any response
 * arrives, so callers must observe it to get a result.
 */
package com.solroro.kbdheart.ui.intimacy

import androidx.core.app.datasupply.UserInfoManage
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.logD
import com.solroro.kbdheart.bean.IntimacyBean
import com.solroro.kbdheart.bean.UserBean
import org.json.JSONObject

class IntimacyModel : BaseModel() {

    fun getIntimacyList(): MutableLiveData<List<IntimacyBean>> {
        val liveData = MutableLiveData<List<IntimacyBean>>()
        val commonParamJSONObject = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://api.example/keyboard/close/list")
            .upJson(commonParamJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<List<IntimacyBean>>() {
                // Failures are only logged, so the returned LiveData never gets a value and the
                // screen keeps its built-in labels.
                override fun onError(e: NetException) {
                    "${e.code}${e.message}".logD()
                }

                override fun onSuccess(beans: List<IntimacyBean>?) {
                    if (beans != null) { liveData.postValue(beans) }
                }
            })
        return liveData
    }

    fun modifyIntimacy(intimacy: Int): MutableLiveData<Int> {
        val liveData = MutableLiveData<Int>()
        val commonParamJSONObject = JsonUtils.getCommonParamJSONObject()
        commonParamJSONObject.put("close", intimacy)
        AppHttp.post("https://api.example/keyboard/user/close")
            .upJson(commonParamJSONObject.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<UserBean>() {
                override fun onError(e: NetException) {
                    "${e.code}${e.message}".logD()
                    // 1 tells the observer the save failed, so the activity stays open.
                    liveData.postValue(1)
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                }

                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        // The user is cached before 0 is posted, so observers react only after the
                        // cache holds the new value.
                        UserInfoManage.cacheUserInfo(bean)
                        liveData.postValue(0)
                        ToastUtils.showShort("修改成功")
                    }
                }
            })
        return liveData
    }

}
