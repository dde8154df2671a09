/*
 * Gson fills one range; a missing min or max stays 0, so a range with neither key covers only 0.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 亲密度区间：min..max（含两端）对应的关系名
 */
class IntimacyBean : BaseBean(), Serializable {
    @SerializedName("relation")
    var relation: String? = null

    @SerializedName("min")
    var min: Int = 0

    @SerializedName("max")
    var max: Int = 0
}
