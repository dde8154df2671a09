/*
 * Binds each screenshot-reply type to a card cell: the name is purple when selected and dark
 * otherwise, the loading view is hidden, and the card background is set. The emoji image is loaded
 * only for ordinary types that have an emoji.
 */
package com.solroro.kbdheart.service.view

import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.pelviro.kbdheart.R

/**
 * 键盘内截图回复的类型格子（三列），末尾可有一个 "+" 项
 */
class ScreenShotReplayTabAdapter :
    BaseQuickAdapter<ScreenShotCategoryBean, BaseViewHolder>(R.layout.item_keyboard_view) {

    override fun convert(holder: BaseViewHolder, item: ScreenShotCategoryBean) {
        holder.setText(R.id.tv_key_name, item.name)
        // The selected type is purple, as in the app's category list.
        holder.setTextColor(R.id.tv_key_name, if (item.isSelected) 0xFF9B5FFF.toInt() else 0xFF252525.toInt())
        // Every item hides the loading view.
        holder.setGone(R.id.pag_loading, true)
        holder.getView<View>(R.id.rl_container)
            .setBackgroundResource(R.drawable.selector_keyboard_panel_card)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)
        val emoji = item.emoji
        // Visibility is set again on every bind because holders are recycled, and the add item
        // never shows an emoji.
        ivEmoji.isVisible = !item.isAddType && !emoji.isNullOrEmpty()
        if (ivEmoji.isVisible) GlideUtils.loadImageView(context, emoji, ivEmoji)
    }
}
