/*
 * Declares a source-only annotation whose companion holds string constants that name tracking
 * points such as pages, dialogs and entrances. With SOURCE retention the annotation leaves no
 * trace in compiled classes, so it only marks intent and does not limit which values are accepted;
 * the constants behave as ordinary strings.
 */
package com.solroro.kbdheart.bean

/**
 * 埋点属性枚举类
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SCTraceType {
    /**
     * Each value is the literal text recorded for its tracking point, so editing a value changes
     * the recorded name, while renaming a constant does not. Because they are const, the strings
     * are copied into each calling site at compile time. Values in the custom persona flow mostly
     * share the 定制化人设_ prefix, but CUSTOM_ENTRANCE, CUSTOM_GO_PAGE and CUSTOM_GENERATE_INFO_NO_VIP
     * do not.
     */
    companion object {
        // 首页
        const val HOME_PAGE = "首页"

        // 我的页面
        const val MINE_PAGE = "我的页面"

        // 人设市场页面
        const val PERSONAL_MARKET_PAGE = "人设市场页面"

        // 情感导师入口
        const val AD_MX_ENTRANCE = "情感导师入口"

        // 首页待支付弹窗
        const val HOME_UNPAID_DIALOG = "待支付弹窗"

        // 首页特惠弹窗
        const val HOME_SPECIAL_DIALOG = "首页特惠弹窗"

        // 开启权限引导页面
        const val OPEN_PERMISSION = "开启键盘引导页面"

        // APP功能引导
        const val NEWBIE_GUIDE = "APP功能引导"

        // 键盘设置页面
        const val KV_SETTING = "键盘设置页面"

        // 键盘会员弹窗
        const val KV_VIP = "键盘会员弹窗"

        // 键盘AI人设键盘页面
        const val KV_PERSONAL = "AI人设键盘页面"

        // 登录弹窗
        const val LOGIN_DIALOG = "登录弹窗"

        // 手机号一键登录页面
        const val OAUTH_LOGIN = "手机号一键登录页面"

        // 手机验证码登录页面
        const val VERIFY_CODE_LOGIN = "手机验证码登录页面"

        // 定制化人设入口
        const val CUSTOM_ENTRANCE = "定制化人设入口"

        // 人设历史记录页面
        const val CUSTOM_HISTORY_PAGE = "定制化人设_人设历史记录页面"

        // 定制化人设主页面
        const val CUSTOM_GO_PAGE = "定制化人设主页面"

        // 订阅挽留弹窗
        const val SUBSCRIBE_DETAINMENT_DIALOG = "订阅挽留弹窗"

        // 消息推送
        const val MESSAGE_PUSH = "消息推送"

        // 启用键盘体验页面
        const val OPEN_EXPERIENCE = "启用键盘体验页面"

        // 键盘基础预设专属人设弹窗
        const val SET_INFO_DIALOG = "键盘基础预设专属人设弹窗"

        // 冷启动跳转的订阅页面
        const val COLD_BOOT_SUBSCRIBE_PAGE = "冷启动跳转的订阅页面"

        // 键盘基础预设性别选择页面
        const val SET_GENDER = "键盘基础预设性别选择页面"

        // 键盘基础预设年龄选择页面
        const val SET_BIRTHDAY = "键盘基础预设年龄选择页面"

        // 键盘基础预设特质选择页面
        const val SET_TRAIT = "键盘基础预设特质选择页面"

        // 定制化人设全部信息页面_流程内
        const val CUSTOM_TO_GENERATE_PAGE = "定制化人设_人设全部信息页面_流程内"

        // 定制化人设职业填写页面
        const val CUSTOM_WRITE_WORK = "定制化人设_职业填写页面"

        // 定制化人设爱好填写页面
        const val CUSTOM_WRITE_HOBBY = "定制化人设_爱好填写页面"

        // 定制化人设特质填写页面
        const val CUSTOM_WRITE_TRAIT = "定制化人设_特质填写页面"

        // 定制化人设名称填写页面
        const val CUSTOM_WRITE_PERSONAL_NAME = "定制化人设_人设名称填写页面"

        // 定制化人设称呼填写页面
        const val CUSTOM_WRITE_CALL = "定制化人设_称呼填写页面"

        // 定制化人设非会员下_定制化人设全部信息页面
        const val CUSTOM_GENERATE_INFO_NO_VIP = "非会员下_定制化人设全部信息页面"

        // 会员人设详情弹窗
        const val VIP_PERSONAL_DIALOG = "会员人设详情弹窗"
    }
}
