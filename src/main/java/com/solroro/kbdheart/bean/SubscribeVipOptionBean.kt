/*
 * Gson-mapped subscription price option that also serves as a multi-type list item. itemType
 * returns layoutType, so the adapter's layout choice comes from assigning layoutType, not from the
 * JSON.
 */
package com.solroro.kbdheart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubscribeVipOptionBean : BaseBean(), Serializable, MultiItemEntity{

    /**
     * These are plain vals, not const, for the two layoutType values; layoutType starts at 0,
     * which equals ITEM_TYPE_PRICE.
     */
    companion object{
        val ITEM_TYPE_PRICE = 0x00
        val ITEM_TYPE_DAILY_COST = 0x01
    }

    @SerializedName("productId")
    var productId: String? = null

    @SerializedName("price")
    var price: Float = 0F

    @SerializedName("type")
    var vipType: Int = 0

    @SerializedName("coupon_value")
    var couponVal: Float = 0F

    @SerializedName("title")
    var title: String? = null

    @SerializedName("header_tag")
    var headerTag: String? = null

    @SerializedName("title_tag")
    var titleTag: String? = null

    @SerializedName("bottom_tag")
    var bottomTag: String? = null

    @SerializedName("renew_type")
    var renewType: Int = 0

    @SerializedName("cid2")
    var cid2: String? = null

    // Reading the flag also stores the value derived from cid2
    var isAliPayRenew: Boolean = false
        get() {
            // A null, empty or whitespace-only cid2 gives false, so "  " yields false. Any value
            // set through the setter is overwritten on the next read, and Gson, which reads fields
            // directly, serializes whatever the last read stored.
            field = !cid2.isNullOrBlank()
            return field
        }

    @SerializedName("huawei")
    var huawei: SubscribeVipOptionBean? = null

    @SerializedName("day_price")
    var dailyCost: String? = null

    @SerializedName("discount_description")
    var discountDescription: String? = null

    @SerializedName("discount_countdown")
    var discountCountdown: Int = 0

    @SerializedName("sign_type")
    var signType: Int = 0

    var selected: Boolean = false
    var layoutType: Int = 0

    override val itemType: Int get() = layoutType
}
