/*
 * Holds the membership page setup that Gson parses from JSON: two option lists, member reviews,
 * permission entries, join broadcasts and payment retention offers. Every field starts null and
 * stays null when its key is absent, so readers must handle null and empty alike.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 会员页配置。When skipMembers is non-empty the activity page shows it instead of members.
 */
class SubscribeBean : BaseBean(), Serializable {
    @SerializedName("members")
    var members: MutableList<SubscribeVipOptionBean>? = null

    @SerializedName("skip_members")
    var skipMembers: MutableList<SubscribeVipOptionBean>? = null

    @SerializedName("comments")
    var comments: MutableList<SubscribeCommentBean>? = null

    @SerializedName("permissions")
    var permissions: MutableList<SubscribePermissionBean>? = null

    @SerializedName("broadcasts")
    var broadcasts: MutableList<SubscribeBroadcastBean>? = null

    //支付未完成时的挽留优惠
    @SerializedName("pay_detainments")
    var payDetainments: List<HomeBean.Promotion>? = null
}
