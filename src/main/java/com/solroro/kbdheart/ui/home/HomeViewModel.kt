/*
 * A ViewModel that forwards each call to its HomeModel and returns that model's LiveData
 * unchanged.
 */
package com.solroro.kbdheart.ui.home

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.HomeBean

class HomeViewModel : BaseViewModel<HomeModel>() {

    override fun createModel(): HomeModel {
        return HomeModel()
    }

    /**
     * No resultCallback is passed, so only the returned LiveData signals completion; it holds null
     * when the request fails.
     */
    fun getHomeData(installedAlipay: Int): MutableLiveData<HomeBean> {
        return mModel.getHomeData(installedAlipay)
    }

    fun characterHotList(): MutableLiveData<List<CategoryInfoBean>> {
        return mModel.characterHotList()
    }

    fun addToKeyboard(id: Int): MutableLiveData<Int> {
        return mModel.addToKeyboard(id)
    }

}
