/*
 * Shows the saved history of screenshot analysis results kept by ScreenshotHistoryDataManager.
 * Tapping an item opens ScreenshotAnalysisIActivity with the image URL and the result bean.
 * Tapping an item's child view opens the image in an XPopup viewer. The delete button asks for
 * confirmation, then clears the manager, the adapter and the cache. When the detail screen returns
 * result code 101 with "hasChange" equal to "true", the list is reloaded. The manager's cache is
 * cleared again when the activity is destroyed.
 */
package com.solroro.kbdheart.ui.screenshot

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.dialog.ScreenshotDelHistoryDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.ScreenshotAnalysisHistoryAdapter
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.ui.screenshot.mode.ScreenshotHistoryDataManager
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityScreenshotAnalysisHistoryBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import java.io.File

class ScreenshotHistoryActivity : BaseActivity<ActivityScreenshotAnalysisHistoryBinding, BaseViewModel<*>>() ,View.OnClickListener {
    /**
     * Each activity instance has its own manager, and its cache list is cleared after a full clear
     * and in onDestroy.
     */
    private val dataManager = ScreenshotHistoryDataManager()
    private val adapter: ScreenshotAnalysisHistoryAdapter by lazy { createAdapter() }

    private fun openAnalysisDetail(adapter: BaseQuickAdapter<*, *>, view: android.view.View, i: Int) {
        try {
            // A bad index or cast throws here, and the catch below swallows it.
            val item = this.adapter.data[i] as ScreenShotAnalysisResultBean
            val imgUrl = item.imgUrl
            if (imgUrl.isNullOrBlank()) {
                return
            }
            // For VIP users the bean is changed in place before it is sent, so the item held in
            // the adapter list changes as well.
            if (GlobalConfig.isVip){
                item.isShow = true
                if (item.code == 201 || item.code == 202) {
                    item.code = 0
                }
            }
            // Request code 101 is not checked on return, because onActivityResult tests only the
            // result code.
            startActivityForResult(
                Intent(this, ScreenshotAnalysisIActivity::class.java)
                    .putExtra("imgUrl", imgUrl)
                    .putExtra("resultBean", item),
                101
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateHistoryView() {
        // The empty view is shown first and hidden again only when history exists.
        mDataBinding.emptyView.visibility = View.VISIBLE
        val historyList = dataManager.getHistoryList()
        if (historyList.isEmpty()) {
            mDataBinding.ivDel.visibility = View.GONE
            mDataBinding.emptyView.dismissLoading()
            mDataBinding.emptyView.setNoDataHint("暂无历史记录")
            return
        }
        mDataBinding.emptyView.dismissLoading()
        mDataBinding.emptyView.visibility = View.GONE
        adapter.setNewInstance(historyList)
    }

    private fun clearHistory() {
        dataManager.removeAll()
        // setNewInstance(null) empties the adapter, and the recycler's child views are removed as
        // well.
        adapter.setNewInstance(null)
        mDataBinding.rvHistory.removeAllViews()
        dataManager.cleanCacheList()
        // Reads the manager again, which shows the empty state when removeAll left no entries.
        updateHistoryView()
    }

    private fun createAdapter(): ScreenshotAnalysisHistoryAdapter = let {
        ScreenshotAnalysisHistoryAdapter()
    }

    private fun showImageViewer(adapter: BaseQuickAdapter<*, *>, view: android.view.View, i: Int) {
        val item = this.adapter.data[i] as ScreenShotAnalysisResultBean
        val imgUrl = item.imgUrl
        if (imgUrl.isNullOrBlank()) {
            return
        }
        try {
            XPopup.Builder(this)
                .asImageViewer(view as AppCompatImageView, if (imgUrl.contains("http")) imgUrl else File(imgUrl), SmartGlideImageLoader())
                .isShowSaveButton(false)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun confirmClearHistory() {
        ScreenshotDelHistoryDialog.show(this@ScreenshotHistoryActivity) { clearHistory() }
    }

    override fun getLayoutId(): Int = let {
        ImmersionBar.with(this).statusBarDarkFont((true)).init()
        R.layout.activity_screenshot_analysis_history
    }

    override fun initView() {
        val binding = mDataBinding
        binding.ivDel.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.rvHistory.adapter = adapter
        binding.rvHistory.addItemDecoration(SpaceItemDecoration(dp2px(13), 3, dp2px(11)))
        updateHistoryView()
        bindListeners()
    }

    private fun bindListeners() {
        adapter.setOnItemClickListener { adapter, view, i -> openAnalysisDetail(adapter, view, i) }
        adapter.setOnItemChildClickListener { adapter, view, i -> showImageViewer(adapter, view, i) }
    }


    /**
     * Reloads only when data is present, the result code is 101 and "hasChange" is exactly the
     * string "true".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        } else {
            if (resultCode == 101) {
                if (data.getStringExtra("hasChange") == "true") {
                    adapter.setNewInstance(null)
                    updateHistoryView()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_del -> {
                // Delete does nothing when there is no history, so the dialog is never shown for
                // an empty list.
                if (dataManager.getHistoryList().isEmpty()) {
                    return
                }
                confirmClearHistory()
            }
        }
    }


    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ScreenshotHistoryActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataManager.cleanCacheList()
    }

    override fun onResume() {
        super.onResume()

    }

}
