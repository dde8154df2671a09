/*
 * Groups tutorial entries under one category name; info stays null when the JSON sends no entries.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 使用教程分类
 */
class TutorialsBean : BaseBean() {
    @SerializedName("category")
    var category: String? = null

    @SerializedName("info")
    var info: MutableList<TutorialsInfoBean>? = null
}
