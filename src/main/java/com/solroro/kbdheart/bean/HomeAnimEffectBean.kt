package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for home page animation effects.
 */
class HomeAnimEffectBean(
    @SerializedName("male_effect_url")
    var maleEffectUrl: String,
    @SerializedName("female_effect_url")
    var femaleEffectUrl: String
) : BaseBean(), Serializable
