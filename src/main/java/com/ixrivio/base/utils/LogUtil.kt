package com.ixrivio.base.utils

import android.util.Log

private const val TAG = "app_log"

fun logD(msg: String?) {
    Log.d(TAG, msg.toString())
}

fun logD(msg: String?, t: Throwable) {
    Log.d(TAG, msg, t)
}

@JvmName("logDExt")
fun String.logD() = logD(this)

fun logI(msg: String?) {
    Log.i(TAG, msg.toString())
}

fun logE(e: Throwable) {
    Log.e(TAG, e.message, e)
}

@JvmName("logEExt")
fun Throwable.logE() = logE(this)
