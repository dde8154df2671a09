package com.solroro.kbdheart.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.logE
import com.ixrivio.base.utils.MMKVUtil
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.ui.guide.GuideSetInfoActivity
import com.solroro.kbdheart.ui.intimacy.IntimacySettingActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.ui.mykeyboard.MyKeyboardSortDialog
import com.solroro.kbdheart.ui.settings.SettingsActivity
import com.solroro.kbdheart.ui.splash.SplashActivity
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerTutorialActivity

object SchemeUtil {
    //使用教程
    const val SKIP_USE_TUTORIAL = "/tutorial"

    /**消息通知跳转会员订阅页*/
    const val SKIP_SCHEMA_NOTICE_TO_SUBSCRIBE = "/notice_subscribe"

    /**登录页*/
    const val SKIP_LOGIN = "/user_login"

    // end 登录页 - 变声器物料页
    const val SKIP_VOICE_CHANGER_LOGIN = "/voiceChangerLogin"

    // end 没有免费次数 - 订阅页
    const val SKIP_SCHEME_NO_FREE_TIMES_SUBSCRIBE = "/no_free_times_to_subscribe"

    /**
     * parseScheme also switches to this path whenever the query carries agreement_type, whatever
     * path the link had.
     */
    const val SKIP_SCHEME_END_WEB_VIEW = "/webView_path"
    const val SKIP_SCHEME_END_SUBSCRIBE = "/subscribe"
    const val SKIP_SCHEME_END_SUBSCRIBE_COLD_BOOT = "/activitySubscribe"
    const val SKIP_SCHEME_END_VIP_DETAINMENT_SUBSCRIBE = "/vip_detainment_subscribe"
    const val SKIP_SCHEME_END_STORE = "/store"
    const val SKIP_SCHEME_END_SETTINGS = "/settings"
    const val SKIP_SCHEME_END_PERSONA = "/persona"
    const val SKIP_SCHEME_END_EXPERIENCE = "/tryKeyboard"

    //变声器教程
    const val SKIP_VOICE_CHANGER_KEYBOARD_GUIDE = "/voiceChangerKeyboardGuide"

    //设置亲密度
    const val SKIP_SCHEME_END_INTIMACY = "/intimacy"

    //VIP 订阅页
    const val SKIP_SCHEME_END_VOICE_CHANGER_SUBSCRIBE = "/voiceChangerSubscribe"

    /**
     * These are the same literal keys that parseScheme writes into the subscribe bundles.
     */
    const val BUNDLE_SOURCE_IS_KEY = "sourceIsKey"
    const val BUNDLE_SUBSCRIBE_SELECT_POS = "selectedPos"
    const val BUNDLE_FROM_VIRTUAL_KEYBOARD = "fromVirtualKeyboard"

    /**
     * zhixin_kb://<包名>/<路径>
     */
    fun skipStart(scheme: String, context: Context?) {
        // A blank scheme would give an intent with no usable data, so nothing is started.
        if (scheme.isBlank()) {
            return
        }
        context?.let {
            Intent(Intent.ACTION_VIEW).apply {
                // NEW_TASK lets this start from a context that is not an Activity, such as the
                // Application.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse(scheme)
            }.run {
                it.startActivity(this)
            }
        }
    }

    /**
     * 拉起app，打开启动页
     */
    fun launcherApp(context: Context?) {
        context?.apply {
            Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.run {
                startActivity(this)
            }
        }
    }

    /**
     * 尝试拉去app，然后通过跳转方式，进入对应的界面
     */
    fun launcherApp(context: Context?, schemeEnd: String) {
        context ?: return
        skipStart("zhixin_kb://${getPackageName()}${schemeEnd}", context)
    }

    /**
     * 应用内已有页面时直接跳转目标页面，否则通过 scheme 拉起app再跳转。
     */
    fun checkLoginGoActivity(
        context: Context?, schemeEnd: String,
        cls: Class<*>, bundle: Bundle? = null
    ) {
        context?.apply {
            // When this is true the class is started directly; otherwise the link built from
            // schemeEnd is sent through skipStart instead.
            if (ActivityManager.hasActivity()) {
                val className = cls.simpleName
                // For a class whose simple name contains "VipActivity", ActivityManager is asked
                // to finish that class first, before a fresh one is started.
                if (className.contains("VipActivity")) {
                    ActivityManager.finishActivity(cls)
                }
                // goActivity returns Unit, so the elvis branch runs only when bundle is null.
                bundle?.let {
                    goActivity(context, cls, it)
                } ?: goActivity(context, cls)
            } else {
                skipStart("zhixin_kb://${com.ixrivio.base.utils.getPackageName()}${schemeEnd}", context)
            }
        }
    }

    /**
     * 跳转目标页面
     */
    fun goActivity(context: Context?, cls: Class<*>, bundle: Bundle? = null) {
        context?.apply {
            Intent(this, cls).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                bundle?.let {
                    // The bundle is nested under the single extra "extra_bundle" rather than
                    // copied as separate extras, so the target must read it from that key.
                    putExtra("extra_bundle", it)
                }
            }.run {
                startActivity(this)
            }
        }
    }

    fun parseScheme(context: AppCompatActivity) {
        val data = context.intent.data ?: return
        val scheme = data.scheme
        if (TextUtils.isEmpty(scheme) || scheme != "zhixin_kb") {
            return
        }
        val host = data.host
        val path = data.path
        val query = data.query
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return
        }
        if (host != getPackageName()) {
            return
        }
        logD("parseScheme host=$host path=$path query=$query queryMap=${data.queryParameterNames.size}")
        var mPath = path
        // The query comes from Uri.getQuery, which is already decoded, so an encoded '&' or '='
        // inside a value still splits it.
        val queryMap = parseQuery(query)
        if (queryMap.isNotEmpty()) {
            if (queryMap["agreement_type"] != null) {
                mPath = SKIP_SCHEME_END_WEB_VIEW
            }
        }
        when (mPath) {
            SKIP_SCHEME_END_WEB_VIEW -> {
                val type = queryMap["agreement_type"]!!
                // agreement_type "1" opens the configured vipExplainUrl (empty if the config or
                // URL is null); any other value opens an empty URL.
                val url = if (type == "1") GlobalConfig.configBean?.vipExplainUrl
                    ?: "" else ""
                WebViewActivity.start(context, "", url)
            }

            SKIP_SCHEME_END_SUBSCRIBE -> {
                // selectedPos and sourceIsKey are read as integer strings; a non-numeric one is left
                // out of the bundle. fromVirtualKeyboard
                // defaults to false, and any value other than "true" (ignoring case) also reads as
                // false.
                if (queryMap["selectedPos"] != null) {
                    val bundle = Bundle()
                    var position = queryMap["selectedPos"]!!
                    position.toIntOrNull()?.let { bundle.putInt("selectedPos", it) }
                    if (queryMap["sourceIsKey"] != null) {
                        position = queryMap["sourceIsKey"]!!
                        position.toIntOrNull()?.let { bundle.putInt("sourceIsKey", it) }
                    }
                    position = queryMap["fromVirtualKeyboard"] ?: false.toString()
                    bundle.putBoolean("fromVirtualKeyboard", position.toBoolean())
                    VipActivity.start(context, bundle = bundle, fromType = 1001)
                } else {
                    VipActivity.start(context, fromType = 1001)
                }
            }

            // Same parsing as the subscribe path, but without fromVirtualKeyboard, and it opens
            // VipActivitiesActivity. For example, "?selectedPos=2&sourceIsKey=x" gives a bundle
            // with only selectedPos = 2.
            SKIP_SCHEME_END_SUBSCRIBE_COLD_BOOT -> {
                if (queryMap["selectedPos"] != null) {
                    val bundle = Bundle()
                    var position = queryMap["selectedPos"]!!
                    position.toIntOrNull()?.let { bundle.putInt("selectedPos", it) }
                    if (queryMap["sourceIsKey"] != null) {
                        position = queryMap["sourceIsKey"]!!
                        position.toIntOrNull()?.let { bundle.putInt("sourceIsKey", it) }
                    }
                    VipActivitiesActivity.start(context, bundle = bundle)
                } else {
                    VipActivitiesActivity.start(context)
                }
            }

            // The bundle is always passed, even when sourceIsKey is missing or not a number and
            // the bundle stays empty.
            SKIP_SCHEME_END_VIP_DETAINMENT_SUBSCRIBE -> {
                val bundle = Bundle()
                if (queryMap["sourceIsKey"] != null) {
                    val s = queryMap["sourceIsKey"]!!
                    s.toIntOrNull()?.let { bundle.putInt("sourceIsKey", it) }
                }
                VipActivity.start(context, "键盘挽留弹窗", bundle)
            }

            SKIP_SCHEME_END_STORE -> {
                GlobalConfig.skipCharacterMarket()
            }

            SKIP_SCHEME_END_SETTINGS -> {
                SettingsActivity.start(context)
            }

            SKIP_SCHEME_END_PERSONA -> {
                // The splash finishes right after routing, so the dialog goes on the next screen
                // that comes to the front.
                context.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityResumed(activity: Activity) {
                        // Resumes of the activity that parsed the link are ignored. The first
                        // other activity to resume removes the callback before showing the dialog,
                        // so the dialog appears once.
                        if (activity === context) return
                        activity.application.unregisterActivityLifecycleCallbacks(this)
                        MyKeyboardSortDialog.show(activity)
                    }
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                })
            }

            SKIP_SCHEME_END_EXPERIENCE -> {
                GuideExperienceActivity.start(context)
            }

            SKIP_SCHEME_END_VOICE_CHANGER_SUBSCRIBE -> {
                // 变声器订阅
                VipActivity.start(context, "键盘会员弹窗_变声器")
            }

            SKIP_VOICE_CHANGER_KEYBOARD_GUIDE -> {
                VoiceChangerTutorialActivity.start(context, true)
            }

            SKIP_USE_TUTORIAL -> {
                TutorialsActivity.start(context)
            }

            // 变声器登录物料页
            SKIP_VOICE_CHANGER_LOGIN -> {
                LoginActivity.start(context)
            }

            // 登录页
            SKIP_LOGIN -> {
                // If the stored info-complete flag is true, the permission guide opens only when
                // the input method is not added or overlay permission is missing. If the flag is
                // false, the set-info guide opens instead.
                if (MMKVUtil.getInformation("key_mm_kv_complete_set_info", false)) {
                    // 没开启输入法或没有悬浮窗权限时进入权限引导
                    if (!InputUtil.isIMSAdded(context) || !GlobalConfig.canOverlays(context)) {
                        context.startActivity(Intent(context, GuidePermissionActivity::class.java))
                    }
                } else {
                    GuideSetInfoActivity.start(context)
                }
                // LoginActivity is started last in every case, after any guide screen.
                LoginActivity.start(context)
            }

            // 没有免费次数 进订阅页
            SKIP_SCHEME_NO_FREE_TIMES_SUBSCRIBE -> {
                VipActivity.start(context, "键盘无次数解锁会员弹窗进订阅")
            }

            SKIP_SCHEME_END_INTIMACY -> {
                IntimacySettingActivity.start(context)
            }

            SKIP_SCHEMA_NOTICE_TO_SUBSCRIBE -> {
                // 消息通知跳转
                try {
                    // toString() on a missing value gives the text "null", so the trace still runs
                    // with businessId "null" when id is absent.
                    val msgId = queryMap["id"].toString()
                    TraceManager.trace("消息通知", isClick = true, businessId = msgId)
                    logD(" map: ${queryMap}   消息Id： $msgId")
                    if (queryMap.containsKey("is_launcher")) {
                        // is_launcher = 1 leaves parseScheme without opening anything. A
                        // non-numeric value throws, the catch logs it, and the flow goes on to the
                        // subscribe page.
                        val isKeyboard = queryMap["is_launcher"].toString().toInt()
                        if (isKeyboard == 1) {
                            return
                        }
                    }
                } catch (e: Exception) {
                    logE(e)
                }
                // An empty query opens the generic pending-payment subscribe entry.
                if (queryMap.isEmpty()) {
                    VipActivity.start(context, "消息通知_待支付弹窗进订阅")
                } else {
                    // A missing or non-numeric price, sign_type or pay_type makes its conversion
                    // of "null" or the bad text throw, which falls back to the generic entry. A
                    // missing productId only becomes "null". For example, "?id=7" alone fails at
                    // price and lands in the catch.
                    try {
                        val productId = queryMap["productId"].toString()
                        val price = queryMap["price"].toString().toFloat()
                        val signType = queryMap["sign_type"].toString().toInt()
                        val payType = queryMap["pay_type"].toString().toInt()
                        val bundle = Bundle()
                        bundle.putString("productId", productId)
                        bundle.putFloat("price", price)
                        bundle.putInt("signType", signType)
                        bundle.putInt("payType", payType)
                        logD(" productId: $productId price: $price  signType: $signType payType :$payType")
                        VipActivity.start(context, "消息通知_没有待支付订单进订阅", bundle)
                    } catch (e: Exception) {
                        logE(e)
                        VipActivity.start(context, "消息通知_待支付弹窗进订阅")
                    }
                }
            }

            else -> {}
        }
    }

    fun parseQuery(query: String?): Map<String, String> {
        // LinkedHashMap keeps parameter order, and a repeated key keeps its last value. A null or
        // empty query gives an empty map. For "a=b=c", the value is only "b". A part without '='
        // (such as the empty one after a trailing '&') is skipped.
        val result: MutableMap<String, String> = LinkedHashMap()
        if (!TextUtils.isEmpty(query)) {
            val queryPairs = query!!.split("&").toTypedArray()
            for (pair in queryPairs) {
                // "key=" splits into ["key", ""], so an empty value is stored, and later
                // toIntOrNull reads it as null.
                val idx = pair.split("=").toTypedArray()
                if (idx.size < 2) continue
                result[idx[0]] = idx[1]
            }
        }
        return result
    }
}
