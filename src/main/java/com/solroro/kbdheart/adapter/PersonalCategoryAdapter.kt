/*
 * Shows category chips whose background switches between a selected and an unselected drawable
 * according to each CategoryBean's isSelected flag.
 */
package com.solroro.kbdheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solroro.kbdheart.bean.CategoryBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemPersonalCategoryBinding

class PersonalCategoryAdapter : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_personal_category) {
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        ItemPersonalCategoryBinding.bind(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        val binding = ItemPersonalCategoryBinding.bind(holder.itemView)
        binding.tvName.text = item.category
        // Selection is read from the bean on each bind, so a change to isSelected shows only after
        // that row is redrawn.
        val res = if (item.isSelected)
            R.drawable.bg_personal_category_selected
        else R.drawable.bg_greeting_unselected
        binding.flContainer.setBackgroundResource(res)
    }
}
