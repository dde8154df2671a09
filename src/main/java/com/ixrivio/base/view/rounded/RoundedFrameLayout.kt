package com.ixrivio.base.view.rounded

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Rounded {
    override val rounded = RoundedDelegate(this)
}
