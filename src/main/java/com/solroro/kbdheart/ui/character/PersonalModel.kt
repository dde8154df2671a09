/*
 * Builds JSON POST requests for the character market and returns each result through a new
 * LiveData per call, so a caller observes the object it gets back and not a shared stream. Every
 * request starts from the common parameter object from JsonUtils, adds its own fields, turns off
 * caching, and is registered through addRequest. The callbacks use postValue, which may be called
 * from any thread. Search and ranking share fetchCharacterList, which differs only in the endpoint
 * and in which optional fields it sends. Adding to the keyboard also refreshes keyboard data
 * through UserInfoManage.
 */
package com.solroro.kbdheart.ui.character

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.ToastUtils
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.CharacterSearchBean

class PersonalModel : BaseModel() {

    /**
     * Name and category are sent only when not blank, so null, empty or whitespace values are left
     * out; for example searchCharacter sends only name, and getCharacterRank sends only category.
     * Observers get the list on success, an empty list from onCompleteOk and null on error, so
     * null means failure.
     */
    fun fetchCharacterList(url: String, searchName: String? = null, category: String? = null): MutableLiveData<List<CategoryInfoBean>> {
        val kvData = MutableLiveData<List<CategoryInfoBean>>()
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        if (!searchName.isNullOrBlank()) {
            jsonObject.put("name", searchName)
        }
        if (!category.isNullOrBlank()) {
            jsonObject.put("category", category)
        }
        val request = AppHttp.post(url).upJson(jsonObject.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
        addRequest(request.execute(object : NetCallback<List<CategoryInfoBean>>() {
            override fun onCompleteOk() {
                super.onCompleteOk()
                // Posts an empty list rather than null so that observers can tell this outcome
                // apart from an error.
                kvData.postValue(mutableListOf())
            }

            override fun onSuccess(bean: List<CategoryInfoBean>?) {

                kvData.postValue(bean)
            }

            override fun onError(e: NetException) {
                logD("${e.code}${e.message}")
                kvData.postValue(null)
            }
        }))
        return kvData
    }

    /**
     * Posts 0 when the add is accepted and 1 on error; CharacterSearchResultFragment treats only 0
     * as added.
     */
    fun addToKeyboard(id: Int): MutableLiveData<Int> {
        val mData = MutableLiveData<Int>()
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("id", id)
        // Gender is null when no user or extra is loaded; with org.json, putting a null value
        // removes the key, so no gender field is sent then.
        val gender = GlobalConfig.userBean?.extra?.gender
        jsonObject.put("gender", gender)
        val request = AppHttp.post("https://api.example/keyboard/user/keyboard/add")
        addRequest(request.upJson(jsonObject.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
                .execute(object : NetCallback<Int>() {
                    override fun onSuccess(bean: Int?) {
                        //请求成功，更新键盘数据
                        UserInfoManage.getKeyboardInfo()
                        mData.postValue(0)
                        ToastUtils.showShort("添加成功")
                    }

                    // Does the same steps as onSuccess; if both callbacks fire for one request,
                    // the refresh, the post and the toast all happen twice.
                    override fun onCompleteOk() {
                        super.onCompleteOk()
                        //更新键盘数据
                        UserInfoManage.getKeyboardInfo()
                        mData.postValue(0)
                        ToastUtils.showShort("添加成功")
                    }


                    override fun onError(e: NetException) {
                        logD("${e.code}${e.message}")
                        mData.postValue(1)
                        // Shows the server message when there is one, or else a general retry
                        // message.
                        ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                    }
                }))
        return mData
    }

    /**
     * 获取人设市场榜单人设信息
     * @param period 榜单人设排名类型
     */
    fun getCharacterRank(period: CharacterRankPeriod = CharacterRankPeriod.WEEK): MutableLiveData<List<CategoryInfoBean>> {
        // Reuses the list request, with the period's category as the ranking filter and no name.
        return fetchCharacterList("https://api.example/keyboard/persona/rank/list",null,period.category)
    }

    /**
     * 获取人设市场人设通用样式
     */
    fun getPersonalSettingInfo(): MutableLiveData<List<CategoryBean>> {
        val kvData = MutableLiveData<List<CategoryBean>>()
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        val gender = GlobalConfig.userBean?.extra?.gender
        jsonObject.put("gender", gender)
        val request = AppHttp.post("https://api.example/keyboard/persona/info").upJson(jsonObject.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
        addRequest(request.execute(object : NetCallback<List<CategoryBean>>() {
            override fun onCompleteOk() {
                super.onCompleteOk()
                // As in fetchCharacterList, onCompleteOk gives an empty list and errors give null.
                kvData.postValue(mutableListOf())
            }

            override fun onSuccess(bean: List<CategoryBean>?) {
                kvData.postValue(bean)
            }

            override fun onError(e: NetException) {
                logD("${e.code}${e.message}")
                kvData.postValue(null)
            }
        }))
        return kvData
    }

    /**
     * 获取推荐搜索内容
     */
    fun recommendSearch(): MutableLiveData<CharacterSearchBean?> {
        // Only success and error are handled, so the value is the parsed bean, which may itself be
        // null, or null on error; observers cannot tell these two cases apart.
        val kvData = MutableLiveData<CharacterSearchBean?>()
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        val request = AppHttp.post("https://api.example/keyboard/persona/search/conf").upJson(jsonObject.toString())
                .cacheMode(RequestCacheMode.NO_CACHE)
        addRequest(request.execute(object : NetCallback<CharacterSearchBean>() {
            override fun onError(e: NetException) {
                logD("${e.code}${e.message}")
                kvData.postValue(null)
            }

            override fun onSuccess(bean: CharacterSearchBean?) {
                kvData.postValue(bean)
            }
        }))
        return kvData

    }

    /**
     * 搜索相关人设
     */
    fun searchCharacter(searchWords: String): MutableLiveData<List<CategoryInfoBean>> {
        // Sends only the name; a blank searchWords is dropped by fetchCharacterList, so the
        // request then carries only the common parameters.
        return fetchCharacterList("https://api.example/keyboard/persona/search", searchWords)
    }


}
