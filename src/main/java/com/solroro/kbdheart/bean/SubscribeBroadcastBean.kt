package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 会员页开通播报
 */
data class SubscribeBroadcastBean(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("icon")
    var icon: String? = null,
) : BaseBean(), Serializable
