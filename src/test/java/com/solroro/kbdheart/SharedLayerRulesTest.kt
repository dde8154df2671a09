/*
 * Checks on Robolectric how SubscribeDiscountCountdownController counts down, stores its deadline
 * in MMKV and resumes it, and how Gson-parsed HomeBean and NewSpecialOfferBean decide whether an
 * offer counts. Each countdown test registers a callback, advances the main looper's clock and
 * reads the last remaining milliseconds the controller reported. setUp opens the MMKV store before
 * any controller is made.
 */
package com.solroro.kbdheart

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ixrivio.base.utils.MMKVUtil
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.bean.NewSpecialOfferBean
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedLayerRulesTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Runs before every test, so MMKVUtil has a store before any controller reads or writes a
        // stored deadline.
        MMKVUtil.init(app, "shared_layer_test", false)
    }

    /**
     * Returns the last remaining time the controller reported within 200 ms of looper time, or -1
     * if it reported none; a fresh 60 s countdown reads between 59 000 and 60 000.
     */
    private fun lastTick(controller: SubscribeDiscountCountdownController): Long {
        var last = -1L
        controller.registerCountdownTimeCallback { last = it }
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        return last
    }

    @Test
    fun countdownResumesOnlyAStoredDeadline() {
        // The MMKV key that the 19.9 countdown's deadline is read back from below.
        val key = "key_discount_countdown_home_19.9"
        val first = SubscribeDiscountCountdownController()
        first.startCountdown(60, 19.9f, true)
        assertTrue(lastTick(first) in 59_000L..60_000L)
        first.storeCountdownTime()
        first.onDestroy()
        // The stored value is an absolute time in ms: minus the current time it is again about 60
        // 000.
        assertTrue(MMKVUtil.getInformation(key, 0L) - System.currentTimeMillis() in 59_000L..60_000L)

        // A stored deadline 45 s away is resumed, not restarted.
        MMKVUtil.setInformation(key, System.currentTimeMillis() + 45_000L)
        val resumed = SubscribeDiscountCountdownController()
        resumed.startCountdown(60, 19.9f, true)
        assertTrue(lastTick(resumed) in 44_000L..45_000L)
        resumed.onDestroy()

        // A passed deadline, or another price, starts in full.
        MMKVUtil.setInformation(key, System.currentTimeMillis() - 1L)
        val ended = SubscribeDiscountCountdownController()
        ended.startCountdown(60, 19.9f, true)
        // More than 59 000 left means a full 60 s start, not the 45 s or the passed deadline.
        assertTrue(lastTick(ended) > 59_000L)
        ended.onDestroy()
        val other = SubscribeDiscountCountdownController()
        // Same length, price 29.9: the deadline stored under the 19.9 key is not taken up.
        other.startCountdown(60, 29.9f, true)
        assertTrue(lastTick(other) > 59_000L)
        other.onDestroy()
    }

    @Test
    fun countdownStartsOverWhenItEnds() {
        val controller = SubscribeDiscountCountdownController()
        controller.startCountdown(2, 9.9f, false)
        var last = -1L
        controller.registerCountdownTimeCallback { last = it }
        // By 2.5 s a 2 s countdown has run out once; a last tick back in 1 000..2 000 shows it
        // began again instead of stopping.
        shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS)
        assertTrue(last in 1_000L..2_000L)
        controller.onDestroy()
    }

    @Test
    fun offersNeedAProductId() {
        // A productId of a single space counts as no id; setting "p1" makes newbieWelfareExists
        // true.
        val home = Gson().fromJson("""{"newbie_welfare":{"productId":" ","price":9.9}}""", HomeBean::class.java)
        assertFalse(home.newbieWelfareExists())
        home.newbieWelfare?.productId = "p1"
        assertTrue(home.newbieWelfareExists())

        // An empty cid2 is not an Alipay renewal; the value "renew" is.
        val offer = Gson().fromJson("""{"productId":"p2","cid2":""}""", NewSpecialOfferBean::class.java)
        assertFalse(offer.isAliPayRenew)
        offer.cid2 = "renew"
        assertTrue(offer.isAliPayRenew)
    }
}
