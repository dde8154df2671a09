/*
 * Drives playback of one VideoView, routing the url through the cache proxy when one exists and
 * reporting start, progress and completion to an optional listener. start sets the path and hooks
 * the completion and prepared callbacks; preparation notifies the listener and starts the progress
 * timer, and completion cancels it. The playing flag separates user pauses from passive ones:
 * pause and resume leave it set, while activePause clears it so resume does nothing until
 * activeResume.
 */
package com.velvinor.kpler

import media.video.cache.proxy.helper.PlaybackProgressTimer
import media.video.cache.proxy.helper.ProxyServerFactory
import media.video.cache.proxy.core.CacheAvailableListener

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.widget.VideoView

import java.io.File

class FKerVideoPlayerManager(val videoView: VideoView) : CacheAvailableListener {
    var playing = false

    var progressTimer: CountDownTimer? = null

    var progressListener: FKerVideoProgressListener? = null

    var playbackPosition: Int = 0

    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {

    }

    /**
     * Any earlier timer is cancelled before being replaced so the old one stops ticking alongside
     * the new one.
     */
    fun startProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
        progressTimer = PlaybackProgressTimer(this)
        progressTimer!!.start()

    }

    fun registerProgressListener(listenerListener: FKerVideoProgressListener) {
        progressListener = listenerListener
    }

    fun getListenerListener(): FKerVideoProgressListener? {
        return progressListener
    }

    fun setListenerListener(listenerListener: FKerVideoProgressListener?) {
        progressListener = listenerListener
    }

    companion object {
        fun onVideoCompleted(it: FKerVideoPlayerManager, mp: MediaPlayer?) {
            it.progressTimer?.cancel()
            it.getListenerListener()?.complete()
        }

        fun onVideoPrepared(it: FKerVideoPlayerManager, mp: MediaPlayer?) {
            it.getListenerListener()?.start()
            it.startProgressTimer()
        }
    }


    fun pause() {

        if (!playing) {
            return
        }
        videoView.pause()
        progressTimer?.cancel()
    }

    fun resume() {
        if (!playing) return
        videoView.seekTo(playbackPosition)
        videoView.start()
        // CountDownTimer.start restarts the countdown from its full length rather than continuing
        // where it was cancelled.
        progressTimer?.start()
    }

    fun activePause() {
        if (!playing) {
            return
        }
        playing = false
        videoView.pause()
        progressTimer?.cancel()
    }

    fun activeResume() {
        if (playing) return
        playing = true
        videoView.seekTo(playbackPosition)
        videoView.start()
        progressTimer?.start()
    }

    fun destroy() {
        // The listener is cleared first so no callback reaches it while playback is torn down.
        setListenerListener(null)
        ProxyServerFactory.getProxy()?.unregisterCacheListener(this)
        progressTimer?.cancel()
        videoView.stopPlayback()
    }

    fun start(url: String) {
        playing = true
        var playUrl = url
        ProxyServerFactory.getProxy()?.run {
            registerCacheListener(this@FKerVideoPlayerManager, url)
            playUrl = getProxyUrl(url)
            videoView.setVideoPath(playUrl)
        } ?: let {
            videoView.setVideoPath(playUrl)
        }

        videoView.start()
        videoView.setOnCompletionListener { FKerVideoPlayerManager.onVideoCompleted(this@FKerVideoPlayerManager, it) }
        videoView.setOnPreparedListener { FKerVideoPlayerManager.onVideoPrepared(this@FKerVideoPlayerManager, it) }
    }
}
