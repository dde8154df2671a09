/*
 * Builds the colors and GradientDrawable backgrounds for the voice changer screens. Per-voice
 * backgrounds use the colors in VoiceInfoBean.selectedBgColors, each made opaque. When those
 * colors are missing, they fall back to a pale-to-white gradient picked by list position, cycling
 * over the six category palettes. Category-level methods wrap any index, including a negative one,
 * into that palette through positiveMod. Nothing is cached or mutated, so each call returns a new
 * drawable.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.ixrivio.base.utils.dp2px

object VoiceChangerUi {
    data class CategoryColor(
        val accent: Int,
        val cardFrom: Int
    )

    /**
     * Each entry pairs a strong accent with a pale card tint. categoryAccent and the position
     * fallbacks cycle through the entries in this order.
     */
    val categoryColors = listOf(
        CategoryColor(Color.parseColor("#FF3AB36E"), Color.parseColor("#FFEDFDE5")),
        CategoryColor(Color.parseColor("#FFD4900A"), Color.parseColor("#FFFFFBE0")),
        CategoryColor(Color.parseColor("#FFC2185B"), Color.parseColor("#FFFFE8F3")),
        CategoryColor(Color.parseColor("#FFD95F32"), Color.parseColor("#FFFFF0E8")),
        CategoryColor(Color.parseColor("#FF1565C0"), Color.parseColor("#FFE0EEFF")),
        CategoryColor(Color.parseColor("#FF6D28D9"), Color.parseColor("#FFEDE0FF")),
    )

    /**
     * Two-stop arrays running from each pale tint to white, kept in the same order as
     * categoryColors.
     */
    val defaultGradients = categoryColors.map { intArrayOf(it.cardFrom, Color.WHITE) }

    /**
     * In Kotlin, -1 % 6 is -1, so positiveMod(-1, 6) adds 6 to give 5. Negative indices therefore
     * wrap to the end of a list instead of going out of range.
     */
    fun positiveMod(value: Int, mod: Int): Int {
        val result = value % mod
        return if (result < 0) result + mod else result
    }

    // Colors without an alpha channel are treated as fully opaque.
    fun opaqueColor(color: Int): Int {
        // For example, 0x00FF8800 has a zero top byte and becomes 0xFFFF8800, while any color with
        // a nonzero alpha comes back unchanged.
        return if (color ushr 24 == 0) Color.rgb(
            (color shr 16) and 0xFF,
            (color shr 8) and 0xFF,
            color and 0xFF
        ) else color
    }

    fun accentColor(item: VoiceInfoBean, position: Int): Int {
        return item.selectedBgColors?.firstOrNull()?.let { opaqueColor(it) } ?: run {
            // The fallback is the pale tint, the first stop of the default gradient. position goes
            // through plain %, so it is expected to be non-negative.
            defaultGradients[position % defaultGradients.size].first()
        }
    }

    fun cardBackground(item: VoiceInfoBean, position: Int, selected: Boolean): GradientDrawable {
        // A list with fewer than two colors is ignored, because a gradient needs two stops. For
        // example, position 7 then uses defaultGradients[1].
        val colors = item.selectedBgColors
            ?.takeIf { it.size >= 2 }
            ?.map(::opaqueColor)
            ?.toIntArray()
            ?: defaultGradients[position % defaultGradients.size]
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, colors).apply {
            cornerRadius = dp2px(20).toFloat()
            setStroke(dp2px(1), Color.parseColor("#0D000000"))
            // The faint 1dp border is always applied. When selected, this second setStroke
            // replaces it with a 2dp dark dashed border made of 3dp dashes and 2dp gaps.
            if (selected) setStroke(dp2px(2), Color.parseColor("#FF333333"), dp2px(3f), dp2px(2f))
        }
    }

    fun categoryAccent(categoryIndex: Int): Int {
        return categoryColors[positiveMod(categoryIndex, categoryColors.size)].accent
    }

    fun categoryCardBackground(categoryIndex: Int, selected: Boolean): GradientDrawable {
        val color = categoryColors[positiveMod(categoryIndex, categoryColors.size)]
        return GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp2px(20).toFloat()
            // Unselected category cards get only the white fill and no border.
            if (selected) setStroke(dp2px(2), color.accent)
        }
    }

    fun detailCardBackground(
        item: VoiceInfoBean,
        position: Int,
        selected: Boolean,
        unselectedColor: Int? = null,
    ): GradientDrawable {
        // Unselected detail cards are flat rounded rectangles in the given color, or white, with
        // no gradient.
        if (!selected) {
            return roundRect(unselectedColor ?: Color.WHITE, radiusDp = 12f)
        }
        val colors = item.selectedBgColors
            ?.takeIf { it.size >= 2 }
            ?.map(::opaqueColor)
            ?.toIntArray()
            ?: defaultGradients[position % defaultGradients.size]
        // Uses the same color fallback as cardBackground, but drawn top to bottom with 12dp
        // corners and no border.
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply {
            cornerRadius = dp2px(12).toFloat()
        }
    }

    fun playButtonBackground(color: Int, selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (selected) color else Color.WHITE)
            // Selected buttons are filled and outlined in the given color, while unselected ones
            // are white with a faint outline.
            setStroke(dp2px(1), if (selected) color else Color.parseColor("#1A000000"))
        }
    }

    fun roundRect(
        color: Int,
        radiusDp: Float,
        strokeColor: Int? = null,
        strokeWidthDp: Float = 0f,
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = dp2px(radiusDp)
            // A stroke is drawn only when a color is given and the width is positive.
            // VoiceDelayAdapter passes null and 0 for unselected chips to get no border.
            if (strokeColor != null && strokeWidthDp > 0f) {
                setStroke(dp2px(strokeWidthDp).toInt(), strokeColor)
            }
        }
    }

    fun voiceAvatarSelectionBackground(accentColor: Int, selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            if (selected) {
                setColor(accentColor)
            } else {
                setColor(Color.parseColor("#FFECECEC"))
            }
        }
    }
}
