/*
 * Keeps a newest-first list of screenshot analysis results, capped at nine, in a companion-object
 * cache that every instance shares and that is mirrored to MMKV under one key. add loads the cache
 * through getHistoryList before merging, so an empty cache is first filled from storage.
 * cleanCacheList empties only memory and removeAll deletes only the stored copy, so clearing both
 * needs both calls.
 */
package com.garsafen.chat.ui.screenshot.mode

import com.ixrivio.base.utils.MMKVUtil
import com.garsafen.chat.bean.ScreenShotAnalysisResultBean

class ScreenshotHistoryDataManager {
    private val storageKey = "mm_key_ss_history"


    fun add(bean: ScreenShotAnalysisResultBean?) {
        if (null == bean) return
        getHistoryList()
        // Entries match by imgUrl: a match keeps its position and only its category, speech and
        // isShow change, while a new bean goes to the front.
        val index = historyCache.indexOfFirst { it.imgUrl == bean.imgUrl }
        if (index != -1) {
            historyCache[index].apply {
                categoryBean = bean.categoryBean
                speech = bean.speech
                isShow = bean.isShow
            }
        } else historyCache.add(0, bean)

        // Trims to the nine newest; e.g. ten entries after a front insert keep indices 0..8, so
        // the oldest is dropped and the shared reference is replaced.
        if (historyCache.size > 9) historyCache = ArrayList(historyCache.subList(0, 9))

        MMKVUtil.setInformation(storageKey, historyCache)
    }

    fun cleanCacheList() {
        historyCache.clear()
    }

    fun getHistoryList(): ArrayList<ScreenShotAnalysisResultBean> {
        // Storage is read only when memory is empty, so a list emptied by cleanCacheList is
        // refilled from MMKV on the next call.
        if (historyCache.isNullOrEmpty()) {
            val savedList = MMKVUtil.getInformation(
                storageKey,
                null
            ) as ArrayList<ScreenShotAnalysisResultBean>? ?: ArrayList()
            if (savedList.isNotEmpty()) {
                historyCache.clear()
                historyCache.addAll(savedList)
            }
        }
        return historyCache
    }

    fun removeAll() {
        MMKVUtil.remove(storageKey)
    }

    companion object {
        var historyCache = ArrayList<ScreenShotAnalysisResultBean>()
    }
}
