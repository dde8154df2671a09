package com.solroro.kbdheart.utils

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.ixrivio.base.utils.ContextHolder

/**
 * 居中显示的提示。Safe to call from any thread: the toast is posted to the main looper.
 */
object CustomToast {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun showShort(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    fun showLong(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, duration: Int) {
        if (msg.isNullOrBlank()) return
        val context = ContextHolder.application ?: return
        handler.post {
            Toast.makeText(context, msg, duration).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
        }
    }
}
