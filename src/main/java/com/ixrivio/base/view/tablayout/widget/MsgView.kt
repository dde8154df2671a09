package com.ixrivio.base.view.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import com.ixrivio.base.view.rounded.RoundedTextView

/** The badge of a tab (id rtv_msg_tip in the layout_tab* layouts). */
class MsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundedTextView(context, attrs)
