/*
 * Describes one tutorial entry parsed from JSON: title, text, a single image, and separate lists
 * of images and videos. Each list element is one of the nested classes, which pairs a media URL
 * with its thumbnail; any list or field may be null when its key is missing.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 单条教程：视频优先，没有可用视频时展示图片
 */
class TutorialsInfoBean : BaseBean(), Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("word")
    var word: String? = null

    @SerializedName("img")
    var img: String? = null

    @SerializedName("img_list")
    var imgList: List<TutorialImageBean>? = null

    @SerializedName("video")
    var video: List<TutorialVideoBean>? = null

    class TutorialImageBean : BaseBean(), Serializable {
        @SerializedName("img_url")
        var imgUrl: String? = null

        @SerializedName("thumbnail")
        var thumbnail: String? = null
    }

    class TutorialVideoBean : BaseBean(), Serializable {
        @SerializedName("video_url")
        var videoUrl: String? = null

        @SerializedName("thumbnail")
        var thumbnail: String? = null
    }
}
