/*
 * Carries the uploaded file's address, read from the JSON key url into imageUrl.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 上传文件结果
 */
class UploadFileResultBean : BaseBean() {
    @SerializedName("url")
    var imageUrl: String? = null
}
