/*
 * Holds one user comment for step 1: day, nickname and content, read from matching JSON keys.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GuideStepCommentBean : BaseBean(), Serializable {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("day") var day: Int = 0

    @SerializedName("nickname") var nickname: String? = null

    @SerializedName("content") var content: String? = null

}
