/*
 * Shows character search results in a vertical list and lets the user add a character to their
 * keyboard in two ways: from a button inside a row, or from a detail dialog opened by tapping the
 * row. The host passes results in through setData, which refills the one list the adapter was
 * built on, and then calls notifyDataSetChanged. Both ways of adding go through the same checks in
 * order: a debounce, an already-added check where isExist equals 0, and a VIP lock when isVip
 * equals 0 and the user is not a member. On success the row is marked as added, redrawn, and
 * posted to CharacterNotifyChangeManger.
 */
package com.solroro.kbdheart.ui.character

import android.annotation.SuppressLint
import androidx.core.app.datasupply.CharacterNotifyChangeManger
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.AddToKeyboardDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.solroro.kbdheart.adapter.CharacterMarketItemAdapter
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentCharacterSearchResultBinding

class CharacterSearchResultFragment : BaseLazyFragment<FragmentCharacterSearchResultBinding, PersonalViewModel>() {
    companion object{
        fun getInstance() = CharacterSearchResultFragment()
    }

    /**
     * The adapter holds this list by reference, and setData clears and refills it in place rather
     * than replacing it, so the adapter always reads the current data.
     */
    private val resultList by lazy {
        mutableListOf<CategoryInfoBean>()
    }
    /**
     * Built lazily on first use, so calling setData before the fragment is first visible still
     * creates the adapter over the same backing list.
     */
    private val adapter by lazy {
        CharacterMarketItemAdapter(results,R.layout.item_character_search_result,true)
    }

    /**
     * Read only once, when the fragment first becomes visible, for the page trace; set it before
     * then or the trace records the empty default.
     */
    var keyword:String = ""

    override fun getLayoutId(): Int = R.layout.fragment_character_search_result

    override fun onFragmentFirstVisible() {
        TraceManager.trace("人设市场各分类页面",objectName = keyword)

       mDataBinding.recyclerView.run {
           layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
           adapter = this@CharacterSearchResultFragment.adapter
       }
        bindItemListeners()
    }

    /**
     * Every click handler indexes this list with the adapter position, so it must match what the
     * adapter is showing.
     */
    private val results: MutableList<CategoryInfoBean>
        get() = resultList

    private fun bindItemListeners() {
        adapter.setOnItemChildClickListener { _, view, position ->
            if (checkAntiShake(view.id)) {
                return@setOnItemChildClickListener
            }
            val item = results[position]
            // isExist equal to 0 marks a character already on the keyboard; the success path below
            // sets it to 0, so a second tap stops here.
            if (item.isExist == 0) {
                ToastUtils.showShort("已添加到我的键盘，请勿重复操作，若要移除可在我的键盘页面操作")
                return@setOnItemChildClickListener
            }
            TraceManager.trace("人设市场各分类页面", "人设市场主页面添加按钮", true, item.name)
            // Locked only when the item is VIP-only (isVip equals 0) and the user is not a member;
            // a member, or a non-VIP item, passes.
            val isShowVipLock = item.isVip == 0 && !GlobalConfig.isVip
            if (isShowVipLock) {
                ToastUtils.showShort("您还不是会员，需要开通会员才可以添加到键盘使用")
                VipActivity.start(requireActivity(), "ct_item_add")
                return@setOnItemChildClickListener
            }

            // Each tap gets a fresh LiveData from the view model; only 0 marks the row as added,
            // and any other value leaves it unchanged.
            val data = mViewModel.addToKeyboard(item.id)
            data.observe(this) {
                if(it == 0) {
                    item.isExist = 0
                    adapter.notifyItemChanged(position)
                    CharacterNotifyChangeManger.postValue(item)
                }
            }


        }
        // Tapping a row opens the detail dialog instead of adding at once; the lock is worked out
        // at tap time and passed in, so the dialog uses membership as it was when opened.
        adapter.setOnItemClickListener { _, view, position ->
            if (checkAntiShake(view.id)) {
                return@setOnItemClickListener
            }
            val item = results[position]
            val isShowVipLock = item.isVip == 0 && !GlobalConfig.isVip
            TraceManager.trace("人设市场各分类页面", "人设市场主页面添加按钮", true, item.name)
            showAddDialog(item, isShowVipLock, position)
        }
    }

    private fun showAddDialog(item: CategoryInfoBean, isShowVipLock: Boolean, position: Int) {
        val name = item.name
        AddToKeyboardDialog.show(requireActivity(), name, item.prompt, item.avatar, item.question, item.answer, isShowVipLock, item.isExist) {
            // The debounce is keyed by the item id here instead of a view id, since the dialog
            // callback has no view.
            if (checkAntiShake(item.id)){
                return@show
            }
            if(item.isExist == 0){
                ToastUtils.showShort("已添加到我的键盘，请勿重复操作")
                return@show
            }
            // Unlike the row button, this path skips the toast, logs a VIP event and goes straight
            // to the membership screen.
            if (isShowVipLock) {
                TrackUtil.onEvent("vip_homepage", "mkrsvip_button")
                VipActivity.start(requireActivity(), "ct_item_dialog_add")
                return@show
            }

            TrackUtil.onEventSC(true, "会员人设详情弹窗", "会员人设详情弹窗添加按钮")
            val data = mViewModel.addToKeyboard(item.id)
            data.observe(this){
                if(it == 0){
                    TrackUtil.onEvent("persona_market", "mkrstj_$name")
                    item.isExist = 0
                    adapter.notifyItemChanged(position)
                    CharacterNotifyChangeManger.postValue(item)
                }
            }




        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList:List<CategoryInfoBean>?) {
        if(dataList != null){
            results.clear()
            results.addAll(dataList)
            adapter.notifyDataSetChanged()
        }
    }
}
