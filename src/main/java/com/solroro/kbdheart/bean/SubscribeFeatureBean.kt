/*
 * Gson-mapped subscription feature entry with four nullable strings; the JSON keys are fixed by
 * the annotations, so renaming a Kotlin property keeps the mapping.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubscribeFeatureBean : BaseBean(), Serializable {

    @SerializedName("icon")
    var iconUrl: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subscribeTitle")
    var subtitle: String? = null

    @SerializedName("imageUrl")
    var imgUrl: String? = null

}
