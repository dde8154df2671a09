/*
 * Drives the app under Robolectric from launch intents and checks where it lands. Each deep link
 * given to the splash must start both the main screen and the linked screen, and the persona and
 * store links must act on the main screen itself. Screen events and the push heartbeat must reach
 * the stub server. Before each test the stub server is started and the past-guide state is stored;
 * after each test the server is stopped. Started screens are read back from the application
 * shadow's queue of started intents, not run.
 */
package com.solroro.kbdheart.jobs

import android.content.Intent
import android.net.Uri
import androidx.core.app.MainActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import backend.stub.StubServer
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.controller.HeaterManager
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.intimacy.IntimacySettingActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.ui.mykeyboard.MyKeyboardSortDialog
import com.solroro.kbdheart.ui.settings.SettingsActivity
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerTutorialActivity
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

/** Deep links and tracing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class LinksTraceJobsTest {
    /**
     * Holds the server that setUp starts for each test, so tearDown stops that same instance.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppDriver.startServer()
        // Stores the state the app keeps once past agreement and guide, before any launch, so
        // every link enters the app past its first-run screens.
        AppDriver.pastGuide()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The path, query included, is appended unchanged to the fixed scheme and host, so query
     * strings such as agreement_type reach the app as written.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("zhixin_kb://com.solroro.kbdheart$path"))

    /** Launches the splash from a `zhixin_kb://` link and returns the screens the app started. */
    private fun follow(path: String): List<String> {
        // launch returns the splash; the screens it hands the link to are only recorded by the
        // application shadow, not created.
        val splash = AppDriver.launch(link(path))
        // nextStartedActivity removes and returns one intent per call and null once the queue is
        // empty, which ends the sequence. Each call therefore sees only the screens started since
        // the previous link; component!! fails on an implicit intent.
        return generateSequence { shadowOf(splash.application).nextStartedActivity }.map { it.component!!.className }.toList()
    }

    @Test
    fun eachLinkOpensItsScreenFromColdStartAndRunningApp() {
        // linkedMapOf keeps insertion order, so /settings is always the cold-start case and the
        // other links follow in the listed order.
        val routes = linkedMapOf(
            "/settings" to SettingsActivity::class.java, "/webView_path?agreement_type=1" to WebViewActivity::class.java,
            "/subscribe" to VipActivity::class.java, "/activitySubscribe" to VipActivitiesActivity::class.java,
            "/vip_detainment_subscribe" to VipActivity::class.java, "/tryKeyboard" to GuideExperienceActivity::class.java,
            "/voiceChangerSubscribe" to VipActivity::class.java, "/voiceChangerKeyboardGuide" to VoiceChangerTutorialActivity::class.java,
            "/tutorial" to TutorialsActivity::class.java, "/voiceChangerLogin" to LoginActivity::class.java,
            "/user_login" to LoginActivity::class.java, "/no_free_times_to_subscribe" to VipActivity::class.java,
            "/intimacy" to IntimacySettingActivity::class.java, "/notice_subscribe?id=7" to VipActivity::class.java,
            // A trailing '&' and a position that is not a number leave the position out.
            "/subscribe?selectedPos=1&" to VipActivity::class.java, "/activitySubscribe?selectedPos=week" to VipActivitiesActivity::class.java,
        )
        // The first link starts the app cold; the rest reach it while it runs.
        routes.forEach { (path, screen) ->
            val started = follow(path)
            // Checks containment rather than an exact list, so extra screens started on the way do
            // not fail; the message shows the path and what started.
            assertTrue("$path: $started", started.contains(MainActivity::class.java.name) && started.contains(screen.name))
        }
    }

    /** The links that act on the main screen itself: my keyboards over it, and the market tab. */
    @Test
    fun personaAndStoreLinksActOnMainScreen() {
        // next runs the screen the splash started; single() fails unless exactly one sort dialog
        // fragment is on it.
        var main = AppDriver.next(AppDriver.launch(link("/persona"))) as FragmentActivity
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<MyKeyboardSortDialog>().single()
        assertTrue(AppDriver.texts(dialog.requireView()).toString(), AppDriver.texts(dialog.requireView()).contains("暖心学长"))
        // A second launch, with the store link; the pager must end on index 1.
        main = AppDriver.next(AppDriver.launch(link("/store"))) as FragmentActivity
        assertEquals(1, main.findViewById<ViewPager>(R.id.view_page).currentItem)
    }

    @Test
    fun screenEventsAreSentToTraceServerWhileAppInFront() {
        val splash = AppDriver.launch()
        val intent = shadowOf(splash.application).nextStartedActivity
        // Built from the splash's own intent, so the main screen gets whatever extras the splash
        // passed.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        AppDriver.settle()
        AppDriver.tap(main.get(), "我的")
        // Leaving the app sends what is still stored.
        main.pause().stop()
        // Lets the sending run before the server's received events are read.
        AppDriver.settle()
        val events = StubServer.traceEvents().map { it.toString() }
        assertTrue(events.toString(), events.any { it.contains("我的页面") })
    }

    /** A process that starts with the agreement stored sends the push heartbeat. */
    @Test
    fun processStartSendsHeartbeatOnceAgreed() {
        // A fresh process: the heartbeat's statics as when its class loads.
        listOf("heaterStarted", "agreeDeal").forEach {
            // setBoolean with a null receiver works only on static fields; both flags go back to
            // false because statics set by an earlier start would otherwise remain.
            HeaterManager::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(null, false)
        }
        // Calling onCreate again replays process start on the same application object.
        RuntimeEnvironment.getApplication().onCreate()
        AppDriver.settle()
        // Only at least one heartbeat is required, not an exact count.
        assertTrue(StubServer.heartbeats() > 0)
    }
}
