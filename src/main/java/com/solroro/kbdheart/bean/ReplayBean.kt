/*
 * Reply holding speech text, a free value defaulting to 0, and an optional AI tip, parsed by Gson.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

data class ReplayBean (
    @SerializedName("speech")
    var speech: String?,

    @SerializedName("free")
    var free: Int = 0,

    @SerializedName("ai_tip")
    var aiTip: String? = null

) : BaseBean()
