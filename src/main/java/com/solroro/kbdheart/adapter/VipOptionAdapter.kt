/*
 * Binds subscription price tiers into a horizontal list with two row layouts, a plain price card
 * and a daily-cost card, chosen by each item's type. convert first resolves which bean to show:
 * the nested huawei data under PayMode.HUAWEI or when the base price is zero, and otherwise the
 * item itself. It then styles the card from the selected flag and sizes it. setPayMode changes the
 * shared payMode and rebinds every row, so later binds resolve against the new mode. The bind
 * helpers reset every styled property on each call, because row views are recycled.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.sp2px
import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.solroro.kbdheart.ui.subscribe.PayMode
import com.solroro.kbdheart.utils.CustomTypefaceSpan
import com.solroro.kbdheart.view.StrokeTextView
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemVipOptionDailyCostBinding
import com.pelviro.kbdheart.databinding.ItemVipOptionPriceBinding

//订阅商品分档
class VipOptionAdapter: BaseMultiItemQuickAdapter<SubscribeVipOptionBean, BaseViewHolder> {

    /**
     * Registers one layout per item type, so each item's type constant must match one of the two
     * registered here. Starts in WeChat mode and reads priceExchangeType once from the global
     * config, falling back to 0 when no config is loaded.
     */
    constructor(list: MutableList<SubscribeVipOptionBean>) : super(list) {
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_PRICE, R.layout.item_vip_option_price)
        addItemType(SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST, R.layout.item_vip_option_daily_cost)
        this.payMode = PayMode.WECHAT
        val globalConfigBean = GlobalConfig.configBean
        priceExchangeType = globalConfigBean?.vipPriceExchangeType ?: 0
    }

    private var payMode: PayMode? = null
    val priceExchangeType: Int

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    /**
     * 设置支付模式
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPayMode(payMode: PayMode) {
        this.payMode = payMode
        notifyDataSetChanged()
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun convert(holder: BaseViewHolder, itemBean: SubscribeVipOptionBean) {
        val bean = resolvePayModeBean(itemBean) ?: return

        if (holder.itemViewType == SubscribeVipOptionBean.ITEM_TYPE_PRICE) {
            //普通档
            val binding = ItemVipOptionPriceBinding.bind(holder.itemView);
            // Width and margin are set after the styling. The selected card is 142dp wide and
            // others 111dp, and every row except position 0 gets a 12dp left gap. The inner
            // container copies the outer width.
            bindPriceOption(binding, bean)
            //设置宽度
            val layoutParams = binding.rlContainer.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = if (bean.selected) dp2px(142) else dp2px(111)
            layoutParams.leftMargin = if (holder.layoutPosition != 0) dp2px(12) else 0
            binding.rlContainer.layoutParams = layoutParams
            binding.clContainer.layoutParams.width = layoutParams.width
            binding.tvDailyCost.text = bean.dailyCost
            binding.tvPrice.text = bean.price.floatDecimalTwo()
            val typeface = Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
            binding.tvPrice.typeface = typeface
            // Shows price plus couponVal as the pre-coupon amount, for example price 18 and
            // couponVal 12 give "¥30" formatted by floatDecimalTwo.
            binding.tvDiscountPrice.text =
                "\u00a5" + (bean.couponVal + bean.price).floatDecimalTwo()
        } else if (holder.itemViewType == SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST) {
            //区域价
            val binding = ItemVipOptionDailyCostBinding.bind(holder.itemView);
            bindDailyCostOption(binding, bean)
            //设置宽度
            val layoutParams = binding.rlContainer.layoutParams as RecyclerView.LayoutParams
            // Daily-cost cards are 117dp wide when not selected, compared with 111dp for plain
            // price cards.
            layoutParams.width = if (bean.selected) dp2px(142) else dp2px(117)
            layoutParams.leftMargin = if (holder.layoutPosition != 0) dp2px(12) else 0
            binding.rlContainer.layoutParams = layoutParams
            binding.clContainer.layoutParams.width = layoutParams.width
            binding.tvPrice.text = "\u00a5" + bean.price.floatDecimalTwo()
            binding.tvPrice.typeface = Typeface.DEFAULT_BOLD
            binding.tvDiscountPrice.text =
                "\u00a5" + (bean.couponVal + bean.price).floatDecimalTwo()

            // The background is applied after bindDailyCostOption cleared it, so this row type
            // always ends with the price tag background.
            binding.tvPrice.setBackgroundResource(R.drawable.bg_vip_price);
            //区域价
            bindDailyCostText(bean, binding.tvDailyCost)
        }
    }

    /**
     * When the huawei bean is used, the display fields and the selected flag are copied from the
     * list item onto it. This mutates the nested object in place, so selection changes in the list
     * reach it on the next bind.
     */
    private fun resolvePayModeBean(bean0: SubscribeVipOptionBean): SubscribeVipOptionBean? {
        var bean = bean0

        if (payMode == PayMode.HUAWEI) {
            val huaweiBean: SubscribeVipOptionBean? = bean.huawei
            if (huaweiBean != null) {
                huaweiBean.title = bean.title
                huaweiBean.titleTag = bean.titleTag
                huaweiBean.headerTag = bean.headerTag
                huaweiBean.discountDescription = bean.discountDescription
                huaweiBean.selected = bean.selected
            }

            return huaweiBean ?: bean
        }

        // A nonzero price keeps the item's own data. A zero price falls through to the huawei
        // data, or to the item itself when there is none.
        if (bean.price != 0f) {
            return bean
        }

        // 价格为0时改用华为档位的数据
        val huaweiBean: SubscribeVipOptionBean? = bean.huawei
        if (huaweiBean != null) {
            huaweiBean.title = bean.title
            huaweiBean.titleTag = bean.titleTag
            huaweiBean.headerTag = bean.headerTag
            huaweiBean.discountDescription = bean.discountDescription
            huaweiBean.selected = bean.selected
        }

        return huaweiBean ?: bean
    }

    /**
     * Both callers pass INVISIBLE, so an empty tag keeps its space and the cards stay aligned.
     */
    fun bindHeaderTag(tvHeaderTag: TextView, headerTag: String?, hiddenVisibility: Int) {
        tvHeaderTag.text = headerTag

        val shouldShow = !headerTag.isNullOrEmpty()
        tvHeaderTag.visibility = if (shouldShow) View.VISIBLE else hiddenVisibility
    }

    fun bindPriceOption(binding: ItemVipOptionPriceBinding, bean: SubscribeVipOptionBean) {
        val selected = bean.selected
        //设置背景
        binding.viewOptionBg.setBackgroundResource(
            if (selected) R.drawable.bg_vip_option_selected else R.drawable.bg_vip_option_normal
        )
        //大小档共用控件
        binding.tvOptionTitle.text = bean.title
        // Each colour and size is set in both the selected and unselected case, so a recycled view
        // never keeps the previous row's styling.
        binding.tvOptionTitle.setTextColor(0xFF333333.toInt())
        binding.tvOptionTitle.textSize = if (selected) 18f else 16f

        binding.tvDailyCost.setBackgroundResource(R.drawable.bg_vip_price_tag);
        binding.tvDailyCost.setTextColor(0xFF333333.toInt());
        binding.tvPriceUnit.setTextColor(
            if (selected) 0xFFFF5038.toInt() else 0xFF333333.toInt()
        );
        binding.tvPriceUnit.textSize = 14f;
        binding.tvDiscountPrice.setTextColor(0xFF999999.toInt());
        binding.tvDiscountPrice.textSize = 13f;
        binding.viewDiscountLine.setBackgroundColor(0xFF999999.toInt());
        binding.tvPrice.setTextColor(
            if (selected) 0xFFFF5038.toInt() else 0xFF333333.toInt()
        );
        // A selected card's price is enlarged from 28f to 40f, together with the wider card set in
        // convert.
        binding.tvPrice.textSize = if (selected) 40f else 28f;

        bindHeaderTag(binding.tvPrompt, bean.headerTag, View.INVISIBLE)
    }

    fun bindDailyCostOption(binding: ItemVipOptionDailyCostBinding, bean: SubscribeVipOptionBean) {
        val selected = bean.selected
        //设置背景
        binding.viewOptionBg.setBackgroundResource(if (selected) R.drawable.bg_vip_option_selected else R.drawable.bg_vip_option_normal)
        //大小档共用控件
        binding.tvOptionTitle.text = bean.title
        binding.tvOptionTitle.setTextColor(0xFF333333.toInt())
        // Clears any background on the price view; convert then sets the price background again.
        binding.tvPrice.background = null
        binding.tvPrice.setTextColor(0xFF333333.toInt())
        binding.tvDiscountPrice.setTextColor(0xFF999999.toInt())
        binding.viewDiscountLine.setBackgroundColor(0xFF999999.toInt())
        bindHeaderTag(binding.tvPrompt, bean.headerTag, View.INVISIBLE)
    }

    /**
     * Resets text, typeface, size and colour first, so a blank dailyCost leaves an empty view
     * instead of the previous row's spans.
     */
    fun bindDailyCostText(bean: SubscribeVipOptionBean, tvDailyCost: TextView) {
        val dailyCost: String? = bean.dailyCost

        tvDailyCost.text = ""
        tvDailyCost.typeface = Typeface.DEFAULT
        tvDailyCost.textSize = 14f
        tvDailyCost.setTextColor(0xFFFF5038.toInt())

        if (dailyCost.isNullOrBlank()) {
            return
        }

        // 有的显示格式：￥23.54元/日
        if (dailyCost.contains("/")) {
            val ss = SpannableString(dailyCost)

            //获取要截取字符串的起止index
            var start = 0
            // With "￥23.54元/日", "元/" is found at index 6, so the range 0..6 enlarges "￥23.54",
            // currency sign included. With "￥1.2/天", there is no "元/", so start is 1 and end is 4,
            // and only "1.2" is enlarged.
            var end = dailyCost.indexOf("元/", 0, false)
            if (end == -1) {
                val yuanIndex = dailyCost.indexOf("￥", 0, false)
                if (yuanIndex != -1) start = yuanIndex + 1
                end = dailyCost.indexOf("/", 0, false)
            }
            // The span is applied only when a separator exists after the start. Otherwise the raw
            // string is shown unstyled.
            if (end > -1 && end > start) {
                ss.setSpan(
                    AbsoluteSizeSpan(sp2px(32f)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val typeface =
                    Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-700-Bold.otf")
                ss.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                //颜色
                ss.setSpan(
                    ForegroundColorSpan(0xFFFF5038.toInt()),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                tvDailyCost.text = ss
            } else {
                tvDailyCost.text = dailyCost
            }

            // A stroke is drawn only on plain text; spanned text is drawn with a zero stroke.
            if (tvDailyCost is StrokeTextView) {
                tvDailyCost.setStrokeWidth(0f)
            }
        } else {
            // Text without "/" is shown whole at 20f in bold with a 0.3dp stroke, replacing the
            // defaults set above.
            if (tvDailyCost is StrokeTextView) {
                tvDailyCost.setStrokeWidth(dp2px(0.3f).toFloat())
            }
            tvDailyCost.setTextColor(0xFFFF5038.toInt())

            tvDailyCost.textSize = 20f
            tvDailyCost.typeface = Typeface.DEFAULT_BOLD

            tvDailyCost.text = dailyCost
        }
    }
}
