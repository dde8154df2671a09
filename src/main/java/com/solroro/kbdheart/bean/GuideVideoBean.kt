/*
 * Pairs a guide video with its cover image, which Gson reads from video_url and cover_img_url.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuideVideoBean(
    @SerializedName("video_url")
    var videoUrl: String,
    @SerializedName("cover_img_url")
    var coverImgUrl: String
) : BaseBean(), Serializable
