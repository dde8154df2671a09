/*
 * Gson-mapped reply entry; every parameter has a default, and because this is not a data class it
 * compares by identity, not by fields.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TopicsReplyBean(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("speech")
    var speech: String? = null,
    @SerializedName("free")
    var free: Int = 0,
    @SerializedName("ai_tip")
    var aiTip: String? = null,
) : BaseBean(), Serializable
