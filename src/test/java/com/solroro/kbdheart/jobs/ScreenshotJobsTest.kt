package com.solroro.kbdheart.jobs

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.stub.StubServer
import androidx.core.app.datasupply.GlobalConfig
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.ui.screenshot.ScreenshotCategoryActivity
import org.devio.takephoto.multselect.models.Image
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.ui.screenshot.KbScreenshotPermissionActivity
import com.solroro.kbdheart.ui.screenshot.ScreenshotAnalysisIActivity
import com.solroro.kbdheart.ui.screenshot.ScreenshotReplayFragment
import com.solroro.kbdheart.ui.screenshot.mode.ScreenshotHistoryDataManager
import com.solroro.kbdheart.ui.subscribe.VipActivity
import org.devio.takephoto.multselect.ImageSelectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.devio.takephoto.TakePhotoTest
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class ScreenshotJobsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = AppDriver.startServer()
        // MediaStore's images table; Robolectric has no media provider of its own.
        Robolectric.setupContentProvider(TakePhotoTest.MediaProvider::class.java, MediaStore.AUTHORITY)
        // Kept in statics, which outlive a test here.
        ScreenshotHistoryDataManager().cleanCacheList()
    }

    @After
    fun stop() = server.stop()

    /**
     * Past the agreement and the guide: the state SplashActivity and VipActivitiesActivity store when they end;
     * the home's first-visit veil (NewbieGuideView) was seen on an earlier visit.
     */
    private fun main(): FragmentActivity {
        AppDriver.pastGuide()
        AppDriver.pastHomeGuide()
        return AppDriver.next(AppDriver.launch()) as FragmentActivity
    }

    /** A chat screenshot on the device: [bubbles] 1 = the other side (left), 0 = me (right). */
    private fun deviceImage(name: String, vararg bubbles: Int, added: Long = 1000L): String {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val img = BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().run {
            color = Color(0xEDEDED); fillRect(0, 0, 360, 640)
            bubbles.forEachIndexed { i, b ->
                color = if (b == 1) Color.WHITE else Color(0x95EC69)
                fillRect(if (b == 1) 20 else 200, 60 + i * 100, 140, 56)
            }
            dispose()
        }
        val file = File(app.cacheDir, name).also { ImageIO.write(img, "png", it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.DATA, file.path)
            put(MediaStore.Images.Media.DATE_ADDED, added)
        })
        return file.path
    }

    /** Lets network answers arrive and the page's timed steps (render delay, animations) run. */
    private fun await() {
        AppDriver.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AppDriver.settle(5)
    }

    /** A finger on the icon [id] (a control without words). */
    private fun tap(activity: Activity, id: Int) {
        AppDriver.touch(activity.findViewById(id))
        await()
    }

    /** A finger on the words [text]. */
    private fun tapText(activity: Activity, text: String) {
        AppDriver.tap(activity, text)
        await()
    }

    /** Tab "读懂TA" of the main screen. */
    private fun screenshotTab(main: FragmentActivity): ScreenshotReplayFragment {
        tapText(main, "读懂TA")
        return main.supportFragmentManager.fragments.filterIsInstance<ScreenshotReplayFragment>().single()
    }

    /** The system answers the permission request of KbScreenshotPermissionActivity. */
    private fun answerPermission(ask: Activity, grant: Boolean) {
        val request = shadowOf(ask).lastRequestedPermission
        if (grant) shadowOf(ask.application).grantPermissions(*request.requestedPermissions)
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        await()
    }

    /** The picker [host] opened for a result, with its images loaded. */
    private fun picker(host: Activity): Pair<ImageSelectActivity, Intent> {
        val started = startedForResult(host) { it.component?.className == ImageSelectActivity::class.java.name }
            ?: throw AssertionError("no picker opened")
        shadowOf(host.application).peekNextStartedActivity()?.takeIf { it.filterEquals(started.intent) }
            ?.let { shadowOf(host.application).nextStartedActivity }
        assertEquals(ImageSelectActivity::class.java.name, started.intent.component?.className)
        val picker = Robolectric.buildActivity(ImageSelectActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.loadThread.join()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return picker to started.intent
    }

    /** The first activity [host] started for a result that matches [match]; the system's permission prompts are passed over. */
    private fun startedForResult(host: Activity, match: (Intent) -> Boolean) =
        generateSequence { shadowOf(host).nextStartedActivityForResult }.firstOrNull { match(it.intent) }

    /** The next activity [from] started, shown and laid out. */
    private fun next(from: Activity) = AppDriver.next(from)!!.also { await() }

    /** Taps the grid cells [cells] (0 is the camera tile), sends, and hands the result back to [host]. */
    private fun choose(host: Activity, picker: Pair<ImageSelectActivity, Intent>, vararg cells: Int) {
        cells.forEach { AppDriver.touch(picker.first.gridView.getChildAt(it)) }
        AppDriver.tap(picker.first, "发送")
        val result = shadowOf(picker.first)
        shadowOf(host).receiveResult(picker.second, result.resultCode, result.resultIntent)
        await()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun replies(page: Activity): List<String> {
        val list = page.findViewById<android.view.ViewGroup>(R.id.ll_content)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_result).text.toString() }
    }

    @Test
    fun analyseScreenshot() {
        val shot = deviceImage("chat.png", 1, 0, 1)
        val main = main()
        screenshotTab(main)
        // No image access yet: the permission screen asks the system.
        AppDriver.tap(main, upload)
        val ask = AppDriver.next(main) as KbScreenshotPermissionActivity
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(ask).lastRequestedPermission.requestedPermissions.first())
        answerPermission(ask, grant = true)
        // One image: the device's screenshot (cells: camera, the server's two examples, then it).
        choose(main, picker(main), 3)
        val page = AppDriver.next(main) as ScreenshotAnalysisIActivity
        await()
        assertTrue(text(page, R.id.tv_ai_judgement), text(page, R.id.tv_ai_judgement).startsWith("截图 360×640，对方 2 条、你 1 条消息，最后一条来自对方"))
        assertEquals(3, replies(page).size)
        assertEquals(View.GONE, page.findViewById<View>(R.id.cl_unlock_overlay).visibility)
        val history = ScreenshotHistoryDataManager().getHistoryList()
        assertEquals(shot, history.single().imgPath)

        // Regenerate (second free use), then upload one of the server's examples (third).
        tapText(page, "重新生成")
        assertEquals(3, replies(page).size)
        tapText(page, "上传新截图")
        choose(page, picker(page), 1)
        assertTrue(text(page, R.id.tv_ai_judgement).startsWith("截图 360×640，对方 3 条、你 1 条消息"))
        // Each upload is a new entry, newest first: the example, the regenerated, the first.
        val entries = ScreenshotHistoryDataManager().getHistoryList()
        assertEquals(3, entries.size)
        assertTrue(entries[0].imgUrl!!.contains("example-1"))

        // Free uses spent: the result shows behind the unlock overlay, which opens the VIP page.
        tapText(page, "重新生成")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_unlock_overlay).visibility)
        tapText(page, "立即解锁")
        assertEquals(VipActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun deniedPermissionGoesThroughSettings() {
        deviceImage("chat.png", 1)
        val main = main()
        screenshotTab(main)
        AppDriver.tap(main, upload)
        answerPermission(AppDriver.next(main)!!, grant = false)
        assertEquals(null, startedForResult(main) { it.component?.className == ImageSelectActivity::class.java.name })
        // Denied once: the next tap offers the settings instead of asking again.
        tapText(main, upload)
        tapText(main, "去开启")
        val ask = AppDriver.next(main)!!
        val settings = startedForResult(ask) { it.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS }!!.intent
        shadowOf(ask.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(ask).receiveResult(settings, Activity.RESULT_CANCELED, null)
        await()
        assertEquals(4, picker(main).first.gridView.childCount)
    }

    @Test
    fun historyListsReopensAndClears() {
        deviceImage("chat.png", 1, 0, 1)
        val main = main()
        screenshotTab(main)
        AppDriver.tap(main, upload)
        answerPermission(AppDriver.next(main)!!, grant = true)
        choose(main, picker(main), 3)
        val page = AppDriver.next(main)!!
        await()
        tapText(page, "上传新截图")
        choose(page, picker(page), 1)
        tap(page, R.id.iv_back)

        tapText(main, "历史记录")
        val history = next(main)
        val list = history.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_history)
        assertEquals(2, list.adapter!!.itemCount)
        // Without the network, the newest (the example) opens with its stored result.
        server.stop()
        AppDriver.touch(list.getChildAt(0))
        await()
        val reopened = next(history)
        assertTrue(text(reopened, R.id.tv_ai_judgement).startsWith("截图 360×640，对方 3 条、你 1 条消息"))
        assertEquals(3, replies(reopened).size)

        tap(history, R.id.iv_del)
        tapText(history, "确定")
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(AppDriver.screen(history).contains("暂无历史记录"))
        assertTrue(ScreenshotHistoryDataManager().getHistoryList().isEmpty())
    }

    @Test
    fun historyKeepsNineNewestAndMergesSameImage() {
        val history = ScreenshotHistoryDataManager()
        (1..10).forEach { history.add(ScreenShotAnalysisResultBean(imgUrl = "u$it", aiTip = "t$it")) }
        history.add(ScreenShotAnalysisResultBean(imgUrl = "u5", aiTip = "again"))
        history.cleanCacheList()
        val stored = history.getHistoryList()
        assertEquals((10 downTo 2).map { "u$it" }, stored.map { it.imgUrl })
        assertEquals("again", stored[5].aiTip)
        // After a new start (nothing held in memory) a new analysis joins the stored ones.
        history.cleanCacheList()
        history.add(ScreenShotAnalysisResultBean(imgUrl = "u11", aiTip = "t11"))
        assertEquals((11 downTo 3).map { "u$it" }, history.getHistoryList().map { it.imgUrl })
    }

    @Test
    fun categoryIsChosenAndReturned() {
        val main = main()
        GlobalConfig.screenShotCategoryList.clear()
        // Nothing in the app starts this page; it is opened as its caller would, for a result.
        val open = { Intent(main, ScreenshotCategoryActivity::class.java).putExtra("categoryName", "温柔学姐") }
        main.startActivityForResult(open(), 7)
        val page = next(main)
        assertEquals(listOf("暖心学长", "温柔学姐", "幽默段子手"), AppDriver.screen(page).filter { it in names })
        tapText(page, "幽默段子手")
        val result = shadowOf(page)
        assertEquals(101, result.resultCode)
        assertEquals("幽默段子手", (result.resultIntent.getSerializableExtra("category") as ScreenShotCategoryBean).name)
        // Loaded once, the categories come from the cache.
        server.stop()
        main.startActivityForResult(open(), 7)
        assertEquals(3, AppDriver.screen(next(main)).count { it in names })
    }

    private val names = setOf("暖心学长", "温柔学姐", "幽默段子手")

    /** The words of the tab's upload button. */
    private val upload = "上传聊天截图"

    @Test
    fun pickerListsDeviceImagesAndReturnsTheChosenOne() {
        val older = deviceImage("a.png", 1, added = 1000L)
        val newer = deviceImage("b.png", 0, added = 2000L)
        val main = main()
        screenshotTab(main)
        AppDriver.tap(main, upload)
        answerPermission(AppDriver.next(main)!!, grant = true)
        val (picker, _) = picker(main)
        // Camera tile, the server's two examples, then the device's images newest first.
        assertEquals(5, picker.gridView.childCount)
        assertEquals(listOf(newer, older), picker.images.drop(3).map { it.path })
        // One image allowed: a second tap replaces the first choice.
        AppDriver.touch(picker.gridView.getChildAt(3))
        AppDriver.touch(picker.gridView.getChildAt(4))
        AppDriver.tap(picker, "发送")
        val images = shadowOf(picker).resultIntent.getParcelableArrayListExtra<Image>("images")!!
        assertEquals(listOf(older), images.map { it.path })
    }
}
