package com.solroro.kbdheart.bean

/**
 * 键盘设置项（本地数据），iconResId 为图标的 drawable 资源 id
 */
data class KVSettingBean(
    var name: String? = null,
    var iconResId: Int = 0,
    var hint: String? = null
)
