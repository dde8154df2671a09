/*
 * Supplies the process Application. When none has been assigned, it reads the Application
 * reflectively from framework classes. The getter keeps the first non-null result, so the
 * reflective lookup repeats on each read until it succeeds.
 */
package com.ixrivio.base.utils

import android.app.Application

internal object ContextHolder {
    // 未设置时通过反射获取当前 Application
    var application: Application? = null
        get() {
            if (field == null) {
                field = loadApplicationReflectively()
            }
            return field
        }

    private fun loadApplicationReflectively(): Application? {
        try {
            // Tries ActivityThread.currentApplication first, then
            // AppGlobals.getInitialApplication. A null return fails the cast to Application, which
            // throws and moves on to the next attempt. null is returned when both attempts fail.
            val activityThread = Class.forName("android.app.ActivityThread")
            val method = activityThread.getMethod("currentApplication")
            return method.invoke(null) as Application
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val appGlobalsClass = Class.forName("android.app.AppGlobals")
                val method = appGlobalsClass.getMethod("getInitialApplication")
                return method.invoke(null) as Application
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            return null
        }
    }
}
