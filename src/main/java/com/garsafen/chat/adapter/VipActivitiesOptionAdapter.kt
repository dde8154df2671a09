/*
 * Binds the subscription price options in a RecyclerView list that has two row layouts: a price
 * row, and a daily-cost row in which the left and right prices swap roles. Each bind picks the
 * views from the matching layout binding and resolves which option bean to show for the current
 * payment mode. It then sets the title, tag and prompt text and styles the prices with spans.
 * Calling setPayMode changes the shared mode and rebinds every row, because the bean choice and
 * pay-hint rules depend on it. A payload rebind only updates the pay-hint visibility.
 */
package com.garsafen.chat.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.sp2px
import com.solroro.kbdheart.databinding.ItemVipActivitiesOptionBinding
import com.solroro.kbdheart.databinding.ItemVipActivitiesOptionDailyCostBinding
import com.garsafen.chat.bean.SubscribeVipOptionBean
import com.garsafen.chat.ui.subscribe.PayMode
import com.garsafen.chat.utils.CustomTypefaceSpan

/**
 * 会员订阅部分的适配器
 */
class VipActivitiesOptionAdapter(list: MutableList<SubscribeVipOptionBean>) :
    BaseMultiItemQuickAdapter<SubscribeVipOptionBean, BaseViewHolder>(list) {

    /**
     * Read by resolveBean and convert on every bind, so any change must go through setPayMode to
     * refresh rows already on screen.
     */
    private var selectedPayMode: PayMode = PayMode.WECHAT
    private var rightPriceColor: Int = 0xFFFB572A.toInt()
    private var priceTagColor: Int = 0xFFFF4287.toInt()

    /**
     * The font assets load lazily on first use, so a font file is read only once a row is bound,
     * not when the adapter is built.
     */
    private val mBoldTypeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
    }

    private val mRegularTypeface by lazy {
        Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-400-Regular.otf")
    }

    /**
     * Matches the first integer or decimal run, such as "12" or "3.50"; in "1,000" it matches only
     * "1".
     */
    private val mNumberRegex = Regex("""\d+(?:\.\d+)?""")

    init {
        // Each view type needs a layout registered here; createOptionViews relies on exactly these
        // two types.
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_PRICE, com.solroro.kbdheart.R.layout.item_vip_activities_option)
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST, com.solroro.kbdheart.R.layout.item_vip_activities_option_daily_cost)
    }

    /**
     * 绑定价格标签
     */
    private fun bindPriceTag(tvPriceTag: TextView, priceText: String) {
        tvPriceTag.setBackgroundResource(com.solroro.kbdheart.R.drawable.bg_vip_activities_price_tag)
        tvPriceTag.textSize = 12f
        tvPriceTag.typeface = Typeface.DEFAULT
        tvPriceTag.setTextColor(priceTagColor)
        tvPriceTag.text = priceText
    }

    /**
     * 绑定主价格
     */
    private fun bindRightPrice(tvRightPrice: TextView, priceText: String) {
        // The text colour, size and typeface are set on the view, then the spans override parts of
        // the text.
        tvRightPrice.setTextColor(rightPriceColor)
        tvRightPrice.textSize = 28f
        tvRightPrice.typeface = mBoldTypeface
        val spannable = SpannableString(priceText)
        // 整体字体作用
        spannable.setSpan(
            CustomTypefaceSpan(mBoldTypeface),
            0,
            priceText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Shrinks only the first character to 16sp; callers always pass text that starts with the
        // currency sign, so the sign is small and the digits keep 28sp.
        spannable.setSpan(
            AbsoluteSizeSpan(16f.sp2px()),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvRightPrice.text = spannable
    }

    /**
     * 绑定日均费用
     */
    private fun bindDailyCost(tvRightPrice: TextView, rawDailyCost: String) {
        tvRightPrice.setTextColor(rightPriceColor)
        // Blank input clears the text and leaves the size and typeface as they were.
        if (rawDailyCost.isBlank()) {
            tvRightPrice.text = ""
            return
        }

        val match = mNumberRegex.find(rawDailyCost)
        // Text with no number, such as a word-only label, is shown plain at 20sp in bold.
        if (match == null) {
            tvRightPrice.textSize = 20f
            tvRightPrice.typeface = Typeface.DEFAULT_BOLD
            tvRightPrice.text = rawDailyCost
            return
        }
        var dailyCost = rawDailyCost
        // Either the half-width or full-width yen sign counts as a prefix; otherwise a full-width
        // one is prepended.
        if (!dailyCost.startsWith("¥") && !dailyCost.startsWith("￥")) {
            dailyCost = "￥$dailyCost"
        }
        // The number is searched again because prepending the sign shifts its position. For
        // "3.3/day", dailyCost becomes "￥3.3/day" and the range is 1..3.
        val numberRange = mNumberRegex.find(dailyCost)?.range
        if (numberRange == null) {
            tvRightPrice.text = dailyCost
            return
        }
        tvRightPrice.textSize = 16f
        tvRightPrice.typeface = Typeface.DEFAULT_BOLD
        val spannable = SpannableString(dailyCost)
        // The whole text gets 16sp first, and the later spans enlarge only the number.
        spannable.setSpan(
            AbsoluteSizeSpan(16f.sp2px()),
            0,
            dailyCost.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val currencyEnd = when {
            dailyCost.startsWith("¥") -> 1
            dailyCost.startsWith("￥") -> 1
            else -> 0
        }
        if (currencyEnd == 1) {
            spannable.setSpan(
                CustomTypefaceSpan(mBoldTypeface),
                0,
                currencyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // Range ends are inclusive, so last + 1 is the exclusive span end. In the "￥3.3/day"
        // example, characters 1 to 4 get the bold font and 28sp.
        spannable.setSpan(
            CustomTypefaceSpan(mBoldTypeface),
            numberRange.first,
            numberRange.last + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannable.setSpan(
            AbsoluteSizeSpan(28f.sp2px()),
            numberRange.first,
            numberRange.last + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        tvRightPrice.text = spannable
    }

    /**
     * 绑定左右两侧的价格和日均费用字段
     */
    private fun bindPriceRow(
        itemType: Int,
        bean: SubscribeVipOptionBean,
        tvLeftPrice: TextView,
        tvRightPrice: TextView,
    ) {
        // A null daily cost becomes "", which gives an empty price tag or a cleared right price.
        val dailyCost = bean.dailyCost.orEmpty()
        val formattedPrice = bean.price.floatDecimalTwo()
        // The daily-cost layout puts the full price in the small left tag and the daily cost large
        // on the right; the other layout reverses this.
        if (itemType == SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST) {
            // 布局 2：左侧价格标签，右侧日均费用
            bindPriceTag(tvLeftPrice, "¥$formattedPrice")
            bindDailyCost(tvRightPrice, dailyCost)
        } else {
            // 布局 1：左侧日均费用标签，右侧主价格
            bindPriceTag(tvLeftPrice, dailyCost)
            bindRightPrice(tvRightPrice, "¥$formattedPrice")
        }
    }

    /**
     * 绑定原价
     */
    private fun bindOriginalPrice(bean: SubscribeVipOptionBean, tvOriginPrice: TextView) {
        // The original price is the current price plus the coupon value. For example, price 19.9
        // with couponVal 10 sums to 29.9 before floatDecimalTwo formats it.
        val originPriceText = "¥${bean.price.plus(bean.couponVal).floatDecimalTwo()}"
        val spannable = SpannableString(originPriceText)
        tvOriginPrice.textSize = 14f
        tvOriginPrice.typeface = mRegularTypeface
        // The currency sign is drawn at 12sp in the default font, while the rest of the text uses
        // the regular font at 14sp.
        spannable.setSpan(
            AbsoluteSizeSpan(12f.sp2px()),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ¥ 用系统默认字体
        spannable.setSpan(
            CustomTypefaceSpan(Typeface.DEFAULT),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // 数字用 D-DIN-PRO-400-Regular
        if (originPriceText.length > 1) {
            spannable.setSpan(
                CustomTypefaceSpan(mRegularTypeface),
                1,
                originPriceText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        tvOriginPrice.text = spannable
    }

    private fun createOptionViews(holder: BaseViewHolder): OptionViews {
        // Both layouts expose the same view ids, so OptionViews gives bindPriceRow and convert one
        // shape for either type. Binding is repeated on every call rather than cached on the
        // holder.
        return if (holder.itemViewType == SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST) {
            val binding = ItemVipActivitiesOptionDailyCostBinding.bind(holder.itemView)
            OptionViews(
                clContainer = binding.clContainer,
                tvOptionTitle = binding.tvOptionTitle,
                tvTitleTag = binding.tvTitleTag,
                tvPrompt = binding.tvPrompt,
                tvLeftPrice = binding.tvLeftPrice,
                tvRightPrice = binding.tvRightPrice,
                tvOriginPrice = binding.tvOriginPrice,
                tvPayHint = binding.tvPayHint,
            )
        } else {
            val binding = ItemVipActivitiesOptionBinding.bind(holder.itemView)
            OptionViews(
                clContainer = binding.clContainer,
                tvOptionTitle = binding.tvOptionTitle,
                tvTitleTag = binding.tvTitleTag,
                tvPrompt = binding.tvPrompt,
                tvLeftPrice = binding.tvLeftPrice,
                tvRightPrice = binding.tvRightPrice,
                tvOriginPrice = binding.tvOriginPrice,
                tvPayHint = binding.tvPayHint,
            )
        }
    }

    private fun resolveBean(bean: SubscribeVipOptionBean): SubscribeVipOptionBean {
        // In Huawei mode the nested huawei option is shown instead, if it exists. Its title, tags,
        // discount text and selection are overwritten in place from the outer bean, so the nested
        // object is mutated on every bind.
        if (selectedPayMode == PayMode.HUAWEI) {
            val huaweiBean = bean.huawei?.also {
                it.title = bean.title
                it.titleTag = bean.titleTag
                it.headerTag = bean.headerTag
                it.discountDescription = bean.discountDescription
                it.selected = bean.selected
            } ?: return bean
            return huaweiBean
        }

        // 非华为支付下，价格为 0 时改用华为支付的选项信息
        if (bean.price != 0f) {
            return bean
        }
        val fallbackBean = bean.huawei?.also {
            it.title = bean.title
            it.titleTag = bean.titleTag
            it.headerTag = bean.headerTag
            it.discountDescription = bean.discountDescription
            it.selected = bean.selected
        } ?: return bean
        return fallbackBean
    }

    /**
     * Groups the views that both row layouts share, so binding code does not depend on which
     * generated binding class supplied them.
     */
    data class OptionViews(
        val clContainer: View,
        val tvOptionTitle: TextView,
        val tvTitleTag: TextView,
        val tvPrompt: TextView,
        val tvLeftPrice: TextView,
        val tvRightPrice: TextView,
        val tvOriginPrice: TextView,
        val tvPayHint: TextView,
    )

    @SuppressLint("NotifyDataSetChanged")
    fun setPayMode(payMode: PayMode) {
        selectedPayMode = payMode
        /**
         * Rebinds every row because a mode change can swap which bean each row displays.
         */
        notifyDataSetChanged()
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SubscribeVipOptionBean) {
        val optionViews = createOptionViews(holder)
        // The text comes from the resolved bean, but the background below reads item.selected;
        // these agree because resolveBean copies selected across.
        val bean = resolveBean(item)
        optionViews.tvOptionTitle.text = bean.title
        optionViews.tvTitleTag.text = bean.titleTag
        optionViews.tvTitleTag.visibility =
            if (bean.titleTag.isNullOrEmpty()) View.GONE else View.VISIBLE
        optionViews.tvPrompt.text = bean.headerTag
        optionViews.tvPrompt.visibility =
            if (bean.headerTag.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The raw view type is passed so bindPriceRow can choose which side shows the tag and
        // which shows the large price.
        bindPriceRow(holder.itemViewType, bean, optionViews.tvLeftPrice, optionViews.tvRightPrice)
        bindOriginalPrice(bean, optionViews.tvOriginPrice)

        // 背景
        optionViews.clContainer.setBackgroundResource(
            if (item.selected) {
                com.solroro.kbdheart.R.drawable.bg_vip_activities_option_select
            } else {
                com.solroro.kbdheart.R.drawable.bg_vip_activities_option_normal
            }
        )

        // 支付提示，两种情况下均隐藏
        val discountDescription = bean.discountDescription
        // The pay-hint condition needs Alipay mode, an Alipay renewal option and a non-blank
        // discount description.
        if (selectedPayMode == PayMode.ALIPAY &&
            bean.isAliPayRenew() &&
            !discountDescription.isNullOrBlank()
        ) {
            optionViews.tvPayHint.visibility = View.GONE
        } else {
            optionViews.tvPayHint.visibility = View.GONE
        }
    }

    /**
     * 部分刷新
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // With no payload, the rebind done by super covers everything.
        if (payloads.isEmpty()) {
            return
        }
        try {
            // Only the first payload is used. Any payload that is not a SubscribeVipOptionBean
            // throws here, and the catch prints the stack trace, so the hint stays unchanged.
            val bean = payloads[0] as SubscribeVipOptionBean
            val optionViews = createOptionViews(holder)
            val discountDescription = bean.discountDescription
            // The payload's own discount description decides visibility here; neither resolveBean
            // nor the pay mode is consulted.
            if (discountDescription.isNullOrBlank()) {
                optionViews.tvPayHint.visibility = View.GONE
            } else {
                optionViews.tvPayHint.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
