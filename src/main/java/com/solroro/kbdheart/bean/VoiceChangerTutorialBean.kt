/*
 * Holds the voice changer guide content parsed from JSON: the key text fills ordered steps with a
 * title and description, and videos fills clips with a title, video URL and cover image. Missing
 * keys leave the lists and fields null.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 变声器引导页配置：步骤文字与视频
 */
class VoiceChangerTutorialBean : BaseBean(), Serializable {
    @SerializedName("text")
    var text: List<Step>? = null

    @SerializedName("videos")
    var videos: List<Video>? = null

    class Step : BaseBean(), Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null
    }

    class Video : BaseBean(), Serializable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("video_url")
        var videoUrl: String? = null

        @SerializedName("cover_url")
        var coverUrl: String? = null
    }
}
