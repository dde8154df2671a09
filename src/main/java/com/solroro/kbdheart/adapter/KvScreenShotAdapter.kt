/*
 * Lists screenshot analysis replies as cards and highlights the one at selectedIndex with a
 * selected background and 3dp elevation; the first row also shows the recommended label.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.bean.ScreenShotAnalyseBean
import com.pelviro.kbdheart.R

class KvScreenShotAdapter(list: MutableList<ScreenShotAnalyseBean>) : BaseQuickAdapter<ScreenShotAnalyseBean, BaseViewHolder>(R.layout.item_keyboard_screen_shot, list) {

    private var selectedIndex = 0

    @SuppressLint("NotifyDataSetChanged")
    fun notifySelectedPositionChanged(position: Int) {
        // Redraws every row, because both the old and the new selected cards must change.
        selectedIndex = position
        notifyDataSetChanged()
    }

    /**
     * Only stores the index without redrawing, so it must run before the rows are bound or be
     * followed by a refresh.
     */
    fun setSelectedPosition(position: Int) {
        selectedIndex = position
    }

    override fun convert(holder: BaseViewHolder, item: ScreenShotAnalyseBean) {
        val container = holder.getView<LinearLayout>(R.id.rl_container)
        holder.setText(R.id.tv_content, item.speech)
        holder.setText(
            R.id.tv_description,
            listOf(item.direction, item.summary).filter { it.isNotBlank() }.joinToString("：")
        )
        holder.setGone(R.id.tv_description, item.direction.isBlank() && item.summary.isBlank())
        holder.setVisible(R.id.tv_recommended, holder.layoutPosition == 0)
        if (selectedIndex == holder.layoutPosition) {
            container.setBackgroundResource(R.drawable.bg_kb_screenshot_reply_selected)
            container.elevation = dp2px(3f).toFloat()
        } else {
            container.setBackgroundResource(R.drawable.bg_kb_screenshot_reply_card)
            container.elevation = 0f
        }
    }
}
