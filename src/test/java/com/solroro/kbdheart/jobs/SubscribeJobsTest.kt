package com.solroro.kbdheart.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.sdk.HuaWeiAssistActivity
import backend.stub.StubServer
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class SubscribeJobsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppDriver.startServer()
        AppDriver.pastGuide()
    }

    @After
    fun tearDown() = server.stop()

    private fun nextOf(from: Activity, type: Class<*>): Intent {
        while (true) {
            val intent = shadowOf(from.application).nextStartedActivity ?: throw AssertionError("no ${type.simpleName} started")
            if (intent.component?.className == type.name) return intent
        }
    }

    /** Touches the view [id] (an icon or a control without a word of its own), in a dialog first. */
    private fun touch(activity: Activity, id: Int) {
        val view = (AppDriver.dialogs(activity) + activity.window.decorView).firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: throw AssertionError("no view $id: ${AppDriver.screen(activity)}")
        AppDriver.touch(view)
    }

    /** Main (cold start) → tab 我的 → 立即开通 → VipActivity. */
    private fun vipFromMine(): ActivityController<VipActivity> {
        val main = AppDriver.next(AppDriver.launch())!!
        assertTrue(main is MainActivity)
        AppDriver.tap(main, "我的")
        touch(main, R.id.tv_open_vip)
        return Robolectric.buildActivity(VipActivity::class.java, nextOf(main, VipActivity::class.java)).setup()
            .also { AppDriver.settle() }
    }

    /** (The login gate's dialog →) phone login → SMS code → result back to [host]. */
    private fun loginBySms(host: Activity, viaDialog: Boolean = true) {
        if (viaDialog) touch(host, R.id.fl_phone_login)
        AppDriver.loginBySms(host, nextOf(host, LoginActivity::class.java))
    }

    // Member page from Mine, agreement, login gate, WeChat finds no app → retry dialog;
    // the test marks the order paid → on return the app re-queries → VIP user, success, mentor page.
    @Test
    fun subscribeFromMine() {
        val controller = vipFromMine()
        val vip = controller.get()
        val page = AppDriver.screen(vip)
        assertTrue(page.toString(), page.containsAll(listOf("周卡会员", "年卡会员", "帮回不限次", "小鱼")))
        AppDriver.tap(vip, "立即开通")
        AppDriver.tap(vip, "确定") // agreement dialog
        loginBySms(vip)
        assertTrue(GlobalConfig.isLogin())
        // WeChat is not installed: the payment is left unfinished and the retry dialog shows.
        assertTrue(AppDriver.screen(vip).toString(), AppDriver.screen(vip).contains("如您支付遇到问题，可联系客服为您处理"))
        assertTrue(!GlobalConfig.isVip)

        assertNotNull(StubServer.markLatestPaid(GlobalConfig.userBean!!.userId!!))
        controller.pause()
        AppDriver.settle() // away in the payment app for more than the 1.5 s the app waits for
        controller.resume()
        AppDriver.settle()
        assertTrue(GlobalConfig.isVip)
        assertTrue(AppDriver.screen(vip).contains("恭喜开通周卡会员"))
        AppDriver.tap(vip, "提交")
        touch(vip, R.id.iv_img)
        nextOf(vip, WebViewActivity::class.java)

        // On the next cold start the server still knows the member: no promotion page.
        shadowOf(vip.application).clearNextStartedActivities()
        val splash = AppDriver.launch()
        Robolectric.buildActivity(MainActivity::class.java, nextOf(splash, MainActivity::class.java)).setup()
        AppDriver.settle()
        val started = generateSequence { shadowOf(splash.application).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), VipActivitiesActivity::class.java.name !in started)
    }

    // Where the config lets a guest pay first, the paid guest is asked to log in after the
    // success dialog; once logged in, the mentor dialog opens its web page.
    @Test
    fun guestPaysThenLogsIn() {
        StubServer.payLoginIntercept(false)
        val controller = vipFromMine()
        val vip = controller.get()
        AppDriver.tap(vip, "立即开通")
        AppDriver.tap(vip, "确定") // agreement dialog; no login gate: WeChat finds no app → retry dialog
        assertTrue(!GlobalConfig.isLogin() && AppDriver.screen(vip).contains("如您支付遇到问题，可联系客服为您处理"))
        assertNotNull(StubServer.markLatestPaid(GlobalConfig.userBean!!.userId!!))
        controller.pause()
        AppDriver.settle()
        controller.resume()
        AppDriver.settle()
        assertTrue(AppDriver.screen(vip).contains("恭喜开通周卡会员"))
        AppDriver.tap(vip, "提交")
        loginBySms(vip, viaDialog = false) // LoginActivity opens at once, without the login dialog
        assertTrue(GlobalConfig.isLogin() && GlobalConfig.isVip)
        touch(vip, R.id.iv_img)
        nextOf(vip, WebViewActivity::class.java)
    }

    // Alipay (its stand-in answers unpaid) for the month option → retry dialog; closing it
    // offers the pay detainment that matches the option.
    @Test
    fun alipayUnpaidOffersPayDetainment() {
        val vip = vipFromMine().get()
        AppDriver.tap(vip, "支付宝支付")
        AppDriver.tap(vip, "月卡会员")
        AppDriver.tap(vip, "确定") // agreement dialog
        loginBySms(vip)
        assertTrue(AppDriver.screen(vip).contains("如您支付遇到问题，可联系客服为您处理"))
        touch(vip, R.id.iv_close) // the retry dialog's close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the app shows it 72 ms later
        val shown = AppDriver.dialogs(vip).flatMap(AppDriver::texts)
        assertTrue(shown.toString(), shown.any { it.endsWith("会员折后价") } && shown.contains("28.00"))
        assertTrue(!GlobalConfig.isVip)
    }

    // The keyboard's deep link /subscribe?selectedPos=2 opens the member page, which selects
    // the third option and pays for it at once; once the order is paid the year membership shows.
    @Test
    fun deepLinkPreselectsAndPays() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zhixin_kb://com.solroro.kbdheart/subscribe?selectedPos=2"))
        val splash = AppDriver.launch(link)
        val controller = Robolectric.buildActivity(VipActivity::class.java, nextOf(splash, VipActivity::class.java)).setup()
        AppDriver.settle()
        val vip = controller.get()
        loginBySms(vip) // the login gate came up without a tap: the payment started by itself
        assertNotNull(StubServer.markLatestPaid(GlobalConfig.userBean!!.userId!!))
        controller.pause()
        AppDriver.settle()
        controller.resume()
        AppDriver.settle()
        assertTrue(AppDriver.screen(vip).toString(), AppDriver.screen(vip).contains("恭喜开通年卡会员"))
        AppDriver.tap(vip, "提交") // closes it: the dialog keeps a process-wide "showing" flag
    }

    /** Splash → MainActivity (cold start) → VipActivitiesActivity, with MainActivity's controller. */
    private fun promotion(): Pair<ActivityController<MainActivity>, Activity> {
        val splash = AppDriver.launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextOf(splash, MainActivity::class.java)).setup()
        AppDriver.settle()
        return main to AppDriver.next(main.get())!!
    }

    // The cold-start promotion page shows the options grid; after a minute idle it offers the
    // free experience, which opens GuideExperienceActivity.
    @Test
    fun promotionPageOnColdStart() {
        val (_, page) = promotion()
        assertTrue(page is VipActivitiesActivity)
        assertTrue(AppDriver.screen(page).toString(), AppDriver.screen(page).containsAll(listOf("周卡会员", "月卡会员", "立即解锁知心键盘")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        AppDriver.tap(page, "立即体验")
        nextOf(page, GuideExperienceActivity::class.java)
        assertTrue(page.isFinishing)
    }

    /** Promotion page closed, its exit detainment declined: on to the experience page, MainActivity behind it. */
    private fun promotionDeclined(): ActivityController<MainActivity> {
        val (main, page) = promotion()
        AppDriver.tap(page, "关闭")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500)) // the decline control opens after its 3 s countdown
        touch(page, R.id.fl_close)
        nextOf(page, GuideExperienceActivity::class.java)
        return main
    }

    // Closing the promotion page shows the exit detainment; declining it leads on to the
    // experience page, and back on MainActivity the special offer shows and pays through
    // PaymentManager (whose login gate asks a guest to log in first).
    @Test
    fun retentionAfterClosingPromotion() {
        val main = promotionDeclined()
        main.pause().resume()
        AppDriver.settle()
        assertTrue(AppDriver.screen(main.get()).toString(), AppDriver.screen(main.get()).contains("年卡会员限时特价"))
        AppDriver.tap(main.get(), "立即开通")
        assertNotNull(AppDriver.dialogs(main.get()).firstNotNullOfOrNull { it.findViewById<View>(R.id.fl_phone_login) })
    }

    // A special offer priced in cents, on a phone whose decimal separator is a comma, still counts
    // down to its price, after which the price box makes way for the offer.
    @Test
    fun specialOfferInCentsWithCommaSeparator() {
        val main = promotionDeclined()
        GlobalConfig.homeBean!!.specialOfferActivitiesClose!!.apply { price = 19.99f; couponValue = 10f }
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            main.pause().resume()
            AppDriver.settle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
            val box = AppDriver.dialogs(main.get()).firstNotNullOf { it.findViewById<View>(R.id.cl_special_offer_anim_container) }
            assertEquals(0f, box.alpha)
        } finally {
            Locale.setDefault(locale)
        }
    }

    // The member page draws the renewal note the config sends, from its first words.
    @Test
    fun renewalNoteShowsOnMemberPage() {
        val vip = vipFromMine().get()
        AppDriver.frames(vip)
        val note = vip.findViewById<TextView>(R.id.tv_renew_explain)
        assertTrue(note.text.toString(), note.isShown && note.text.startsWith("会员到期前24小时自动续费"))
    }

    // Huawei: on a HUAWEI device with HMS Core but no Huawei ID signed in (IAP answers 60050),
    // the start's env check offers 华为支付; paying asks for the Huawei ID sign-in, which fails
    // (account stand-in), so the order stays unpaid and the app says why.
    @Test
    fun huaweiPayUnpaidWithoutHuaweiId() {
        ShadowBuild.setBrand("HUAWEI")
        ShadowBuild.setManufacturer("HUAWEI")
        val vip = vipFromMine().get()
        AppDriver.tap(vip, "华为支付")
        AppDriver.tap(vip, "立即开通")
        AppDriver.tap(vip, "确定") // agreement dialog
        loginBySms(vip)
        val assist = Robolectric.buildActivity(HuaWeiAssistActivity::class.java, nextOf(vip, HuaWeiAssistActivity::class.java)).setup().get()
        shadowOf(assist).receiveResult(shadowOf(assist).nextStartedActivity, Activity.RESULT_CANCELED, null)
        AppDriver.settle()
        assertTrue(assist.isFinishing && !GlobalConfig.isVip)
        assertEquals("华为账号登录失败", ShadowToast.getTextOfLatestToast())
    }
}
