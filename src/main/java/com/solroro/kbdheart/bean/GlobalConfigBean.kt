/*
 * Carries the app-wide settings the server sends as JSON. Gson's @SerializedName binds each
 * property to a fixed key, so a Kotlin property can be renamed without changing the wire format.
 * The class has a no-argument constructor, so Gson creates it normally and every initializer runs
 * first. A key missing from the response keeps its initializer value, such as true for the login
 * and pay-mode switches, 10000 for traceIntervalTime and 1 for defaultPayMode. Java serialization
 * of an instance succeeds only if the nested bean types are serializable too.
 */
package com.solroro.kbdheart.bean

import com.ixrivio.base.bean.BaseBean
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is a var with a default, which is what gives the class its no-argument
 * constructor; values are set field by field after construction rather than through constructor
 * parameters.
 */
class GlobalConfigBean : BaseBean(), Serializable {

    /**
     * Kept as the raw string from the response; nothing here parses it or checks it against
     * startDate, so callers must handle null and whatever format arrives.
     */
    @SerializedName("end_date")
    var endDate: String? = null

    @SerializedName("start_date")
    var startDate: String? = null

    //首页广告的背景大图链接
    @SerializedName("home_mentor_img_url")
    var adHomeBannerImgUrl: String? = null

    //首页广告的二维码链接
    @SerializedName("qr_url")
    var adHomeBannerLinkUrl: String? = null

    /**
     * 跳转地址：在线客服
     */
    @SerializedName("qa_url")
    var onlineService: String? = null

    /**
     * 客服企业微信id
     */
    @SerializedName("qa_wx_qiye_id")
    var qaWxQiyeId: String? = null

    /**
     * 跳转地址：微信客服
     */
    @SerializedName("qa_wx_url")
    var qaWxUrl: String? = null

    /**
     * 默认生日
     */
    @SerializedName("default_birthday")
    var defaultBirthday: String? = null

    /**
     * 默认亲密度
     */
    @SerializedName("default_intimacy")
    var defaultIntimacy: Int = 0

    /**
     * 用户引导步骤
     */
    @SerializedName("step")
    var guideStep: GuideStepBean? = null

    /**
     * 键盘引导中的自动回复内容
     */
    @SerializedName("keyboard_guide")
    var guideAutoReply: List<String>? = null

    /**
     * 冷启动订阅活动开关
     */
    @SerializedName("cold_boot_subscribe_switch")
    var vipActivitiesSubscribeSwitch = true

    /**
     * 支付前是否拦截要求登录
     */
    @SerializedName("pay_login_intercept")
    var payLoginIntercept = true

    /**
     * 用户服务协议链接
     */
    @SerializedName("user_agreement")
    var userAgreement: String? = null

    /**
     * 隐私协议链接
     */
    @SerializedName("privacy_agreement")
    var privacyAgreement: String? = null

    /**
     * 是否需要勾选用户协议和隐私协议
     */
    @SerializedName("check_agreement")
    var checkAgreement: Boolean = false

    /**
     * Defaults to false, so this check stays off unless the response sends true for hua_wei_check.
     */
    @SerializedName("hua_wei_check")
    var huaWeiCheck: Boolean = false

    /**
     * Unlike showPhoneLogin and showWXLogin, which default to true, this option stays hidden when
     * the key is missing.
     */
    @SerializedName("show_huawei_login")
    var showHuaweiLogin: Boolean = false

    /**
     * 后台配置，VIP价格兑换类型
     */
    @SerializedName("vip_price_exchange")
    var vipPriceExchangeType: Int = 0

    /**
     * 后台配置，弹窗是否开启倒计时
     */
    @SerializedName("open_dialog_countdown")
    var openDialogCountdown: Boolean = false

    /**
     * 后台配置，是否需要登录才能使用键盘
     */
    @SerializedName("need_login_use_keyboard")
    var needLoginUseKeyboard: Boolean = false

    /**
     * 动态获取VIP说明地址
     */
    @SerializedName("vipExplainUrl")
    var vipExplainUrl: String? = null

    /**
     * 动态获取VIP续费说明链接
     */
    @SerializedName("vipRenewExplainUrl")
    var vipRenewExplainUrl: String? = null

    /**
     * 后台配置，是否使用智能回复
     */
    @SerializedName("intellect_replay_check")
    var intellectReplayCheck: Boolean = false

    /**
     * Count read from prologue_free; a missing key leaves 0.
     */
    @SerializedName("prologue_free")
    var prologueFreeTimes = 0

    /**
     * Count read from speech_free; a missing key leaves 0.
     */
    @SerializedName("speech_free")
    var speechFreeTimes = 0

    /**
     * A missing key leaves 0 for this count as well.
     */
    @SerializedName("special_offer_detainment_times")
    var specialOfferDetainmentTimes = 0

    /**
     * 推广内容
     */
    @SerializedName("promotion")
    var promotion: String? = null

    // vip会员页背景图
    @SerializedName("vip_paid_mentor_img_url")
    var mentorBgUrl: String? = null

    /**
     * 键盘体验馆示例问答（有多组）
     */
    @SerializedName("keyboard_experience_example")
    var quesExample: List<QuesExampleBean>? = null

    /**
     * 截图示例
     */
    @SerializedName("screenshot_examples")
    var screenshotExamples: List<ScreenShotExampleBean>? = null

    /**
     * 跟踪时调用接口的时间间隔
     * 默认为 10s
     */
    @SerializedName("trace_interval")
    var traceIntervalTime = 10000L

    /**
     * 设置底部导航栏的标签
     */
    @SerializedName("main_tabs")
    var mainTabs: List<Int>? = null

    /**
     * 语音支持的平台
     */
    @SerializedName("voice_support_platforms")
    var voiceSupportPlatforms: List<VoiceSupportPlatformBean>? = null

    /**
     * 设置语音变声器的引导页
     */
    @SerializedName("voice_changer_tutorial")
    var voiceChangerTutorial: VoiceChangerTutorialBean? = null

    /**
     * Same bean type as voiceChangerTutorial but read from its own key, so the two tutorials are
     * configured independently and either may be null.
     */
    @SerializedName("voice_changer_tutorial_kb")
    var voiceChangerTutorialKb: VoiceChangerTutorialBean? = null

    /**
     * 语音变声器的发送延后时间
     */
    @SerializedName("voice_changer_send_delay")
    var voiceChangerSendDelay: List<Int>? = null

    /**
     * 是否显示手机号登录
     */
    @SerializedName("show_phone_login")
    var showPhoneLogin: Boolean = true

    /**
     * 是否显示微信登录
     */
    @SerializedName("show_wx_login")
    var showWXLogin: Boolean = true

    /**
     * 变声器是否拦截未登录用户
     */
    @SerializedName("voice_changer_login_intercept")
    var voiceChangerLoginIntercept = false

    /**
     * The wire key here is camelCase rather than snake_case like most keys, and it must match the
     * server exactly because Gson compares names literally.
     */
    @SerializedName("showWXPayEntrance")
    var showWXPayEntrance: Boolean = true

    // 微信登录的appId
    @SerializedName("wx_login_app_id")
    var wxLoginAppId: String? = null

    /**
     * 取消续费说明
     */
    @SerializedName("cancel_renew_explain")
    var cancelRenewExplain: String? = null

    /**
     * 新手引导:最后一次是否允许跳过
     * 默认为   true
     */
    @SerializedName("newbie_guide_last_step_skip_enable")
    var newbieGuideLastStepSkipEnable: Boolean = true

    /**
     * 是否展示华为的应用内支付选项
     */
    @SerializedName("show_pay_mode_huawei")
    var showPayModeHuawei: Boolean = true

    /**
     * 是否展示支付宝应用内支付选项
     */
    @SerializedName("show_pay_mode_alipay")
    var showPayModeAlipay: Boolean = true

    /**
     * 是否展示微信应用内支付选项
     */
    @SerializedName("show_pay_mode_wx")
    var showPayModeWX: Boolean = true

    /**
     * 默认的支付方式, 默认为1
     */
    @SerializedName("default_pay_mode")
    var defaultPayMode: Int = 1

}
