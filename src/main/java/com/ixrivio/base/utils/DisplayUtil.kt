package com.ixrivio.base.utils

import android.util.DisplayMetrics

private val metrics: DisplayMetrics get() = ContextHolder.application!!.resources.displayMetrics

fun dp2px(dp: Int): Int = (dp * metrics.density + 0.5f).toInt()

fun dp2px(dp: Float): Float = dp * metrics.density

@JvmName("dp2pxExt")
fun Int.dp2px(): Int = dp2px(this)

@JvmName("dp2pxExt")
fun Float.dp2px(): Float = dp2px(this)

@Suppress("DEPRECATION")
fun sp2px(sp: Float): Int = (sp * metrics.scaledDensity + 0.5f).toInt()

@JvmName("sp2pxExt")
fun Float.sp2px(): Int = sp2px(this)

fun getScreenWidth(): Int = metrics.widthPixels

fun getScreenHeight(): Int = metrics.heightPixels
