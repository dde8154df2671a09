package com.solroro.kbdheart.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** LinearLayout of the tutorial items' image and video rows. */
class AutoLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
