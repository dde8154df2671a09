/*
 * Both lists stay null when their key is missing; hotRanks is mutable so callers can change it in
 * place.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 人设搜索推荐：热搜词与热门人设
 */
class CharacterSearchBean : BaseBean() {
    @SerializedName("hot_words")
    var hotWords: List<String>? = null

    @SerializedName("hot_ranks")
    var hotRanks: MutableList<CategoryInfoBean>? = null
}
