package com.valmetia.imemodule.prefs

import android.content.Context
import android.content.SharedPreferences
import com.valmetia.imemodule.prefs.behavior.SkbMenuMode

/**
 * 输入法偏好；init 之前值只保存在内存中
 */
class AppPrefs private constructor() {

    val internal = Internal()

    class Internal {
        /** 当前键盘方案："t9_pinyin"、"pinyin" 或 "stroke" */
        val pinyinModeRime = StringPref("pinyin_mode_rime", SkbMenuMode.Pinyin26Jian.rimeSchema)
    }

    class StringPref(private val key: String, default: String) {
        private var memory = default
        var value: String
            get() = prefs?.getString(key, memory) ?: memory
            set(value) {
                memory = value
                prefs?.edit()?.putString(key, value)?.apply()
            }
    }

    companion object {
        private var prefs: SharedPreferences? = null
        private val sInstance by lazy { AppPrefs() }

        @JvmStatic
        fun getInstance(): AppPrefs = sInstance

        fun init(context: Context) {
            prefs = context.getSharedPreferences("ime_module_prefs", Context.MODE_PRIVATE)
        }
    }
}
