/*
 * Binds platform items to item_voice_support_platform rows and marks one row as selected by
 * position. Setting selectedPosition redraws only the old row and the new row. convert compares
 * each row's layout position with selectedPosition to choose the text colour, the font weight and
 * the outlined background.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.graphics.Color
import android.graphics.Typeface

import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solroro.kbdheart.bean.VoiceSupportPlatformBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemVoiceSupportPlatformBinding

/**
 * 可发送的平台（配置 voice_support_platforms），单选；图标取自已安装的应用
 */
class VoiceSupportPlatformAdapter :
    BaseQuickAdapter<VoiceSupportPlatformBean, BaseViewHolder>(R.layout.item_voice_support_platform, null) {

    /**
     * Starts at 0, so the first row shows as selected before any choice. The setter does not
     * compare the old and new values, so setting the same position notifies that row twice.
     */
    var selectedPosition = 0
        set(value) {
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    override fun convert(holder: BaseViewHolder, item: VoiceSupportPlatformBean) {
        val binding = ItemVoiceSupportPlatformBinding.bind(holder.itemView)
        val selected = holder.layoutPosition == selectedPosition
        binding.tvName.text = item.name.orEmpty()
        binding.tvName.setTextColor(Color.parseColor(if (selected) "#FF2D9E58" else "#FF666666"))
        binding.tvName.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        // A blank package or an app that is not installed shows no icon.
        val icon = item.packageName?.takeIf { it.isNotBlank() }
            ?.let { runCatching { context.packageManager.getApplicationIcon(it) }.getOrNull() }
        // This is set even when the icon is null, so a recycled row never keeps an earlier item's
        // icon.
        binding.ivIcon.setImageDrawable(icon)
        binding.ivIcon.isVisible = icon != null
        // Selected rows get a 2dp green stroke. Other rows get no stroke colour and zero width, so
        // every row keeps the same white shape with 20dp corners.
        binding.clRoot.background = VoiceChangerUi.roundRect(
            color = Color.WHITE,
            radiusDp = 20f,
            strokeColor = if (selected) Color.parseColor("#FF3BEA64") else null,
            strokeWidthDp = if (selected) 2f else 0f,
        )
    }
}
