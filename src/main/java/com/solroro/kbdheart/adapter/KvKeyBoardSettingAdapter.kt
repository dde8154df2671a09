/*
 * Binds each KVSettingBean to the keyboard-setting row, setting the name and hint text and
 * applying iconResId as the icon view's background rather than as its image.
 */
package com.solroro.kbdheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solroro.kbdheart.bean.KVSettingBean
import com.pelviro.kbdheart.R

class KvKeyBoardSettingAdapter(list: MutableList<KVSettingBean>) :
    BaseQuickAdapter<KVSettingBean, BaseViewHolder>(R.layout.item_keyboard_setting, list) {
    override fun convert(holder: BaseViewHolder, item: KVSettingBean) {
        holder.setText(R.id.tv_name, item.name)
        holder.setBackgroundResource(R.id.iv_icon, item.iconResId)
        holder.setText(R.id.tv_hint, item.hint)
    }
}
