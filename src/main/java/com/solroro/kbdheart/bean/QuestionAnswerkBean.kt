/*
 * Pairs one example question with its answer, read by Gson from the example_q and example_a keys.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionAnswerkBean : BaseBean(), Serializable {
    @SerializedName("example_q")
    var question: String? = null

    @SerializedName("example_a")
    var answer: String? = null
}
