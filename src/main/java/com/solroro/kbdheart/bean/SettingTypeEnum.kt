package com.solroro.kbdheart.bean

/**
 * Setting entries; ordinals follow declaration order, so reordering changes them.
 */
enum class SettingTypeEnum {
    USE_TUTORIAL,// 使用教程
    CHARACTER_MARKET,// 角色商场
    BECOME_VIP,// 成为VIP
    INTIMACY,// 亲密度
    CHANGE_INPUTMETHOD,// 切换输入法
    CHANGE_KEYBOARD// 切换键盘
}
