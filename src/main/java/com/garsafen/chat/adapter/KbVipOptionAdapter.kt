/*
 * Binds each subscription option to a horizontal card whose width, fonts, colors, line heights and
 * margins switch between a selected and a normal style on item.selected. convert sets every styled
 * property in both branches, so a recycled holder never keeps the look of the item it showed
 * before. The struck-through full price is derived from price, originalPrice and couponVal, and
 * the price digits use two asset typefaces loaded once and shared by all bindings.
 */
package com.garsafen.chat.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.sp2px
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ItemKbVipOptionBinding
import com.garsafen.chat.bean.SubscribeVipOptionBean

class KbVipOptionAdapter(
    list: MutableList<SubscribeVipOptionBean>
) : BaseQuickAdapter<SubscribeVipOptionBean, BaseViewHolder>(R.layout.item_kb_vip_option, list) {

    /**
     * Read from the asset file only on the first getBoldTypeface call, then reused for the
     * adapter's lifetime instead of being loaded on every bind.
     */
    private val boldTypefaceLazy = lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
    }

    private val regularTypefaceLazy = lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-400-Regular.otf")
    }

    fun getBoldTypeface(): Typeface = boldTypefaceLazy.value

    fun getRegularTypeface(): Typeface = regularTypefaceLazy.value

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SubscribeVipOptionBean) {
        val itemBinding = ItemKbVipOptionBinding.bind(holder.itemView)
        val selected = item.selected
        itemBinding.viewOptionBg.setBackgroundResource(
            if (selected) R.drawable.bg_kb_vip_new_option_selected
            else R.drawable.bg_kb_vip_new_option_normal
        )
        // The cast requires rlContainer's parent to be the RecyclerView. Selected cards are 146dp
        // wide and others 110dp, and only position 0 has no 11dp left gap, so the row starts
        // flush.
        val containerParams = itemBinding.rlContainer.layoutParams as RecyclerView.LayoutParams
        containerParams.width = dp2px(if (selected) 146 else 110)
        containerParams.leftMargin = if (holder.layoutPosition == 0) 0 else dp2px(11)
        itemBinding.rlContainer.layoutParams = containerParams

        itemBinding.clContainer.layoutParams.width = containerParams.width

        itemBinding.tvOptionTitle.text = item.title
        itemBinding.tvOptionTitle.textSize = if (selected) 18f else 16f
        itemBinding.tvOptionTitle.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        TextViewCompat.setLineHeight(itemBinding.tvOptionTitle, sp2px(if (selected) 22f else 19f))

        itemBinding.tvDailyCost.text = item.dailyCost
        itemBinding.tvDailyCost.typeface = Typeface.create(
            if (selected) "sans-serif-medium" else "sans-serif",
            Typeface.NORMAL
        )
        TextViewCompat.setLineHeight(itemBinding.tvDailyCost, sp2px(16f))
        // INVISIBLE rather than GONE keeps the line's space when dailyCost is null or blank.
        itemBinding.tvDailyCost.visibility = if (item.dailyCost.isNullOrBlank()) View.INVISIBLE else View.VISIBLE

        itemBinding.tvPrice.text = item.price.floatDecimalTwo()

        itemBinding.tvPrice.typeface = if (selected) getBoldTypeface() else getRegularTypeface()
        TextViewCompat.setLineHeight(itemBinding.tvPrice, sp2px(if (selected) 44f else 34f))

        // A positive originalPrice wins; otherwise it is rebuilt as price + couponVal. For
        // example, price 18 and couponVal 12 give 30, shown struck through after ¥. With couponVal
        // 0 the result equals price, and showFullPrice hides it.
        val originalPrice = if (item.originalPrice > 0f) item.originalPrice
        else item.price + item.couponVal
        itemBinding.tvDiscountPrice.text = "¥${originalPrice.floatDecimalTwo()}"
        // OR-ing keeps the view's other paint flags and changes nothing when a recycled view
        // already has the strike-through.
        itemBinding.tvDiscountPrice.paintFlags = itemBinding.tvDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val showFullPrice = originalPrice > item.price
        itemBinding.tvDiscountPrice.visibility = if (showFullPrice) View.VISIBLE else View.INVISIBLE
        itemBinding.viewDiscountLine.visibility = if (showFullPrice) View.VISIBLE else View.INVISIBLE

        itemBinding.tvPriceUnit.setTextColor(if (selected) 0xFFFF5738.toInt() else 0xFF666666.toInt())
        itemBinding.tvPrice.setTextColor(if (selected) 0xFFFF5738.toInt() else 0xFF333333.toInt())
        itemBinding.tvPrice.textSize = if (selected) 40f else 28f
        TextViewCompat.setLineHeight(itemBinding.tvPriceUnit, sp2px(if (selected) 18f else 20f))
        val priceLayoutParams = itemBinding.tvPrice.layoutParams as ConstraintLayout.LayoutParams
        // Selected cards place the price at 87dp instead of 94dp, together with the larger 40sp
        // text and 44sp line height set above.
        priceLayoutParams.topMargin = dp2px(if (selected) 87 else 94)
        itemBinding.tvPrice.layoutParams = priceLayoutParams
    }
}
