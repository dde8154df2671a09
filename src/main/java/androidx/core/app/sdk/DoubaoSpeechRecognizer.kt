/*
 * Drives a SpeechEngine streaming recognizer and turns its messages into Callback calls. start
 * creates and initializes the engine on first use, then applies per-session options and sends
 * numeric directives; engine messages arrive through onSpeechMessage. Recognized text is dug out
 * of JSON payloads by a recursive search over objects, arrays and JSON-encoded strings. The flags
 * recording, initialized and released are shared between the public methods and the listener, and
 * every callback goes through post so it reaches the main thread. release is final: afterwards
 * start returns at once and messages are ignored.
 */
package androidx.core.app.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import org.json.JSONArray
import org.json.JSONObject

/**
 * 豆包流式语音识别。
 */
class DoubaoSpeechRecognizer(
    context: Context,
    private val callback: Callback,
) : SpeechEngine.SpeechListener {

    /**
     * The application context is kept rather than the caller's context, so the engine does not
     * hold on to the caller's context.
     */
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private var speechEngine: SpeechEngine? = null
    private var initialized = false
    private var recording = false
    private var released = false

    companion object {
        private const val TAG = "DoubaoSpeechRecognizer"
        private const val ASR_ADDRESS = "wss://openspeech.bytedance.com"
        private const val BIG_ASR_URI = "/api/v3/sauc/bigmodel"
        private const val DEFAULT_UID = "voice_newbie"
        private const val BIG_ASR_APP_ID = "YOUR_APP_ID"
        private const val BIG_ASR_TOKEN = "YOUR_ACCESS_TOKEN"
        private const val BIG_ASR_RESOURCE_ID = "volc.bigasr.sauc.duration"
        private const val SAMPLE_RATE = 16_000
        private const val CHANNEL_COUNT = 1
    }

    interface Callback {
        fun onStart()
        fun onPartialResult(text: String)
        fun onFinalResult(text: String)
        fun onError(message: String)
        fun onStop()
    }

    fun isRecording(): Boolean = recording

    fun start() {
        if (released) return
        val engine = ensureEngine() ?: return
        configStartParams(engine)

        val syncStopCode = engine.sendDirective(2001, "")
        if (syncStopCode != 0) {
            // Diagnostic text only; it is not reported anywhere.
            "sync stop failed: $syncStopCode"
        }

        // Start failures are reported only through onError. recording is not set here; it becomes
        // true only when the engine later sends message 1001.
        val code = engine.sendDirective(1000, "")
        when {
            // The engine result -700 is reported with a message asking the user to enable the
            // microphone permission; any other nonzero result is reported with its number.
            code == -700 -> notifyError("请开启麦克风权限")
            code != 0 -> notifyError("语音识别启动失败：$code")
        }
    }

    fun finishTalking() {
        speechEngine?.sendDirective(1100, "")
    }

    /**
     * recording is cleared before onStop is posted, so a second cancel in a row posts no further
     * onStop.
     */
    fun cancel() {
        speechEngine?.sendDirective(1001, "")
        if (recording) {
            recording = false
            post { callback.onStop() }
        }
    }

    /**
     * cancel runs before released is set, because post drops every action once released is true.
     * In this order, the onStop from cancel can still go out.
     */
    fun release() {
        cancel()
        released = true
        speechEngine?.setListener(null)
        speechEngine?.destroyEngine()
        speechEngine = null
        initialized = false
    }

    override fun onSpeechMessage(type: Int, data: ByteArray, len: Int) {
        // Messages that arrive after release are ignored.
        if (released) return
        // Only the first len bytes of data are decoded as UTF-8.
        val payload = String(data, 0, len, Charsets.UTF_8)
        when (type) {
            1001 -> {
                recording = true
                post { callback.onStart() }
            }

            1002 -> {
                recording = false
                post { callback.onStop() }
            }

            // For message 1003, the raw payload itself is passed to onError as the message text.
            1003 -> {
                recording = false
                notifyError(payload)
            }

            // Results whose extracted text is blank are dropped, so callbacks never receive empty
            // text.
            1201 -> {
                val text = extractText(payload)
                if (text.isNotBlank()) {
                    post { callback.onPartialResult(text) }
                }
            }

            1204 -> {
                val text = extractText(payload)
                if (text.isNotBlank()) {
                    post { callback.onFinalResult(text) }
                }
            }

            else -> Unit
        }
    }

    private fun ensureEngine(): SpeechEngine? {
        // speechEngine is stored before initEngine runs. If initialization fails, the same engine
        // object is reused and initialized again on the next start.
        val engine = speechEngine ?: SpeechEngineGenerator.getInstance().also {
            it.createEngine()
            it.setContext(appContext)
            speechEngine = it
        }
        // Init options are applied only once per engine. configStartParams runs again on every
        // start.
        if (initialized) return engine

        configInitParams(engine)
        val code = engine.initEngine()
        if (code != 0) {
            notifyError("语音识别初始化失败：$code")
            return null
        }
        // The listener is attached only after a successful init.
        engine.setListener(this)
        initialized = true
        return engine
    }

    private fun configInitParams(engine: SpeechEngine) {
        engine.setOptionString("engine_name", "asr")
        engine.setOptionString("log_level", "INFO")
        engine.setOptionString("uid", DEFAULT_UID)

        engine.setOptionString(
            "recorder_data_source_type",
            "Recorder",
        )
        engine.setOptionInt(
            "recorder_preset",
            1,
        )
        engine.setOptionInt("sample_rate", SAMPLE_RATE)
        engine.setOptionInt("channel", CHANNEL_COUNT)
        engine.setOptionInt("up_channel", CHANNEL_COUNT)

        engine.setOptionString("asr_address", ASR_ADDRESS)
        engine.setOptionString("asr_uri", BIG_ASR_URI)
        engine.setOptionString("appid", BIG_ASR_APP_ID)
        engine.setOptionString("token", BIG_ASR_TOKEN)
        engine.setOptionString("resource_id", BIG_ASR_RESOURCE_ID)
        engine.setOptionInt(
            "protocol_type",
            1,
        )
        engine.setOptionInt("asr_conn_timeout", 3_000)
        engine.setOptionInt("asr_recv_timeout", 5_000)
    }

    private fun configStartParams(engine: SpeechEngine) {
        engine.setOptionBoolean("asr_enable_ddc", false)
        engine.setOptionBoolean("asr_enable_itn", false)
        engine.setOptionBoolean("asr_show_punctuation", true)
        engine.setOptionBoolean("enable_get_volume", false)
        engine.setOptionInt("vad_max_speech_duration", 60_000)
        engine.setOptionString("asr_req_params", "")
    }

    /**
     * Worked example: the payload {"result":{"text":"hi"}} has no direct text on the outer object,
     * so the "result" key is checked and yields "hi". Malformed JSON yields "".
     */
    private fun extractText(data: String): String {
        val content = data.trim()
        if (content.isEmpty()) return ""
        return runCatching {
            val text = if (content.startsWith("[")) {
                findText(JSONArray(content))
            } else {
                findText(JSONObject(content))
            }
            text
        }.getOrDefault("")
    }

    /**
     * The search order is the text, utterance and content fields, then the listed keys, then every
     * key in iterator order, and the first nonblank hit wins. Keys already tried are visited again
     * in the last loop.
     */
    private fun findText(json: JSONObject): String {
        directText(json).takeIf { it.isNotBlank() }?.let { return it }

        listOf("payload_msg", "payload", "result", "results", "utterances").forEach { key ->
            val text = parseTextValue(json.opt(key))
            if (text.isNotBlank()) return text
        }

        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val text = parseTextValue(json.opt(key))
            if (text.isNotBlank()) return text
        }
        return ""
    }

    /**
     * optString returns an empty string for a missing key, so absent fields fall through to the
     * next one.
     */
    private fun directText(json: JSONObject): String =
        json.optString("text").takeIf { it.isNotBlank() }
            ?: json.optString("utterance").takeIf { it.isNotBlank() }
            ?: json.optString("content").takeIf { it.isNotBlank() }
            ?: ""

    private fun findText(array: JSONArray): String {
        for (index in 0 until array.length()) {
            val text = parseTextValue(array.opt(index))
            if (text.isNotBlank()) return text
        }
        return ""
    }

    private fun parseTextValue(value: Any?): String =
        when (value) {
            is JSONObject -> findText(value)
            is JSONArray -> findText(value)
            is String -> parseTextString(value)
            else -> ""
        }

    private fun parseTextString(value: String): String {
        val content = value.trim()
        if (content.isEmpty()) return ""
        // A string that does not start with { or [ gives "". So {"result":"hello"} yields ""
        // rather than "hello".
        if (!content.startsWith("{") && !content.startsWith("[")) return ""
        return runCatching {
            if (content.startsWith("[")) {
                findText(JSONArray(content))
            } else {
                findText(JSONObject(content))
            }
        }.getOrDefault("")
    }

    private fun notifyError(message: String) {
        post { callback.onError(message) }
    }

    /**
     * The action runs synchronously when the caller is already on the main thread and is queued
     * otherwise. The released check happens only at call time, so an action that was already
     * queued still runs after release.
     */
    private fun post(action: () -> Unit) {
        if (released) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
