package com.solroro.kbdheart.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  ScreenShotResultBean中analyse_list下的子项
 */
data class ScreenShotAnalyseBean(
    @SerializedName("speech")
    var speech: String = "",//推荐回复
    @SerializedName("direction")
    var direction: String = "",//来自于人、自己
    @SerializedName("summary")
    var summary: String = ""//警告回复原因
) :Serializable
