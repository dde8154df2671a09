/*
 * Background service that plays one audio URL after a delay and stops itself when playback
 * completes or fails. Each start cancels any pending delayed play and releases the current player
 * before scheduling the new one, so the latest request wins. Stopping the service releases the
 * player through onDestroy.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * 在后台播放变声音频，供用户在其他应用中按住语音键录下；播完或出错即结束自身
 */
class VoiceChangerPlaybackService : Service() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_DELAY_MILLIS = "extra_delay_millis"

        /** A new start replaces the audio that is playing or waiting. */
        fun start(context: Context, url: String, delayMillis: Long = 0L) {
            // Failures of startService are swallowed, so callers never see an exception.
            runCatching {
                context.startService(
                    Intent(context, VoiceChangerPlaybackService::class.java)
                        .putExtra(EXTRA_URL, url)
                        .putExtra(EXTRA_DELAY_MILLIS, delayMillis)
                )
            }
        }

        fun stop(context: Context) {
            runCatching { context.stopService(Intent(context, VoiceChangerPlaybackService::class.java)) }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Releasing first lets a new start replace audio that is waiting or playing.
        release()
        val url = intent?.getStringExtra(EXTRA_URL)
        val delayMillis = intent?.getLongExtra(EXTRA_DELAY_MILLIS, 0L) ?: 0L
        // A blank or missing URL ends the service, and a delay of 0 still posts the play.
        if (url.isNullOrBlank()) stopSelf() else handler.postDelayed({ play(url) }, delayMillis)
        // After the process is killed, the service is not recreated.
        return START_NOT_STICKY
    }

    private fun play(url: String) {
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { stopSelf() }
            mediaPlayer.setOnErrorListener { _, _, _ -> stopSelf(); true }
            mediaPlayer.prepareAsync()
        } catch (_: Exception) {
            stopSelf()
        }
    }

    private fun release() {
        // The null token removes every pending play.
        handler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }
}
