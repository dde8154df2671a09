/*
 * Decides at launch how the app starts. It fetches remote config and, on first run, gets the user
 * to accept the agreement. It then initializes the SDKs once, notifies the payment server and
 * loads the user, and finally routes to the guide or the main screen. Control runs initView →
 * fetchConfigAndEnter → initSdks (when no DID is stored) or initPaymentAndData → navigateNext.
 * Failed logins end in a retry dialog that loops back through checkNetwork, and codes 205/206 get
 * an account dialog. The flags guideVideosCached and navigated make guide preloading and
 * navigation run at most once per activity instance.
 */
package com.garsafen.chat.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.globalHandler
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.swtkb.MainActivity
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.PaymentManager
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.tabChangeLiveData
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.CommonHintDialog
import com.ixrivio.swtkb.dialog.UserAgreementDialog
import com.ixrivio.swtkb.sdk.HuaWeiHelper
import com.ixrivio.swtkb.sdk.JGHelper
import com.velvinor.kpler.FKerVideoCacheUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ScreenLaunchBinding
import com.garsafen.chat.ui.guide.GuideSetInfoActivity
import com.garsafen.chat.ui.guide.GuideVideoCache
import com.garsafen.chat.ui.home.HomeModel
import com.garsafen.chat.utils.InputUtil
import com.garsafen.chat.utils.SchemeUtil

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<ScreenLaunchBinding, SplashViewModel>() {

    /**
     * Set by preloadGuideVideos so the downloads start once, although both the agreement callback
     * and openGuide call it.
     */
    private var guideVideosCached = false

    /** 是否已完成网络检查 */
    private var networkChecked = false

    /** 是否已同意用户协议 */
    private var dealAgreed = false

    /** 标记是否已导航，防止重复跳转 */
    private var navigated = false

    /**
     * Hides the navigation bar as a side effect before returning the layout id.
     */
    override fun getLayoutId(): Int {
        // 隐藏手机底层按键等
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        return R.layout.screen_launch
    }

    /**
     * An offline user with a stored user bean still goes through fetchConfigAndEnter; with no
     * network and no user, checkNetwork shows the retry dialog.
     */
    override fun initView() {
        if (isNetworkAvailable()) {
            fetchConfigAndEnter()
            return
        }
        // 无网络: 已登录用户可直接跳过网络检查，离线使用
        if (GlobalConfig.getUserBean() != null) {
            fetchConfigAndEnter()
            return
        }
        checkNetwork()
    }

    /**
     * 跳转到设置信息页（Step 1），在启动页阶段就预缓存 Step 2 和 Step 3 的视频
     */
    private fun openGuide() {
        preloadGuideVideos()
        GuideSetInfoActivity.start(this)
        finish()
    }

    /**
     * 下载 Step 2 和 Step 3 的引导视频及封面到本地缓存
     */
    private fun preloadGuideVideos() {
        if (guideVideosCached) return
        guideVideosCached = true
        // A missing config or video entry gives null URLs, which are passed to downMp4 and
        // cacheCover as they are.
        val config = GlobalConfig.getConfigBean()
        val stepTwoUrl = config?.getGuideStepTwoVideo()?.getVideoUrl()
        val stepTwoCover = config?.getGuideStepTwoVideo()?.getCoverImgUrl()
        val stepThreeUrl = config?.getGuideStepThreeVideo()?.getVideoUrl()
        val stepThreeCover = config?.getGuideStepThreeVideo()?.getCoverImgUrl()
        val videoCache = GuideVideoCache()
        videoCache.downMp4(this, stepTwoUrl)
        FKerVideoCacheUtils.cacheCover(this, stepTwoCover)
        videoCache.downMp4(this, stepThreeUrl)
        FKerVideoCacheUtils.cacheCover(this, stepThreeCover)
    }

    private fun fetchConfigAndEnter() {
        // The stored agreement flag picks the branch: agreed users get key_is_first_open=false and
        // a normal config request, others get true, is_new=1 and the agreement dialog.
        val isAgreeDeal = MMKVUtil.getInformation("key_mm_kv_agree_deal", false)
        if (isAgreeDeal) {
            MMKVUtil.setInformation("key_is_first_open", false)
            // isSuccess is not read, so the flow continues whether the config request posted 1 or
            // -1.
            mViewModel.getGlobalConfig().observe(this) { isSuccess ->
                // 如果 DID 为空说明未初始化 SDK，拉取配置后初始化 SDK
                val did = MMKVUtil.getInformation("key_mm_kv_did", "")
                if (did.isNullOrBlank()) {
                    initSdks()
                } else {
                    initPaymentAndData()
                }
            }
        } else {
            MMKVUtil.setInformation("key_is_first_open", true)
            mViewModel.getGlobalConfig(1).observe(this) { isSuccess ->
                UserAgreementDialog.show(this) {
                    dealAgreed = true
                    MMKVUtil.setInformation("key_mm_kv_agree_deal", true)
                    // Downloads start right after agreement, so the later call from openGuide
                    // returns early on the flag.
                    preloadGuideVideos()
                    // initSdks runs one second after agreement, posted on the container view.
                    mDataBinding.flContainer.postDelayed({
                        initSdks()
                    }, 1000L)
                }
            }
        }
    }

    /**
     * 初始化极光推送和 AnalysisHelp，完成后继续走支付登录流程。
     */
    private fun initSdks() {
        JGHelper.init(application)
        // initPaymentAndData runs inside AnalysisHelp's completion callback, after
        // TraceManager.firstLauncher.
        AnalysisHelp.init(application) {
            TraceManager.firstLauncher()
            initPaymentAndData()
        }
    }

    /**
     * 通知支付服务端、拉取用户信息并加载数据
     */
    private fun initPaymentAndData() {
        HuaWeiHelper.preCheckEnv()
        HuaWeiHelper.initJoin(this)
        // User info is requested only inside the payment notice callback.
        PaymentManager.noticeServer {
            UserInfoManage.getUserInfo { code ->
                if (code == 0) {
                    // Home data is fetched only when no home bean is already held in GlobalConfig.
                    if (GlobalConfig.getHomeBean() == null){
                        val homeModel = HomeModel()
                        homeModel.getHomeData(GlobalConfig.getInstalledAlipay(baseContext))
                    }
                    UserInfoManage.getKeyboardInfo()
                    UserInfoManage.getTopicsInfo()
                    UserInfoManage.getFeedbackConfig()
                    mViewModel.preLoadData()
                    // 登录成功后跳转
                    navigateNext()
                } else {
                    // 205 and 206 open the account dialog; any other non-zero code shows the retry
                    // dialog.
                    if (code == 205 || code == 206) {
                        showAccountDialog(code)
                    } else {
                        // 登录失败，显示重试对话框，禁止继续进入
                        showErrorDialog("请检查网络连接！")
                    }
                }
            }
        }
        // preLoadData is called here at once and again after a successful login.
        mViewModel.preLoadData()
    }

    /**
     * 网络检查：有网络则拉取配置，无网络显示重试对话框
     */
    private fun checkNetwork() {
        // While offline this is re-entered every 2000 ms from the retry button, and each failed
        // check shows the dialog again.
        if (isNetworkAvailable()) {
            fetchConfigAndEnter()
            return
        }
        showErrorDialog(getString(R.string.str_network_not_available))
    }

    /**
     * 展示带退出和重试按钮的提示对话框
     */
    private fun showErrorDialog(err: String) {
        // Exit finishes the activity; retry restarts fetchConfigAndEnter when online, else
        // schedules checkNetwork after 2000 ms; any exception during retry finishes the activity.
        CommonHintDialog.show(this@SplashActivity,
            "温馨提示", err, null,
            "退出", "重试",
            mNegativeBlock = {
                finish()
            }, mPositiveBlock = {
                try {
                    networkChecked = true
                    if (isNetworkAvailable()) {
                        fetchConfigAndEnter()
                    } else {
                        globalHandler.postDelayed({ checkNetwork() }, 2000)
                    }
                } catch (e: Exception) {
                    finish()
                }
            })
    }
    private fun navigateNext() {
        // Keeps repeated login or account callbacks from opening more than one next screen.
        if (navigated) return
        navigated = true

        // Launches whose intent carries data go straight to the main screen, skipping the setup
        // check.
        if (intent.data != null){
            // 处理 Scheme 跳转
            openMainActivity()
        }else {
            val isCompleteSetInfo = MMKVUtil.getInformation("key_mm_kv_complete_set_info", false)
            if (isCompleteSetInfo) {
                // 用户已完成设置，根据输入法状态决定去向
                if (InputUtil.isIMSAdded(this) && GlobalConfig.canOverlays(this)) {
                    openMainActivity()
                } else {
                    skipToMain()
                }
            } else {
                // Users without the complete-set-info flag start the guide flow.
                openGuide()
            }
        }
    }
    private fun openMainActivity(){
        // Selects tab 0 first; is_notification_skip is added only when the launch intent has data,
        // and SchemeUtil.parseScheme receives this activity before it finishes.
        tabChangeLiveData.postValue(0)
        val intent = Intent(this, MainActivity::class.java)
        if (this.intent.data != null) {
            intent.putExtra("is_notification_skip", true)
        }
        startActivity(intent)
        SchemeUtil.parseScheme(this)
        finish()
    }
    private fun showAccountDialog(code: Int){
        // Code 205 shows "退出" and "取消注销"; 206 shows no negative button and "退出" as positive.
        // Negative exits the whole app; positive calls the view model's cancelCloseAccount and
        // navigateNext from its callback.
        CommonHintDialog.show(this@SplashActivity,
            "温馨提示", if (code == 205) "当前用户已经注销" else "当前用户已经注销", null,
            if (code == 205) "退出" else null, if (code == 205) "取消注销" else "退出",
            negativeTextRed = true,
            mNegativeBlock = {
                ActivityManager.appExit()
            }, mPositiveBlock = {
                mViewModel.cancelCloseAccount {
                    navigateNext()
                }
            })
    }

    // 跳转首页
    private fun skipToMain() {
        openMainActivity()
    }
}
