/*
 * Gson fills the six mapped fields from snake_case keys; a missing key leaves the default 0 or
 * null, which reads the same as an explicit 0 or null.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 版本更新信息。forceUpgrade 1 = 强制更新。
 */
class AppUpdateBean : BaseBean(), Serializable {
    @SerializedName("force_upgrade")
    var forceUpgrade: Int = 0

    @SerializedName("version_code")
    var versionCode: Int = 0

    @SerializedName("version_name")
    var versionName: String? = null

    @SerializedName("update_content")
    var updateContent: String? = null

    @SerializedName("apk_url")
    var apkUrl: String? = null

    @SerializedName("pkg_name")
    var packageName: String? = null

    //下载进度（本地）
    var progress: Int = 0
}
