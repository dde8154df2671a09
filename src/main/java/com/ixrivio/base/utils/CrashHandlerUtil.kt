package com.ixrivio.base.utils

import android.content.Context

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
class CrashHandlerUtil private constructor() : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) return
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        logE(e)
        previous?.uncaughtException(thread, e)
    }

    companion object {
        private val handler by lazy { CrashHandlerUtil() }

        @JvmStatic
        fun getInstance(): CrashHandlerUtil = handler
    }
}
