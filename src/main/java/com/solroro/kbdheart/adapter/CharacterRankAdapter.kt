/*
 * Binds rank rows for character items through view binding in convert: rank number, avatar, name,
 * prompt, use count and a status button. Numbering starts at layoutPosition + 4, so the first row
 * reads 4. The rank number uses a font loaded lazily from assets once per adapter and reused on
 * every bind. The status button follows the same order of checks as the market list: added first,
 * then unlock, otherwise add, and its taps reach the child-click listener.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import androidx.core.app.datasupply.GlobalConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemCharacterRankBinding

class CharacterRankAdapter(val list: MutableList<CategoryInfoBean>) :
    BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(
        R.layout.item_character_rank, list
    ) {

    init {
        addChildClickViewIds(R.id.tv_status)
    }

    /**
     * Each position is its own view type, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position;
    }


    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {
        val binding = ItemCharacterRankBinding.bind(holder.itemView)
        // layoutPosition 0 shows "4" and 1 shows "5".
        binding.tvPosition.text = (holder.layoutPosition + 4).toString()
        // Reading typeface here creates the font on the first bind and reuses it afterwards.
        binding.tvPosition.typeface = typeface

        val avatar = item.avatar
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.loadImageView(context, avatar!!, binding.ivPersonal)
        } else {
            binding.ivPersonal.setImageResource(R.mipmap.icon_guide_avatar3)
        }
        binding.tvName.text = item.name
        binding.tvDesc.text = item.prompt ?: ""
        binding.tvUseCountNum.text = item.useCount()

        // True only for a non-VIP user and an item whose isVip() returns 0.
        val needUnlock = !GlobalConfig.isVip && item.isVip() == 0
        // An added item shows the grey added state even if it would otherwise need unlocking.
        if (item.isExist() == 0) {
            //已添加
            binding.tvStatus.text = "已添加"
            binding.tvStatus.setTextColor(0xFFAEAEAE.toInt())
            binding.tvStatus.setBackgroundResource(R.drawable.bg_character_rank_item_status_added)
        } else if (needUnlock) {
            //解锁
            binding.tvStatus.text = "解锁"
            binding.tvStatus.setTextColor(0xFFFFFFFF.toInt())
            binding.tvStatus.setBackgroundResource(R.drawable.bg_character_rank_item_status_normal)
        } else {
            //添加
            binding.tvStatus.text = "添加"
            binding.tvStatus.setTextColor(0xFFFFFFFF.toInt())
            binding.tvStatus.setBackgroundResource(R.drawable.bg_character_rank_item_status_normal)
        }
    }

    /**
     * Built from the adapter's context on first access and cached for the adapter's lifetime.
     */
    val typeface: Typeface by lazy {
        return@lazy Typeface.createFromAsset(
            context.assets, "fonts/D-DIN-PRO-700-Bold.otf"
        )
    }

}
