/*
 * Robolectric tests that drive the app from its splash screen through the agreement dialog, the
 * newbie guide, keyboard set-up, trying the keyboard and the main tabs. setUp starts a StubServer
 * for each test and tearDown stops it. Activities the app starts are not run by themselves:
 * started() drains the intents recorded on the shadow application, startedOf picks one of them,
 * and open builds that activity and settles it. Since each drain empties the queue, tests call
 * started() on its own to discard intents they do not check. Later steps read state the app keeps
 * in GlobalConfig and MMKVUtil, so the order of steps within a test matters.
 */
package com.solroro.kbdheart.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.tabChangeLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.stub.StubServer
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.MMKVUtil
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.ui.guide.GuideSetInfoActivity
import com.solroro.kbdheart.ui.guide.InputMethodChoiceActivity
import com.solroro.kbdheart.ui.settings.SettingsActivity
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.valmetia.imemodule.prefs.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Start-up, agreement, newbie guide, keyboard set-up, trying the keyboard, main tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartJobsTest {
    /**
     * Assigned in setUp before each test and stopped in tearDown; being lateinit, reading it
     * before setUp throws.
     */
    private lateinit var server: StubServer
    /**
     * Looked up again on each read; it gives the shadows and system services the tests use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppDriver.startServer()
    }

    @After
    fun tearDown() = server.stop()

    /** The intents the app started since the last call, oldest first. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    /**
     * Needs an explicit intent: the class is loaded from its component name, so an intent without
     * a component throws here. setup() takes the activity through create, start and resume before
     * the looper is settled.
     */
    private fun open(intent: Intent): Activity {
        // The cast is unchecked, so a class that is not an Activity is not caught here but later,
        // in buildActivity.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { AppDriver.settle() }
    }

    /**
     * Returns the latest matching intent and drains all others with it, so for a queue
     * [MainActivity, VipActivitiesActivity], startedOf(MainActivity) also drops the
     * VipActivitiesActivity intent.
     */
    private fun startedOf(type: Class<*>): Intent =
        started().lastOrNull { it.component?.className == type.name } ?: throw AssertionError("${type.simpleName} not started")

    /** Touches [word] where [view] draws it, as a finger taps a link inside a text. */
    private fun touchWord(view: TextView, word: String) {
        // The offset of the word's middle character: for a word six characters long found at index
        // 10, at = 10 + 3 = 13.
        val at = view.text.indexOf(word) + word.length / 2
        // Null until the view has been laid out, so this only works on a view that has already
        // been drawn.
        val layout = view.layout
        val line = layout.getLineForOffset(at)
        // x is the character's horizontal position, shifted by the left padding and the scroll; y
        // is the middle of its line, shifted the same way, which gives a point in the view's own
        // coordinates.
        AppDriver.touch(view, at = PointF(view.totalPaddingLeft + layout.getPrimaryHorizontal(at) - view.scrollX,
            view.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f - view.scrollY))
    }

    /** Taps the guide's 下一步 button, then waits for the page to slide in. */
    private fun nextPage(guide: Activity) {
        AppDriver.touch(guide.findViewById(R.id.tv_next))
        AppDriver.frames(guide)
    }


    /** Lets delayed posts (animations, typing) run on the main looper's clock. */
    private fun pass(ms: Long) {
        // Moves the main looper's clock forward by ms, running each post that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppDriver.settle(5)
    }

    private fun launchMain(): MainActivity {
        // Called before launch; the splash is then expected to have started MainActivity, which is
        // opened and returned.
        AppDriver.pastGuide()
        val splash = AppDriver.launch()
        return open(startedOf(MainActivity::class.java).also { assertNotNull(splash) }) as MainActivity
    }

    private fun closeAccountOnServer() {
        // Counted down on both success and error, so the wait ends whichever way the server
        // answers.
        val done = CountDownLatch(1)
        AppHttp.post("https://api.example/keyboard/user/logoff")
            .upJson(JsonUtils.getCommonParamJSONObject().put("status", 1).toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String>() {
                override fun onSuccess(bean: String?) = done.countDown()
                override fun onError(e: NetException) = done.countDown()
            })
        // Up to 50 waits of 100 ms, about 5 s in all; after each wait that times out the main
        // looper is idled, so work queued there can run while this thread is waiting.
        repeat(50) { if (!done.await(100, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun startOfflineRetryClosedAccountAndDeepLink() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // With no active network at launch, the splash has to offer 重试.
        connectivity.setActiveNetworkInfo(null)
        val splash = AppDriver.launch()
        assertTrue(AppDriver.screen(splash).toString(), AppDriver.screen(splash).contains("重试"))
        // A connected Wi-Fi network is put in place before 重试 is tapped, so the retry finds a
        // network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        AppDriver.tap(splash, "重试")
        AppDriver.tap(splash, "同意")
        startedOf(GuideSetInfoActivity::class.java)
        assertNotNull(GlobalConfig.userBean)

        // The account is closed on the server; the next start offers to cancel the closure.
        closeAccountOnServer()
        // A fresh launch after the closure; the splash now offers 取消注销 instead of the normal
        // start.
        val again = AppDriver.launch()
        assertTrue(AppDriver.screen(again).toString(), AppDriver.screen(again).contains("当前用户已经注销"))
        AppDriver.tap(again, "取消注销")
        startedOf(GuideSetInfoActivity::class.java)

        // A deep link goes to MainActivity, then to its screen.
        MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
        AppDriver.launch(Intent(Intent.ACTION_VIEW, Uri.parse("zhixin_kb://com.solroro.kbdheart/settings")))
        val names = started().map { it.component?.className }
        // VipActivitiesActivity is filtered out so the check holds whether or not the cold-start
        // VIP page is started as well.
        assertEquals(listOf(MainActivity::class.java.name, SettingsActivity::class.java.name), names.filter { it != VipActivitiesActivity::class.java.name })
    }

    /** Natively laid-out text, so a touch on a link's words lands on that link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun agreementLinksDeclineAccept() {
        val splash = AppDriver.launch()
        // The agreement dialog is the one that holds tv_deal.
        val deal = AppDriver.dialogs(splash).firstNotNullOf { it.findViewById<TextView>(R.id.tv_deal) }
        touchWord(deal, "《用户协议》")
        touchWord(deal, "《隐私政策》")
        // Kept in start order, so the first URL belongs to the first word touched.
        val urls = started().filter { it.component?.className == WebViewActivity::class.java.name }
            .map { it.getStringExtra(WebViewActivity.PARAM_URL) }
        assertEquals(2, urls.size)
        assertTrue(urls.toString(), urls == listOf(GlobalConfig.userAgreementUrl, GlobalConfig.privacyAgreement))

        AppDriver.tap(splash, "不同意")
        // Declining finishes the splash and leaves the agreement flag false.
        assertTrue(splash.isFinishing)
        assertFalse(MMKVUtil.getInformation("key_mm_kv_agree_deal", false))

        val second = AppDriver.launch()
        AppDriver.tap(second, "同意")
        assertTrue(MMKVUtil.getInformation("key_mm_kv_agree_deal", false))
        // Discards the intents started by accepting, so they do not stay queued for later.
        started()
        val third = AppDriver.launch()
        // The accepted flag persists, so the third start shows no dialog with 同意.
        assertTrue(AppDriver.dialogs(third).none { AppDriver.find(it, "同意") != null })
    }

    @Test
    fun guidePagesAndGenderProfile() {
        val splash = AppDriver.launch()
        AppDriver.tap(splash, "同意")
        val guide = open(startedOf(GuideSetInfoActivity::class.java)) as GuideSetInfoActivity
        val pager = guide.findViewById<ViewPager>(R.id.viewpager)
        assertTrue(AppDriver.screen(guide).contains("嗨！欢迎来到知心键盘"))
        nextPage(guide)
        // Each 下一步 moves the pager by one page: 0 → 1 → 2.
        assertEquals(1, pager.currentItem)
        nextPage(guide)
        assertEquals(2, pager.currentItem)
        AppDriver.tap(guide, "男")
        assertEquals("男", guide.selectGender)
        AppDriver.tap(guide, "女")
        // Only the last tap counts: 男 then 女 leaves 女, which 开始体验 saves on the user bean and pairs
        // with the move to page 3.
        AppDriver.tap(guide, "开始体验")
        assertEquals(3, pager.currentItem)
        assertEquals("女", GlobalConfig.userBean?.extra?.gender)
    }

    /**
     * The guide's chat played to its end: each highlight tapped once it shows, then the end dialog's button.
     * A frame the chat cancels in onPreDraw is redrawn on a phone; Robolectric's windows are not marked
     * visible, so their cancelled frames are not retried: the test asks for the next frame (requestLayout).
     */
    @Test
    fun guideEndLandsOnMainAndVipPage() {
        val splash = AppDriver.launch()
        AppDriver.tap(splash, "同意")
        val guide = open(startedOf(GuideSetInfoActivity::class.java)) as GuideSetInfoActivity
        nextPage(guide)
        nextPage(guide)
        AppDriver.tap(guide, "开始体验")
        AppDriver.frames(guide)
        val overlay = guide.findViewById<ViewGroup>(R.id.fl_guide_container)
        val chats = guide.findViewById<RecyclerView>(R.id.rv_chats)
        val personas = guide.findViewById<RecyclerView>(R.id.rv_reply)
        var end: View? = null
        // At most 40 rounds of 1.5 s, about 60 s of looper time, for the chat to reach its end
        // dialog.
        for (i in 0 until 40) {
            guide.window.decorView.requestLayout()
            pass(1_500)
            // The end dialog is checked first, so once it shows no further hint is acted on.
            end = AppDriver.dialogs(guide).firstNotNullOfOrNull { it.findViewById(R.id.tv_action) }
            if (end != null) break
            // The overlay's hint says what to tap: the chat's last line, the persona, or 发送.
            val hint = overlay.findViewById<TextView>(R.id.tv_guide_instruction)?.text?.toString() ?: continue
            when {
                // A 点击复制 hint asks for the newest message, the last child of the chat list.
                hint.startsWith("点击复制") -> AppDriver.touch(chats.getChildAt(chats.childCount - 1).findViewById(R.id.tv_message))
                hint.endsWith("点击发送") -> AppDriver.tap(guide, "发送")
                else -> AppDriver.touch(personas.layoutManager!!.findViewByPosition(1)!!.findViewById(R.id.tv_key_name))
            }
        }
        AppDriver.touch(end ?: throw AssertionError("chat did not end: ${AppDriver.screen(guide)}"))
        assertTrue(guide.isFinishing)
        open(startedOf(MainActivity::class.java))
        // Both activities are opened, so their own start-up runs before the next launch.
        open(startedOf(VipActivitiesActivity::class.java))
        AppDriver.launch()
        val next = started().map { it.component?.className }
        // After the guide has ended, a cold start goes to MainActivity and no longer to the guide.
        assertTrue(next.toString(), MainActivity::class.java.name in next && GuideSetInfoActivity::class.java.name !in next)
    }

    @Test
    fun keyboardSetUp() {
        launchMain()
        // Discards what launchMain's start left queued, so the deep link's starts stand alone.
        started()
        AppDriver.launch(Intent(Intent.ACTION_VIEW, Uri.parse("zhixin_kb://com.solroro.kbdheart/user_login")))
        val guide = open(startedOf(GuidePermissionActivity::class.java)) as GuidePermissionActivity
        AppDriver.tap(guide, "开启知心键盘")
        // The next intent after the drain has to be the system's input-method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // The user enables this keyboard in the settings, then chooses it in the picker.
        val ime = InputMethodInfo(app.packageName, InputService::class.java.name, "知心键盘", null)
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        imm.setEnabledInputMethodInfoList(listOf(ime))
        imm.setInputMethodInfoList(listOf(ime))
        // Called directly, as when the user returns from settings, so the page checks its state
        // again.
        guide.onWindowFocusChanged(true)
        assertTrue(AppDriver.screen(guide).toString(), AppDriver.screen(guide).any { it.startsWith("已开启") })
        AppDriver.tap(guide, "切换为知心键盘")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
        // The second check sees this keyboard as default and finishes the page, moving on to
        // GuideExperienceActivity.
        guide.onWindowFocusChanged(true)
        assertTrue(guide.isFinishing)
        startedOf(GuideExperienceActivity::class.java)

        // Built without an intent; the choice screen needs no extras.
        val choice = Robolectric.buildActivity(InputMethodChoiceActivity::class.java).setup().get()
        AppDriver.settle()
        AppDriver.tap(choice, "笔画键盘")
        // Choosing 笔画键盘 stores "stroke" as the pinyin mode.
        assertEquals("stroke", AppPrefs.getInstance().internal.pinyinModeRime.value)
    }

    @Test
    fun tryKeyboard() {
        launchMain()
        started()
        AppDriver.launch(Intent(Intent.ACTION_VIEW, Uri.parse("zhixin_kb://com.solroro.kbdheart/tryKeyboard")))
        val exp = open(startedOf(GuideExperienceActivity::class.java))
        val kb = exp.findViewById<ViewGroup>(R.id.fl_virtual_kb_container)
        // The virtual keyboard container has to be filled before any typing.
        assertTrue(kb.childCount > 0)
        AppDriver.tap(exp, "打开键盘")
        AppDriver.tap(exp, "复制")
        pass(1000)
        val personas = kb.findViewById<RecyclerView>(R.id.rv_reply)
        // Touching the first persona has to put text in the bottom field.
        AppDriver.touch(personas.getChildAt(0))
        val field = exp.findViewById<EditText>(R.id.et_bottom)
        assertTrue(field.text.toString().isNotBlank())
    }

    @Test
    fun mainTabs() {
        // 9_99_99 is 99999; the assertion below expects the update dialog for version 9.99.99.
        StubServer.publishVersion(9_99_99, "9.99.99", false)
        val main = launchMain()
        val pager = main.findViewById<ViewPager>(R.id.view_page)
        // The config lists tabs 0,1,2,4,3.
        assertEquals(5, pager.adapter!!.count)
        assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).containsAll(listOf("首页", "人设市场", "读懂TA", "变声器", "我的")))
        AppDriver.tap(main, "人设市场")
        assertEquals(1, pager.currentItem)
        // postValue hands the value over through the main looper, so settle has to run before the
        // pager shows tab 2.
        tabChangeLiveData.postValue(2); AppDriver.settle()
        assertEquals(2, pager.currentItem)
        // Update dialog once a day, cold-start VIP page as the config asks.
        assertTrue(AppDriver.screen(main).toString(), AppDriver.screen(main).contains("最新版本：9.99.99"))
        assertNotNull(startedOf(VipActivitiesActivity::class.java))
        pass(3_000)
        // The first back press leaves MainActivity open; only the second one finishes it.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
