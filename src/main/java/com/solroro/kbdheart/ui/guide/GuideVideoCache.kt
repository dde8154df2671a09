/*
 * Downloads onboarding videos as .mp4 files and records the absolute path of each completed
 * download in a process-wide map keyed by URL. GuideTwoFragment reads this map when it picks a
 * video source.
 */
package com.solroro.kbdheart.ui.guide

import android.content.Context
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.DownloadListener
import java.io.File

/**
 * 引导流程第二步视频的本地缓存：按视频 URL 记录已下载文件的本地路径。
 */
class GuideVideoCache {
    fun downMp4(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        AppHttp.createDownload(context, url)
            .setForceMonitor(true)
            .setUniquePath(false)
            .setFileSuffix(".mp4")
            .autoOpen(false) // 下载结束不自动打开
            .quickProgress()
            .setOpenBreakPointDownload(true) // 断点下载
            .enqueue(object : DownloadListener {
                override fun onStart() {

                }

                override fun onProgress(
                    totalLength: Long,
                    downloadedLength: Long
                ) {

                }

                override fun onError(throwable: Throwable) {

                }

                override fun onComplete(path: String, file: File) {
                    // Only onComplete writes, so a failed or unfinished download leaves no entry
                    // and playback falls back to the URL.
                    videoCacheMap[url] = file.getAbsolutePath()
                }

            })
    }


    companion object {
        /**
         * 已下载的第二步视频缓存。
         */
        val videoCacheMap: HashMap<String, String> = HashMap()
    }
}
