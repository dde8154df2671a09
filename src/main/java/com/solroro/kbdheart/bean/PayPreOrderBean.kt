/*
 * Carries the server's prepay order reply, parsed by Gson from the JSON keys named in each
 * annotation rather than from the Kotlin names.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Only app_id is nullable and has a default; the other six fields are non-null.
 */
class PayPreOrderBean (
    @SerializedName("prepay_id")
    var orderId: String,
    @SerializedName("partner_id")
    var partnerId: String,
    @SerializedName("pay_param")
    var payParam: String,
    @SerializedName("sign")
    var sign: String,
    @SerializedName("timestamp")
    var timestamp: String,
    @SerializedName("nonce_str")
    var nonceStr: String,
    @SerializedName("app_id")
    var wxPayAppId: String? = null,
) : BaseBean() {
}
