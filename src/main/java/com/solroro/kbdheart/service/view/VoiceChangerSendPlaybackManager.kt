package com.solroro.kbdheart.service.view

import android.content.Context

import androidx.core.app.datasupply.GlobalConfig

import com.solroro.kbdheart.ui.voicechanger.VoiceChangerPlaybackService

/**
 * 变声“发送”：音频先挂起，等键盘在目标聊天应用里弹出时再交给后台服务播放，
 * 让用户按住该应用的语音键录下。未指定包名时，任一其他应用弹出键盘即可。
 */
object VoiceChangerSendPlaybackManager {

    private var appContext: Context? = null
    private var pendingUrl: String? = null
    private var targetPackage: String? = null
    private var delayMillis = 0L

    /** [delayMillis]: the delay the user chose on the detail page. */
    fun prepare(context: Context, url: String, packageName: String? = null, delayMillis: Long = sendDelayMillis()) {
        appContext = context.applicationContext
        pendingUrl = url
        targetPackage = packageName?.takeIf { it.isNotBlank() }
        this.delayMillis = delayMillis
    }

    fun stop() {
        pendingUrl = null
        targetPackage = null
        appContext?.let { VoiceChangerPlaybackService.stop(it) }
    }

    fun onInputViewStarted(packageName: String?) {
        val context = appContext ?: return
        val url = pendingUrl ?: return
        // The keyboard opening in this app itself (e.g. back on the detail page) is no hand-over.
        if (packageName.isNullOrBlank() || packageName == context.packageName) return
        if (targetPackage != null && targetPackage != packageName) return
        pendingUrl = null
        VoiceChangerPlaybackService.start(context, url, delayMillis)
    }

    /**
     * Time to press the chat app's voice key before the audio starts: the configured delay of 2 s
     * when offered, else the first one, as the detail page preselects.
     */
    fun sendDelayMillis(): Long {
        val delays = GlobalConfig.configBean?.voiceChangerSendDelay?.filter { it >= 0 }.orEmpty()
        val seconds = if (2 in delays) 2 else delays.firstOrNull() ?: 0
        return seconds * 1000L
    }
}
