/*
 * Preloads videos by playing them muted in 1x1 VideoViews through a local cache proxy, and keeps a
 * process-wide registry of those views along with cover drawables. cacheVideo registers a cache
 * listener and asks the proxy for a proxy URL. It then attaches a hidden view to the fragment's
 * root or the activity's content frame and records it under the original url, and
 * getCacheVideoProxyUrl later returns that proxy URL to callers. clearVideoView and clearAllVideo
 * detach views and drop entries, while the delete helpers recursively empty the on-disk cache
 * directory.
 */
package com.velvinor.kpler

import media.video.cache.proxy.helper.CoverDrawableTarget
import media.video.cache.proxy.helper.ProxyServerFactory

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide

import java.io.File
import java.io.IOException

object FKerVideoCacheUtils {

    /**
     * Maps the original url to its proxy URL and the hidden view preloading it; an entry exists
     * only when the view was created, and its presence stops a second preload of the same url.
     */
    val videoViewsByUrl = HashMap<String, Pair<String, VideoView>>()
    val coverDrawables = HashMap<String, Drawable>()

    private fun muteMediaPlayer(it: MediaPlayer?) {
        try {
            it?.setVolume(0f, 0f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logCacheProgress(
        cacheFile: File, url: String, percentsAvailable: Int
    ) {
        FKLogUtils.d("url: ${url}  percentsAvailable: ${percentsAvailable} file: $cacheFile")
    }

    // 1x1 muted view that preloads the video through the cache proxy
    fun createHiddenVideoView(
        parent: ViewGroup, proxyVideoUrl: String
    ): VideoView? {
        try {
            // The view is added before its size is set because a child without layout params gets
            // default ones only when added, so layoutParams would be null before addView.
            val videoView = VideoView(parent.context)
            videoView.visibility = View.VISIBLE
            parent.addView(videoView)
            val videoViewLayoutParams = videoView.layoutParams
            videoViewLayoutParams.height = 1
            videoViewLayoutParams.width = 1
            videoView.layoutParams = videoViewLayoutParams
            videoView.setVideoPath(proxyVideoUrl)
            videoView.setOnPreparedListener { muteMediaPlayer(it) }
            return videoView
        } catch (e: Exception) {
            FKLogUtils.d("playVideo error: ${e.message}")
        }
        return null
    }

    fun cacheVideo(fragment: Fragment, url: String?) {
        if (url.isNullOrBlank() || fragment.context == null) {
            return
        }
        if (videoViewsByUrl.containsKey(url)) {
            return
        }
        ProxyServerFactory.getProxy()?.run {
            registerCacheListener(::logCacheProgress, url)
            val proxyVideoUrl = getProxyUrl(url)
            // With no fragment view this returns from cacheVideo itself, after the listener is
            // registered but with no entry stored, so a later call tries again.
            val typeOfSuper = if (fragment.view == null) return else fragment.view
            if (typeOfSuper is ViewGroup) {
                createHiddenVideoView(typeOfSuper, proxyVideoUrl)
                    ?.let { videoViewsByUrl[url] = Pair(proxyVideoUrl, it) }
            }
        }
    }

    @Throws(IOException::class)
    fun deleteCacheFile(file: File) {
        // Anything that is not a plain file, such as a directory, has its contents deleted first,
        // since a directory must be empty before it can be deleted.
        if (!file.isFile || !file.exists()) {
            clearDirectory(file)
        }
        deleteOrThrow(file)
    }

    @Throws(IOException::class)
    fun deleteOrThrow(file: File) {
        if (file.exists()) {
            if (!file.delete()) {
                throw IOException(String.format("File %s can't be deleted", file.absolutePath))
            }
        }
    }

    @Throws(IOException::class)
    fun clearDirectory(dir: File) {
        if (!dir.exists()) {
            return
        }
        // Recurses through deleteCacheFile, so nested directories are emptied depth-first;
        // listFiles returns null for a non-directory, leaving it untouched here.
        dir.listFiles()?.forEach { file -> deleteCacheFile(file) }
    }

    fun cacheVideo(activity: FragmentActivity, url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        if (videoViewsByUrl.containsKey(url)) {
            return
        }
        ProxyServerFactory.getProxy()?.run {
            registerCacheListener({ _, _, _ -> }, url)
            val proxyVideoUrl = getProxyUrl(url)
            FKLogUtils.d(" cacheVideo proxyVideoUrl: $proxyVideoUrl ")
            activity.findViewById<FrameLayout>(android.R.id.content).run {
                createHiddenVideoView(this, proxyVideoUrl)
                    ?.let { videoViewsByUrl[url] = Pair(proxyVideoUrl, it) }
            }
        }
    }

    fun getVideoCacheDir(context: Context): File {
        // If externalCacheDir is null this becomes a relative path named video-cache.
        return File(context.externalCacheDir, "video-cache")
    }

    fun cacheCover(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) {
            return
        }
        Glide.with(context)
            .asDrawable()
            .load(url)
            .into(CoverDrawableTarget(url))
    }

    @Throws(IOException::class)
    fun cleanVideoCacheDir(context: Context) {
        clearDirectory(getVideoCacheDir(context))
    }

    fun clearAllVideo() {
        // Keys are copied first because clearVideoView removes entries, which would break direct
        // iteration over the map.
        videoViewsByUrl.keys.toList().forEach { key -> clearVideoView(key) }
    }

    fun clearCoverDrawable(url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        try {
            coverDrawables.remove(url)
        } catch (e: Exception) {
            FKLogUtils.d(" clearCoverDrawable: ${e.message}")
        }

    }

    fun clearVideoView(url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        val videoViewPair = videoViewsByUrl[url] ?: return
        val videoVew = videoViewPair.second
        // The entry is dropped before the view calls, so the map stays clean even if suspending or
        // detaching throws.
        videoViewsByUrl.remove(url)
        try {
            videoVew.suspend()
        } catch (e: Exception) {
            FKLogUtils.d("  videoVew.suspend(): ${e.message}")
        }
        try {
            (videoVew.parent as ViewGroup).removeView(videoVew)
        } catch (e: Exception) {
            FKLogUtils.d("  remove VideoView parent ${e.message}")
        }
    }

    fun coverDrawable(url: String?): Drawable? {
        if (url.isNullOrBlank()) {
            return null
        }
        return coverDrawables[url]
    }

    fun getCacheVideoProxyUrl(url: String?): String? {
        if (url.isNullOrBlank()) {
            return null
        }
        return videoViewsByUrl[url]?.first
    }
}
