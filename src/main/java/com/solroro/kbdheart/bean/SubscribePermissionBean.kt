/*
 * Gson-mapped permission entry with a nullable title, description and icon.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscribePermissionBean(

    @SerializedName("title")
    var title: String? = null,

    ) : BaseBean(), Serializable {

    /**
     * desc and icon are declared in the class body, so the data-class equals, hashCode, toString
     * and copy use only title.
     */
    @SerializedName("description")
    var desc: String? = null

    @SerializedName("icon")
    var icon: String? = null

}
