/*
 * Gson-mapped example image: a title and its url, Serializable so it can be passed as a whole.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScreenShotExampleBean : BaseBean(),Serializable {
    @SerializedName("title")
    var title: String? = null//图片标题
    @SerializedName("url")
    var url: String? = null//图片地址链接
}
