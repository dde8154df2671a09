/*
 * Describes one member review parsed from JSON; text fields stay null when their keys are absent,
 * while evaluate keeps its default 0 if no rating is sent.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 会员用户评价
 */
class SubscribeCommentBean : BaseBean(), Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("contents")
    var contents: String? = null

    //评分
    @SerializedName("evaluate")
    var evaluate: Int = 0

    @SerializedName("feature")
    var feature: String? = null

    @SerializedName("icon")
    var icon: String? = null
}
