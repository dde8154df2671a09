package video.player.cache.proxy.support

import android.widget.SeekBar
import com.velvinor.kpler.FKerVideoView

/** The seek bar counts in percent of the duration; a drag seeks when released. */
class SeekBarListener(private val view: FKerVideoView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        view.seekTo((seekBar.progress.toLong() * view.videoView.duration / 100).toInt())
    }
}
