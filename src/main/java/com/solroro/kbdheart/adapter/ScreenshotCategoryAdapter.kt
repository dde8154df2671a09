/*
 * Binds a category item's name and optional emoji image into a list row, coloring the name by the
 * item's selection flag.
 */
package com.solroro.kbdheart.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.pelviro.kbdheart.R

/**
 * 二级界面选中特征
 */
class ScreenshotCategoryAdapter :
    BaseQuickAdapter<ScreenShotCategoryBean, BaseViewHolder>(R.layout.item_home_mine_keyboard) {

    override fun convert(holder: BaseViewHolder, item: ScreenShotCategoryBean) {

        val tv = holder.getView<TextView>(R.id.tv_personal_setting)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)
        tv.text = item.name
        val emoji = item.emoji
        // With an empty or null emoji, the image view is hidden.
        if (!emoji.isNullOrEmpty()) {
            ivEmoji.isVisible = true
            GlideUtils.loadImageView(context, emoji, ivEmoji)
        } else {
            // Hiding the image explicitly matters because rows are recycled and may still show a
            // previous item's image.
            ivEmoji.isVisible = false
        }
        // Selected items get one fixed opaque color and unselected items another; the ARGB
        // literals need toInt() because they exceed Int's positive range.
        tv.setTextColor(if (item.isSelected) 0xFF9B5FFF.toInt() else 0xFF252525.toInt())
    }
}
