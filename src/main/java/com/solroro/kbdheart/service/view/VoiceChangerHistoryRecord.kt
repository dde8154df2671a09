package com.solroro.kbdheart.service.view

import com.google.gson.annotations.SerializedName

/**
 * 键盘内生成过的一条变声音频（本地保存，最多 10 条）
 */
class VoiceChangerHistoryRecord(
    @SerializedName("history_id")
    var historyId: String = "",
    @SerializedName("voice_id")
    var voiceId: Int = -1,
    @SerializedName("voice_name")
    var voiceName: String = "",
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("speech_url")
    var speechUrl: String = "",
    @SerializedName("duration_seconds")
    var durationSeconds: Int = 0,
)
