/*
 * Exposes onboarding user-profile operations to the UI. Each one passes its arguments straight to
 * GuideModel and returns that model's MutableLiveData for the caller to observe.
 */
package com.solroro.kbdheart.ui.guide

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.UserBean
import org.json.JSONException

class GuideViewModel : BaseViewModel<GuideModel>() {

    override fun createModel(): GuideModel = GuideModel()

    fun getCreateUserInfo(
        gender: String?,
        birthday: String?,
        age: Int?,
        zodiac: String?,
        trait: String?,
        ids: IntArray?
    ): MutableLiveData<UserBean?> = mModel.getCreateUserInfo(gender, birthday, age, zodiac, trait, ids)

    @Throws(JSONException::class)
    fun getTraitList(gender: String?): MutableLiveData<List<CategoryInfoBean?>?> = mModel.getTraitList(gender)

    /**
     * 把 gender/birthday/age/zodiac 回写到用户信息上，不涉及 trait。
     */
    fun modifyUserExtras(
        gender: String?,
        birthday: String?,
        age: Int?,
        zodiac: String?
    ): MutableLiveData<Int?> = mModel.modifyUserExtras(gender, birthday, age, zodiac)

    /**
     * Arguments go to the model in the order received, which puts age and zodiac before birthday,
     * unlike getCreateUserInfo.
     */
    @Throws(JSONException::class)
    fun skipSetInfo(
        gender: String?,
        age: Int?,
        zodiac: String?,
        birthday: String?,
        trait: String?,
        ids: IntArray?
    ): MutableLiveData<Int?> =
        mModel.skipSetInfo(gender, age, zodiac, birthday, trait, ids)
}
