/*
 * Runs a screen where the user picks a voice from tabbed categories, types or dictates up to 100
 * characters, has the view model synthesize speech, and then previews it or hands it to a
 * send-playback manager for use in another app. The input, the selected voice and the
 * `generatedVoices` cache are tied together: a cached result is found only under the current voice
 * id plus trimmed text, so the buttons switch between "start" and "preview/send" as either
 * changes. Asynchronous work (synthesis callbacks, MediaPlayer callbacks, recognizer timers) is
 * checked against `generateSerial`, `playbackSerial` or player identity, so late callbacks from
 * superseded requests are dropped. `initView` must run `readIntent` first, and `generating` must
 * be assigned before `setGenerating` is called, because `updateButtons` reads the field.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.sdk.DoubaoSpeechRecognizer
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.extend.addPermissionExplain
import com.solroro.kbdheart.extend.hideKeyBoard
import com.solroro.kbdheart.extend.windowContentView
import com.solroro.kbdheart.service.view.VoiceChangerSendPlaybackManager
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.utils.CustomToast
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityVoiceChangerDetailBinding

import java.io.Serializable

/**
 * Expects the extras written by `start`. Categories without voices are removed before any index
 * into `categories` is used.
 */
class VoiceChangerDetailActivity :
    BaseActivity<ActivityVoiceChangerDetailBinding, VoiceChangerViewModel>() {

    /**
     * `SEND` playback is deliberately left running in `onPause`, so audio handed to the send
     * manager keeps going while another app is in front. `PREVIEW` playback is stopped there.
     */
    enum class GeneratedPlaybackMode {
        PREVIEW,
        SEND
    }

    /**
     * Holds the audio URL returned by a successful synthesis. It is stored in `generatedVoices`
     * under the key from `buildCacheKey`.
     */
    private data class GeneratedVoice(
        val url: String
    )

    companion object {
        /**
         * Does nothing when `context` is null. The `as Serializable` cast throws if the given list
         * is not serializable at runtime. `categoryPosition` indexes the unfiltered list, and
         * `readIntent` remaps it.
         */
        fun start(
            context: Context?,
            categories: List<VoiceCategoryBean>,
            categoryPosition: Int,
            voiceId: Int,
            initialText: String = ""
        ) {
            context ?: return
            context.startActivity(
                Intent(context, VoiceChangerDetailActivity::class.java)
                    .putExtra("voice_categories", categories as Serializable)
                    .putExtra("category_position", categoryPosition)
                    .putExtra("voice_id", voiceId)
                    .putExtra("initial_text", initialText)
            )
        }
    }

    /**
     * The adapters are created lazily, on first use in `setupRecyclerViews` or `bindListeners`.
     */
    private val toneAdapter by lazy { createToneAdapter() }
    private val platformAdapter by lazy { createPlatformAdapter() }
    private val delayAdapter by lazy { createDelayAdapter() }

    private var categories = mutableListOf<VoiceCategoryBean>()
    private var categoryIndex = 0
    /**
     * -1 means no voice is selected; `getCacheKey` returns null while it stays negative.
     */
    private var selectedVoiceId = -1
    private var selectedVoice: VoiceInfoBean? = null
    private var initialText = ""
    private var currentText = ""
    /**
     * Snapshot of the input taken when recording starts. Each recognition result replaces
     * everything after this prefix instead of appending to the previous result.
     */
    private var speechBaseText = ""
    private var recording = false
    private var delayOptions = emptyList<Int>()
    /**
     * Ensures the max-length toast and the `finishTalking` request fire only once per recording.
     */
    private var maxLengthReached = false
    /**
     * Set when synthesis routes to the subscription page, so `onResume` reloads user info instead
     * of only refreshing the list.
     */
    private var pendingUserInfo = false
    private var generating = false
    /**
     * Raised for every synthesis request, cancel and destroy. `onGenerateResult` ignores any
     * callback whose captured serial no longer matches.
     */
    private var generateSerial = 0
    private var permissionView: View? = null
    private var examplePlayer: MediaPlayer? = null
    private var previewPlayer: MediaPlayer? = null
    /**
     * Null when nothing is playing. `PREVIEW` means `previewPlayer` is active; `SEND` means the
     * send playback manager was prepared.
     */
    private var playbackMode: GeneratedPlaybackMode? = null
    /**
     * Round-robin position into the selected voice's example audio list, advanced on each
     * `playExample`.
     */
    private var exampleIndex = 0
    /**
     * Raised by every `stopExamplePlayback` and by `playExample`, so callbacks from an older
     * example player fail their serial check.
     */
    private var playbackSerial = 0
    private var speechRecognizer: DoubaoSpeechRecognizer? = null
    /**
     * Keys have the form "voiceId|trimmedText". Any text edit clears the whole map, but switching
     * voices keeps it, so returning to an earlier voice with the same text shows its result again.
     */
    private val generatedVoices = mutableMapOf<String, GeneratedVoice>()
    private val mainHandler = Handler(Looper.getMainLooper())
    // Ends a recording that has run too long, then cancels it if it has not stopped shortly after
    private val stopRecordingRunnable = Runnable { finishRecordingTask() }
    /**
     * Posted 800 ms after `finishTalking` in `finishRecordingTask`. It cancels the recognizer only
     * if it still reports recording.
     */
    private val cancelRecordingRunnable = Runnable { cancelSpeechRecognizer() }
    /**
     * Also applies dark status-bar icons as a side effect every time it is called.
     */
    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_voice_changer_detail
    }

    /**
     * Order matters. `readIntent` fills the fields the later steps use, and `initInput` puts the
     * initial text in the field before `initCategories` → `showExamples` checks whether the input
     * is blank; otherwise the first example text would be written over it.
     */
    override fun initView() {
        readIntent()
        setupRecyclerViews()
        bindListeners()
        initInput()
        initCategories()
        initPlatforms()
        initDelays()
    }

    private fun readIntent() {
        // Unchecked cast; the result is null when the extra is missing or of another type, which
        // leaves `categories` empty.
        val passedCategories = intent.getSerializableExtra("voice_categories") as? MutableList<VoiceCategoryBean>
        categories = passedCategories
            ?.filter { !it.info.isNullOrEmpty() }
            ?.toMutableList()
            ?: mutableListOf()
        val categoryPosition = intent.getIntExtra("category_position", 0).coerceAtLeast(0)
        // Counts the non-empty categories before the passed position to find the same category in
        // the filtered list. For example, passed [A(empty), B, C] with position 2 gives
        // take(2)=[A,B], count 1, so index 1 = C. Position 0 pointing at empty A yields 0, which
        // is B.
        categoryIndex = (passedCategories?.take(categoryPosition)?.count { !it.info.isNullOrEmpty() } ?: 0)
            .coerceIn(0, (categories.size - 1).coerceAtLeast(0))
        selectedVoiceId = intent.getIntExtra("voice_id", -1)
        // Truncated to the same 100-character limit that the counter displays.
        initialText = (intent.getStringExtra("initial_text") ?: "").take(100)
    }

    private fun setupRecyclerViews() {
        mDataBinding.rvVoice.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.rvVoice.adapter = toneAdapter
        mDataBinding.rvPlatform.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.rvPlatform.adapter = platformAdapter
        mDataBinding.rvDelay.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.rvDelay.adapter = delayAdapter
    }

    private fun bindListeners() {
        mDataBinding.ivBack.setOnClickListener { exitPage() }

        mDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Passes `updateTab=false` because the tab is already selected by the user's tap.
            override fun onTabSelected(tab: TabLayout.Tab) = selectCategory(tab.position, false)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // A row tap selects the voice; a child-view tap in the same row plays its example audio
        // instead.
        toneAdapter.setOnItemClickListener { _, _, position -> selectVoice(toneAdapter.getItem(position)) }
        toneAdapter.setOnItemChildClickListener { _, _, position -> playExample(toneAdapter.getItem(position)) }
        // A platform with a blank package name is the manual mode: `sendVoice` only arms playback
        // there, so the toast explains the steps the user has to take.
        platformAdapter.setOnItemClickListener { _, _, position ->
            platformAdapter.selectedPosition = position
            val platform = platformAdapter.data.getOrNull(position)
            if (platform?.packageName.orEmpty().isBlank()) {
                CustomToast.showShort("点击发送按钮，然后打开其他社交软件并在输入框处点击语音键")
            }
        }
        delayAdapter.setOnItemClickListener { _, _, position -> delayAdapter.selectedPosition = position }

        mDataBinding.tvStartVoice.setOnClickListener { onStartVoiceClick(it) }
        mDataBinding.tvPreview.setOnClickListener { onPreviewClick(it) }
        mDataBinding.tvSend.setOnClickListener { onSendClick(it) }
        mDataBinding.voiceRecordButton.setOnClickListener { onRecordClick(it) }
    }

    /**
     * With no usable category the screen shows a toast and finishes, since nothing else can be
     * selected.
     */
    private fun initCategories() {
        if (categories.isEmpty()) {
            ToastUtils.showShort("暂无音色数据")
            finish()
            return
        }
        VoiceTabHelper.setTabs(mDataBinding.tabLayout, categories, categoryIndex)
        selectCategory(categoryIndex, false)
    }

    private fun initInput() {
        if (initialText.isNotEmpty()) setInputText(initialText)
        // Seeded from the field so the watcher's `afterTextChanged` does not treat the initial
        // value as an edit.
        currentText = mDataBinding.etInput.text?.toString().orEmpty()
        mDataBinding.tvCounter.text = "${currentText.length}/100"
        mDataBinding.etInput.setOnTouchListener { view, event -> onInputTouch(view, event) }

        mDataBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Counts the raw, untrimmed length, including text set programmatically by
            // `setInputText` or speech results.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mDataBinding.tvCounter.text = "${s?.length ?: 0}/100"
            }
            override fun afterTextChanged(s: Editable?) {
                val newText = s?.toString().orEmpty()
                // A `setText` with identical content is ignored here, so it neither clears the
                // cache nor stops playback.
                if (newText == currentText) return
                currentText = newText
                // Any real edit invalidates every cached result, cancels pending synthesis and
                // stops playback, because the generated audio no longer matches the text.
                generatedVoices.clear()
                cancelGeneration()
                stopPlayback()
                updateButtons()
            }
        })
        updateButtons()
    }

    /**
     * Keeps the current voice if the new category contains it, otherwise picks the first voice, or
     * -1 when the category is empty. Generation is cancelled only when the voice id actually
     * changed; playback is stopped in every case.
     */
    private fun selectCategory(index: Int, updateTab: Boolean) {
        if (index !in categories.indices) return
        val oldVoiceId = selectedVoiceId
        categoryIndex = index
        VoiceTabHelper.updateSelection(mDataBinding.tabLayout, index)
        if (updateTab && mDataBinding.tabLayout.selectedTabPosition != index) {
            mDataBinding.tabLayout.getTabAt(index)?.select()
        }
        val voices = categories[index].info ?: mutableListOf()
        toneAdapter.categoryIndex = index
        // For example, `selectedVoiceId` 12 with voices [5,12] keeps 12; with voices [5,7] it
        // switches to 5.
        val voice = voices.find { it.id == selectedVoiceId } ?: voices.firstOrNull()
        selectedVoiceId = voice?.id ?: -1
        selectedVoice = voice
        exampleIndex = 0
        if (oldVoiceId != selectedVoiceId) cancelGeneration()
        stopExamplePlayback()
        stopPlayback()
        // Set before `setNewInstance` so the rows are bound with the correct selection.
        toneAdapter.selectedId = selectedVoiceId
        toneAdapter.setNewInstance(voices)
        scrollToSelectedVoice(voices)
        showExamples(voice)
        updateButtons()
    }

    /**
     * Pending generation and playback are stopped only when a different voice is chosen; tapping
     * the selected voice again only refreshes the examples and buttons.
     */
    private fun selectVoice(voice: VoiceInfoBean, resetExampleIndex: Boolean = true) {
        if (voice.id != selectedVoiceId) {
            cancelGeneration()
            stopExamplePlayback()
            stopPlayback()
        }
        selectedVoiceId = voice.id
        selectedVoice = voice
        toneAdapter.selectedId = voice.id
        if (resetExampleIndex) exampleIndex = 0
        showExamples(voice)
        updateButtons()
    }

    /**
     * Shows at most three example rows. The input is filled with the first example only when it is
     * blank, so user text is never overwritten.
     */
    private fun showExamples(voice: VoiceInfoBean?) {
        val examples = getExampleTexts(voice)
        mDataBinding.llExamples.removeAllViews()
        examples.take(3).forEach { mDataBinding.llExamples.addView(createHotTextView(it)) }
        if (mDataBinding.etInput.text.isNullOrBlank()) {
            setInputText(examples.firstOrNull().orEmpty())
        }
    }

    /**
     * Blank example texts are skipped. When none remain, the fixed three-entry fallback list is
     * used.
     */
    private fun getExampleTexts(voice: VoiceInfoBean?): List<String> =
        voice?.examples?.mapNotNull { it.exampleText?.takeIf { text -> text.isNotBlank() } }
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(
                "我9块9买的变声器好听吗？",
                "我9块9买的变声器好听吗？我9块9买的变声器",
                "我9块9买的变声器好听吗？"
            )

    private fun createHotTextView(text: String) = TextView(this).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp2px(44)
        ).apply { bottomMargin = dp2px(8) }
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        includeFontPadding = false
        setPadding(dp2px(14), 0, dp2px(14), 0)
        setTextColor(0xFF333333.toInt())
        textSize = 13f
        this.text = text
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        background = ContextCompat.getDrawable(this@VoiceChangerDetailActivity, R.drawable.bg_voice_hot_item)
        // Tapping a row replaces the input through `setInputText`, which truncates to 100
        // characters and triggers the text watcher.
        setOnClickListener { setInputText(text) }
    }

    private fun initPlatforms() {
        // Reads the list from global config; a missing or empty list hides both the title and the
        // list.
        val platforms = GlobalConfig.configBean?.voiceSupportPlatforms
            ?.takeIf { it.isNotEmpty() }
            ?.toMutableList()
            ?: mutableListOf()
        val hasPlatforms = platforms.isNotEmpty()
        mDataBinding.llPlatformTitle.visibility = if (hasPlatforms) View.VISIBLE else View.GONE
        mDataBinding.rvPlatform.visibility = if (hasPlatforms) View.VISIBLE else View.GONE
        platformAdapter.selectedPosition = 0
        platformAdapter.setNewInstance(platforms)
    }

    private fun initDelays() {
        // Negative delays are discarded. The chosen delay is later read by index in
        // `selectedDelayMillis`, so the adapter's labels must keep the same order as
        // `delayOptions`.
        delayOptions = GlobalConfig.configBean?.voiceChangerSendDelay?.filter { it >= 0 }
            ?.takeIf { it.isNotEmpty() }
            ?: emptyList()
        val hasDelays = delayOptions.isNotEmpty()
        mDataBinding.llDelayTitle.visibility = if (hasDelays) View.VISIBLE else View.GONE
        mDataBinding.rvDelay.visibility = if (hasDelays) View.VISIBLE else View.GONE
        if (!hasDelays) {
            delayAdapter.setNewInstance(mutableListOf())
            delayAdapter.selectedPosition = 0
            return
        }
        // Prefers a 2-second option when present. For example, [0,2,5] selects index 1 ("2秒"),
        // while [0,5] falls back to index 0.
        val defaultIndex = delayOptions.indexOf(2)
        delayAdapter.selectedPosition = if (defaultIndex >= 0) defaultIndex else 0
        delayAdapter.setNewInstance(delayOptions.map(::formatDelay).toMutableList())
    }

    /**
     * Converts the selected seconds to milliseconds. For example, option 5 gives 5000L; an empty
     * or out-of-range selection gives 0.
     */
    private fun selectedDelayMillis(): Long = (delayOptions.getOrNull(delayAdapter.selectedPosition) ?: 0) * 1000L

    private fun formatDelay(seconds: Int): String = if (seconds == 0) "无延迟" else "${seconds}秒"

    /**
     * Both the global visible rect and the raw event coordinates are in screen space, so they can
     * be compared directly.
     */
    private fun isTouchInside(view: View?, event: MotionEvent): Boolean {
        if (view == null || view.visibility != View.VISIBLE) return false
        val rect = android.graphics.Rect()
        view.getGlobalVisibleRect(rect)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    /**
     * A touch that starts outside the input hides the keyboard. The event is still dispatched
     * normally, so the touched view reacts as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN
            && !isTouchInside(mDataBinding.etInput, ev)) {
            hideKeyboard()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun onStartVoiceClick(view: View) {
        // If `checkAntiShake` returns true for this view id, the tap is dropped. The same guard is
        // used on preview, send and record.
        if (checkAntiShake(view.id)) return
        requireLogin { generateSpeech() }
    }

    private fun onSendClick(view: View) {
        if (checkAntiShake(view.id)) return
        sendVoice()
    }

    private fun onPreviewClick(view: View) {
        if (checkAntiShake(view.id)) return
        togglePreview()
    }
    private fun hideKeyboard() {
        hideKeyBoard(mDataBinding.etInput)
        mDataBinding.etInput.clearFocus()
    }

    /**
     * Stops parent views from intercepting while the finger is down, so the multi-line input can
     * scroll itself. Returning false lets the EditText process the event normally.
     */
    private fun onInputTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> view.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> view.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    /**
     * First drops results from superseded requests using the serial. It then drops results whose
     * voice-plus-text key no longer matches the current screen. Codes 201/202 open the
     * subscription page and mark user info for reload; code 0 with non-blank speech is cached;
     * anything else shows the server message or a default error.
     */
    private fun onGenerateResult(
        requestSerial: Int,
        cacheKey: String,
        code: Int?,
        message: String?,
        data: VoiceSpeechBean?
    ) {
        if (requestSerial != generateSerial) return
        generating = false
        setGenerating(false)
        // For example, a request made for "5|hi" is discarded if the screen now yields "7|hi" or
        // null.
        if (cacheKey != getCacheKey()) {
            updateButtons()
            return
        }
        when {
            code == 201 || code == 202 -> {
                pendingUserInfo = true
                VipActivity.start(this, "变声器声音合成进订阅")
            }
            code == 0 && data != null && !data.speech.isNullOrBlank() -> {
                // Stores the remaining free count from the response on the global user object.
                GlobalConfig.userBean?.speechFreeTimes = data.free
                generatedVoices[cacheKey] = GeneratedVoice(data.speech.orEmpty())
                updateButtons()
            }
            else -> {
                ToastUtils.showShort(message ?: "生成失败，请稍后重试")
                updateButtons()
            }
        }
    }

    /**
     * Stops all current playback first, so only one preview player exists. It prepares
     * asynchronously, and each callback checks that it still belongs to `previewPlayer` before
     * acting.
     */
    private fun startPreviewPlayback(
        url: String,
        mode: GeneratedPlaybackMode
    ) {
        stopPlayback()
        playbackMode = mode
        val mediaPlayer = MediaPlayer()
        previewPlayer = mediaPlayer
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { onPreviewPrepared(mode, it) }
            mediaPlayer.setOnCompletionListener { onPreviewCompletion(it) }
            mediaPlayer.setOnErrorListener { player, _, _ -> onPreviewError(player) }
            mediaPlayer.prepareAsync()
        } catch (_: Exception) {
            // `stopPlayback` releases the player and resets the mode if it is still current;
            // otherwise only this orphaned instance is released.
            if (previewPlayer === mediaPlayer) stopPlayback() else mediaPlayer.release()
            ToastUtils.showShort("音频播放失败")
        }
    }

    /**
     * Needs a cached result for the current voice and text, and a selected platform. A blank
     * package name arms the send manager without a target package and asks the user to switch apps
     * manually; otherwise the target app is launched after the manager is prepared with its
     * package.
     */
    private fun sendVoice() {
        val generatedVoice = getGeneratedVoice()?: return updateButtons()
        val platform = platformAdapter.data.getOrNull(platformAdapter.selectedPosition)?: return CustomToast.showShort("暂无可发送平台配置")

        TraceManager.trace(
            "变声器功能",
            "变声器声音发送按钮",
            true,
            selectedVoice?.name.orEmpty()
        )

        val platformName = platform.name.orEmpty().ifBlank { "目标应用" }
        val packageName = platform.packageName.orEmpty()
        if (packageName.isBlank()) {
            stopRecording()
            stopExamplePlayback()
            stopPlayback()
            checkAudioWarnings()
            playbackMode = GeneratedPlaybackMode.SEND
            VoiceChangerSendPlaybackManager.prepare(this, generatedVoice.url, null, selectedDelayMillis())
            CustomToast.showShort("请立即切换至目标应用并按语音键")
            return
        }

        // Returns null when the package has no launchable activity visible to this app, which is
        // reported as "not installed".
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            ToastUtils.showShort("请先安装${platformName}")
            return
        }
        stopRecording()
        stopExamplePlayback()
        stopPlayback()
        checkAudioWarnings()
        ToastUtils.showShort("请调高音量并关闭耳机，到${platformName} 按住语音录制")
        playbackMode = GeneratedPlaybackMode.SEND
        // The manager is prepared before the launch so playback is armed when the target app
        // opens. If the launch throws, the manager is stopped and the mode is cleared so `onPause`
        // behaves normally again.
        try {
            VoiceChangerSendPlaybackManager.prepare(this, generatedVoice.url, packageName, selectedDelayMillis())
            startActivity(launchIntent)
        } catch (_: Exception) {
            VoiceChangerSendPlaybackManager.stop()
            playbackMode = null
            ToastUtils.showShort("打开${platformName} 失败")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2301 is the request code used in `toggleRecording`. Only the first result is checked
        // because exactly one permission is requested.
        if (requestCode != 2301) return
        removePermissionExplain()
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else {
            ToastUtils.showShort("请开启麦克风权限")
        }
    }

    private fun refreshToneList() {
        toneAdapter.notifyDataSetChanged()
    }

    /**
     * Warns when the music-stream volume is at or below 20% of its maximum, or when headphones are
     * connected. For example, max 15 and current 3 gives 0.2, which warns. A max of 0 skips the
     * ratio.
     */
    private fun checkAudioWarnings() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        val warnings = mutableListOf<String>()
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (max > 0 && current.toFloat() / max.toFloat() <= 0.2f) {
            warnings.add("当前音量较低")
        }
        if (isHeadphoneConnected(audioManager)) {
            warnings.add("请关闭耳机")
        }
        if (warnings.isNotEmpty()) {
            ToastUtils.showShort(warnings.joinToString("，") + "，避免录不到声音")
        }
    }

    /**
     * Wired, Bluetooth A2DP/SCO and USB headset outputs all count as headphones.
     */
    private fun isHeadphoneConnected(audioManager: AudioManager): Boolean {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            when (it.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_USB_HEADSET -> true
                else -> false
            }
        }
    }

    /**
     * `isPlaying` throws `IllegalStateException` when the player is in an invalid state; that case
     * is treated as not playing.
     */
    private fun isPlayingSafely(player: MediaPlayer): Boolean {
        return try {
            player.isPlaying
        } catch (_: Exception) {
            false
        }
    }

    private fun onPreviewPrepared(
        mode: GeneratedPlaybackMode,
        player: MediaPlayer
    ) {
        // Ignores a prepare that finishes after the player was replaced or the mode changed, so
        // stale audio never starts.
        if (previewPlayer !== player || playbackMode != mode) return
        player.start()
    }

    private fun onPreviewCompletion(player: MediaPlayer) {
        if (previewPlayer !== player) return
        stopPlayback()
    }

    /**
     * Returns true in both branches so MediaPlayer does not also call the completion listener
     * after the error.
     */
    private fun onPreviewError(player: MediaPlayer): Boolean {
        if (previewPlayer !== player) return true
        stopPlayback()
        ToastUtils.showShort("音频播放失败")
        return true
    }

    private fun scrollToSelectedVoice(voices: List<VoiceInfoBean>) {
        val index = voices.indexOfFirst { it.id == selectedVoiceId }
        if (index < 0) return
        // Posted so the scroll runs after the adapter has laid out the new list.
        mDataBinding.rvVoice.post { scrollToPosition(index) }
    }

    private fun scrollToPosition(position: Int) {
        (mDataBinding.rvVoice.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(position, 0)
    }

    private fun showPermissionExplain() {
        // Keeps at most one explanation view on screen at a time.
        if (permissionView != null) return
        permissionView = addPermissionExplain(
            this,
            "麦克风权限使用说明",
            "用于语音变声录音，音频仅在本地处理，不会上传或保存至服务器。"
        )
    }

    private fun removePermissionExplain() {
        permissionView?.let { windowContentView(this).removeView(it) }
        permissionView = null
    }

    private fun exitPage() {
        stopRecording()
        finish()
    }

    /**
     * Trimmed text is used for cache keys and button enablement; the character counter uses the
     * untrimmed length.
     */
    private fun getInputText(): String = mDataBinding.etInput.text?.toString()?.trim().orEmpty()

    /**
     * Unlike the example texts, there is no fallback; blank URLs are dropped, and an empty result
     * makes `playExample` show a toast.
     */
    private fun getExampleAudioUrls(voice: VoiceInfoBean?): List<String> =
        voice?.examples?.mapNotNull { it.exampleVoice?.takeIf { url -> url.isNotBlank() } }
            ?: emptyList()

    /**
     * Truncates to 100 characters and moves the cursor to the end; the `setText` call runs the
     * text watcher.
     */
    private fun setInputText(text: String) {
        val value = text.take(100)
        mDataBinding.etInput.setText(value)
        mDataBinding.etInput.setSelection(value.length)
    }

    /**
     * Returns null without a selected voice or with blank text. For example, voice 12 and input "
     * hello " gives "12|hello".
     */
    private fun getCacheKey(): String? {
        val text = getInputText()
        if (selectedVoiceId < 0 || text.isBlank()) return null
        return buildCacheKey(selectedVoiceId, text)
    }

    private fun buildCacheKey(voiceId: Int, text: String): String = "$voiceId|$text"

    private fun getGeneratedVoice(): GeneratedVoice? =
        getCacheKey()?.let { generatedVoices[it] }

    /**
     * Tapping while the preview is playing stops it. Otherwise the preview starts again from the
     * beginning, after recording and example audio are stopped.
     */
    private fun togglePreview() {
        val generatedVoice = getGeneratedVoice() ?: run {
            updateButtons()
            return
        }
        if (playbackMode == GeneratedPlaybackMode.PREVIEW
            && previewPlayer?.let(::isPlayingSafely) == true) {
            stopPlayback()
            return
        }
        stopRecording()
        stopExamplePlayback()
        startPreviewPlayback(generatedVoice.url, GeneratedPlaybackMode.PREVIEW)
    }

    /**
     * Raising the serial makes the still-pending view-model callback fail the check in
     * `onGenerateResult`; the loading state is cleared at once.
     */
    private fun cancelGeneration() {
        if (!generating) return
        generateSerial++
        generating = false
        setGenerating(false)
    }

    /**
     * `updateButtons` runs at the end and sets the same enabled flags from the `generating` field,
     * so callers must assign `generating` before calling this.
     */
    private fun setGenerating(value: Boolean) {
        mDataBinding.flGeneratingLoading.isVisible = value
        mDataBinding.tvStartVoice.isEnabled = !value && getInputText().isNotBlank()
        mDataBinding.tvPreview.isEnabled = !value
        mDataBinding.tvSend.isEnabled = !value
        updateButtons()
    }

    /**
     * The start button is shown only when no cached result exists for the current key; otherwise
     * the preview/send row replaces it. Start stays disabled while generating or when the trimmed
     * text is blank, and its label and background follow the same states.
     */
    private fun updateButtons() {
        val hasGenerated = getGeneratedVoice() != null
        val textBlank = getInputText().isBlank()
        mDataBinding.tvStartVoice.isVisible = !hasGenerated
        mDataBinding.llGeneratedActions.isVisible = hasGenerated
        mDataBinding.tvStartVoice.isEnabled = !generating && !textBlank
        mDataBinding.tvPreview.isEnabled = !generating
        mDataBinding.tvSend.isEnabled = !generating
        mDataBinding.tvStartVoice.text = if (generating) "转换变声中" else "开始变声"
        mDataBinding.tvStartVoice.background = ContextCompat.getDrawable(
            this,
            when {
                generating -> R.drawable.bg_voice_bottom_convert_btn
                !textBlank -> R.drawable.bg_voice_bottom_black_btn
                else -> R.drawable.bg_voice_bottom_disabled_btn
            }
        )
    }

    /**
     * Shows the login dialog only when the config requires login and the user is logged out. The
     * action then runs only if the dialog reports code 0; without the intercept it runs
     * immediately.
     */
    private fun requireLogin(action: () -> Unit) {
        if (GlobalConfig.voiceChangerLoginIntercept() && !GlobalConfig.isLogin()) {
            UserInfoManage.showLoginDialog(this, toast = "请先登录后使用变声器") { code ->
                if (code == 0) action()
            }
            return
        }
        action()
    }

    private fun onUserInfoLoaded(code: Int) {
        // The result code is not checked; the tone list is redrawn either way.
        refreshToneList()
    }

    /**
     * Ignores taps while a request is running and reuses a cached result for the same key without
     * a new request. Otherwise it stops recording and all audio, raises the serial, and captures
     * it and the key for the callback.
     */
    private fun generateSpeech() {
        if (generating) return
        val voice = selectedVoice ?: return ToastUtils.showShort("请选择音色")
        val text = getInputText()
        if (text.isBlank()) return ToastUtils.showShort("请输入文字")
        val cacheKey = buildCacheKey(voice.id, text)
        if (generatedVoices[cacheKey] != null) {
            updateButtons()
            return
        }

        stopRecording()
        stopExamplePlayback()
        stopPlayback()
        // `generating` is set before `setGenerating` so the `updateButtons` call inside it sees
        // the loading state.
        generating = true
        generateSerial++
        val requestSerial = generateSerial
        setGenerating(true)
        TraceManager.trace(
            "变声器功能",
            "变声器声音合成按钮",
            true,
            voice.name
        )
        mViewModel.generateVoiceSpeech(voice.id, text) { code, message, data ->
            onGenerateResult(requestSerial, cacheKey, code, message, data)
        }
    }

    /**
     * Snapshots the current text as the prefix for recognition results and resets the length flag.
     * It then arms a 60-second limit, removing any earlier timer first so only one is pending.
     */
    private fun startRecording() {
        stopExamplePlayback()
        stopPlayback()
        speechBaseText = mDataBinding.etInput.text?.toString().orEmpty()
        maxLengthReached = false
        getSpeechRecognizer().start()
        mainHandler.removeCallbacks(stopRecordingRunnable)
        mainHandler.postDelayed(stopRecordingRunnable, 60_000)
    }

    /**
     * Cancels instead of finishing, discards both pending timers, and resets the UI immediately
     * rather than waiting for the recognizer's `onStop`.
     */
    private fun stopRecording() {
        mainHandler.removeCallbacks(stopRecordingRunnable)
        mainHandler.removeCallbacks(cancelRecordingRunnable)
        speechRecognizer?.cancel()
        recording = false
        mDataBinding.voiceRecordButton.setRecording(false)
        updateRecordingUi(false)
    }

    /**
     * Asks the recognizer to finish so a final result can arrive, then schedules a cancel 800 ms
     * later in case it never stops.
     */
    private fun finishRecordingTask() {
        if (!recording) return
        speechRecognizer?.finishTalking()
        mainHandler.postDelayed(cancelRecordingRunnable, 800)
    }

    private fun cancelSpeechRecognizer() {
        if (recording) {
            speechRecognizer?.cancel()
        }
    }

    private fun updateRecordingUi(recording: Boolean) {
        mDataBinding.tvRecordHint.text = if (recording) "录音中" else "点击按钮开始录音"
        // Green text while recording, dark grey otherwise; the margin and bar settings are
        // reapplied on every call.
        mDataBinding.tvRecordHint.setTextColor(Color.parseColor(if (recording) "#FF2D9E58" else "#FF333333"))
        mDataBinding.tvRecordHint.setTypeface(null, Typeface.BOLD)
        (mDataBinding.tvRecordHint.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.bottomMargin = dp2px(21)
            mDataBinding.tvRecordHint.layoutParams = it
        }
        mDataBinding.audioRecordBars.isVisible = recording
        mDataBinding.audioRecordBars.setBarColor(Color.parseColor("#FF3AB36E"))
        mDataBinding.audioRecordBars.setBarCount(5)
    }

    private fun onRecordClick(view: View) {
        if (checkAntiShake(view.id)) return
        toggleRecording()
    }

    /**
     * A second tap finishes talking instead of cancelling, so the final text is still delivered.
     * Without microphone permission it shows the explanation and requests it; recording then
     * starts from `onRequestPermissionsResult`.
     */
    private fun toggleRecording() {
        if (speechRecognizer?.isRecording() == true || recording) {
            speechRecognizer?.finishTalking()
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            showPermissionExplain()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                2301
            )
            return
        }
        startRecording()
    }

    private fun getSpeechRecognizer(): DoubaoSpeechRecognizer {
        // Creates the recognizer on first use and stores it, so later calls reuse one instance
        // until `onDestroy` releases it. Its callbacks drive the `recording` flag and clear both
        // timers when recognition stops or fails.
        return speechRecognizer ?: DoubaoSpeechRecognizer(this, object : DoubaoSpeechRecognizer.Callback {
            override fun onStart() {
                recording = true
                mDataBinding.voiceRecordButton.setRecording(true)
                updateRecordingUi(true)
            }

            override fun onPartialResult(text: String) {
                onSpeechText(text)
            }

            // Partial and final results are handled the same way: each replaces the text after
            // `speechBaseText`.
            override fun onFinalResult(text: String) {
                onSpeechText(text)
            }

            override fun onError(message: String) {
                recording = false
                mainHandler.removeCallbacks(stopRecordingRunnable)
                mainHandler.removeCallbacks(cancelRecordingRunnable)
                mDataBinding.voiceRecordButton.setRecording(false)
                updateRecordingUi(false)
                ToastUtils.showShort("语音识别失败")
            }

            override fun onStop() {
                recording = false
                mainHandler.removeCallbacks(stopRecordingRunnable)
                mainHandler.removeCallbacks(cancelRecordingRunnable)
                mDataBinding.voiceRecordButton.setRecording(false)
                updateRecordingUi(false)
            }
        }).also { speechRecognizer = it }
    }

    /**
     * For example, a base text of 2 characters plus a 99-character result gives 101 characters:
     * the field shows the first 100, talking is finished once, and the toast is shown once.
     */
    private fun onSpeechText(text: String) {
        val newText = speechBaseText + text
        val value = newText.take(100)
        mDataBinding.etInput.setText(value)
        mDataBinding.etInput.setSelection(value.length)
        if (newText.length >= 100 && !maxLengthReached) {
            maxLengthReached = true
            speechRecognizer?.finishTalking()
            CustomToast.showShort("已达到最大字数")
        }
    }

    /**
     * Tapping the playing voice again stops its example. Otherwise the next URL in round-robin
     * order plays. For example, with three URLs and `exampleIndex` 2, URL 2 plays and the index
     * wraps to 0.
     */
    private fun playExample(voice: VoiceInfoBean) {
        if (toneAdapter.playingId == voice.id) {
            stopExamplePlayback()
            return
        }
        val urls = getExampleAudioUrls(voice)
        if (urls.isEmpty()) {
            ToastUtils.showShort("暂无可播放示例")
            return
        }
        stopRecording()
        stopExamplePlayback()
        stopPlayback()
        // Clamped because the index may come from a voice with more examples than this one.
        val index = exampleIndex.coerceIn(0, urls.lastIndex)
        val url = urls[index]
        exampleIndex = (index + 1) % urls.size
        // Taken after `stopExamplePlayback` has already raised the serial, so only this player's
        // callbacks can match.
        val requestSerial = ++playbackSerial
        toneAdapter.playingId = voice.id
        val mediaPlayer = MediaPlayer()
        examplePlayer = mediaPlayer
        toneAdapter.playingId = voice.id
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { onExamplePrepared(requestSerial, it) }
            mediaPlayer.setOnCompletionListener { onExampleCompletion(requestSerial, it) }
            mediaPlayer.setOnErrorListener { player, _, _ -> onExampleError(requestSerial, player) }
            mediaPlayer.prepareAsync()
        } catch (_: Exception) {
            // The same release-or-stop choice as in `startPreviewPlayback`, for the example
            // player.
            if (examplePlayer === mediaPlayer) stopExamplePlayback() else mediaPlayer.release()
            ToastUtils.showShort("示例音频播放失败")
        }
    }

    private fun onExamplePrepared(requestSerial: Int, player: MediaPlayer) {
        // Ignores a prepare from a replaced player or an older request, so only the latest example
        // starts.
        if (examplePlayer !== player || requestSerial != playbackSerial) return
        player.start()
    }

    private fun onExampleCompletion(requestSerial: Int, player: MediaPlayer) {
        if (examplePlayer !== player || requestSerial != playbackSerial) return
        stopExamplePlayback()
    }

    /**
     * Returns true so the completion listener is not also invoked after an error.
     */
    private fun onExampleError(requestSerial: Int, player: MediaPlayer): Boolean {
        if (examplePlayer !== player || requestSerial != playbackSerial) return true
        stopExamplePlayback()
        ToastUtils.showShort("示例音频播放失败")
        return true
    }

    /**
     * Raises the serial before releasing, and clears the listeners so no callback from this player
     * reaches the activity afterwards. It also clears the adapter's playing marker.
     */
    private fun stopExamplePlayback() {
        playbackSerial++
        examplePlayer?.let { player ->
            try {
                if (player.isPlaying) player.stop()
            } catch (_: Exception) {
            }
            player.setOnPreparedListener(null)
            player.setOnCompletionListener(null)
            player.setOnErrorListener(null)
            player.release()
        }
        examplePlayer = null
        toneAdapter.playingId = -1
    }

    /**
     * Stops the playback service, the send manager and the preview player together, so any call
     * here ends every generated-audio playback path.
     */
    private fun stopPlayback() {
        VoiceChangerPlaybackService.stop(this)
        VoiceChangerSendPlaybackManager.stop()
        previewPlayer?.let { player ->
            try {
                if (player.isPlaying) player.stop()
            } catch (_: Exception) {
            }
            player.setOnPreparedListener(null)
            player.setOnCompletionListener(null)
            player.setOnErrorListener(null)
            player.release()
        }
        previewPlayer = null
        playbackMode = null
    }

    /**
     * Example audio and recording always stop, but armed send playback survives so it can play
     * inside the target app.
     */
    override fun onPause() {
        stopExamplePlayback()
        stopRecording()
        if (playbackMode != GeneratedPlaybackMode.SEND) stopPlayback()
        super.onPause()
    }

    override fun onBackPressed() {
        stopRecording()
        super.onBackPressed()
    }

    override fun onDestroy() {
        removePermissionExplain()
        mainHandler.removeCallbacks(stopRecordingRunnable)
        mainHandler.removeCallbacks(cancelRecordingRunnable)
        // Raising the serial makes a synthesis result that arrives after destruction get ignored.
        generateSerial++
        stopExamplePlayback()
        stopPlayback()
        speechRecognizer?.release()
        speechRecognizer = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // After the subscription flow, user info is reloaded before the list refreshes; otherwise
        // the list is simply redrawn.
        if (pendingUserInfo) {
            pendingUserInfo = false
            UserInfoManage.getUserInfo(::onUserInfoLoaded)
        } else refreshToneList()
    }

    private fun createToneAdapter(): VoiceToneAdapter {
        return VoiceToneAdapter(true, true)
    }

    private fun createPlatformAdapter(): VoiceSupportPlatformAdapter {
        return VoiceSupportPlatformAdapter()
    }

    private fun createDelayAdapter(): VoiceDelayAdapter {
        return VoiceDelayAdapter()
    }
}
