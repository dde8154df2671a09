package video.player.cache.proxy.support

import com.velvinor.kpler.FKerVideoView

/** Refreshes the player's progress and reports it, once a second while the video plays. */
class ProgressUpdater(private val view: FKerVideoView) : Runnable {
    override fun run() {
        val position = view.refreshProgress()
        view.listenerListener?.onProgress(position, view.videoView.duration)
        if (view.videoView.isPlaying) view.postDelayed(this, 1000)
    }
}
