/*
 * Fills each settings row from a KVSettingBean: name and hint as text, and iconResId applied as
 * the icon view's background rather than its image.
 */
package com.garsafen.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.KVSettingBean

class KvKeyBoardSettingAdapter(list: MutableList<KVSettingBean>) : BaseQuickAdapter<KVSettingBean, BaseViewHolder>(R.layout.item_keyboard_setting,list) {

    override fun convert(holder: BaseViewHolder, item: KVSettingBean) {
        holder.setText(R.id.tv_name,item.name)
        holder.setBackgroundResource(R.id.iv_icon,item.iconResId)
        holder.setText(R.id.tv_hint,item.hint)
    }

}
