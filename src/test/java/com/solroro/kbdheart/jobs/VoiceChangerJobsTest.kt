package com.solroro.kbdheart.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import backend.stub.StubServer
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerDetailActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerPlaybackService
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerTutorialActivity
import com.velvinor.kpler.FKerVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class VoiceChangerJobsTest {
    private lateinit var server: StubServer
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        server = AppDriver.startServer()
        AppDriver.pastGuide()
        // The host's media player: every source plays one second; players are kept to check.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    /** A user's taps are more than the double-tap guard's second apart. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    @After
    fun tearDown() = server.stop()

    /**
     * MainActivity; the offer page it opens over itself on start (another job) is left closed, and the
     * home's first-visit veil (NewbieGuideView) was seen on an earlier visit.
     */
    private fun main(): Activity {
        AppDriver.pastHomeGuide()
        return expect(AppDriver.launch(), MainActivity::class.java).also {
            while (shadowOf(it.application).nextStartedActivity != null) Unit
        }
    }

    private fun <T : Activity> expect(from: Activity, type: Class<T>): T =
        AppDriver.next(from).also { assertEquals(type, it?.javaClass) } as T

    /** A finger on the words [text] in [root]: a list row, a tab or a button. */
    private fun tapItem(root: View, text: String) {
        val view = AppDriver.find(root, text) ?: throw AssertionError("no \"$text\": ${AppDriver.texts(root)}")
        pause()
        AppDriver.touch(view)
    }

    /** A finger on the words [text] of a button of [activity]. */
    private fun click(activity: Activity, text: String) = tapItem(activity.window.decorView, text)

    /** A finger on the control [id] that shows an icon, no words. */
    private fun click(activity: Activity, id: Int) {
        pause()
        AppDriver.touch(activity.findViewById(id))
    }

    private fun detailFromHome(voice: String): VoiceChangerDetailActivity {
        val main = main()
        click(main, R.id.fl_voice_changer)
        val list = expect(main, VoiceChangerActivity::class.java)
        tapItem(list.window.decorView, voice)
        return expect(list, VoiceChangerDetailActivity::class.java)
    }

    private fun type(detail: Activity, text: String) {
        detail.findViewById<EditText>(R.id.et_input).setText(text)
        AppDriver.settle()
    }

    @Test
    fun voiceChangerSynthesizesPreviewsAndSendsIntoTheChosenApp() {
        val detail = detailFromHome("温柔女声")
        val screen = AppDriver.screen(detail)
        assertTrue(screen.toString(), screen.containsAll(listOf("女声", "温柔女声", "微信", "QQ")))

        // An empty text is refused: the start button is disabled, so a tap makes no request and it stays.
        type(detail, "")
        assertTrue(!detail.findViewById<View>(R.id.tv_start_voice).isEnabled)
        click(detail, "开始变声")
        assertTrue(detail.findViewById<View>(R.id.tv_start_voice).isShown)
        assertTrue(!detail.findViewById<View>(R.id.ll_generated_actions).isShown)

        type(detail, "晚上一起吃饭吧")
        click(detail, "开始变声")
        assertTrue(detail.findViewById<View>(R.id.ll_generated_actions).isShown)
        assertTrue(!detail.findViewById<View>(R.id.tv_start_voice).isShown)

        click(detail, "试听")
        val preview = players.last()
        assertEquals(ShadowMediaPlayer.State.STARTED, preview.state)

        // WeChat (the config's first platform) is not installed yet.
        click(detail, "发送")
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())

        val pm = shadowOf(detail.packageManager)
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" } })
        tapItem(detail.window.decorView, "5秒")
        click(detail, "发送")
        assertEquals("com.tencent.mm", shadowOf(detail.application).nextStartedActivity.component?.packageName)

        // In WeChat the keyboard comes up on its chat field: the audio plays in the background.
        val service = Robolectric.buildService(InputService::class.java).create().get()
        service.onCreateInputView()
        service.onStartInputView(EditorInfo().apply { packageName = "com.tencent.mm" }, false)
        AppDriver.settle()
        val playback = shadowOf(detail.application).nextStartedService
        assertEquals(VoiceChangerPlaybackService::class.java.name, playback.component?.className)
        val url = playback.getStringExtra("extra_url")!!
        assertEquals(DataSource.toDataSource(url), preview.dataSource)
        assertEquals(5000L, playback.getLongExtra("extra_delay_millis", 0))
    }

    @Test
    fun tabFourListsTheVoicesAndOpensTheDetail() {
        val main = main()
        tapItem(main.findViewById(R.id.fl_tab), "变声器") // the tab, not the home page's 变声器 entry
        val list = main.findViewById<View>(R.id.category_container)
        assertTrue(AppDriver.texts(list).containsAll(listOf("新上线", "女声", "男声", "趣味", "机器人")))
        tapItem(list, "低沉男声")
        val detail = expect(main, VoiceChangerDetailActivity::class.java)
        assertEquals("晚安，做个好梦", detail.findViewById<EditText>(R.id.et_input).text.toString())
    }

    @Test
    fun aVipVoiceOpensTheSubscriptionAndTheSameTextIsSynthesizedOnce() {
        val detail = detailFromHome("温柔女声")
        type(detail, "早点睡")
        click(detail, "开始变声")
        // Back on the same voice and text, the cached audio is offered again without a request.
        tapItem(detail.window.decorView, "御姐")
        assertTrue(detail.findViewById<View>(R.id.tv_start_voice).isShown)
        tapItem(detail.window.decorView, "温柔女声")
        assertTrue(detail.findViewById<View>(R.id.ll_generated_actions).isShown)

        // 御姐 is for members only: the server answers 202.
        tapItem(detail.window.decorView, "御姐")
        click(detail, "开始变声")
        assertEquals(VipActivity::class.java.name, shadowOf(detail.application).nextStartedActivity.component?.className)
    }

    @Test
    fun theLoginGateStopsSynthesisWhenTheConfigAsksForIt() {
        val detail = detailFromHome("温柔女声")
        // The stand-in's config does not ask for it: set the flag as a config that asks would.
        GlobalConfig.configBean!!.voiceChangerLoginIntercept = true
        click(detail, "开始变声")
        assertEquals("请先登录后使用变声器", ShadowToast.getTextOfLatestToast())
        assertTrue(!detail.findViewById<View>(R.id.ll_generated_actions).isShown)
        assertTrue(AppDriver.dialogs(detail).isNotEmpty())
    }

    @Test
    fun speechWithNothingRecognizedLeavesTheText() {
        val detail = detailFromHome("温柔女声")
        shadowOf(detail.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        click(detail, R.id.voice_record_button)
        assertEquals("语音识别失败", ShadowToast.getTextOfLatestToast())
        assertEquals("你好呀，今天也要开心哦", detail.findViewById<EditText>(R.id.et_input).text.toString())
        assertEquals("点击按钮开始录音", detail.findViewById<TextView>(R.id.tv_record_hint).text.toString())
    }

    private fun tutorialFromLink(beforeOpen: () -> Unit = {}): Activity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zhixin_kb://com.solroro.kbdheart/voiceChangerKeyboardGuide"))
        val app = shadowOf(AppDriver.launch(link).application)
        // The link opens MainActivity and, over it, the tutorial.
        val started = generateSequence { app.nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == MainActivity::class.java.name })
        val intent = started.single { it.component?.className == VoiceChangerTutorialActivity::class.java.name }
        beforeOpen()
        return Robolectric.buildActivity(VoiceChangerTutorialActivity::class.java, intent).setup().get().also { AppDriver.settle() }
    }

    @Test
    fun tutorialShowsTheConfigStepsAndPlaysItsVideo() {
        val tutorial = tutorialFromLink()
        val screen = AppDriver.screen(tutorial)
        assertTrue(screen.toString(), screen.containsAll(listOf("选择音色", "在键盘里输入想说的话", "键盘里变声")))
        tapItem(tutorial.window.decorView, "键盘里变声")
        val player = (tutorial.findViewById<ViewGroup>(R.id.fl_video_host)).getChildAt(0) as FKerVideoView
        assertTrue(shadowOf(player.videoView).videoPath.orEmpty().isNotEmpty())
    }

    @Test
    fun tutorialFallsBackToItsOwnStepsWithoutConfig() {
        // A config with no keyboard tutorial, as a server without one sends.
        val tutorial = tutorialFromLink { GlobalConfig.configBean!!.voiceChangerTutorialKb = null }
        assertTrue(AppDriver.screen(tutorial).containsAll(listOf("开启键盘权限", "发送变声内容")))
    }
}
