/*
 * Binds character cards for a list: each row shows an avatar, name, prompt, a formatted use count
 * and a status button. The button's text, colour and background depend on whether the item is
 * already added, still needs unlocking, or can be added. All binding happens in onBindViewHolder
 * after the base call, reading the item from list by position, so convert is left empty. The
 * status button is registered as a child click view so the host can react to taps on it.
 * useSearchResultStyle swaps the button backgrounds for the search-result look.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView
import com.pelviro.kbdheart.R
import java.text.NumberFormat

/**
 * itemLayoutRes lets callers pass another row layout, which must still hold every view id looked
 * up in onBindViewHolder; useSearchResultStyle picks mipmap backgrounds instead of drawables for
 * tv_status.
 */
class CharacterMarketItemAdapter(val list: MutableList<CategoryInfoBean>, itemLayoutRes: Int = R.layout.item_character_market, val useSearchResultStyle: Boolean = false) : BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(
    itemLayoutRes, list
) {

    var showOrder: Boolean = false

    init {
        // Taps on tv_status go to the child-click listener instead of the row click.
        addChildClickViewIds(R.id.tv_status)
    }

    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {

    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position;
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(baseViewHolder, position)
        val model = list[position]

        val ivPersonal = baseViewHolder.getView<RoundedImageView>(R.id.iv_personal)
        val tvName = baseViewHolder.getView<TextView>(R.id.tv_name)
        val tvDesc = baseViewHolder.getView<TextView>(R.id.tv_desc)
        val tvUseCountNum = baseViewHolder.getView<TextView>(R.id.tv_use_count_num)
        val tvStatus = baseViewHolder.getView<TextView>(R.id.tv_status)


        // A null or empty avatar falls back to the bundled guide avatar; the !! is only reached
        // after that check.
        if (!TextUtils.isEmpty(model.avatar)) {
            GlideUtils.loadImageView(context, model.avatar!!, ivPersonal)
        } else {
            ivPersonal.setImageResource(R.mipmap.icon_guide_avatar3)
        }

        tvName.text = model.name
        tvDesc.text = model.prompt
        val useCount = model.useNum
        // Counts from 10000 up are shown in units of ten thousand with at most one decimal and a
        // "w" suffix, e.g. 12345 gives 1.2345, formatted as 1.2w; smaller counts are shown as they
        // are.
        if (useCount >= 10000) {
            val nf: NumberFormat = NumberFormat.getInstance()
            nf.maximumFractionDigits = 1
            val resultNum: String = nf.format(useCount / 10000.0)
            tvUseCountNum.text = "${resultNum}w"
        } else {
            tvUseCountNum.text = useCount.toString()
        }

        // needUnlock holds only when the item's isVip() returns 0 and GlobalConfig.isVip is false.
        val needUnlock = model.isVip() == 0 && !GlobalConfig.isVip
        // isExist() of 0 is checked first, so an added item shows the grey added state even when
        // needUnlock is true.
        if (model.isExist() == 0) {
            //已添加
            tvStatus.text = "已添加"
            tvStatus.setTextColor(0xFFAEAEAE.toInt())
            if (useSearchResultStyle) {
                tvStatus.setBackgroundResource(R.mipmap.character_search_result_added_btn)
            } else {
                tvStatus.setBackgroundResource(R.drawable.bg_character_market_status_added)
            }
        } else if (needUnlock) {
            //解锁
            tvStatus.text = "解锁"
            tvStatus.setTextColor(0xFF252525.toInt())
            if (useSearchResultStyle) {
                tvStatus.setBackgroundResource(R.mipmap.character_search_result_action_btn)
            } else {
                tvStatus.setBackgroundResource(R.drawable.bg_character_market_status_action)
            }
        } else {
            //添加
            tvStatus.text = "添加"
            tvStatus.setTextColor(0xFF252525.toInt())
            if (useSearchResultStyle) {
                tvStatus.setBackgroundResource(R.mipmap.character_search_result_action_btn)
            } else {
                tvStatus.setBackgroundResource(R.drawable.bg_character_market_status_action)
            }
        }

    }


}
