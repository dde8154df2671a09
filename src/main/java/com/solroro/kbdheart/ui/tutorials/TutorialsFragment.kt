/*
 * Lazily shows one category's tutorials in a vertical list. getInstance stores the category in the
 * arguments; on first visibility the fragment reads it back, records a trace event for it and
 * attaches the adapter. The adapter wraps dataList directly, so setData can refill that same list
 * and notify.
 */
package com.solroro.kbdheart.ui.tutorials

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.app.datasupply.trace.TraceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.adapter.TutorialsAdapter
import com.solroro.kbdheart.bean.TutorialsInfoBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentTutorialsBinding

class TutorialsFragment : BaseLazyFragment<FragmentTutorialsBinding, BaseViewModel<*>>() {

    companion object {

        fun getInstance(position: Int, category: String): TutorialsFragment {
            val bundle = Bundle()
            bundle.putInt("key_param_tab", position)
            bundle.putString("key_category", category)
            val fragment = TutorialsFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Lazy, so dataList, declared below, is already initialized when the adapter captures it.
     */
    private val adapter by lazy {
        TutorialsAdapter(dataList)
    }

    private val dataList = mutableListOf<TutorialsInfoBean>()
    private val layoutRes: Int = R.layout.fragment_tutorials
    private var category = ""

    override fun getLayoutId(): Int {
        return layoutRes
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFragmentFirstVisible() {
        // Missing arguments give an empty category rather than null.
        category = arguments?.getString("key_category") ?: ""
        TraceManager.trace("使用教程", "各个分类页面", false, category)
        val recyclerView: RecyclerView = mDataBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: List<TutorialsInfoBean>?) {
        // Null or empty input is ignored, so the previous items stay on screen.
        if (!dataList.isNullOrEmpty()) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
            adapter.notifyDataSetChanged()
        }
    }

}
