/*
 * Shows subscription benefits as a single-layout list, each row having a title and an icon loaded
 * through GlideUtils from the item's icon value.
 */
package com.solroro.kbdheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.SubscribePermissionBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemVipPermissionBinding

class VipPermissionAdapter : BaseQuickAdapter<SubscribePermissionBean, BaseViewHolder>(
    R.layout.item_vip_permission
) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    /**
     * Binds a view binding to the recycled row view on each call, then fills the title and starts
     * the icon load into ivLogo.
     */
    override fun convert(holder: BaseViewHolder, item: SubscribePermissionBean) {
        val binding = ItemVipPermissionBinding.bind(holder.itemView)
        binding?.run {
            tvTitle.text = item.title
            GlideUtils.loadImageView(context, item.icon, ivLogo)
        }
    }
}
