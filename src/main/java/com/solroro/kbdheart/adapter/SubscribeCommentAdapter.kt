/*
 * Shows subscription comments in one of two row layouts, chosen by the constructor's layout ID.
 * The guide layout gets a smaller right margin and a colored rating line, while any other layout
 * is read through a view binding and shows a feature text and an optional avatar.
 */
package com.solroro.kbdheart.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.expand.setMargin
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.SubscribeCommentBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemSubscribeCommentBinding
import java.util.Locale

class SubscribeCommentAdapter(@LayoutRes val layout: Int = R.layout.item_subscribe_comment) :
    BaseQuickAdapter<SubscribeCommentBean, BaseViewHolder>(
        layout
    ) {

    /**
     * Formats the rating with one decimal in US locale and colors everything from index 3 on,
     * which skips the two-character label and its space; a rating of 4 gives the label followed by
     * 4.0, with only 4.0 colored.
     */
    private fun formatEvaluate(ratingCount: Int): SpannableString {
        val score = ratingCount.toFloat()
        val text = String.format(Locale.US, "%.1f", score)
        val fullText = "评分 $text"
        val spannable = SpannableString(fullText)
        spannable.setSpan(
            ForegroundColorSpan(0xFFFF5226.toInt()),
            3,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannable
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: SubscribeCommentBean) {
        val margin = if (layout == R.layout.item_guide_one_comment) {
            12
        } else {
            16
        }
        holder.itemView.setMargin(right = margin.dp2px())
        if (layout == R.layout.item_guide_one_comment) {
            holder.setText(R.id.tv_name, item.title)
            holder.setGone(R.id.tv_name, item.title.isNullOrEmpty())
            holder.setText(R.id.tv_content, item.contents)
            holder.getView<TextView>(R.id.tv_evaluate).text =
                formatEvaluate(item.evaluate)
        } else {
            // Binding over the existing item view assumes that any layout other than the guide one
            // carries the item_subscribe_comment view IDs.
            val binding = ItemSubscribeCommentBinding.bind(holder.itemView)
            binding.tvName.text = item.title
            binding.tvName.isGone = item.title.isNullOrEmpty()
            binding.tvFeature.text = item.feature
            binding.tvContent.text = item.contents
            val icon = item.icon
            // TextUtils.isEmpty is true for null, so icon is non-null past this check.
            if (!TextUtils.isEmpty(icon)) {
                GlideUtils.loadImageView(context, icon!!, binding.ivAvatar)
            }
        }
    }

}
