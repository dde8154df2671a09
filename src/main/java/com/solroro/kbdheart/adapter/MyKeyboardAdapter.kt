/*
 * Binds the user's keyboard entries in a draggable list, each row showing the name, an optional
 * emoji image and a cut icon that reports child clicks. The row at position 6 also hands its views
 * to a newbie guide listener.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemMyKeyboardBinding

class MyKeyboardAdapter(list: MutableList<KeyboardInfoBean>) :
    BaseQuickAdapter<KeyboardInfoBean, BaseViewHolder>(R.layout.item_my_keyboard, list),
    DraggableModule {
    init {
        addChildClickViewIds(R.id.iv_cut)
    }
    var newbieGuideViewListener: ((View, View) -> Unit)? = null

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // The binding built here is discarded; convert binds the item view again on every call.
        ItemMyKeyboardBinding.bind(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean
    ) {
        val binding = ItemMyKeyboardBinding.bind(holder.itemView)
        binding.ivCut.visibility = View.VISIBLE
        binding.tvPersonalSetting.text = item.name

        // The emoji view is cleared and hidden first, so a recycled row never keeps the previous
        // item's image when the new item has no emoji.
        binding.ivEmoji.setImageResource(0)
        binding.ivEmoji.visibility = View.GONE
        item.emoji?.takeIf { it.isNotEmpty() }?.let { emoji ->
            binding.ivEmoji.visibility = View.VISIBLE
            GlideUtils.loadImageView(context, emoji, binding.ivEmoji)
        }

        // The listener fires on every bind of the row at position 6, so it can be called more than
        // once.
        if (holder.layoutPosition == 6) {
            newbieGuideViewListener?.invoke(holder.itemView, binding.ivCut)
        }
    }

}
