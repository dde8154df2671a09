package com.ixrivio.base.view.rounded

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Rounded {
    override val rounded = RoundedDelegate(this)
}
