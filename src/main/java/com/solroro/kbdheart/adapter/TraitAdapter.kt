/*
 * Binds top-level categories into rows and forwards row clicks to a registered listener. Selection
 * lives in each item's isSelect flag: bound selected rows are dimmed, and selectedPosition records
 * the index of the last selected row bound. The listener must be set before rows bind, since only
 * binding attaches the click handler.
 */
package com.solroro.kbdheart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.pelviro.kbdheart.R

/***
 * 一级类别对应的adapter
 */

class TraitAdapter(private var context: Context, private var categories: List<CategoryInfoBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Updated only as a side effect of binding, so it reflects only the selected items bound so
     * far.
     */
    var selectedPosition = 0
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(traitHolder: RecyclerView.ViewHolder, position: Int) {
        val index = position % categories.size
        val trait = categories[index]
        val holder = traitHolder  as TraitHolder
        holder.itemView.tag = position
        val traitFirst = categories[0]
        if (position == 0 && traitFirst.isSelect && index == 0) {
            trait.isSelect = true
        }
        holder.tvTrait.text = trait.name

        val emoji = trait.emoji
        if (emoji.isNullOrEmpty()) {
            //没图片
            holder.ivEmoji.visibility = View.GONE
        } else {
            holder.ivEmoji.visibility = View.VISIBLE
            GlideUtils.loadImageView(context, emoji!!, holder.ivEmoji)
        }
        // Selected rows are drawn at 30% opacity and the others fully opaque; both branches set
        // alpha because recycled rows keep the prior value.
        if (trait.isSelect) {
            selectedPosition = index
            holder.ivEmoji.alpha = 0.3f
            holder.tvTrait.alpha = 0.3f
        } else {
            holder.ivEmoji.alpha = 1.0f
            holder.tvTrait.alpha = 1.0f
        }
        // The background is the same unselected drawable for every row, whatever the selection.
        holder.rlContainer.setBackgroundResource(R.drawable.bg_trait_unselect)

        // The callback receives the adapter position first and the list index second, plus the
        // item.
        if (onItemClickListener != null) holder.itemView.setOnClickListener { itemView: View? ->
            onItemClickListener!!.onItemClick(position,  index, trait)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraitHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_personal_setting_tv, parent, false)
        return TraitHolder(view)
    }

    /**
     * Looks up the label, the emoji image and the rounded container once per holder.
     */
    inner class TraitHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTrait: TextView = itemView.findViewById(R.id.tv_personal_setting)
        var ivEmoji: ImageView= itemView.findViewById(R.id.iv_emoji)
        var rlContainer: RoundedRelativeLayout = itemView.findViewById(R.id.rl_container)
    }

    fun interface OnItemClickListener {
        fun onItemClick(oldPosition: Int, newPosition: Int, item: CategoryInfoBean)
    }
}
