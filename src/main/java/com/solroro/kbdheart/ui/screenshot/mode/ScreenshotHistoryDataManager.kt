/*
 * Keeps the nine most recent screenshot analysis results, unique by imgUrl, in a list shared by
 * all instances through the companion object and persisted to MMKV. getHistoryList fills the
 * memory list from MMKV when it is empty, and add edits that same list before writing it back.
 */
package com.solroro.kbdheart.ui.screenshot.mode

import com.ixrivio.base.utils.MMKVUtil
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean

class ScreenshotHistoryDataManager {

    private val storageKey: String = "mm_key_ss_history"

    /**
     *  内存缓存 UI 中展示的列表，作为 UI 页面的数据源；每次写入都要同步到mmkv
     */
    companion object {
        private var historyCache: ArrayList<ScreenShotAnalysisResultBean> = arrayListOf()
    }


    fun add(bean: ScreenShotAnalysisResultBean?) {
        if (null == bean) return

        // This is historyCache itself, so the edits below change the cache directly.
        val currentList = getHistoryList()

        // 查找已存在的相同元素索引
        val existingIndex = currentList.indexOfFirst {
            it.imgUrl == bean.imgUrl
        }

        if (existingIndex != -1) {
            // A match is updated in place and keeps its position; only new results go to the
            // front.
            with(currentList[existingIndex]) {
                categoryBean = bean.categoryBean
                analyseList = bean.validAnalyseList().toMutableList()
                speech = bean.speech
                aiTip = bean.aiTip
                free = bean.free
                code = bean.code
                message = bean.message
                imgPath = bean.imgPath
                isShow = bean.isShow  // 保留bean中的show值
            }
        } else {
            // 新增元素
            currentList.add(0, bean)
        }

        // For example, ten entries are cut to the newest nine, copied out of the subList view into
        // a new list that replaces the cache.
        if (currentList.size > 9) {
            val subList = currentList.subList(0, 9)
            historyCache = subList.toCollection(ArrayList<ScreenShotAnalysisResultBean>())
        }

        // 持久化存储
        MMKVUtil.setInformation(storageKey, historyCache)
    }

    /**
     * Clears memory only, so the next getHistoryList reloads from MMKV; removeAll clears storage
     * but not memory.
     */
    fun cleanCacheList() {
        historyCache.clear()
    }

    fun getHistoryList(): ArrayList<ScreenShotAnalysisResultBean> {
        val list = historyCache
        // 如果缓存列表为空，尝试从MMKV读取
        if (list.isEmpty()) {
            val mmkvHistoryList = MMKVUtil.getInformation<ArrayList<ScreenShotAnalysisResultBean>>(storageKey)
                ?: arrayListOf()
            // 只有当MMKV中的列表不为空时，才更新內存缓存列表
            if (mmkvHistoryList.isNotEmpty()) {
                historyCache.clear()
                historyCache.addAll(mmkvHistoryList)
            }
        }

        // Callers get the shared cache list itself, so changes they make to it change the cache.
        return list
    }

    /** 清除持久化的历史记录 */
    fun removeAll() {
        MMKVUtil.remove(storageKey)
    }
}
