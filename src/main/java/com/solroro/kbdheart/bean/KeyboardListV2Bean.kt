/*
 * Both lists stay null when their key is missing; keyboards holds KeyboardInfoBean entries, plugs
 * CategoryInfoBean entries.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 键盘列表：用户的键盘与首页今日话题
 */
class KeyboardListV2Bean : BaseBean() {
    @SerializedName("keyboards")
    var keyboards: List<KeyboardInfoBean>? = null

    @SerializedName("plugs")
    var plugs: List<CategoryInfoBean>? = null
}
