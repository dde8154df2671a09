/*
 * Renders the guide's chat-like example list with two row types: the left layout for TYPE_AI_HEAD
 * and the right layout for TYPE_USER_MSG, chosen by item.itemType through
 * BaseMultiItemQuickAdapter. Both types set an avatar and a message. The adapter starts with no
 * data, so items are supplied later through the base adapter. The first row gets extra top spacing
 * and every row gets the same bottom spacing.
 */
package com.solroro.kbdheart.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.expand.setMargin
import com.solroro.kbdheart.bean.GuideExampleBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemGuideExperienceLeftBinding
import com.pelviro.kbdheart.databinding.ItemGuideExperienceRightBinding

/**
 * Starts with null data; rows appear only once data is set on the base adapter.
 */
class GuideExperienceAdapter : BaseMultiItemQuickAdapter<GuideExampleBean, BaseViewHolder>(null) {

    companion object {
        const val TYPE_AI_HEAD = 0
        const val TYPE_USER_MSG = 1
    }

    init {
        // The type constants must match the itemType values carried by GuideExampleBean for a row
        // to get a layout.
        addItemType(TYPE_AI_HEAD, R.layout.item_guide_experience_left)
        addItemType(TYPE_USER_MSG, R.layout.item_guide_experience_right)
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: GuideExampleBean) {
        // Any exception from setting margins is printed and binding still goes on to the content.
        try {
            if (holder.layoutPosition == 0) {
                holder.itemView.setMargin(top = 36, bottom = 36)
            } else {
                holder.itemView.setMargin(bottom = 36)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An itemType other than the two constants binds no avatar or message.
        when (item.itemType) {
            TYPE_AI_HEAD -> {
                val binding = ItemGuideExperienceLeftBinding.bind(holder.itemView)
                binding.ivAiAvatar.setImageResource(item.avatarResId)
                binding.tvMessage.text = item.message
            }
            TYPE_USER_MSG -> {
                val binding = ItemGuideExperienceRightBinding.bind(holder.itemView)
                // The right layout reuses the ivAiAvatar and tvMessage ids, so both branches fill
                // it in the same way.
                binding.ivAiAvatar.setImageResource(item.avatarResId)
                binding.tvMessage.text = item.message
            }
        }
    }


}
