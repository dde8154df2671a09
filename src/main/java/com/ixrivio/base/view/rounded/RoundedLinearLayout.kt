package com.ixrivio.base.view.rounded

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Rounded {
    override val rounded = RoundedDelegate(this)
}
