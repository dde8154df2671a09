/*
 * Gson-mapped voice category holding a tab name and its voices; the list fragment drops categories
 * whose info is null or empty.
 */
package com.solroro.kbdheart.ui.voicechanger

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 音色分类（一个标签页），info 为该分类下的音色
 */
class VoiceCategoryBean : BaseBean(), Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("info")
    var info: MutableList<VoiceInfoBean>? = null
}
