/*
 * Holds one guide chat message for a multi-type adapter list; its itemType is messageType, so
 * MESSAGE_LEFT or MESSAGE_RIGHT decides which item type the list sees.
 */
package com.solroro.kbdheart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 引导示例中的一条消息
 */
data class GuideExampleBean(
        var message: String? = null,
        val avatarResId: Int = 0,
        var messageType: Int = 0
) : MultiItemEntity {

    companion object {
        const val MESSAGE_LEFT: Int = 0
        const val MESSAGE_RIGHT: Int = 1
    }

    override val itemType: Int get() = messageType
}
