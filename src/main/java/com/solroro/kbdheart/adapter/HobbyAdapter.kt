/*
 * Shows each category as a rounded tile with its name and, when emoji is non-empty, an image
 * loaded through GlideUtils.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.pelviro.kbdheart.R

class HobbyAdapter : BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(R.layout.item_personal_setting_tv) {
    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {
        val container = holder.getView<RoundedRelativeLayout>(R.id.rl_container)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)
        val textView = holder.getView<TextView>(R.id.tv_personal_setting)
        val name = item.name
        textView.text = name
        if (!item.emoji.isNullOrEmpty()) {
            GlideUtils.loadImageView(context, item.emoji!!, ivEmoji)
            ivEmoji.visibility = View.VISIBLE
        }
    }

    /**
     * Every position gets its own view type, so a holder is reused only for that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
