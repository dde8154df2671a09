package com.ixrivio.base.view.rounded

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

/**
 * Corner radius, background and stroke shared by the rounded views. The radius clips the view
 * (background and children) through its outline, so a plain setBackgroundColor is rounded too.
 */
class RoundedDelegate(private val view: View) {
    private var radius = 0f
    private var shape: GradientDrawable? = null

    init {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) =
                outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        shape?.cornerRadius = radius
        view.clipToOutline = radius > 0f
        view.invalidateOutline()
    }

    /** Solid background [bgColor] with a [borderWidth] px border of [borderColor], rounded alike. */
    fun setBorder(bgColor: Int, borderColor: Int, borderWidth: Float) {
        shape = GradientDrawable().apply {
            setColor(bgColor)
            setStroke(borderWidth.roundToInt(), borderColor)
            cornerRadius = radius
        }
        view.background = shape
    }
}

interface Rounded {
    val rounded: RoundedDelegate

    fun setRoundedRadius(radius: Float) = rounded.setRadius(radius)

    fun setRoundedRadius(radius: Int) = rounded.setRadius(radius.toFloat())

    fun setBorder(bgColor: Int, borderColor: Int, borderWidth: Float) =
        rounded.setBorder(bgColor, borderColor, borderWidth)
}
