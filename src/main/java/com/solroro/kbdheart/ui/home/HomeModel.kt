/*
 * Sends the home-screen network requests, each built on the common JSON parameters plus its own
 * fields. Every method creates a new MutableLiveData, returns it at once and fills it later with
 * postValue from the callback, which can run off the main thread. Observers get a value only when
 * the request finishes. The home-data and add requests also update shared state in GlobalConfig
 * and UserInfoManage.
 */
package com.solroro.kbdheart.ui.home

import androidx.core.app.datasupply.GlobalConfig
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
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.HomeBean

class HomeModel : BaseModel() {


    /**
     * On success the bean is cached in GlobalConfig.homeBean before it is posted. On error null is
     * posted. resultCallback runs after the post in both cases.
     */
    fun getHomeData(
        installedAlipay: Int,
        resultCallback: (() -> Unit)? = null
    ): MutableLiveData<HomeBean> {
        val data = MutableLiveData<HomeBean>()
        val params = JsonUtils.getCommonParamJSONObject()
        // The gender value is null when no user bean or extra is loaded.
        params.put("gender", GlobalConfig.userBean?.extra?.gender)
        params.put("is_install_alipay", installedAlipay)
        params.put(
            "app_start_num",
            GlobalConfig.getEventSingleTimes("key_mm_launcher_times")
        )
        AppHttp.post("https://heart.example/keyboard/home/info")
            .upJson(params.toString())
            .execute(object : NetCallback<HomeBean>() {
                override fun onSuccess(bean: HomeBean?) {
                    GlobalConfig.homeBean = bean
                    data.postValue(bean)
                    resultCallback?.invoke()
                }

                override fun onError(e: NetException) {
                    data.postValue(null)
                    resultCallback?.invoke()
                }

            })
        return data
    }

    /**
     * onError is empty, so after a failed request the returned LiveData never gets a value.
     */
    fun characterHotList(): MutableLiveData<List<CategoryInfoBean>> {
        val data = MutableLiveData<List<CategoryInfoBean>>()
        val params = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://heart.example/keyboard/persona/hot/list")
            .upJson(params.toString())
            .execute(object : NetCallback<List<CategoryInfoBean>>() {
                override fun onError(e: NetException) {
                }

                override fun onSuccess(bean: List<CategoryInfoBean>?) {
                    data.postValue(bean)
                }

            })
        return data
    }

    /**
     * Posts 0 when the add succeeds and 1 when it fails, and shows a toast in both cases.
     */
    fun addToKeyboard(id: Int): MutableLiveData<Int> {
        val data = MutableLiveData<Int>()
        val params = JsonUtils.getCommonParamJSONObject()
        params.put("id", id)
        params.put("gender", GlobalConfig.userBean?.extra?.gender)
        addRequest(AppHttp.post("https://heart.example/keyboard/user/keyboard/add")
            .upJson(params.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<Int>() {
                override fun onSuccess(bean: Int?) {
                    // Reloads the user's keyboard info so that other screens see the newly added
                    // entry.
                    UserInfoManage.getKeyboardInfo()
                    data.postValue(0)
                    ToastUtils.showShort("添加成功")
                }

                override fun onError(e: NetException) {
                    logD(e.code.toString() + e.message)
                    data.postValue(1)
                    // Uses a generic retry message when the server sent no msg.
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                }

                // Repeats the onSuccess steps: it refreshes the keyboard info, posts 0 and shows
                // the same toast.
                override fun onCompleteOk() {
                    super.onCompleteOk()
                    UserInfoManage.getKeyboardInfo()
                    data.postValue(0)
                    ToastUtils.showShort("添加成功")
                }

            }))
        return data
    }
}
