package com.solroro.kbdheart.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView for prices and ranks, set in the bold D-DIN digits font from assets (bold system
 * font when the asset is absent).
 */
class AppCompatTypefaceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = digits ?: runCatching {
            Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
        }.getOrDefault(Typeface.DEFAULT_BOLD).also { digits = it }
    }

    private companion object {
        var digits: Typeface? = null
    }
}
