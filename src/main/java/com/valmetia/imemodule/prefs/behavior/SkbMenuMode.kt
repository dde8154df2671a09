package com.valmetia.imemodule.prefs.behavior

/**
 * 键盘模式；rimeSchema 为存入 AppPrefs.internal.pinyinModeRime 的方案名
 */
enum class SkbMenuMode(val rimeSchema: String) {
    Custom("t9_pinyin"),
    Pinyin26Jian("pinyin"),
    PinyinStroke("stroke")
}
