/*
 * Hosts the main tabbed screen. On creation it records a launch and reads a trace extra, then
 * either restarts through SplashActivity after a state restore or may open VipActivitiesActivity.
 * It builds tabs from GlobalConfig.mainTabs into parallel lists that feed the tab layout and the
 * view pager. Tab changes flow both ways: a tap moves the pager and posts the index to
 * TabChangeManager, while values from tabChangeLiveData move the tab layout. On resume it may show
 * at most one special-offer dialog, chosen from flags in GlobalConfig, and it clears those flags
 * once a dialog is shown.
 */
package com.ixrivio.swtkb

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.isSameDay
import com.ixrivio.base.view.tablayout.entity.TabEntity
import com.ixrivio.base.view.tablayout.listener.OnTabSelectListener
import com.ixrivio.base.viewmodel.BaseViewModel
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.TabChangeManager
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.mainDestroy
import com.ixrivio.swtkb.datasupply.tabChangeLiveData
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.NewSpecialOfferDialog
import com.ixrivio.swtkb.dialog.NewSpecialOfferDialogEnum
import com.ixrivio.swtkb.dialog.VerUpdateDialog
import com.ixrivio.swtkb.sdk.HuaWeiHelper
import com.ixrivio.swtkb.sdk.JGHelper
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityMainBinding
import com.garsafen.chat.adapter.GuideSetInfoPageAdapter
import com.garsafen.chat.controller.PaySuccessDialogManager
import com.garsafen.chat.controller.SpecialPayAssist
import com.garsafen.chat.extend.windowContentView
import com.garsafen.chat.ui.character.CharacterMarketFragment
import com.garsafen.chat.ui.home.HomeFragment
import com.garsafen.chat.ui.mine.MineFragment
import com.garsafen.chat.ui.screenshot.ScreenshotReplayFragment
import com.garsafen.chat.ui.splash.SplashActivity
import com.garsafen.chat.ui.subscribe.VipActivitiesActivity
import kotlin.jvm.internal.FunctionAdapter

class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel<*>>() {
    /**
     * Position in the tab lists, not a tab type. It is set both by taps and by selectTab, and it
     * is used to decide whether the pager scrolls smoothly.
     */
    private var currentTab = 0
    /**
     * Set true in onResume and false in onPause. The delayed checkReadPhonePermission call does
     * nothing once the activity has paused.
     */
    var isResumed = false
    private var traceType: String? = null
    private var specialOfferDialog: NewSpecialOfferDialog? = null
    private lateinit var specialPayAssist: SpecialPayAssist
    private var guideView: View? = null
    /**
     * fragments, tabEntities and tabTypes are filled together, so index i refers to the same tab
     * in each list.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabEntities = ArrayList<TabEntity>()
    /**
     * Maps a position back to its type, because skipped types shift positions. For example,
     * mainTabs [0, 2, 3] puts type 2 at position 1.
     */
    private val tabTypes = ArrayList<Int>()
    /**
     * While true, onResume goes straight to showPendingOffer. While false, it runs the delayed
     * daily permission check instead.
     */
    private var skipPermissionCheck = true

    override fun getLayoutId(): Int {
        // Sets dark status-bar text as a side effect each time the layout id is requested.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_main
    }

    override fun initView() {
        // setupTabs fills the tab lists that later tab callbacks index into.
        setupTabs()
        checkAppUpdate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts one more launch under this key through GlobalConfig.
        GlobalConfig.saveEventSingleTimes("key_mm_launcher_times")
        specialPayAssist = SpecialPayAssist(this)
        JGHelper.preLogin(this)
        traceType = intent.getStringExtra("typeTrace")
        mainDestroy = false
        // onSaveInstanceState always stores 100, so a bundle carrying it means the activity is
        // being recreated. It then restarts from SplashActivity and finishes instead of
        // rebuilding.
        val isExceptionStart = savedInstanceState?.getInt(IS_EXCEPTION_START)
        if (isExceptionStart == 100) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        } else if (traceType == "newbie_guide_go_activities") {
            VipActivitiesActivity.start(this, "newbie_guide_go_activities")
        } else {
            if (GlobalConfig.checkVipActivitiesSwitch()) {
                VipActivitiesActivity.start(this)
            }
        }
        // Each index posted to tabChangeLiveData selects that tab through selectTab.
        tabChangeLiveData.observe(this,
            FunctionObserver { integer: Int? -> selectTab(this, integer) }
        )
    }

    private fun setupTabs() {
        for (type in GlobalConfig.mainTabs) {
            val fragment = createTabFragment(type)
            val tabEntity = createTabEntity(type)
            // Types without both a fragment and an entity, meaning anything outside 0 to 3, are
            // dropped together so the three lists stay aligned.
            if (fragment == null || tabEntity == null) continue
            fragments.add(fragment)
            tabEntities.add(tabEntity)
            tabTypes.add(type)
        }
        mDataBinding.tabLayout.setTabData(tabEntities)
        // Only the visible fragment reaches resumed. The offscreen limit equal to the page count
        // keeps every page alive.
        mDataBinding.viewPage.setAdapter(GuideSetInfoPageAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments))
        mDataBinding.viewPage.setOffscreenPageLimit(fragments.size)
        mDataBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(i: Int) {
                // Checks the tab's type rather than its position, so the event follows the home
                // tab wherever it sits.
                if (tabTypes.getOrNull(i) == 0) {
                    TrackUtil.onEvent("shouye", "sy_page")
                }
                // Animates only between neighbouring pages. Going from 0 to 1 scrolls smoothly;
                // going from 0 to 2 jumps.
                mDataBinding.viewPage.setCurrentItem(i, Math.abs(i - currentTab) < 2)
                TabChangeManager.postValue(i)
                currentTab = i
                if (tabTypes.getOrNull(i) == 1) {
                    // Sends two traces for the market tab, the first with a null second argument
                    // and true.
                    TraceManager.trace("人设市场tab", null, true)
                    TraceManager.trace("人设市场tab", "人设市场tab进人设市场主页")
                }
            }

            override fun onTabReselect(i: Int) {}
        })
    }

    private fun createTabFragment(type: Int): Fragment? {
        return when (type) {
            // Home, market and mine come from instance or getInstance, while the screenshot tab
            // builds a new fragment on each call.
            0 -> HomeFragment.instance
            1 -> CharacterMarketFragment.getInstance()
            2 -> ScreenshotReplayFragment()
            3 -> MineFragment.getInstance()
            else -> null
        }
    }

    private fun createTabEntity(type: Int): TabEntity? = when (type) {
        0 -> TabEntity("首页", R.drawable.tab_icon_home_selected, R.drawable.tab_icon_home_unselected)
        1 -> TabEntity("人设市场", R.drawable.tab_icon_character_market_selected, R.drawable.tab_icon_character_market_unselected)
        2 -> TabEntity("截图回复", R.drawable.tab_icon_screenshot_selected, R.drawable.tab_icon_screenshot_unselected)
        3 -> TabEntity("我的", R.drawable.tab_icon_mine_selected, R.drawable.tab_icon_mine_unselected)
        else -> null
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun refreshPermissionState() {
    }

    private fun checkReadPhonePermission() {
        if (!isResumed) {
            return
        }
        // Runs at most once per calendar day. If the stored stamp is from today, it moves straight
        // on to the offer.
        if (isSameDay(MMKVUtil.getInformation("key_mm_kv_r_p", 0L), System.currentTimeMillis())) {
            skipPermissionCheck = true
            showPendingOffer()
            return
        }
        skipPermissionCheck = true
        val permissionList = ArrayList<String>()
        // READ_PHONE_STATE is only collected below Android Q (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE)
            }
        }
        if (permissionList.isNotEmpty()) {
            // The collected permissions are not requested here
        }
        // Stamps today so later calls on the same day take the early return.
        MMKVUtil.setInformation("key_mm_kv_r_p", System.currentTimeMillis())
    }

    fun checkAppUpdate() {
        // When the brand check passes, that helper handles the update and the server check below
        // is skipped.
        if (HuaWeiHelper.isHuaWeiBrand()) {
            HuaWeiHelper.appUpdate(this)
            return
        }
        val liveData = UserInfoManage.checkUpdate()
        liveData.observe(this,
            FunctionObserver { appUpdateBean ->
                if (appUpdateBean == null) {
                    return@FunctionObserver
                }
                // A forced upgrade shows the dialog whatever the date.
                if (appUpdateBean.forceUpgrade == 1) {
                    VerUpdateDialog.show(this, appUpdateBean)
                    return@FunctionObserver
                }
                // An optional update shows only if the stored time is not today. The default 0L
                // counts as another day, so it shows.
                val lastTime = MMKVUtil.getInformation("key_mm_kv_last_update_time", 0L)
                val sameDay = isSameDay(lastTime, System.currentTimeMillis())
                if (!sameDay) {
                    VerUpdateDialog.show(this, appUpdateBean)
                }
            })
    }

    private fun showPendingOffer() {
        // VIP users never see an offer.
        if (GlobalConfig.isVip) {
            return
        }
        // At least one flag must be set. They are tried in order: activities-close, then
        // detainment, then flow.
        if (GlobalConfig.detainmentDialogClose || GlobalConfig.satisfyExperienceFlow || GlobalConfig.activitiesClose) {
            val activitiesClose = GlobalConfig.getHomeBean()?.specialOfferActivitiesClose
            if (GlobalConfig.activitiesClose && activitiesClose != null) {
                showSpecialOfferDialog(NewSpecialOfferDialogEnum.ACTIVITIES_CLOSE)
                return
            }
            if (GlobalConfig.detainmentDialogClose) {
                val newSpecialOfferDetainment = GlobalConfig.getHomeBean()?.newSpecialOfferDetainment
                // A missing config gives a limit of 0, so the detainment dialog never shows.
                val specialOfferDetainmentTimes = GlobalConfig.getConfigBean()?.specialOfferDetainmentTimes ?: 0
                val detainmentTimes = GlobalConfig.getEventSingleTimes("key_mm_special_offer_detainment_times")
                // Shown while the detainment counter is below the limit. With a limit of 2 and a
                // count of 2, control falls through to the flow check.
                if (newSpecialOfferDetainment != null && detainmentTimes < specialOfferDetainmentTimes) {
                    showSpecialOfferDialog(NewSpecialOfferDialogEnum.DETAINMENT)
                    return
                }
            }
            if (GlobalConfig.satisfyExperienceFlow) {
                val newSpecialOfferFlow = GlobalConfig.getHomeBean()?.newSpecialOfferFlow
                if (newSpecialOfferFlow != null) {
                    showSpecialOfferDialog(NewSpecialOfferDialogEnum.FLOW)
                }
            }
        }
    }

    private fun showSpecialOfferDialog(from: NewSpecialOfferDialogEnum) {
        // Payment success opens the pay-success dialog, and the numeric result goes to
        // handlePayResult.
        specialOfferDialog = NewSpecialOfferDialog.show(this, specialPayAssist.paymentManager, from, {
            showPaySuccessDialog(this)
        }) { result: Int -> handlePayResult(this, result) }
        // Clears all three flags even if only one triggered, so the next resume does not repeat
        // the offer.
        resetOfferFlags()
    }

    private fun resetOfferFlags() {
        GlobalConfig.detainmentDialogClose = false
        GlobalConfig.satisfyExperienceFlow = false
        GlobalConfig.activitiesClose = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the shared mainDestroy flag, which onCreate clears.
        mainDestroy = true
        // Resets the companion flag together with the destroy marker.
        alreadyStartVipClod = false
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * 权限请求回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 100 removes guideView from the window content and reports device info. A
        // failed removal is only logged.
        if (requestCode == 100) { // 表示单纯的权限请求
            try {
                windowContentView(this).removeView(guideView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AnalysisHelp.deviceInfoReport()
        }
        refreshPermissionState()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        refreshPermissionState()
        //权限检查
        if (!skipPermissionCheck) {
            // Deferred by 72 ms on the tab layout. The isResumed check inside skips the work if
            // the activity pauses first.
            mDataBinding.tabLayout.postDelayed({ checkReadPhonePermission() }, 72)
        } else {
            showPendingOffer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marker read by onCreate to detect recreation.
        outState.putInt(IS_EXCEPTION_START, 100)
    }

    /**
     * Wraps a lambda as an Observer. equals and hashCode go through the wrapped function, so two
     * wrappers around the same function compare equal.
     */
    private class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override val functionDelegate: Function<*> = function
        override fun onChanged(t: T) {
            return function(t)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }

    companion object {
        private fun selectTab(activity: MainActivity, integer: Int?) {
            // Updates currentTab before the tab layout, so the next tap measures its smooth-scroll
            // distance from the new position.
            activity.currentTab = integer!!
            activity.mDataBinding.tabLayout.setCurrentTab(integer)
        }

        private fun showPaySuccessDialog(activity: MainActivity) {
            val manager = PaySuccessDialogManager(activity)
            manager.showPaySuccess()
        }

        const val IS_EXCEPTION_START = "is_exception_start"

        // Result code 9001 brings up the payment detainment offer
        private fun handlePayResult(activity: MainActivity, result: Int) {
            // Only 9001 triggers the detainment offer; every other result is ignored.
            if (result == 9001) {
                activity.specialPayAssist.showPayDetainment()
            }
        }

        /**
         * Cleared in onDestroy along with mainDestroy.
         */
        var alreadyStartVipClod = false
    }
}
