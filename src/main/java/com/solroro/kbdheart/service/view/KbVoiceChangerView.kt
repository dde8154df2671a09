/*
 * Builds the keyboard's voice changer panel in code: category tabs, a horizontal list of voice
 * cards, a bottom bar with the field's text, a delete key and a generate button, and a history
 * overlay. Voices load through the model when the view attaches with no categories. Generate sends
 * the chosen voice id and the text, and only a reply whose serial is still current becomes a saved
 * record. Records persist as one JSON string and reload at construction. One MediaPlayer serves
 * previews; playingKey and the adapter's playingId track it, and stopPreview resets them together.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.voicechanger.VoiceCategoryBean
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerModel
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerPlaybackService
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerUi
import com.solroro.kbdheart.ui.voicechanger.VoiceInfoBean
import com.solroro.kbdheart.ui.voicechanger.VoiceToneAdapter
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.utils.SchemeUtil
import com.valmetia.imemodule.keyboard.InputView

/**
 * 键盘内变声器：选音色，把输入框里的文字合成为该音色的语音，存入“我的变声”（最多 10 条），
 * 可试听或发送（后台播放，用户按住聊天应用的语音键录下）。
 * Internal because its history panel's Callbacks interface is.
 */
@SuppressLint("ViewConstructor")
internal class KbVoiceChangerView(
    context: Context,
    private val inputService: InputService,
    kbView: InputView,
    private val candidateBar: CandidateBarView,
) : FrameLayout(context), KbVoiceChangerHistoryPanel.Callbacks {

    private val model = VoiceChangerModel()
    /**
     * Holds selection, preview and scale state; this class writes its selectedId, playingId,
     * categoryIndex and layoutScale.
     */
    private val toneAdapter = VoiceToneAdapter(horizontalMode = true)
    /**
     * Holds only categories that have voices, in tab order, so a tab index is also an index here;
     * if the list is empty at attach, a load is needed.
     */
    private val categories = mutableListOf<VoiceCategoryBean>()
    /**
     * Newest first and capped at MAX_RECORDS; read once here and written back by saveRecords after
     * every change.
     */
    private val records = loadRecords()
    private val historyPanel = KbVoiceChangerHistoryPanel(context, this)
    /**
     * Added after the content in init, so when visible the history panel draws over the main
     * panel.
     */
    private val historyContainer = FrameLayout(context)
    private val tabContainer = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val tvHint = TextView(context)
    private val tvText = TextView(context)
    private val tvGenerate = TextView(context)
    /**
     * Blocks a second voice request while one is pending; cleared when the observer gets its
     * value.
     */
    private var loadingVoices = false
    /**
     * Raised per request and per cancel; a reply acts only if its captured serial still matches.
     * For example, a request takes 3, a cancel makes it 4, and the late reply carrying 3 is
     * ignored.
     */
    private var generateSerial = 0
    private var player: MediaPlayer? = null
    /**
     * Holds voice:<id> for an example, record:<historyId> for a record, and null when nothing
     * plays.
     */
    private var playingKey: String? = null

    init {
        setBackgroundColor(0xFFEDFEE5.toInt())
        // Taps on blank areas stay in the panel.
        setOnClickListener { }
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(content, LayoutParams(-1, -1))
        // Fixed 40dp header and 52dp bottom bar, with the list taking the weight between them;
        // onSizeChanged relies on these two heights summing to 92dp.
        content.addView(createHeader(), LinearLayout.LayoutParams(-1, dp2px(40)))
        content.addView(createVoiceList(), LinearLayout.LayoutParams(-1, 0, 1f))
        content.addView(createBottomBar(), LinearLayout.LayoutParams(-1, dp2px(52)))
        historyContainer.isVisible = false
        addView(historyContainer, LayoutParams(-1, -1))
        setGenerating(false)
    }

    /** Called when the keyboard hides or the panel is left: audio in the panel and requests stop. */
    fun onKeyboardHidden() {
        stopPreview()
        cancelGeneration()
        historyPanel.hideDeleteConfirm()
    }

    fun onKeyboardShownAgain() {
        // The field may have changed while the keyboard was hidden, so its text is read again.
        refreshText()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshText()
        // Loads on the first attach, or after a load that left no categories; tapping the hint
        // also retries.
        if (categories.isEmpty()) loadVoices()
    }

    override fun onDetachedFromWindow() {
        stopPreview()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // For example, h = 200dp gives (200 - 92) / 108 = 1, while h = 146dp gives 0.5 before the
        // adapter clamps it.
        super.onSizeChanged(w, h, oldw, oldh)
        // The voice cards get what the 40dp header and 52dp bottom bar leave; they are 108dp tall
        // at scale 1, and the adapter clamps the scale.
        post { toneAdapter.layoutScale = (h - dp2px(92)).toFloat() / dp2px(108) }
    }

    // ==================== 视图构建 ====================

    private fun createHeader(): View = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp2px(6), 0, dp2px(12), 0)
        addView(
            HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
                addView(tabContainer, FrameLayout.LayoutParams(-2, -1))
            },
            LinearLayout.LayoutParams(0, -1, 1f)
        )
        addView(
            TextView(context).apply {
                text = "教程"
                textSize = 13f
                gravity = Gravity.CENTER
                setTextColor(0xFF2D9E58.toInt())
                setPadding(dp2px(8), 0, dp2px(8), 0)
                setOnClickListener { openApp(SchemeUtil.SKIP_VOICE_CHANGER_KEYBOARD_GUIDE) }
            },
            LinearLayout.LayoutParams(-2, -1)
        )
        addView(
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp2px(10), 0, dp2px(12), 0)
                background = VoiceChangerUi.roundRect(0xFF333333.toInt(), 14f)
                addView(KbVoiceArcIconView(context), LinearLayout.LayoutParams(dp2px(16), dp2px(20)))
                addView(
                    TextView(context).apply {
                        text = "我的变声"
                        textSize = 12f
                        setTextColor(Color.WHITE)
                    },
                    LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp2px(4) }
                )
                setOnClickListener { showHistory() }
            },
            LinearLayout.LayoutParams(-2, dp2px(28))
        )
    }

    private fun createVoiceList(): View = FrameLayout(context).apply {
        // A card tap changes the selection only; it neither plays nor generates.
        toneAdapter.setOnItemClickListener { _, _, position ->
            toneAdapter.selectedId = toneAdapter.getItem(position).id
        }
        toneAdapter.setOnItemChildClickListener { _, _, position -> playExample(toneAdapter.getItem(position)) }
        addView(
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = toneAdapter
                setPadding(dp2px(12), dp2px(6), 0, 0)
                clipToPadding = false
            },
            LayoutParams(-1, -1)
        )
        addView(
            tvHint.apply {
                gravity = Gravity.CENTER
                textSize = 14f
                setTextColor(0xFF999999.toInt())
                // The hint overlays the list in the same frame; a tap retries, and loadVoices
                // ignores the tap while a load is pending.
                setOnClickListener { loadVoices() }
            },
            LayoutParams(-1, -1)
        )
    }

    private fun createBottomBar(): View = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp2px(12), dp2px(6), dp2px(12), dp2px(8))
        addView(
            tvText.apply {
                textSize = 14f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp2px(12), 0, dp2px(12), 0)
                background = VoiceChangerUi.roundRect(Color.WHITE, 19f)
                // The text is typed with the keys, so a tap goes back to the input method.
                setOnClickListener { candidateBar.noticeChangeViewType(KbViewType.INPUTMETHOD) }
            },
            LinearLayout.LayoutParams(0, -1, 1f)
        )
        addView(
            KbDeleteButtonView(context).apply {
                background = VoiceChangerUi.roundRect(Color.WHITE, 19f)
                setOnClickListener {
                    InputUtil.delete(inputService)
                    refreshText()
                }
            },
            LinearLayout.LayoutParams(dp2px(44), -1).apply { marginStart = dp2px(8) }
        )
        addView(
            tvGenerate.apply {
                textSize = 14f
                gravity = Gravity.CENTER
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.WHITE)
                background = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(0xFF3BEA64.toInt(), 0xFF3CC8C6.toInt())
                ).apply { cornerRadius = dp2px(19f) }
                setOnClickListener { generate() }
            },
            LinearLayout.LayoutParams(dp2px(84), -1).apply { marginStart = dp2px(8) }
        )
    }

    // ==================== 音色 ====================

    private fun loadVoices() {
        if (loadingVoices) return
        loadingVoices = true
        tvHint.isVisible = true
        tvHint.text = "加载中…"
        // observeForever needs no lifecycle owner; the observer removes itself on its first value,
        // so each load handles one result.
        val data = model.getVoiceInfoList()
        data.observeForever(object : Observer<List<VoiceCategoryBean>?> {
            override fun onChanged(value: List<VoiceCategoryBean>?) {
                data.removeObserver(this)
                // Cleared before showVoices so that a failed load can be retried from the hint.
                loadingVoices = false
                showVoices(value)
            }
        })
    }

    /** null means the request failed; categories without voices are dropped. */
    private fun showVoices(list: List<VoiceCategoryBean>?) {
        categories.clear()
        // filterTo appends to the cleared list: for example, three categories where one has an
        // empty info list leave two tabs, indexed 0 and 1.
        list?.filterTo(categories) { !it.info.isNullOrEmpty() }
        tvHint.isVisible = categories.isEmpty()
        // The text is set even while the hint is hidden; it tells a failed request apart from a
        // reply with no usable category.
        tvHint.text = if (list == null) "加载失败，点击重试" else "暂无音色"
        tabContainer.removeAllViews()
        categories.forEachIndexed { index, category ->
            tabContainer.addView(
                TextView(context).apply {
                    text = category.name.orEmpty()
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setPadding(dp2px(8), 0, dp2px(8), 0)
                    setOnClickListener { selectCategory(index) }
                },
                LinearLayout.LayoutParams(-2, -1)
            )
        }
        if (categories.isNotEmpty()) selectCategory(0)
    }

    private fun selectCategory(index: Int) {
        val voices = categories[index].info ?: mutableListOf()
        // Stops any example so that a card from the previous list does not stay marked as playing.
        stopPreview()
        toneAdapter.categoryIndex = index
        toneAdapter.setNewInstance(voices)
        // The chosen voice stays when the category has it, otherwise its first voice is chosen.
        if (voices.none { it.id == toneAdapter.selectedId }) {
            toneAdapter.selectedId = voices.firstOrNull()?.id ?: -1
        }
        // Restyles tabs by position, which relies on the tab views matching the order of
        // categories.
        for (i in 0 until tabContainer.childCount) {
            val tab = tabContainer.getChildAt(i) as TextView
            val selected = i == index
            tab.setTextColor(if (selected) 0xFF2D9E58.toInt() else 0xFF666666.toInt())
            tab.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun playExample(voice: VoiceInfoBean) {
        // A second tap on the voice already playing stops it instead of restarting it.
        if (toneAdapter.playingId == voice.id) return stopPreview()
        // Takes the first non-blank example URL; if there is none, a toast is shown and nothing
        // plays.
        val url = voice.examples?.firstNotNullOfOrNull { it.exampleVoice?.takeIf(String::isNotBlank) }
            ?: return inputService.showToast("暂无可播放示例")
        play(url, "voice:${voice.id}", voice.id)
    }

    // ==================== 合成 ====================

    /** The text to convert is what the input field holds, at most 100 characters. */
    private fun currentText(): String =
        runCatching { InputUtil.getExtractText(inputService)?.text?.toString() }.getOrNull()
            .orEmpty().trim().take(100)

    private fun refreshText() {
        // For example, a 150-character field shows and sends only its first 100 characters after
        // trimming; a failed read counts as empty.
        val text = currentText()
        tvText.text = text.ifEmpty { "点击输入要变声的文字" }
        tvText.setTextColor(if (text.isEmpty()) 0xFF999999.toInt() else 0xFF333333.toInt())
    }

    private fun setGenerating(value: Boolean) {
        tvGenerate.text = if (value) "变声中" else "开始变声"
        tvGenerate.isEnabled = !value
        tvGenerate.alpha = if (value) 0.6f else 1f
    }

    private fun cancelGeneration() {
        // A reply of an abandoned request fails the serial check.
        generateSerial++
        model.cleanRequest()
        setGenerating(false)
    }

    private fun generate() {
        if (!tvGenerate.isEnabled) return
        // The voice must exist in the loaded categories, not just be selected.
        val voice = findVoiceById(toneAdapter.selectedId) ?: return inputService.showToast("请选择音色")
        val text = currentText()
        if (text.isEmpty()) {
            inputService.showToast("请先输入要变声的文字")
            candidateBar.noticeChangeViewType(KbViewType.INPUTMETHOD)
            return
        }
        // Login is checked only when the config turns the intercept on.
        if (GlobalConfig.voiceChangerLoginIntercept() && !GlobalConfig.isLogin()) {
            return openApp(SchemeUtil.SKIP_VOICE_CHANGER_LOGIN)
        }
        stopPreview()
        setGenerating(true)
        // Captured before the request so the callback can tell whether it is still current.
        val serial = ++generateSerial
        model.generateVoiceSpeech(voice.id, text) { code, message, bean ->
            if (serial != generateSerial) return@generateVoiceSpeech
            setGenerating(false)
            val speech = bean?.speech
            when {
                // No free uses left: the subscription page opens in the app.
                code == 201 || code == 202 -> openApp(SchemeUtil.SKIP_SCHEME_END_VOICE_CHANGER_SUBSCRIBE)
                // Success needs code 0 and a non-blank speech URL; code 0 with a blank URL falls
                // through to the error toast.
                code == 0 && bean != null && !speech.isNullOrBlank() -> {
                    // Stores the server's remaining free count in the cached user, when one is
                    // cached.
                    GlobalConfig.userBean?.speechFreeTimes = bean.free
                    addRecord(voice, speech)
                }
                else -> inputService.showToast(message ?: "生成失败，请稍后重试")
            }
        }
    }

    /** Hides the keyboard and opens a page of the app through its deep link. */
    private fun openApp(schemeEnd: String) {
        inputService.safeRequestHideSelf()
        SchemeUtil.launcherApp(context, schemeEnd)
    }

    // ==================== 我的变声 ====================

    private fun addRecord(voice: VoiceInfoBean, speechUrl: String) {
        // The creation time in milliseconds serves as the record id and as the suffix of its play
        // key.
        val record = VoiceChangerHistoryRecord(
            historyId = System.currentTimeMillis().toString(),
            voiceId = voice.id,
            voiceName = voice.name.orEmpty(),
            avatarUrl = voice.avatarUrl,
            speechUrl = speechUrl,
        )
        // For example, with 10 records, adding one makes 11, and the loop drops the oldest, which
        // is last.
        records.add(0, record)
        while (records.size > MAX_RECORDS) records.removeAt(records.lastIndex)
        saveRecords()
        measureDuration(record)
        showHistory()
    }

    /** The server sends no length, so it is read from the prepared audio. */
    private fun measureDuration(record: VoiceChangerHistoryRecord) {
        // A probe separate from the preview player, so measuring does not interrupt playback.
        val probe = MediaPlayer()
        try {
            probe.setDataSource(record.speechUrl)
            probe.setOnPreparedListener {
                // Rounds up to whole seconds: 1500 ms gives (1500 + 999) / 1000 = 2, and 3000 ms
                // gives 3.
                record.durationSeconds = (it.duration + 999) / 1000
                it.release()
                saveRecords()
                // Redraws the history only when it is open, so the new length appears in place.
                if (historyContainer.isVisible) showHistory()
            }
            // On error the probe is freed and the record's duration stays as it was.
            probe.setOnErrorListener { player, _, _ ->
                player.release()
                true
            }
            probe.prepareAsync()
        } catch (_: Exception) {
            // setDataSource can throw, for example on an unusable path; the probe is then freed
            // without a duration.
            probe.release()
        }
    }

    private fun showHistory() {
        historyContainer.removeAllViews()
        historyContainer.isVisible = true
        historyPanel.show(historyContainer, records)
    }

    override fun onBackClick() {
        // Closing the overlay also stops record playback and any pending delete confirmation.
        stopPreview()
        historyPanel.hideDeleteConfirm()
        historyContainer.removeAllViews()
        historyContainer.isVisible = false
    }

    override fun onPlayClick(record: VoiceChangerHistoryRecord) {
        // Records pass no voice id, so toggling here marks no voice card as playing.
        if (isPlaying(record)) stopPreview() else play(record.speechUrl, recordKey(record))
    }

    /**
     * The audio plays from the phone's speaker after the send delay, while the user holds the chat
     * app's voice key; the keyboard hides to uncover that key.
     */
    override fun onSendClick(record: VoiceChangerHistoryRecord) {
        stopPreview()
        val delayMillis = VoiceChangerSendPlaybackManager.sendDelayMillis()
        VoiceChangerPlaybackService.start(context, record.speechUrl, delayMillis)
        // For example, 3000 ms gives 3 and a tip with the count, while 800 ms gives 0 and the tip
        // without one.
        val seconds = delayMillis / 1000
        val tip = if (seconds > 0) "${seconds}秒后开始播放，请按住语音键录制" else "请按住语音键录制"
        inputService.showToast("请调高音量并关闭耳机，$tip") { inputService.safeRequestHideSelf() }
    }

    override fun onDeleteClick(record: VoiceChangerHistoryRecord) {
        // Audio stops only when the deleted record is the one playing.
        if (isPlaying(record)) stopPreview()
        records.remove(record)
        saveRecords()
        showHistory()
    }

    /**
     * Searches the loaded categories in order; a voice listed in several categories is found in
     * the first.
     */
    override fun findVoiceById(voiceId: Int): VoiceInfoBean? =
        categories.firstNotNullOfOrNull { category -> category.info?.find { it.id == voiceId } }

    /**
     * Keys carry a prefix, so a voice example with the same number never counts as a record
     * playing.
     */
    override fun isPlaying(record: VoiceChangerHistoryRecord): Boolean = playingKey == recordKey(record)

    private fun recordKey(record: VoiceChangerHistoryRecord) = "record:${record.historyId}"

    /**
     * A null read yields an empty list; the TypeToken gives the reader the generic element type.
     */
    private fun loadRecords(): MutableList<VoiceChangerHistoryRecord> =
        MMKVUtil.getInformation<List<VoiceChangerHistoryRecord>>(
            KEY_HISTORY,
            object : TypeToken<List<VoiceChangerHistoryRecord>>() {}.type
        )?.toMutableList() ?: mutableListOf()

    private fun saveRecords() {
        MMKVUtil.setInformation(KEY_HISTORY, GsonUtil.gson.toJson(records))
    }

    // ==================== 试听 ====================

    /** One player serves both voice examples and records; key names what is playing. */
    private fun play(url: String, key: String, voiceId: Int = -1) {
        // Stops current audio, then marks the new key before preparing, so the lists show it as
        // playing while it loads.
        stopPreview()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        playingKey = key
        toneAdapter.playingId = voiceId
        historyPanel.refreshPlaybackState()
        try {
            mediaPlayer.setDataSource(url)
            // Starts once asynchronous preparation ends; completion and errors both reset state
            // through stopPreview.
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { stopPreview() }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                stopPreview()
                true
            }
            mediaPlayer.prepareAsync()
        } catch (_: Exception) {
            stopPreview()
            // Only synchronous setup failures reach here; asynchronous errors end quietly through
            // the listener.
            inputService.showToast("音频播放失败")
        }
    }

    private fun stopPreview() {
        // release() also drops callbacks still queued for this player.
        player?.release()
        // Both markers are cleared and the history panel is refreshed, so neither list shows a
        // stale playing state.
        player = null
        playingKey = null
        toneAdapter.playingId = -1
        historyPanel.refreshPlaybackState()
    }

    private companion object {
        const val KEY_HISTORY = "key_kb_voice_changer_history"
        const val MAX_RECORDS = 10
    }
}
