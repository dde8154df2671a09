/*
 * Holds one chat exchange read from the short JSON keys q, a and ai; those SerializedName values,
 * not the longer property names, decide parsing.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * GuideStepChatItem 聊天的数据内容 item
 *
 */
class GuideStepChatItemBean : BaseBean(),Serializable {
    @SerializedName("q") var question: String? = null
    @SerializedName("a") var answer: String? = null

    /**
     * judgment
     */
    @SerializedName("ai") var aiJudgment: String? = null

}
