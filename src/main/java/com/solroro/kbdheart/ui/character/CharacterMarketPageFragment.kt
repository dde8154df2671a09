/*
 * Shows one persona market category as a vertical list that is filled from outside through
 * setData, and lets the user add an entry to the keyboard either from a row's child button or from
 * the detail dialog opened by tapping the row. Both paths ignore rapid repeat taps, stop with a
 * toast when isExist is 0 (already added), and send non-members to VipActivity when the entry's
 * isVip is 0. Otherwise they call the view model, and a result code of 0 marks the entry added,
 * redraws that row and posts the entry to CharacterNotifyChangeManger.
 */
package com.solroro.kbdheart.ui.character

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.app.datasupply.CharacterNotifyChangeManger
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.AddToKeyboardDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.solroro.kbdheart.adapter.CharacterMarketItemAdapter
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentCharacterMarketPageBinding

/**
 * 人设市场分类页面
 */
class CharacterMarketPageFragment : BaseLazyFragment<FragmentCharacterMarketPageBinding, PersonalViewModel>() {

    companion object {

        /**
         * Stores the tab position and category in the arguments; onFragmentFirstVisible reads back
         * only the category.
         */
        fun getInstance(position: Int, category: String): Fragment {
            return CharacterMarketPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_param_tab", position)
                    putString("key_param_category", category) // 页面使用的分类
                }
            }
        }
    }
    
    /**
     * The adapter is built on this same list object, and setData refills it in place, so adapter
     * positions index it directly.
     */
    private val itemList : MutableList<CategoryInfoBean> by lazy { mutableListOf() }

    private val adapter: CharacterMarketItemAdapter by lazy {
        CharacterMarketItemAdapter(itemList)
    }

    private var category : String = ""

    override fun getLayoutId(): Int = R.layout.fragment_character_market_page

    override fun onFragmentFirstVisible() {
        // A missing argument leaves the category empty rather than null.
        category = arguments?.getString("key_param_category") ?: ""
        TraceManager.trace("人设市场各分类页面", null, false, category)
        mDataBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@CharacterMarketPageFragment.adapter
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id.checkAntiShake()) {
                return@setOnItemChildClickListener
            }
            val data = itemList[position]
            if(data.isExist == 0){
                ToastUtils.showShort("已添加到我的键盘，请勿重复操作，若要移除可在我的键盘页面操作")
                return@setOnItemChildClickListener
            }

            TraceManager.trace("人设市场各分类页面", "人设市场主页面添加按钮", true,data.name)

            // For example, with isVip 0 and GlobalConfig.isVip false, the user sees a toast and
            // VipActivity opens with source "ct_item_add"; no add request is made.
            if(data.isVip == 0 && !GlobalConfig.isVip){
                ToastUtils.showShort("您还不是会员，需要开通会员才可以添加到键盘使用")
                VipActivity.start(requireActivity(), "ct_item_add")
                return@setOnItemChildClickListener
            }

            // Each tap starts a new observation bound to the fragment's lifecycle.
            mViewModel.addToKeyboard(data.id).observe(this@CharacterMarketPageFragment) { code ->
                if(code == 0) {
                    data.isExist = 0
                    adapter.notifyItemChanged(position)
                    CharacterNotifyChangeManger.postValue(data)
                }
            }
        }

        adapter.setOnItemClickListener { _, view, position ->
            if (view.id.checkAntiShake()) {
                return@setOnItemClickListener
            }
            val item = itemList[position]
            // The lock state is fixed at tap time and reused in the dialog callback, so a
            // membership change while the dialog is open is not re-checked.
            val isShowVipLock = item.isVip == 0 && !GlobalConfig.isVip
            TraceManager.trace("人设市场各分类页面", "人设市场主页面添加按钮", true,item.name)

            AddToKeyboardDialog.show(requireActivity(), item.name, item.prompt, item.avatar,
                item.question, item.answer, isShowVipLock, item.isExist) {
                // Repeat-tap filtering here is keyed on the item id rather than the view id.
                if (item.id.checkAntiShake()) {
                    return@show
                }

                if(item.isExist == 0) {
                    ToastUtils.showShort("已添加到我的键盘，请勿重复操作")
                    return@show
                }

                if(isShowVipLock) {
                    TrackUtil.onEvent("vip_homepage", "mkrsvip_button")
                    VipActivity.start(requireActivity(), "ct_item_dialog_add")
                    return@show
                }
                TrackUtil.onEventSC(true, "会员人设详情弹窗", "会员人设详情弹窗添加按钮")
                mViewModel.addToKeyboard(item.id).observe(this) { code ->
                    if(code == 0) {
                        TrackUtil.onEvent("persona_market", "mkrstj_${item.name}")
                        item.isExist = 0
                        adapter.notifyItemChanged(position)
                        CharacterNotifyChangeManger.postValue(item)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: List<CategoryInfoBean>?, showOrder: Int) {
        // A null list keeps the current items unchanged.
        if(dataList != null) {
            itemList.clear()
            itemList.addAll(dataList)
            // Only showOrder 0 turns ordering on; any other value turns it off.
            adapter.showOrder = showOrder == 0
            adapter.notifyDataSetChanged()
        }
    }
}
