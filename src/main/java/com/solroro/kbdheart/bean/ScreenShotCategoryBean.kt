/*
 * Category item read from JSON by Gson. isSelected and isAddType have no SerializedName and start
 * as false.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  类型性别
 */
class ScreenShotCategoryBean : BaseBean(),Serializable {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("name")
    var name: String? = null//名字
    @SerializedName("emoji")
    var emoji: String? = null//小图地址
    @SerializedName("is_hot")
    var isHot = 0//是否为热门
    @SerializedName("weight")
    var weight = 0//权重

    var isSelected = false
    var isAddType = false//是否为最后的添加按钮项
}
