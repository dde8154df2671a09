package com.solroro.kbdheart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.core.app.datasupply.GlobalConfig
import backend.stub.StubServer
import com.solroro.kbdheart.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Drives the program as a user would, on the backend stand-in: starts the server and points the
 * app at it, launches the splash from the launcher intent, follows each activity the app starts,
 * reads and taps what a screen shows.
 */
object AppDriver {

    /**
     * A fresh backend for each test; the app reaches it through the `kbd.server` setting. The app's
     * user held in memory from an earlier test is dropped, as a fresh process would start.
     */
    fun startServer(): StubServer {
        GlobalConfig.userBean = null
        return StubServer.start(0).also { System.setProperty("kbd.server", it.baseUrl()) }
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

    fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text?.toString()?.trim() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text], in a dialog first, then in the activity. */
    fun tap(activity: Activity, text: String) {
        val target = (dialogs(activity) + activity.window.decorView).firstNotNullOfOrNull { find(it, text) }
            ?: throw AssertionError("no \"$text\" on screen: ${screen(activity)}")
        target.performClick()
        settle()
    }
}
