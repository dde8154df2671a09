package com.solroro.kbdheart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.stub.StubServer
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the program as Android would, on the backend stand-in, and prints each screen that comes
 * up (activity, dialogs, visible texts), saving a PNG of each in target/screens. Not part of the
 * test run: `mvn -B test -Dtest=ProgramStart` (add `-Dstart=keyboard` for the input method).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class ProgramStart {
    private val shots = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        val server = StubServer.start(0)
        System.setProperty("kbd.server", server.baseUrl())
        try {
            if (System.getProperty("start") == "keyboard") keyboard() else app()
        } finally {
            server.stop()
        }
    }

    private fun app() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        repeat(12) {
            settle()
            show(activity)
            // A new user accepts the agreement when it is asked.
            val agree = dialogs(activity).firstNotNullOfOrNull { find(it, "同意") }
            if (agree != null) {
                println("  -> taps \"同意\"")
                agree.performClick()
                return@repeat
            }
            val next = shadowOf(activity.application).nextStartedActivity ?: return
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    private fun keyboard() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val field = EditText(host).also { host.setContentView(it); it.requestFocus() }
        val service = Robolectric.buildService(InputService::class.java).create().get()
        val input = service.onCreateInputView()
        service.setInputView(input)
        val info = EditorInfo().also { field.onCreateInputConnection(it) }
        service.onStartInputView(info, false)
        settle()
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        input.layout(0, 0, input.measuredWidth, input.measuredHeight)
        println("== InputService: input view")
        texts(input).forEach { println("  $it") }
        save(input, "InputService")
    }

    /** Lets the network calls (on their own threads) answer and the main looper run their callbacks. */
    private fun settle() {
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        save(activity.window.decorView, activity.javaClass.simpleName)
        dialogs(activity).forEach { root ->
            println("  -- dialog")
            texts(root).forEach { println("    $it") }
            save(root, activity.javaClass.simpleName + "-dialog")
        }
    }

    private fun dialogs(activity: Activity): List<View> {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog }
        return (fragments + ShadowDialog.getShownDialogs().filter(Dialog::isShowing)).distinct()
            .filter(Dialog::isShowing).mapNotNull { it.window?.decorView }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun save(view: View, name: String) {
        if (view.width <= 0 || view.height <= 0) return
        runCatching {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(shots, "%02d-%s.png".format(++shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
