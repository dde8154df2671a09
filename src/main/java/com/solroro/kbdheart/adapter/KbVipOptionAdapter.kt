/*
 * Renders subscription plan cards in two layouts, chosen by each bean's item type: a price card
 * and a daily-cost card. convert binds one row. The selected flag drives the background, title
 * font, colours and price size. Each card shows the current price and, struck through, the price
 * plus couponVal. renderDailyCost enlarges and bolds the numbers inside the daily-cost text. Two
 * bundled asset typefaces are loaded lazily, once per adapter, and shared by every row.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.sp2px
import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.solroro.kbdheart.utils.CustomTypefaceSpan
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemKbVipOptionBinding
import com.pelviro.kbdheart.databinding.ItemKbVipOptionDailyCostBinding

import android.view.ViewGroup

class KbVipOptionAdapter : BaseMultiItemQuickAdapter<SubscribeVipOptionBean, BaseViewHolder>(null) {

    /**
     * Loaded on first use and reused for every later bind.
     */
    private val boldTypeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
    }

    private val regularTypeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-400-Regular.otf")
    }

    init {
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_PRICE, R.layout.item_kb_vip_option)
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST, R.layout.item_kb_vip_option_daily_cost)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SubscribeVipOptionBean) {
        if (holder.itemViewType == SubscribeVipOptionBean.ITEM_TYPE_PRICE) {
            val binding = ItemKbVipOptionBinding.bind(holder.itemView)
            val isSelect = item.selected
            // The same background pair marks selection in both layouts.
            binding.clContainer.setBackgroundResource(
                if (isSelect) R.mipmap.bg_kb_vip_option_selected else R.mipmap.bg_kb_vip_option_normal
            )
            // isGone removes the tag's space when the header tag is null or blank.
            if (item.headerTag.isNullOrBlank()) {
                binding.tvHeadTag.isGone = true
            } else {
                binding.tvHeadTag.text = item.headerTag
                binding.tvHeadTag.isVisible = true
            }
            // Every price card gets a fixed 128dp width. The first card has no left margin, and
            // every other card gets 8dp, so the spacing falls only between cards.
            val width = binding.rlContainer.layoutParams as RecyclerView.LayoutParams
            width.width = dp2px(128)
            width.leftMargin = if (holder.layoutPosition == 0) 0 else dp2px(8)
            binding.rlContainer.layoutParams = width
            // The inner container is given the same width so it fills the fixed-width card.
            binding.clContainer.layoutParams.width = width.width

            binding.tvOptionTitle.text = item.title
            binding.tvOptionTitle.textSize = 14f
            // Unselected titles use the bold style, selected ones the medium family.
            binding.tvOptionTitle.typeface = Typeface.create(
                if (isSelect) "sans-serif-medium" else "sans-serif", if (isSelect) Typeface.NORMAL else Typeface.BOLD
            )

            binding.tvDailyCost.text = item.dailyCost
            binding.tvDailyCost.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            // isInvisible hides a blank daily cost but keeps its space, so cards with and without
            // one stay aligned.
            binding.tvDailyCost.isInvisible = item.dailyCost.isNullOrBlank()

            binding.tvPrice.text = floatDecimalTwo(item.price)
            binding.tvPrice.typeface = boldTypeface
            // couponVal is added back to get the pre-discount price. For example, price 18 with
            // couponVal 12 shows 18 and a struck-through 30.
            val originPrice = item.price + item.couponVal
            binding.tvDiscountPrice.text = "¥" + floatDecimalTwo(originPrice)
            binding.tvDiscountPrice.typeface = regularTypeface
            // The strike flag is ORed in, so rebinding the same view keeps it set and does not
            // toggle it.
            binding.tvDiscountPrice.paintFlags =
                binding.tvDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Visible only when couponVal makes the original price higher. A zero or negative
            // coupon hides it.
            binding.tvDiscountPrice.isInvisible = !(originPrice > item.price)

            binding.tvPriceUnit.setTextColor(if (isSelect) Color.parseColor("#ff5738") else Color.parseColor("#666666"))
            binding.tvPrice.setTextColor(if (isSelect) Color.parseColor("#ff5738") else Color.parseColor("#333333"))
            binding.tvPrice.textSize = if (isSelect) 26f else 24f
            // The line height is set to the same size as the text, so the price line grows with
            // the larger selected size.
            TextViewCompat.setLineHeight(binding.tvPrice, sp2px(if (isSelect) 26f else 24f))
            val layoutParams = binding.tvPrice.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = dp2px(8)
            binding.tvPrice.layoutParams = layoutParams
        } else {
            val binding = ItemKbVipOptionDailyCostBinding.bind(holder.itemView)
            val isSelect = item.selected
            binding.clContainer.setBackgroundResource(
                if (isSelect) R.mipmap.bg_kb_vip_option_selected else R.mipmap.bg_kb_vip_option_normal
            )
            if (item.headerTag.isNullOrBlank()) {
                binding.tvHeadTag.isGone = true
            } else {
                binding.tvHeadTag.text = item.headerTag
                binding.tvHeadTag.isVisible = true
            }
            binding.tvOptionTitle.text = item.title
            binding.tvOptionTitle.typeface = Typeface.create(
                if (isSelect) "sans-serif-medium" else "sans-serif", if (isSelect) Typeface.NORMAL else Typeface.BOLD
            )
            val width = binding.rlContainer.layoutParams as RecyclerView.LayoutParams
            // Unlike the price card, this card keeps its layout's width and only gets the
            // first-item margin rule.
            width.leftMargin = if (holder.layoutPosition == 0) 0 else dp2px(8)
            binding.rlContainer.layoutParams = width
            binding.tvPrice.text = "￥" + floatDecimalTwo(item.price)
            binding.tvDiscountPrice.text = "￥" + floatDecimalTwo(item.price + item.couponVal)
            binding.tvDiscountPrice.paintFlags =
                binding.tvDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // A null daily cost is passed as an empty string, which has no numbers and is shown
            // plainly at 22sp.
            renderDailyCost(binding.tvDailyCost, item.dailyCost.orEmpty(), isSelect)
        }
    }

    /**
     * Text without numbers is shown at 22sp unchanged. Otherwise the base size drops to 14sp, and
     * each number gets a 26sp size span plus the bold asset typeface. Match ranges are inclusive,
     * so the span end is range.last + 1. For example, in "about 0.6 per day" the match "0.6"
     * covers 6..8 and is spanned from 6 to 9.
     */
    private fun renderDailyCost(textView: TextView, dailyCost: String, selected: Boolean) {
        textView.setTextColor(if (selected) 0xFFFF5738.toInt() else 0xFF333333.toInt())
        textView.typeface = Typeface.DEFAULT
        val numbers = NUMBER_REGEX.findAll(dailyCost).toList()
        if (numbers.isEmpty()) {
            textView.textSize = 22f
            textView.text = dailyCost
            return
        }
        textView.textSize = 14f
        val text = SpannableString(dailyCost)
        numbers.forEach { match ->
            text.setSpan(
                AbsoluteSizeSpan(sp2px(26f)),
                match.range.first,
                match.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(
                CustomTypefaceSpan(boldTypeface),
                match.range.first,
                match.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = text
    }

    companion object {
        /**
         * Matches integers or decimals with a fractional part. A lone dot is not included.
         */
        private val NUMBER_REGEX = Regex("\\d+(?:\\.\\d+)?")
    }
}
