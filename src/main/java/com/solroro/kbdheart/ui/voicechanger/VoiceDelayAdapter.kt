/*
 * Binds delay option labels as white pill-shaped chips. The row at selectedPosition gets a green
 * 2dp border and green bold text, and every other row gets grey normal text with no border.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelviro.kbdheart.R

class VoiceDelayAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_voice_delay, null) {

    /**
     * Starts with the third item, index 2, selected. The setter refreshes both the old and the new
     * row, so only one chip ever shows as selected.
     */
    var selectedPosition = 2
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv = holder.getView<TextView>(R.id.tv_name)
        // Selection is decided by comparing the holder's layout position, not by the item text, so
        // duplicate labels are treated as separate options.
        val selected = holder.layoutPosition == selectedPosition
        tv.text = item
        tv.background = VoiceChangerUi.roundRect(
            color = Color.WHITE,
            radiusDp = 20f,
            strokeColor = if (selected) Color.parseColor("#FF3BEA64") else null,
            strokeWidthDp = if (selected) 2f else 0f,
        )
        tv.setTextColor(Color.parseColor(if (selected) "#FF2D9E58" else "#FF666666"))
        tv.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
