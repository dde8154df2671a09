/*
 * Shows keyboard items as compact chips, reusing item_keyboard_view but shrinking it in code on
 * each bind: 32dp high, 8dp corner radius, a 12dp emoji and 12sp text. The emoji image is loaded
 * when present and otherwise cleared and hidden.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.pelviro.kbdheart.R

class DialogDiscountAdapter(list: MutableList<KeyboardInfoBean>) :
    BaseQuickAdapter<KeyboardInfoBean, BaseViewHolder>(R.layout.item_keyboard_view, list) {

    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean) {
        val container = holder.getView<RoundedRelativeLayout>(R.id.rl_container)
        val tvKeyName = holder.getView<TextView>(R.id.tv_key_name)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)

        // These sizes are set on every bind, so the shared layout keeps its own defaults wherever
        // else it is used.
        container.layoutParams.height = dp2px(32)
        container.setRoundedRadius(dp2px(8F))
        ivEmoji.layoutParams.width = dp2px(12)
        ivEmoji.layoutParams.height = dp2px(12)
        tvKeyName.textSize = 12F

        tvKeyName.text = item.name
        val emoji = item.emoji
        // Holders are recycled here, so the present case turns the image back to visible and the
        // empty case clears the old drawable and hides the view, keeping no previous item's icon.
        if (!emoji.isNullOrEmpty()) {
            ivEmoji.visibility = View.VISIBLE
            GlideUtils.loadImageView(context, emoji!!, ivEmoji)
        } else {
            ivEmoji.setImageDrawable(null)
            ivEmoji.visibility = View.GONE
        }
    }

}
