/*
 * Gson fills both fields from the annotated keys; speech stays null and free stays 0 when the JSON
 * lacks the key.
 */
package com.solroro.kbdheart.ui.voicechanger

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 变声合成结果：speech 为生成的音频地址，free 为剩余免费次数
 */
class VoiceSpeechBean : BaseBean() {
    @SerializedName("speech")
    var speech: String? = null

    @SerializedName("free")
    var free: Int = 0
}
