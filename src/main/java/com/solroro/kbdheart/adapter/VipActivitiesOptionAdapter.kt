/*
 * Binds a list of subscription offers to one of two card layouts, chosen by each item's type: a
 * plain price card or a daily-cost card. On each bind, convert picks the bean to show for the
 * current pay mode. It then fills the views through the price or daily-cost helpers and applies
 * the bottom tag and selection background. The pay mode is shared adapter state, and setPayMode
 * redraws every row. The price typeface is loaded once and shared by every row and span.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.sp2px
import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.solroro.kbdheart.ui.subscribe.PayMode
import com.solroro.kbdheart.utils.CustomTypefaceSpan
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemVipActivitiesOptionBinding
import com.pelviro.kbdheart.databinding.ItemVipActivitiesOptionDailyCostBinding

class VipActivitiesOptionAdapter(list: MutableList<SubscribeVipOptionBean>) : BaseMultiItemQuickAdapter<SubscribeVipOptionBean, BaseViewHolder>(list) {

    /**
     * Read by resolveBeanForPayMode on every bind, so changing it only takes effect through
     * setPayMode's full refresh.
     */
    private var payMode = PayMode.WECHAT
    var priceColor = 0xfff43668.toInt()
    var highlightColor = 0xffff4287.toInt()
    /**
     * Loaded lazily, so the font asset is read on first use and then reused for every price span.
     */
    private val priceTypeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
    }
    /**
     * Matches an integer or a decimal such as "12" or "0.33", so each number in a daily-cost
     * string can be enlarged on its own.
     */
    private val numberRegex = Regex("\\d+(?:\\.\\d+)?")
    
    init {
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_PRICE, R.layout.item_vip_activities_option)
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST, R.layout.item_vip_activities_option_daily_cost)
    }

    /**
     * Puts the views of both layouts behind one shape, so the bind helpers need not know which
     * binding produced them; fields a layout lacks are null.
     */
    private data class OptionViews(
        val clContainer: View,
        val tvPrompt: TextView,
        val tvOptionTitle: TextView,
        val tvPrice: TextView,
        val tvOriginPrice: TextView,
        val ivChecked: View?,
        val tvBottomTag: TextView,
        val tvDailyPrice: TextView?,
        val tvActualPrice: TextView?
    )

    /**
     * Creates a fresh binding from the item view on every call, with no caching in the holder.
     * tvDailyPrice exists only in the price layout and tvActualPrice only in the daily-cost
     * layout.
     */
    private fun createOptionViews(holder: BaseViewHolder): OptionViews {
        return if (holder.itemViewType == SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST) {
            val binding = ItemVipActivitiesOptionDailyCostBinding.bind(holder.itemView)
            OptionViews(
                binding.clContainer,
                binding.tvPrompt,
                binding.tvOptionTitle,
                binding.tvPrice,
                binding.tvOriginPrice,
                null,
                binding.tvBottomTag,
                null,
                binding.tvActualPrice
            )
        } else {
            val binding = ItemVipActivitiesOptionBinding.bind(holder.itemView)
            OptionViews(
                binding.clContainer,
                binding.tvPrompt,
                binding.tvOptionTitle,
                binding.tvPrice,
                binding.tvOriginPrice,
                null,
                binding.tvBottomTag,
                binding.tvDailyPrice,
                null
            )
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SubscribeVipOptionBean) {
        val density = context.resources.displayMetrics.density
        // For example, at density 2.0 this gives 8 px.
        val dp4 = (4 * density).toInt()
        // Two-column grid: leave a gap on the inner side of each cell
        (holder.itemView as? ViewGroup)?.setPadding(
            if (holder.layoutPosition % 2 == 0) 0 else dp4,
            0,
            if (holder.layoutPosition % 2 == 0) dp4 else 0,
            0
        )
        
        val views = createOptionViews(holder)
        // Text fields come from the resolved bean, but the background and check mark below read
        // item.selected from the original bean.
        val displayItem = resolveBeanForPayMode(item)
        views.tvOptionTitle.text = displayItem.title
        views.tvPrompt.text = displayItem.headerTag
        views.tvPrompt.visibility = if (displayItem.headerTag.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (holder.itemViewType == SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST) {
            bindDailyCostItem(displayItem, views)
        } else {
            bindPriceItem(displayItem, views)
        }
        bindBottomTag(displayItem, views.tvBottomTag)

        views.clContainer.setBackgroundResource(
            if (item.selected) R.drawable.bg_vip_activities_option_selected
            else R.drawable.bg_vip_activities_option_normal
        )
        views.ivChecked?.visibility = if (item.selected) View.VISIBLE else View.GONE
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if(payloads.isEmpty()) return
        try {
            val byPayload = payloads[0] as SubscribeVipOptionBean
            val views = createOptionViews(holder)
            if (!byPayload.discountDescription.isNullOrBlank()) {
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPayMode(payMode: PayMode) {
        this.payMode = payMode
        // Rebinds all rows so each one runs resolveBeanForPayMode again under the new mode.
        notifyDataSetChanged()
    }

    // Huawei pay mode, or a zero-priced option, shows the Huawei variant with this option's display fields
    private fun resolveBeanForPayMode(bean: SubscribeVipOptionBean): SubscribeVipOptionBean {
        // The first two branches differ only in their conditions. The variant is written in place,
        // so the fields copied into bean.huawei stay there after this bind. With no variant, the
        // original bean is shown.
        return if (payMode == PayMode.HUAWEI && bean.price != 0f) {
            bean.huawei?.also {
                it.title = bean.title
                it.titleTag = bean.titleTag
                it.headerTag = bean.headerTag
                it.bottomTag = bean.bottomTag
                it.discountDescription = bean.discountDescription
                it.selected = bean.selected
            } ?: bean
        } else if (bean.price == 0f) {
            bean.huawei?.also {
                it.title = bean.title
                it.titleTag = bean.titleTag
                it.headerTag = bean.headerTag
                it.bottomTag = bean.bottomTag
                it.discountDescription = bean.discountDescription
                it.selected = bean.selected
            } ?: bean
        } else {
            bean
        }
    }

    private fun bindPriceItem(bean: SubscribeVipOptionBean, views: OptionViews) {
        // The currency sign is prepended here so that bindPriceText can shrink exactly the first
        // character.
        bindPriceText(views.tvPrice, "¥" + floatDecimalTwo(bean.price))
        bindOriginPrice(bean, views.tvOriginPrice)
        views.tvOriginPrice.visibility = View.VISIBLE
        views.tvDailyPrice?.let { dailyPriceView ->
            dailyPriceView.text = bean.dailyCost ?: ""
            // INVISIBLE rather than GONE keeps the row height the same whether or not a daily cost
            // exists.
            dailyPriceView.visibility = if (bean.dailyCost.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun bindDailyCostItem(bean: SubscribeVipOptionBean, views: OptionViews) {
        // Falls back to the total price when there is no daily-cost text, so the large value is
        // never empty while a price exists.
        val rightValue = bean.dailyCost.orEmpty().ifBlank {
            "¥" + floatDecimalTwo(bean.price)
        }
        bindDailyCost(views.tvPrice, rightValue)

        // A price of zero or less leaves this blank, and the view is then hidden but keeps its
        // space.
        val actualPrice = if (bean.price > 0f) "¥" + floatDecimalTwo(bean.price) else ""
        views.tvActualPrice?.let {
            it.text = actualPrice
            it.visibility = if (actualPrice.isBlank()) View.INVISIBLE else View.VISIBLE
        }
        bindOriginPrice(bean, views.tvOriginPrice)
        // Visibility is read back from the text just set, so a zero original price hides the line.
        views.tvOriginPrice.visibility = if (views.tvOriginPrice.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
    }

    private fun bindPriceText(tvRightPrice: TextView, priceText: String) {
        tvRightPrice.setTextColor(priceColor)
        // The whole text defaults to 28 sp, and the span below shrinks only index 0 (the "¥") to
        // 16 sp.
        tvRightPrice.setTextSize(28f)
        tvRightPrice.setTypeface(priceTypeface)
        tvRightPrice.text = SpannableString(priceText).apply {
            setSpan(CustomTypefaceSpan(priceTypeface), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(sp2px(16f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun bindDailyCost(tvRightPrice: TextView, dailyCost: String) {
        tvRightPrice.setTextColor(priceColor)
        // An empty value resets the size and typeface, because a recycled view may still carry the
        // styling of an earlier row.
        if (dailyCost.isBlank()) {
            tvRightPrice.setTextSize(16f)
            tvRightPrice.setTypeface(Typeface.DEFAULT)
            tvRightPrice.text = ""
            return
        }

        val matches = numberRegex.findAll(dailyCost).toList()
        // Text with no digits is shown as a plain bold label at 19 sp instead of with number
        // spans.
        if (matches.isEmpty()) {
            tvRightPrice.setTextSize(19f)
            tvRightPrice.setTypeface(Typeface.DEFAULT_BOLD)
            tvRightPrice.text = dailyCost
            return
        }

        // The base is 16 sp and each number is raised to 28 sp. For "¥0.33/day", "0.33" spans
        // indexes 1 to 4 with an exclusive end of 5.
        tvRightPrice.setTextSize(16f)
        tvRightPrice.setTypeface(Typeface.DEFAULT)
        tvRightPrice.text = SpannableString(dailyCost).apply {
            matches.forEach { match ->
                setSpan(
                    CustomTypefaceSpan(priceTypeface),
                    match.range.first,
                    match.range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    AbsoluteSizeSpan(sp2px(28f)),
                    match.range.first,
                    match.range.last + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Everything from the first '/' to the end is set to 13 sp. In "¥0.33/day" that is
            // "/day" from index 5. This span is added after the number spans, so it can shrink any
            // number after the slash.
            val unitIndex = dailyCost.indexOf('/')
            if (unitIndex >= 0) {
                setSpan(
                    AbsoluteSizeSpan(sp2px(13f)),
                    unitIndex,
                    dailyCost.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun bindOriginPrice(bean: SubscribeVipOptionBean, tvOriginPrice: TextView) {
        // The coupon is added back to the paid price. For example, price 18 with couponVal 12
        // shows an original price built from 30, and a sum of 0 gives empty text.
        val originPrice = if ((bean.price + bean.couponVal) > 0f) {
            "原价¥${floatDecimalTwo(bean.price + bean.couponVal)}"
        } else {
            ""
        }
        tvOriginPrice.setTextSize(12f)
        tvOriginPrice.setTypeface(Typeface.DEFAULT)
        tvOriginPrice.text = originPrice
    }

    private fun bindBottomTag(bean: SubscribeVipOptionBean, tvBottomTag: TextView) {
        val bottomTag = bean.bottomTag
        // Null or blank tags hide the view but keep its space, and the old text is left in place
        // since it is not visible.
        if (bottomTag.isNullOrBlank()) {
            tvBottomTag.visibility = View.INVISIBLE
            return
        }
        tvBottomTag.visibility = View.VISIBLE
        tvBottomTag.text = bottomTag
    }

}
