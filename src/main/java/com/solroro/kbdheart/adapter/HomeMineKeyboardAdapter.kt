/*
 * Binds each keyboard item to a row showing its name and an optional emoji icon loaded through
 * GlideUtils.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.pelviro.kbdheart.R

class HomeMineKeyboardAdapter :
    BaseQuickAdapter<KeyboardInfoBean, BaseViewHolder>(R.layout.item_home_mine_keyboard) {
    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean) {
        val tvKeyboardName = holder.getView<TextView>(R.id.tv_personal_setting)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)
        tvKeyboardName.text = item.name
        val emoji = item.emoji

        // With no emoji, the load is skipped and the icon is hidden.
        if (emoji.isNullOrEmpty()) {
            ivEmoji.visibility = View.GONE
            return
        }
        // Set to visible explicitly because a recycled row may have been hidden by an item without
        // an emoji.
        ivEmoji.visibility = View.VISIBLE
        GlideUtils.loadImageView(context,  emoji, ivEmoji)
    }
}
