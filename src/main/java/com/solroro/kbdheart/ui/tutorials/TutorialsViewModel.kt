/*
 * Thin view model that builds a TutorialsModel and passes its tutorial-list LiveData straight
 * through to the UI.
 */
package com.solroro.kbdheart.ui.tutorials

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.TutorialsBean

class TutorialsViewModel : BaseViewModel<TutorialsModel>() {

       override fun createModel(): TutorialsModel {
        return TutorialsModel()
    }
    fun getTutorialsList(): MutableLiveData<List<TutorialsBean>>{
        return mModel.getTutorialsList()
    }
}
