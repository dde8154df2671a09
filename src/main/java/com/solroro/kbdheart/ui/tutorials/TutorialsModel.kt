/*
 * Fetches the tutorial list by posting the common JSON parameters to the course-list endpoint, and
 * returns a LiveData at once that the network callback fills in later. Three outcomes can post a
 * value: onSuccess posts a non-null list, onCompleteOk posts an empty list, and onError logs the
 * failure, shows a toast and posts null, so observers must handle an empty list and null as well
 * as real data.
 */
package com.solroro.kbdheart.ui.tutorials

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.logD
import com.solroro.kbdheart.bean.TutorialsBean

class TutorialsModel : BaseModel() {
    fun getTutorialsList(): MutableLiveData<List<TutorialsBean>> {
        val liveData = MutableLiveData<List<TutorialsBean>>()
        val json = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://api.example/keyboard/course/list").upJson(json.toString())
            .execute(object : NetCallback<List<TutorialsBean>>() {
                override fun onCompleteOk() {
                    super.onCompleteOk()
                    liveData.postValue(ArrayList())
                }

                override fun onSuccess(bean: List<TutorialsBean>?) {
                    bean?.also {
                        liveData.postValue(it)
                    }
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后再试")
                    // Null marks the error case, so observers can tell a failure apart from the
                    // empty list that onCompleteOk posts.
                    liveData.postValue(null)
                }
            })
        return liveData
    }
}
