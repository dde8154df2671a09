/*
 * Runs the launch screen's startup chain and then opens either the main screen or the guide
 * screen. The chain is checkUserAgreement, then initializeAndroidId, then onAndroidIdReady, then
 * initThirdPartySdks, then loadGlobalConfigAndInitUserInfo, then initUserInfo, then routeNextPage.
 * Each step starts the next one from a callback or coroutine and first checks isActivityAlive, so
 * late callbacks after finish do nothing. Boolean fields keep one-shot steps from running twice. A
 * network failure shows a retry dialog, which stores its action in retryAction so the delayed
 * networkRetryRunnable can re-run the same step.
 */
package com.solroro.kbdheart.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.PaymentManager
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.tabChangeLiveData
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.CommonHintDialog
import androidx.core.app.dialog.UserAgreementDialog
import androidx.core.app.sdk.HuaWeiHelper
import androidx.core.app.sdk.JGHelper
import androidx.lifecycle.lifecycleScope
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.utils.AndroidIdManager
import com.ixrivio.base.utils.AndroidIdPreparationResult
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.generateUUID
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.utils.logD
import com.velvinor.kpler.FKerVideoCacheUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.ui.guide.GuideSetInfoActivity
import com.solroro.kbdheart.ui.guide.GuideVideoCache
import com.solroro.kbdheart.ui.home.HomeModel
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.utils.SchemeUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ScreenLaunchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ScreenLaunchBinding, SplashViewModel>() {

    /**
     * Set by routeNextPage so that a repeated user-info callback cannot open a second screen.
     */
    private var navigated = false
    /**
     * True only when the agreement was accepted in this session; a stored earlier consent leaves
     * it false.
     */
    private var dealAgreed = false
    /**
     * Keeps the cold-start counter to one increment per instance, even if the config observer
     * fires again or a retry adds another observer.
     */
    private var coldStartCounted = false
    /**
     * Together with initCompleted, stops a second agreement or retry callback from starting the
     * Android ID preparation again while it runs or after it has finished.
     */
    private var androidIdInitializing = false
    private var initCompleted = false
    private var guideVideoCaching = false
    /**
     * Evaluated once at construction, before this activity can be registered, so it is true only
     * when ActivityManager held no activity at launch.
     */
    private val coldStart = !ActivityManager.hasActivity()
    /**
     * Defaults to the start of the chain, so a retry before any failing step restarts from the
     * agreement check.
     */
    private var retryAction: () -> Unit = { checkUserAgreement() }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. Whatever the user chooses, the callback re-reads the actual permission
     * state.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
            completeLegacyAndroidIdInitialization(
                AndroidIdManager.hasLegacyStoragePermission(this)
            )
        }
    /**
     * Posted by the retry dialog when the network is still down. It re-checks the network and
     * shows the dialog again if needed, which gives a 2-second polling loop.
     */
    private val networkRetryRunnable = Runnable {
        if (isActivityAlive()) checkNetworkAndProceed()
    }

    private fun isActivityAlive() = !isFinishing && !isDestroyed

    private fun openGuideSetInfo() {
        if (!isActivityAlive()) return
        cacheGuideVideo()
        GuideSetInfoActivity.start(this)
        finish()
    }

    /**
     * Code 205 offers an exit button and a cancel-closure button, and a successful cancel restarts
     * initUserInfo. For any other code, the only button exits the app.
     */
    private fun showCloseAccountDialog(code: Int) {
        if (!isActivityAlive()) return
        CommonHintDialog.show(this, "温馨提示", "当前用户已经注销", null,
            if (code == 205) "退出" else null,
            if (code == 205) "取消注销" else "退出", true,
            cancelListener = { ActivityManager.appExit() },
            btnSureListener = { if (code == 205) mViewModel.cancelCloseAccount { initUserInfo() } else ActivityManager.appExit() })
    }

    private fun loadGlobalConfigAndInitUserInfo() {
        // A new observer is added on each call, including each retry. A result of -1 means the
        // config request failed.
        mViewModel.getGlobalConfig().observe(this) { result ->
            if (!isActivityAlive()) return@observe
            if (result != -1) {
                val guideStep = GlobalConfig.configBean?.guideStep
                val materialName = guideStep?.name ?: ""
                MMKVUtil.setInformation("key_mm_step_material", materialName)
                // On a cold start, increments the stored launch count (for example from 3 to 4)
                // and stores a fresh id made of a UUID plus the current millisecond time.
                if (coldStart && !coldStartCounted) {
                    coldStartCounted = true
                    logD("重置----- sessionId")
                    val coldCount = MMKVUtil.getInformation("key_mm_cold_start_times", 0)
                    MMKVUtil.setInformation("key_mm_cold_start_times", coldCount + 1)
                    MMKVUtil.setInformation("key_mm_cold_uid", generateUUID() + System.currentTimeMillis())
                }
                // Only a consent given in this session starts the download here. With an earlier
                // consent, the guide video is cached only when the guide screen is opened.
                if (dealAgreed) cacheGuideVideo()
                initUserInfo()
            } else {
                showRetryDialog("网络异常，请重试!", ::loadGlobalConfigAndInitUserInfo)
            }
        }
    }

    private fun proceedToMain() {
        openMainActivity()
    }

    /**
     * The storage resolution runs on the IO dispatcher. The chain continues whether or not
     * permission was granted.
     */
    private fun completeLegacyAndroidIdInitialization(permissionGranted: Boolean) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                AndroidIdManager.completeLegacyStorageResolution(
                    applicationContext,
                    permissionGranted
                )
            }
            if (isActivityAlive()) onAndroidIdReady()
        }
    }

    private fun initializeAndroidId() {
        val systemAndroidId = AndroidIdManager.readSystemAndroidId(this)
        " android: $systemAndroidId"
        // Prevents overlapping preparation runs; androidIdInitializing is cleared only in
        // onAndroidIdReady.
        if (androidIdInitializing || initCompleted) return

        androidIdInitializing = true
        lifecycleScope.launch {
            val preparationResult = withContext(Dispatchers.IO) {
                AndroidIdManager.prepare(applicationContext)
            }
            if (!isActivityAlive()) return@launch
            when (preparationResult) {
                is AndroidIdPreparationResult.Ready -> onAndroidIdReady()
                // If launching the permission request throws, the chain continues as if the
                // permission were denied, so startup does not stall.
                AndroidIdPreparationResult.LegacyStoragePermissionRequired ->
                    runCatching {
                        permissionLauncher.launch(
                            AndroidIdManager.legacyStoragePermissions()
                        )
                    }.onFailure {
                        completeLegacyAndroidIdInitialization(false)
                    }
            }
        }
    }

    private fun onAndroidIdReady() {
        // Both the permission path and the direct path lead here, so this guard makes the SDK
        // setup run once.
        if (initCompleted) return
        initCompleted = true
        androidIdInitializing = false
        TraceManager.init(application)
        initThirdPartySdks()
    }

    private fun cacheGuideVideo() {
        if (guideVideoCaching) return
        val guideStep = GlobalConfig.configBean?.guideStep
        // Nothing is cached when the guide is universal. When guideStep is null, the null URLs are
        // still passed on.
        if (guideStep?.isUniversal == true) return

        guideVideoCaching = true
        val videoUrl = guideStep?.step2VideoUrl
        val coverUrl = guideStep?.step2CoverUrl
        GuideVideoCache().downMp4(applicationContext, videoUrl)
        FKerVideoCacheUtils.cacheCover(applicationContext, coverUrl)
    }

    private fun openMainActivity() {
        if (!isActivityAlive()) return
        tabChangeLiveData.postValue(0)
        val homeIntent = Intent(this, MainActivity::class.java)
        // A launch carrying a data URI is flagged to the main screen, and parseScheme then reads
        // this activity's intent before finish.
        if (intent.data != null) homeIntent.putExtra("is_notification_skip", true)
        startActivity(homeIntent)
        SchemeUtil.parseScheme(this)
        finish()
    }

    private fun initThirdPartySdks() {
        JGHelper.init(application)
        // The config load waits for the analysis SDK callback and is moved to the UI thread
        // because the observer and the dialogs need it.
        AnalysisHelp.init(application) {
            runOnUiThread {
                if (isActivityAlive()) loadGlobalConfigAndInitUserInfo()
            }
        }
    }

    override fun getLayoutId(): Int {
        // Hiding the navigation bar is a side effect that runs each time the layout id is
        // requested.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        return R.layout.screen_launch
    }

    /**
     * With no network and no cached user data, startup waits for connectivity through
     * checkNetworkAndProceed. Otherwise it goes straight to the agreement check.
     */
    override fun initView() {
        if (isNetworkAvailable()) {
            checkUserAgreement()
            return
        }
        val hasCachedData = GlobalConfig.userBean != null
        if (hasCachedData) {
            checkUserAgreement()
            return
        }
        checkNetworkAndProceed()
    }

    private fun initUserInfo() {
        if (!isActivityAlive()) return
        HuaWeiHelper.preCheckEnv()
        HuaWeiHelper.initJoin(this)
        // User info is requested only after the payment server notice completes. The codes are: 0
        // means success, 205 and 206 mean the account-closure states, and any other value offers a
        // retry.
        PaymentManager.noticeServer {
            if (isActivityAlive()) {
                UserInfoManage.getUserInfo {
                    if (!isActivityAlive()) return@getUserInfo
                    TraceManager.firstLauncher()
                    when (it.toInt()) {
                        0 -> {
                            if (GlobalConfig.homeBean == null) {
                                HomeModel().getHomeData(GlobalConfig.getInstalledAlipay(baseContext))
                            }
                            UserInfoManage.getKeyboardInfo()
                            UserInfoManage.getTopicsInfo()
                            UserInfoManage.getFeedbackConfig()
                            mViewModel.preLoadData()
                            routeNextPage()
                        }
                        // account is closed or being closed
                        205, 206 -> showCloseAccountDialog(it.toInt())
                        else -> showRetryDialog("请检查网络连接！", ::initUserInfo)
                    }
                }
            }
        }
        // Runs right after the payment notice is requested, without waiting for its callback; the
        // success branch calls it again.
        mViewModel.preLoadData()
    }

    private fun checkNetworkAndProceed() {
        if (!isActivityAlive()) return
        if (isNetworkAvailable()) {
            // Runs whichever step last failed, as stored by showRetryDialog.
            retryAction()
            return
        }
        val networkAbsent = getString(R.string.str_network_not_available)
        showRetryDialog(networkAbsent, retryAction)
    }

    private fun showRetryDialog(description: String, retryAction: () -> Unit) {
        if (!isActivityAlive()) return
        // Replaces the stored action so that checkNetworkAndProceed and networkRetryRunnable
        // resume from this failed step.
        this.retryAction = retryAction
        CommonHintDialog.show(this, "温馨提示", description,
            null, "退出", "重试",
            cancelListener = { finish() },
            btnSureListener = {
                try {
                    // Clears any pending poll so that repeated taps do not queue several
                    // runnables.
                    globalHandler.removeCallbacks(networkRetryRunnable)
                    if (isNetworkAvailable()) {
                        this.retryAction()
                    } else {
                        globalHandler.postDelayed(networkRetryRunnable, 2_000L)
                    }
                } catch (exception: Exception) {
                    finish()
                }
            })
    }

    /**
     * The order is: a deep link, VIP status or a missing guide config sends the user to the main
     * screen. After that, an unfinished setup opens the guide. Both remaining branches end in
     * openMainActivity.
     */
    private fun routeNextPage() {
        if (!isActivityAlive() || navigated) return
        navigated = true
        if (intent.data != null) {
            openMainActivity()
            return
        }
        if (GlobalConfig.isVip) {
            openMainActivity()
            return
        }
        val guideStep = GlobalConfig.configBean?.guideStep
        if (guideStep == null) {
            openMainActivity()
            return
        }

        val setInfoCompleted = MMKVUtil.getInformation(
            "key_mm_kv_complete_set_info",
            false
        )
        when {
            !setInfoCompleted -> openGuideSetInfo()
            InputUtil.isIMSAdded(this) && GlobalConfig.canOverlays(this) -> openMainActivity()
            else -> proceedToMain()
        }
    }

    private fun checkUserAgreement() {
        if (!isActivityAlive()) return

        // The stored consent also decides the first-open flag: it is false once consent exists and
        // true while the dialog is pending.
        if (MMKVUtil.getInformation("key_mm_kv_agree_deal", false)) {
            MMKVUtil.setInformation("key_is_first_open", false)
            initializeAndroidId()
        } else {
            MMKVUtil.setInformation("key_is_first_open", true)
            UserAgreementDialog.show(this) {
                if (isActivityAlive()) {
                    dealAgreed = true
                    MMKVUtil.setInformation("key_mm_kv_agree_deal", true)
                    initializeAndroidId()
                }
            }
        }
    }

    override fun onDestroy() {
        // globalHandler outlives this activity, so a pending retry poll is removed here to keep it
        // from running against a destroyed screen.
        globalHandler.removeCallbacks(networkRetryRunnable)
        super.onDestroy()
    }
}
