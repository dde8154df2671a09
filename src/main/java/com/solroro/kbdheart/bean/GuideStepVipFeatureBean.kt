/*
 * Holds one VIP feature card. Gson maps img_url, title and desc onto these nullable fields, which
 * createVipFeature also fills locally.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GuideStepVipFeatureBean : BaseBean(), Serializable {

    @SerializedName("img_url")
    var imageUrl: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("desc")
    var desc: String? = null
}
