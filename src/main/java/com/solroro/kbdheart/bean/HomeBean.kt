/*
 * Holds the home response's offer configs: five fields use Promotion, three use
 * NewSpecialOfferBean and one uses NoPaid, each null when its key is missing. HomeBean itself is
 * not Serializable, while Promotion and NoPaid are.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 首页数据：各场景的优惠配置。Each offer is shown only when its productId is non-blank.
 */
class HomeBean : BaseBean() {
    //首页特惠浮标
    @SerializedName("promotion")
    var promotion: Promotion? = null

    //待支付订单
    @SerializedName("no_paid")
    var noPaid: NoPaid? = null

    //新人福利
    @SerializedName("newbie_welfare")
    var newbieWelfare: Promotion? = null

    //会员页退出挽留
    @SerializedName("detainment")
    var detainment: Promotion? = null

    //键盘内无次数解锁
    @SerializedName("kb_no_free_times")
    var kbNoFreeTimes: Promotion? = null

    //键盘会员页挽留
    @SerializedName("kb_vip_pay_detainment")
    var kbVipPayDetainment: Promotion? = null

    /**
     * These three share NewSpecialOfferBean, which adds quota, benefit rows and a renewal marker
     * absent from Promotion.
     */
    @SerializedName("special_offer_activities_close")
    var specialOfferActivitiesClose: NewSpecialOfferBean? = null

    @SerializedName("new_special_offer_detainment")
    var newSpecialOfferDetainment: NewSpecialOfferBean? = null

    @SerializedName("new_special_offer_flow")
    var newSpecialOfferFlow: NewSpecialOfferBean? = null

    //客户端标记，不来自服务端
    var needRefresh = false

    /**
     * False for a null newbieWelfare and for a productId that is null, empty or whitespace, e.g. "
     * ".
     */
    fun newbieWelfareExists(): Boolean = !newbieWelfare?.productId.isNullOrBlank()

    /**
     * One field nests a second Promotion of the same shape, which may itself be null.
     */
    class Promotion : BaseBean(), Serializable {
        @SerializedName("productId")
        var productId: String? = null

        // price and couponValue stay 0F when absent, the same as a real zero.
        @SerializedName("price")
        var price: Float = 0F

        @SerializedName("coupon_value")
        var couponValue: Float = 0F

        // The type key maps to vipType here but to type in NoPaid.
        @SerializedName("type")
        var vipType: Int = 0

        //支付方式，对应 PayMode.value
        @SerializedName("pay_type")
        var payType: Int = 0

        @SerializedName("sign_type")
        var signType: Int = 0

        //优惠倒计时，单位秒
        @SerializedName("discount_countdown")
        var discountCountdown: Int = 0

        // Kept as text, unlike the Float price.
        @SerializedName("day_price")
        var dayPrice: String? = null

        @SerializedName("float_icon")
        var floatIcon: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("description")
        var description: String? = null

        //华为支付时使用的商品
        @SerializedName("huawei")
        var huawei: Promotion? = null
    }

    /**
     * Shares Promotion's payment keys but adds expire in place of countdown and display text.
     */
    class NoPaid : BaseBean(), Serializable {
        @SerializedName("productId")
        var productId: String? = null

        @SerializedName("price")
        var price: Float = 0F

        @SerializedName("coupon_value")
        var couponValue: Float = 0F

        @SerializedName("type")
        var type: Int = 0

        @SerializedName("pay_type")
        var payType: Int = 0

        @SerializedName("sign_type")
        var signType: Int = 0

        //剩余有效期，单位秒
        @SerializedName("expire")
        var expire: Long = 0
    }
}
