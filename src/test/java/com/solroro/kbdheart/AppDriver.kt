package com.solroro.kbdheart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.sdk.HuaWeiHelper
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.NewSpecialOfferDialog
import backend.stub.StubServer
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.utils.MMKVUtil
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.ui.splash.SplashActivity
import kotlinx.coroutines.Job
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.ArrayDeque

/**
 * Drives the program as a user would, on the backend stand-in: starts the server and points the
 * app at it, launches the splash from the launcher intent, follows each activity the app starts,
 * reads and taps what a screen shows.
 */
object AppDriver {

    /**
     * A fresh backend for each test; the app reaches it through the `kbd.server` setting. Robolectric
     * keeps statics between tests and restarts its clock: what the app holds in memory from an
     * earlier test (user, config, identity, the tap guard's last taps, TraceManager's store, queued
     * events and state, the signed-in Huawei ID and Huawei env flag, the special offer's showing flag)
     * is dropped, as in a fresh process.
     */
    fun startServer(): StubServer {
        GlobalConfig.userBean = null
        GlobalConfig.homeBean = null
        GlobalConfig.configBean = null
        GlobalConfig.vipType = 0
        JsonUtils.userId = null
        JsonUtils.removeXid()
        HuaWeiHelper.authAccount = null
        HuaWeiHelper.preCheckEnv() // Robolectric's brand again (not HUAWEI): the env flag drops
        NewSpecialOfferDialog::class.java.getDeclaredField("specialOfferDialogShowing").apply { isAccessible = true }.set(null, false)
        (Class.forName("com.ixrivio.base.utils.CommonUtilKt").getDeclaredField("lastClicks")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val trace = { name: String -> TraceManager::class.java.getDeclaredField(name).apply { isAccessible = true } }
        (trace("reportLoop").get(null) as Job?)?.cancel()
        (trace("startupPendingEvents").get(null) as ArrayDeque<*>).clear()
        listOf("hasInit" to false, "appForeground" to false, "keyboardVisible" to false, "store" to null, "reporter" to null, "reportLoop" to null)
            .forEach { (name, value) -> trace(name).set(null, value) }
        return StubServer.start(0).also { System.setProperty("kbd.server", it.baseUrl()) }
    }

    /** The stored state the app sets when the user agrees (SplashActivity) and the guide's set-info ends. */
    fun pastGuide() {
        MMKVUtil.setInformation("key_mm_kv_agree_deal", true)
        MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
    }

    /** The home page's first-visit veil stored as passed, as NewbieGuideView stores it once seen. */
    fun pastHomeGuide() = MMKVUtil.setInformation("key_new_bie_home_showed", true)

    /**
     * Lets [ms] pass frame by frame, the window drawn each 16 ms as on a phone: a pager slides its
     * page in while it is drawn, and Robolectric draws no frames of its own.
     */
    fun frames(activity: Activity, ms: Long = 800) {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat((ms / 16).toInt()) {
            activity.window.decorView.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        settle(5)
    }

    /** Lets network calls (on their own threads) answer and the main looper run their callbacks. */
    fun settle(rounds: Int = 30) = repeat(rounds) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): Activity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get().also { settle() }

    /** The next activity the app started from [from], created and shown; null when none. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity): Activity? {
        val intent = shadowOf(from.application).nextStartedActivity ?: return null
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** The root views of the dialogs showing over [activity]. */
    fun dialogs(activity: Activity): List<View> {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog }
        return (fragments + ShadowDialog.getShownDialogs()).distinct()
            .filter(Dialog::isShowing).mapNotNull { it.window?.decorView }
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every text on screen: the activity's and its dialogs'. */
    fun screen(activity: Activity): List<String> =
        texts(activity.window.decorView) + dialogs(activity).flatMap(::texts)

    /** The view showing [text]: where several do, the first that is on screen (not on a page beside it), else the first. */
    fun find(view: View, text: String): View? =
        showing(view, text).let { all -> all.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: all.firstOrNull() }

    private fun showing(view: View, text: String): List<View> = when {
        view is TextView && view.isShown && view.text?.toString()?.trim() == text -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { showing(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Taps the view showing [text], in a dialog first, then in the activity. */
    fun tap(activity: Activity, text: String) {
        val target = (dialogs(activity) + activity.window.decorView).firstNotNullOfOrNull { find(it, text) }
            ?: throw AssertionError("no \"$text\" on screen: ${screen(activity)}")
        touch(target)
    }

    /**
     * Taps [view] as a finger does: where it lies below the fold of its scroll view, the user scrolls
     * it up first; then a touch (down, then up 50 ms later) at the centre of its on-screen
     * rectangle, or at [at] (px inside the view) where given, dispatched to its window, reaches
     * whatever view lies there. Fails when the view is hidden, 0 px, or outside the window.
     */
    fun touch(view: View, at: PointF? = null) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        assertTrue("not shown: ${name(view)}", view.isShown)
        assertTrue("0 px: ${name(view)} ${view.width}x${view.height}", view.width > 0 && view.height > 0)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        looper.idle()
        val rect = Rect()
        assertTrue("outside the window: ${name(view)}", view.getGlobalVisibleRect(rect) && !rect.isEmpty)
        val point = at?.let { p -> IntArray(2).also(view::getLocationInWindow).let { PointF(it[0] + p.x, it[1] + p.y) } }
            ?: PointF(rect.exactCenterX(), rect.exactCenterY())
        val down = SystemClock.uptimeMillis()
        val send = { action: Int ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, point.x, point.y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofMillis(50))
        send(MotionEvent.ACTION_UP)
        settle()
    }

    private fun name(view: View): String =
        (if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null)
            ?: (view as? TextView)?.text?.toString() ?: view.toString()

    /** Phone login by SMS on the LoginActivity that [host] started with [gate]; its result goes back to [host]. */
    fun loginBySms(host: Activity, gate: Intent) {
        val phone = "13800138000"
        val login = Robolectric.buildActivity(LoginActivity::class.java, gate).setup().get().also { settle() }
        login.findViewById<EditText>(R.id.et_mobile).setText(phone)
        touch(login.findViewById(R.id.tv_get_verify))
        tap(login, "同意")
        login.findViewById<EditText>(R.id.et_verify_code).setText(StubServer.smsCode(phone))
        settle()
        assertTrue(login.isFinishing)
        shadowOf(host).receiveResult(gate, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        settle()
    }

    class Keyboard(val host: Activity, val field: EditText, val service: InputService, val view: View)

    /**
     * InputService created, its input view below a focused field, as on a phone; as Android does, the
     * field's connection reaches the service (InputMethod.startInput) before the input view starts.
     */
    fun showKeyboard(): Keyboard {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = LinearLayout(host).apply { orientation = LinearLayout.VERTICAL }
        val field = EditText(host)
        screen.addView(field)
        host.setContentView(screen)
        field.requestFocus()
        val service = Robolectric.buildService(InputService::class.java).create().get()
        val input = service.onCreateInputView()
        screen.addView(input)
        val info = EditorInfo()
        val connection = field.onCreateInputConnection(info)
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        service.onStartInputView(info, false)
        settle()
        return Keyboard(host, field, service, input)
    }
}
