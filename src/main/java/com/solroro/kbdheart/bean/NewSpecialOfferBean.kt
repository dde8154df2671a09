/*
 * One offer config from the server: product and price, quota, text and a list of benefit rows;
 * Gson leaves 0, 0F or null for missing keys.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 新人特价弹窗配置。As in SubscribeVipOptionBean, a non-blank cid2 marks an Alipay renewal product.
 */
class NewSpecialOfferBean : BaseBean(), Serializable {
    @SerializedName("productId")
    var productId: String? = null

    @SerializedName("price")
    var price: Float = 0F

    @SerializedName("coupon_value")
    var couponValue: Float = 0F

    @SerializedName("type")
    var vipType: Int = 0

    @SerializedName("sign_type")
    var signType: Int = 0

    @SerializedName("title")
    var title: String? = null

    //剩余名额
    @SerializedName("residue")
    var residue: Int = 0

    @SerializedName("activities_direction")
    var activitiesDirection: String? = null

    @SerializedName("discount_description")
    var discountDescription: String? = null

    @SerializedName("cid2")
    var cid2: String? = null

    /**
     * No backing field, so Gson neither reads nor writes it; recomputed from cid2 on each access,
     * e.g. null or " " gives false.
     */
    val isAliPayRenew: Boolean
        get() = !cid2.isNullOrBlank()

    /**
     * Rows keep the order of the JSON array; null when the key is absent.
     */
    @SerializedName("permissions")
    var permissions: List<Permission>? = null

    //会员与免费用户的权益对比
    class Permission : BaseBean(), Serializable {
        @SerializedName("title")
        var title: String? = null

        /**
         * Both flags are false when their keys are missing.
         */
        @SerializedName("vip_user_per")
        var vipUserPer: Boolean = false

        @SerializedName("free_user_per")
        var freeUserPer: Boolean = false
    }
}
