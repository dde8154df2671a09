package com.valmetia.imemodule.application

import android.app.Application
import com.valmetia.imemodule.prefs.AppPrefs

/**
 * 输入法模块的 Application 基类：初始化模块的偏好存储
 */
open class ImeSdkApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppPrefs.init(this)
    }

    /** 模块调试日志开关 */
    fun setOpenDebugBase(enable: Boolean) {
        openDebug = enable
    }

    companion object {
        @JvmStatic
        var openDebug = false
            private set
    }
}
