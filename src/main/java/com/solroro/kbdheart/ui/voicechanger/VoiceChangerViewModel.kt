/*
 * Exposes the model's voice category lists as LiveData and forwards speech generation to it. The
 * getters ask mModel again on every read rather than storing the result.
 */
package com.solroro.kbdheart.ui.voicechanger

import androidx.lifecycle.MutableLiveData

import com.ixrivio.base.viewmodel.BaseViewModel

class VoiceChangerViewModel : BaseViewModel<VoiceChangerModel>() {
    override fun createModel(): VoiceChangerModel {
        return VoiceChangerModel()
    }

    val voiceInfoList: MutableLiveData<List<VoiceCategoryBean>>
        get() = mModel.getVoiceInfoList()
    val voiceNewList: MutableLiveData<List<VoiceCategoryBean>>
        get() = mModel.getVoiceNewList()

    /**
     * The callback receives the code, message and bean exactly as the model reports them.
     */
    fun generateVoiceSpeech(voiceId: Int, userWords: String, callback: (code: Int?, msg: String?, bean: VoiceSpeechBean?) -> Unit){
        mModel.generateVoiceSpeech(voiceId, userWords, callback)
    }
}
