/*
 * Walks the mine tab and what it opens: settings, about and its back door, forced update, web
 * pages, tutorials and feedback. Each test taps on-screen words or view ids, then checks which
 * activity was started, what text shows and what the stub server received. A tap only queues an
 * intent on the application shadow; AppDriver.next or nextController then builds and runs the
 * activity from it. The companion helpers serve every test here. openMain reaches the main screen
 * with first-run state stored and the start queue drained, and tap and click idle the main looper
 * a second before each touch so the app's repeat-tap guard lets it through.
 */
package com.solroro.kbdheart.jobs

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.Manifest
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.app.MainActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.app.datasupply.GlobalConfig
import backend.stub.StubServer
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.getAppVersionName
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.ui.AboutActivity
import com.solroro.kbdheart.ui.BackDoorActivity
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.feedback.FeedBackActivity
import com.solroro.kbdheart.ui.settings.SettingsActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.ui.userinfo.UserInfoEditActivity
import com.velvinor.kpler.FKerVideoView
import org.devio.takephoto.TakePhotoTest
import org.devio.takephoto.multselect.ImageSelectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Mine, settings, about, back door, update, feedback, tutorials, web pages, customer service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class MineSettingsJobsTest {
    /**
     * Holds the server that setUp starts, so tearDown stops that same instance.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppDriver.startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun mineShowsUserAndOpensEachEntry() {
        val main = openMine()
        // The expected name and id come from the stored user bean, so the check follows whatever
        // user the app holds; !! fails the test if none is stored.
        val user = GlobalConfig.userBean!!
        val screen = AppDriver.screen(main)
        // containsAll ignores order and any extra text on the screen.
        assertTrue(screen.toString(), screen.containsAll(listOf(user.nickName, user.userId, "成为会员", "立即开通")))
        // Tapping the id copies it; the clipboard's first item must equal the id exactly.
        tap(main, user.userId!!)
        val clip = main.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(user.userId, clip.getItemAt(0).text.toString())
        click(main, R.id.iv_setting)
        // nextStartedActivity removes the intent it returns, so the next tap's intent is read on
        // its own.
        assertEquals(SettingsActivity::class.java.name, shadowOf(main.application).nextStartedActivity?.component?.className)
        // Every label is tapped on the same main screen, and the started screens are never run, so
        // the mine tab stays in front for the next tap. The privacy and online-service entries
        // both open WebViewActivity.
        mapOf(
            "立即开通" to VipActivity::class.java, "个人信息" to UserInfoEditActivity::class.java,
            "反馈投诉" to FeedBackActivity::class.java, "使用教程" to TutorialsActivity::class.java,
            "关于我们" to AboutActivity::class.java, "隐私政策" to WebViewActivity::class.java, "在线客服" to WebViewActivity::class.java,
        ).forEach { (words, screenClass) ->
            tap(main, words)
            assertEquals(screenClass.name, shadowOf(main.application).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun settingsShowBoundAccountsAgreementsVersionAndAbout() {
        val main = openMine()
        click(main, R.id.iv_setting)
        // The controller is kept, but only get() is used here.
        val settings = nextController(main)
        // Expects the running app's version name after the fixed prefix.
        assertEquals("当前版本：${getAppVersionName()}", text(settings.get(), R.id.tv_update_tip))
        tap(settings.get(), "用户协议")
        // The agreement screen is run from the queued intent; its WebView must have loaded the
        // configured user-agreement URL.
        val page = AppDriver.next(settings.get())!!
        assertEquals(GlobalConfig.userAgreementUrl, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // No newer version is published in this test, so checking must end in the up-to-date
        // toast.
        tap(settings.get(), "检查更新")
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        // The about entry's label embeds the app name, so it is looked up with the same string.
        tap(settings.get(), "关于${getAppName()}")
        val about = AppDriver.next(settings.get())!!
        assertTrue(AppDriver.screen(about).containsAll(listOf(getAppName(), "最新版本：${getAppVersionName()}")))
    }

    @Test
    fun tenTapsOnAboutOpenBackDoor() {
        val main = openMine()
        tap(main, "关于我们")
        val about = AppDriver.next(main)!!
        // Nine taps must start nothing. The check reads the main screen's application queue, which
        // also holds what about starts, since both share one application.
        repeat(9) { click(about, R.id.cl_container) }
        assertEquals(null, shadowOf(main.application).nextStartedActivity)
        // The tenth tap is the one that opens the back door.
        click(about, R.id.cl_container)
        val door = AppDriver.next(about)!!
        assertTrue(door is BackDoorActivity)
        // The back door shows the stored user id, this package name and a parameter dump that
        // includes android_id.
        assertEquals(GlobalConfig.userBean!!.userId, text(door, R.id.tv_user_id_value))
        assertEquals(door.packageName, text(door, R.id.tv_pack_value))
        assertTrue(text(door, R.id.tv_backdoor_params).contains("android_id"))
    }

    @Test
    fun forcedUpdateShowsDialogDownloadsAndHandsToInstaller() {
        // Publishes a version code one above the running app's, with the third argument true; the
        // test expects the update dialog at start to be a forced one.
        StubServer.publishVersion(appVersionCode + 1, "9.9.9", true)
        val main = openMain()
        val dialog = AppDriver.dialogs(main).single()
        assertTrue(AppDriver.texts(dialog).contains("最新版本：9.9.9"))
        // A forced update hides the decline button, so the dialog offers no way to skip it.
        assertFalse(dialog.findViewById<View>(R.id.tv_btn_no).isShown)
        tap(main, "立即更新")
        // The progress text must already read 100% right after the tap, so the download finishes
        // within it.
        assertEquals("100%", dialog.findViewById<TextView>(R.id.tv_progress).text.toString())
        val install = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The finished APK is handed on as a VIEW intent with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
        // list() returns null if the folder is missing, and !! turns that into a failure; one .apk
        // file under cacheDir/net_download is enough.
        assertTrue(File(main.cacheDir, "net_download").list()!!.any { it.endsWith(".apk") })
    }

    @Test
    fun webPageAndCustomerServiceTakeTitleAndUrlFromCaller() {
        val main = openMine()
        // Privacy takes its URL from GlobalConfig, customer service from the stub's base URL plus
        // /h5/qa. Each page must show the tapped label and load that URL.
        mapOf("隐私政策" to GlobalConfig.privacyAgreement, "在线客服" to server.baseUrl() + "/h5/qa").forEach { page ->
            tap(main, page.key)
            val web = AppDriver.next(main)!!
            assertTrue(AppDriver.screen(web).contains(page.key))
            assertEquals(page.value, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun tutorialsListOpensDetailPlayingVideoOrShowingImages() {
        val main = openMine()
        tap(main, "使用教程")
        val list = AppDriver.next(main)!!
        assertTrue(AppDriver.screen(list).toString(), AppDriver.screen(list).containsAll(listOf("新手入门", "开启键盘", "帮回")))
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // The server's first tutorial has a video, the others images.
        AppDriver.touch(rows.getChildAt(0).findViewById(R.id.tv_look_full))
        val video = AppDriver.next(list)!!.findViewById<FKerVideoView>(R.id.player_view)
        // orEmpty turns an unset path into an empty string, so the check fails instead of
        // throwing.
        assertTrue(shadowOf(video.videoView).videoPath.orEmpty().isNotEmpty())
        AppDriver.touch(rows.getChildAt(1).findViewById(R.id.tv_look_full))
        val images = AppDriver.next(list)!!
        // The second row's detail hides the video container; childCount counts laid-out rows, here
        // one image.
        assertFalse(images.findViewById<View>(R.id.fl_video_container).isShown)
        assertEquals(1, images.findViewById<RecyclerView>(R.id.recycler_view).childCount)
    }

    @Test
    fun feedbackUploadsPickedPhotoAndSubmitsTextRefusingEmpty() {
        // Registers a media provider under MediaStore's authority so the picker's image query has
        // a table to read.
        Robolectric.setupContentProvider(TakePhotoTest.MediaProvider::class.java, MediaStore.AUTHORITY)
        val main = openMine()
        // Writes a 64-byte file and inserts its path into the images table, so the picker lists
        // it.
        val photo = File(main.cacheDir, "shot.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        main.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DATA, photo.path)
            put(MediaStore.Images.Media.DATE_ADDED, 1000L)
        })
        // The user lets the app read photos when the system asks.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        tap(main, "反馈投诉")
        val feedback = AppDriver.next(main)!!
        assertTrue(AppDriver.screen(feedback).containsAll(listOf("功能建议", "会员/支付问题", "0/500")))
        tap(feedback, "提交")
        // The empty submit is refused with a toast; feedbacks().single() later confirms it sent
        // nothing.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        // The first cell of the upload list starts the picker for a result.
        AppDriver.touch(feedback.findViewById<RecyclerView>(R.id.recycle_view_upload).getChildAt(0))
        val pick = shadowOf(feedback).nextStartedActivityForResult
        // The picker is run by hand from that intent. Its images load on loadThread, so the test
        // idles, joins the thread, then idles a second so posted results reach the grid.
        val picker = Robolectric.buildActivity(ImageSelectActivity::class.java, pick.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.loadThread.join()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Cell 0 is the camera tile, so cell 1 is the inserted image.
        AppDriver.touch(picker.gridView.getChildAt(1))
        tap(picker, "发送")
        // The picker's result is delivered back by hand; nothing passes it to the feedback screen
        // otherwise.
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        feedback.findViewById<TextView>(R.id.et_feedback_content).text = "键盘偶尔无法弹出"
        feedback.findViewById<TextView>(R.id.et_contact).text = "13800000000"
        tap(feedback, "提交")
        val sent = StubServer.feedbacks().single()
        // The category is the first one, since none was tapped.
        assertEquals(listOf("功能建议", "键盘偶尔无法弹出", "13800000000"), listOf(sent["category"], sent["question"], sent["contact"]))
        // The photo is uploaded before submitting: the feedback carries exactly one image URL on
        // the stub server, ending in the file name.
        val url = (sent["img_urls"] as com.google.gson.JsonArray).single().asString
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("shot.png"))
        // A successful submit closes the feedback screen.
        assertTrue(feedback.isFinishing)
    }

    // 会员/支付问题 asks for the order number, which is sent with the feedback.
    @Test
    fun paymentFeedbackSendsOrderNumber() {
        val main = openMine()
        tap(main, "反馈投诉")
        val feedback = AppDriver.next(main)!!
        tap(feedback, "会员/支付问题")
        // Choosing that category shows the order-number field, hidden otherwise.
        assertTrue(feedback.findViewById<View>(R.id.et_order).isShown)
        feedback.findViewById<TextView>(R.id.et_order).text = "20240101"
        feedback.findViewById<TextView>(R.id.et_feedback_content).text = "付款后没有开通会员"
        feedback.findViewById<TextView>(R.id.et_contact).text = "13800000000"
        tap(feedback, "提交")
        // The order number travels under the order_no key.
        assertEquals("20240101", StubServer.feedbacks().single()["order_no"])
    }

    companion object {
        /**
         * Splash to MainActivity past agreement and guide: the stored state the app sets when the user
         * agrees, the guide ends and the home page's first-visit veil has been passed (key_new_bie_home_showed).
         */
        fun openMain(): Activity {
            AppDriver.pastGuide()
            AppDriver.pastHomeGuide()
            // check fails with the started activity named if the splash led anywhere other than
            // MainActivity.
            val main = AppDriver.next(AppDriver.launch())!!.also { check(it is MainActivity) { "got $it" } }
            // The cold-boot subscribe page Main opens over itself is left closed.
            while (shadowOf(main.application).nextStartedActivity != null) continue
            return main
        }

        fun openMine(): Activity = openMain().also { tap(it, "我的") }

        /** Touches the words [text] on screen (a dialog first), a second after the last tap (the app drops quicker repeats on one view). */
        fun tap(activity: Activity, text: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            AppDriver.tap(activity, text)
        }

        /** Touches the view with [id] (a control without words), a second after the last tap. */
        fun click(activity: Activity, id: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            AppDriver.touch(activity.findViewById(id))
        }

        /**
         * Reads a TextView's text as a string; it fails if the id is not on that screen.
         */
        fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

        /** As AppDriver.next, keeping the controller to move the screen through its lifecycle. */
        @Suppress("UNCHECKED_CAST")
        fun nextController(from: Activity): ActivityController<Activity> {
            // Pops the next started intent, loads its class by name, and runs it through create,
            // start and resume with setup, then settles pending work; !! fails the test if nothing
            // was started.
            val intent = shadowOf(from.application).nextStartedActivity!!
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            return Robolectric.buildActivity(type, intent).setup().also { AppDriver.settle() }
        }
    }
}
