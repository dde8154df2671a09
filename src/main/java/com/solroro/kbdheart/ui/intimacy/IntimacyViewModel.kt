/*
 * Passes both requests unchanged to the IntimacyModel built by createModel. Each call starts a new
 * request and returns its own LiveData, so repeated calls share nothing.
 */
package com.solroro.kbdheart.ui.intimacy

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.IntimacyBean

class IntimacyViewModel : BaseViewModel<IntimacyModel>() {

    fun getIntimacyList(): MutableLiveData<List<IntimacyBean>> {
        return mModel.getIntimacyList()
    }

    fun modifyIntimacy(intimacy: Int): MutableLiveData<Int> {
        return mModel.modifyIntimacy(intimacy)
    }

    override fun createModel(): IntimacyModel {
       return IntimacyModel()
    }

}
