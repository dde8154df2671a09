/*
 * Example question item for a multi-type list. Gson fills title, tips and prompt from JSON, while
 * messageType is set locally and returned as itemType to choose the row layout.
 */
package com.solroro.kbdheart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuesExampleBean : BaseBean(), MultiItemEntity, Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("tips")
    var tips: List<String>? = null

    @SerializedName("prompt")
    var prompt: String? = null

    /**
     * Not in the JSON, so it stays 0 (LEFT_ONE_MESSAGE) unless set.
     */
    var messageType = 0

    override val itemType: Int get() {
        return messageType
    }

    companion object {
        val LEFT_ONE_MESSAGE = 0 // 左侧单条消息
        val LEFT_MORE_MESSAGE = 1 // 左侧多条消息
        val RIGHT_ONE_MESSAGE = 2 // 右侧单条消息
        val OPEN_WX_TRY = 3
    }
}
