/*
 * Gson-mapped discount description with a nullable icon and title; as a data class it compares and
 * copies by both fields.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscribeDiscountDescBean(
    @SerializedName("icon")
    var icon: String?,

    @SerializedName("title")
    var title: String?,

) : BaseBean(), Serializable
