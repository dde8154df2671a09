/*
 * Shows each feedback category tab as a text label in a list and marks the selected tab with
 * inverted colours. convert binds the row view again every time. It sets the label from category
 * and picks white text on black for a selected tab, or black text on white otherwise.
 */
package com.solroro.kbdheart.ui.feedback

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.AdapterFeedbackQuestionTypeBinding

class FeedbackQuestionTypeAdapter(data: MutableList<FeedbackConfigBean.FeedbackCategoryTabBean>):
    BaseQuickAdapter<FeedbackConfigBean.FeedbackCategoryTabBean, BaseViewHolder>(
    R.layout.adapter_feedback_question_type, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: FeedbackConfigBean.FeedbackCategoryTabBean) {
        val itemBinding: AdapterFeedbackQuestionTypeBinding =
            AdapterFeedbackQuestionTypeBinding.bind(helper.itemView)
        itemBinding.tvQuestionType.text = item.category
        // Both branches set both colours, because a recycled row would otherwise keep the previous
        // tab's colours.
        if (item.isSelected) {
            itemBinding.tvQuestionType.setTextColor(Color.WHITE)
            itemBinding.tvQuestionType.setBackgroundColor(Color.BLACK)
        } else {
            itemBinding.tvQuestionType.setTextColor(Color.BLACK)
            itemBinding.tvQuestionType.setBackgroundColor(Color.WHITE)
        }
    }
}
