/*
 * Gson-mapped description of a voice: its id, name, description, avatar, tag and examples. isNew
 * and isVip are int flags that default to 0. VoiceChangerUi takes the accent from the first of
 * selectedBgColors and draws gradients only when the list holds at least two colors.
 */
package com.solroro.kbdheart.ui.voicechanger

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VoiceInfoBean : BaseBean(), Serializable {
    @SerializedName("selected_bg_colors")
    var selectedBgColors: List<Int>? = null

    @SerializedName("is_new")
    var isNew = 0

    @SerializedName("id")
    var id = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("is_vip")
    var isVip = 0

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("examples")
    var examples: List<VoiceExampleBean>? = null

}
