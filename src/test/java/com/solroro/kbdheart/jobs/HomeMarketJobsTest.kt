package com.solroro.kbdheart.jobs

import android.app.Activity
import android.graphics.PointF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.stub.StubServer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.ui.character.CharacterMarketFragment
import com.solroro.kbdheart.ui.home.HomeFragment
import com.solroro.kbdheart.ui.mykeyboard.MyKeyboardSortDialog
import com.solroro.kbdheart.ui.subscribe.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Home, adding characters, my keyboards, intimacy, market, rank, search, each from the launcher on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class HomeMarketJobsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = AppDriver.startServer()
    }

    @After
    fun stop() = server.stop()

    /** MainActivity past the agreement and the guide: the stored state SplashActivity and VipActivitiesActivity set when they end. */
    private fun main(): FragmentActivity = mainController().get()

    private fun mainController(): ActivityController<MainActivity> {
        AppDriver.pastGuide()
        val splash = AppDriver.launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.application).nextStartedActivity).setup()
        AppDriver.settle()
        // MainActivity opens the member-activities page of a non-member on arrival; the jobs start behind it.
        while (started(main.get()) != null) Unit
        passGuide(main.get())
        return main
    }

    /** First-visit guide veils cover the page, or a dialog over it, until the user taps each step away. */
    private fun passGuide(activity: Activity) {
        fun veil(v: View): View? = when {
            v.isShown && v.javaClass.simpleName.endsWith("GuideLayout") -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { veil(v.getChildAt(it)) }
            else -> null
        }
        repeat(5) {
            pause()
            val v = (AppDriver.dialogs(activity) + activity.window.decorView).firstNotNullOfOrNull(::veil) ?: return
            // A veil attached while a list lays out its rows waits for the next layout pass, which a phone's next frame brings.
            v.requestLayout()
            pause()
            AppDriver.touch(v)
        }
    }

    /**
     * The VipActivity [from] started: pay, its agreement, its login gate (phone login by SMS); WeChat is
     * absent, so the order stays unpaid unless [paid] marks it paid before the page comes back. Then closed.
     */
    private fun pay(from: Activity, paid: Boolean) {
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(from.application).nextStartedActivity).setup()
        AppDriver.settle()
        click(vip.get().window.decorView, R.id.tv_vip_action)
        AppDriver.tap(vip.get(), "确定")
        click(AppDriver.dialogs(vip.get()).first(), R.id.fl_phone_login)
        AppDriver.loginBySms(vip.get(), shadowOf(from.application).nextStartedActivity)
        if (paid) StubServer.markLatestPaid(GlobalConfig.userBean!!.userId!!)
        vip.pause()
        AppDriver.settle()
        vip.resume()
        AppDriver.settle()
        vip.get().onBackPressed()
        AppDriver.settle()
        assertTrue(vip.get().isFinishing)
    }

    private fun tab(main: FragmentActivity, name: String) {
        // The main tab bar (the market has a tab_layout of its own).
        click(main.findViewById<View>(R.id.fl_tab), name)
        AppDriver.frames(main, 640) // the pager slides the tab in
        passGuide(main)
    }

    private inline fun <reified T : Fragment> page(main: FragmentActivity): View =
        main.supportFragmentManager.fragments.filterIsInstance<T>().first().requireView()

    private fun texts(root: View) = AppDriver.texts(root)

    /** A user's taps are more than the debounce interval apart. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    /** Touches the view showing [text], as a finger does. */
    private fun click(root: View, text: String) {
        pause()
        AppDriver.touch(AppDriver.find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}"))
    }

    /** Touches the icon [id], as a finger does. */
    private fun click(root: View, id: Int) {
        pause()
        AppDriver.touch(root.findViewById(id))
    }

    /** Touches the action [id] in the list row showing [name]. */
    private fun rowAction(root: View, name: String, id: Int = R.id.tv_status) {
        pause()
        var v: View? = AppDriver.find(root, name) ?: throw AssertionError("no \"$name\" in ${texts(root)}")
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        AppDriver.touch(v!!.findViewById(id))
    }

    private fun started(from: Activity): String? =
        shadowOf(from.application).nextStartedActivity?.component?.className?.substringAfterLast('.')

    /** A new user's keyboards: one more than the nine the app keeps at least. */
    private val defaults = listOf("暖心学长", "温柔学姐", "幽默段子手", "阳光少年", "甜心女友", "成熟大叔", "学霸同桌", "社交达人", "搞笑担当", "情感导师")

    private fun keyboards(main: FragmentActivity): List<String> =
        texts(page<HomeFragment>(main).findViewById(R.id.rv_keyboard))

    private fun runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AppDriver.settle(3)
    }

    @Test
    fun homeShowsDataKeyboardsTopicsAndOpensEntries() {
        val main = main()
        val home = page<HomeFragment>(main)
        // A new user (no order yet) gets the newbie welfare and the promotion icon.
        assertTrue(texts(home).containsAll(listOf("新人福利", "12.00")))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.floating_mx).visibility)
        assertEquals(defaults.take(6), keyboards(main))
        val topics = texts(home.findViewById(R.id.today_reply_list))
        assertTrue(topics.toString(), topics.containsAll(listOf("暖心学长", "已添加", "霸道总裁", "解锁")))
        val entries = listOf(
            "亲密度调节" to "IntimacySettingActivity",
            "体验键盘" to "GuideExperienceActivity",
            "使用教程" to "TutorialsActivity",
            "变声器" to "VoiceChangerActivity",
        )
        for ((text, screen) in entries) {
            click(home, text)
            assertEquals(screen, started(main))
        }
        click(home, "开通会员")
        assertEquals("VipActivity", started(main))
        click(home.findViewById(R.id.in_newbie_welfare), "立即使用")
        assertEquals("VipActivity", started(main))
        click(home, "客服")
        assertEquals("WebViewActivity", started(main))
        // The screenshot banner switches to the screenshot tab (third of the configured tabs).
        click(home, "截图回复")
        assertEquals(2, main.findViewById<ViewPager>(R.id.view_page).currentItem)
    }

    @Test
    fun addCharacterFromHomeAndMarket() {
        val main = main()
        val home = page<HomeFragment>(main)
        // A member-only topic sends a non-member to the subscription page.
        rowAction(home.findViewById(R.id.today_reply_list), "霸道总裁", R.id.tv_action)
        assertEquals("VipActivity", started(main))
        rowAction(home.findViewById(R.id.today_reply_list), "暖心学长", R.id.tv_action)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已添加到我的键盘"))
        tab(main, "人设市场")
        val market = page<CharacterMarketFragment>(main)
        rowAction(market, "知心闺蜜")
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertEquals(defaults + "知心闺蜜", GlobalConfig.keyboardInfoList?.map { it.name })
        rowAction(market, "知心闺蜜")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已添加到我的键盘"))
    }

    @Test
    fun myKeyboardsReorderAndSave() {
        val main = main()
        click(page<HomeFragment>(main), "管理")
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<MyKeyboardSortDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(defaults, texts(list))
        passGuide(main)
        // One of the ten goes; removing is refused at nine.
        pause()
        AppDriver.touch(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_cut))
        AppDriver.settle()
        assertEquals(defaults.drop(1), texts(list))
        passGuide(main)
        pause()
        AppDriver.touch(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_cut))
        assertEquals("最低9个", ShadowToast.getTextOfLatestToast())
        // A long-press drag as ItemTouchHelper reports it: the last tile onto the first.
        val drag = (list.adapter as BaseQuickAdapter<*, *>).draggableModule.itemTouchHelperCallback
        val from = list.findViewHolderForAdapterPosition(2)!!
        drag.onSelectedChanged(from, ItemTouchHelper.ACTION_STATE_DRAG)
        val to = list.findViewHolderForAdapterPosition(0)!!
        if (drag.onMove(list, from, to)) drag.onMoved(list, from, 2, to, 0, 0, 0)
        drag.clearView(list, from)
        AppDriver.settle()
        click(dialog.requireView(), "保存")
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(defaults[3], defaults[1], defaults[2]) + defaults.drop(4).take(3), keyboards(main))
        passGuide(main)
        click(page<HomeFragment>(main), "管理")
        click(main.supportFragmentManager.fragments.filterIsInstance<MyKeyboardSortDialog>().single().requireView(), "去角色市场")
        assertEquals(1, main.findViewById<ViewPager>(R.id.view_page).currentItem)
    }

    @Test
    fun intimacyChosenAndSaved() {
        val main = main()
        click(page<HomeFragment>(main), "亲密度调节")
        var screen = AppDriver.next(main)!!
        val percent = screen.findViewById<TextView>(R.id.tv_intimacy_percent)
        assertEquals("45%好友", percent.text.toString())
        // The carousel's right neighbour is the next stage.
        val carousel = screen.findViewById<View>(R.id.relation_carousel)
        AppDriver.touch(carousel, at = PointF(carousel.width - 5f, carousel.height / 2f))
        runAnimations()
        assertEquals("80%暧昧", percent.text.toString())
        // 完成, the button the wheel draws at its centre.
        click(screen.window.decorView, "完成")
        assertTrue(screen.isFinishing)
        click(page<HomeFragment>(main), "亲密度调节")
        screen = AppDriver.next(main)!!
        assertEquals("80%暧昧", screen.findViewById<TextView>(R.id.tv_intimacy_percent).text.toString())
    }

    @Test
    fun marketShowsFeaturedAndCategoryPages() {
        val main = main()
        tab(main, "人设市场")
        val market = page<CharacterMarketFragment>(main)
        assertEquals(listOf("暖心学长", "温柔学姐", "霸道总裁"),
            listOf(R.id.tv_featured_name_1, R.id.tv_featured_name_2, R.id.tv_featured_name_3).map { market.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("热门", "恋爱", "朋友", "职场", "趣味"), texts(market.findViewById(R.id.tab_layout)))
        click(market, "职场")
        assertTrue(texts(market.findViewById(R.id.view_page)).contains("职场高情商"))
    }

    @Test
    fun marketReloadsOnGenderChange() {
        val main = main()
        tab(main, "人设市场")
        val pages = page<CharacterMarketFragment>(main).findViewById<View>(R.id.view_page)
        assertTrue(texts(pages).contains("元气少女"))
        // The user sets the gender in Mine → personal info; the market then lists what fits it.
        tab(main, "我的")
        click(main.window.decorView, R.id.fl_kb_pre_set)
        val edit = AppDriver.next(main)!!
        click(edit.window.decorView, R.id.cl_gender_female)
        click(edit.window.decorView, R.id.tv_save)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        AppDriver.settle()
        assertTrue(texts(pages).contains("知心闺蜜"))
        assertTrue(!texts(pages).contains("元气少女"))
    }

    /** The order a prepay left unpaid shows on home with its countdown running. */
    @Test
    fun homeShowsUnpaidOrderWithCountdown() {
        val main = mainController()
        click(page<HomeFragment>(main.get()), "开通会员")
        pay(main.get(), paid = false)
        main.pause().resume()
        AppDriver.settle()
        val home = page<HomeFragment>(main.get())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cl_unpaid).visibility)
        val countdown = { ReflectionHelpers.getField<String>(home.findViewById(R.id.tv_unpaid_countdown), "timeText") }
        val first = countdown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(first, first.startsWith("00:2") && first != countdown())
    }

    @Test
    fun marketReloadsOnVipChange() {
        val main = mainController()
        tab(main.get(), "人设市场")
        val market = page<CharacterMarketFragment>(main.get())
        assertEquals("解锁", market.findViewById<TextView>(R.id.tv_featured_add_3).text.toString())
        click(market, R.id.tv_featured_add_3)
        pay(main.get(), paid = true)
        // Back on the market, which reloads as the member type changed while it was away.
        main.pause().resume()
        AppDriver.settle()
        assertEquals("添加", market.findViewById<TextView>(R.id.tv_featured_add_3).text.toString())
    }

    @Test
    fun rankWeekAndMonthWithPodium() {
        val main = main()
        tab(main, "人设市场")
        click(page<CharacterMarketFragment>(main), "排行榜")
        val rank = AppDriver.next(main)!!
        val top = rank.findViewById<View>(R.id.ll_top)
        assertTrue(texts(top).containsAll(listOf("暖心学长", "温柔学姐", "霸道总裁")))
        // An add counts as a use: the month list then leads with it.
        rowAction(rank.findViewById(R.id.rv_rank), "知心闺蜜")
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        click(rank.window.decorView, "月榜")
        assertTrue(texts(top).toString(), texts(top).contains("知心闺蜜"))
    }

    @Test
    fun searchByNameAndAdd() {
        val main = main()
        tab(main, "人设市场")
        click(page<CharacterMarketFragment>(main), "搜索人设")
        val search = AppDriver.next(main)!!
        val root = search.window.decorView
        assertTrue(texts(root.findViewById(R.id.auto_wrap_recommend)).contains("暖心学长"))
        assertTrue(texts(root.findViewById(R.id.rv_hot)).contains("暖心学长"))
        // An empty query is refused: the page stays on its recommendations.
        click(root, "搜索")
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_search_recommend).visibility)
        root.findViewById<EditText>(R.id.et_search).setText("闺蜜")
        click(root, "搜索")
        val results = root.findViewById<View>(R.id.fl_search_result_container)
        assertEquals(listOf("知心闺蜜"), texts(results).filter { it.length == 4 && it.startsWith("知心") })
        rowAction(results, "知心闺蜜")
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
    }
}
