/*
 * Hosts the app's main screen, a bottom tab bar linked to a pager of fragments, and runs startup
 * side tasks around it. onCreate records the launch, reads the launch intent and may open a VIP
 * activities screen; a state bundle saved by onSaveInstanceState makes onCreate hand off to the
 * splash screen instead. initView builds the tabs from the configured tab ids and then checks for
 * an app update. Every onResume may show at most one special-offer dialog, chosen from flags in
 * GlobalConfig that are cleared once a dialog is shown.
 */
package androidx.core.app

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.isMainDestroy
import androidx.core.app.datasupply.tabChangeLiveData
import androidx.core.app.datasupply.TabChangeManager
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.NewSpecialOfferDialog
import androidx.core.app.dialog.NewSpecialOfferDialogEnum
import androidx.core.app.dialog.VerUpdateDialog
import androidx.core.app.sdk.HuaWeiHelper
import androidx.core.app.sdk.JGHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.isSameDay
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.view.tablayout.entity.TabEntity
import com.ixrivio.base.view.tablayout.listener.CustomTabEntity
import com.ixrivio.base.view.tablayout.listener.OnTabSelectListener
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.GuideSetInfoPageAdapter
import com.solroro.kbdheart.controller.PaySuccessDialogManager
import com.solroro.kbdheart.controller.SpecialPayAssist
import com.solroro.kbdheart.ui.character.CharacterMarketFragment
import com.solroro.kbdheart.ui.home.HomeFragment
import com.solroro.kbdheart.ui.mine.MineFragment
import com.solroro.kbdheart.ui.screenshot.ScreenshotReplayFragment
import com.solroro.kbdheart.ui.splash.SplashActivity
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerFragment
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityMainBinding
import kotlin.math.abs

class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel<*>>() {


    /**
     * The three lists are filled together by initTabLayout and indexed by the same pager position,
     * so a position selects the fragment, its tab entity and its tab id at once.
     */
    private val mFragments = arrayListOf<Fragment>()
    private val mTabEntities: ArrayList<CustomTabEntity> = arrayListOf()
    private val mTabIds = arrayListOf<Int>()
    private var currentPosition = 0
    private var typeTrace: String? = null
    private var isAlive = false
    private var specialOfferDialog: NewSpecialOfferDialog? = null
    private var lastBackPressedAt = 0L

    /**
     * Set in onCreate, before initView and onResume can reach showSpecialOfferDialog.
     */
    private lateinit var specialPayAssist: SpecialPayAssist

    companion object {
        /**
         * A companion field is shared by every MainActivity instance and outlives any one of them,
         * so onDestroy sets it back to false.
         */
        var alreadyStartVipClod = false
        private const val EXIT_CONFIRM_INTERVAL_MS = 2000L
        const val IS_EXCEPTION_START = "is_exception_start"
    }

    private fun checkUpgrade() {
        // Huawei devices use their own update flow; every other device observes the server's
        // update info.
        if (HuaWeiHelper.isHuaWeiBrand()) {
            HuaWeiHelper.appUpdate(this)
        } else {
            UserInfoManage.checkUpdate().observe(this) {
                if (it == null) return@observe
                // A forced upgrade shows the dialog every time, while a normal one shows only if
                // the stored last-update time is not from today.
                if (it.forceUpgrade == 1) {
                    VerUpdateDialog.show(this, it)
                } else {
                    val lastTime: Long = MMKVUtil.getInformation("key_mm_kv_last_update_time", 0L)
                    if (!lastTime.isSameDay(System.currentTimeMillis())){
                        VerUpdateDialog.show(this, it)
                    }
                }
            }
        }
    }

    /**
     * Maps a tab id to its label and icons; any id outside 0 to 4 gives null, and initTabLayout
     * then drops that tab.
     */
    private fun getTabEntity(position: Int): TabEntity? {
        return when (position) {
            0 -> {
                TabEntity("首页", R.drawable.tab_icon_home_selected, R.drawable.tab_icon_home_unselected)
            }
            2 -> {
                TabEntity("读懂TA", R.drawable.tab_icon_screenshot_selected, R.drawable.tab_icon_screenshot_unselected)
            }
            4 -> {
                TabEntity("变声器", R.drawable.tab_icon_voice_selected, R.drawable.tab_icon_voice_unselected)
            }
            3 -> {
                TabEntity("我的", R.drawable.tab_icon_mine_selected, R.drawable.tab_icon_mine_unselected)
            }
            1 -> {
                TabEntity("人设市场", R.drawable.tab_icon_character_market_selected, R.drawable.tab_icon_character_market_unselected)
            }
            else -> null
        }
    }


    /**
     * Uses the same ids as getTabEntity, so one id means the same tab in both maps.
     */
    private fun getTabFragment(position: Int): Fragment? {
        return when (position) {
            0 -> HomeFragment.getInstance()
            1 -> CharacterMarketFragment.getInstance()
            2 -> ScreenshotReplayFragment()
            3 -> MineFragment.getInstance()
            4 -> VoiceChangerFragment.newInstance()
            else -> null
        }
    }

    private fun initTabLayout() {

        // GlobalConfig.mainTabs holds tab ids, not indexes. An id that lacks either a fragment or
        // a tab entity is skipped entirely, so mFragments, mTabEntities and mTabIds stay the same
        // length and stay aligned by index.
        for (tab in GlobalConfig.getMainTabs()) {
            val tabFragment = getTabFragment(tab)
            val tabEntity = getTabEntity(tab)

            if (tabFragment != null && tabEntity != null) {
                mFragments.add(tabFragment)
                mTabEntities.add(tabEntity)
                mTabIds.add(tab)
            }
        }

        mDataBinding.tabLayout.setTabData(mTabEntities)

        mDataBinding.viewPage.adapter = GuideSetInfoPageAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments
        )
        // A limit equal to the tab count keeps every tab's fragment alive, so switching tabs never
        // rebuilds one.
        mDataBinding.viewPage.offscreenPageLimit = mFragments.size

        mDataBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // getOrNull gives null for an out-of-range position, and null matches none of the
                // id checks below, so only the page change and the post happen.
                val tabId = mTabIds.getOrNull(position)
                if (tabId == 0) {
                    TrackUtil.onEvent("shouye", "sy_page")
                }
                // Smooth scrolling is used only for neighbouring pages: going from 0 to 1 gives 1
                // < 2 and animates, while 0 to 3 gives 3 and jumps straight there.
                mDataBinding.viewPage.setCurrentItem(position, abs(position - currentPosition) < 2)
                TabChangeManager.postValue(position)
                if (tabId == 4) {
                    TraceManager.trace("变声器功能", "变声器入口点击", true)
                }
                currentPosition = position
                if (tabId == 1){ //人设市场tab
                    TraceManager.run {
                        trace("人设市场tab", isClick = true)
                        trace("人设市场tab", "人设市场tab进人设市场主页")
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * Checked on every resume and shows at most one dialog, in fixed priority: activities-close
     * first, then detainment, then the experience flow. VIP users never see one.
     */
    private fun refreshNewSpecialOfferDialog() {
        if (GlobalConfig.isVip) return
        if (GlobalConfig.detainmentDialogClose || GlobalConfig.satisfyExperienceFlow || GlobalConfig.activitiesClose) {
            val specialOfferActivitiesClose = GlobalConfig.homeBean?.specialOfferActivitiesClose
            if (GlobalConfig.activitiesClose && specialOfferActivitiesClose != null) {
                showSpecialOfferDialog(NewSpecialOfferDialogEnum.ACTIVITIES_CLOSE)
                return
            }
            if (GlobalConfig.detainmentDialogClose) {
                val newSpecialOfferDetainment = GlobalConfig.homeBean?.newSpecialOfferDetainment
                // A missing config counts as a limit of 0, and currentTimes < 0 never holds, so no
                // detainment dialog appears without a configured limit. If detainment fails this
                // check, the flow case is still tried.
                val specialOfferDetainmentTimes = GlobalConfig.configBean?.specialOfferDetainmentTimes ?: 0
                val currentTimes = GlobalConfig.getEventSingleTimes("key_mm_special_offer_detainment_times")
                if (newSpecialOfferDetainment != null && currentTimes < specialOfferDetainmentTimes) {
                    showSpecialOfferDialog(NewSpecialOfferDialogEnum.DETAINMENT)
                    return
                }
            }
            if (GlobalConfig.satisfyExperienceFlow) {
                if (GlobalConfig.homeBean?.newSpecialOfferFlow != null) {
                    showSpecialOfferDialog(NewSpecialOfferDialogEnum.FLOW)
                }
            }
        }
    }

    /**
     * Clears all three triggers, so a dialog already shown does not show again on the next resume
     * until something sets a flag again.
     */
    private fun resetSpecialVal() {
        GlobalConfig.detainmentDialogClose = false
        GlobalConfig.satisfyExperienceFlow = false
        GlobalConfig.activitiesClose = false
    }

    private fun showSpecialOfferDialog(dialogEnum: NewSpecialOfferDialogEnum) {
        specialOfferDialog = NewSpecialOfferDialog.show(this, specialPayAssist.paymentManager, dialogEnum, {
            PaySuccessDialogManager(this).showPaySuccess()
        }, { code, msg ->
            if (code == 9001) {
                specialPayAssist.showPayDetainment(msg)
            }
        })
        resetSpecialVal()
    }

    /**
     * Moves the tab bar and the pager to the same index, because setting only one of them would
     * leave the two out of step.
     */
    private fun skipTab(index: Int) {
        mDataBinding.tabLayout.currentTab = index
        mDataBinding.viewPage.currentItem = index
    }

    override fun getLayoutId(): Int {
        // The status bar style is applied here because the base class asks for the layout id
        // before the layout is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_main
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val currentTime = SystemClock.elapsedRealtime()
        // Two presses within 2000 ms exit the app. With a first press at 10000 ms, a second press
        // at 11500 ms gives 1500 and exits, while one at 12500 ms gives 2500, so that press
        // becomes the new first press and shows the toast again.
        if (currentTime - lastBackPressedAt <= EXIT_CONFIRM_INTERVAL_MS) {
            ActivityManager.appExit()
        } else {
            lastBackPressedAt = currentTime
            ToastUtils.showShort("再按一次退出应用")
        }
    }

    override fun initView() {
        initTabLayout()
        checkUpgrade()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts every creation of this screen as one launch in the stored event counters.
        GlobalConfig.saveEventSingleTimes("key_mm_launcher_times")
        specialPayAssist = SpecialPayAssist(this)
        JGHelper.preLogin(this)
        typeTrace = intent.getStringExtra("typeTrace")
        isMainDestroy = false

        // Only a bundle from this class's onSaveInstanceState carries 100, so a recreated activity
        // restarts through the splash screen instead of rebuilding its tabs. A fresh launch has a
        // null bundle and takes the else branch.
        if (savedInstanceState?.getInt(IS_EXCEPTION_START) == 100) {
            startActivity(Intent(this@MainActivity, SplashActivity::class.java))
            finish()
        } else {
            // The newbie-guide intent always opens the activities screen; otherwise it opens only
            // when the global switch allows it.
            if (typeTrace == "newbie_guide_go_activities") {
                VipActivitiesActivity.start(this, "newbie_guide_go_activities", enableFreeExperiencePrompt = true)
            } else if (GlobalConfig.checkVipActivitiesSwitch()) {
                VipActivitiesActivity.start(this, enableFreeExperiencePrompt = true)
            }
        }

       // Keeping currentPosition current keeps the smooth-scroll distance correct.
       tabChangeLiveData.observe(this){
           // Tab changes posted from elsewhere move both the tab bar and the pager through
           // skipTab.
           currentPosition = it
           skipTab(it)
       }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets other code check a shared flag to see that the main screen is gone.
        isMainDestroy = true
        // 重置开关
        alreadyStartVipClod = false
    }

    override fun onPause() {
        super.onPause()
        // Tracks whether the screen is in the foreground, from onResume until onPause.
        isAlive = false
    }

    override fun onResume() {
        super.onResume()
        isAlive = true
        // Runs on every return to the foreground, so flags set while the user was on another
        // screen are acted on as soon as this screen is visible again.
        refreshNewSpecialOfferDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the saved state so that onCreate can tell a system recreation apart from a fresh
        // launch.
        outState.putInt(IS_EXCEPTION_START, 100)
    }
}
