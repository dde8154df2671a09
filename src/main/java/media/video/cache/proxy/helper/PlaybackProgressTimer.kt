package media.video.cache.proxy.helper

import android.os.CountDownTimer
import com.velvinor.kpler.FKerVideoPlayerManager

/** Reports the playback position every second until cancelled. */
class PlaybackProgressTimer(private val manager: FKerVideoPlayerManager) :
    CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val position = manager.videoView.currentPosition
        manager.playbackPosition = position
        manager.progressListener?.onProgress(position, manager.videoView.duration)
    }

    override fun onFinish() {
    }
}
