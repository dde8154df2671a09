/*
 * One attachment entry. Its row type is uploadType: ITEM_TYPE_UPLOAD (0) for the placeholder and
 * ITEM_TYPE_IMAGE (1) for a picture.
 */
package com.solroro.kbdheart.ui.feedback

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixrivio.base.bean.BaseBean

class FeedbackUploadBean : BaseBean(), MultiItemEntity {
    var imagePath: String? = null
    var imgUrl: String? = null
    var uploadType: Int = 0

    override val itemType: Int
        get() = uploadType

    companion object {
        const val ITEM_TYPE_UPLOAD: Int = 0
        const val ITEM_TYPE_IMAGE: Int = 1
    }
}
