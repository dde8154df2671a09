package com.solroro.kbdheart.jobs

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.stub.StubServer
import com.ixrivio.base.utils.MMKVUtil
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResultStore
import com.solroro.kbdheart.service.view.CandidateBarView
import com.solroro.kbdheart.service.view.KbViewType
import com.solroro.kbdheart.service.view.KbVipDetainmentView
import com.solroro.kbdheart.service.view.KbVipView
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.character.PersonalSettingActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerPlaybackService
import com.valmetia.imemodule.prefs.AppPrefs
import androidx.core.app.datasupply.GlobalConfig
import com.valmetia.imemodule.keyboard.InputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import com.solroro.kbdheart.adapter.KbScreenshotPickerAdapter
import com.solroro.kbdheart.ui.screenshot.KbScreenshotPermissionActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import voice.view.playback.icon.SineBarsView

/** Keyboard jobs, from InputService's start on a focused text field, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class KeyboardJobsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppDriver.startServer()
    }

    /** Lets [ms] of the app's clock pass (delayed posts run), then settles. */
    private fun later(ms: Long = 600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppDriver.settle()
    }

    @After
    fun tearDown() = server.stop()

    private class Kb(val host: Activity, val field: EditText, val service: InputService, val view: InputView) {
        val text get() = field.text.toString()
        val panel: View get() = view.flContentContainer
        /** The input method's own window, where setInputView puts the VIP panels. */
        val ime: View get() = service.window.window!!.decorView
    }

    /** The app's start-up (splash, agreement) makes the guest user the keyboard works for. */
    private fun startApp(): Activity = AppDriver.launch().also { AppDriver.tap(it, "同意") }

    /** The keyboard's first-use guide stored as seen, as InputService does when that guide ends. */
    private fun keyboardGuideSeen() = MMKVUtil.setInformation("key_new_bie_experience_showed", true)

    /** The keyboard on a field; as in a fresh process, its bar starts on 帮回 (the tab is kept in a static). */
    private fun keyboard(): Kb {
        CandidateBarView.currentKeyType = KbViewType.HELP_REPLAY
        CandidateBarView.defaultKeyType = KbViewType.HELP_REPLAY
        return AppDriver.showKeyboard().let { Kb(it.host, it.field, it.service, it.view as InputView) }
    }

    private fun copy(text: String) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("", text))
    }

    /** Touches the view showing [text]; the touch reaches the card or button around it. */
    private fun tapText(root: View, text: String) {
        later()
        AppDriver.touch(AppDriver.find(root, text) ?: throw AssertionError("no \"$text\" in ${AppDriver.texts(root)}"))
    }

    /** Touches the icon or control [id], which shows no word of its own. */
    private fun tapId(root: View, id: Int) {
        later()
        AppDriver.touch(root.findViewById(id))
    }

    /** Touches the item at [position] of [list], scrolled into the list first as a finger would. */
    private fun touchItem(list: RecyclerView, position: Int) {
        if (list.layoutManager!!.findViewByPosition(position) == null) {
            list.scrollToPosition(position)
            AppDriver.settle()
        }
        AppDriver.touch(list.layoutManager!!.findViewByPosition(position)!!)
    }

    private fun toast(kb: Kb) = kb.view.findViewById<TextView>(com.valmetia.imemodule.R.id.tv_toast).text.toString()

    private fun <T : View> first(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { first(root.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun keysCommitTextAndKeyboardButtonSwitchesPanels() {
        startApp()
        keyboardGuideSeen() // else the first-use guide's veil covers the keyboard and takes the touches
        val kb = keyboard()
        assertEquals(View.VISIBLE, kb.panel.visibility)
        tapId(kb.view, R.id.iv_show_input_method_view)
        assertEquals(View.GONE, kb.panel.visibility)
        tapText(kb.view, "h")
        tapText(kb.view, "i")
        tapText(kb.view, "空格")
        assertEquals("hi ", kb.text)
        tapId(kb.view, R.id.iv_show_input_method_view)
        assertEquals(View.VISIBLE, kb.panel.visibility)
        assertTrue(AppDriver.texts(kb.panel).isNotEmpty())
    }

    @Test
    fun personaReplyReplacesFieldAndSpentUsesOpenVip() {
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        tapText(kb.view, "帮回")
        val list = kb.panel.findViewById<RecyclerView>(R.id.rv_reply)
        shadowOf(kb.host.application).clearNextStartedActivities()
        touchItem(list, list.adapter!!.itemCount - 1)
        assertEquals(PersonalSettingActivity::class.java.name, shadowOf(kb.host.application).nextStartedActivity?.component?.className)
        touchItem(list, 0)
        assertTrue(toast(kb).contains("先复制TA说的话"))
        copy("今天好累")
        tapText(kb.panel, "粘贴")
        assertTrue(AppDriver.texts(kb.panel).contains("今天好累"))
        kb.field.setText("旧的")
        touchItem(list, 0)
        assertTrue(kb.text, kb.text.startsWith("「") && kb.text.contains("今天好累"))
        touchItem(list, 0)
        touchItem(list, 0)
        touchItem(list, 0)
        assertNotNull(first(kb.ime, KbVipView::class.java))
        assertNotNull(KeyboardAiUnlockResultStore.peek())
    }

    /** Persona replies until the free uses are spent (201): the reply is kept, the VIP panel shows. */
    private fun spendReplies(kb: Kb) {
        tapText(kb.view, "帮回")
        copy("周末一起去看电影吗")
        val list = kb.panel.findViewById<RecyclerView>(R.id.rv_reply)
        repeat(4) { touchItem(list, 0) }
    }

    /** A finger's [action] at the centre of [view], through its window. */
    private fun finger(view: View, action: Int) {
        val rect = Rect().also { view.getGlobalVisibleRect(it) }
        val now = SystemClock.uptimeMillis()
        MotionEvent.obtain(now, now, action, rect.exactCenterX(), rect.exactCenterY(), 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
    }

    // The 帮回 panel's delete key: a press the system cancels deletes nothing, a press let go just
    // before deleting repeats deletes one character, and a selection is deleted where it stands.
    @Test
    fun replyPanelDeleteKey() {
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        tapText(kb.view, "帮回")
        val delete = kb.panel.findViewById<View>(R.id.fl_delete)
        kb.field.setText("ab-ab")
        kb.field.setSelection(5)
        finger(delete, MotionEvent.ACTION_DOWN)
        finger(delete, MotionEvent.ACTION_CANCEL)
        later(3000)
        assertEquals("ab-ab", kb.text)
        finger(delete, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
        finger(delete, MotionEvent.ACTION_UP)
        later()
        assertEquals("ab-a", kb.text)
        kb.field.setText("ab-ab")
        kb.field.setSelection(3, 5)
        AppDriver.touch(delete)
        assertEquals("ab-", kb.text)
    }

    @Test
    fun topicPutsServerOpeningLineIntoField() {
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        tapText(kb.view, "开场")
        tapText(kb.view, "我知道了") // the first visit's guide veil
        assertTrue(AppDriver.texts(kb.panel).toString(), AppDriver.texts(kb.panel).contains("破冰"))
        kb.field.setText("旧的")
        tapText(kb.panel, "初次打招呼")
        assertTrue(kb.text, kb.text.startsWith("「初次打招呼」："))
    }

    @Test
    fun settingsChangeLayoutAndSaveIntimacy() {
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        tapId(kb.view, R.id.iv_switch_setting)
        assertTrue(AppDriver.texts(kb.view).containsAll(listOf("使用教程", "亲密度调节")))
        tapId(kb.view, R.id.iv_change_kb_layout)
        tapText(kb.view, "九宫格键盘")
        assertEquals("t9_pinyin", AppPrefs.getInstance().internal.pinyinModeRime.value)
        assertEquals(View.GONE, kb.panel.visibility)
        tapId(kb.view, R.id.iv_switch_setting)
        tapText(kb.view, "亲密度调节")
        val before = GlobalConfig.getUserIntimacy()
        val wheel = kb.view.findViewById<View>(R.id.relation_carousel)
        AppDriver.touch(wheel, at = PointF(wheel.width - 1f, wheel.height / 2f))
        tapText(kb.view, "保存")
        assertEquals("修改成功", toast(kb))
        assertTrue("$before -> ${GlobalConfig.getUserIntimacy()}", GlobalConfig.getUserIntimacy() > before)
    }

    @Test
    fun vipPanelOpensVipPageAndClosingShowsRetention() {
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        spendReplies(kb)
        val vip = first(kb.ime, KbVipView::class.java)!!
        showImeWindow(kb, vip)
        vip.dispatchWindowVisibilityChanged(View.VISIBLE)
        AppDriver.settle()
        assertTrue(vip.findViewById<RecyclerView>(R.id.recycler_view_buy_option).adapter!!.itemCount > 0)
        shadowOf(kb.host.application).clearNextStartedActivities()
        tapText(vip, "立即解锁")
        later()
        val started = shadowOf(kb.host.application).nextStartedActivity
        assertEquals(VipActivity::class.java.name, started?.component?.className)
        tapId(vip, R.id.iv_close)
        val retention = first(kb.ime, KbVipDetainmentView::class.java)!!
        // A quick second tap on its unlock button opens the member page only once.
        val unlock = retention.findViewById<View>(R.id.fl_imm_unlock)
        later()
        AppDriver.touch(unlock)
        AppDriver.touch(unlock)
        later()
        val opened = generateSequence { shadowOf(kb.host.application).nextStartedActivity }.toList()
        assertEquals(opened.toString(), 1, opened.size)
    }

    /** Spent replies → unlock → member page (pays at once; a guest logs in by SMS) → the test marks
     *  the order paid → back from the pay app the page sees it → the keyboard shows again on the field. */
    @Test
    fun paidPurchaseWritesKeptReplyWhenKeyboardShowsAgain() {
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        spendReplies(kb)
        val kept = KeyboardAiUnlockResultStore.peek()!!.fullReply
        val panel = first(kb.ime, KbVipView::class.java)!!
        showImeWindow(kb, panel) // as in the test above: the unlock posts on the panel
        shadowOf(kb.host.application).clearNextStartedActivities()
        tapText(panel, "立即解锁")
        later()
        kb.service.onFinishInputView(false) // the keyboard hid while the member page opened
        val page = Robolectric.buildActivity(VipActivity::class.java, shadowOf(kb.host.application).nextStartedActivity).setup()
        AppDriver.settle()
        val vip = page.get()
        AppDriver.touch(AppDriver.dialogs(vip).firstNotNullOf { it.findViewById<View>(R.id.fl_phone_login) })
        AppDriver.loginBySms(vip, shadowOf(kb.host.application).nextStartedActivity)
        assertNotNull(StubServer.markLatestPaid(GlobalConfig.userBean!!.userId!!))
        page.pause()
        AppDriver.settle()
        page.resume()
        AppDriver.settle()
        assertTrue(GlobalConfig.isVip)
        kb.field.setText("旧的")
        val info = EditorInfo()
        (kb.service.onCreateInputMethodInterface() as InputMethod).startInput(kb.field.onCreateInputConnection(info), info)
        kb.service.onStartInputView(info, false)
        AppDriver.settle()
        assertEquals(kept, kb.text)
        // The panel turned back to the keys.
        assertNull(first(kb.ime, KbVipView::class.java))
        assertTrue(kb.view.isShown)
    }

    /**
     * setInputView put [panel] in the input method's window, which Robolectric can't show (no display
     * area); that window stands below the field instead of the keys, which the panel replaced, shown as
     * the system shows it (its input frame visible).
     */
    private fun showImeWindow(kb: Kb, panel: View) {
        (kb.view.parent as ViewGroup).removeView(kb.view)
        (kb.field.parent as ViewGroup).addView(kb.ime)
        var frame = panel.parent as View
        while (frame !== kb.ime) frame = (frame.parent as View).also { frame.visibility = View.VISIBLE }
        AppDriver.settle()
    }

    /** The device's image store holds one chat screenshot: their message on the left, mine on the right. */
    private fun deviceScreenshot() {
        val img = BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, 200, 300)
        g.color = java.awt.Color.GRAY
        g.fillRect(10, 20, 100, 30)
        g.fillRect(120, 80, 70, 30)
        g.fillRect(10, 150, 90, 30)
        val png = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
                val cols = p ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED)
                return MatrixCursor(cols).apply { if (a == null) addRow(cols.map { if (it == MediaStore.Images.Media._ID) 1L else 1700000000L }) }
            }
            override fun getType(u: Uri) = "image/png"
            override fun insert(u: Uri, v: ContentValues?): Uri? = null
            override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
            override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
    }

    @Test
    fun screenshotPermissionPickerUploadAndReplies() {
        startApp()
        keyboardGuideSeen()
        deviceScreenshot()
        val kb = keyboard()
        tapText(kb.view, "截图")
        tapText(kb.panel, "上传聊天截图")
        val ask = AppDriver.next(kb.host) as KbScreenshotPermissionActivity
        val permission = KbScreenshotPermissionActivity.getRequiredPermission()
        shadowOf(kb.host.application).grantPermissions(permission)
        ask.onRequestPermissionsResult(2107, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppDriver.settle()
        val photos = kb.view.findViewById<RecyclerView>(R.id.rv_picker_photos)
        val adapter = photos.adapter as KbScreenshotPickerAdapter
        touchItem(photos, adapter.photoCount - 1)
        tapText(kb.view, "开始分析")
        val replies = kb.panel.findViewById<RecyclerView>(R.id.rv_screen_shot_replay)
        assertTrue(replies.adapter!!.itemCount > 1)
        val first = kb.text
        assertTrue(first, first.contains("2 条"))
        touchItem(replies, 1)
        assertTrue(kb.text != first && kb.text.isNotEmpty())
        tapText(kb.panel, "换一换")
        assertEquals(first, kb.text)
    }

    @Test
    fun voiceChangerSynthesizesPlaysSendsAndDeletes() {
        // Robolectric's player knows no media; every source is a 2 s clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        startApp()
        keyboardGuideSeen()
        val kb = keyboard()
        tapId(kb.view, R.id.iv_voice_changer)
        kb.field.setText("晚安")
        tapText(kb.panel, "开始变声")
        tapText(kb.panel, "2''")
        assertNotNull(first(kb.panel, SineBarsView::class.java))
        tapText(kb.panel, "发送")
        assertTrue(toast(kb), toast(kb).startsWith("请调高音量"))
        assertEquals(VoiceChangerPlaybackService::class.java.name, shadowOf(kb.host.application).nextStartedService?.component?.className)
        // The record card: title, delete icon, avatar, duration, send.
        AppDriver.touch((AppDriver.find(kb.panel, "发送")!!.parent as ViewGroup).getChildAt(1))
        tapText(kb.panel, "同意")
        assertTrue(AppDriver.texts(kb.panel).contains("这里现在是空空如也"))
    }

    @Test
    fun noUserShowsLoginPromptThatOpensTheApp() {
        val kb = keyboard()
        assertTrue(AppDriver.texts(kb.panel).toString(), AppDriver.texts(kb.panel).any { it.startsWith("登录") })
        tapText(kb.panel, "立即登录")
        val started = shadowOf(kb.host.application).nextStartedActivity
        assertEquals("com.solroro.kbdheart.ui.splash.SplashActivity", started?.component?.className)
    }
}
