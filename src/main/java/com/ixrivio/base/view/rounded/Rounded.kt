package com.ixrivio.base.view.rounded

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.ixrivio.base.R
import kotlin.math.roundToInt

/**
 * Corner radius, background and stroke shared by the rounded views. The radius clips the view
 * (background and children) through its outline, so a plain setBackgroundColor is rounded too.
 */
class RoundedDelegate(private val view: View, attrs: AttributeSet?) {
    private var radius = 0f
    private var shape: GradientDrawable? = null

    init {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) =
                outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.Rounded)
        setRadius(a.getDimension(R.styleable.Rounded_rd_radius, 0f))
        val strokeWidth = a.getDimension(R.styleable.Rounded_rd_strokeWidth, 0f)
        if (a.hasValue(R.styleable.Rounded_rd_backgroundColor) || strokeWidth > 0f) {
            setBorder(
                a.getColor(R.styleable.Rounded_rd_backgroundColor, 0),
                a.getColor(R.styleable.Rounded_rd_strokeColor, 0),
                strokeWidth
            )
        }
        a.recycle()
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
