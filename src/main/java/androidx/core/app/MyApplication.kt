/*
 * Sets up this app's process, but only in the main process: it configures the HTTP client, MMKV
 * storage, the crash handler and the SDK pre-init, and starts device-dependent tracing and
 * analytics once the user has agreed and an Android ID exists. MMKVUtil.init runs before
 * initializeAndroidIdForExistingUser, which reads the agreement flag through MMKVUtil. A lifecycle
 * callback keeps ActivityManager's activity collections in step with created and destroyed
 * activities. It also adjusts the two login auth activities and counts started activities to
 * report foreground and background changes to TraceManager.
 */
package androidx.core.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout

import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.sdk.JGHelper

import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.CtLoginActivity

import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.utils.AndroidIdManager
import com.ixrivio.base.utils.AndroidIdPreparationResult
import com.ixrivio.base.utils.CrashHandlerUtil
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.isMainProgress
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.solroro.kbdheart.controller.HeaterManager
import com.valmetia.imemodule.application.ImeSdkApplication

import me.jessyan.autosize.AutoSizeHelper

class MyApplication : ImeSdkApplication() {

    /**
     * Count of activities now between onActivityStarted and onActivityStopped; zero means the app
     * is in the background.
     */
    private var startedActivityCount = 0

    private fun initializeAndroidIdForExistingUser() {
        // If no agreement value is stored, the default false applies and nothing is initialized.
        if (!MMKVUtil.getInformation("key_mm_kv_agree_deal", false)) {
            return
        }

        // With a cached non-blank ID, initialization runs at once on the calling thread.
        if (AndroidIdManager.get().isNotBlank()) {
            initializeDeviceDependentComponents()
            return
        }

        val application = this
        // prepare runs on a background executor, so in this path TraceManager.init also runs on
        // that executor thread.
        ThreadUtils.getExecutor().execute {
            when (val result = AndroidIdManager.prepare(application)) {
                is AndroidIdPreparationResult.Ready -> initializeDeviceDependentComponents()
                // Nothing is initialized in this case, and this method schedules no retry.
                AndroidIdPreparationResult.LegacyStoragePermissionRequired -> Unit
            }
        }
    }

    private fun initializeDeviceDependentComponents() {
        TraceManager.init(this)
        // AnalysisHelp.init is posted through globalHandler, while TraceManager.init runs on
        // whichever thread called this method.
        globalHandler.post { AnalysisHelp.init(this) }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * 配置变化时重新初始化 AutoSize
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //重写配置中的 onConfigurationChanged 方法，适配 AutoSize 框架
        AutoSizeHelper.initAutoSize(this)
    }


    override fun onCreate() {
        super.onCreate()
        // Secondary processes skip everything below, so they get no HTTP setup, storage, SDKs or
        // lifecycle callbacks.
        if (isMainProgress(this)) {
            //初始化请求
            AppHttp.setReadTimeOut(180000).setWriteTimeOut(180000).setConnectTimeout(180000)
                .setRetryCount(3).addCommonHeader("mode", "off").isEncrypt(true)
                .setOpenDebug(false)
            //初始化MMKV本地存储文件
            MMKVUtil.init(this, packageName, false)
            HeaterManager.initHeater()
            CrashHandlerUtil.getInstance().init(this)
            setOpenDebugBase(false)
            initializeAndroidIdForExistingUser()
            JCollectionAuth.setAuth(this, false)
            JGHelper.preInit(this)
            // 注册 Activity 生命周期回调
            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Each created activity goes into both ActivityManager collections, and
                    // onActivityDestroyed removes it from both.
                    ActivityManager.addActivity(activity)
                    ActivityManager.activityAliveStack.add(activity)
                    if (activity is GenLoginAuthActivity || activity is CtLoginActivity) {
                        JGHelper.prepareTokenAuthActivity(activity)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    if (activity is GenLoginAuthActivity || activity is CtLoginActivity) {
                        // The cast and the !! below throw if the decor view is not a FrameLayout
                        // or has no content view.
                        val decorView = activity.window.decorView as FrameLayout
                        val layout = decorView.findViewById<FrameLayout?>(android.R.id.content)
                        // This runs on every resume of these activities, not only the first.
                        JGHelper.resetView(activity, layout!!)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    startedActivityCount++
                    if (startedActivityCount == 1) {
                        // For example, the first start moves the count from 0 to 1 and reports
                        // foreground, while a second start (1 to 2) reports nothing.
                        TraceManager.onAppForeground()
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    // A stop at count 0 stays at 0 and reports background again. A stop at count 1
                    // drops to 0 and reports background once.
                    startedActivityCount = (startedActivityCount - 1).coerceAtLeast(0)
                    if (startedActivityCount == 0) {
                        TraceManager.onAppBackground()
                    }
                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    ActivityManager.removeActivity(activity)
                    ActivityManager.activityAliveStack.remove(activity)
                }
            })
            //初始化 AutoSize 框架
            AutoSizeHelper.initAutoSize(this)
        }

    }

}
