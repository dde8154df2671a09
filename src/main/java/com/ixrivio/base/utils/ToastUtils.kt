package com.ixrivio.base.utils

import android.widget.Toast

/**
 * Short toasts from any thread: posted to the main looper with the application context, so they
 * also show from the keyboard window.
 */
object ToastUtils {
    fun showShort(msg: String?) {
        if (msg.isNullOrBlank()) return
        val app = ContextHolder.application ?: return
        globalHandler.post { Toast.makeText(app, msg, Toast.LENGTH_SHORT).show() }
    }
}
