/*
 * Binds each CategoryInfoBean to a grid cell that shows the item's name. While the item's
 * isLoading flag is set, the cell shows a PAG loading animation instead. The owning pager adapter
 * flips isLoading and calls notifyItemChanged, so convert runs again and swaps the two views.
 */
package com.solroro.kbdheart.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.utils.PAGUtil
import com.pelviro.kbdheart.R
import org.libpag.PAGView

class KvPrologueAdapter(list: MutableList<CategoryInfoBean>) :
    BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(R.layout.item_keyboard_view, list) {

    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {
        val tvKeyName = holder.getView<TextView>(R.id.tv_key_name)
        val pagLoading = holder.getView<PAGView>(R.id.pag_loading)
        holder.getView<RoundedRelativeLayout>(R.id.rl_container).apply {
            layoutParams = (layoutParams as RecyclerView.LayoutParams)
            setBackgroundResource(R.drawable.selector_keyboard_panel_card)
        }
        tvKeyName.text = item.name
        // Both branches set the visibility of both views because holders are recycled. A cell that
        // last showed the animation must be turned back to text, and the reverse.
        if (item.isLoading) {
            pagLoading.visibility = View.VISIBLE
            PAGUtil.loading(pagLoading)
            tvKeyName.visibility = View.GONE
        } else {
            pagLoading.visibility = View.GONE
            PAGUtil.clean(pagLoading)
            tvKeyName.visibility = View.VISIBLE
        }
    }
}
