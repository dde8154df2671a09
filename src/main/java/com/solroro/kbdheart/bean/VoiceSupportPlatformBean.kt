/*
 * Pairs a platform display name with an app package name, read from the JSON keys name and
 * pkg_name; either may be null.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 变声器可发送的平台；packageName 为空时只准备音频，由用户自行切换应用
 */
class VoiceSupportPlatformBean : BaseBean(), Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("pkg_name")
    var packageName: String? = null
}
