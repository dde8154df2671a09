package com.solroro.kbdheart.ui.guide

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Title of the guide completion dialog: the parts of the text given as ranges (the braced parts
 * of the configured title) are shown bold in the guide's highlight colour.
 */
class CompletionTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTitle(title: String, highlights: List<IntRange>) {
        text = SpannableString(title).apply {
            for (range in highlights) {
                val end = range.last + 1
                setSpan(ForegroundColorSpan(HIGHLIGHT_COLOR), range.first, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), range.first, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private companion object {
        const val HIGHLIGHT_COLOR = 0xFFFF5226.toInt()
    }
}
