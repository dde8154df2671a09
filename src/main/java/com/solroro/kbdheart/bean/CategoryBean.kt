/*
 * Gson maps three keys; isSelected has no SerializedName, so it reads a key of that exact name if
 * sent and otherwise stays false.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 分类（人设市场分类、开场话题分类），info 为该分类下的条目
 */
class CategoryBean : BaseBean(), Serializable {
    @SerializedName("category")
    var category: String? = null

    @SerializedName("info")
    var info: List<CategoryInfoBean>? = null

    //0 为按排名展示
    @SerializedName("show_order")
    var showOrder: Int = 0

    var isSelected = false
}
