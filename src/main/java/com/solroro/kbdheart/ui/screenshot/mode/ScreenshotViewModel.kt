/*
 * Exposes ScreenshotModel's category and upload calls to the UI unchanged. createModel supplies
 * the model instance held in mModel, and each call returns the new LiveData that the model posts
 * its result into.
 */
package com.solroro.kbdheart.ui.screenshot.mode

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean

class ScreenshotViewModel: BaseViewModel<ScreenshotModel>() {
    fun loadCategory(): MutableLiveData<ArrayList<ScreenShotCategoryBean>> {
        return mModel.loadCategory()
    }

    fun uploadPicAnalysis(imageUrl: String?, bean: ScreenShotCategoryBean? = null): MutableLiveData<ScreenShotAnalysisResultBean> {
        return mModel.uploadPicAnalysis(imageUrl, bean)
    }

    override fun createModel(): ScreenshotModel {
        return ScreenshotModel()
    }
}
