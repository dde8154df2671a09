/*
 * Binds the hot-search list with a 1-based rank, the name and the use count. The first three
 * positions get a highlighted look: bold italic rank in their own colour, the count shown and a
 * coloured background. Every later row gets a bold grey rank, hidden count and a grey background.
 * The style depends only on layoutPosition, not on the item, and the label image is hidden on
 * every row.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemCharacterSearchHotBinding

class CharacterSearchHotAdapter(val list: MutableList<CategoryInfoBean>) :
    BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(
        R.layout.item_character_search_hot, list
    ) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    /**
     * One view type per position keeps each row's holder from being reused elsewhere.
     */
    override fun getItemViewType(position: Int): Int {
        return position;
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {
        val binding = ItemCharacterSearchHotBinding.bind(holder.itemView)
        // layoutPosition 0 shows rank "1".
        binding.tvPosition.text = (holder.layoutPosition + 1).toString()
        binding.tvName.text = item.name
        binding.tvUseCount.text = item.useCount()
        binding.ivLabel.visibility = View.GONE
        // Every branch sets typeface, rank colour, count visibility and background, so no row
        // keeps a style from an earlier bind; positions 1 and 2 share the yellow background and
        // differ only in rank colour.
        when (holder.layoutPosition) {
            0 -> {
                binding.tvPosition.setTypeface(null, Typeface.BOLD_ITALIC)
                binding.tvPosition.setTextColor(0xFFFF2F2F.toInt())
                binding.tvUseCount.visibility = View.VISIBLE
                binding.llContainer.setBackgroundResource(R.mipmap.character_search_hot_item_green)
            }
            1 -> {
                binding.tvPosition.setTypeface(null, Typeface.BOLD_ITALIC)
                binding.tvPosition.setTextColor(0xFFFF632F.toInt())
                binding.tvUseCount.visibility = View.VISIBLE
                binding.llContainer.setBackgroundResource(R.mipmap.character_search_hot_item_yellow)
            }
            2 -> {
                binding.tvPosition.setTypeface(null, Typeface.BOLD_ITALIC)
                binding.tvPosition.setTextColor(0xFFFF9B2F.toInt())
                binding.tvUseCount.visibility = View.VISIBLE
                binding.llContainer.setBackgroundResource(R.mipmap.character_search_hot_item_yellow)
            }
            else -> {
                binding.tvPosition.setTypeface(null, Typeface.BOLD)
                binding.tvPosition.setTextColor(0xFF999999.toInt())
                binding.tvUseCount.visibility = View.GONE
                binding.llContainer.setBackgroundResource(R.mipmap.character_search_hot_item_gray)
            }
        }


    }
}
