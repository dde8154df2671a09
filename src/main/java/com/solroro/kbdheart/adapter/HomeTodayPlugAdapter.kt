/*
 * Binds category items into reply cards that show the name in a cycling color, an avatar or
 * placeholder, and the answer text. Each card also has an action button whose label and style come
 * from the item's isExist and isVip fields and the global VIP flag. Taps on tv_action reach the
 * adapter's child click listener.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.pelviro.kbdheart.R

class HomeTodayPlugAdapter :
    BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(R.layout.item_home_today_reply_stub) {

    init {
        addChildClickViewIds(R.id.tv_action)
    }

    /**
     * ARGB values stored as Long, which convert turns into Int. Rows cycle through them by
     * position, so row 4 uses index 1.
     */
    val nameColors = arrayOf(
        0xFFFF7033,
        0xFFFF505E,
        0xFF4EA874,
    )

    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val tvReply = holder.getView<TextView>(R.id.tv_reply)
        val tvAction = holder.getView<TextView>(R.id.tv_action)

        holder.setText(R.id.tv_name, "${item.name} ")
        item.avatar.let { avatar ->
            if (avatar.isNullOrBlank()) {
                // A blank or null avatar shows the placeholder image.
                ivAvatar.setImageResource(R.mipmap.home_new_avatar_base)
            } else {
                ivAvatar.visibility = View.VISIBLE
                GlideUtils.loadImageView(context, avatar, ivAvatar)
            }
        }
        holder.setTextColor(R.id.tv_name, nameColors[holder.layoutPosition % nameColors.size].toInt())
        tvReply.text = item.answer.orEmpty()
        updateActionButton(item, tvAction)
    }

    fun updateActionButton(item: CategoryInfoBean, tvAction: TextView) {
        // An isExist of 0 marks the item as added, and this case is checked first, so it wins over
        // locked.
        val added = item.isExist == 0
        // The item is locked only when its isVip is 0 and the user is not VIP.
        val locked = item.isVip == 0 && !GlobalConfig.isVip
        when {
            added -> {
                tvAction.text = "已添加"
                tvAction.setTextColor(0xFFAEAEAE.toInt())
                tvAction.setBackgroundResource(R.drawable.home_new_added_button_bg)
            }
            locked -> {
                tvAction.text = "解锁"
                tvAction.setTextColor(0xFF333333.toInt())
                tvAction.setBackgroundResource(R.drawable.home_new_accent_button_bg)
            }
            else -> {
                tvAction.text = "添加"
                tvAction.setTextColor(0xFF333333.toInt())
                tvAction.setBackgroundResource(R.drawable.home_new_accent_button_bg)
            }
        }
    }
}
