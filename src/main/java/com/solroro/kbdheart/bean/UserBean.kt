/*
 * Holds a user's profile parsed from JSON: ids, nickname and avatar, bound accounts, membership
 * type, name and expiry, remaining free quotas, and a nested Extra of personal details. Int fields
 * default to 0 when their keys are missing, while Extra uses nullable Ints.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户信息。A non-empty userXid means a logged-in account; vipType above 0 is a member, 8 lifetime.
 */
class UserBean : BaseBean(), Serializable {
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("user_xid")
    var userXid: String? = null

    @SerializedName("nick_name")
    var nickName: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    //绑定的手机号、微信、华为账号，非空即已绑定
    @SerializedName("mobile")
    var mobile: String? = null

    @SerializedName("wechat")
    var wechat: String? = null

    @SerializedName("huawei")
    var huawei: String? = null

    /**
     * Read from the JSON key type; a missing key leaves 0, the same value a non-member has.
     */
    @SerializedName("type")
    var vipType: Int = 0

    //会员类型名称
    @SerializedName("vip_of_type")
    var vipOfType: String? = null

    //会员到期日期，含 "0001-01-01" 表示无到期
    @SerializedName("exp")
    var exp: String? = null

    /**
     * The keyboard voice changer overwrites this with the free count from a successful generation
     * reply.
     */
    @SerializedName("speech_free")
    var speechFreeTimes: Int = 0

    //截图回复剩余免费次数
    @SerializedName("screenshot_free")
    var screenShotFree: Int = 0

    @SerializedName("extra")
    var extra: Extra? = null

    class Extra : BaseBean(), Serializable {
        //性别："男" / "女"
        @SerializedName("gender")
        var gender: String? = null

        /**
         * Nullable so that a missing age reads as null rather than 0.
         */
        @SerializedName("age")
        var age: Int? = null

        @SerializedName("birthday")
        var birthday: String? = null

        @SerializedName("star_sign")
        var starSign: String? = null

        @SerializedName("feature")
        var feature: String? = null

        //亲密度
        @SerializedName("close")
        var close: Int? = null
    }
}
