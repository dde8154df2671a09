/*
 * Each public method passes the call on to the PersonalModel built by createModel and returns that
 * model's LiveData for the caller to observe.
 */
package com.solroro.kbdheart.ui.character

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.CharacterSearchBean

class PersonalViewModel : BaseViewModel<PersonalModel>() {
    override fun createModel(): PersonalModel {
        return PersonalModel()
    }

    /**
     * Callers that give no period get the weekly ranking.
     */
    fun getCharacterRank(period: CharacterRankPeriod = CharacterRankPeriod.WEEK): MutableLiveData<List<CategoryInfoBean>> {
        return mModel.getCharacterRank(period)
    }

    fun search(searchWords: String): MutableLiveData<List<CategoryInfoBean>> {
        return mModel.searchCharacter(searchWords)
    }

    fun getPersonalSettingInfo(): MutableLiveData<List<CategoryBean>> {
        return mModel.getPersonalSettingInfo()
    }

    fun getRecommendSearch(): MutableLiveData<CharacterSearchBean?> {
        return mModel.recommendSearch()
    }

    /**
     * The id goes to the model unchanged, and the result arrives later as an Int through the
     * returned LiveData.
     */
    fun addToKeyboard(id: Int): MutableLiveData<Int> {
        return mModel.addToKeyboard(id)
    }

    /**
     * Runs the base class's onCleared on demand, so a caller can trigger it while the ViewModel is
     * still in use.
     */
    fun cleanRequest() {
        super.onCleared()
    }
}
