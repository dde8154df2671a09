/*
 * Holds the feedback form settings read with Gson. Each field takes its JSON key from its
 * SerializedName annotation: the category tabs, the word limit for the description and the photo
 * limit.
 */
package com.solroro.kbdheart.ui.feedback

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeedbackConfigBean : BaseBean(), Serializable {
    @SerializedName("tabs")
    var categorys: List<FeedbackCategoryTabBean>? = null

    @SerializedName("words_upper")
    var descriptionLimit: Int = 500

    @SerializedName("photo_upper")
    var photoLimit: Int = 0

    data class FeedbackCategoryTabBean(
        @SerializedName("category")
        var category: String? = null,

        @SerializedName("place_holder")
        var description: String? = null,

        @SerializedName("is_show_order")
        var isShowOrder: Boolean = false
    ) : BaseBean(), Serializable {
        /**
         * UI selection state that FeedbackQuestionTypeAdapter reads to colour the tab; it has no
         * SerializedName key.
         */
        var isSelected: Boolean = false
    }
}
