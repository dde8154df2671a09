/*
 * Defines the closed set of source labels for opening the subscription flow as String constants,
 * along with a source-only annotation that lets lint flag any String outside that set wherever the
 * annotation is applied. The companion holds the values, and the StringDef list names every one of
 * them, so a new constant must be added in both places or lint rejects it. The values mix Chinese
 * labels and snake_case identifiers, and all 31 are distinct, so each value maps back to one
 * constant.
 */
package com.solroro.kbdheart.bean

import androidx.annotation.StringDef

/**
 * StringDef limits annotated String parameters, fields and return values to these constants, but
 * only through lint warnings, never by a runtime check.
 */
@StringDef(
    SubscribeSourceType.HOME_VIP_BTN,
    SubscribeSourceType.MINE_VIP_BTN,
    SubscribeSourceType.KB_NO_FREE_TIMES_TO_SUBSCRIBE,
    SubscribeSourceType.NEWBIE_GUIDE_GO_ACTIVITIES,
    SubscribeSourceType.COLD_LAUNCH_VIP_DETAINMENT,
    SubscribeSourceType.NEWBIE_FLOW_VIP_PAGE,
    SubscribeSourceType.PAY_DETAINMENT,
    SubscribeSourceType.SPECIAL_OFFER_FLOW,
    SubscribeSourceType.SPECIAL_OFFER_DETAINMENT_CLOSE,
    SubscribeSourceType.SUBSCRIBE_COLD_LAUNCHER,
    SubscribeSourceType.HOME_NO_PAID_BANNER_DIALOG,
    SubscribeSourceType.HOME_NEWBIE_WELFARE,
    SubscribeSourceType.EXPERIENCE_OPEN_WECHAT,
    SubscribeSourceType.EXPERIENCE_KB,
    SubscribeSourceType.UNFINISHED_PURCHASE_DIALOG,
    SubscribeSourceType.NEWBIE_FLOW_VIP_DETAINMENT,
    SubscribeSourceType.SUBSCRIBE_DETAINMENT_DIALOG,
    SubscribeSourceType.SCREENSHOT_APP_NO_TIMES,
    SubscribeSourceType.KB_VIP_DIALOG_ENTRANCE_SUBSCRIBE,
    SubscribeSourceType.CUSTOM_CT_GENERATE,
    SubscribeSourceType.VOICE_GENERATE_NO_TIMES,
    SubscribeSourceType.KB_VIP_DETAINMENT,
    SubscribeSourceType.NOTICE_UN_PAID_SUBSCRIBE,
    SubscribeSourceType.NOTICE_SUBSCRIBE,
    SubscribeSourceType.CT_ITEM_ADD,
    SubscribeSourceType.CT_ITEM_DIALOG_ADD,
    SubscribeSourceType.KB_VOICE_CHANGER_VIP,
    SubscribeSourceType.SPECIAL_OFFER_ACTIVITIES_CLOSE,
    SubscribeSourceType.HOME_PROMOTION_DIALOG,
    SubscribeSourceType.VIP_ACTIVITIES_DETAINMENT_TO_SUBSCRIBE,
    SubscribeSourceType.SWITCH_VIP_KB_FREE_0
)
/**
 * Because the annotation is kept only in source, reflection cannot see it at runtime, and a raw
 * String built elsewhere still compiles.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SubscribeSourceType {
    // An annotated parameter carries the literal string, not the constant name, so editing a value
    // changes what every receiver gets while the Kotlin name stays the same.
    companion object {
        const val HOME_VIP_BTN = "首页"
        const val MINE_VIP_BTN = "我的页面"
        const val KB_VIP_DIALOG_ENTRANCE_SUBSCRIBE = "键盘会员弹窗"
        // 未支付并退出支付页返回应用_特价弹窗
        const val PAY_DETAINMENT = "未支付并退出支付页返回应用_特价弹窗"
        const val SPECIAL_OFFER_FLOW = "冷启动首页特价弹窗"
        const val NEWBIE_FLOW_VIP_DETAINMENT = "newbie_flow_vip_detainment"
        const val NEWBIE_FLOW_VIP_PAGE = "newbie_flow_vip_page"
        // 键盘无次数解锁会员弹窗进订阅
        const val KB_NO_FREE_TIMES_TO_SUBSCRIBE = "键盘无次数解锁会员弹窗进订阅"
        const val NEWBIE_GUIDE_GO_ACTIVITIES = "newbie_guide_go_activities"
        // 冷启动首页会员挽留弹窗进订阅
        const val COLD_LAUNCH_VIP_DETAINMENT = "cold_launch_vip_detainment"
        // 挽留弹窗关闭后特价弹窗
        const val SPECIAL_OFFER_DETAINMENT_CLOSE = "挽留弹窗关闭后特价弹窗"
        const val UNFINISHED_PURCHASE_DIALOG = "未完成购买弹窗"
        const val SUBSCRIBE_COLD_LAUNCHER = "会员活动页面"
        // 会员中心退出后挽留弹窗
        const val SUBSCRIBE_DETAINMENT_DIALOG = "会员主页面退出后弹窗"
        // 首页底部banner
        const val HOME_NEWBIE_WELFARE = "首页底部banner进订阅"
        // 首页待支付
        const val HOME_NO_PAID_BANNER_DIALOG = "首页_待支付_dialog"
        // 截图回复功能次数不足，弹会员
        const val SCREENSHOT_APP_NO_TIMES = "截图回复功能"
        // 体验键盘页面
        const val EXPERIENCE_KB = "体验键盘页面"
        const val EXPERIENCE_OPEN_WECHAT = "experience_open_wechat"

        // 变声器声音合成
        const val VOICE_GENERATE_NO_TIMES = "变声器声音合成进订阅"
        const val CUSTOM_CT_GENERATE = "custom_ct_generate_btn"
        // 键盘会员弹窗挽留
        const val KB_VIP_DETAINMENT = "键盘挽留弹窗"
        const val NOTICE_UN_PAID_SUBSCRIBE = "消息通知_没有待支付订单进订阅"
        const val NOTICE_SUBSCRIBE = "消息通知_待支付弹窗进订阅"
        // 快捷回复条目添加
        const val CT_ITEM_ADD = "ct_item_add"
        // 快捷回复条目添加弹窗
        const val CT_ITEM_DIALOG_ADD = "ct_item_dialog_add"
        const val KB_VOICE_CHANGER_VIP = "键盘会员弹窗_变声器"
        // 会员活动页退出特价弹窗
        const val SPECIAL_OFFER_ACTIVITIES_CLOSE = "会员活动页退出特价弹窗"
        // 首页_特惠弹窗
        const val HOME_PROMOTION_DIALOG = "首页_特惠弹窗"
        // 会员活动页挽留弹窗进订阅
        const val VIP_ACTIVITIES_DETAINMENT_TO_SUBSCRIBE = "会员活动页挽留弹窗进订阅"
        /**
         * The value spells out keyboard while the name abbreviates it, so names and values cannot
         * be matched against each other by text.
         */
        const val SWITCH_VIP_KB_FREE_0 = "switch_vip_keyboard_free_0"

    }
}
