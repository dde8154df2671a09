/*
 * Runs the account flows end to end on Robolectric, each test against a fresh StubServer. A test
 * walks from the launcher to the Mine tab and opens the login screen. It drives that screen by its
 * texts and ids through AppDriver, then hands the finished LoginActivity's result back to the main
 * activity. It then checks GlobalConfig, MMKV and what the screen shows. WeChat's side is played
 * with a signed package and a built answer intent to WXEntryActivity, and Huawei's with the brand
 * and an account in the shadow AccountManager. Taps are spaced two seconds apart on the looper
 * clock, and activities under a finished one are resumed by hand.
 */
package com.solroro.kbdheart.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.sdk.HuaWeiAssistActivity
import androidx.test.platform.app.InstrumentationRegistry
import backend.stub.StubServer
import com.ixrivio.base.utils.MMKVUtil
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.AppDriver
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.ui.settings.CloseAccountActivity
import com.solroro.kbdheart.ui.settings.SettingsActivity
import com.solroro.kbdheart.ui.userinfo.UserInfoEditActivity
import com.solroro.kbdheart.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.a.a as WxChecksum
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration
import java.time.LocalDate
import java.time.Period

/** Phone, WeChat and Huawei login or binding, binding a phone, log out, closing the account, editing the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AccountJobsTest {
    /**
     * Started before and stopped after each test; startServer also drops the app's in-memory
     * login, so tests do not see each other's user.
     */
    private lateinit var server: StubServer
    /**
     * Gives each WeChat answer its own code, wx-1, wx-2 and so on; JUnit makes a new instance per
     * test, so it starts at 0 each time.
     */
    private var wxCodes = 0

    @Before
    fun setUp() {
        server = AppDriver.startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun phoneLoginFromMine() {
        val main = toMine()
        // The guest's name before login, kept to show that login changes it.
        val guest = name(main)
        val login = loginScreen(main)
        // No number on the SIM: the one-click stand-in fails and the SMS layout shows.
        assertTrue(login.findViewById<View>(R.id.ll_verify_login).isShown)
        assertFalse(login.findViewById<View>(R.id.ll_one_click_info).isShown)
        // Ten digits: the app refuses with a toast and asks the server for no code, so none is
        // recorded for that number.
        type(login, R.id.et_mobile, "1380013800")
        tap(login, "获取验证码")
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast())
        assertNull(StubServer.smsCode("1380013800"))

        smsLogin(login, "13800138000")
        assertTrue(login.isFinishing)
        back(main, login)
        assertTrue(GlobalConfig.isLogin())
        assertEquals("138****8000", GlobalConfig.userBean?.mobile)
        // The default name ends in the number's last four digits, 8000.
        assertEquals("用户8000", name(main))
        assertNotEquals(guest, name(main))
        // Logging in also leaves the keyboard list loaded.
        assertTrue(!GlobalConfig.keyboardInfoList.isNullOrEmpty())
    }

    @Test
    fun oneClickLoginWithSimNumber() {
        // A line number and operator on the shadow TelephonyManager make the one-click layout
        // show; "+86 137 0013 7000" is shown as 137****7000.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).apply {
            setLine1Number("+86 137 0013 7000")
            setSimOperatorName("中国移动")
        }
        val main = toMine()
        val login = loginScreen(main)
        assertFalse(login.findViewById<View>(R.id.ll_verify_login).isShown)
        assertEquals("137****7000", login.findViewById<TextView>(R.id.tv_mobile).text.toString())
        assertEquals("中国移动", login.findViewById<TextView>(R.id.tv_mobile_service).text.toString())
        tap(login, "一键登录")
        AppDriver.tap(login, "同意")
        // The login screen's result code, checked before back() hands it to the main activity.
        assertEquals(900, shadowOf(login).resultCode)
        back(main, login)
        assertEquals("137****7000", GlobalConfig.userBean?.mobile)
        assertEquals("用户7000", name(main))
    }

    @Test
    fun weChatLogin() {
        val main = toMine()
        val login = loginScreen(main)
        wxLogin(login)
        assertEquals(901, shadowOf(login).resultCode)
        back(main, login)
        assertTrue(GlobalConfig.isLogin())
        assertTrue(name(main).startsWith("微信用户"))
    }

    @Test
    fun weChatBindsWhenLoggedIn() {
        val main = toMine()
        // A phone login first, so the later WeChat tap in settings binds WeChat to this user; the
        // nickname stays the phone user's.
        loginScreen(main).also { smsLogin(it, "13800138000"); back(main, it) }
        click(main, R.id.iv_setting)
        val settings = AppDriver.next(main) as SettingsActivity
        wxAnswer { tap(settings, "微信") }
        assertEquals("已绑定", settings.findViewById<TextView>(R.id.tv_wechat).text.toString())
        assertEquals("用户8000", GlobalConfig.userBean?.nickName)
    }

    @Test
    fun huaweiWithoutHuaweiId() {
        // Set before the app starts, so its Huawei checks see the brand when the login screen is
        // built.
        ShadowBuild.setBrand("HUAWEI")
        val main = toMine()
        val login = loginScreen(main)
        // HMS present (the stand-in), no Huawei ID signed in: Huawei login is offered and its sign-in fails.
        assertTrue(login.findViewById<View>(R.id.ll_huawei_login).isShown)
        // huaweiLogin returns the assist activity. It finishes after the failed sign-in, while the
        // login screen stays open with the toast.
        assertTrue(huaweiLogin(login).isFinishing)
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(GlobalConfig.isLogin())
    }

    @Test
    fun huaweiLoginWithHuaweiId() {
        ShadowBuild.setBrand("HUAWEI")
        // An account of type com.huawei.hwid is what the sign-in finds; its name comes back as the
        // user name on Mine.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account("花粉小王", "com.huawei.hwid"))
        val main = toMine()
        val login = loginScreen(main)
        huaweiLogin(login)
        assertEquals(903, shadowOf(login).resultCode)
        back(main, login)
        assertTrue(GlobalConfig.isLogin())
        assertEquals("花粉小王", name(main))
    }

    @Test
    fun bindPhoneFromSettings() {
        val main = toMine()
        val login = loginScreen(main)
        wxLogin(login)
        back(main, login)
        click(main, R.id.iv_setting)
        val settings = AppDriver.next(main) as SettingsActivity
        assertEquals("未绑定", settings.findViewById<TextView>(R.id.tv_phone).text.toString())
        // Binding must keep this xid: the number joins the WeChat user instead of signing in as
        // another.
        val xid = GlobalConfig.userBean?.userXid
        tap(settings, "手机号")
        // The phone row starts a LoginActivity; the same SMS steps then bind the number.
        val bind = AppDriver.next(settings) as LoginActivity
        smsLogin(bind, "13900139000")
        assertTrue(bind.isFinishing)
        assertEquals(xid, GlobalConfig.userBean?.userXid)
        assertEquals("139****9000", GlobalConfig.userBean?.mobile)
        // The settings row shows the new number only after settings is resumed.
        resume(settings)
        assertEquals("139****9000", settings.findViewById<TextView>(R.id.tv_phone).text.toString())
    }

    @Test
    fun logOut() {
        val main = toMine()
        loginScreen(main).also { wxLogin(it); back(main, it) }
        val user = GlobalConfig.userBean!!
        click(main, R.id.iv_setting)
        val settings = AppDriver.next(main)!!
        tap(settings, "退出登录")
        assertTrue(settings.isFinishing)
        assertFalse(GlobalConfig.isLogin())
        // Logging out empties the stored xid; GlobalConfig then holds a different user, and the
        // keyboard list stays loaded.
        assertEquals("", MMKVUtil.getInformation("key_mm_kv_user_xid", ""))
        assertNotEquals(user.userId, GlobalConfig.userBean?.userId)
        assertTrue(!GlobalConfig.keyboardInfoList.isNullOrEmpty())
        resume(main)
        // Mine reloads its name on resume; a guest name starts with 游客.
        assertTrue(name(main).startsWith("游客"))
    }

    @Test
    fun closeAccount() {
        val main = toMine()
        loginScreen(main).also { wxLogin(it); back(main, it) }
        click(main, R.id.iv_setting)
        val settings = AppDriver.next(main)!!
        tap(settings, "注销账号")
        val close = AppDriver.next(settings) as CloseAccountActivity
        // With the agreement box unchecked the tap does nothing and the screen stays.
        tap(close, "注销账号")
        assertFalse(close.isFinishing)
        click(close, R.id.view_agree)
        tap(close, "注销账号")
        // The closed account finishes all three activities.
        assertTrue(close.isFinishing && settings.isFinishing && main.isFinishing)

        // A new launch on the same server shows the closed-account notice and its 取消注销 choice.
        val again = AppDriver.launch()
        assertTrue(AppDriver.screen(again).contains("当前用户已经注销"))
        assertTrue(AppDriver.screen(again).contains("取消注销"))
    }

    @Test
    fun editProfile() {
        val main = toMine()
        tap(main, "个人信息")
        val edit = AppDriver.next(main) as UserInfoEditActivity
        tap(edit, "女")
        // The picker's first child row holds three NumberPickers in year, month, day order; the
        // year is left as it is and read back afterwards.
        val row = (edit.findViewById<ViewGroup>(R.id.date_picker_view).getChildAt(0) as LinearLayout)
        val (year, month, day) = (0..2).map { row.getChildAt(it) as NumberPicker }
        // The user turns the month and day wheels to 10 March.
        turnTo(month, 3)
        turnTo(day, 10)
        tap(edit, "保存")
        assertTrue(edit.isFinishing)
        val extra = GlobalConfig.userBean!!.extra!!
        val born = LocalDate.of(year.value, 3, 10)
        assertEquals("女", extra.gender)
        assertEquals(born.toString(), extra.birthday)
        // Age is whole years from the birthday to today, so the expected value is computed the
        // same way here.
        assertEquals(Period.between(born, LocalDate.now()).years, extra.age)
        // 10 March falls in 双鱼座's range, so the sign is fixed whatever the year.
        assertEquals("双鱼座", extra.starSign)
        resume(main)
        val avatar = (shown(main.window.decorView, R.id.iv_user_avatar) as ImageView).drawable
        // After resume, Mine shows the female default avatar for the saved gender.
        assertEquals(R.mipmap.icon_mine_female_avatar, shadowOf(avatar).createdFromResId)
    }

    /**
     * From the launcher to the Mine tab. The agreement is accepted as a user would; the guide's
     * end is the stored flag the app sets when set-info is complete (key_mm_kv_complete_set_info),
     * and the home page's first-visit veil the flag it stores once passed (key_new_bie_home_showed).
     */
    private fun toMine(): Activity {
        MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
        AppDriver.pastHomeGuide()
        val splash = AppDriver.launch()
        // Taps 同意 only when the splash shows it.
        if (AppDriver.screen(splash).contains("同意")) AppDriver.tap(splash, "同意")
        // The splash starts the main activity; next() builds and shows it.
        val main = AppDriver.next(splash)!!
        tap(main, "我的")
        return main
    }

    /** Mine's user name opens LoginDialog; "登录已有账户" opens LoginActivity for a result. */
    private fun loginScreen(main: Activity): LoginActivity {
        // The user name is read fresh, since a guest and a logged-in user show different names.
        tap(main, name(main))
        tap(main, "登录已有账户")
        return AppDriver.next(main) as LoginActivity
    }

    /** Number, "获取验证码", the agreement dialog, then the code the server sent by SMS. */
    private fun smsLogin(login: Activity, phone: String) {
        type(login, R.id.et_mobile, phone)
        tap(login, "获取验证码")
        // The agreement dialog shows only while it is not yet accepted on this screen.
        if (AppDriver.dialogs(login).isNotEmpty()) AppDriver.tap(login, "同意")
        assertTrue(login.findViewById<View>(R.id.ll_code_login).isShown)
        // No button is pressed after this: the tests only type the code, then expect the screen to
        // finish.
        type(login, R.id.et_verify_code, StubServer.smsCode(phone))
    }

    /** "华为账号登录", the agreement, then HMS's sign-in page answers the assist activity; returns that activity. */
    private fun huaweiLogin(login: Activity): Activity {
        tap(login, "华为账号登录")
        AppDriver.tap(login, "同意")
        // The assist activity starts HMS's sign-in page, and back() returns that page's result to
        // it.
        val assist = AppDriver.next(login) as HuaWeiAssistActivity
        back(assist, AppDriver.next(assist)!!)
        return assist
    }

    private fun wxLogin(login: Activity) = wxAnswer {
        tap(login, "微信登录")
        AppDriver.tap(login, "同意")
    }

    /**
     * WeChat installed (its package signed as the SDK checks); [action] makes the app send its
     * auth request, then WeChat answers WXEntryActivity with a code, as the WeChat app does.
     */
    private fun wxAnswer(action: () -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        // Reads the signature the SDK compares with from the SDK's own class, so the installed
        // package carries the same signature.
        val sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(sign))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        action()
        // Skips started activities until the one sent to WeChat's package; first() throws if the
        // app started none.
        val req = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.packageName == "com.tencent.mm" }
        assertEquals("snsapi_userinfo", SendAuth.Req(req.extras).scope)
        val extras = Bundle().also {
            // A fresh code, with the request's state echoed back as WeChat's answer carries it.
            SendAuth.Resp().apply { code = "wx-" + ++wxCodes; state = SendAuth.Req(req.extras).state }.toBundle(it)
        }
        // The message envelope: content names the app's WeChat app id. The SDK version is copied
        // from the request, and WxChecksum.a is computed over content, version and package.
        val content = "weixin://sendresp?appid=" + GlobalConfig.wxLoginAppId()
        val sdk = req.getIntExtra("_mmessage_sdkVersion", 0)
        val answer = Intent(app, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, sdk, "com.tencent.mm"))
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        AppDriver.settle()
        // WXEntryActivity finishes once it has handled the answer.
        assertTrue(entry.isFinishing)
    }

    /** Hands a finished activity's result back to the activity that started it, as Android does. */
    private fun back(main: Activity, login: Activity) {
        // login.intent is the intent the main activity started it with, so receiveResult finds the
        // matching pending request.
        shadowOf(main).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        AppDriver.settle()
    }

    /** The activity comes to the front again (the one above it finished). */
    private fun resume(activity: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        // Calls Activity's own performResume by reflection after the pause, so onResume runs as
        // when the activity above finishes.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        AppDriver.settle()
    }

    /**
     * Only the tv_user_name that is shown, since other tabs reuse the id.
     */
    private fun name(main: Activity) = (shown(main.window.decorView, R.id.tv_user_name) as TextView).text.toString()

    private fun type(activity: Activity, id: Int, text: String?) {
        // text may be null, as smsCode gives when no code was sent; settle lets calls started by
        // the text change answer.
        activity.findViewById<EditText>(id).setText(text)
        AppDriver.settle()
    }

    /** Touches the view with [id] (a control without words), in a dialog first, then in the activity. */
    private fun click(activity: Activity, id: Int) {
        val view = (AppDriver.dialogs(activity) + activity.window.decorView)
            .firstNotNullOfOrNull { shown(it, id) }
            ?: throw AssertionError("no view $id on screen: ${AppDriver.screen(activity)}")
        // Waits out the double-tap guard before touching.
        pause()
        AppDriver.touch(view)
    }

    /** Touches the words [text] on screen, in a dialog first, then in the activity. */
    private fun tap(activity: Activity, text: String) {
        pause()
        AppDriver.tap(activity, text)
    }

    /** A user's taps are more than the app's one-second double-tap guard apart. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The view with [id] that is on screen (pages of other tabs reuse ids). */
    private fun shown(view: View, id: Int): View? = when {
        view.id == id && view.isShown -> view
        // Depth first, the first match in child order wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), id) }
        else -> null
    }

    /** The wheel stops on [value]: NumberPicker sets it and tells its listener, as at the end of a scroll. */
    private fun turnTo(picker: NumberPicker, value: Int) {
        // setValueInternal with true notifies the value-change listener, which setValue alone does
        // not.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(picker, value, true)
        // One settle round lets the date listener update the form before the next wheel turns.
        AppDriver.settle(1)
    }
}
