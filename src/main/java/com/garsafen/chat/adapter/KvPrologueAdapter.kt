/*
 * Binds each topic card in a prologue page grid, swapping the topic name for a PAG loading
 * animation while item.isLoading is true. KvPrologueVpAdapter.requestTopics sets and clears that
 * flag and calls notifyItemChanged, so this method reruns for the card.
 */
package com.garsafen.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.CategoryInfoBean
import com.garsafen.chat.utils.PAGUtil
import org.libpag.PAGView

class KvPrologueAdapter(list: MutableList<CategoryInfoBean>) :
    BaseQuickAdapter<CategoryInfoBean, BaseViewHolder>(R.layout.item_keyboard_view, list) {

    override fun convert(holder: BaseViewHolder, item: CategoryInfoBean) {
        val tvKeyName: TextView = holder.getView(R.id.tv_key_name)
        val pagView: PAGView = holder.getView(R.id.pag_loading)
        val rlContainer: RoundedRelativeLayout = holder.getView(R.id.rl_container)
        //设置布局属性
        rlContainer.layoutParams = rlContainer.layoutParams as RecyclerView.LayoutParams
        rlContainer.setBackgroundResource(R.drawable.selector_keyboard_panel_card)
        tvKeyName.text = item.name
        // Both branches set both views' visibility and call PAGUtil, so a recycled holder that
        // showed the animation is switched back once its item is no longer loading.
        if (item.isLoading) {
            pagView.visibility = View.VISIBLE
            PAGUtil.loading(pagView)
            tvKeyName.visibility = View.GONE
        } else {
            pagView.visibility = View.GONE
            PAGUtil.clean(pagView)
            tvKeyName.visibility = View.VISIBLE
        }
    }
}
