package com.velvinor.kpler

import android.util.Log

object FKLogUtils {
    private var debug = false

    fun openDebug(enable: Boolean) {
        debug = enable
    }

    fun d(msg: String) {
        if (debug) Log.d("FKerVideo", msg)
    }
}
