/*
 * Sends the onboarding profile requests and hands each result back as LiveData. Every method
 * builds a JSON body from JsonUtils' common parameters plus the caller's fields, posts it through
 * AppHttp, and returns a new MutableLiveData that the NetCallback fills later with postValue, so
 * callers must observe the instance they get back. On success, the calls that create or update the
 * user store the returned UserBean through UserInfoManage before posting. On failure they show a
 * toast or write a log, then post null or a status code.
 */
package com.solroro.kbdheart.ui.guide

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.logD
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.UserBean
import org.json.JSONArray

class GuideModel : BaseModel() {


    /**
     * The LiveData gets the returned UserBean on success and null on error, so null alone doesn't
     * tell a failure from an empty response.
     */
    fun getCreateUserInfo(
        gender: String?,
        birthday: String?,
        age: Int?,
        zodiac: String?,
        trait: String?,
        ids: IntArray?
    ): MutableLiveData<UserBean?> {
        val mCreateUseInfo = MutableLiveData<UserBean?>()
        val param = JsonUtils.getCommonParamJSONObject()
        // A null or blank gender is replaced by a fixed default instead of being sent empty.
        param.put("gender", if (gender.isNullOrBlank()) "男" else gender)
        param.put("birthday", birthday)
        param.put("age", age)
        param.put("star_sign", zodiac)
        param.put("feature", trait)
        // Null ids produce an empty JSON array, so the ids key is always present.
        param.put("ids", JSONArray().apply { ids?.forEach { put(it) } })
        AppHttp.post("https://api.example/keyboard/user/preset/v2")
            .upJson(param.toString())
            .execute(object : NetCallback<UserBean>() {
                override fun onError(e: NetException) {
                    // A fixed message is shown when the exception carries none.
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                    mCreateUseInfo.postValue(null)
                }

                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        UserInfoManage.cacheUserInfo(bean)
                    }
                    mCreateUseInfo.postValue(bean)
                }
            })
        return mCreateUseInfo
    }

    /**
     * Errors here are only logged and posted as null, with no toast, so the UI must handle a null
     * list by itself.
     */
    fun getTraitList(gender: String?): MutableLiveData<List<CategoryInfoBean?>?> {
        val mTraitListData = MutableLiveData<List<CategoryInfoBean?>?>()
        val param = JsonUtils.getCommonParamJSONObject()
        param.put("gender", gender)
        AppHttp.post("https://api.example/keyboard/feature/list")
            .upJson(param.toString())
            .execute(object : NetCallback<List<CategoryInfoBean?>?>() {
                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                    mTraitListData.postValue(null)
                }

                override fun onSuccess(beans: List<CategoryInfoBean?>?) {
                    mTraitListData.postValue(beans)
                }
            })
        return mTraitListData
    }

    /**
     * Posts 0 once a non-null returned user is cached and keyboard info is requested, and posts 1
     * on error.
     */
    fun modifyUserExtras(
        gender: String?,
        birthday: String?,
        age: Int?,
        zodiac: String?
    ): MutableLiveData<Int?> {
        val mSkipSetInfoStatus = MutableLiveData<Int?>()
        val param = JsonUtils.getCommonParamJSONObject()
        param.put("gender", gender)
        param.put("birthday", birthday)
        param.put("age", age)
        param.put("star_sign", zodiac)
        // Feature is not a parameter here: whatever the cached user holds is resent, and it is
        // null when no user is cached.
        val oldTrait = GlobalConfig.userBean?.extra?.feature  //保留老的tag
        param.put("feature", oldTrait)
        AppHttp.post("https://api.example/keyboard/user/preset/upd")
            .upJson(param.toString())
            .execute(object : NetCallback<UserBean?>() {
                override fun onError(e: NetException) {
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                    mSkipSetInfoStatus.postValue(1)
                }

                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        UserInfoManage.cacheUserInfo(bean)
                        // The user is cached before keyboard info is requested and before 0 is
                        // posted, so observers that react to 0 find the new user in
                        // UserInfoManage.
                        UserInfoManage.getKeyboardInfo()
                        mSkipSetInfoStatus.postValue(0)
                    }
                }
            })
        return mSkipSetInfoStatus
    }


    /**
     * 跳过修改个人信息接口
     */
    fun skipSetInfo(
        gender: String?, age: Int?, zodiac: String?,
        birthday: String?, trait: String?, ids: IntArray?
    ): MutableLiveData<Int?> {
        val mSkipSetInfoStatus = MutableLiveData<Int?>()
        val param = JsonUtils.getCommonParamJSONObject()
        param.put("gender", gender)
        param.put("birthday", birthday)
        // Age is left out only when it is exactly 0. Age 0 sends no age field, age 25 sends 25,
        // and null goes to put unchanged.
        if (age == null || age != 0) {
            param.put("age", age)
        }
        param.put("star_sign", zodiac)
        param.put("feature", trait)
        param.put("ids", JSONArray().apply { ids?.forEach { put(it) } })
        // Follows the same status rule as modifyUserExtras: 1 on error, 0 after the returned user
        // is cached.
        AppHttp.post("https://api.example/keyboard/user/skip")
            .upJson(param.toString())
            .execute(object : NetCallback<UserBean?>() {
                override fun onError(e: NetException) {
                    ToastUtils.showShort(e.msg ?: "数据出错，请稍后重试")
                    mSkipSetInfoStatus.postValue(1)
                }

                override fun onSuccess(bean: UserBean?) {
                    if (bean != null) {
                        UserInfoManage.cacheUserInfo(bean)
                        UserInfoManage.getKeyboardInfo()
                        mSkipSetInfoStatus.postValue(0)
                    }
                }
            })
        return mSkipSetInfoStatus
    }
}
