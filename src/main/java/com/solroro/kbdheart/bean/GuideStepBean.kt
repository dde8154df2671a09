/*
 * Holds one guide configuration as Gson builds it from JSON, with fields grouped by step prefix:
 * step1 intro images, texts and user comments, step2 video, step3 chat scripts, step4 completion
 * texts, and step5 VIP offer plus detainment texts. Nested GuideStepChatBean,
 * GuideStepCompletionBean and GuideStepCommentBean objects carry the structured parts. The
 * SerializedName value, not the Kotlin name, binds each field; for example,
 * vipActivitiesBenefitDesc reads step5_vip_feature_sub_desc. isUniversal marks the entry whose
 * name matches UNIVERSAL_NAME.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable so a whole configuration can go through Java serialization, which needs
 * every nested bean to be Serializable too; those shown here are.
 */
class GuideStepBean : BaseBean(),Serializable {
    companion object{
        /**
         * isUniversal compares against this after trimming the name, so spaces around it in the
         * server value do not matter.
         */
        const val UNIVERSAL_NAME="通用"
    }

    /**
     * 名称，等于 UNIVERSAL_NAME 时为通用配置
     */
    @SerializedName("name") var name: String? = null

    /**
     * 包名
     */
    @SerializedName("pkg_name") var packageName: String? = null

    /**
     * Gson calls the no-argument constructor, so a missing key keeps the Kotlin default: 0 for the
     * Int fields and null for the rest.
     */
    @SerializedName("id") var id: Int = 0
    @SerializedName("xid") var xid: String? = null

    @SerializedName("off_line") var offLine: Int = 0

    @SerializedName("step1_right_name")var step1RightName: String? = null
    /** 按钮文本 **/     @SerializedName("step1_button_text")    var step1ButtonText:String?=null
    /** 背景图 **/     @SerializedName("step1_img_url")  var step1ImgUrl:String?=null
    @SerializedName("step1_mid_img_url")  var step1MidImgUrl:String?=null
    @SerializedName("step1_mid_title")  var step1MidTitle:String?=null
    @SerializedName("step1_mid_desc")  var step1MidDesc:String?=null
    /** 用户评论 **/    @SerializedName("step1_comments")  var step1Comments:MutableList<GuideStepCommentBean>?=null
    /** 用户评论头部文案 **/    @SerializedName("step1_comment_title")  var step1CommentTitle:String?=null

    /** 封面图 **/    @SerializedName("step2_cover_url")  var step2CoverUrl:String?=null
    /** 视频地址 **/    @SerializedName("step2_video_url")  var step2VideoUrl:String?=null

     /** step3聊天 **/    @SerializedName("step3_male")  var step3Male:GuideStepChatBean?=null
     /** step3聊天 **/    @SerializedName("step3_female")  var step3Female:GuideStepChatBean?=null

     /**
      * Step 4 keeps separate male and female texts, and either may be null on its own, so readers
      * must check both.
      */
     @SerializedName("step4_male") var step4Male: GuideStepCompletionBean?=null
     @SerializedName("step4_female")    var step4Female:GuideStepCompletionBean?=null

     /** 会员广告图 **/     @SerializedName("step5_vip_banner_url")  var step5VipBannerUrl:String?=null
     /** 廣告彩條信息 **/     @SerializedName("step5_vip_banner_texts")  var step5VipBannerTexts:List<String>?=null

     /** 會員vip功能 **/     @SerializedName("step5_vip_feature") var step5VipFeature:List<GuideStepVipFeatureBean>?=null
     /** 會員vip功能描述 **/     @SerializedName("step5_vip_feature_desc")  var step5VipFeatureDesc:String?=null
     /** 會員vip功能二級描述 **/     @SerializedName("step5_vip_feature_sub_desc")  var vipActivitiesBenefitDesc:String?=null
     /** 會員按鈕文本 **/     @SerializedName("step5_vip_button_text") var vipActivitiesBtnText:String?=null
     /** 浮層內容 **/     @SerializedName("step5_vip_toast_text") var step5VipToastText:String?=null
     /** 挽留价格标题**/     @SerializedName("detainment_price_title") var detainmentPriceTitle:String?=null
     /** 挽留按钮文本**/      @SerializedName("detainment_button_text") var detainmentButtonText:String?=null
     /** 挽留弹框标题**/      @SerializedName("detainment_top_title") var detainmentTopTitle:String?=null

    /**
     * A name of " " + UNIVERSAL_NAME + " " trims to a match and gives true. A null name makes the
     * left side null, which never equals the constant, so the result is false.
     */
    val isUniversal: Boolean get() {
        return name?.trim()==UNIVERSAL_NAME
    }

}
