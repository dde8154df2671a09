/*
 * Gson-mapped reply from the screenshot analysis. It can hold replies in two forms, analyse_list
 * or plain speech strings, and validAnalyseList merges them into one list.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  截屏分析返回接口Bean
 */
data class ScreenShotAnalysisResultBean(
    @SerializedName("analyse_list")
    var analyseList: List<ScreenShotAnalyseBean>? = null,
    @SerializedName("speech")
    var speech: List<String>? = null,//回复分割成字符串数组
    @SerializedName("free")
    var free:Int = 0,// 是否免费次数
    @SerializedName("ai_tip")
    var aiTip:String? = null,//ai分析内容文本
    @SerializedName("img")
    var imgUrl:String? = null,//ai分析分析的图片地址
    var code: Int = -1,
    var message: String? = null,
    @SerializedName("is_show")
    var isShow:Boolean = false//是否请求toast
) :BaseBean(),Serializable {
    var categoryBean: ScreenShotCategoryBean? = null
    var imgPath:String? = null

    /**
     * Keeps analyse_list items whose speech is not blank. If none remain, it wraps each non-blank
     * speech string in a bean with empty direction and summary. E.g. analyseList [speech ""] and
     * speech ["hi", " "] give one bean "hi"; both null give an empty list.
     */
    fun validAnalyseList(): List<ScreenShotAnalyseBean> {
        //优先使用analyse_list，没有有效项时退回speech
        return this.analyseList?.filter { it.speech.isNotBlank() }
            ?.takeIf { it.isNotEmpty() }
            ?: return this.speech?.filter { it.isNotBlank() }
                ?.map { ScreenShotAnalyseBean(speech = it) } ?: listOf()

    }
}
