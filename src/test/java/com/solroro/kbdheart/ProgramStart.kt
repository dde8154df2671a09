package com.solroro.kbdheart

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.solroro.kbdheart.service.InputService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
        val server = AppDriver.startServer()
        try {
            if (System.getProperty("start") == "keyboard") keyboard() else app()
        } finally {
            server.stop()
        }
    }

    private fun app() {
        var activity = AppDriver.launch()
        repeat(12) {
            show(activity)
            // A new user accepts the agreement when it is asked.
            if (AppDriver.dialogs(activity).any { AppDriver.find(it, "同意") != null }) {
                println("  -> taps \"同意\"")
                AppDriver.tap(activity, "同意")
                return@repeat
            }
            activity = AppDriver.next(activity) ?: return
        }
    }

    private fun keyboard() = show(AppDriver.showKeyboard().host, "InputService")

    private fun show(activity: Activity, name: String = activity.javaClass.name) {
        println("== $name")
        AppDriver.texts(activity.window.decorView).forEach { println("  $it") }
        save(activity.window.decorView, name.substringAfterLast('.'))
        AppDriver.dialogs(activity).forEach { root ->
            println("  -- dialog")
            AppDriver.texts(root).forEach { println("    $it") }
            save(root, activity.javaClass.simpleName + "-dialog")
        }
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
