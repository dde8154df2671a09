/*
 * Binds each KeyboardInfoBean to a grid cell in one of three states. An item with id -1 shows bold
 * 18sp text with no emoji or animation. A loading item shows only the PAG animation. Any other
 * item shows its 14sp name plus an emoji loaded with Glide. Each time the cell at layout position
 * 0 is bound, its view is passed to guideShowListener, so a caller can anchor a guide on it.
 */
package com.solroro.kbdheart.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.utils.PAGUtil
import com.pelviro.kbdheart.R
import org.libpag.PAGView

class KvReplayAdapter(list: MutableList<KeyboardInfoBean>) :
    BaseQuickAdapter<KeyboardInfoBean, BaseViewHolder>(R.layout.item_keyboard_view, list) {
    var guideShowListener: ((targetView: View) -> Unit)? = null

    fun notifyGuideShow(targetView: View) {
        guideShowListener?.invoke(targetView)
    }

    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean) {
        val tvKeyName = holder.getView<TextView>(R.id.tv_key_name)
        val ivEmoji = holder.getView<ImageView>(R.id.iv_emoji)
        val pagLoading = holder.getView<PAGView>(R.id.pag_loading)
        tvKeyName.text = item.name
        if (item.id == -1) {
            ivEmoji.visibility = View.GONE
            tvKeyName.setTypeface(Typeface.DEFAULT_BOLD)
            tvKeyName.setTextSize(18f)
            pagLoading.visibility = View.GONE
            PAGUtil.clean(pagLoading)
        } else {
            if (item.isLoading) {
                pagLoading.visibility = View.VISIBLE
                PAGUtil.loading(pagLoading)
                ivEmoji.visibility = View.GONE
                tvKeyName.visibility = View.GONE
            } else {
                pagLoading.visibility = View.GONE
                PAGUtil.clean(pagLoading)
                ivEmoji.visibility = View.VISIBLE
                tvKeyName.visibility = View.VISIBLE
                // Typeface and size are reset here because a recycled holder may last have shown
                // the bold 18sp style.
                tvKeyName.setTypeface(Typeface.DEFAULT)
                tvKeyName.setTextSize(14f)
                val emoji = item.emoji
                if (!emoji.isNullOrEmpty()) {
                    ivEmoji.visibility = View.VISIBLE
                    GlideUtils.loadImageView(context, emoji!!, ivEmoji)
                } else {
                    // Clears the image so a recycled cell does not keep the previous item's emoji.
                    ivEmoji.setImageDrawable(null)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs on every bind of position 0, including rebinds from notifyItemChanged, so the
        // listener can be called many times.
        if (holder.layoutPosition == 0) {
            notifyGuideShow(holder.itemView)
        }
    }
}
