/*
 * Supplies a SplashModel through createModel and forwards every call to mModel unchanged, so
 * results arrive exactly as SplashModel produces them.
 */
package com.solroro.kbdheart.ui.splash

import androidx.lifecycle.MutableLiveData

import com.ixrivio.base.viewmodel.BaseViewModel

class SplashViewModel : BaseViewModel<SplashModel>() {

    override fun createModel(): SplashModel {
        return SplashModel()
    }

    fun getGlobalConfig(isNew: Int? = 0): MutableLiveData<Int> {
        return mModel.getGlobalConfig(isNew)
    }

    fun preLoadData() {
        mModel.preLoadCharacterData()
    }

    fun cancelCloseAccount(callback: (Int) -> Unit) {
        mModel.cancelCloseAccount(callback)
    }
}
