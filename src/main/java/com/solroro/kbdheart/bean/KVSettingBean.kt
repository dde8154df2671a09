package com.solroro.kbdheart.bean

import androidx.annotation.DrawableRes

/**
 * 键盘设置项（本地数据）
 */
data class KVSettingBean(
    var name: String? = null,
    @DrawableRes var iconResId: Int = 0,
    var hint: String? = null
)
