/*
 * Shows selectable keyboard category chips in the guide. A full bind sets the name and emoji and
 * then the selection style; the payload overload only reapplies the style. A notifyItemChanged
 * with a payload can therefore toggle selection without reloading the emoji image. Both paths
 * share updateItemStyle, which reads item.isSelected.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.pelviro.kbdheart.R

class GuideKbCategoryAdapter(list: MutableList<KeyboardInfoBean>) :
    BaseQuickAdapter<KeyboardInfoBean, BaseViewHolder>(R.layout.item_guide_keyboard_view, list) {

    /**
     * Selected chips get the selected background with white text; others get the panel card
     * selector with dark text. ivEmoji is passed but left unchanged.
     */
    fun updateItemStyle(
        item: KeyboardInfoBean,
        container: RoundedRelativeLayout,
        tvKeyName: TextView,
        ivEmoji: ImageView
    ) {
        if (item.isSelected) {
            container.setBackgroundResource(R.drawable.bg_guide_keyboard_selected)
            tvKeyName.setTextColor(0xFFFFFFFF.toInt())
        } else {
            container.setBackgroundResource(R.drawable.selector_keyboard_panel_card)
            tvKeyName.setTextColor(0xFF252525.toInt())
        }
    }

    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean) {
        val container = holder.getView<RoundedRelativeLayout>(R.id.rl_container)
        val tvKeyName = holder.getView<TextView>(R.id.tv_key_name)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)

        tvKeyName.text = item.name
        // Visibility is reset because holders are recycled; with no emoji the drawable is cleared
        // but the view stays visible and keeps its space.
        ivEmoji.visibility = View.VISIBLE
        tvKeyName.visibility = View.VISIBLE
        val emoji = item.emoji
        if (!emoji.isNullOrEmpty()) {
            ivEmoji.visibility = View.VISIBLE
            GlideUtils.loadImageView(context, emoji!!, ivEmoji)
        } else {
            ivEmoji.setImageDrawable(null)
        }
        updateItemStyle(item, container, tvKeyName, ivEmoji)
    }

    /**
     * Used for rebinds that carry payloads: only background and text colour change, name and emoji
     * stay as last bound, and any exception is printed instead of thrown.
     */
    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean, payloads: List<Any>) {
        try {
            val tvKeyName = holder.getView<TextView>(R.id.tv_key_name)
            val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)
            val container = holder.getView<RoundedRelativeLayout>(R.id.rl_container)
            updateItemStyle(item, container, tvKeyName, ivEmoji)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
