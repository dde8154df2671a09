/*
 * Fetches voice data from a remote service over HTTP POST, each request carrying the common JSON
 * parameters from JsonUtils plus any call-specific fields. The speech call reports its outcome
 * through a caller-supplied lambda, while the two list calls each return a fresh MutableLiveData
 * that is filled later by postValue when the response arrives. After execute, each request is
 * passed to addRequest from BaseModel.
 */
package com.solroro.kbdheart.ui.voicechanger

import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.logD
import org.json.JSONObject

class VoiceChangerModel : BaseModel() {

    /**
     * On success the callback gets code 0, a null message and the parsed bean; on failure it gets
     * the error code, the server message or else the exception message, and a null bean.
     */
    fun generateVoiceSpeech(
        voiceId: Int,
        userWords: String,
        callback: (code: Int?, msg: String?, bean: VoiceSpeechBean?) -> Unit
    ) {
        // The body is the common parameter object extended with "id" and "user_words", serialized
        // to a string that run then exposes as this for upJson.
        JsonUtils.getCommonParamJSONObject().apply {
            put("id", voiceId)
            put("user_words", userWords)
        }.toString().run {
            AppHttp.post("https://api.voice-service.example/keyboard/voice/speech/v2")
                .upJson(this)
                .cacheMode(RequestCacheMode.NO_CACHE)
                .execute(object : NetCallback<VoiceSpeechBean>() {
                    override fun onError(e: NetException) {
                        callback(e.code, e.msg ?: e.message, null)
                    }

                    override fun onSuccess(bean: VoiceSpeechBean?) {
                        callback(0, null, bean)
                    }
                })
                .also { request ->
                    addRequest(request)
                }
        }
    }

    /**
     * Returns the LiveData at once, before any response; observers later see null on error and an
     * empty list when the server succeeds with no body.
     */
    fun getVoiceInfoList(): MutableLiveData<List<VoiceCategoryBean>> {
        val data = MutableLiveData<List<VoiceCategoryBean>>()

        JsonUtils.getCommonParamJSONObject()
            .toString()
            .run {

                AppHttp.post("https://api.voice-service.example/keyboard/voice/info/list")
                    .upJson(this)
                    .cacheMode(RequestCacheMode.NO_CACHE)
                    .execute(object : NetCallback<List<VoiceCategoryBean>>() {
                        override fun onError(e: NetException) {
                            logD("${e.code}${e.message}")
                            data.postValue(null)
                        }

                        override fun onSuccess(bean: List<VoiceCategoryBean>?) {
                            data.postValue(bean ?: ArrayList())
                        }
                    })
                    .also { request ->
                        addRequest(request)
                    }
            }

        return data
    }

    fun getVoiceNewList(): MutableLiveData<List<VoiceCategoryBean>> {
        val data = MutableLiveData<List<VoiceCategoryBean>>()

        JsonUtils.getCommonParamJSONObject()
            .toString()
            .run {

                AppHttp.post("https://api.voice-service.example/keyboard/voice/new/list")
                    .upJson(this)
                    .cacheMode(RequestCacheMode.NO_CACHE)
                    .execute(object : NetCallback<List<VoiceCategoryBean>>() {
                        override fun onError(e: NetException) {
                            logD("${e.code}${e.message}")
                            // Unlike getVoiceInfoList, errors here also show a short toast, using
                            // the server message or a fixed fallback text when it is null.
                            ToastUtils.showShort(e.msg ?: "数据出错，请稍后再试")
                            data.postValue(null)
                        }

                        override fun onSuccess(bean: List<VoiceCategoryBean>?) {
                            data.postValue(bean ?: ArrayList())
                        }
                    })
                    .also { request ->
                        addRequest(request)
                    }
            }

        return data
    }

}
