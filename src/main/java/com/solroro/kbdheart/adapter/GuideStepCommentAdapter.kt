/*
 * Binds the guide's comment cards: a nickname that is hidden when null or empty, the comment
 * content, and a "used N days" line whose number is coloured green. Each card gets a 12dp right
 * margin.
 */
package com.solroro.kbdheart.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.expand.setMargin
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.bean.GuideStepCommentBean
import com.pelviro.kbdheart.R

class GuideStepCommentAdapter : BaseQuickAdapter<GuideStepCommentBean, BaseViewHolder>(
    R.layout.item_guide_one_comment
) {

    /**
     * Negative days show as 0. The span starts at index 3, right after the three-character prefix,
     * and covers only the digits, e.g. day 15 gives "15" at indexes 3 to 5.
     */
    fun formatUsedDays(day: Int): SpannableString {
        val dayStr = day.coerceAtLeast(0).toString()
        val text = SpannableString("已使用${dayStr}天")
        text.setSpan(ForegroundColorSpan(0xFF7BC20D.toInt()), 3, 3 + dayStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    override fun convert(holder: BaseViewHolder, item: GuideStepCommentBean) {
        // The 12dp right margin is set on every bind and converted from dp to pixels by dp2px.
        holder.itemView.setMargin(right = dp2px(12))
        holder.setText(R.id.tv_name, item.nickname)
        holder.setGone(R.id.tv_name, item.nickname.isNullOrEmpty())
        holder.setText(R.id.tv_content, item.content)
        holder.getView<TextView>(R.id.tv_evaluate).text = formatUsedDays(item.day)
    }
}
